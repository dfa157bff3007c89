/*
 * Prints rather than asserts what a user sees on launch with the shipped station database. It
 * shows the tab bar, the Welcome page, the top station list, the page opened from the list's last
 * row, and the list after Back. show idles the main looper before it prints each page's class and
 * visible texts.
 */
package com.Calteto.MicallBangladeshRadio;

import android.app.Activity;

import com.Calteto.MicallBangladeshRadio.activity.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start: installs the app's station database, starts it and shows its screens. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		RadioApp.install();
		MainTabActivity main = RadioApp.start();
		System.out.println("== Tab bar: " + RadioApp.texts(main.findViewById(R.id.tab_gridview)));
		show("First screen", main);

		RadioApp.openList(main);
		show("Tap on the Welcome page", main);

		Activity top = RadioApp.page(main);
		// The last row's position is the count minus one. The page that opens is printed as the
		// last directory.
		RadioApp.tapRow(main, RadioApp.list(top).getCount() - 1);
		RadioApp.waitFor(() -> RadioApp.page(main) != top);
		show("Tap on the last directory", main);

		RadioApp.page(main).findViewById(R.id.back_btn).performClick();
		show("Tap on Back", main);
	}

	private static void show(String title, MainTabActivity main) throws InterruptedException {
		RadioApp.waitFor(() -> true);
		Activity page = RadioApp.page(main);
		System.out.println("== " + title + ": " + page.getClass().getSimpleName());
		System.out.println("   " + RadioApp.texts(page.getWindow().getDecorView()));
	}
}
