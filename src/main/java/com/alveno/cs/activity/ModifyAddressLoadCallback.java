/*
 * Fills the address-editing form from the server's stored address: area text, detail address,
 * contact, phone and referee, plus district, street and auth IDs kept on the activity. The auth ID
 * is also saved to preferences. The loading dialog is hidden on every success-path outcome, and an
 * HTTP failure goes to CommonUtils.process400Error2.
 */
package com.alveno.cs.activity;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.PreferenceUtils;
import com.alveno.cs.util.ResponseParser;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class ModifyAddressLoadCallback extends AsyncHttpResponseHandler{
	final ModifyAddressActivity activity;
	
	ModifyAddressLoadCallback(ModifyAddressActivity activity){
		this.activity=activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String str = new String(responseBody);

		try {
			JSONObject content = NBSJSONObjectInstrumentation.init(ResponseParser.getContentBySuccess(str));
			String areaStr = content.optString("ThreeAreaStr");
			if (areaStr == null) {
				return;
			}
			activity.addressView.setText(areaStr);
			activity.addressView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
			activity.detailEdit.setText(content.optString("ReceiptAddress"));
			// Unlike the opt calls above, getString and getInt throw JSONException on a missing
			// key, which skips every later field, including saving authId.
			activity.consigneeEdit.setText(content.getString("Linkman"));
			activity.phoneEdit.setText(content.getString("Mobile"));
			activity.salesmanView.setText(content.getString("Referee"));
			// DistrictId and StreetCode are read as ints and kept as strings, so 310101 becomes
			// "310101".
			activity.districtCode = content.getInt("DistrictId") + "";
			activity.streetCode = content.getInt("StreetCode") + "";
			activity.authId=content.getInt("AuthId");
			
			PreferenceUtils.putInt(activity.context, "authId",activity.authId);
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			CommonUtils.hideDialogForLoading();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		CommonUtils.process400Error2(activity, statusCode);
	}
}
