/*
 * Robolectric tests of launch. The app shows the four-tab bar with Contents selected and the
 * Welcome page open. With no active network, a toast appears whose text the Welcome page's network
 * label also shows.
 */
package com.Calteto.MicallBangladeshRadio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.GridView;
import android.widget.TextView;

import com.Calteto.MicallBangladeshRadio.activity.MainTabActivity;
import com.Calteto.MicallBangladeshRadio.activity.WelcomeActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startShowsTabBarAndWelcomePage() {
		MainTabActivity main = RadioApp.start();
		GridView bar = main.findViewById(R.id.tab_gridview);
		assertEquals(Arrays.asList("Contents", "Favorite", "Recent", "Player"), RadioApp.texts(bar));
		assertEquals(4, main.getTabWidget().getTabCount());
		assertEquals("tab_contents", main.getTabHost().getCurrentTabTag());
		assertTrue(RadioApp.page(main) instanceof WelcomeActivity);
		// When a network is present, the label stays empty.
		assertEquals("", ((TextView) RadioApp.page(main).findViewById(R.id.network)).getText().toString());
	}

	@Test
	public void startWithoutNetworkSaysSo() {
		Context app = RuntimeEnvironment.getApplication();
		// A null active network is what makes the app report that there is no network.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MainTabActivity main = RadioApp.start();
		String noNetwork = app.getString(R.string.toast_network_str2);
		assertEquals(noNetwork, ShadowToast.getTextOfLatestToast());
		assertEquals(noNetwork, ((TextView) RadioApp.page(main).findViewById(R.id.network)).getText().toString());
	}
}
