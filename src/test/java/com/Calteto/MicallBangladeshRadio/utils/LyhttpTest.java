package com.Calteto.MicallBangladeshRadio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.Calteto.MicallBangladeshRadio.StreamServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LyhttpTest {
	@Test
	public void sendGetReturnsThePageOrFails() throws Exception {
		StreamServer server = new StreamServer();
		try {
			String page = server.page("/page.xml", "<items>\n<level>0</level>\n</items>\n");
			lyhttp http = new lyhttp();
			assertEquals("<items>\r\n<level>0</level>\r\n</items>", http.sendGet(page, 0));
			assertEquals(0, http.getStatus());
			assertEquals("<items>\r\n<l", http.sendGet(page, 11));

			assertEquals("", http.sendGet(server.url("/missing"), 0));
			assertEquals(404, http.getStatus());
		} finally {
			server.stop();
		}
		lyhttp http = new lyhttp();
		assertEquals("", http.sendGet("http://127.0.0.1:1/page", 0));
		assertNotEquals(0, http.getStatus());
	}
}
