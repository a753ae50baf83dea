/*
 * Recolors the text view of a SureOrderPopItem when its compound button is checked or unchecked,
 * with one fixed color for each state.
 */
package com.alveno.cs.customview;

import android.graphics.Color;
import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class OrderPopItemCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final SureOrderPopItem item;

    OrderPopItemCheckListener(SureOrderPopItem item) {
        this.item = item;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        // Only the color changes; the checked state itself is not stored here.
        if (isChecked) {
            item.tv.setTextColor(Color.parseColor("#fa2b48"));
        } else {
            item.tv.setTextColor(Color.parseColor("#808080"));
        }
    }
}
