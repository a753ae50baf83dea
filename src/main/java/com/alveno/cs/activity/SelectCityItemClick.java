/*
 * Builds the Intent for SelectDistricActivity from the tapped row of activity.cityItems plus the
 * province extras this activity received, then starts it for a result.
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
final class SelectCityItemClick implements AdapterView.OnItemClickListener {

    final SelectCityActivity activity;

    SelectCityItemClick(SelectCityActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    @Instrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Analytics hook that runs before the click is handled.
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The position is used directly as the index into cityItems, which matches the adapter
        // that SelectCityHandler builds from the same list when the list has no header rows.
        Map<String, String> item = activity.cityItems.get(position);
        Intent intent = new Intent(activity, SelectDistricActivity.class);
        // getStringExtra returns null for a missing extra, so the province fields pass through as
        // null if the caller did not set them.
        intent.putExtra("ProvinceName", activity.getIntent().getStringExtra("ProvinceName"));
        intent.putExtra("ProvinceCode", activity.getIntent().getStringExtra("ProvinceCode"));
        intent.putExtra("CityId", item.get("CityId"));
        intent.putExtra("CityName", item.get("CityName"));
        intent.putExtra("CityCode", item.get("CityCode"));
        // Request code 1 must match the code that onActivityResult checks.
        activity.startActivityForResult(intent, 1);
    }
}
