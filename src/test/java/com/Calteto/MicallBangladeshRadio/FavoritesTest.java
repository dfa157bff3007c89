/*
 * Robolectric tests of the Favorite and Recent tabs over a two-station database served by the
 * local server. The helpers drive the UI as a user would. tapTab clicks the bottom grid bar (0
 * Contents, 1 Favorite, 2 Recent, 3 Player). playRow returns to Contents and taps a station until
 * it plays. addFavorite confirms the Player page's dialog, and longPressAndChoose picks an entry
 * from a row's menu. Both lists keep one entry per station, newest first, and are capped at
 * twenty.
 */
package com.Calteto.MicallBangladeshRadio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.GridView;
import android.widget.ListView;

import com.Calteto.MicallBangladeshRadio.activity.FavoriteActivity;
import com.Calteto.MicallBangladeshRadio.activity.MainTabActivity;
import com.Calteto.MicallBangladeshRadio.activity.NearestActivity;
import com.Calteto.MicallBangladeshRadio.activity.PlayerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest extends ServerCase {
	/**
	 * Database row 0 is ABC Radio and row 1 is Radio Foorti, and the Contents list shows them in
	 * that order.
	 */
	@Before
	public void setUp() throws Exception {
		RadioApp.installStations(
				new String[] { "ABC Radio", "", "Music", server.stream("/abc"), "64kbps" },
				new String[] { "Radio Foorti", "", "Pop", server.stream("/foorti"), "128kbps" });
		main = RadioApp.start();
		RadioApp.openList(main);
	}

	private void tapTab(int position) throws InterruptedException {
		GridView bar = main.findViewById(R.id.tab_gridview);
		// performItemClick needs the child view, and the position doubles as the id.
		bar.performItemClick(bar.getChildAt(position), position, position);
		RadioApp.waitFor(() -> true);
	}

	/** Plays the station of that row of the Contents list, then comes back to it. */
	private void playRow(int position) throws InterruptedException {
		tapTab(0);
		RadioApp.tapRow(main, position);
		RadioApp.waitFor(() -> app.getPlayerState() == PlayerApplication.STATE_PLAYING);
	}

	/** The titles of the current page's list, its rows laid out whole. */
	private List<String> titles() {
		ListView list = RadioApp.list(RadioApp.page(main));
		// A ListView creates child views only for rows that fit. A 20000-pixel height makes every
		// row a child, so none is missed.
		list.layout(0, 0, 480, 20000);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++)
			titles.add(RadioApp.texts(list.getChildAt(i)).get(0));
		return titles;
	}

	private void addFavorite() throws InterruptedException {
		RadioApp.page(main).findViewById(R.id.ImageButtonFav).performClick();
		// The dialog text is the playing station's title followed by the add-to-favorite message.
		assertEquals(app.getPlayingRadioItem().mTitle + app.getString(R.string.addtofav_dialog_message),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		RadioApp.waitFor(() -> true);
	}

	private void longPressAndChoose(int position, int item) throws InterruptedException {
		// The listener is called directly with null views, so it may use only the position.
		RadioApp.list(RadioApp.page(main)).getOnItemLongClickListener().onItemLongClick(null, null, position, position);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.menu_dialog_item1), shadowOf(menu).getItems()[0]);
		// Item 0 removes the pressed row, as the tests check.
		shadowOf(menu).clickOnItem(item);
		RadioApp.waitFor(() -> true);
	}

	@Test
	public void addFavoriteAndPlayIt() throws Exception {
		tapTab(1);
		// The Favorite list starts empty.
		assertEquals(Arrays.asList(), titles());
		playRow(1);
		addFavorite();
		playRow(0);
		addFavorite();
		// ABC Radio is added twice, yet the list below has two titles: a repeat adds no second
		// entry.
		addFavorite();

		tapTab(1);
		// Newest first: ABC Radio, added last, is on top.
		assertEquals(Arrays.asList("ABC Radio", "Radio Foorti"), titles());
		assertEquals(Arrays.asList("ABC Radio", "Music [Bengali] ", "64k"),
				RadioApp.texts(RadioApp.list(RadioApp.page(main)).getChildAt(0)));
		// Tapping a favorite plays it and switches to the Player tab.
		RadioApp.tapRow(main, 1);
		RadioApp.waitFor(() -> app.getPlayerState() == PlayerApplication.STATE_PLAYING);
		assertEquals("tab_player", main.getTabHost().getCurrentTabTag());
		assertEquals("Radio Foorti", app.getPlayingRadioItem().mTitle);

		tapTab(1);
		// Removing row 0, ABC Radio, leaves only Radio Foorti.
		longPressAndChoose(0, 0);
		assertEquals(Arrays.asList("Radio Foorti"), titles());
	}

	@Test
	public void recentListsEveryPlay() throws Exception {
		// Radio Foorti is played twice but listed once in Recent, at the top as the latest play.
		playRow(1);
		playRow(0);
		playRow(1);
		tapTab(2);
		assertEquals(NearestActivity.class, RadioApp.page(main).getClass());
		assertEquals(Arrays.asList("Radio Foorti", "ABC Radio"), titles());
		// Row 1 is ABC Radio, and playing it moves it back to the top of Recent.
		RadioApp.tapRow(main, 1);
		RadioApp.waitFor(() -> RadioApp.page(main) instanceof PlayerActivity);
		assertEquals("ABC Radio", app.getPlayingRadioItem().mTitle);

		tapTab(2);
		assertEquals(Arrays.asList("ABC Radio", "Radio Foorti"), titles());
		longPressAndChoose(1, 0);
		assertEquals(Arrays.asList("ABC Radio"), titles());
		// With one row left, choosing item 1 empties the list.
		longPressAndChoose(0, 1);
		assertEquals(Arrays.asList(), titles());
	}

	@Test
	public void listsKeepTheNewestTwenty() throws Exception {
		// One play comes first so that the Player page, with its favorite button, is showing for
		// addFavorite.
		playRow(0);
		for (int i = 1; i <= 21; i++) {
			// Each round sets a new playing item without tapping it, so every addFavorite adds a
			// different title.
			app.setPlayingRadioItem(new RadioItem("" + i, "Station " + i, server.url("/s" + i), "", "Pop", "", "", "", "Bengali", "64"));
			addFavorite();
		}
		List<String> newest = new ArrayList<String>();
		// There are 21 adds against a cap of 20. Station 1, the oldest, is dropped, which leaves
		// Station 21 down to Station 2.
		for (int i = 21; i >= 2; i--)
			newest.add("Station " + i);
		tapTab(1);
		assertEquals(FavoriteActivity.class, RadioApp.page(main).getClass());
		// The adapter's count is checked as well, not only the laid-out children.
		assertEquals(20, RadioApp.list(RadioApp.page(main)).getCount());
		assertEquals(newest, titles());
		tapTab(2);
		// Recent ends with the same twenty titles as Favorite.
		assertEquals(newest, titles());
	}

	@Test
	public void playerButtonBeforeAnyPlay() throws Exception {
		// With nothing played yet, the Player tab shows a toast and Contents stays selected.
		tapTab(3);
		assertEquals(app.getString(R.string.toast_noplaying), ShadowToast.getTextOfLatestToast());
		assertEquals("tab_contents", main.getTabHost().getCurrentTabTag());
		playRow(0);
		tapTab(0);
		// After one play, the Player tab opens even from Contents.
		tapTab(3);
		assertEquals("tab_player", main.getTabHost().getCurrentTabTag());
	}
}
