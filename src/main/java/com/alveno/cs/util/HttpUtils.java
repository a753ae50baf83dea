/*
 * Wraps one shared AsyncHttpClient with a 60-second timeout and builds request URLs for it. The
 * context-taking GET and form POST append the user token from UserManager to the query. Form POSTs
 * then add CommonParams' public parameters with spaces stripped, while the JSON POST puts uid,
 * token and those parameters into a sign header instead. Methods without a context skip the token.
 */
package com.alveno.cs.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.manager.UserManager;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 网络请求工具类
 * 为post请求添加url信息 及签名 header数据、公共请求参数等
 */

public final class HttpUtils {

	/**
	 * Shared by every request and exposed through getClient, so settings or headers applied to it
	 * affect all callers.
	 */
	private static AsyncHttpClient client;

	static {
		client = new AsyncHttpClient();
		client.setTimeout(60000);
	}

	public HttpUtils() {
		
	}

	/**
	 * @Description: GET 请求
	 * @param context
	 * @param urlString
	 * @param responseHandler
	 */
	public static void get(Context context, String urlString, AsyncHttpResponseHandler responseHandler) {
		get(context, urlString, null, responseHandler);
	}

	/**
	 * GET 请求. The params are appended after AsyncHttpClient has decoded and re-encoded the URL,
	 * so their values may hold '&', '=', '#' and '+'.
	 */
	public static void get(Context context, String urlString, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		// The text after the first '?' decides the joiner. For "a/b?" it is empty and the token is
		// appended directly; for "a/b?x=1" the URL gets "&" plus the result of getToken given
		// "x=1&". Without any '?', indexOf gives -1 and the whole URL counts as the query.
		String token = urlString.substring(urlString.indexOf("?") + 1);
		if (token.equals("")) {
			urlString = urlString + UserManager.getToken(context, "");
		} else {
			urlString = urlString + "&" + UserManager.getToken(context, token + "&");
		}

		urlString = urlString + "&appv=3.9.9.4";
		// Runs last, so any '+' in the built URL is sent as %2B rather than being read as a space
		// when the query is decoded.
		urlString = urlString.replace("+", "%2B");
		client.get(urlString, params, responseHandler);
	}
	
	/*
	 * 不附加token的get 请求
	 */
	public static void get(String urlString, AsyncHttpResponseHandler responseHandler) {
		get(urlString, null, responseHandler);
	}

	public static void get(String urlString, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		String token = urlString.substring(urlString.indexOf("?") + 1);
		// With an empty query the version parameter joins without '&'; otherwise it follows '&'.
		if (token.equals("")) {
			urlString +="appv=3.9.9.4";
		} else {
			urlString += "&appv=3.9.9.4";
		}
		client.get(urlString, params, responseHandler);
	}

	/**
	 * 获取AsyncHttpClient对象
	 */
	public static AsyncHttpClient getClient() {
		return client;
	}

	/**
	 * @Description: POST请求添加url信息: token 及公共参数
	 * @param context
	 * @param urlString
	 * @param params
	 * @param responseHandler
	 */
	public static void post(Context context, String urlString, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		String token = urlString.substring(urlString.indexOf("?") + 1);
		if (token.equals("")) {
			urlString = urlString + UserManager.getToken(context, "");
		} else {
			urlString = urlString + "&" + UserManager.getToken(context, token + "&");
		}
		// Full-width and ASCII spaces are both removed from the public parameters before they join
		// the URL.
		urlString = urlString + CommonParams.getPublicParam(context).replaceAll("　", " ").replaceAll(" ", "");

		toPost(urlString, params, responseHandler);
	}

	/**
	 * @Description: POST请求，添加公共参数
	 * @param context
	 * @param urlString
	 * @param params
	 * @param responseHandler
	 */
	public static void post2(Context context, String urlString, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		urlString = urlString + CommonParams.getPublicParam1(context).replaceAll("　", " ").replaceAll(" ", "");
		toPost(urlString, params, responseHandler);
	}

	public static void post(String urlString, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		toPost(urlString, params, responseHandler);

	}

	public static void toPost(String urlString, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.post(urlString, params, responseHandler);
	}

	/**
	 * 
	 * @param context
	 * @param urlString
	 * @param jsonParameter
	 * @param responseHandler
	 */
	public static void post(Context context, String urlString, JSONObject jsonParameter, AsyncHttpResponseHandler responseHandler) {
		StringEntity entity = null;
		try {
			String param = !(jsonParameter instanceof JSONObject) ? jsonParameter.toString() : NBSJSONObjectInstrumentation.toString((JSONObject) jsonParameter);
			entity = new StringEntity(param, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String pulic_param = CommonParams.getPublicParam(context);
		pulic_param = pulic_param.replaceAll("　", " ").replaceAll(" ", "").replaceAll("&", ";");
		// uid falls back to -1 when absent, giving a header such as "userId=-1;token=..." followed
		// by the public parameters with '&' turned into ';'.
		int uid = PreferenceUtils.getInt(context, "uid", -1);
		String token = PreferenceUtils.getString(context, "token");
		String sign = "userId=" + uid + ";token=" + token+pulic_param;
		// The header is stored on the shared client, so later requests from any method here also
		// send this sign until it is set again.
		client.addHeader("sign", sign);
		client.post(context, urlString, entity, "application/json;charset=UTF-8", responseHandler);
	}
}
