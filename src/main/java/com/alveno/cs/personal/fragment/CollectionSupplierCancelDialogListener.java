/*
 * Acts on the cancel-favourite dialog opened by CollectionSupplierItemLongClickListener. When the
 * click flag is false it logs an analytics event and registers a
 * CollectionSupplierCancelResultListener on the shared CollectManager. It then requests
 * cancellation for the current user's id and the supplier's collection id.
 */
package com.alveno.cs.personal.fragment;

import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.personal.bean.CollectionSupplier;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CollectManager;
import com.alveno.cs.util.DialogUtils;

final class CollectionSupplierCancelDialogListener implements DialogUtils.OnDialogConfirmListener {
	final CollectionSupplierItemLongClickListener parent;
	final CollectionSupplier supplier;

	CollectionSupplierCancelDialogListener(CollectionSupplierItemLongClickListener collectionsupplieritemlongclicklistener,
			CollectionSupplier collectionsupplier) {
		parent = collectionsupplieritemlongclicklistener;
		supplier = collectionsupplier;
	}

	@Override
	public final void onDialogClick(boolean flag) {
		if (!flag) {
			MobclickAgent.onEvent(parent.fragment.getActivity(), "collection_supplier_cancel");
			// The listener is registered before the request, so the result of this call is
			// reported to it.
			CollectManager.getInstance().setCancelListener(new CollectionSupplierCancelResultListener(this));
			int i = UserManager.getInstance().getCurrentUser().getuId();
			String s = null;
			// Suppliers are cancelled by their collection id with type 1, whereas goods are
			// cancelled by the goods id with type 0.
			int j = supplier.getCollectionId();
			CollectManager.getInstance().cancelCollect(parent.fragment.getActivity(), i, s, j, 1);
		}
	
		
	}
}
