/*
 * Finishes street selection for SelectStreetActivity. When a row is tapped, it copies the
 * province, city and district codes from the intent that opened the screen and adds the tapped
 * row's StreetCode. It builds a single address string from the four names and returns everything
 * with RESULT_OK before finishing.
 */
package com.alveno.cs.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Map;

final class StreetItemClickListener implements AdapterView.OnItemClickListener {

    final SelectStreetActivity activity;

    StreetItemClickListener(SelectStreetActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    @Instrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        Intent intent = new Intent();
        intent.putExtra("ProvinceCode", activity.getIntent().getStringExtra("ProvinceCode"));
        intent.putExtra("CityCode", activity.getIntent().getStringExtra("CityCode"));
        intent.putExtra("DistrictCode", activity.getIntent().getStringExtra("DistrictCode"));
        // position indexes dataList directly, so the adapter must show rows in dataList order, as
        // the CityAdapter built in StreetLoadHandler does.
        intent.putExtra("StreetCode", (String) ((Map) activity.dataList.get(position)).get("StreetCode"));
        StringBuffer address = new StringBuffer();
        // Names are appended with no separator, and a missing extra is appended by StringBuffer as
        // the text "null".
        address.append(activity.getIntent().getStringExtra("ProvinceName"));
        address.append(activity.getIntent().getStringExtra("CityName"));
        address.append(activity.getIntent().getStringExtra("DistrictName"));
        address.append((String) ((Map) activity.dataList.get(position)).get("StreetName"));
        intent.putExtra("address", address.toString());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
