/*
 * Handles the password login reply. It hides the loading dialog, parses the code, message and
 * content, merges the content into the current user through UserManager and sets the application's
 * update flags. The finally block then picks the outcome from the code: 1 saves the login and
 * enters the main screen, -2 shows a tip dialog with the server message, and 500 shows a busy
 * toast. Any other code except -1 offers a call dialog. A transport failure only reaches the
 * shared error handler.
 */
package com.alveno.cs.activity;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆请求回调处理类
 *
 */
final class LoginResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {


    final LoginActivity activity;

    LoginResponseHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = new String(responseBody);
        // 收起加载对话框
        CommonUtils.hideDialogForLoading();
        // -1 stands for a parse failure before the code was read, and the finally block then shows
        // no outcome at all.
        int businessCode = -1;
        try {
            businessCode = ResponseParser.getBusinessCode(result);
            String content = ResponseParser.getContentBySuccess(result);
            activity.userNameHint = ResponseParser.getRequsetMsg(result);
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(content);

            // For -2 the message goes into the tip dialog instead, so it is not also toasted; an
            // empty message is never toasted.
            if (!(businessCode == -2) && (!"".equals(activity.userNameHint))) {
                activity.displayToast(activity.userNameHint, 1);
            }

            activity.currentUser.setUserName(activity.loginName);
            // 解析用户信息
            activity.currentUser = UserManager.getInstance().updataUser(!(jsonObject instanceof JSONObject) ? jsonObject.toString()
                    : NBSJSONObjectInstrumentation.toString((JSONObject) jsonObject), activity.currentUser);
            MyApplication.getInstance().setIsForceUpdata(jsonObject.optBoolean("IsUpdate"));

            MyApplication.getInstance().setZhtxUpdate(jsonObject.optBoolean("IsOwnUpdate"));

            new StringBuilder("result = ").append(result).append("  uid = ").append(activity.currentUser.getuId())
                    .append(" msg = ").append(activity.userNameHint);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (businessCode == 1) {
                // 登陆成功
                activity.saveLoginAndEnterMain();
            } else if (businessCode == -2) {
                // 登陆失败
                activity.showTipDialog(activity.userNameHint);
            } else if (businessCode != -1) {
                if (businessCode == 500) {
                    activity.displayToast("服务器繁忙");
                } else {
                    String ssPhone = activity.currentUser.getSsPhone();
                    // The phone is compared with the text "null"; when it matches, the service
                    // number from the app's resources is offered instead.
                    if ("null".equals(ssPhone)) {
                        CommonUtils.showCallDialog(activity, activity.getResources().getString(R.string.serviceTel));
                    } else {
                        CommonUtils.showCallDialog(activity, activity.currentUser.getSsPhone());
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        CommonUtils.process400Error2(activity, statusCode);
    }
}
