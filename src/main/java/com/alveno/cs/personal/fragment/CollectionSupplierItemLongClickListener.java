/*
 * On a long press, logs the pressed supplier and opens a confirmation dialog asking whether to
 * cancel the favourite. The supplier is handed to a CollectionSupplierCancelDialogListener, which
 * performs the cancellation.
 */
package com.alveno.cs.personal.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alveno.cs.homefragment.util.Logger;
import com.alveno.cs.personal.bean.CollectionSupplier;
import com.alveno.cs.util.DialogUtils;

final class CollectionSupplierItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final CollectionSupplierFragment fragment;

	CollectionSupplierItemLongClickListener(CollectionSupplierFragment collectionsupplierfragment) {
		fragment = collectionsupplierfragment;
	}

	public final boolean onItemLongClick(AdapterView<?> adapterview, View view,
			int i, long l) {
		CollectionSupplier collectionsupplier = (CollectionSupplier) adapterview
				.getAdapter().getItem(i);
		Logger.log(collectionsupplier.toString());
		DialogUtils.getNormalDialog(fragment.getActivity(), "取消收藏？", "", "取消", "确认",
				new CollectionSupplierCancelDialogListener(this,collectionsupplier));
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
