/*
 * Starts SelectCityActivity for a result, passing on the tapped province's ProvinceId,
 * ProvinceName and ProvinceCode.
 */
package com.alveno.cs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Map;

/**
 * Opens the city step for the chosen province. The chosen address comes back through
 * onActivityResult (request 1).
 */
final class SelectProvinceItemClick implements AdapterView.OnItemClickListener {

    final SelectProviceActivity activity;

    SelectProvinceItemClick(SelectProviceActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    @Instrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Analytics hook that runs before the click is handled.
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The position is used directly as the index into dataList, so the list must have no
        // header rows.
        Map<String, String> item = activity.dataList.get(position);
        Intent intent = new Intent(activity, SelectCityActivity.class);
        intent.putExtra("ProvinceId", item.get("ProvinceId"));
        intent.putExtra("ProvinceName", item.get("ProvinceName"));
        intent.putExtra("ProvinceCode", item.get("ProvinceCode"));
        // Request code 1 must match the code that onActivityResult checks.
        activity.startActivityForResult(intent, 1);
    }
}
