package com.alveno.cs.springactivity.activity;

import com.alveno.cs.util.DialogUtils;

/**
 * Dialog click callback holding its SpringShakeActivity; its onClick does nothing, so a click
 * takes no action.
 */
final class SpringShakeClickListener implements DialogUtils.OnClickCallback {
    final SpringShakeActivity activity;

    public final void onClick() {
    }

    SpringShakeClickListener(SpringShakeActivity colorsActivity) {
        this.activity = colorsActivity;
    }
}
