/*
 * Robolectric test of PlaylistParser on formats served by the local server: pls, m3u with and
 * without #EXTM3U, asx, ini references, plain text with a URL line, a bare stream and a live Ogg
 * stream. streams makes the same three calls the player makes and returns the resulting list.
 */
package com.Calteto.MicallBangladeshRadio;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest extends ServerCase {
	/** The streams that the player gets for an address, as PlayerStatic asks for them. */
	private static List<String> streams(String address) {
		PlaylistParser parser = new PlaylistParser();
		parser.parsePlaylist(address);
		parser.specMms2mmshListInfo();
		return parser.getStreamingArrayList();
	}

	@Test
	public void playlistFormats() throws Exception {
		String one = server.stream("/one"), two = server.stream("/two");
		assertEquals(Arrays.asList(one, two), streams(server.page("/a.pls",
				"[playlist]\nNumberOfEntries=2\nFile1=" + one + "\nTitle1=Foorti\nFile2=" + two + "\nVersion=2\n")));
		assertEquals(Arrays.asList(one, two), streams(server.page("/a.m3u",
				"# Radio Foorti\r\n" + one + "\r\n" + two + "\r\n")));
		assertEquals(Arrays.asList(one), streams(server.page("/b.m3u",
				"#EXTM3U\n#EXTINF:-1,Radio Foorti\n" + one + "\n")));
		assertEquals(Arrays.asList(one, "mmsh://radio.example/live"), streams(server.page("/a.asx",
				"<asx version=\"3.0\"><title>Foorti</title><entry><ref href=\"" + one + "\"/></entry>"
						+ "<entry><ref href=\"mms://radio.example/live\"/></entry></asx>")));
		// An asx whose ref tag is never closed yields the page's own address.
		String broken = server.page("/b.asx", "<asx version=\"3.0\"><entry><ref href=\"" + one + "\"></entry>");
		assertEquals(Arrays.asList(broken), streams(broken));
		assertEquals(Arrays.asList(two), streams(server.page("/a.ini",
				"[Reference]\nRef1=" + two + "\n")));
		assertEquals(Arrays.asList(one), streams(server.page("/a.txt",
				"Radio Foorti streams at\n" + one + "\n")));
		// A plain stream address is kept as it is.
		assertEquals(Arrays.asList(one), streams(one));
		// an Ogg stream begins with four letters: it is read as far as a playlist goes, then played
		server.live.add("/live.ogg");
		String ogg = server.page("/live.ogg", "OggS\0\2\0\0");
		// The Ogg page is live and never ends. The parse therefore runs on another thread, with a
		// 20-second limit, so the test fails instead of hanging.
		assertEquals(Arrays.asList(ogg), CompletableFuture.supplyAsync(() -> streams(ogg)).get(20, TimeUnit.SECONDS));
	}
}
