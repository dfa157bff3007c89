/*
 * Runs lyhttp's sendGet and sendPost against a local StreamServer over plain HTTP and over HTTPS
 * with a throwaway self-signed certificate. It checks the body, the body cut to a length limit, an
 * empty result with status 404 for an unknown path, and a nonzero status when nothing listens.
 */
package com.Calteto.MicallBangladeshRadio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.Calteto.MicallBangladeshRadio.StreamServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LyhttpTest {
	/** A TLS context with a certificate for 127.0.0.1 that it trusts itself. */
	private static SSLContext selfSigned() throws Exception {
		// Only a free temporary name is kept; keytool must create the store itself, as it cannot
		// load an existing empty file.
		File store = File.createTempFile("radio", ".p12");
		store.delete();
		char[] pass = "radiotest".toCharArray();
		new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", store.getPath(),
				"-storepass", "radiotest", "-keyalg", "RSA", "-alias", "radio", "-dname", "CN=127.0.0.1",
				"-ext", "SAN=ip:127.0.0.1", "-validity", "1").inheritIO().start().waitFor();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			keys.load(in, pass);
		}
		store.delete();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, pass);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// Trusting the same store makes the self-signed certificate its own root.
		tmf.init(keys);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		return tls;
	}

	@Test
	public void sendGetAndPostReturnThePageOrFail() throws Exception {
		SSLContext tls = selfSigned();
		SSLSocketFactory systemTls = HttpsURLConnection.getDefaultSSLSocketFactory();
		// HTTPS connections without their own socket factory now accept the test certificate; the
		// finally block restores the old default.
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		try {
			for (StreamServer server : new StreamServer[] { new StreamServer(), new StreamServer(tls) }) {
				String page = server.page("/page.xml", "<items>\n<level>0</level>\n</items>\n");
				lyhttp http = new lyhttp();
				assertEquals("<items>\r\n<level>0</level>\r\n</items>", http.sendGet(page, 0));
				assertEquals(0, http.getStatus());
				// The body comes back with CRLF breaks and no trailing one, so a limit of 11 keeps
				// "<items>" (7), CRLF (2) and "<l" (2).
				assertEquals("<items>\r\n<l", http.sendGet(page, 11));

				assertEquals("", http.sendGet(server.url("/missing"), 0));
				assertEquals(404, http.getStatus());

				List<NameValuePair> form = Arrays.<NameValuePair>asList(new BasicNameValuePair("station", "Padma FM"),
						new BasicNameValuePair("city", "Rajshahi"));
				assertEquals("station=Padma+FM&city=Rajshahi", http.sendPost(page, form, 0));
				assertEquals(0, http.getStatus());
				// The page answers a POST with the encoded form, so 10 characters are "station="
				// (8) and "Pa".
				assertEquals("station=Pa", http.sendPost(page, form, 10));
				assertEquals("", http.sendPost(server.url("/missing"), form, 0));
				assertEquals(404, http.getStatus());
				server.stop();
			}
		} finally {
			HttpsURLConnection.setDefaultSSLSocketFactory(systemTls);
		}
		lyhttp http = new lyhttp();
		// Port 1 is expected to have no listener, so connecting fails.
		assertEquals("", http.sendGet("http://127.0.0.1:1/page", 0));
		assertNotEquals(0, http.getStatus());
		assertEquals("", http.sendPost("http://127.0.0.1:1/page", Arrays.<NameValuePair>asList(), 0));
		assertNotEquals(0, http.getStatus());
	}
}
