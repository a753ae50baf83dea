/*
 * Click callback for a GetRedEnvelopeActivity dialog that does nothing when clicked.
 */
package com.alveno.cs.homefragment.activity;

import com.alveno.cs.util.DialogUtils;

final class RedEnvelopeNoOpClickListener implements DialogUtils.OnClickCallback {
    final GetRedEnvelopeActivity activity;

    RedEnvelopeNoOpClickListener(GetRedEnvelopeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {

    }
}
