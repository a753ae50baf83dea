/*
 * Loads the user's existing real-name authentication data. On a business code of 1 the content is
 * parsed with fastjson into an AuthenticResponse, stored on the activity and shown. The loading
 * dialog closes after every success callback.
 */
package com.alveno.cs.personal.activity;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.personal.bean.response.AuthenticResponse;

import org.apache.http.Header;
import org.json.JSONException;

final class RealNameAuthenticResponseHandler extends AsyncHttpResponseHandler {
	final RealNameAuthenticActivity activity;

	RealNameAuthenticResponseHandler(RealNameAuthenticActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String jsonStr = new String(responseBody);
		new StringBuilder("jsonStr--->").append(jsonStr.toString());
		try {
			int code = ResponseParser.getBusinessCode(jsonStr);
			String contentJson = ResponseParser.getContentBySuccess(jsonStr);
			if (code == 1) {
				// Other codes leave authenticResponse unchanged and show nothing, and a parse
				// error from either JSON library is only printed.
				AuthenticResponse response = JSONObject.parseObject(contentJson.toString(), AuthenticResponse.class);
				activity.authenticResponse = response;
				activity.showAuthenticInfo(response);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (com.alibaba.fastjson.JSONException e) {
			e.printStackTrace();
		}finally{
			CommonUtils.hideDialogForLoading();
		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// HTTP failures go to process400Error2, and the loading dialog is not hidden here.
		CommonUtils.process400Error2(activity, statusCode);
	}

}
