/*
 * Handles the server reply to a delete-order request. On business code 1 it toasts, broadcasts
 * orderChangeStateAction with a list-reload extra and notifies the static
 * OrderActions.delListener. Any other code shows the server's message. Any exception shows a fixed
 * failure toast. The loading dialog is hidden on both success paths, and HTTP failures go to
 * CommonUtils.process400Error2.
 */
package com.alveno.cs.util;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.AppConstants;

import org.apache.http.Header;

final class DeleteOrderHandler extends AsyncHttpResponseHandler {
    final Activity activity;

    DeleteOrderHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        String json=new String(bytes);
        new StringBuilder("json-->").append(json.toString());
        try{
            int code=ResponseParser.getBusinessCode(json);
            if(code==1){
                Toast.makeText(activity.getApplicationContext(), "已成功放入订单回收站", Toast.LENGTH_LONG).show();
                Intent intent=new Intent();
                // Carries shouldLoadList set to true, which the same action sent by
                // ChangeOrderStateHandler does not include.
                intent.putExtra("shouldLoadList", true);
                intent.setAction(AppConstants.orderChangeStateAction);
                activity.sendBroadcast(intent);
                // Static and shared across handlers; when it is null the broadcast is still sent.
                if (OrderActions.delListener != null)
                    OrderActions.delListener.onDelSuccess();
            }else{
                String requsetMsg=ResponseParser.getRequsetMsg(json);
                ToastUtils.showToast(activity,requsetMsg);
            }
        }catch(Exception e){
            ToastUtils.showToast(activity, "加入失败");
        }finally {
            CommonUtils.hideDialogForLoading();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        CommonUtils.process400Error2(activity, statusCode);
    }
}
