/*
 * Handles the reply to a catalogue request for BaseSecondActivity. On success it parses the
 * resultData array into FirstCatalogue entries, appends them to the activity's firstCatalogues and
 * sets a new CategoryAdapter2 on leftList. On a parse error or a failed request it shows
 * noGoodsLayout instead. Each outcome sets the three layouts so that secondCatalogueLayout or
 * noGoodsLayout is the one visible, and noInternetLayout is always hidden.
 */
package com.alveno.cs.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.adapter.CategoryAdapter2;
import com.alveno.cs.entity.FirstCatalogue;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;

final class BaseSecondResponseHandler extends AsyncHttpResponseHandler {
    BaseSecondResponseHandler(BaseSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
        String s = new String(responseBody);
        new StringBuilder("json--BaseSecon-->").append(s.toString());
        try {
            String contentBySuccess = ResponseParser.getContentBySuccess(s);
            // The catalogue layout is shown before the JSON is parsed; if parsing throws, the
            // catch block switches back to noGoodsLayout.
            activity.noInternetLayout.setVisibility(View.GONE);
            activity.noGoodsLayout.setVisibility(View.GONE);
            activity.secondCatalogueLayout.setVisibility(View.VISIBLE);
            JSONArray jsonArray = NBSJSONObjectInstrumentation.init(contentBySuccess).getJSONArray("resultData");
            List list = JSON.parseArray(NBSJSONArrayInstrumentation.toString(jsonArray), FirstCatalogue.class);
            // Entries are appended rather than replacing earlier ones, so a second successful
            // reply adds to the same list.
            activity.firstCatalogues.addAll(list);
            activity.leftAdapter = new CategoryAdapter2(activity, activity.firstCatalogues);
            activity.leftList.setAdapter(activity.leftAdapter);
        } catch (Exception e) {
            e.printStackTrace();
            activity.noInternetLayout.setVisibility(View.GONE);
            activity.noGoodsLayout.setVisibility(View.VISIBLE);
            activity.secondCatalogueLayout.setVisibility(View.GONE);
            return;
        } finally {
            // Runs on both the success path and the exception path, so the loading dialog is
            // hidden either way.
            CommonUtils.hideDialogForLoading();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable) {
        activity.noInternetLayout.setVisibility(View.GONE);
        activity.noGoodsLayout.setVisibility(View.VISIBLE);
        activity.secondCatalogueLayout.setVisibility(View.GONE);
        CommonUtils.process400Error2(activity, statusCode);
    }

    final BaseSecondActivity activity;
}
