package com.alveno.cs.springactivity.activity;

import com.alveno.cs.util.DialogUtils;

/**
 * Dialog click callback holding its SpringActivity; its onClick does nothing, so a click takes no
 * action.
 */
final class SpringActivityIdleClickListener2 implements DialogUtils.OnClickCallback {
    final SpringActivity activity;

    public final void onClick() {
    }

    SpringActivityIdleClickListener2(SpringActivity activity) {
        this.activity = activity;
    }
}
