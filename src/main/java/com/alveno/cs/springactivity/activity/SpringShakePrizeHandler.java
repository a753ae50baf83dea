/*
 * Handles the shake prize reply. Both outcomes first set canShake back to true. Success stores the
 * message and lottery count on the activity and passes the code, prize number and message to
 * showPrizeResult. Failure reports the status code.
 */
package com.alveno.cs.springactivity.activity;

import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class SpringShakePrizeHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{
  final SpringShakeActivity activity;

  SpringShakePrizeHandler(SpringShakeActivity activity)
  {
    this.activity = activity;
  }

  public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable)
  {
    activity.canShake = true;
    CommonUtils.process400Error2(activity, statusCode);
  }

  public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
  {
    // canShake is reset before parsing, so a reply that fails to parse still lets the user shake
    // again.
    activity.canShake = true;
    String str = new String(responseBody);
    try
    {
        String content = ResponseParser.getContentBySuccess(str);
        int code = ResponseParser.getBusinessCode(str);
        // The message and the lottery count are stored on the activity before showPrizeResult reads
        // them.
        activity.shakeTip = ResponseParser.getRequsetMsg(str);
        JSONObject jsonObject = new JSONObject(content);
        // optInt yields 0 for a missing PrizeNumber or LotteryCounts, so both fields always get a
        // number.
        int prizeNumber = jsonObject.optInt("PrizeNumber");
        activity.lotteryCount = jsonObject.optInt("LotteryCounts");
        SpringShakeActivity.showPrizeResult(activity, code, prizeNumber, activity.shakeTip);
    }
    catch (JSONException e){
        e.printStackTrace();
    }

  }
}
