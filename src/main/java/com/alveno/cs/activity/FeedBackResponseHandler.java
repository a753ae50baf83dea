/*
 * Reports the result of a feedback submission in FeedBackActivity. The loading dialog is hidden,
 * then business code 1 shows a success toast and clears the input, and code 0 asks for a resubmit.
 * HTTP failures go to CommonUtils.process400Error2.
 */
package com.alveno.cs.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;

import org.apache.http.Header;
import org.json.JSONException;

final class FeedBackResponseHandler extends AsyncHttpResponseHandler {

	final FeedBackActivity activity;
	
	FeedBackResponseHandler(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		CommonUtils.hideDialogForLoading();
		String result = new String(responseBody);
		// -1 stays if getBusinessCode throws; then, as with any code other than 0 or 1, no toast
		// shows and the text is kept.
		int errCode = -1;
		try {
			errCode = ResponseParser.getBusinessCode(result); //调取code
			String contentBySuccess = ResponseParser.getContentBySuccess(result); //如果成功，取content值
			String msg = ResponseParser.getRequsetMsg(contentBySuccess); //取message提示语
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (errCode == 1) { //成功，意见反馈成功
			ToastUtils.showToast(activity, "意见反馈成功！", Toast.LENGTH_SHORT);
			activity.feedbackEdit.setText(""); //成功则清空输入
		} else if (errCode == 0) { //失败，请求重新提交
			ToastUtils.showToast(activity, "抱歉，请重新提交！", Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		CommonUtils.process400Error2(activity, statusCode); //处理接口错误回调
		error.toString();
	}
	
}
