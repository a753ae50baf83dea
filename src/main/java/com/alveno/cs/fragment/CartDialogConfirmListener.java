/*
 * Confirm callback for a cart dialog: each click runs CarFragment.deleteSelectedGoods on the
 * fragment given at construction.
 */
package com.alveno.cs.fragment;

import com.alveno.cs.util.CommonUtils;

final class CartDialogConfirmListener implements CommonUtils.ClickCallback {
    

    CartDialogConfirmListener(CarFragment carFragment) {
        this.carFragment = carFragment;
    }

    @Override
    public final void onClick() {
        CarFragment.deleteSelectedGoods(carFragment);
    }

    final CarFragment carFragment;
}
