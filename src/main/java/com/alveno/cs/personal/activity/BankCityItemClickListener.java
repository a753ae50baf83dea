/*
 * Drives the two-step pick in BankCityActivity, province first and then city, using the shared
 * provinceSelected flag. The first tap stores the tapped BankProvince and its BankAreaId, shows
 * the province header and calls loadCities. The next tap is read as a BankCity, and both beans are
 * returned to the caller before the activity finishes.
 */
package com.alveno.cs.personal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.alveno.cs.personal.bean.BankCity;
import com.alveno.cs.personal.bean.BankProvince;

final class BankCityItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final BankCityActivity activity;
    
    BankCityItemClickListener(BankCityActivity bankcityactivity)
    {
        activity = bankcityactivity;
    }

    @Override
    @Instrumented
    public final void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        VdsAgent.onItemClick(this, adapterview, view, position, id);
        // first click picks the province, the second one the city
        if (!activity.provinceSelected)
        {
            // The flag flips before the cities are loaded, so every later tap on this list takes
            // the city branch and its item is cast to BankCity.
            activity.provinceSelected = true;
            activity.selectedProvince = (BankProvince)adapterview.getAdapter().getItem(position);
            String s = activity.selectedProvince.Title;
            activity.provinceId = activity.selectedProvince.BankAreaId;
            // Shows the chosen province header.
            activity.provinceContainer.setVisibility(View.VISIBLE);
            activity.headerLayout.setVisibility(View.VISIBLE);
            activity.provinceTitleView.setText(s);
            activity.loadCities();
        } else
        {
            activity.selectedCity = (BankCity)adapterview.getAdapter().getItem(position);
            Intent intent = new Intent();
            intent.putExtra("bankProvince", activity.selectedProvince);
            intent.putExtra("bankCity", activity.selectedCity);
            // -1 is Activity.RESULT_OK; the caller reads the extras bankProvince and bankCity.
            activity.setResult(-1, intent);
            activity.finish();
        }
    }
}
