/*
 * Handles the server reply to an order state change for a given operation type. On business code 1
 * it first broadcasts orderChangeStateAction and then branches on the operation: 1 and 4 mark
 * personal data for reloading and toast, 3 opens the quick payment screen, 2 toasts and may show a
 * gift dialog, and any other value shows the generic error. It then notifies the static
 * OrderActions.stateListener. Other codes show the server message, or the generic error when it is
 * empty. The loading dialog is hidden in every case.
 */
package com.alveno.cs.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.activity.QuickPaymentActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class ChangeOrderStateHandler extends AsyncHttpResponseHandler {
    final Activity activity;
    /**
     * Chooses the branch in the switch below and decides the flag passed to stateListener.
     */
    final int operationType;
    /**
     * When true, the activity finishes after the payment screen starts; this is read only for
     * operation 3.
     */
    final boolean finishAfter;

    ChangeOrderStateHandler(Activity activity, int operationType, boolean finishAfter) {
        this.activity = activity;
        this.operationType = operationType;
        this.finishAfter = finishAfter;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        String json = new String(bytes);
        new StringBuilder("订单变化-->json").append(json.toString());
        try {
            int businessCode = ResponseParser.getBusinessCode(json);
            String content = ResponseParser.getContentBySuccess(json);
            String requsetMsg = ResponseParser.getRequsetMsg(json);
            if (businessCode == 1) {
                // Content that is not a JSON object throws JSONException here, before the
                // broadcast, so such a reply only hides the loading dialog.
                JSONObject object = new JSONObject(content);
                Intent intent = new Intent();
                intent.setAction(AppConstants.orderChangeStateAction);
                // Sent before the switch, so receivers hear of the change even when the operation
                // type falls to the default error toast.
                activity.sendBroadcast(intent);

                switch (operationType) {
                    case 1:
                    case 4:
                        MyApplication.getInstance().setShouldLoadPerson(true);
                        Toast.makeText(activity.getApplicationContext(), "操作成功", Toast.LENGTH_LONG).show();
                        break;
                    case 3:
                        MyApplication.getInstance().setShouldLoadPerson(true);
                        // optString returns an empty string for a missing key, so the payment
                        // screen always receives all three extras.
                        String orderNum = object.optString("OrderMoney");
                        String combinePayNumber = object.optString("CombinePayNumber");
                        String isWeipay = object.optString("response");
                        Intent paintent = new Intent(activity, QuickPaymentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("OrderMoney", orderNum);
                        bundle.putString("CombinePayNumber", combinePayNumber);
                        bundle.putString("response", isWeipay);
                        paintent.putExtras(bundle);
                        activity.startActivity(paintent);
                        if (finishAfter) {
                            // Called after startActivity, so the payment screen is already
                            // launched when this activity closes.
                            activity.finish();
                        }
                        break;
                    case 2:
                        Toast.makeText(activity.getApplicationContext(), "操作成功", Toast.LENGTH_LONG).show();
                        // A second parse of the same content; object above already holds the same
                        // fields.
                        JSONObject jsObj = new JSONObject(content);
                        // Defaults to -1 when absent, so only a code of 1 or 2 builds the gift
                        // dialog, with a null listener, type 1 and the threshold amount, and hands
                        // it on with the code and prize name.
                        int bigBagCode = jsObj.optInt("bigBagCode", -1);
                        if (bigBagCode == 2 || bigBagCode == 1) {
                            String prizeSatisfyAmount = jsObj.optString("prizeSatisfyAmount");
                            String prizeName = jsObj.optString("prizeName");
                            Dialog dialog = DialogUtils.getSureReceiveGiftDialog(activity, null, 1, prizeSatisfyAmount);
                            OrderActions.showBigGiftDialog(activity, dialog, bigBagCode, prizeName);
                        }
                        break;
                    default:
                        Toast.makeText(activity.getApplicationContext(),
                                "" + activity.getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
                        break;
                }

                // The listener is a static field of OrderActions, so it is shared by every
                // handler; it receives true only when operationType is 2.
                if (OrderActions.stateListener != null)
                    OrderActions.stateListener.onChangeSuccess(2 == operationType);
            } else

            {
                if (!TextUtils.isEmpty(requsetMsg)) {
                    Toast.makeText(activity.getApplicationContext(), requsetMsg, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity.getApplicationContext(),
                            "" + activity.getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally

        {
            CommonUtils.hideDialogForLoading();
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        CommonUtils.process400Error2(activity, statusCode);
    }
}
