package com.Calteto.MicallBangladeshRadio;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;

/** A local radio server: its pages are playlists or streams, a POST to one gets the posted body back; other paths answer 404. */
public class StreamServer {
	/** The bytes of an MP3 stream: no text, so no playlist. */
	public static final byte[] STREAM = { (byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0x00, 0x00, 0x00 };

	/**
	 * asked records paths in request order and is synchronized because server threads add to it.
	 */
	public final Map<String, byte[]> pages = new ConcurrentHashMap<String, byte[]>();
	public final List<String> asked = Collections.synchronizedList(new ArrayList<String>());
	/** Paths whose body is sent over and over, as a live stream never ends. */
	public final Set<String> live = ConcurrentHashMap.newKeySet();
	private final HttpServer server;

	public StreamServer() throws IOException {
		this(null);
	}

	/** With a TLS context: the same server over https. */
	public StreamServer(SSLContext tls) throws IOException {
		if (tls == null) {
			// Port 0 takes a free port; url() reads the real one back.
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		} else {
			HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(tls));
			server = https;
		}
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			asked.add(path);
			byte[] body = pages.get(path);
			// A POST to a known path gets its own body back; an unknown path answers 404 whatever
			// the method.
			if (body != null && exchange.getRequestMethod().equals("POST"))
				body = exchange.getRequestBody().readAllBytes();
			// A length of 0 sends the body chunked with no fixed end, so a live body can run on;
			// -1 sends no body with the 404.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : live.contains(path) ? 0 : body.length);
			// A live path is written over and over until the client closes, which throws and ends
			// the handler.
			try (OutputStream out = exchange.getResponseBody()) {
				if (body != null)
					do
						out.write(body);
					while (live.contains(path));
			} catch (IOException e) {
				// the player closed the stream
			}
		});
		server.start();
	}

	public String url(String path) {
		return (server instanceof HttpsServer ? "https" : "http") + "://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public String page(String path, String text) {
		pages.put(path, text.getBytes(StandardCharsets.UTF_8));
		return url(path);
	}

	public String stream(String path) {
		pages.put(path, STREAM);
		return url(path);
	}

	public void stop() {
		// A delay of 0 stops at once, without waiting for open exchanges.
		server.stop(0);
	}
}
