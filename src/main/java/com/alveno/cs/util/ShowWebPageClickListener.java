/*
 * On click, dismisses the dialog and then opens url through
 * ActivityNavigator.turnToNormalWebActivity using the held context.
 */
package com.alveno.cs.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.h5.bean.WebBean;
import com.alveno.cs.homefragment.util.ActivityNavigator;

final class ShowWebPageClickListener implements View.OnClickListener {
    final Dialog dialog;
    final Context context;
    final String url;

    ShowWebPageClickListener(Dialog dialog, Context context, String url) {
        this.dialog = dialog;
        this.context = context;
        this.url = url;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);

        NBSEventTrace.onClickEvent(view);
        dialog.dismiss();
        // The WebBean gets an empty string as its first argument and url as its second; the dialog
        // is already dismissed when navigation starts.
        ActivityNavigator.turnToNormalWebActivity(context, new WebBean("", url));
    }
}
