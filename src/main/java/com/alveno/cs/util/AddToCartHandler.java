/*
 * Handles the server reply to an add-to-cart request. A success callback reads the business code
 * through ResponseParser. On code 1 it confirms with a toast, schedules the cart screen, marks the
 * cart data for reloading and, when needed, updates the shared goods count and broadcasts it. Any
 * other code shows the server's message. Both success paths end by hiding the shared loading
 * dialog, and HTTP failures are passed to CommonUtils.process400Error2.
 */
package com.alveno.cs.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.activity.CarActivity;

import org.apache.http.Header;
import org.json.JSONObject;

final class AddToCartHandler extends AsyncHttpResponseHandler {
    /**
     * Used for toasts, resources, starting the cart screen and sending the broadcast.
     */
    final Activity activity;

    AddToCartHandler(Activity activity) {
        this.activity=activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        String json=new String(bytes);
        new StringBuilder("json-->").append(json.toString());
        try{
            // Read before the content so that a reply whose code is not 1 never has its content
            // parsed as JSON.
            int code=ResponseParser.getBusinessCode(json);
            String content=ResponseParser.getContentBySuccess(json);
            if(code==1){
                // Parsed before the toast, so content that is not a JSON object goes to the catch
                // and shows only the failure toast.
                JSONObject obj=new JSONObject(content);
                ToastUtils.showToast(activity, activity.getResources().getString(R.string.buyagain_sucess), Toast.LENGTH_SHORT);
                // the cart opens a second later, while the main thread goes on and shows the toast
                final Intent cart = new Intent(activity, CarActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.startActivity(cart);
                    }
                }, 1000);
                // Read after the toast and the delayed launch are queued, so a missing inventory
                // field still opens the cart but also shows the failure toast from the catch.
                int inventory=obj.getInt("inventory");
                MyApplication application=MyApplication.getInstance();
                application.setShouldLoadCarData(true);
                int oldgoodcount=application.getGoodsCount();
                // The count changes only for a positive inventory that differs from the stored
                // count; for example, a stored count of 3 and an inventory of 5 stores 5 and
                // broadcasts, while 0 or 3 sends nothing.
                if(inventory>0&&inventory!=oldgoodcount) {
                    application.setGoodsCount(inventory);
                    Intent intent = new Intent();
                    intent.setAction(AppConstants.shopCarNumBroadAction);
                    activity.sendBroadcast(intent);
                }
            }else{
                String requestMsg=ResponseParser.getRequsetMsg(json);
                ToastUtils.showToast(activity,requestMsg);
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
