/*
 * openConnection returns the connection unwrapped; execute only delegates.
 */
package com.networkbench.agent.impl.instrumentation;

import java.io.IOException;
import java.net.URLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

/** Stand-in for Tingyun's network instrumentation (not served): the plain calls. */
public class NBSInstrumentation {

	public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException {
		return client.execute(request);
	}

	public static URLConnection openConnection(URLConnection connection) {
		return connection;
	}
}
