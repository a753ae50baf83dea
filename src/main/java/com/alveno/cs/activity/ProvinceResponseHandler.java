/*
 * Loads provinces for SelectProviceActivity. A successful response is unwrapped by ResponseParser,
 * and each element of its resultData array becomes a map of ProvinceId, ProvinceName and
 * ProvinceCode. Those maps are appended to the activity's shared dataList. Sending message 1 to
 * the activity's handler then lets ProvinceLoadHandler display them. A failure shows a toast and
 * sends the same message.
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

final class ProvinceResponseHandler extends AsyncHttpResponseHandler {

    final SelectProviceActivity activity;

    ProvinceResponseHandler(SelectProviceActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int stateCode, Header[] header, byte[] body) {
        // A non-200 status returns before the try, so no rows are added and message 1 is not sent.
        if (stateCode != 200) {
            return;
        }
        String content=new String(body);
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(ResponseParser.getContentBySuccess(content));
            JSONArray jsonArray=jsonObject.optJSONArray("resultData");
            // optJSONArray returns null when resultData is absent or not an array; nothing is
            // added in that case.
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Map<String,String> map = new HashMap<String, String>();
                    // Each key is read with getString, which throws JSONException when the key is
                    // missing. The loop stops at that element, and rows appended before it stay in
                    // dataList.
                    String ProvinceId=""+jsonArray.getJSONObject(i).getString("ProvinceId");
                    String ProvinceName=jsonArray.getJSONObject(i).getString("ProvinceName");
                    String ProvinceCode=jsonArray.getJSONObject(i).getString("ProvinceCode");
                    map.put("ProvinceId",ProvinceId);
                    map.put("ProvinceName",ProvinceName);
                    map.put("ProvinceCode",ProvinceCode);
                    activity.dataList.add(map);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Sent from finally, so the handler runs after a full parse and also after a
            // JSONException.
            activity.handler.sendEmptyMessage(1);
        }

    }

    @Override
    public final void onFailure(int stateCode, Header[] header, byte[] body, Throwable error) {
        // The handler is still signalled after a network failure so that the loading dialog is
        // dismissed.
        activity.displayToast("服务器繁忙...");
        activity.handler.sendEmptyMessage(1);
    }
}
