/*
 * Loads account details into MyAccountManagerActivity. A reply with business code 1 is parsed into
 * accountBean, whose phone, pay-password and extract-card flags are copied onto the current user;
 * its values then drive the phone, pay-password, bank-card and authentication views. Other codes
 * change nothing, and the finally block hides the loading dialog on every path.
 */
package com.alveno.cs.activity;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.MyApplication;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.personal.bean.MyAccountBean;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import org.apache.http.Header;
import org.json.JSONException;

final class MyAccountResponseHandler extends AsyncHttpResponseHandler {
    MyAccountResponseHandler(MyAccountManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
        String s = new String(responseBody);
        try {
            // Only the org.json and fastjson JSONException types are caught; other runtime
            // exceptions, such as a missing current user, still propagate after the finally block.
            if (ResponseParser.getBusinessCode(s) == 1) {
                String s1 = ResponseParser.getContentBySuccess(s);
                activity.accountBean = JSONObject.parseObject(s1, MyAccountBean.class);
                new StringBuilder("userInfo-->").append(s1.toString());
                if (activity.accountBean != null) {
                    UserManager.getInstance().getCurrentUser().setCellPhone(activity.accountBean.CellPhone);
                    UserManager.getInstance().getCurrentUser().setIsHavePayPwd(activity.accountBean.IsHavePayPwd);
                    UserManager.getInstance().getCurrentUser().setIsHaveExtractCard(activity.accountBean.IsHaveExtractCard);
                    activity.setPhone(activity.accountBean.CellPhone);
                    // ModifyPayPswClickListener later passes boundPhone on to the pay-password
                    // screen.
                    activity.boundPhone = activity.accountBean.CellPhone;
                    activity.serviceTel = activity.accountBean.ServiceTel;
                    activity.setPayPsw(activity.accountBean.IsHavePayPwd);
                    // Reads the flag back from the user object, which was set from the same bean
                    // just above.
                    activity.setBankCard(UserManager.getInstance().getCurrentUser().isHaveExtractCard());
                    new StringBuilder("isShouldAlertPwd = ").append(MyApplication.getInstance().isShouldAlertPwd());
                    activity.setAuthentionInfo(activity.accountBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        } finally {
            CommonUtils.hideDialogForLoading();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable) {
        // Failure handling is left wholly to process400Error2, which receives the HTTP status.
        CommonUtils.process400Error2(activity, statusCode);
    }

    final MyAccountManagerActivity activity;
}
