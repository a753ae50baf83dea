/*
 * Fetches the province list for BankCityActivity and fills its provinceList and adapter. This is
 * the step before BankCityItemClickListener takes a province tap and cities are loaded. On
 * success, the ResultData array is parsed into BankProvince objects that replace the current list.
 * On failure, the empty layout is set to error type 3 and the error is reported through showError
 * and onRequestFailed.
 */
package com.alveno.cs.personal.activity;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.personal.bean.BankProvince;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

final class BankProvinceHandler extends AsyncHttpResponseHandler
{
    final BankCityActivity activity;
    
    BankProvinceHandler(BankCityActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable error)
    {
        // Both callbacks here set error type 3, while a city failure in BankCityHandler sets 1.
        activity.emptyLayout.setErrorType(3);
        (new StringBuilder("bankActivity = ")).append(statusCode).append("------").append(error.toString());
        // A province failure passes 1, while BankCityHandler passes 2. onRequestFailed receives the
        // HTTP status.
        activity.showError(1);
        activity.onRequestFailed(statusCode);
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], byte responseBody[])
    {
        activity.emptyLayout.setErrorType(3);
        String s = new String(responseBody);
        try
        {
            // Parsing finishes before provinceList is cleared, so a malformed body throws first
            // and the old provinces stay; errors are only printed.
            JSONArray resultData = NBSJSONObjectInstrumentation.init(ResponseParser.getContentBySuccess(s)).getJSONArray("ResultData");
            List list = JSON.parseArray(!(resultData instanceof JSONArray) ? resultData.toString() : NBSJSONArrayInstrumentation.toString((JSONArray)resultData), BankProvince.class);
            activity.provinceList.clear();
            activity.provinceList.addAll(list);
            activity.provinceAdapter.notifyDataSetChanged();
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
