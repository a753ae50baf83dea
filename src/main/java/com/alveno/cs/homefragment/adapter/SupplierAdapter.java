/*
 * Binds supplier rows: the shop name, a brand label built from Proxy, and the order and user
 * counts concatenated into strings.
 */
package com.alveno.cs.homefragment.adapter;

import android.content.Context;

import com.alveno.cs.R;
import com.alveno.cs.homefragment.bean.GHSBean;

public final class SupplierAdapter extends BaseItemAdapter<GHSBean> {

	public SupplierAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

	@Override
	public final void convert(ViewHolder holder, GHSBean t) {
		holder.setText(R.id.tv_search2_supplier_name, t.ShopName);
		holder.setText(R.id.tv_search2_supplier_proxy, "代理品牌：" + t.Proxy);
		holder.setText(R.id.tv_search2_supplier_info1, t.OrderCount + "");
		holder.setText(R.id.tv_search2_supplier_info2, t.UserCount + "");
	}
}
