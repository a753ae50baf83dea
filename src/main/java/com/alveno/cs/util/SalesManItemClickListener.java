/*
 * Turns a row tap into a callback carrying the tapped sales person's Name and Id, and then
 * dismisses the dialog. With a null callback nothing happens and the dialog stays open.
 */
package com.alveno.cs.util;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.alveno.cs.entity.SalesManInfo;

import java.util.List;

final class SalesManItemClickListener implements AdapterView.OnItemClickListener {
    final DialogUtils.OnBottomItemClickListener callback;
    final List salesMen;
    final Dialog dialog;

    SalesManItemClickListener(DialogUtils.OnBottomItemClickListener callback, List salesMen, Dialog dialog) {
        this.callback = callback;
        this.salesMen = salesMen;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);

        if (callback != null) {
            // The position indexes salesMen directly, so the list must match the adapter's order;
            // tapping row 0 sends false plus the first entry's Name and Id.
            callback.onDialogItemClick(false, ((SalesManInfo) salesMen.get(position)).Name,
                    ((SalesManInfo) salesMen.get(position)).Id);
            dialog.dismiss();
        }
    }
}
