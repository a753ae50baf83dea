package com.networkbench.agent.impl.instrumentation;

import org.json.JSONArray;
import org.json.JSONException;

/** Stand-in for Tingyun's JSONArray instrumentation (not served): the plain calls. */
public class NBSJSONArrayInstrumentation {

	public static JSONArray init(String json) throws JSONException {
		return new JSONArray(json);
	}

	public static String toString(JSONArray array) {
		return array.toString();
	}
}
