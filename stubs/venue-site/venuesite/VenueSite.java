/*
 * Stand-in for the venue's web site (a Drupal 7 style JSON API), which can't be had here. It
 * answers what the app asks, computed from a data folder:
 *   GET  /api/node.json?parameters[type]=T  the stored nodes of type T: nid, type, title, changed, uri
 *   GET  /api/node/<nid>.json               node/<nid>.json as stored
 *   GET  /sites/default/files/<name>        files/<name>
 *   POST /mobile_data/push_notifications    records the posted body (see registrations)
 * Run: java stubs/venue-site/venuesite/VenueSite.java stubs/venue-site/data [port, default 80]
 */
package venuesite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VenueSite {
	static final Pattern TOKEN = Pattern.compile("\"(?:[^\"\\\\]|\\\\.)*\"|[-\\w.+]+|[{}\\[\\]:,]");

	public final List<String> registrations = new CopyOnWriteArrayList<>();
	final File data;
	final HttpServer server;

	public VenueSite(File data, int port) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/api/node.json", this::nodeList);
		server.createContext("/api/node/", e -> send(e, new File(data, "node/" + name(e, "/api/node/"))));
		server.createContext("/sites/default/files/", e -> send(e, new File(data, "files/" + name(e, "/sites/default/files/"))));
		server.createContext("/mobile_data/push_notifications", this::register);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	void nodeList(HttpExchange e) throws IOException {
		String type = query(e).get("parameters[type]");
		File[] files = new File(data, "node").listFiles();
		Arrays.sort(files, (a, b) -> Integer.compare(nid(a), nid(b)));
		List<String> nodes = new ArrayList<>();
		for (File f : files) {
			Map<String, String> m = members(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
			if (type == null || ("\"" + type + "\"").equals(m.get("type"))) {
				String uri = "http://" + e.getRequestHeaders().getFirst("Host") + "/api/node/" + nid(f);
				nodes.add("{\"nid\":" + m.get("nid") + ",\"type\":" + m.get("type") + ",\"title\":" + m.get("title")
						+ ",\"changed\":" + m.get("changed") + ",\"uri\":\"" + uri + "\"}");
			}
		}
		reply(e, 200, "application/json", ("[" + String.join(",", nodes) + "]").getBytes(StandardCharsets.UTF_8));
	}

	void register(HttpExchange e) throws IOException {
		if (!"POST".equals(e.getRequestMethod())) {
			reply(e, 405, "text/plain", new byte[0]);
			return;
		}
		String body = new String(e.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		registrations.add(body);
		System.out.println("registration: " + body);
		reply(e, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange e, File f) throws IOException {
		if (!f.isFile()) {
			reply(e, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
		} else {
			String type = f.getName().endsWith(".json") ? "application/json" : f.getName().endsWith(".png") ? "image/png" : "application/octet-stream";
			reply(e, 200, type, Files.readAllBytes(f.toPath()));
		}
	}

	static void reply(HttpExchange e, int status, String type, byte[] body) throws IOException {
		e.getResponseHeaders().set("Content-Type", type);
		e.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = e.getResponseBody()) {
			out.write(body);
		}
	}

	/** The rest of the decoded path after prefix, without any folder part. */
	static String name(HttpExchange e, String prefix) {
		return new File(e.getRequestURI().getPath().substring(prefix.length())).getName();
	}

	static int nid(File f) {
		return Integer.parseInt(f.getName().replace(".json", ""));
	}

	static Map<String, String> query(HttpExchange e) {
		Map<String, String> params = new HashMap<>();
		String q = e.getRequestURI().getRawQuery();
		for (String pair : q == null ? new String[0] : q.split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return params;
	}

	/** The scalar members of a JSON object's top level, each as its JSON text (a string keeps its quotes). */
	static Map<String, String> members(String json) {
		Map<String, String> m = new HashMap<>();
		Matcher t = TOKEN.matcher(json);
		int depth = 0;
		String key = null, prev = null;
		while (t.find()) {
			String tok = t.group();
			if (tok.equals("{") || tok.equals("[")) {
				depth++;
			} else if (tok.equals("}") || tok.equals("]")) {
				depth--;
			} else if (depth == 1 && !tok.equals(":") && !tok.equals(",")) {
				if (":".equals(prev)) {
					m.put(key, tok);
				} else {
					key = tok.substring(1, tok.length() - 1);
				}
			}
			prev = tok;
		}
		return m;
	}

	public static void main(String[] args) throws IOException {
		VenueSite site = new VenueSite(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 80);
		System.out.println("venue site stand-in on port " + site.server.getAddress().getPort());
	}
}
