/*
 * Applies the station picked from the nearby list across the app. It stores the station, a new
 * ServiceStationBean built from its SsId, its name and a changed flag on MyApplication, and
 * returns the station as the activity result. When the screen was not opened from home, it also
 * finishes the other stacked activities and opens MainActivity.
 */
package com.alveno.cs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.alveno.cs.MyApplication;
import com.alveno.cs.entity.NearbyStation;
import com.alveno.cs.homefragment.bean.ServiceStationBean;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.homefragment.util.Logger;

final class NearbyStationItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    NearbyStationItemClickListener(NearbyStationActivity nearbystationactivity) {
        activity = nearbystationactivity;
    }

    @Override
    @Instrumented
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        VdsAgent.onItemClick(this, adapterview, view, i, l);
        // The adapter's items must be NearbyStation objects, or this cast throws.
        NearbyStation station = (NearbyStation) adapterview.getAdapter().getItem(i);
        Logger.log("\u9009\u62E9\u7684\u670D\u52A1\u7AD9" + station.toString());
        MyApplication.getInstance().setNearbyStation(station);
        // Keeps the ParamStr of the previous location bean, or an empty string when there is none,
        // so the replacement bean carries it over.
        String paramStr = MyApplication.getInstance().getLocationBean() == null ? ""
                : MyApplication.getInstance().getLocationBean().ParamStr;
        MyApplication.getInstance().setIsChangeStation(true);
        // Integer.parseInt throws NumberFormatException for a non-numeric SsId, and it is not
        // caught here.
        ServiceStationBean bean = new ServiceStationBean(Integer.parseInt(station.SsId), paramStr);
        MyApplication.getInstance().setLocationBean(bean);
        MyApplication.getInstance().setSsName(station.ServiceStationName);
        activity.setResult(-1, new Intent().putExtra("station", station));
        if (!MyApplication.getInstance().isFromHome()) {
            // close every other open activity and restart from the main screen
            for (BaseActivity baseactivity : MyApplication.activityStack) {
                if (baseactivity != null && !(baseactivity instanceof NearbyStationActivity)) {
                    baseactivity.finish();
                }
            }
            ActivityNavigator.turnToActivity(activity, MainActivity.class, null);
        }
        activity.finish();
    }

    final NearbyStationActivity activity;
}
