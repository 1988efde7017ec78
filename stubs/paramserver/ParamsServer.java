/*
 * Stand-in for the ad parameter server (not available here), on loopback only. It answers
 * GET adXml.mobi?appId=..&marketId=..&mobileId=.. with the <btn> elements that WapsAdParamsEngine
 * reads, computed from params.properties beside this file; an unknown appId gets HTTP 404.
 */
package paramserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ParamsServer {
	private final HttpServer mServer;
	private final Properties mConfig;

	public ParamsServer(Properties config, int port) throws IOException {
		mConfig = config;
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mServer.createContext("/adXml.mobi", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		mServer.start();
	}

	public static Properties loadConfig() throws IOException {
		Properties config = new Properties();
		try (InputStream in = new FileInputStream("stubs/paramserver/params.properties")) {
			config.load(in);
		}
		return config;
	}

	public void stop() {
		mServer.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : (raw == null ? "" : raw).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8.name()));
			}
		}
		String appId = query.get("appId");
		if (appId == null || mConfig.getProperty(appId + ".banner") == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		boolean blacklisted = Arrays.asList(mConfig.getProperty("blacklist", "").split(","))
				.contains(query.get("mobileId"));
		String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?><params>"
				+ "<btn type=\"1\" adButton=\"" + mConfig.getProperty(appId + ".banner") + "\"/>"
				+ "<btn type=\"2\" adButton=\"" + mConfig.getProperty(appId + ".offers")
				+ "\" openTime=\"" + mConfig.getProperty(appId + ".openTime")
				+ "\" pointNum=\"" + mConfig.getProperty(appId + ".pointNum")
				+ "\" spendPointCount=\"" + mConfig.getProperty(appId + ".spendPointCount")
				+ "\" booleanBlacklist=\"" + (blacklisted ? 1 : 0) + "\"/>"
				+ "<btn type=\"3\" adButton=\"" + mConfig.getProperty(appId + ".push") + "\"/>"
				+ "</params>";
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
