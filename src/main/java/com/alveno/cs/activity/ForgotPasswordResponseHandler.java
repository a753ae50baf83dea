/*
 * Handles the account lookup reply started by ForgotPasswordClickListener. After hiding the
 * loading dialog it reads the business code and the content, storing the content's "mobile" on the
 * activity. Code 1 opens PhoneCodeActivity with the user id, login name, phone and mobile. Codes
 * 2, 5, 6 and 7 show a toast and open a call dialog for that mobile, and codes 3 and 4 show the
 * wrong-name toast. A JSONException shows the generic error string, and HTTP failures go to
 * process400Error2.
 */
package com.alveno.cs.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.R;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class ForgotPasswordResponseHandler extends AsyncHttpResponseHandler {

	final ForgotPasswordClickListener clickListener;
	final String loginName;
	
	ForgotPasswordResponseHandler(ForgotPasswordClickListener clickListener,
			String loginName) {
		this.clickListener = clickListener;
		this.loginName = loginName;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		CommonUtils.hideDialogForLoading();
		String result = new String(responseBody);
		try {
			//得到内部code
			int errCode = ResponseParser.getBusinessCode(result);
			String contentBySuccess = ResponseParser.getContentBySuccess(result, false);

			// Empty content becomes an empty object, so optString yields "" rather than throwing.
			JSONObject jsObj = TextUtils.isEmpty(contentBySuccess) ? new JSONObject() : NBSJSONObjectInstrumentation.init(contentBySuccess);
			// Only mobile is read before the code is checked, and optionally, so a failure body
			// without the fields still reaches the toasts for codes 2 to 7.
			clickListener.activity.mobile = jsObj.optString("mobile");
			//根据返回数据进行响应操作
			if (errCode == 1) {
				// getInt and getString throw when userid or phone is missing, which lands in the
				// catch with the error toast and no navigation.
				int userId = jsObj.getInt("userid");
				clickListener.activity.phoneNumber = jsObj.getString("phone");
				//无错误
				if (TextUtils.isEmpty(clickListener.activity.mobile)) {
					// The service-number fallback applies only on code 1; codes 2, 5, 6 and 7 pass
					// mobile to the call dialog as returned.
					clickListener.activity.mobile = clickListener.activity.getResources().getString(R.string.serviceTel);
				}
				//无错误跳转
				Intent noErrIntent = new Intent(clickListener.activity, PhoneCodeActivity.class);
				noErrIntent.putExtra("mobile", clickListener.activity.mobile);
				noErrIntent.putExtra("userid", userId);
				noErrIntent.putExtra("userName", loginName);
				noErrIntent.putExtra("phone", clickListener.activity.phoneNumber);
				clickListener.activity.startActivity(noErrIntent);
			}
			
			// Each code matches at most one branch; codes outside 1 to 7, such as 0, show nothing.
			if (errCode == 2) {
				//您的账户尚未绑定手机，请拨打客服电话
				clickListener.activity.displayToast("您的账号未绑定手机，请拨打客服电话");
				CommonUtils.showCallDialog(clickListener.activity, clickListener.activity.mobile);
			}
			
			if (errCode == 3 || errCode == 4) {
				//用户名不存在
				clickListener.activity.displayToast(clickListener.activity.getResources().getString(R.string.wrongNameToast));
			}
			
			if (errCode == 5) {
				//您的账户已停用，请拨打客服电话
				clickListener.activity.displayToast("您的账户已被暂停，如有需要请拨打客服热线");
				CommonUtils.showCallDialog(clickListener.activity, clickListener.activity.mobile);
			}
			
			if (errCode == 6) {
				//请拨打客服热线
				clickListener.activity.displayToast("您的账户正在审核，如有需要请拨打客服热线");
				CommonUtils.showCallDialog(clickListener.activity, clickListener.activity.mobile);
			}

			if (errCode == 7) {
				//请拨打客服热线
				clickListener.activity.displayToast("您的账户未通过审核，如有需要请拨打客服热线");
				CommonUtils.showCallDialog(clickListener.activity, clickListener.activity.mobile);
			}
		
		} catch (JSONException e) {
			e.printStackTrace();
			clickListener.activity.displayToast(clickListener.activity.getResources().getString(R.string.error));
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		new StringBuilder("---忘记密码--").append(error.toString());
		CommonUtils.process400Error2(clickListener.activity, statusCode);
	}
	
}
