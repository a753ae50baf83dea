/*
 * Dialog click callback whose onClick does nothing; the stored CarFragment is never read.
 */
package com.alveno.cs.fragment;

import com.alveno.cs.util.CommonUtils;

final class NoOpDialogListener implements CommonUtils.ClickCallback {

    NoOpDialogListener(CarFragment carFragment) {
        this.carFragment = carFragment;
    }

    @Override
    public final void onClick() {
    }

    final CarFragment carFragment;
}
