package com.Calteto.MicallBangladeshRadio;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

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
	public void playlistFormats() {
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
		String broken = server.page("/b.asx", "<asx version=\"3.0\"><entry><ref href=\"" + one + "\"></entry>");
		assertEquals(Arrays.asList(broken), streams(broken));
		assertEquals(Arrays.asList(two), streams(server.page("/a.ini",
				"[Reference]\nRef1=" + two + "\n")));
		assertEquals(Arrays.asList(one), streams(server.page("/a.txt",
				"Radio Foorti streams at\n" + one + "\n")));
		assertEquals(Arrays.asList(one), streams(one));
	}
}
