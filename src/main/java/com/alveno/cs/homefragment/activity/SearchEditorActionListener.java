/*
 * Handles the keyboard's search action in the commission search box. The trimmed text is stored as
 * the activity's keyword, and a search runs only when it is non-empty; otherwise a toast asks for
 * a goods name.
 */
package com.alveno.cs.homefragment.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alveno.cs.util.ToastUtils;

/** 搜索框动作监听 */
final class SearchEditorActionListener implements
		TextView.OnEditorActionListener {
	private final CommissionSearchActivity activity;

	SearchEditorActionListener(CommissionSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			// 关键字非空判断
			activity.keyword = activity.searchEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(activity.keyword)) {
				activity.searchGoods();
			} else {
				ToastUtils.showToast(activity.context, "请输入商品名称");
			}
			// Only the search action is consumed; any other action id returns false, so the
			// widget's default handling still runs.
			return true;
		}
		return false;
	}
}
