/*
 * Acts on the cancel-favourite dialog opened by CollectionGoodsItemLongClickListener. When the
 * click flag is false it logs an analytics event and registers a
 * CollectionGoodsCancelResultListener on the shared CollectManager. It then asks CollectManager to
 * cancel the favourite for the current user's id and the goods id, with type 0.
 */
package com.alveno.cs.personal.fragment;

import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.personal.bean.CollectionGoods;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CollectManager;
import com.alveno.cs.util.DialogUtils;

final class CollectionGoodsCancelDialogListener implements DialogUtils.OnDialogConfirmListener {
	final CollectionGoodsItemLongClickListener parent;
	final CollectionGoods goods;
	
	CollectionGoodsCancelDialogListener(CollectionGoodsItemLongClickListener collectiongoodsitemlongclicklistener,
			CollectionGoods collectiongoods) {
		parent = collectiongoodsitemlongclicklistener;
		goods = collectiongoods;
	}

	public final void onDialogClick(boolean flag) {
		if (!flag) {
			MobclickAgent.onEvent(parent.fragment.getActivity(),
					"collection_goods_cancel");
			// The result listener is registered before cancelCollect is called, so that
			// CollectManager can report this cancellation to it.
			CollectManager.getInstance().setCancelListener(
					new CollectionGoodsCancelResultListener(this));
			int i = UserManager.getInstance().getCurrentUser().getuId();
			String s = null;
			int j = goods.getID();
			CollectManager.getInstance().cancelCollect(
					parent.fragment.getActivity(), i, s, j, 0);
		}
	}
}
