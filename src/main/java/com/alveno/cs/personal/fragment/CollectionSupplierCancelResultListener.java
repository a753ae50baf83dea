/*
 * Receives CollectManager's result for cancelling one supplier favourite. On code 1 it removes
 * that supplier from the adapter's data, refreshes the list, flags the personal page for reload
 * and shows the message as a success toast. Any other code shows the message as an error toast.
 */
package com.alveno.cs.personal.fragment;

import com.alveno.cs.MyApplication;
import com.alveno.cs.customview.CustomToast;
import com.alveno.cs.util.CollectManager;

final class CollectionSupplierCancelResultListener implements CollectManager.CancelListener {
	final CollectionSupplierCancelDialogListener parent;

	CollectionSupplierCancelResultListener(CollectionSupplierCancelDialogListener collectionsuppliercanceldialoglistener) {
		parent = collectionsuppliercanceldialoglistener;
	}

	@Override
	public final void onCancelFailure(int i) {
		
	}

	@Override
	public final void onCancelSuccess(int i, String s, String s1) {
		if(i==1){
			// Removes the same supplier object that the dialog listener captured, reaching the
			// fragment through parent.parent.
			parent.parent.fragment.adapter.getmDatas().remove(parent.supplier);
			parent.parent.fragment.adapter.notifyDataSetChanged();
			MyApplication.getInstance().setShouldLoadPerson(true);
			CustomToast.rightToast(parent.parent.fragment.getActivity(), s);
		}else {
			CustomToast.errorToast(parent.parent.fragment.getActivity(), s);
		}
	}
}
