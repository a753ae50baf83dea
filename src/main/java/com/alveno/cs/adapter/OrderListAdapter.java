/*
 * Feeds an expandable list in which each group is an order and its children are the goods in that
 * order's glist. The main flag picks the data source and is read on every call, so toggling it
 * changes every count, group and child returned. When main is true, groups come from mainOrders
 * and show an order number. When it is false, groups come from childOrders and the order number is
 * hidden. Each child binding attaches the click listeners in this package, and they read context,
 * main, mainOrders and childOrders back from this adapter.
 */
package com.alveno.cs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alveno.cs.R;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ImageHelper;
import com.alveno.cs.entity.OrderDetailChild;
import com.alveno.cs.entity.OrderDetailMain;
import com.alveno.cs.entity.OrderGoods;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单商品适配器 *
 */
public final class OrderListAdapter extends BaseExpandableListAdapter {

	/**
	 * Package-private so the click listeners can read them. SnapshotClickListener chooses between
	 * the two lists with main, the same way this adapter does.
	 */
	List<OrderDetailMain> mainOrders;
	List<OrderDetailChild> childOrders;
	/**
	 * When true, groups come from mainOrders; when false, from childOrders. Defaults to true.
	 */
	boolean main = true;

	Context context;
	private ImageHelper imageLoader;

	public OrderListAdapter(Context context, List<OrderDetailMain> orders,
			List<OrderDetailChild> childOrders) {
		this.context = context;
		this.mainOrders = orders;
		this.childOrders = childOrders;
		imageLoader = ImageHelper.getinstance(this.context);
	}

	public final void setIsMain(boolean main) {
		this.main = main;
	}

	public final boolean isMain() {
		return this.main;
	}

	@Override
	public final int getGroupCount() {

		// A null list counts as zero groups, so nothing else is asked for until data is present.
		if (main)
			return mainOrders == null ? 0 : mainOrders.size();
		else
			return childOrders == null ? 0 : childOrders.size();
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		// A group whose glist is null reports no children, so the list never asks getChild or
		// getChildView for a position in it.
		ArrayList<OrderGoods> glist = null;
		if (main)
			glist = mainOrders.get(groupPosition).glist;
		else
			glist = childOrders.get(groupPosition).glist;
		return glist == null ? 0 : glist.size();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return main ? (Serializable) mainOrders.get(groupPosition)
				: (Serializable) childOrders.get(groupPosition);
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		return main ? mainOrders.get(groupPosition).glist.get(childPosition)
				: childOrders.get(groupPosition).glist.get(childPosition);
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public final boolean hasStableIds() {
		return false;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		GroupViewHolder holder;

		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = View.inflate(context, R.layout.item_order_parent,
					null);
			holder.orderIdView = (TextView) convertView
					.findViewById(R.id.tv_parent_orderId);
			holder.shopView = (TextView) convertView
					.findViewById(R.id.tv_parent_ghs);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.tv_parent_type);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		// Made visible again because a recycled group view may have been hidden while in
		// child-order mode.
		if (main) {
			holder.orderIdView.setVisibility(View.VISIBLE);
			final OrderDetailMain detailMain = mainOrders.get(groupPosition);
			holder.orderIdView.setText("订单号："+detailMain.child_order_no);
			holder.shopView.setText(detailMain.shop_name);
			holder.statusView.setText(detailMain.status_str);

		} else {
			final OrderDetailChild detailChild = childOrders.get(groupPosition);
			// Only the order number is hidden in child-order mode; the shop name and status still
			// show.
			holder.orderIdView.setVisibility(View.GONE);
			holder.shopView.setText(detailChild.shop_name);
			holder.statusView.setText(detailChild.status_str);

		}
		return convertView;
	}

