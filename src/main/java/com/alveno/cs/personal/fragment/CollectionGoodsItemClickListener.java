/*
 * Opens the detail page of a tapped favourite goods through
 * CollectionGoodsFragment.goToGoodsDetail, but only when getIsNoBuy() returns 0. Any other value
 * shows a toast saying the goods is no longer valid.
 */
package com.alveno.cs.personal.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.alveno.cs.util.ToastUtils;
import com.alveno.cs.personal.bean.CollectionGoods;

final class CollectionGoodsItemClickListener implements AdapterView.OnItemClickListener {
	final CollectionGoodsFragment fragment;

	CollectionGoodsItemClickListener(CollectionGoodsFragment collectiongoodsfragment) {
		fragment=collectiongoodsfragment;
	}

	@Instrumented
	public final void onItemClick(AdapterView<?> adapterview, View view, int i,
			long l) {
		// Reports the click to the GrowingIO agent before any handling.
		VdsAgent.onItemClick(this, adapterview, view, i, l);
		// The item is looked up through the view's own adapter at the clicked position.
		CollectionGoods collectiongoods = (CollectionGoods) adapterview
				.getAdapter().getItem(i);
		
		if (collectiongoods.getIsNoBuy() == 0) {
			fragment.goToGoodsDetail(collectiongoods);
		} else {
			ToastUtils.showToast(fragment.getActivity(), "该商品已失效");
		}
	}
}
