package com.Calteto.MicallBangladeshRadio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.Calteto.MicallBangladeshRadio.activity.ExpandListActivity;
import com.Calteto.MicallBangladeshRadio.activity.MainTabActivity;
import com.Calteto.MicallBangladeshRadio.activity.PlayerActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

/** Runs the app as its users do: installed, started from the launcher, looked at. */
public class RadioApp {

	/** The app's lib folder, where the Android installer puts an APK's native libraries. */
	public static File libFile() {
		// The lib folder sits beside files/ in the app's data folder.
		File lib = new File(RuntimeEnvironment.getApplication().getFilesDir().getParentFile(), "lib");
		// The folder has to exist before the database file can be written into it.
		lib.mkdirs();
		return new File(lib, SOName.SO_FNAME);
	}

	/** The installer's part: the shipped station database into the lib folder. */
	public static void install() throws Exception {
		// A relative path: the tests must run from the project root.
		Files.copy(new File("src/main/jniLibs/armeabi/" + SOName.SO_FNAME).toPath(), libFile().toPath(),
				StandardCopyOption.REPLACE_EXISTING);
	}

	/** A station database of these rows: title, dir1, genre, play address, bandwidth. */
	public static void installStations(String[]... rows) {
		// Deleting first keeps rows from an earlier test out; CREATE TABLE would also fail on an
		// existing table.
		libFile().delete();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(libFile(), null);
		db.execSQL("CREATE TABLE " + SOName.SO_TNAME + " (stationid, title, dir1, genre, streamlanguage, iconname,"
				+ " playurl, website, iconurl, bandwidth, f1, f2, f3)");
		for (int i = 0; i < rows.length; i++) {
			String[] r = rows[i];
			// Every row is Bengali, which the lists show as "[Bengali]"; stationid is the 1-based
			// row number as a string, "1" for the first.
			db.execSQL("INSERT INTO " + SOName.SO_TNAME + " VALUES (?,?,?,?,'Bengali','',?,'','',?,'','','')",
					new Object[] { "" + (i + 1), r[0], r[1], r[2], r[3], r[4] });
		}
		db.close();
	}

	/** The launcher's start, in a process of its own: the app's statics begin anew. */
	public static MainTabActivity start() {
		// Clearing these statics stands for a new process; mRetriesLeft back at 3 means retries
		// are counted from full.
		ReflectionHelpers.setStaticField(PlayerStatic.class, "instance", null);
		ReflectionHelpers.setStaticField(PlayerStatic.class, "playerHandler", null);
		ReflectionHelpers.setStaticField(PlayerStatic.class, "mTMediaPlayAudio", null);
		ReflectionHelpers.setStaticField(PlayerStatic.class, "mRetriesLeft", 3);
		PlayerActivity.instance = null;
		// a phone used by touch, as the app's users do
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		return Robolectric.buildActivity(MainTabActivity.class).setup().get();
	}

	/** The page the user sees: the current tab's activity, or the current page of a tab's group. */
	public static Activity page(MainTabActivity main) {
		// A tab may be an ActivityGroup that pages through its own activities.
		Activity tab = main.getLocalActivityManager().getCurrentActivity();
		if (tab instanceof ActivityGroup)
			return ((ActivityGroup) tab).getLocalActivityManager().getCurrentActivity();
		return tab;
	}

	/** A tap on the Welcome page: the station list opens. */
	public static void openList(MainTabActivity main) throws InterruptedException {
		page(main).findViewById(R.id.LinearLayoutHello).performClick();
		waitFor(() -> page(main) instanceof ExpandListActivity);
	}

	/** A key pressed and let go. */
	public static void key(MainTabActivity main, int code) {
		// Both the press and the release are sent, so the app sees a whole key stroke whichever
		// one it acts on.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	/** The station list of a page: Contents, Favorite or Recent. */
	public static ListView list(Activity page) {
		// The list is the first child of linearLayoutListView, not a view with an id of its own.
		return (ListView) ((ViewGroup) page.findViewById(R.id.linearLayoutListView)).getChildAt(0);
	}

	/** A tap on a row of the current page's list. */
	public static void tapRow(MainTabActivity main, int position) throws InterruptedException {
		// Draining first lets the list make its rows; draining after runs the tap's posted work.
		waitFor(() -> true);
		ListView list = list(page(main));
		list.performItemClick(list.getChildAt(position), position, position);
		waitFor(() -> true);
	}

	/** Runs the main looper until done, while background threads work. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 1000 rounds of 10 ms, about ten seconds; a timeout does not fail here, the
		// caller's next assertion does.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// One last idle even when done is already true, which is what waitFor with a true
		// condition relies on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts that a view shows, in order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		// A hidden view and all its children are left out.
		if (view.getVisibility() != View.VISIBLE)
			return out;
		// Empty texts are skipped, so an empty label adds nothing.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return out;
	}
}
