/*
 * Loads streets for SelectStreetActivity. A successful response is unwrapped by ResponseParser,
 * and each element of resultData becomes a map of StreetId, StreetName and StreetCode appended to
 * the activity's dataList. Message 1 then makes StreetLoadHandler show the list or, with no rows,
 * return the address immediately. A failure shows a toast and sends the same message.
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

final class StreetResponseHandler extends AsyncHttpResponseHandler {

    final SelectStreetActivity activity;

    StreetResponseHandler(SelectStreetActivity activity) {
        super();
        this.activity = activity;
    }

    @Override public final void onSuccess(int stateCode, Header[] header, byte[] body) {
        String content;
        // A non-200 status returns without sending message 1, so the dialog is not hidden and the
        // screen does not auto-finish.
        if (stateCode != 200) {
            return;
        }
        content = new String(body);
        try {
            JSONArray jsonArray = NBSJSONObjectInstrumentation.init(ResponseParser.getContentBySuccess(content)).optJSONArray("resultData");
            // A missing resultData gives null and no rows, which leads StreetLoadHandler to return
            // the address with no street.
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Map<String,String> map = new HashMap<String, String>();
                    // getString throws JSONException for a missing key. The loop ends there, and
                    // earlier rows remain.
                    String CityId = ""+ jsonArray.getJSONObject(i).getString("StreetId");
                    String CityName = jsonArray.getJSONObject(i).getString("StreetName");
                    String CityCode = jsonArray.getJSONObject(i).getString("StreetCode");
                    map.put("StreetId",CityId);
                    map.put("StreetName",CityName);
                    map.put("StreetCode",CityCode);
                    activity.dataList.add(map);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Sent in finally, so the handler runs after a full parse and after a parse error
            // alike.
            activity.handler.sendEmptyMessage(1);
        }
    }

    @Override
    public final void onFailure(int stateCode, Header[] header, byte[] body, Throwable error) {
        // Keeps the failure path the same as an empty result from the handler's side.
        activity.displayToast("服务器繁忙...");
        activity.handler.sendEmptyMessage(1);
    }
}
