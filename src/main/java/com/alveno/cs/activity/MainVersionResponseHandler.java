/*
 * Reads the version check reply from content.data into the main activity's versionCode, apkUrl,
 * newVersionName and updateDesc, then calls showUpdateDialog. An empty body skips both steps, and
 * a transport failure is ignored.
 */
package com.alveno.cs.activity;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * App版本更新接口请求处理类
 *
 */
final class MainVersionResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final MainActivity activity;


	MainVersionResponseHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String result = new String(responseBody);
		if (!TextUtils.isEmpty(result)) {
			// The dialog is shown from finally, so a parse error still calls showUpdateDialog with
			// whatever fields were set before the failure; keys missing from data fall back to 0
			// or empty text.
			try {
				// 获取版本号相关信息
				JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result).getJSONObject("content");
				JSONObject data = jsonObject.getJSONObject("data");

				activity.versionCode = data.optInt("versionCode");
				activity.apkUrl = data.optString("updateUrl");
				activity.newVersionName = data.optString("version");
				activity.updateDesc = data.optString("message");
			} catch (Exception e) {
				e.printStackTrace();
				new StringBuilder(" e = ").append(e.toString());
			} finally {
				// 处理版本更新
				MainActivity.showUpdateDialog(activity);
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	}
}
