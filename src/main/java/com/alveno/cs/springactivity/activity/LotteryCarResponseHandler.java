/*
 * Handles the server reply for the car lottery winner list. On business code 1 it applies the
 * countdown, groups the winners by key and adds one item view per group to the activity's
 * container. Any other code shows the server message as a short toast. A network failure sends the
 * status code to the shared error handler. Both success and failure end by hiding the loading
 * dialog and letting the activity update winner visibility.
 */
package com.alveno.cs.springactivity.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alveno.cs.customview.LottertCarWinnerItem;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;
import com.alveno.cs.springactivity.bean.LotterCarWinner;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

final class LotteryCarResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
  final LotteryCarActivity activity;

  LotteryCarResponseHandler(LotteryCarActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Failure does the same closing steps as the finally block in onSuccess, so the screen looks the
   * same after either outcome.
   */
  public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable)
  {
    CommonUtils.process400Error2(this.activity, statusCode);
    CommonUtils.hideDialogForLoading();
    LotteryCarActivity.updateWinnerVisibility(this.activity);
  }

  public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
  {
    String result = new String(responseBody);
    try {
      String content = ResponseParser.getContentBySuccess(result);
      int code = ResponseParser.getBusinessCode(result);
      String msg = ResponseParser.getRequsetMsg(result);
      // Only code 1 carries a usable content body; other codes use msg, which is read before the
      // branch for that reason.
      if (code == 1) {
        JSONObject jsonObject = new JSONObject(content);
        JSONObject listCar = jsonObject.optJSONObject("listCar");
        String countdown = jsonObject.optString("Countdown");
        // If listCar is absent, optJSONObject gives null and this call throws; the catch below
        // takes it, and the finally block still runs.
        JSONArray resultData = listCar.optJSONArray("ResultData");
        // The countdown is applied before the list check, so it is updated even when no winners
        // come back; optString yields an empty string when the key is missing.
        LotteryCarActivity.setWarmUpTime(this.activity, countdown);
        // A missing or empty ResultData leaves the rows already shown in place.
        if ((resultData != null) && (resultData.length() > 0)) {
          // Old rows are removed only once new rows are known to exist, so the container never
          // mixes old and new rows.
          this.activity.winnerListContainer.removeAllViews();
          this.activity.winners = JSON.parseArray(resultData.toString(),
                  LotterCarWinner.class);
          // getListByKey groups the parsed winners; rows are added in the key order of the
          // returned map.
          Map mapByKey = LotteryCarActivity.getListByKey(this.activity.winners);
          new StringBuilder("ListByKey-->").append(mapByKey.toString());
          Iterator iterator = mapByKey.keySet().iterator();
          while (iterator.hasNext()) {
            String data = (String) iterator.next();
            List winItem = (List) mapByKey.get(data);
            // Each group becomes one item view, built with the activity's context.
            LottertCarWinnerItem itemView = new LottertCarWinnerItem(
                    this.activity.getContext(), winItem);
            this.activity.winnerListContainer.addView(itemView);
          }
        }
      } else
        ToastUtils.showToast(this.activity.getApplicationContext(), msg, Toast.LENGTH_SHORT);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally {
      // This runs on every path through onSuccess, so the dialog is hidden and the winner panel is updated
      // after success, a business error or a parse exception.
      CommonUtils.hideDialogForLoading();
      LotteryCarActivity.updateWinnerVisibility(this.activity);
    }
  }
}
