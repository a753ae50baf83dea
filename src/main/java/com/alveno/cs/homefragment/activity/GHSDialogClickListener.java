/*
 * Handles the GHSListActivity error dialog: confirm closes the screen, and the other button
 * retries from page 1.
 */
package com.alveno.cs.homefragment.activity;

import com.alveno.cs.util.DialogUtils;

final class GHSDialogClickListener implements DialogUtils.OnDialogConfirmListener {
    final GHSListActivity activity;

    GHSDialogClickListener(GHSListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(boolean isTure) {
        if (isTure) {
            activity.finish();
        } else {
            activity.currentPage = 1;
            // With no categories loaded yet, the retry reloads categories, which then loads
            // suppliers; otherwise only suppliers reload.
            if (activity.conditionAdapter.getmDatas() == null || activity.conditionAdapter.getmDatas().size() == 0) {
                activity.getDataGHSAndFenLeiList(activity.ssId, activity.supermarketId);
            } else {
                activity.getGHSData(true);
            }
        }
    }
}
