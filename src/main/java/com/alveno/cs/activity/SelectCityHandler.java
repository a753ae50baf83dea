package com.alveno.cs.activity;

import android.os.Handler;
import android.os.Message;

import com.alveno.cs.adapter.CityAdapter;
import com.alveno.cs.util.CommonUtils;

/**
 * Shows the loaded list once loading ends. Every message is handled the same way, whatever its
 * what value.
 */
final class SelectCityHandler extends Handler {

    final SelectCityActivity activity;

    SelectCityHandler(SelectCityActivity activity) {
        super();
        this.activity = activity;
    }

    @Override public final void handleMessage(Message msg) {
        CommonUtils.hideDialogForLoading();
        // An empty list leaves whatever adapter the list view already had.
        if (!(activity.cityItems.isEmpty())) {
            activity.provinceAdapter = new CityAdapter(activity, activity.cityItems);
            activity.provinceList.setAdapter(activity.provinceAdapter);
        }
    }
}
