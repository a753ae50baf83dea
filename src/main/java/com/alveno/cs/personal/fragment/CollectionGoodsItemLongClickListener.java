/*
 * On a long press, logs the pressed goods and opens a confirmation dialog asking whether to cancel
 * the favourite. The goods is handed to a CollectionGoodsCancelDialogListener, which performs the
 * cancellation.
 */
package com.alveno.cs.personal.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alveno.cs.homefragment.util.Logger;
import com.alveno.cs.personal.bean.CollectionGoods;
import com.alveno.cs.util.DialogUtils;

final class CollectionGoodsItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final CollectionGoodsFragment fragment;

	CollectionGoodsItemLongClickListener(CollectionGoodsFragment collectiongoodsfragment) {
		fragment = collectiongoodsfragment;
	}

	public final boolean onItemLongClick(AdapterView<?> adapterview, View view,
			int i, long l) {
		CollectionGoods collectiongoods = (CollectionGoods) adapterview
				.getAdapter().getItem(i);
		Logger.log(collectiongoods.toString());
		DialogUtils.getNormalDialog(fragment.getActivity(), "取消收藏？", "", "取消",
				"确认", new  CollectionGoodsCancelDialogListener(this,collectiongoods));
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
