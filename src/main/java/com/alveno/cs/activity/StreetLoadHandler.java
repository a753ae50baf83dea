/*
 * Runs when StreetResponseHandler signals the end of the street request. It hides the loading
 * dialog, then either lists the streets for a tap or, when there are none, immediately returns an
 * address without a street to the caller.
 */
package com.alveno.cs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alveno.cs.adapter.CityAdapter;
import com.alveno.cs.util.CommonUtils;

final class StreetLoadHandler extends Handler {

    final SelectStreetActivity activity;

    StreetLoadHandler(SelectStreetActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        CommonUtils.hideDialogForLoading();
        // A failed request also arrives here. If dataList is still empty, the screen then returns
        // the district-level address instead of showing an empty list.
        if (!(activity.dataList.isEmpty())) {
            activity.adapter = new CityAdapter(activity.context , activity.dataList);
            activity.listView.setAdapter(activity.adapter);
        } else {
            // No streets for this district: return the address with street code "0"
            Intent intent = new Intent();
            intent.putExtra("ProvinceCode", activity.getIntent().getStringExtra("ProvinceCode"));
            intent.putExtra("CityCode", activity.getIntent().getStringExtra("CityCode"));
            intent.putExtra("DistrictCode", activity.getIntent().getStringExtra("DistrictCode"));
            intent.putExtra("StreetCode", "0");
            StringBuffer address = new StringBuffer();
            // Built the same way as a tapped result, by concatenation with no separator, but with
            // no street name appended.
            address.append(activity.getIntent().getStringExtra("ProvinceName"));
            address.append(activity.getIntent().getStringExtra("CityName"));
            address.append(activity.getIntent().getStringExtra("DistrictName"));
            intent.putExtra("address" , address.toString());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
