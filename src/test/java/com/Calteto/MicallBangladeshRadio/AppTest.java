/*
 * Robolectric tests of app-wide behaviour around a playing station: the exit dialog opened from
 * Menu or Back, muting the music stream during a phone call, the tab chosen after the ad step, and
 * the playback notification reopening the Player tab. Each test begins with ServerCase's play,
 * which installs a one-station database, launches the app and leaves the station playing from the
 * local server.
 */
package com.Calteto.MicallBangladeshRadio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.Calteto.MicallBangladeshRadio.activity.MainTabActivity;
import com.Calteto.MicallBangladeshRadio.activity.PlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

/** Exit, calls, ads and the notification. */
@RunWith(RobolectricTestRunner.class)
public class AppTest extends ServerCase {
	@Before
	public void setUp() throws Exception {
		play(server.stream("/live"));
	}

	@Test
	public void exitDialogCancelKeepsAllAndOkStops() throws Exception {
		// Menu opens the same exit dialog as Back. Pressing Cancel must leave the activity running
		// and the station playing.
		RadioApp.key(main, KeyEvent.KEYCODE_MENU);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.exit_dialog_message), shadowOf(exit).getMessage().toString());
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// With an always-true check, waitFor only idles the main looper, which lets the dialog
		// dismissal run.
		RadioApp.waitFor(() -> true);
		assertFalse(exit.isShowing());
		assertFalse(main.isFinishing());
		assertEquals(PlayerApplication.STATE_PLAYING, app.getPlayerState());

		RadioApp.key(main, KeyEvent.KEYCODE_BACK);
		exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		RadioApp.waitFor(() -> true);
		assertTrue(main.isFinishing());
		// The stopped state is polled up to waitFor's limit instead of being asserted at once.
		RadioApp.waitFor(() -> app.getPlayerState() == PlayerApplication.STATE_STOPED);
		assertEquals(0, shadowOf(notifications()).size());
		// The database field is read by reflection. After exit it is expected to be null.
		assertNull(ReflectionHelpers.getField(app, "mySqliteDB"));
	}

	@Test
	public void callMutesMusicUntilItEnds() {
		// Eight is the level the music stream must return to once the call goes idle.
		app.SetVoiceVolume(8);
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// Ringing alone, with no off-hook state, already drops the music stream to 0.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertEquals(0, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertEquals(8, am.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void noAdGoesOnToTheTab() {
		// Both a current and a zero mShowAds timestamp are tried. In each case execAdsAction still
		// switches tab: argument 2 goes to tab_nearest and argument 1 to tab_favorite.
		MainTabActivity.mShowAds = System.currentTimeMillis();
		main.execAdsAction(2);
		assertEquals("tab_nearest", main.getTabHost().getCurrentTabTag());
		MainTabActivity.mShowAds = 0;
		main.execAdsAction(1);
		assertEquals("tab_favorite", main.getTabHost().getCurrentTabTag());
	}

	@Test
	public void notificationOpensThePlayerTab() throws Exception {
		// Moving to tab 0 first shows that the notification tap, and not the tab already showing,
		// selects the Player tab.
		main.SwitchActivity(0);
		// Robolectric only records the activity the PendingIntent starts. The test then delivers
		// that intent by hand in two ways.
		shadowOf(notifications()).getNotification(0).contentIntent.send();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), opened.getComponent().getClassName());
		// single top: the running app gets it
		ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(main, opened);
		assertEquals("tab_player", main.getTabHost().getCurrentTabTag());
		// or a new start, when Android had closed it
		MainTabActivity again = Robolectric.buildActivity(MainTabActivity.class, opened).setup().get();
		assertEquals("tab_player", again.getTabHost().getCurrentTabTag());
		// On a fresh start, the Player tab's page must be the PlayerActivity itself.
		assertTrue(RadioApp.page(again) instanceof PlayerActivity);
	}
}
