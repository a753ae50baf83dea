/*
 * A click callback for SettingsActivity whose onClick has an empty body, so invoking it changes
 * nothing.
 */
package com.alveno.cs.activity;

import com.alveno.cs.util.CommonUtils;

final class EmptyClickListener2 implements CommonUtils.ClickCallback {

    final SettingsActivity activity;

    EmptyClickListener2(SettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override public final void onClick() {}
}