	@Override
	public final View getChildView(final int groupPosition,
			final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {

		GoodsViewHolder holder;

		if (convertView == null) {
			holder = new GoodsViewHolder();
			convertView = View.inflate(context, R.layout.item_order_child, null);
			holder.goodsImage = (ImageView) convertView
					.findViewById(R.id.iv_goods_order);
			holder.vipImage = (ImageView) convertView.findViewById(R.id.iv_vip);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_goods_name);
			holder.nameView2 = (TextView) convertView
					.findViewById(R.id.tv_goods_name);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.tv_price);
			holder.specView = (TextView) convertView
					.findViewById(R.id.tv_specifications);
			holder.countView = (TextView) convertView
					.findViewById(R.id.tv_count);

			holder.snapshotView = (TextView) convertView
					.findViewById(R.id.tv_kuaizhao);
			holder.totalView = (TextView) convertView.findViewById(R.id.tv_total);
			holder.callView = (TextView) convertView
					.findViewById(R.id.tv_call_fwz);
			holder.preferentialView = (TextView) convertView
					.findViewById(R.id.tv_preferential_way);
			holder.containerLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_containner);
			holder.container2Layout = (LinearLayout) convertView
					.findViewById(R.id.ll_containner2);
			holder.childGoodLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_child_good);
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}
		// Looked up the same way getChild does, from whichever list main selects.
		final OrderGoods goods = main ? mainOrders.get(groupPosition).glist
				.get(childPosition) : childOrders.get(groupPosition).glist
				.get(childPosition);

		// Listeners are created again on every bind so they capture this row's goods and group
		// position, not those of the row the recycled view last showed.
		holder.childGoodLayout.setOnClickListener(new GoodsDetailClickListener(this, goods));
		imageLoader.setImage(holder.goodsImage, goods.goods_img);
		holder.nameView.setText(goods.goods_name);
		// The price goes through CommonUtils.formatPrice and gets a yuan sign in front.
		holder.priceView.setText("¥"+CommonUtils.formatPrice(goods.goods_amount));
		// Shown only when there is promotion text. It is hidden explicitly otherwise so a recycled
		// row does not keep a stale promotion line.
		if(!TextUtils.isEmpty(goods.preferential_way)){
			holder.preferentialView.setVisibility(View.VISIBLE);
			holder.preferentialView.setText(goods.preferential_way);
		}else{
			holder.preferentialView.setVisibility(View.GONE);
		}
		
		holder.specView.setText("规格：" + goods.goods_specifications);
		holder.countView.setText("X" + goods.goods_count);

		final String flag = goods.is_vip;

		// is_vip is a string, and only exactly "1" shows the VIP badge. Any other value, null
		// included, gets a transparent background.
		if ("1".equals(flag)) {
			holder.vipImage.setBackgroundResource(R.drawable.vip);
		} else {
			holder.vipImage.setBackgroundResource(R.color.transparent);
		}
		

		// An is_KZ of 0 shows the snapshot link and any other value hides it.
		// SnapshotClickListener on its own treats 1 as having no snapshot.
		if (goods.is_KZ == 0) {
			holder.snapshotView.setVisibility(View.VISIBLE);
		} else {
			holder.snapshotView.setVisibility(View.GONE);
		}

		holder.snapshotView.setOnClickListener(new SnapshotClickListener(this,
				goods, groupPosition));

		// The order footer is hidden by default and shown again only on the last child of a
		// main-mode group, so recycled rows do not carry a footer into the middle of a group.
		holder.containerLayout.setVisibility(View.GONE);

		if (isLastChild) {
			if (main) {
				holder.containerLayout.setVisibility(View.VISIBLE);
				holder.container2Layout.setVisibility(View.GONE);
				// The footer total is the order's own amount field, not a sum of its goods rows.
				holder.totalView
						.setText("¥"
								+ CommonUtils
										.formatPrice(mainOrders.get(
												groupPosition).amount));
			} else {
				holder.containerLayout.setVisibility(View.GONE);
				holder.container2Layout.setVisibility(View.GONE);
				// In child-order mode the last child instead gets the current user's service phone
				// as text and a CallClickListener.
				holder.callView.setText(UserManager.getInstance()
						.getCurrentUser().getSsPhone());
				holder.callView.setOnClickListener(new CallClickListener(this));
			}
		}

		holder.containerLayout
				.setOnClickListener(new ShopGoodsClickListener(this, goods));
		return convertView;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	 static final class GroupViewHolder {
		TextView orderIdView;
		TextView shopView;
		TextView statusView;
	}

	 static final class GoodsViewHolder {
		ImageView goodsImage;
		ImageView vipImage;
		TextView nameView;
		TextView nameView2;
		TextView priceView;
		TextView specView;
		TextView countView;
		TextView snapshotView;
		TextView totalView;
		TextView callView;
		TextView preferentialView;
		LinearLayout containerLayout;
		LinearLayout container2Layout;
		LinearLayout childGoodLayout;
	}
}
