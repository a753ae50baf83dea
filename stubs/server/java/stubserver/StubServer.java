package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's three servers (AppConstants apiBaseUrl, javaApiUrl and h5Url): one HTTP
 * server on the loopback address that answers their paths on one port, case-insensitively, with the
 * reply envelope of the real service. Its state lives in memory ({@link Store}), seeded from
 * stubs/server/seed.json, and it serves the images the state names. HTTP 400 means "logged in
 * elsewhere". By hand: {@code java -cp <classes>:<fastjson.jar>:<zxing core.jar> stubserver.StubServer [seed] [port]}.
 */
public final class StubServer {
	/** Path prefixes of apiBaseUrl and javaApiUrl; h5Url pages sit at the root. */
	static final String API = "/v1_7/api/", JAVA = "/20160905/services/";

	interface Handler {
		/** A reply object (sent as JSON) or the bytes of an image. */
		Object handle(Req r) throws Exception;
	}

	public final Store store;
	private final Map<String, Handler> routes = new HashMap<>();
	private HttpServer http;

	public StubServer(String seedPath) throws IOException {
		store = new Store(seedPath);
		// one line per job group
		StartApi.register(this);
		AccountApi.register(this);
		CartApi.register(this);
		OrderApi.register(this);
		CampaignApi.register(this);
		BrowseApi.register(this);
		WalletApi.register(this);
		PersonalApi.register(this);
	}

	void route(String path, Handler h) {
		routes.put(path.toLowerCase(Locale.ROOT), h);
	}

	/** Listens on 127.0.0.1; port 0 takes a free one. */
	public void start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::serve);
		http.start();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	private void serve(HttpExchange ex) throws IOException {
		int status = 200;
		Object out;
		String path = ex.getRequestURI().getPath();
		try {
			Req r = new Req(ex, store);
			Handler h = routes.get(r.path);
			synchronized (store) {
				out = h != null ? h.handle(r) : r.path.startsWith("/img/") ? store.image(r.path) : store.file(r.path);
			}
			if (out == null) {
				status = 404;
				out = Reply.of(404, "no such path", null);
			}
		} catch (Reply.Status e) {
			status = e.status;
			out = Reply.of(e.status, e.getMessage(), null);
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			out = Reply.of(500, String.valueOf(e), null);
		}
		if (status != 200)
			((JSONObject) out).getJSONObject("content").put("code", status);
		System.out.println("stub server: " + ex.getRequestMethod() + " " + path + " " + status);
		byte[] body = out instanceof byte[] ? (byte[]) out
				: JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
		String lower = path.toLowerCase(Locale.ROOT);
		ex.getResponseHeaders().set("Content-Type", !(out instanceof byte[]) ? "application/json;charset=UTF-8" : lower.startsWith("/img/")
				? "image/png" : lower.endsWith(".apk") ? "application/vnd.android.package-archive" : "text/html;charset=UTF-8");
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		StubServer s = new StubServer(args.length > 0 ? args[0] : "stubs/server/seed.json");
		s.start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
		String base = s.getBaseUrl();
		System.out.println("stub server on " + base + "  apiBaseUrl " + base + API.substring(1) + "  javaApiUrl "
				+ base + JAVA.substring(1) + "  h5Url " + base);
	}
}
