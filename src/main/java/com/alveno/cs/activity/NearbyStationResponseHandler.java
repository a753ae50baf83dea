/*
 * Loads nearby service stations into the station screen. It extracts the success content, reads
 * its resultData array into NearbyStation beans, appends them to the activity's list and refreshes
 * the adapter. An org.json parse failure shows a short error toast, while a fastjson parse failure
 * is only printed.
 */
package com.alveno.cs.activity;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.entity.NearbyStation;
import com.alveno.cs.homefragment.util.Logger;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import java.util.ArrayList;

import android.widget.Toast;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class NearbyStationResponseHandler extends AsyncHttpResponseHandler {
	final NearbyStationActivity nearbyActivity;

	NearbyStationResponseHandler(NearbyStationActivity nearbyActivity) {
		this.nearbyActivity = nearbyActivity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// The loading dialog is hidden first, so it closes even when parsing below fails.
		CommonUtils.hideDialogForLoading();
		String json = new String(responseBody);
		Logger.log("附近的服务站" + json);
		try {
			String content = ResponseParser.getContentBySuccess(json);
			ResponseParser.getBusinessCode(content);
			JSONObject object = NBSJSONObjectInstrumentation.init(content);
			JSONArray array = object.getJSONArray("resultData");
			ArrayList<NearbyStation> serverStations = (ArrayList<NearbyStation>) JSON
					.parseArray(!(array instanceof JSONArray) ? array.toString()
							: NBSJSONArrayInstrumentation.toString((JSONArray) array), NearbyStation.class);
			Logger.log("数组bean" + serverStations.toString());
			// Stations are appended, not replaced. For example, two successful loads of 5 stations
			// each leave 10 rows.
			nearbyActivity.stations.addAll(serverStations);
			nearbyActivity.adapter.notifyDataSetChanged();
		} catch (JSONException e) {

			e.printStackTrace();
			// A short toast tells the user the station data could not be parsed. The existing list
			// is kept.
			Toast.makeText(nearbyActivity, "服务站数据解析失败", Toast.LENGTH_SHORT).show();
		} catch (com.alibaba.fastjson.JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// HTTP failures go to the shared status-code handler with the activity and status code.
		CommonUtils.process400Error2(nearbyActivity, statusCode);
	}

}
