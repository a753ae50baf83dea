/*
 * Handles the HTTP reply for PersonalFragment's profile request. Both callbacks first end the
 * pull-to-refresh state of the fragment's scroll view, and both hide the progress view and the
 * loading dialog. On success the content is parsed into a PersonalBean and passed to
 * updatePersonalInfo; parse errors are only logged. On the client-error status the failure path
 * posts message 1 to the fragment's handler after 100 ms; any other failure shows a short toast
 * while the fragment is attached.
 */
package com.alveno.cs.personal.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.alveno.cs.AppConstants;
import com.alveno.cs.personal.bean.PersonalBean;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import org.apache.http.Header;
import org.json.JSONException;

final class PersonalInfoResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final PersonalFragment fragment;
	
	PersonalInfoResponseHandler(PersonalFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Clears PersonalScrollView's refreshing flag before parsing, so a later long pull can
		// trigger a new refresh even if parsing throws.
		this.fragment.scrollView.reflashComplete();
		String result = new String(responseBody);
		try {
			String contentStr = ResponseParser.getContentBySuccess(result);
			// Kept on the fragment before updatePersonalInfo shows it.
			this.fragment.personalBean = JSONObject.parseObject(contentStr, PersonalBean.class);
			PersonalFragment.updatePersonalInfo(this.fragment, this.fragment.personalBean);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (com.alibaba.fastjson.JSONException e) {
			e.printStackTrace();
		} finally{
			// In finally so the progress view and dialog are hidden after parse errors too.
			this.fragment.progressView.setVisiblse(false);
			CommonUtils.hideDialogForLoading();
		}
		
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		this.fragment.scrollView.reflashComplete();
		CommonUtils.hideDialogForLoading();
		this.fragment.progressView.setVisiblse(false);
		// The toast is shown only when the fragment has an activity, but the delayed message is
		// posted in both cases.
		if(statusCode == AppConstants.request_clienterror){
			if(fragment.getActivity() != null){
				Toast toast = Toast.makeText(fragment.getActivity(), "您的账户已在其他手机登录！", Toast.LENGTH_LONG);
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					VdsAgent.showToast((Toast) toast);
				}
			}
			this.fragment.handler.sendEmptyMessageDelayed(1, 100);
			return;
		}
		// Other failures show a short toast only while the fragment is attached.
		if(this.fragment == null || !this.fragment.isAdded()){
			return;
		}
		Toast toast = Toast.makeText(fragment.getActivity(), "服务器繁忙...", Toast.LENGTH_SHORT);
		if (!(toast instanceof Toast)) {
			toast.show();
		} else {
			VdsAgent.showToast((Toast) toast);
		}
	}

}
