/*
 * Copies the check states from a pay-way dialog back to the activity's three pay items. It then
 * calls changePayWay for the first checked option, in the order 1, 2, 0, whose value differs from
 * the current payWay.
 */
package com.alveno.cs.activity;

import com.alveno.cs.customview.SureOrderItem;
import com.alveno.cs.util.DialogUtils;

final class PayWayCheckListener implements DialogUtils.OnCheckItemClickListener {
    final SureOrderActivity activity;

    PayWayCheckListener(SureOrderActivity sureorderactivity) {
        activity = sureorderactivity;
    }

    @Override
    public final void onDialogItemClick(boolean positive, SureOrderItem... items) {
        // items is indexed as online (0), remain (1) and delivery (2), matching payWay values 1, 2
        // and 0. At least three items must be passed. The positive flag is not read.
        activity.payOnlineItem.setChecked(items[0].isCheck());
        activity.payOnRemainItem.setChecked(items[1].isCheck());
        activity.payOnDeliveryItem.setChecked(items[2].isCheck());
        // Example: with payWay 1 and only item 2 checked, the first two tests fail and
        // changePayWay(0, payOnDeliveryItem) runs.
        if (items[0].isCheck() && activity.payWay != 1) {
            activity.changePayWay(1, activity.payOnlineItem);
        } else if (items[1].isCheck() && activity.payWay != 2) {
            activity.changePayWay(2, activity.payOnRemainItem);
        } else if (items[2].isCheck() && activity.payWay != 0) {
            activity.changePayWay(0, activity.payOnDeliveryItem);
        }
    }
}
