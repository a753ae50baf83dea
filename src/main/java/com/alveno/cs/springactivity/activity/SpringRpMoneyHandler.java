/*
 * Handles the red package reply. It reads the code, message and RpMoney and hands them to
 * SpringActivity.showRedPackageResult, which decides what to show. A network failure goes to the
 * shared status-code handler.
 */
package com.alveno.cs.springactivity.activity;

import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class SpringRpMoneyHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{
  final SpringActivity activity;

  SpringRpMoneyHandler(SpringActivity activity)
  {
    this.activity = activity;
  }

  public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable)
  {
    CommonUtils.process400Error2(activity, statusCode);
  }

  public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
  {
    // The loading dialog is hidden first, so it closes even when parsing fails.
    CommonUtils.hideDialogForLoading();
    String str = new String(responseBody);
    try
    {
      int code = ResponseParser.getBusinessCode(str);
      String msg = ResponseParser.getRequsetMsg(str);
      // This uses the two-argument getContentBySuccess with false, unlike the one-argument calls
      // in the sibling handlers.
      JSONObject jsonObject = new JSONObject(ResponseParser.getContentBySuccess(str, false));
      // optString yields an empty string when RpMoney is absent, so the result call still gets a
      // non-null value.
      String RpMoney = jsonObject.optString("RpMoney");
      SpringActivity.showRedPackageResult(activity, code, msg, RpMoney);
    }
    catch (JSONException e){
        // On a JSON error showRedPackageResult is not called; a toast tells of the error.
        e.printStackTrace();
        ToastUtils.showToast(activity, "服务器繁忙...");
    }
  }
}
