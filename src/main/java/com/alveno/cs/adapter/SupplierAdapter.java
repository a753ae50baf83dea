/*
 * Backs a supplier list in search results. Each row shows the shop name, its order count and user
 * count as plain numbers, and its proxied brands after a label. A hot flag fixed at construction
 * switches each row's icon to the hot-supplier drawable. Rows are recycled through a view holder
 * attached as the tag, and the Context is held weakly and read back when a row is inflated.
 */
package com.alveno.cs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alveno.cs.R;
import com.alveno.cs.entity.ShopStatistics;

import java.lang.ref.WeakReference;
import java.util.List;

public final class SupplierAdapter extends BaseAdapter {
	
	private WeakReference<Context> contextRef;
	private List<ShopStatistics> suppliers;
	private boolean hot=false;
	
	/**
	 * 供应商适配器
	 * @param context	上下文环境
	 * @param suppliers	供应商数据集合
	 */
	public SupplierAdapter(Context context,List<ShopStatistics> suppliers) {
		// Defaults to a list that is not hot, leaving the icon as the row layout defines it.
		this(context, suppliers, false);
	}
	
    /**
     * 供应商适配器
     * @param context	上下文环境
     * @param suppliers	供应商数据集合
     * @param hot		是否是热门供应商
     */
	public SupplierAdapter(Context context,List<ShopStatistics> suppliers,boolean hot) {
		contextRef = new WeakReference<Context>(context);
		this.suppliers = suppliers;
		this.hot = hot;
	}
	
	@Override
	public final int getCount() {
		return suppliers.size();
	}

	@Override
	public final Object getItem(int position) {
		return suppliers.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		SupplierViewHolder holder ;
		if(convertView==null){
			convertView = LayoutInflater.from(contextRef.get()).inflate(R.layout.item_search2_supplier, null);
			holder = new SupplierViewHolder();
			holder.supplierIcon = (ImageView) convertView.findViewById(R.id.im_supplier_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_search2_supplier_name);
			holder.infoView1 = (TextView) convertView.findViewById(R.id.tv_search2_supplier_info1);
			holder.infoView2 = (TextView) convertView.findViewById(R.id.tv_search2_supplier_info2);
			holder.proxyView = (TextView) convertView.findViewById(R.id.tv_search2_supplier_proxy);
			convertView.setTag(holder);
		}else{
			holder = (SupplierViewHolder) convertView.getTag();
		}
		
		// Only the hot case sets an icon. In a list that is not hot, the icon comes from the
		// inflated layout.
		if(hot){
			holder.supplierIcon.setImageResource(R.drawable.search_hot_supplier_icon);
		}
		
		holder.nameView.setText(suppliers.get(position).getShopName());
		// Appending an empty string turns the numeric counts into text. Passing an int straight to
		// setText would make it look up a string resource id instead.
		holder.infoView1.setText(suppliers.get(position).getOrderCount()+"");
		holder.infoView2.setText(suppliers.get(position).getUserCount()+"");
		holder.proxyView.setText("代理品牌:"+suppliers.get(position).getProxy());
		return convertView;
	}
	
	final class SupplierViewHolder{
		public ImageView supplierIcon;
		public TextView nameView;
		public TextView infoView1;
		public TextView infoView2;
		public TextView proxyView;
	}
}
