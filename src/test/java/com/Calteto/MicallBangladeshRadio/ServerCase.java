package com.Calteto.MicallBangladeshRadio;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.Calteto.MicallBangladeshRadio.activity.MainTabActivity;
import com.Calteto.MicallBangladeshRadio.activity.PlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** A test of the app whose stations are served by a local radio server. */
public abstract class ServerCase {
	/**
	 * A new server for each test, so asked starts empty.
	 */
	protected StreamServer server;
	protected MainTabActivity main;
	protected PlayerApplication app;

	@Before
	public void startServer() throws Exception {
		server = new StreamServer();
		app = (PlayerApplication) RuntimeEnvironment.getApplication();
	}

	@After
	public void stopServer() {
		// Stopping the server also ends any live stream still being sent.
		server.stop();
	}

	/** Starts the app on a station list of one station, and taps it. */
	protected Activity play(String address) throws Exception {
		// One top-level station, row 0 of the Contents list.
		RadioApp.installStations(new String[] { "Radio Foorti", "", "Pop", address, "128kbps" });
		main = RadioApp.start();
		RadioApp.openList(main);
		RadioApp.tapRow(main, 0);
		// Waits for the Player page and for buffering to end, so the player is either playing or
		// stopped.
		RadioApp.waitFor(() -> RadioApp.page(main) instanceof PlayerActivity
				&& app.getPlayerState() != PlayerApplication.STATE_BUFFERING);
		return RadioApp.page(main);
	}

	protected NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
