/*
 * Puts the closed-state tabIcon back on the right side of the category label when the category
 * popup is dismissed, undoing the upIcon that showCategoryPopup sets there.
 */
package com.alveno.cs.homefragment.activity;

import android.widget.PopupWindow;

/** 弹框消失监听 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {
	private final SupplierHomeActivity activity;

	PopupDismissListener(SupplierHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		activity.categoryText.setCompoundDrawables(null, null, activity.tabIcon, null);
	}
}
