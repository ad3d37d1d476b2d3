/*
 * Stand-in for the app's API server (base_api_url in common.properties), on the JDK's own HTTP
 * server. It answers the two calls the app makes from a properties data file:
 *   POST /api/getAdwallOnoff.do  (form: busi_code, market_key)
 *        -> {"status":1,"onoff":N} from onoff.<market_key>, or {"status":0} for an unknown key
 *   POST /api/checkForUpdate.do?busi_code=B
 *        -> {"status":1,"version_code":N,"version_name":"...","download_url":"..."} from
 *           update.<B>.version_code / version_name / download_url, or {"status":0}
 * Run it by itself:  java stubs/api/com/belrerel/xiufu/stub/ApiServer.java [data file] [port]
 * (defaults: stubs/api/api-data.properties and 18080, the port common.properties names).
 */
package com.belrerel.xiufu.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ApiServer {

	public static final int DEFAULT_PORT = 18080;

	public static final String DEFAULT_DATA = "stubs/api/api-data.properties";

	public static void main(String[] args) throws IOException {
		String dataFile = args.length > 0 ? args[0] : DEFAULT_DATA;
		int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
		start(port, dataFile);
		System.out.println("API stand-in listening on http://localhost:" + port + " with " + dataFile);
	}

	/**
	 * Starts the server on localhost; stop it with stop(0).
	 */
	public static HttpServer start(int port, String dataFile) throws IOException {
		final Properties data = new Properties();
		try (InputStream in = new FileInputStream(dataFile)) {
			data.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/api/getAdwallOnoff.do", exchange -> {
			String onoff = data.getProperty("onoff." + fields(exchange).get("market_key"));
			reply(exchange, onoff == null ? "{\"status\":0}"
					: "{\"status\":1,\"onoff\":" + Integer.parseInt(onoff.trim()) + "}");
		});
		server.createContext("/api/checkForUpdate.do", exchange -> {
			String prefix = "update." + fields(exchange).get("busi_code") + ".";
			String code = data.getProperty(prefix + "version_code");
			reply(exchange, code == null ? "{\"status\":0}"
					: "{\"status\":1,\"version_code\":" + Integer.parseInt(code.trim())
							+ ",\"version_name\":" + quote(data.getProperty(prefix + "version_name", ""))
							+ ",\"download_url\":" + quote(data.getProperty(prefix + "download_url", "")) + "}");
		});
		server.start();
		return server;
	}

	/** The query string's fields and the form body's, the body's winning. */
	static Map<String, String> fields(HttpExchange exchange) throws IOException {
		Map<String, String> fields = new HashMap<>();
		parseForm(exchange.getRequestURI().getRawQuery(), fields);
		byte[] body = exchange.getRequestBody().readAllBytes();
		parseForm(new String(body, StandardCharsets.UTF_8), fields);
		return fields;
	}

	static void parseForm(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static void reply(HttpExchange exchange, String json) throws IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
