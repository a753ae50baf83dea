/*
 * Processes the automatic login reply received while the guide screen is showing. Fields of the
 * returned content are copied into the activity's token and current user, and the application's
 * two update flags are set. The finally block then shows the server message for any code other
 * than 1 and always passes the code to openNextPage. A transport failure reports the status and
 * calls openNextPage with -1, so the guide moves on in every case.
 */
package com.alveno.cs.activity;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.MyApplication;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动登录请求处理类
 *
 */
final class GuideResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {


    final GuideActivity activity;

    GuideResponseHandler(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        String result = new String(responseBody);
        // Starts at -1 so that a parse failure before the code is read still reaches
        // openNextPage as -1, the same value onFailure passes.
        int businessCode = -1;
        // Stays empty when parsing fails before the message is read, so the toast in finally then
        // shows an empty text.
        String msg = "";
        try {
            businessCode = ResponseParser.getBusinessCode(result);
            msg = ResponseParser.getRequsetMsg(result);
            String content = ResponseParser.getContentBySuccess(result);
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(content);

            // The opt getters return empty text, 0 or false for missing keys and do not throw, so
            // an incomplete content object still fills the user.
            activity.token = jsonObject.optString("token");
            activity.currentUser.setuId(jsonObject.optInt("uid"));
            activity.currentUser.setSsId(jsonObject.optInt("ssid"));
            activity.currentUser.setProvinceId(jsonObject.optInt("provinceId"));
            activity.currentUser.setCityId(jsonObject.optInt("cityId"));
            activity.currentUser.setDistriceId(jsonObject.optInt("districeId"));
            activity.currentUser.setSupmarketId(jsonObject.optInt("supmarketId"));
            activity.currentUser.setSsName(jsonObject.optString("ssName"));
            activity.currentUser.setSsPhone(jsonObject.optString("ssphone"));
            activity.currentUser.setSupermarketName(jsonObject.optString("supermarketName"));

            new StringBuilder("guide ").append(jsonObject.optBoolean("IsHavePayPwd"));
            activity.currentUser.setIsHavePayPwd(jsonObject.optBoolean("IsHavePayPwd"));
            activity.currentUser.setIsHaveExtractCard(jsonObject.optBoolean("IsHaveExtractCard"));
            String cellPhone = jsonObject.optString("CellPhone");
            activity.currentUser.setCellPhone(cellPhone);
            int accountType = jsonObject.optInt("AccountType");

            activity.currentUser.setAccountType(accountType);

            MyApplication.getInstance().setIsForceUpdata(jsonObject.optBoolean("IsUpdate"));

            MyApplication.getInstance().setZhtxUpdate(jsonObject.optBoolean("IsOwnUpdate"));
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Every code other than 1 shows msg before navigation, including the -1 left by an
            // early parse failure.
            if (businessCode != 1) {
                activity.displayToast(msg);
            }
            activity.openNextPage(businessCode);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        CommonUtils.process400Error2(activity, statusCode);
        // 执行跳转动作
        activity.openNextPage(-1);
    }
}
