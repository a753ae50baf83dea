/*
 * Parses the city list response for SelectCityActivity. On HTTP 200 it unwraps the body with
 * ResponseParser.getContentBySuccess, reads the resultData array and appends one map per city with
 * the keys CityId, CityName and CityCode. It then sends message 1 to activity.handler, which hides
 * the loading dialog and builds the adapter.
 */
package com.alveno.cs.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.util.ResponseParser;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the city list into activity.cityItems and always notifies activity.handler, except on a
 * non-200 status.
 */
final class SelectCityResponseHandler extends AsyncHttpResponseHandler {

    final SelectCityActivity activity;

    SelectCityResponseHandler(SelectCityActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int stateCode, Header[] header, byte[] body) {
        // This path returns without messaging the handler, so neither the dialog hiding nor the
        // adapter setup in SelectCityHandler runs.
        if (stateCode != 200) {
            return;
        }
        String content = new String(body);
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(ResponseParser.getContentBySuccess(content));
            // optJSONArray returns null when resultData is missing or not an array, and then no
            // rows are added.
            JSONArray jsonArray = jsonObject.optJSONArray("resultData");
            if (jsonArray != null) {
                // Rows are appended one at a time, so a JSONException on row i keeps rows 0 to i-1
                // in cityItems.
                for (int i = 0; i < jsonArray.length(); i++) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("CityId", "" + jsonArray.getJSONObject(i).getString("CityId"));
                    map.put("CityName", jsonArray.getJSONObject(i).getString("CityName"));
                    map.put("CityCode", jsonArray.getJSONObject(i).getString("CityCode"));
                    activity.cityItems.add(map);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs after a JSONException as well, so the dialog is hidden and any rows parsed so
            // far are shown.
            activity.handler.sendEmptyMessage(1);
        }
    }

    @Override
    public final void onFailure(int stateCode, Header[] header, byte[] body, Throwable error) {
        // The message is still sent after a failure so that the loading dialog is hidden.
        activity.displayToast("服务器繁忙...");
        activity.handler.sendEmptyMessage(1);
    }
}
