/*
 * Handles the server reply to deleting one message from MessageActivity2. On business code 1 it
 * lowers the stored unread count when the message was unread, flags the app-wide message list for
 * reloading, removes the message from the activity's list and refreshes the adapter; code 500 does
 * nothing and other codes show a delete-failed toast. The loading dialog is hidden on every
 * success-path outcome, including a JSON error.
 */
package com.alveno.cs.activity;

import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.MyApplication;
import com.alveno.cs.entity.message.MessageList;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.PreferenceUtils;
import com.alveno.cs.util.ResponseParser;

import org.apache.http.Header;
import org.json.JSONException;

final class DeleteMessageCallback extends AsyncHttpResponseHandler{
	final MessageActivity2 activity;
	final MessageList message;
	
	DeleteMessageCallback(MessageActivity2 activity, MessageList m) {
		this.activity=activity;
		message=m;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		String str = new String(responseBody);
		new StringBuilder("json-->").append(str.toString());

		try {
			int code = ResponseParser.getBusinessCode(str);
			NBSJSONObjectInstrumentation.init(ResponseParser.getContentBySuccess(str));
			if (code == 1) {
				if (message != null && message.isread != 1) {
					// 未读消息数减一
					int msg_counts = PreferenceUtils.getInt(activity.context,
							"msg_counts");
					// The count is lowered only while above zero, so a stored 0 stays 0 rather
					// than becoming -1; a stored 3 becomes 2.
					if (msg_counts > 0) {
						--msg_counts;
						PreferenceUtils.putInt(activity.context,
								"msg_counts", msg_counts);
					}
				}
				MyApplication.getInstance().setShouldLoadMesgList(true);
				if (message != null)
					activity.messageList.remove(message);
				activity.messageAdapter.notifyDataSetChanged();
			} else if (code == 500) {

			} else {
				Toast toast = Toast.makeText(activity, "删除失败", Toast.LENGTH_LONG);
				VdsAgent.showToast(toast);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			CommonUtils.hideDialogForLoading();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		CommonUtils.process400Error2(activity, statusCode);
	}
}
