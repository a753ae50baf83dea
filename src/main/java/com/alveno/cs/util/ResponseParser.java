/*
 * Reads fields from the server's JSON reply text. content() parses the text and steps into the
 * "content" object when there is one, otherwise it uses the root. key() then finds the actual
 * spelling of a field by a case-insensitive match. getContentList parses the extracted data a
 * second time as an object and takes its resultList array.
 */
package com.alveno.cs.util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * 解析服务器返回数据: {"content":{"code":200,"businessCode":1,"message":"","data":...}}
 * data 可能是对象、数组或 JSON 字符串。键名不区分大小写。
 */
public final class ResponseParser {

	public static int getBusinessCode(String s) throws JSONException {
		JSONObject content = content(s);
		// getInt throws JSONException when businessCode is missing or not a number.
		return content.getInt(key(content, "businessCode"));
	}

	public static String getRequsetMsg(String s) throws JSONException {
		JSONObject content = content(s);
		// optString yields an empty string when message is missing.
		return content.optString(key(content, "message"));
	}

	public static String getContentBySuccess(String s) throws JSONException {
		JSONObject content = content(s);
		// isNull is true for a missing key as well as for JSON null, and both give "". A string
		// value comes back as is, while an object such as {"a":1} is serialized to the text
		// {"a":1}.
		return content.isNull(key(content, "data")) ? "" : content.get(key(content, "data")).toString();
	}

	public static String getContentBySuccess(String s, boolean showMsg) throws JSONException {
		return getContentBySuccess(s);
	}

	public static JSONArray getContentList(String s) throws JSONException {
		return new JSONObject(getContentBySuccess(s)).getJSONArray("resultList");
	}

	public static boolean checkNetwork(Context context) {
		return CommonUtils.isNetworkConnected(context);
	}

	/** 外层的 content; 没有 content 时即为整体(已是 content 或 data 的内容) */
	private static JSONObject content(String s) throws JSONException {
		JSONObject root = new JSONObject(s);
		JSONObject content = root.optJSONObject(key(root, "content"));
		return content != null ? content : root;
	}

	private static String key(JSONObject object, String name) {
		for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
			String k = keys.next();
			// The first key matching in any letter case wins.
			if (k.equalsIgnoreCase(name))
				return k;
		}
		// When no key matches, the name is returned unchanged, so the caller's lookup behaves as
		// it would for a missing key.
		return name;
	}
}
