/*
 * Applies a category chosen from the GHSListActivity bottom dialog. It records an analytics event,
 * resets paging and sort, takes the current search text, reloads suppliers, and marks the chosen
 * position in both the list and grid category adapters.
 */
package com.alveno.cs.homefragment.activity;

import com.alveno.cs.util.DialogUtils;
import com.alveno.cs.util.EventTracker;
import com.alveno.cs.homefragment.bean.GHSFenLeiConditionBean;

final class GHSCategoryDialogListener implements DialogUtils.OnBottomItemClickListener {
    final GHSListActivity activity;

    GHSCategoryDialogListener(GHSListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogItemClick(boolean isCamera, String content, int position) {
        // Only non-camera item clicks count as category choices; any other click does nothing.
        if (!isCamera) {
            EventTracker.getInstance().onEvent("ghs_category_click");
            GHSFenLeiConditionBean category = activity.conditionList.get(position);
            activity.categoryId = String.valueOf(category.CategoryID);
            activity.currentPage = 1;
            // Choosing a category resets the sort to 0 and recolors the sort header to match, so
            // results start unsorted from page 1.
            activity.sortType = 0;
            activity.keywords = activity.searchEditText.getText().toString().trim();
            activity.changeStopHeaderTextColor(0);
            activity.getGHSData(true);
            // The same position is marked in both adapters, so both must list categories in the
            // same order as conditionList.
            activity.conditionAdapter.setChoosePos(position);
            activity.conditionAdapter.notifyDataSetChanged();
            activity.gridConditionAdapter.setChoosePos(position);
            activity.gridConditionAdapter.notifyDataSetChanged();
        }
    }
}
