package com.alveno.cs.activity;

import android.widget.PopupWindow;

import com.alveno.cs.R;

/** 筛选弹框消失监听 */
final class SearchResultPopupDismiss implements PopupWindow.OnDismissListener {
	private final SearchResultActivity activity;

	SearchResultPopupDismiss(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		// Restores the sift tab colour that opening the popup turned red.
		activity.headSortText4.setTextColor(activity.getResources().getColor(R.color.content));
		activity.sortText4.setTextColor(activity.getResources().getColor(R.color.content));
	}
}
