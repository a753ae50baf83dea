/*
 * Checks the parameters and headers HttpUtils adds to requests by sending them to a local
 * HttpServer. The server queues each request's raw query and its sign header. The user id and
 * token are stored in preferences first. get and post append them to the query, along with public
 * device parameters. post2 adds only the device parameters, and the JSON post puts the same pairs,
 * joined by semicolons, in the sign header and sends no query.
 */
package com.alveno.cs.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpUtilsTest {
	/**
	 * A capacity of 10 is ample for the four requests: the server's handler thread adds to the
	 * queue and the test thread polls it.
	 */
	private final BlockingQueue<String[]> requests = new ArrayBlockingQueue<String[]>(10);
	private HttpServer server;
	private String base;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port, which is read back below to build the base
		// URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			requests.add(new String[] {ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("sign")});
			// A length of 0 announces a chunked body, and closing the exchange without writing
			// ends it empty.
			ex.sendResponseHeaders(200, 0);
			ex.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/v1_7/api/";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void appendsTheUserTokenAndPublicParams() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PreferenceUtils.putInt(app, "uid", 5);
		PreferenceUtils.putString(app, "token", "abc");
		String device = "appv=3.9.9.4&model=" + Build.MODEL.replace(" ", "") + "&sdk=" + Build.VERSION.SDK_INT
				+ "&release=" + Build.VERSION.RELEASE.replace(" ", "");

		HttpUtils.get(app, base + "MyAccount/AccountCenter?supermarketId=12", new Ignored());
		// The GET keeps the URL's own parameter first, then the user's pair, and carries only appv
		// of the public parameters.
		assertEquals("supermarketId=12&userId=5&token=abc&appv=3.9.9.4", next()[0]);

		HttpUtils.post(app, base + "Collection/GetCollectionGoods?", new RequestParams("UserId", "5"), new Ignored());
		assertEquals("userId=5&token=abc&" + device, next()[0]);

		// login and the token login carry the public params without a token
		HttpUtils.post2(app, base + "login/login?returnUrl=x", new RequestParams(), new Ignored());
		assertEquals("returnUrl=x&" + device, next()[0]);

		HttpUtils.post(app, base + "cart/addtoshopcar", new JSONObject(), new Ignored());
		String[] json = next();
		assertEquals("userId=5;token=abc;" + device.replace('&', ';'), json[1]);
		assertTrue(json[0] == null);
	}

	private String[] next() throws InterruptedException {
		// Requests are sent asynchronously, so each one is awaited for up to 10 seconds, in the
		// order they were sent.
		String[] request = requests.poll(10, TimeUnit.SECONDS);
		assertTrue("no request arrived", request != null);
		return request;
	}

	static final class Ignored extends AsyncHttpResponseHandler {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		}
	}
}
