/*
 * A click callback for SettingsActivity with an empty onClick, so invoking it has no effect.
 */
package com.alveno.cs.activity;

import com.alveno.cs.util.CommonUtils;

final class NoopClickListener implements CommonUtils.ClickCallback {

    final SettingsActivity activity;

    NoopClickListener(SettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override public final void onClick() {}
}
