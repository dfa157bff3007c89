/*
 * Robolectric tests of browsing the station directory that RadioApp writes into a small SQLite
 * database. The top list shows each station with an empty dir1, plus one folder row per dir1 value
 * with its station count. Tapping a folder opens its stations, and Back returns. Another test
 * counts the cursors that SOTools.getXMLString opens through a cursor factory and checks that each
 * one is closed. An empty database leads to a network toast.
 */
package com.Calteto.MicallBangladeshRadio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;

import com.Calteto.MicallBangladeshRadio.activity.ExpandListActivity;
import com.Calteto.MicallBangladeshRadio.activity.MainTabActivity;
import com.Calteto.MicallBangladeshRadio.activity.WelcomeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	@Test
	public void browseDirectoryAndBack() throws Exception {
		RadioApp.installStations(
				new String[] { "Radio Foorti", "", "Pop", "http://127.0.0.1:1/a", "128kbps" },
				new String[] { "ABC Radio", "FM Dhaka", "Music", "http://127.0.0.1:1/b", "64kbps" },
				new String[] { "Radio Amar", "FM Dhaka", "Music", "http://127.0.0.1:1/c", "48kbps" });
		MainTabActivity main = RadioApp.start();
		// Tapping the Welcome page first shows a loading dialog, which must close once the list
		// page appears.
		RadioApp.page(main).findViewById(R.id.LinearLayoutHello).performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		RadioApp.waitFor(() -> RadioApp.page(main) instanceof ExpandListActivity);
		assertFalse(loading.isShowing());
		Activity top = RadioApp.page(main);
		// Radio Foorti has an empty dir1, so it sits at the top with "Pop [Bengali] " and 128kbps
		// shortened to 128k. The two FM Dhaka stations collapse into one folder row that shows the
		// count 2.
		assertEquals(Arrays.asList("Back", "Radio Foorti", "Pop [Bengali] ", "128k", "FM Dhaka", "2 "),
				RadioApp.texts(top.getWindow().getDecorView()));

		// Position 1 must be the FM Dhaka folder, since the page that opens lists its two
		// stations.
		RadioApp.tapRow(main, 1);
		// The folder page replaces the top page in the Contents group, so the test waits until
		// page() returns a different activity.
		RadioApp.waitFor(() -> RadioApp.page(main) != top);
		Activity dir = RadioApp.page(main);
		// Inside a folder, each description ends with the folder name, as in "Music [Bengali] FM
		// Dhaka".
		assertEquals(Arrays.asList("Back", "ABC Radio", "Music [Bengali] FM Dhaka", "64k", "Radio Amar",
				"Music [Bengali] FM Dhaka", "48k"), RadioApp.texts(dir.getWindow().getDecorView()));

		dir.findViewById(R.id.back_btn).performClick();
		RadioApp.waitFor(() -> true);
		assertEquals("Radio Foorti", RadioApp.texts(RadioApp.page(main).getWindow().getDecorView()).get(1));

		// The first Back leaves the list for the Welcome page. A second Back on Welcome asks
		// before exiting, so the activity is not finishing.
		RadioApp.key(main, KeyEvent.KEYCODE_BACK);
		assertTrue(RadioApp.page(main) instanceof WelcomeActivity);
		RadioApp.key(main, KeyEvent.KEYCODE_BACK);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		assertFalse(main.isFinishing());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.exit_dialog_tile),
				shadowOf(exit).getTitle().toString());
	}

	@Test
	public void stationListsCloseTheirCursors() {
		RadioApp.installStations(
				new String[] { "Radio Foorti", "", "Pop", "http://127.0.0.1:1/a", "128kbps" },
				new String[] { "ABC Radio", "FM Dhaka", "Music", "http://127.0.0.1:1/b", "64kbps" });
		List<Cursor> opened = new ArrayList<Cursor>();
		// The factory records every cursor the database hands out, so all of them can be checked
		// after getXMLString returns.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RadioApp.libFile().getPath(), (d, driver, table, query) -> {
			Cursor cursor = new SQLiteCursor(driver, table, query);
			opened.add(cursor);
			return cursor;
		}, SQLiteDatabase.OPEN_READONLY);
		// "top" lists the root level, and a dir1 name lists that folder.
		assertTrue(SOTools.getXMLString("top", db).contains("Radio Foorti"));
		assertTrue(SOTools.getXMLString("FM Dhaka", db).contains("ABC Radio"));
		// The two calls open three cursors between them, and each must be closed by the time its
		// call returns.
		assertEquals(3, opened.size());
		for (Cursor cursor : opened)
			assertTrue(cursor.isClosed());
		db.close();
	}

	@Test
	public void emptyDatabaseAsksToCheckNetwork() throws Exception {
		// With no rows at all, opening the list ends in the "Check Network" toast.
		RadioApp.installStations();
		MainTabActivity main = RadioApp.start();
		RadioApp.openList(main);
		assertEquals("Check Network,please.", ShadowToast.getTextOfLatestToast());
	}
}
