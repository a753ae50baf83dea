/*
 * Drives the expandable order confirmation list: each group is a CartShopGoodsInfo showing its
 * shop name, and each child is a goods line from that group's JavaGoodsInfo entries. The last
 * child of a group also shows a footer with the group's item count, price total, a message box and
 * a delivery time row. The holder field is reassigned on every child bind and read later by
 * DeliveryTimeClickListener, whose picker is fed by deliveryList and periodList. Messages and
 * chosen delivery times are written back into the group objects, so rebinding restores them.
 */
package com.alveno.cs.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.entity.CartGoodsInfo;
import com.alveno.cs.entity.CartShopGoodsInfo;
import com.alveno.cs.entity.JavaGoodsInfo;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DataFormatUtils;
import com.alveno.cs.util.ImageHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class SureOrderAdapter extends BaseExpandableListAdapter
{

	/**
	 * Count of the child being bound, overwritten on each getChildView call.
	 */
	private int goodsCount;
	/**
	 * totalCount and totalPrice are scratch totals for one footer; getChildView zeroes them before
	 * and after use, so no value survives between calls.
	 */
	private int totalCount = 0;
	private double totalPrice = 0.0D;
	/**
	 * Last trimmed text typed into any message box; the per-group copy lives in CartShopGoodsInfo.
	 */
	private String message = "";
	public String deliveryPeriods[] = {"上午", "下午"};
	List<CartShopGoodsInfo> shopGoodsList;
	WeakReference<Context> contextRef;
	/**
	 * Holder of the most recently bound child row; DeliveryTimeClickListener reads its
	 * deliveryTimeText when the picker opens.
	 */
	GoodsViewHolder holder = null;
	/**
	 * Dates offered by the delivery picker; stays empty until setDeliveryList receives a non-empty
	 * list.
	 */
	public ArrayList deliveryList = new ArrayList();
	public ArrayList periodList = new ArrayList();
	private boolean enabled = true;

	public SureOrderAdapter(Context context, List<CartShopGoodsInfo> list)
	{
		contextRef = new WeakReference<Context>(context);
		shopGoodsList = list;
		periodList = new ArrayList(Arrays.asList(deliveryPeriods));
	}

	public final void setDeliveryList(List list)
	{
		// A null or empty list leaves the earlier dates in place instead of clearing them, so the
		// delivery row keeps its visibility.
		if(list!=null&&!list.isEmpty())
		{
			deliveryList.clear();
			deliveryList.addAll(list);
		}
	}

	public final Object getChild(int groupPosition, int childPosition)
	{
		// Children are the cartInfo of each JavaGoodsInfo, so child positions index the group's
		// goodsInfoList.
		return ( shopGoodsList.get(groupPosition)).goodsInfoList.get(childPosition).cartInfo;
	}

	public final long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	public final int getChildrenCount(int groupPosition)
	{
		return ( shopGoodsList.get(groupPosition)).goodsInfoList.size();
	}

	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		double dou;
		String spec;
		if (convertView == null)
		{
			holder = new GoodsViewHolder();
			convertView = View.inflate(contextRef.get(), R.layout.item_sureorder, null);
			holder.goodsImage = (ImageView) convertView.findViewById(R.id.iv_sureorder_goodsId);
			holder.lastContainer = (LinearLayout) convertView.findViewById(R.id.ll_sureorder_lastId);
			holder.goodsName = (TextView) convertView.findViewById(R.id.tv_sureorder_goodsnameId);
			holder.specText = (TextView) convertView.findViewById(R.id.tv_sureorder_sizeId);
			holder.subtotalText = (TextView) convertView.findViewById(R.id.tv_sureorder_subtotalId);
			holder.totalMoneyText = (TextView) convertView.findViewById(R.id.tv_sureorder_totalmoneyId);
			holder.quantityText = (TextView) convertView.findViewById(R.id.tv_sureorder_numId);
			holder.totalNumText = (TextView) convertView.findViewById(R.id.tv_sureorder_totalnumId);
			holder.typeImage = (ImageView) convertView.findViewById(R.id.iv_sureorder_typeId);
			holder.fullGivingText = (TextView) convertView.findViewById(R.id.tv_sureorder_fullGivingId);
			holder.goodLine= convertView.findViewById(R.id.v_sureorder_good_line);
			holder.presentLine=convertView.findViewById(R.id.v_sureorder_present_line);
			convertView.setTag(holder);
		} else
		{
			holder = (GoodsViewHolder) convertView.getTag();
		}
		// Only the last child carries the footer, and its views are looked up on every last-child
		// bind rather than cached with the others above.
		if (isLastChild)
		{
			totalCount = 0;
			totalPrice = 0.0D;
			holder.lastContainer.setVisibility(View.VISIBLE);
			holder.messageEdit = (EditText) convertView.findViewById(R.id.et_sureoder_leavemessagesId);
			holder.deliveryLayout = (RelativeLayout) convertView.findViewById(R.id.rl_delivery);
			holder.modifyDeliveryText = (TextView) convertView.findViewById(R.id.tv_modify_delivery);
			holder.deliveryTimeText = (TextView) convertView.findViewById(R.id.tv_delivery_time);
			int leng = (shopGoodsList.get(groupPosition)).goodsInfoList.size();
			// Sums quantity and price times quantity over the whole group. Example: items at 2.5
			// with count 2 and at 1.0 with count 3 give totalCount 5 and totalPrice 8.0, shown as
			// the count text and a ¥ amount from CommonUtils.formatPrice.
			for (int i = 0; i < leng; i++)
			{
				dou = (shopGoodsList.get(groupPosition)).goodsInfoList.get(i).cartInfo.GoodsPrice;
				totalCount = totalCount + ( shopGoodsList.get(groupPosition)).goodsInfoList.get(i).cartInfo.getCount();
				totalPrice = totalPrice + dou * (( shopGoodsList.get(groupPosition)).goodsInfoList.get(i).cartInfo).getCount();
			}

			holder.totalNumText.setText((new StringBuilder()).append(contextRef.get().getResources().getString(R.string.goodsSubtotal))
					.append(totalCount).append(contextRef.get().getResources().getString(R.string.unit)).toString());
			holder.totalMoneyText.setText((new StringBuilder()).append("¥").append(CommonUtils.formatPrice(totalPrice)).toString());
			totalCount = 0;
			totalPrice = 0.0D;
			// A recycled row carries a watcher bound to another group's position; removing it
			// before setText keeps this group's message from being written into that group and
			// keeps the restored text from raising the length toast.
			MessageTextWatcher wacther = new MessageTextWatcher(groupPosition);
			holder.messageEdit.removeTextChangedListener(wacther);
			String mess=shopGoodsList.get(groupPosition).getMessage();
			holder.messageEdit
					.setText(mess);
			holder.messageEdit.addTextChangedListener(wacther);
			holder.goodLine.setVisibility(View.GONE);
			holder.goodLine.setMinimumHeight(1);
			// The delivery row stays hidden while no delivery dates have been supplied.
			holder.deliveryLayout.setVisibility(deliveryList==null||deliveryList.isEmpty() ? View.GONE : View.VISIBLE);
			// A group with a stored delivery time shows it with a modify link; otherwise the row
			// reads default with a set link.
			if(!TextUtils.isEmpty(shopGoodsList.get(groupPosition).getDeliveryTimes()))
			{
				holder.deliveryTimeText.setText("配送时间："+shopGoodsList.get(groupPosition).getDeliveryTimes());
				holder.modifyDeliveryText.setText("修改");
			}else{
				holder.deliveryTimeText.setText("配送时间：默认");
				holder.modifyDeliveryText.setText("设置");
			}
			// A fresh listener on each bind ties the link to this group's position.
			holder.modifyDeliveryText.setOnClickListener(new DeliveryTimeClickListener(this,groupPosition));
		} else
		{
			// Other children hide the footer and show the separator line between goods.
			holder.lastContainer.setVisibility(View.GONE);
			holder.goodLine.setVisibility(View.VISIBLE);
		}
		CartGoodsInfo cartInfo = (shopGoodsList.get(groupPosition)).goodsInfoList.get(childPosition).cartInfo;
		spec = cartInfo.SpecificationsContent;
		holder.specText.setText(spec);
		holder.goodsName.setText(cartInfo.GoodsName);
		goodsCount = cartInfo.getCount();
		holder.quantityText.setText((new StringBuilder()).append("X").append(goodsCount).toString());
		dou = cartInfo.GoodsPrice;
		holder.subtotalText.setText((new StringBuilder()).append("¥").append(CommonUtils.formatPrice(dou)).toString());
		StringBuilder builder = new StringBuilder();
		// Gift text starts with the shop's FullContent, then each goods line's non-empty
		// FullContent is added after four spaces.
		builder.append((shopGoodsList.get(groupPosition)).shopInfo.FullContent);
            for(Iterator iterator = (shopGoodsList.get(groupPosition)).goodsInfoList.iterator(); iterator.hasNext();)
            {
                JavaGoodsInfo javagoodsinfo = (JavaGoodsInfo)iterator.next();
                String fullContent = javagoodsinfo.cartInfo.FullContent;
                if(!TextUtils.isEmpty(fullContent))
                {
                    builder.append("    " + fullContent);
                }
            }

		// Appending a null FullContent writes the text null into the builder, which this strips.
		// Example: a null shop text plus a goods text X gives null    X, reduced to four spaces
		// then X, which is not empty, so the gift row shows.
		String giftContent = (new String(builder)).replaceAll("null", "");

		// Every child of the group shows the same gift line, since it is built from the whole
		// group.
		if(TextUtils.isEmpty(giftContent))
		{
			holder.fullGivingText.setVisibility(View.GONE);
			holder.presentLine.setVisibility(View.GONE);
		}
		else
		{
			holder.fullGivingText.setVisibility(View.VISIBLE);
			holder.presentLine.setVisibility(View.VISIBLE);
			holder.fullGivingText.setText((new StringBuilder()).append("赠品:").append(giftContent).toString());
		}
		{
			// The VIP icon wins when priceType is 2 and the application allows VIP display;
			// otherwise activity types 1, 2, 3, 4 and 8 each pick their own badge drawable, and
			// any other type hides the badge.
			boolean isVipPrice = cartInfo.priceType == 2;
			int type = cartInfo.getActivityType();
			if (isVipPrice && MyApplication.getInstance().shouldShowVIP()) {
				holder.typeImage.setVisibility(View.VISIBLE);
				holder.typeImage.setImageResource(R.drawable.vip);
			}else
			{
				switch (type)
				{
					case 2:
						holder.typeImage.setVisibility(View.VISIBLE);
						holder.typeImage.setImageResource(R.drawable.icon_snap_up);
						break;
					case 1:
						holder.typeImage.setVisibility(View.VISIBLE);
						holder.typeImage.setImageResource(R.drawable.icon_bargain_price);
						break;
					case 4:
						holder.typeImage.setVisibility(View.VISIBLE);
						holder.typeImage.setImageResource(R.drawable.icon_giving);
						break;
					case 3:
						holder.typeImage.setVisibility(View.VISIBLE);
						holder.typeImage.setImageResource(R.drawable.icon_bargain);
						break;
					case 8:
						holder.typeImage.setVisibility(View.VISIBLE);
						holder.typeImage.setImageResource(R.drawable.icon_group_buy);
						break;
					case 0:
						holder.typeImage.setVisibility(View.GONE);
						break;
					default:
						holder.typeImage.setVisibility(View.GONE);
						break;

				}
			}
			// The goods image is requested through ImageHelper for the address
			// DataFormatUtils.getImage builds from the item's image with argument 1.
			ImageHelper.getinstance(contextRef.get()).getImage(holder.goodsImage, DataFormatUtils.getImage(cartInfo.getImage(), 1));
			return convertView;
		}
	}

	public final Object getGroup(int groupPosition)
	{
		return shopGoodsList.get(groupPosition);
	}

	public final long getGroupId(int groupPosition)
	{
		// Ids are plain positions and hasStableIds reports false, so ids carry no identity across
		// data changes.
		return groupPosition;
	}

	public final int getGroupCount()
	{
		return shopGoodsList.size();
	}

	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		ShopViewHolder shopHolder;
		if (convertView == null)
		{
			shopHolder = new ShopViewHolder();
			convertView = View.inflate(contextRef.get(), R.layout.item_sureorder_shopname, null);
			shopHolder.shopNameView = (TextView) convertView.findViewById(R.id.tv_shopnameId);
			convertView.setTag(shopHolder);
		} else
		{
			shopHolder = (ShopViewHolder) convertView.getTag();
		}
		shopHolder.shopNameView.setText((shopGoodsList.get(groupPosition)).shopInfo.ShopName);
		return convertView;
	}

	public final boolean hasStableIds()
	{
		return false;
	}

	public final boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}


	static final class ShopViewHolder
	{

		TextView shopNameView;

		ShopViewHolder()
		{
		}
	}


	/**
	 * messageEdit, deliveryLayout, modifyDeliveryText and deliveryTimeText are filled only when
	 * the row is bound as a last child.
	 */
	static final class GoodsViewHolder
	{

		ImageView goodsImage;
		TextView goodsName;
		View goodLine;
		View presentLine;
		TextView fullGivingText;
		TextView deliveryTimeText;
		TextView modifyDeliveryText;
		TextView specText;
		TextView subtotalText;
		TextView totalMoneyText;
		TextView quantityText;
		TextView totalNumText;
		ImageView typeImage;
		EditText messageEdit;
		LinearLayout lastContainer;
		RelativeLayout deliveryLayout;

		GoodsViewHolder()
		{
		}
	}



	/**
	 * Writes a message box's text into the group at the position this watcher was built for.
	 */
	final class MessageTextWatcher
			implements TextWatcher
	{

		private int position;

		public MessageTextWatcher(int i)
		{
			super();
			position = i;
		}

		/**
		 * Each change stores the trimmed text on the group and in the shared message field. A
		 * toast warns once the untrimmed text reaches 40 characters and repeats on every further
		 * change while the length stays at or above 40.
		 */
		public final void afterTextChanged(Editable editable) {
			message = editable.toString().trim();
			CartShopGoodsInfo gg=shopGoodsList.get(position);
			gg.setMessage(message);
			if (editable.toString().length() >= 40)
			{
				Toast toast = Toast.makeText(contextRef.get(), contextRef.get().
						getResources().getString(R.string.maxMessageToast), Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast))
				{
					toast.show();
				} else
				{
					VdsAgent.showToast((Toast) toast);
				}
			}
		}

		public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
		{
		}

		// every watcher is equal, so removeTextChangedListener drops the one added earlier
		public final boolean equals(Object obj)
		{
			return true;
		}

		public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
		{
		}


	}
}
