/*
 * Handles the service station data request made from the login screen for one chosen station.
 * Codes 0 and 1 store the returned content, clear the change-station flag, open the main screen
 * and finish the login activity. Code 2 shows a no-station toast, and other codes do nothing. Any
 * exception while parsing or storing shows a network error toast.
 */
package com.alveno.cs.activity;

import com.alveno.cs.MyApplication;
import com.alveno.cs.homefragment.bean.ServiceStationBean;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.homefragment.util.Logger;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.PreferenceUtils;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;

import org.apache.http.Header;

/**
 * 获取服务站数据请求处理类
 *
 *
 */
final class LoginStationResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final LoginActivity activity;
    final ServiceStationBean station;

    LoginStationResponseHandler(LoginActivity activity, ServiceStationBean station) {
        this.activity = activity;
        this.station = station;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        CommonUtils.hideDialogForLoading();
        String result = new String(responseBody);
        try {
            switch (ResponseParser.getBusinessCode(result)) {
                case 0:
                case 1:
                {
                    // The two-argument form is called with false here, unlike the one-argument
                    // calls in the other handlers.
                    String json = ResponseParser.getContentBySuccess(result, false);
                    Logger.log("--------获取的数据--->" + json);
                    MyApplication.getInstance().setIsChangeStation(false);
                    // The content is saved as a string in preferences under station.ParamStr, so
                    // each success overwrites that station's earlier data.
                    PreferenceUtils.putString(activity, station.ParamStr, json);
                    ActivityNavigator.turnToActivity(activity, MainActivity.class, null);
                    activity.finish();
                    break;
                }
                case 2: {
                    ToastUtils.showToast(activity, "抱歉，你附近暂无可浏览的服务站，请登录");
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(activity, "网络错误...");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        CommonUtils.process400Error2(activity, statusCode);
    }
}
