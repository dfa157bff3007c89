/*
 * Robolectric tests of playback through the UI against the local stream server. They check the
 * Player page's texts, buffering spinner and play/pause icon, the ongoing notification and the
 * Recent row. They also cover the play, pause, stop, volume and back buttons, a DES-encrypted
 * Base64 play address, and the order of retries when streams fail, which the server's list of
 * requested paths records.
 */
package com.Calteto.MicallBangladeshRadio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.util.Base64;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Calteto.MicallBangladeshRadio.database.NearestDBSave;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayTest extends ServerCase {
	/**
	 * Returns the drawable resource a button's background was made from, which tells the play icon
	 * from the pause icon.
	 */
	private static int background(View button) {
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}

	@Test
	public void playStationFromList() throws Exception {
		Activity player = play(server.stream("/live"));
		assertEquals(PlayerApplication.STATE_PLAYING, app.getPlayerState());
		assertEquals("tab_player", main.getTabHost().getCurrentTabTag());
		assertEquals("Radio Foorti", ((TextView) player.findViewById(R.id.textTitleView1)).getText().toString());
		assertEquals("Pop", ((TextView) player.findViewById(R.id.textViewGenre)).getText().toString());
		assertEquals("Pop [Bengali] ", ((TextView) player.findViewById(R.id.textViewDes)).getText().toString());
		// Buffering is over once play returns, so the spinner is hidden.
		assertEquals(View.INVISIBLE, player.findViewById(R.id.progressBuffering).getVisibility());
		assertEquals(R.drawable.pause, background(player.findViewById(R.id.ImageButtonPlayPause)));
		Notification n = shadowOf(notifications()).getNotification(0);
		assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		// Recent is read straight from its database, where column 1 holds the title.
		Cursor recent = new NearestDBSave(app).select();
		recent.moveToFirst();
		assertEquals("Radio Foorti", recent.getString(1));
	}

	@Test
	public void playerControls() throws Exception {
		AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		Activity player = play(server.stream("/live"));
		// Robolectric's music stream starts silent: the Player tab sets it to 5
		assertEquals(5, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		SeekBar volume = player.findViewById(R.id.seekBarAudio);
		assertEquals(5, volume.getProgress());
		View playPause = player.findViewById(R.id.ImageButtonPlayPause);

		// One click pauses and shows the play icon. A second click resumes and shows pause again.
		playPause.performClick();
		RadioApp.waitFor(() -> true);
		assertEquals(PlayerApplication.STATE_PAUSED, app.getPlayerState());
		assertEquals(R.drawable.play, background(playPause));
		playPause.performClick();
		RadioApp.waitFor(() -> true);
		assertEquals(PlayerApplication.STATE_PLAYING, app.getPlayerState());
		assertEquals(R.drawable.pause, background(playPause));

		// Stop, unlike pause, also removes the notification.
		player.findViewById(R.id.ImageButtonStop).performClick();
		RadioApp.waitFor(() -> true);
		assertEquals(PlayerApplication.STATE_STOPED, app.getPlayerState());
		assertEquals(R.drawable.play, background(playPause));
		assertEquals(0, shadowOf(notifications()).size());

		volume.setProgress(9);
		// each context has its own AudioManager under Robolectric: read the Player tab's
		assertEquals(9, ((AudioManager) player.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
		// The app keeps the chosen volume in its voi field as well.
		assertEquals(9, app.voi);
		player.findViewById(R.id.ImageButtonBack).performClick();
		assertEquals("tab_contents", main.getTabHost().getCurrentTabTag());
	}

	@Test
	public void playEncryptedAddress() throws Exception {
		// The address is encrypted with DES in ECB mode with PKCS5 padding under the test's key,
		// then Base64-encoded without line breaks. Playing succeeds and /secret is requested, so
		// the app must decrypt it first.
		Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
		des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("12345678".getBytes("UTF-8"), "DES"));
		String secret = Base64.encodeToString(des.doFinal(server.stream("/secret").getBytes("UTF-8")), Base64.NO_WRAP);
		play(secret);
		assertEquals(PlayerApplication.STATE_PLAYING, app.getPlayerState());
		assertTrue(server.asked.contains("/secret"));
	}

	@Test
	public void failingStreamsAreFollowedByTheNextThenStop() throws Exception {
		// The pls page names two dead paths, and @@@ joins it to a third address in the station's
		// single play field.
		String pls = server.page("/a.pls", "[playlist]\nFile1=" + server.url("/dead1") + "\nFile2=" + server.url("/dead2") + "\n");
		Activity player = play(pls + "@@@" + server.url("/dead3"));
		assertEquals(PlayerApplication.STATE_STOPED, app.getPlayerState());
		assertEquals(R.drawable.play, background(player.findViewById(R.id.ImageButtonPlayPause)));
		// the playlist's streams, then the next address (its playlist check, then the stream), for three rounds,
		// then the first address once more and stop
		List<String> round = Arrays.asList("/a.pls", "/dead1", "/dead2", "/dead3", "/dead3");
		List<String> expected = new ArrayList<String>();
		for (int i = 0; i < 3; i++)
			expected.addAll(round);
		// Three full rounds of five requests, then /a.pls, /dead1 and /dead2 once more, make 18
		// paths in all.
		expected.addAll(round.subList(0, 3));
		assertEquals(expected, server.asked);
	}

	@Test
	public void loneStreamIsRetriedAsMmshThenStops() throws Exception {
		play(server.url("/dead"));
		assertEquals(PlayerApplication.STATE_STOPED, app.getPlayerState());
		// Four requests reach /dead before playback stops.
		assertEquals(4, Collections.frequency(server.asked, "/dead"));
		assertEquals(Arrays.asList(server.url("/dead").replace("http://", "mmsh://")),
				ReflectionHelpers.getField(PlayerStatic.getInstance(app), "mStreamingList"));
	}
}
