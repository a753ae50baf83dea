/*
 * Loads the contact and recommended goods shown after an order is submitted. On business code 1 it
 * reads "AppLinkMan" and "RecomeGoodList". When both are present, the contact name, the address
 * and the goods parsed by fastjson into SupplierHomeGoodsitemBean go to showLinkManInfo. Otherwise
 * the empty-goods layout is shown and the goods list is cleared. Other business codes leave the
 * screen as it is, and HTTP failures go to process400Error2.
 */
package com.alveno.cs.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.homefragment.bean.SupplierHomeGoodsitemBean;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交订单返回推荐产品
 *
 */
final class SureOrderRecommendHandler extends AsyncHttpResponseHandler {
    final SureOrderSuccessActivity activity;

    SureOrderRecommendHandler(SureOrderSuccessActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], byte responseBody[])
    {
        // hotGoodsList is stopped before any parsing, so this happens on every successful reply,
        // including ones that fail to parse.
        activity.hotGoodsList.stop();
        String s1;
        String s = new String(responseBody);
        new StringBuilder("sureOrderSucess--json-->").append(s.toString());
        try
        {
            s1 = ResponseParser.getContentBySuccess(s);
            if(ResponseParser.getBusinessCode(s) == 1)
            {
                JSONObject jsonobject = NBSJSONObjectInstrumentation.init(s1);
                JSONObject jsonobject1 = jsonobject.optJSONObject("AppLinkMan");
                JSONArray jsonarray = jsonobject.optJSONArray("RecomeGoodList");
                // optJSONObject and optJSONArray return null when a key is missing or has the
                // wrong type. In either case the empty state below is shown.
                if(jsonobject1 != null && jsonarray != null)
                {
                    String s4 = jsonobject1.optString("Linkman");
                    String s5 = jsonobject1.optString("ReceiptAddress");
                    List list = JSON.parseArray(!(jsonarray instanceof JSONArray) ? jsonarray.toString() : NBSJSONArrayInstrumentation.toString((JSONArray) jsonarray), SupplierHomeGoodsitemBean.class);
                    activity.showLinkManInfo(s4, s5, list);
                } else
                {
                    activity.noGoodsLayout.setVisibility(View.VISIBLE);
                    activity.hotGoodsList.setVisibility(View.GONE);
                    activity.goodsList.clear();
                    activity.goodsAdapter.notifyDataSetChanged();
                }
            }
        }
        catch(JSONException jsonexception)
        {
            // An org.json error shows the same empty state as missing keys. A fastjson error only
            // prints, which leaves the previous goods on screen.
            jsonexception.printStackTrace();
            activity.noGoodsLayout.setVisibility(View.VISIBLE);
            activity.hotGoodsList.setVisibility(View.GONE);
            activity.goodsList.clear();
            activity.goodsAdapter.notifyDataSetChanged();
            // The return inside this catch still runs the finally block, so the loading dialog is
            // hidden on every path through onSuccess.
            return;
        }
        catch(com.alibaba.fastjson.JSONException e)
        {
            e.printStackTrace();
        }
        finally
        {
            CommonUtils.hideDialogForLoading();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable) {
        CommonUtils.process400Error2(activity, statusCode);
    }
}
