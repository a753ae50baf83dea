/*
 * Fetches the city list for the chosen province in BankCityActivity and fills its cityList and
 * adapter. The ResultData array of a successful response is parsed into BankCity objects that
 * replace the current cities. A failure sets the empty layout's error type and reports through
 * showError and onRequestFailed.
 */
package com.alveno.cs.personal.activity;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.personal.bean.BankCity;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

final class BankCityHandler extends AsyncHttpResponseHandler
{
    final BankCityActivity activity;
    
    BankCityHandler(BankCityActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable error)
    {
        // A city failure sets error type 1, while success and BankProvinceHandler's failure set 3.
        activity.emptyLayout.setErrorType(1);
        (new StringBuilder("bankActivity = ")).append(statusCode).append("------").append(error.toString());
        // A city failure passes 2 here, and BankProvinceHandler passes 1. onRequestFailed then gets
        // the HTTP status.
        activity.showError(2);
        activity.onRequestFailed(statusCode);
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], byte responseBody[])
    {
        // Error type 3 is set before parsing, so it stays set even if the body fails to parse.
        activity.emptyLayout.setErrorType(3);
        String s = new String(responseBody);
        try
        {
            JSONArray resultData = NBSJSONObjectInstrumentation.init(ResponseParser.getContentBySuccess(s)).getJSONArray("ResultData");
            List list = JSON.parseArray(!(resultData instanceof JSONArray) ? resultData.toString() : NBSJSONArrayInstrumentation.toString((JSONArray)resultData), BankCity.class);
            // Cities are cleared only after parsing succeeds, so a bad body keeps the old list; no
            // loading dialog is hidden in this handler.
            activity.cityList.clear();
            activity.cityList.addAll(list);
            activity.cityAdapter.notifyDataSetChanged();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        catch (com.alibaba.fastjson.JSONException e)
        {
            e.printStackTrace();
        }
    }
}
