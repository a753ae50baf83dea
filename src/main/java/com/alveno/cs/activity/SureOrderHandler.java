/*
 * Loads the confirm-order data for SureOrderActivity. On business code 1, fastjson maps the
 * content to JavaSureOrderInfo and its goods fill the cart and image list. The "usableCoupons"
 * string is then stored, and price, supermarket info and the payment dialog are built from that
 * state. Code -1 hides the content, shows the message as a toast and finishes the activity. Any
 * other code only clears isLoading and the loading dialog. An HTTP failure shows a timeout layout
 * whose retry text reloads the data through SureOrderRetryListener.
 */
package com.alveno.cs.activity;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.agent.VdsAgent;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.entity.JavaSureOrderInfo;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载确认订单数据
 *
 */
final class SureOrderHandler extends AsyncHttpResponseHandler {
    final SureOrderActivity activity;

    SureOrderHandler(SureOrderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], byte responseBody[])
    {
        // isLoading is cleared first so a retry tap handled by SureOrderRetryListener can start a
        // new load once this reply has arrived.
        activity.isLoading = false;
        CommonUtils.hideDialogForLoading();
        String s = new String(responseBody);
        String s1;
        int j;
        try
        {
            s1 = ResponseParser.getContentBySuccess(s, false);
            j = ResponseParser.getBusinessCode(s);
            if(j != 1) {
                if (j == -1) {
                    String s2 = ResponseParser.getRequsetMsg(s);
                    activity.noInternetLayout.setVisibility(View.GONE);
                    activity.contentLayout.setVisibility(View.GONE);
                    Toast mytoast = Toast.makeText(activity, s2, Toast.LENGTH_SHORT);
                    if(mytoast instanceof Toast) {
                        VdsAgent.showToast((Toast) mytoast);
                    } else {
                        mytoast.show();
                    }
                    activity.finish();
                }
            } else {
                JSONObject jsonobject = NBSJSONObjectInstrumentation.init(s1);
                if(!(jsonobject instanceof JSONObject)){
                    jsonobject.toString();
                }else{
                    NBSJSONObjectInstrumentation.toString(((JSONObject) jsonobject));
                }
                // The JSON text is serialised through NBSJSONObjectInstrumentation and parsed by
                // fastjson into JavaSureOrderInfo. A fastjson parse error is caught by the second
                // catch below.
                String orderJson = "";
                if(!(jsonobject instanceof JSONObject)){
                    orderJson = jsonobject.toString();
                }else{
                    orderJson = NBSJSONObjectInstrumentation.toString(((JSONObject) jsonobject));
                }
                JavaSureOrderInfo sureOrderInfo = JSON
                        .parseObject(orderJson, JavaSureOrderInfo.class);
                activity.orderInfo = sureOrderInfo;
                new StringBuilder("确认订单页返回数据")
                        .append(
                                !(jsonobject instanceof JSONObject) ? jsonobject
                                        .toString()
                                        : NBSJSONObjectInstrumentation
                                        .toString(((JSONObject) jsonobject)));
                // Goods are appended to cartShopGoods only when the list is non-empty.
                // shopGoodsList and the static image list take the new list in every case.
                List goods = activity.orderInfo.goods;
                if (goods.size() > 0) {
                    activity.cartShopGoods.addAll(goods);
                }
                activity.shopGoodsList = goods;
                SureOrderActivity.goodsImageList.setDatas(goods);
                // For example, the summary reads "共3种  >" when getDatasSize returns 3.
                activity.sumText.setText("共" + SureOrderActivity.goodsImageList.getDatasSize(goods) + "种  >");
                // The coupons string is read from the raw JSON object, not from orderInfo, and is
                // stored as goodsIdsJson.
                String s3 = jsonobject.optString("usableCoupons");
                activity.goodsIdsJson = s3;
                // These run only after orderInfo, shopGoodsList and goodsIdsJson are assigned
                // above.
                SureOrderActivity.initPriceInfo(activity);
                SureOrderActivity.showSupermarketInfo(activity);
                activity.showPayMentDialog();
            }
        } catch(JSONException jsonexception) {
            jsonexception.printStackTrace();
        } catch(com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        CommonUtils.hideDialogForLoading();
        // A status equal to AppConstants.request_clienterror is handled as the account being signed in
        // on another phone. The activity is then posted to its handler after 100 ms.
        if(statusCode == AppConstants.request_clienterror) {
            activity.displayToast("您的账户已在其他手机登录！");
            // A new Message with only obj set is posted, so the handler receives the activity as
            // its obj.
            Message message = new Message();
            message.obj = activity;
            activity.handler.sendMessageDelayed(message, 100L);
        } else {
            Toast mytoast = Toast.makeText(activity,activity.getResources().getString(R.string.error),Toast.LENGTH_LONG);
            if (mytoast instanceof Toast){
                VdsAgent.showToast((Toast) mytoast);
            } else {
                mytoast.show();
            }
            error.toString();
            // Only the timeout layout stays visible. Its retry text gets a
            // listener bound to this handler.
            activity.noInternetLayout.setVisibility(View.GONE);
            activity.contentLayout.setVisibility(View.GONE);
            activity.timeoutLayout.setVisibility(View.VISIBLE);
            // Each failure sets a new listener, which replaces any earlier one on retryText.
            activity.retryText.setOnClickListener(new SureOrderRetryListener(this));
        }
    }
}
