/*
 * Applies the config reply: it passes the bean to initHuiGuanTan and, given a non-negative
 * LastSecond, starts the countdown text.
 */
package com.alveno.cs.springactivity.activity;

import android.app.Activity;

import com.alveno.cs.http.JsonResponseCallback;
import com.alveno.cs.springactivity.bean.ConfigModelBean;

final class SpringConfigCallback extends JsonResponseCallback<ConfigModelBean>
{
    final SpringActivity activity;

    SpringConfigCallback(SpringActivity activity, Activity context, Class<ConfigModelBean> cls)
    {
        super(context, cls);
        this.activity = activity;
    }

    public final void onStringSuccess(String responseBody, ConfigModelBean bean, int code)
    {
        // This call comes before the null check, so initHuiGuanTan also receives a null bean.
        activity.initHuiGuanTan(bean);
        // A negative LastSecond skips the countdown; NaN does too, since every comparison with NaN
        // is false.
        if ((bean == null) || !(bean.LastSecond >= 0.0D))
        {
            return;
        }

        // The cast drops the fraction, so 59.9 seconds becomes 59.
        activity.timeText.setTimes((long) bean.LastSecond);
        activity.timeText.run();
    }
}
