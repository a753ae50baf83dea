/*
 * Handles the shake prize reply. On success it stores the server message in pageTitle and passes
 * the code and PrizeNumber to showPrizeResult. On a network failure it stops a running center
 * animation, re-enables shaking and reports the status code.
 */
package com.alveno.cs.springactivity.activity;

import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class SpringShake2PrizeHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{
  final SpringShakeActivity2 activity;

  SpringShake2PrizeHandler(SpringShakeActivity2 activity)
  {
    this.activity = activity;
  }

  public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable)
  {
    new StringBuilder("throwable = ").append(throwable.toString());
    // The null check covers a failure that arrives before message 1 ever set centerAnimation.
    if ((this.activity.centerAnimation != null) && (this.activity.centerAnimation.isRunning()))
    {
      this.activity.centerAnimation.stop();
    }
    // Shaking is re-enabled before the error is reported, so the user can retry.
    SpringShakeActivity2.enableShake(this.activity);
    CommonUtils.process400Error2(this.activity, statusCode);
  }

  public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
  {
    String str = new String(responseBody);
    try
    {
      String content = ResponseParser.getContentBySuccess(str);
      int code = ResponseParser.getBusinessCode(str);
      // The server message is stored in pageTitle before showPrizeResult runs.
      this.activity.pageTitle = ResponseParser.getRequsetMsg(str);
      JSONObject jsonObject = new JSONObject(content);
      // optInt gives 0 when PrizeNumber is absent, so showPrizeResult still receives a number.
      SpringShakeActivity2.showPrizeResult(this.activity, code, jsonObject
                      .optInt("PrizeNumber"));
      return;
    }
    catch (JSONException e)
    {
      // On a JSON error showPrizeResult is not called; shaking is re-enabled all the same.
      e.printStackTrace();
      SpringShakeActivity2.enableShake(this.activity);
    }
  }
}
