/*
 * Opens the home page of a tapped favourite supplier through
 * CollectionSupplierFragment.goToSupplierHome, but only when getInvalid() returns 0. Any other
 * value shows a toast saying the supplier is no longer valid.
 */
package com.alveno.cs.personal.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.alveno.cs.util.ToastUtils;
import com.alveno.cs.personal.bean.CollectionSupplier;

final class CollectionSupplierItemClickListener implements AdapterView.OnItemClickListener {
	final CollectionSupplierFragment fragment;

	CollectionSupplierItemClickListener(CollectionSupplierFragment collectionsupplierfragment) {
		fragment = collectionsupplierfragment;
	}

	@Instrumented
	public final void onItemClick(AdapterView<?> adapterview, View view, int i,
			long l) {
		// Reports the click to the GrowingIO agent before any handling.
		VdsAgent.onItemClick(this, adapterview, view, i, l);
		CollectionSupplier collectionsupplier = (CollectionSupplier) adapterview
				.getAdapter().getItem(i);
		int j = collectionsupplier.getInvalid();
		// Only 0 opens the supplier. For example, 1 or -1 would both only show the toast.
		if (j == 0) {
			fragment.goToSupplierHome(collectionsupplier);
		} else {
			ToastUtils.showToast(fragment.getActivity(), "该供货商已失效");
		}
	}

}
