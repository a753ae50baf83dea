/*
 * Handles the server reply to a phone-binding request from FirstBindPhoneActivity, keeping the
 * submitted phone number so it can be stored once the server accepts it. A failure passes its
 * status to CommonUtils.process400Error2. On success the server message is toasted. Only business
 * code 1 finishes the activity, hands the phone back to a caller that asked for it, and updates
 * the current user.
 */
package com.alveno.cs.personal.activity;

import android.content.Intent;
import android.widget.Toast;

import com.alveno.cs.MyApplication;
import com.alveno.cs.activity.ModifyPayPswActivity;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;

import org.apache.http.Header;
import org.json.JSONException;

final class BindPhoneResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final FirstBindPhoneActivity activity;
    /**
     * The phone number sent with the request, written into the result intent and the current user
     * on success.
     */
    final String boundPhone;

    BindPhoneResponseHandler(FirstBindPhoneActivity activity, String phone) {
        this.activity = activity;
        boundPhone = phone;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        CommonUtils.process400Error2(activity, statusCode);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String s = new String(responseBody);
        try {
            int businessCode = ResponseParser.getBusinessCode(s);
            String requsetMsg = ResponseParser.getRequsetMsg(s);
            ToastUtils.showToast(activity, requsetMsg, Toast.LENGTH_SHORT);
            if(businessCode == 1) {
                // When fromRequest is set, the result is -1 (Activity.RESULT_OK) with the phone
                // under the extra key boundPhone.
                if(activity.fromRequest) {
                    Intent intent = new Intent(activity, ModifyPayPswActivity.class);
                    intent.putExtra("boundPhone", boundPhone);
                    activity.setResult(-1, intent);
                }
                activity.finish();
                // These steps run after finish(), which only schedules the close, so the user
                // update still happens. A user without a pay password makes the application flag
                // the pay-password prompt.
                UserManager.getInstance().getCurrentUser().setCellPhone(boundPhone);
                if(!UserManager.getInstance().getCurrentUser().isHavePayPwd())
                    MyApplication.getInstance().setShouldAlertPwd(true);
            }
        }catch(JSONException e) {
            e.printStackTrace();
        }finally {
            // Runs in finally, so the loading dialog closes even when parsing throws
            // JSONException.
            CommonUtils.hideDialogForLoading();
        }
    }
}
