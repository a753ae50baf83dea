/*
 * Dialog confirm listener whose click does nothing; the GiftDialogHandler it holds is never read.
 */
package com.alveno.cs.util;

final class EmptyDialogListener implements DialogUtils.OnDialogConfirmListener{
    final GiftDialogHandler handler;

    EmptyDialogListener(GiftDialogHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onDialogClick(boolean ret) {

    }
}
