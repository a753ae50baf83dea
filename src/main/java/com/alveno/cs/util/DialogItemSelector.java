/*
 * Records the reason clicked last in the cancel dialog into slot 0 of a caller-supplied
 * one-element array, which the confirm callback later reads.
 */
package com.alveno.cs.util;

import com.alveno.cs.entity.OrderCancelReason;

final class DialogItemSelector implements DialogUtils.OnCenterItemClickListener {
    final OrderCancelReason[] selected;

    DialogItemSelector(OrderCancelReason[] seletedItem) {
        selected = seletedItem;
    }

    @Override
    public final void onDialogItemClick(boolean ischeck, OrderCancelReason item, int selectedIndex) {

        selected[0] = item;
    }


}
