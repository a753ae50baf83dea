/*
 * Loads the hot shop list for SearchActivity. On business code 1, the HotShop array in the content
 * is parsed into ShopInfo objects and appended to the activity's shops. The supplier adapter is
 * refreshed only if the supplier grid is visible. HTTP failures go to
 * CommonUtils.process400Error2.
 */
package com.alveno.cs.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.entity.ShopInfo;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SearchHotShopHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final SearchActivity activity;

    SearchHotShopHandler(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = new String(responseBody);
        try {
            int code = ResponseParser.getBusinessCode(result);
            ResponseParser.getRequsetMsg(result);
            if (code == 1) {
                JSONObject hotShopObject = NBSJSONObjectInstrumentation.init(ResponseParser.getContentBySuccess(result));
                // The array is written back to JSON text and reparsed with fastjson. The
                // instanceof check picks the instrumentation's toString whenever the value is an
                // org.json JSONArray.
                List<ShopInfo> hotShopList = JSON.parseArray((!(hotShopObject.getJSONArray("HotShop") instanceof JSONArray) ? hotShopObject.getJSONArray("HotShop").toString() : NBSJSONArrayInstrumentation.toString(hotShopObject.getJSONArray("HotShop"))), ShopInfo.class);
                // addAll appends, so each successful response adds to the shops already present
                // rather than replacing them.
                this.activity.shops.addAll(hotShopList);
                // When the grid is not visible, the shops are still added but the adapter is not
                // notified here.
                if (this.activity.supplierGrid.getVisibility() == View.VISIBLE) {
                    this.activity.supplierAdapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        } finally {
            // finally hides the loading dialog after success, after a parse error from either JSON
            // library, and after a non-1 code alike.
            CommonUtils.hideDialogForLoading();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        CommonUtils.process400Error2(this.activity, statusCode);
    }
}
