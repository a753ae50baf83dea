/*
 * Handles the server's reply to an add-to-cart post made by AddToCartDialog. A business code of 1
 * counts as success: the returned inventory updates the dialog's badge and the app-wide goods
 * count, and a broadcast goes out when that count changes. Code 500 is silent and other codes show
 * the server message. The dialog's listener hears every reply that parses, and the loading dialog
 * is closed on every path.
 */
package com.alveno.cs.customview;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class AddToCartResponseHandler extends AsyncHttpResponseHandler {
    /**
     * Source of the context, the badge and the listener; the handler only reads it.
     */
    final AddToCartDialog dialog;

    AddToCartResponseHandler(AddToCartDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Decodes with the platform default charset.
        String ssr = new String(responseBody);
        try {
            String resultContent = ResponseParser.getContentBySuccess(ssr);
            String msg = ResponseParser.getRequsetMsg(ssr);
            int businessCode = ResponseParser.getBusinessCode(ssr);
            // The code is compared as text, so 1 and 500 are matched by their decimal form.
            String code = businessCode + "";
            if (code.equals("1")) {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(resultContent);
                Toast toast = Toast.makeText(dialog.context, "成功加入进货单", Toast.LENGTH_SHORT);
                VdsAgent.showToast(toast);
                // A content string without an int inventory throws JSONException. That skips the
                // badge, the broadcast and the listener, but the loading dialog still closes.
                int inventory = jsonObject.getInt("inventory");

                //如果是从二级页面选择商品的，购物车数量也得更新
                if (dialog.cartCountText != null) {
                    dialog.cartCountText.setText(String.valueOf(inventory));
                    ((View) dialog.cartCountText.getParent()).setVisibility(View.VISIBLE);
                }

                MyApplication app = MyApplication.getInstance();
                app.setShouldLoadCarData(true);
                //当前商品数量
                int localCount = app.getGoodsCount();
                //刷新本地当前商品数量
                if (inventory <= 0 || inventory == localCount) {//当前的数值是0的值或者相等的时候，无需通知
                } else {
                    app.setGoodsCount(inventory);
                    Intent intent = new Intent();
                    intent.setAction(AppConstants.shopCarNumBroadAction);
                    dialog.context.sendBroadcast(intent);
                }

            } else if (code.equals("500")) {
                // 500 时不提示
            } else {
                Toast toast = Toast.makeText(dialog.context, msg, Toast.LENGTH_SHORT);
                VdsAgent.showToast(toast);
            }

            //点击事件执行结束之后，调用此事件
            if (dialog.hotGoodsListener != null) {
                // Reached for code 1, code 500 and every other code alike, so the listener must
                // check the code itself.
                dialog.hotGoodsListener.onAddGoodSuccess(Integer.parseInt(code), msg, resultContent);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            CommonUtils.hideDialogForLoading();//取消对话框
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Network or HTTP failures show a fixed message and never reach the listener.
        Toast toast = Toast.makeText(dialog.context, "服务器繁忙...", Toast.LENGTH_SHORT);
        VdsAgent.showToast(toast);
        CommonUtils.hideDialogForLoading();//取消对话框
    }

}
