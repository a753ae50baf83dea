/*
 * Builds the Intent for SelectStreetActivity from the tapped row of activity.dataList, then starts
 * it for a result. It also passes on the ProvinceName, ProvinceCode, CityName and CityCode extras
 * this activity received; the CityId extra is not among them.
 */
package com.alveno.cs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Map;

/**
 * Opens the next picker step for the chosen row. It forwards the upper-level extras, and the
 * chosen address comes back through onActivityResult (request 1).
 */
final class SelectDistrictItemClick implements AdapterView.OnItemClickListener {

    final SelectDistricActivity activity;

    SelectDistrictItemClick(SelectDistricActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    @Instrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Analytics hook that runs before the click is handled.
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The position indexes dataList directly, the same list SelectDistrictHandler gives the
        // adapter.
        Map<String, String> item = activity.dataList.get(position);
        Intent intent = new Intent(activity, SelectStreetActivity.class);
        // Extras that are missing from the incoming intent are passed on as null.
        intent.putExtra("ProvinceName", activity.getIntent().getStringExtra("ProvinceName"));
        intent.putExtra("ProvinceCode", activity.getIntent().getStringExtra("ProvinceCode"));
        intent.putExtra("CityName", activity.getIntent().getStringExtra("CityName"));
        intent.putExtra("CityCode", activity.getIntent().getStringExtra("CityCode"));
        // The district fields come from the map keys that SelectDistrictResponseHandler fills.
        intent.putExtra("DistrictId", item.get("DistrictId"));
        intent.putExtra("DistrictName", item.get("DistrictName"));
        intent.putExtra("DistrictCode", item.get("DistrictCode"));
        // Request code 1 must match the code that onActivityResult checks.
        activity.startActivityForResult(intent, 1);
    }
}
