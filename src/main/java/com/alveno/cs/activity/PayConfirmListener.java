/*
 * When a list-dialog item is clicked, starts a payment for the pay number fixed at construction.
 * The request parameters are built from the clicked item's string by the activity's
 * getRequestParams.
 */
package com.alveno.cs.activity;

import com.alveno.cs.util.ListDialog;

final class PayConfirmListener implements ListDialog.ItemClickListener {
    final SureOrderActivity activity;
    final String payNumber;

    PayConfirmListener(SureOrderActivity sureorderactivity, String s) {
        activity = sureorderactivity;
        payNumber = s;
    }

    @Override
    public final void onClick(String s) {
        activity.payRequest(payNumber, activity.getRequestParams(s));
    }
}
