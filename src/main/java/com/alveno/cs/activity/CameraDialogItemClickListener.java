/*
 * Bottom-item handler for MyAccountManagerActivity that starts either image capture into headerUri
 * or a photo pick with crop, depending on the chosen index.
 */
package com.alveno.cs.activity;

import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.util.DialogUtils;

final class CameraDialogItemClickListener implements DialogUtils.OnBottomItemClickListener {
    CameraDialogItemClickListener(MyAccountManagerActivity myaccountmanageractivity) {
        activity = myaccountmanageractivity;
    }

    @Override
    public final void onDialogItemClick(boolean flag, String s, int i) {
        // item 0 takes a photo, item 1 picks one from the gallery
        if (i == 0) {
            // Capture starts only if checkCamera returns true; indexes other than 0 and 1 are
            // ignored.
            if (activity.checkCamera()) {
                ActivityNavigator.turnToCapture(activity, 1003, activity.headerUri, 0);
            }
        } else if (i == 1) {
            ActivityNavigator.turnPhotosWithCrop(activity, 1002, 0);
        }
    }

    final MyAccountManagerActivity activity;
}
