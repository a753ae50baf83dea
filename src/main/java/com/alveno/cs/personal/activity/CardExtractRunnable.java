/*
 * Marks the current user as having an extraction card, then closes the activity owned by the
 * BindCardResponseHandler that created it.
 */
package com.alveno.cs.personal.activity;

import com.alveno.cs.manager.UserManager;

final class CardExtractRunnable implements Runnable {
    final BindCardResponseHandler owner;

    CardExtractRunnable(BindCardResponseHandler bindCardResponseHandler) {
        owner = bindCardResponseHandler;
    }

    @Override
    public final void run() {
        UserManager.getInstance().getCurrentUser().setIsHaveExtractCard(true);
        owner.activity.finish();
    }
}
