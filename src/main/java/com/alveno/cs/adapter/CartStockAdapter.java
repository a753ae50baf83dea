/*
 * Binds a list of shops, each holding cart goods, to an expandable list, with one group row per
 * shop and one child row per goods item. getGroupView draws the shop header and sets the shop
 * check box from the selection of its goods. getChildView draws one goods row: stock and limit
 * warnings, the sold-out label, the price layout for each activity type, and the lower and upper
 * bounds for the minus and plus buttons. Both views read shopList directly and use
 * getSelectedTotal for the shop's selected subtotal. Clicks and check changes go to separate
 * listener classes that receive this adapter. Resources, inflation and broadcasts all go through
 * the Context held weakly in contextRef.
 */
package com.alveno.cs.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.customview.RoundView;
import com.alveno.cs.entity.CartGoodsInfo;
import com.alveno.cs.entity.CartShopGoodsInfo;
import com.alveno.cs.entity.CartShopInfo;
import com.alveno.cs.entity.JavaGoodsInfo;
import com.alveno.cs.entity.User;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DataFormatUtils;
import com.alveno.cs.util.ImageHelper;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.List;

/**
 * 购物车主Adapter
 */
@SuppressWarnings("deprecation")
public final class CartStockAdapter extends BaseExpandableListAdapter implements CompoundButton.OnCheckedChangeListener {
	
	/**
	 * Caches the views of one goods row inflated from item_stock_child, so findViewById runs only
	 * when a row is first created; the holder is stored in the row's tag.
	 */
	static final class GoodsChildViewHolder {//商品子项
		public CheckBox goodsCheckBox;
		/**每一店铺小计布局*/
		public RelativeLayout shopSumLayout;
		/**商品信息布局*/
		public LinearLayout goodsInfoLayout;
		/**商品信息-图片*/
		public ImageView goodsImage;
		/** 售完标记 */
		public TextView soldOutView;
		/** 商品名称 */
		public TextView goodsNameView;
		/** 警告提示layout */
		public LinearLayout warnLayout;
		/** 警告提示内容 */
		public TextView warnView;
		/** 起送金额：一行2元起送等**/
		public TextView distanceMoneyView;
		
		/** 店铺起购价格 */
		public TextView limitedPriceView;
		
		/** 凑单起送提示bar */
		public RelativeLayout couponBarLayout;
		
		/** 店铺限定支付方式 */
		public TextView limitedPayWayView;
		
		/**
		 * Shows the purchase-limit text for activity types 1, 2 and 8, or the FullContent text for
		 * type 4.
		 */
		public TextView presentTextView;
		/** 规格 */
		public TextView specsView;
		/** VIP标记 */
		public ImageView soldOutVipIcon;
		/** 商品活动：例如秒杀 */
		public RoundView activityTitleView;
		/**限时降价*/
		public RoundView activityLowView;
		/** 现价 */
		public TextView nowPriceView;
		/** 原价 */
		public TextView originalPriceView;
		/**
		 * Shows the goods Count; clicking it opens a quantity-entry listener.
		 */
		public TextView countView;
		/**
		 * The minus icon only switches between enabled and disabled drawables; the click listener
		 * sits on subtractLayout.
		 */
		public ImageView subtractIcon;
		public RelativeLayout subtractLayout;
		/**
		 * The plus click area; addIcon next to it shows whether adding is allowed.
		 */
		public RelativeLayout addLayout;
		public ImageView addIcon;
		/** 每个活动商品layout */
		public RelativeLayout activityLayout;
		/**
		 * Shows the shop's selected subtotal; its parent shopSumLayout is visible only on the last
		 * child of a shop.
		 */
		public TextView shopSumView;
	}
	
	/**
	 * Caches the views of one shop header inflated from item_stock_parent, kept in the row's tag.
	 */
	static final class ShopGroupViewHolder {//店铺组
		public TextView shopNameView;
		public TextView couponView;
		public RelativeLayout couponLayout;
		/**
		 * Wraps presentView and is hidden when the shop's FullContent is empty.
		 */
		public LinearLayout presentLayout;
		public TextView presentView;
		public CheckBox shopCheckBox;
		/**
		 * Hidden when the shop's is_mercenary equals 1 and shown otherwise.
		 */
		public ImageView expandArrow;
	}
	
	/**
	 * This is a field rather than a local, so it holds the holder of whichever row getChildView
	 * bound last; each call reassigns it before use.
	 */
	CartStockAdapter.GoodsChildViewHolder childHolder = null;
	/**
	 * Set once in the constructor. When true, goods check boxes stay clickable whatever the goods
	 * state, the shop check box counts all goods, and the minimum-order bar is hidden.
	 */
	boolean isEditMode;
	
	/**
	 * Obtained in the constructor; getChildView fetches its own ImageHelper instance for each row.
	 */
	ImageHelper imageLoader;/**缓存图片加载对象*/
	
	/**
	 * These user values are copied from the current user once in the constructor and are not
	 * refreshed later.
	 */
	MyApplication application;
	List<CartShopGoodsInfo> shopList;
	String userId;
	/**用户名*/
	String userName;
	String ssId;/**用户ssId*/
	String supmarketId;/**超市Id*/
	String token;
	/**
	 * Held weakly so the adapter does not keep the Context alive; every inflate, resource lookup
	 * and broadcast goes through contextRef.get().
	 */
	WeakReference<Context> contextRef;
	
	/* Interface of the get coupons listener. Listens to get a coupons. 
	 */
	public interface CouponClickListener {
		/**
		 * Receives the group position of the shop whose coupon entry was tapped.
		 */
		void onGetCouponseClickListener(int currentGroupPosition);
	}
	
	/**领券点击监听*/
	public CouponClickListener couponListener;
	
	/** 发送购物车商品变更广播，type 为 1 或 2 */
	static void sendCartChangeBroadcast(CartStockAdapter adapter, CartGoodsInfo info, boolean isAdd) {
		// The goods info travels as a Serializable under the "data" extra, and the action is
		// AppConstants.shopCarGoodsNumAction. The method is static, so the caller passes the
		// adapter to supply its context.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", info);
		intent.putExtras(bundle);
		if (isAdd) {
			intent.putExtra("type", 1);
		} else {
			intent.putExtra("type", 2);
		}
		intent.setAction(AppConstants.shopCarGoodsNumAction);
		adapter.contextRef.get().sendBroadcast(intent);
	}
	
	/** 商品是否非正常状态 */
	static boolean isStateAbnormal(CartGoodsInfo info) {
		// Any State other than 1 counts as abnormal. The "normal" checks in getChildView also
		// require IsInvalid == 1 and IsHidden false, which this test does not look at.
		return info.State != 1;
	}
	
	public final void setGetConpousListener(CouponClickListener listener) {
		// Replaces any earlier listener; passing null clears it.
		this.couponListener = listener;
	}
	
	public final void setList(final List<CartShopGoodsInfo> list) {
		// Keeps the caller's list reference without copying it and does not call
		// notifyDataSetChanged, so rows redraw only once the caller notifies the list.
		shopList = list;
	}
	
	/**
	 * flag becomes isEditMode. UserManager must already hold a current user, because its fields
	 * are read at once.
	 */
	public CartStockAdapter(final Context ctx, final List<CartShopGoodsInfo> myShopList, final boolean flag) {
		super();
		this.contextRef = new WeakReference<Context>(ctx);
		this.shopList = myShopList;
		this.isEditMode = flag;
		this.imageLoader = ImageHelper.getinstance(contextRef.get());
		
		this.application = MyApplication.getInstance();
		final User curUser = UserManager.getInstance().getCurrentUser();
		// Numeric ids are turned into strings by concatenating with "".
		this.userId = curUser.getuId()+"";
		this.userName = curUser.getUserName();
		this.ssId = curUser.getSsId()+"";
		this.supmarketId = curUser.getSupmarketId()+"";
		this.token = curUser.getToken();
	}

	@Override
	public final Object getChild(final int groupPosition, final int childPosition) {
		// Returns the JavaGoodsInfo wrapper; the views themselves read its cartInfo.
		return shopList.get(groupPosition).goodsInfoList.get(childPosition);
	}

	@Override
	public final long getChildId(final int groupPosition, final int childPosition) {
		// Ids are plain positions, which matches hasStableIds returning false.
		return childPosition;
	}

	@Override
	public final int getChildrenCount(final int groupPosition) {
		return shopList.get(groupPosition).goodsInfoList.size();
	}
	
	@Override
	public final int getChildType(final int groupPosition, final int childPosition) {
		// Defers to the base class, so all goods rows share a single view type.
		return super.getChildType(groupPosition, childPosition);
	}

	@Override
	public final View getChildView(final int groupPosition, final int childPosition,
			final boolean isLastChild, View convertView, final ViewGroup parent) {
		
		// A new row is inflated and its holder cached in the tag; a recycled row reuses the
		// holder, so every view below must be fully reset on each bind.
		if (convertView == null) {
			childHolder = new GoodsChildViewHolder();
			convertView = View.inflate(contextRef.get(), R.layout.item_stock_child, null);
			//商品展示部分
			childHolder.presentTextView = (TextView) convertView.findViewById(R.id.tv_stock_present);
			childHolder.specsView = (TextView) convertView.findViewById(R.id.tv_stock_sepci);
			childHolder.warnView = (TextView) convertView.findViewById(R.id.tv_stock_warn);
			childHolder.countView = (TextView) convertView.findViewById(R.id.tv_stock_count);
			childHolder.subtractIcon = (ImageView) convertView.findViewById(R.id.iv_selectnum_subtractId);
			childHolder.subtractLayout = (RelativeLayout) convertView.findViewById(R.id.rl_selectnum_subtractId);
			childHolder.addLayout = (RelativeLayout) convertView.findViewById(R.id.rl_selectnum_addId);
			childHolder.addIcon = (ImageView) convertView.findViewById(R.id.iv_selectnum_addId);
			childHolder.soldOutView = (TextView) convertView.findViewById(R.id.tv_stock_goodImage_souldout);
			childHolder.shopSumView = (TextView) convertView.findViewById(R.id.tv_stock_sumPriceOneShop);
			//复选框
			childHolder.goodsCheckBox = (CheckBox) convertView.findViewById(R.id.cb_stock_check);
			//标题
			childHolder.activityTitleView = (RoundView) convertView.findViewById(R.id.tv_item_activityTitle);
			childHolder.activityLowView = (RoundView) convertView.findViewById(R.id.tv_item_activity_low);
			childHolder.shopSumLayout = (RelativeLayout) convertView.findViewById(R.id.rl_stock_sumOneShopLayout);
			childHolder.goodsInfoLayout = (LinearLayout) convertView.findViewById(R.id.ll_stock_goinfo);
			childHolder.warnLayout = (LinearLayout) convertView.findViewById(R.id.ll_stock_warnLayout);
			childHolder.goodsNameView = (TextView) convertView.findViewById(R.id.tv_stock_goodName);
			
			childHolder.distanceMoneyView = (TextView) convertView.findViewById(R.id.tv_distanceMoney);
			childHolder.limitedPriceView = (TextView) convertView.findViewById(R.id.tv_shopLimitedPrice);
			childHolder.couponBarLayout = (RelativeLayout) convertView.findViewById(R.id.rl_coudan);
			childHolder.limitedPayWayView = (TextView) convertView.findViewById(R.id.tv_shopLimitedPayWay);
			
			childHolder.goodsImage = (ImageView) convertView.findViewById(R.id.tv_stock_goodImage);
			childHolder.activityLayout = (RelativeLayout) convertView.findViewById(R.id.rl_stock_activityLayout);
			childHolder.nowPriceView = (TextView) convertView.findViewById(R.id.tv_stock_NowPrice);
			childHolder.originalPriceView = (TextView) convertView.findViewById(R.id.tv_stock_orignalprice);
			childHolder.soldOutVipIcon = (ImageView) convertView.findViewById(R.id.tv_stock_goodImage_souldoutvip);
			convertView.setTag(childHolder);
		} else {
			childHolder = (GoodsChildViewHolder) convertView.getTag();
		}
		final CartGoodsInfo carInfo = shopList.get(groupPosition).goodsInfoList
				.get(childPosition).cartInfo;
		
		// 规格只取最后一个"/"之后的部分
		String temp1 = carInfo.SpecificationsContent;
		// Only the text after the last "/" is kept. For example, "颜色/红/XL" has its last slash at
		// index 4, so specs0 becomes "XL". With no slash, index is -1 and the whole string is
		// kept.
		int index = temp1.lastIndexOf("/");
		final String specs0 = temp1.substring(index + 1);
		
		// Formatted once here for the "起送价" label on the shop's last row.
		String limitedPriceTemp = CommonUtils.formatPrice(shopList.get(groupPosition).shopInfo.ShopMinPrice);
		// The subtotal footer with the minimum price and pay-way labels appears only under the
		// last goods row of each shop.
		if (isLastChild) {
			childHolder.shopSumLayout.setVisibility(View.VISIBLE);
			double shopSum = getSelectedTotal(groupPosition);
			childHolder.shopSumView.setText("¥" + CommonUtils.formatPrice(shopSum));
			
			if (shopList.get(groupPosition).shopInfo.ShopMinPrice > 0) {
				childHolder.limitedPriceView.setText("起送价：¥" + limitedPriceTemp);
			}else {
				childHolder.limitedPriceView.setText("");
			}
			
			// ShopPayWay 1 adds the online-payment-only note; any other value clears it.
			if (shopList.get(groupPosition).shopInfo.ShopPayWay == 1) {
				childHolder.limitedPayWayView.setText("(仅支持在线支付)");
			}else {
				childHolder.limitedPayWayView.setText("");
			}
			
		} else {
			childHolder.shopSumLayout.setVisibility(View.GONE);
		}
		//图片加载
		final String strUrl = DataFormatUtils.getImage(carInfo.Image, 1);
		final ImageHelper imgLoader = ImageHelper.getinstance(contextRef.get());
		imgLoader.getImage(childHolder.goodsImage, strUrl);
		
		CartShopGoodsInfo cartShopGoodsInfo = shopList.get(groupPosition);
		final CartGoodsInfo cartGoodsInfo = cartShopGoodsInfo.goodsInfoList.get(childPosition).cartInfo;
		// shouldAdd is the shop minimum minus the selected subtotal. For example, a minimum of 20
		// with 15.5 selected gives 4.5, and the bar reads "还差" plus formatPrice(4.5) plus "元起送".
		double shopSum = getSelectedTotal(groupPosition);
		double shopMinPrice = cartShopGoodsInfo.shopInfo.ShopMinPrice;
		double shouldAdd = new BigDecimal(shopMinPrice).subtract(new BigDecimal(shopSum)).doubleValue();
		
		// A goods item is normal only when State is 1, IsInvalid is 1 and it is not hidden; every
		// other item gets no warning text.
		if (cartGoodsInfo.State == 1 && cartGoodsInfo.IsInvalid == 1 && cartGoodsInfo.IsHidden ==false) {
			//正常
			if (((cartGoodsInfo.ActivityType == 1) || (cartGoodsInfo.ActivityType == 8))
					&& cartGoodsInfo.LimitMaxCount > 0) {
				// For types 1 and 8 with a positive limit, the amount still buyable is the limit
				// minus SumGoodsBuyCount, capped at Stock and floored at 0. For example, limit 5,
				// already bought 3, stock 10 gives 2: Count 3 shows the "can buy 2" message, and
				// Count 6 shows the limit message with 2.
				int tempMin = cartGoodsInfo.LimitMaxCount - cartGoodsInfo.SumGoodsBuyCount;
				if (tempMin > cartGoodsInfo.Stock) {//如果可以买的比库存多（库存够用）
					tempMin = cartGoodsInfo.Stock; //拿库存给最大限购值
				}
				if (tempMin <= 0) {
					tempMin = 0;
				}
				// Exceeding LimitMaxCount itself is tested before exceeding the remaining amount,
				// so it selects the stock_limited_count text.
				if (cartGoodsInfo.Count > cartGoodsInfo.LimitMaxCount) {//现在买多了
					String msg = String.format(contextRef.get()
							.getResources().getString(R.string.stock_limited_count), tempMin);
					childHolder.warnView.setText(msg);
					childHolder.warnLayout.setBackgroundResource(R.drawable.corner_icon_red2);
				} else if (cartGoodsInfo.Count > tempMin && tempMin >= 0) { //现在买的比可买数量多了，但是没超过限购
					String msg = String.format(contextRef.get().
							getResources().getString(R.string.stock_this_can_buy), tempMin);
					childHolder.warnView.setText(msg);
					childHolder.warnLayout.setBackgroundResource(R.drawable.corner_icon_red2);
				} else {
					childHolder.warnLayout.setBackgroundResource(R.drawable.corner_icon_white);
					childHolder.warnView.setText("");
				}
			} else { //其他活动 并且正常状态
				// For other activity types, exceeding stock takes priority over exceeding the
				// limit. A LimitMaxCount of 0 means no limit, so that case skips the limit
				// message.
				if (cartGoodsInfo.Count > cartGoodsInfo.Stock) {
					int tempMin = cartGoodsInfo.Stock;
					String msg = String.format(
							contextRef.get().getResources().getString(R.string.stock_remain), tempMin);
					childHolder.warnView.setText(msg);
					childHolder.warnLayout.setBackgroundResource(R.drawable.corner_icon_red2);
				} else if ((cartGoodsInfo.Count > cartGoodsInfo.LimitMaxCount) && (cartGoodsInfo.LimitMaxCount != 0)) {//现在买的比限购还多了
					int tempMin = cartGoodsInfo.LimitMaxCount;
					String msg = String.format(
							contextRef.get().getResources().getString(R.string.stock_limited_count), tempMin);
					childHolder.warnView.setText(msg);
					childHolder.warnLayout.setBackgroundResource(R.drawable.corner_icon_red2);
				} else {
					childHolder.warnLayout.setBackgroundResource(R.drawable.corner_icon_white);
					childHolder.warnView.setText("");
				}
			}
			// Bold is applied only in the normal-state branch.
			childHolder.warnView.getPaint().setFakeBoldText(true);
		} else { //失效 和 过期 和删除
			childHolder.warnLayout.setBackgroundResource(R.drawable.corner_icon_white);
			childHolder.warnView.setText("");
		}
		//起送差额显示
		if (shouldAdd > 0 && Math.abs(shouldAdd)>0.0001 && shopMinPrice != 0) {
			childHolder.limitedPriceView.setTextColor(contextRef.get()
				.getResources().getColor(R.color.somber));
			// The bar is shown only on the shop's last row and not in edit mode; its click
			// listener gets this row's goods info.
			if (isLastChild && !isEditMode) {
				childHolder.couponBarLayout.setVisibility(View.VISIBLE);
				childHolder.couponBarLayout.setOnClickListener(new CartGoodsShopClickListener(this, carInfo));
				childHolder.distanceMoneyView.setText("还差" + CommonUtils.formatPrice(shouldAdd) + "元起送");
			} else {
				childHolder.couponBarLayout.setVisibility(View.GONE);
			}
			//环境背景显示加减逻辑
			if (cartGoodsInfo.isSelected() && cartGoodsInfo.State == 1 && 
					cartGoodsInfo.IsInvalid == 1 && cartGoodsInfo.IsHidden == false) {//勾选 正常状态
				childHolder.warnLayout.setBackgroundResource(R.drawable.corner_icon_red2);
			} else {//未勾选  环境大灰色
				childHolder.warnLayout.setBackgroundResource(R.drawable.corner_icon_white);
			}
			
		} else {//无需凑单起送
			childHolder.couponBarLayout.setVisibility(View.GONE);
			childHolder.limitedPriceView.setTextColor(contextRef.get()
					.getResources().getColor(R.color.car_gray));
		}
		
		//商品售卖满足量条件
		if (carInfo.Stock == 0 || carInfo.Stock < carInfo.MinBuyCount) {// 已抢光
			childHolder.soldOutView.setVisibility(View.VISIBLE);
			childHolder.soldOutView.setText("已抢光");
		} else {
			// States 2 and 3 both show "已下架"; state 4, IsInvalid 0 or a hidden item shows "已失效".
			if (carInfo.State == 2) {// 下架
				childHolder.soldOutView.setVisibility(View.VISIBLE);
				childHolder.soldOutView.setText("已下架");
			} else if (carInfo.State == 3) {
				childHolder.soldOutView.setVisibility(View.VISIBLE);
				childHolder.soldOutView.setText("已下架");
			} else if (carInfo.State == 4 ||
					carInfo.IsInvalid == 0 || carInfo.IsHidden == true) { // 过期
				childHolder.soldOutView.setVisibility(View.VISIBLE);
				childHolder.soldOutView.setText("已失效");
			}  else { //正常状态
				childHolder.soldOutView.setVisibility(View.GONE);
			}
		} //if(carInfo.Stock == 0 ||carInfo.Stock < carInfo.MinBuyCount)
		
		//设置显示状态 正常  有效 非隐藏
		if (carInfo.State == 1 && carInfo.IsInvalid == 1 && carInfo.IsHidden == false) {
			childHolder.goodsNameView.setTextColor(contextRef.get()
					.getResources().getColor(R.color.somber));
			childHolder.specsView.setTextColor(contextRef.get()
					.getResources().getColor(R.color.gray));
			childHolder.countView.setTextColor(contextRef.get()
					.getResources().getColor(R.color.content));
		} else { // 失效或者过期
			childHolder.goodsNameView.setTextColor(contextRef.get()
					.getResources().getColor(R.color.car_gray));
			childHolder.specsView.setTextColor(contextRef.get()
					.getResources().getColor(R.color.car_gray));
			childHolder.countView.setTextColor(contextRef.get()
					.getResources().getColor(R.color.car_gray));
		}
		
		childHolder.goodsNameView.setText("" + carInfo.GoodsName);
		childHolder.specsView.setText("" + carInfo.SpecificationsContent);
		childHolder.countView.setText("" + carInfo.Count);
		
		
		if (carInfo.State == 1 && carInfo.IsInvalid == 1 && carInfo.IsHidden == false) {
			//正常颜色
			childHolder.nowPriceView.setTextColor(contextRef.get().getResources()
					.getColor(R.color.red_app));
			childHolder.originalPriceView.setTextColor(contextRef.get()
					.getResources().getColor(R.color.gray));
			childHolder.presentTextView.setTextColor(contextRef.get().getResources()
					.getColor(R.color.somber));
		} else { // 失效or过期
			childHolder.nowPriceView.setTextColor(contextRef.get().getResources()
					.getColor(R.color.car_gray));
			childHolder.originalPriceView.setTextColor(contextRef.get()
					.getResources().getColor(R.color.car_gray));
			childHolder.presentTextView.setTextColor(contextRef.get().getResources()
					.getColor(R.color.car_gray));
			childHolder.activityTitleView.setBackgroundResource(R.drawable.corner_b3b3b3);
		}
		// Used only by the default branch of the switch.
		double price = 0.0;//用于处理现价
		// ActivityType decides the price layout. -1 shows MaxOriginalPrice, 0 shows GoodsPrice,
		// and 1, 2 and 8 show GoodsPrice with a struck-through MaxOriginalPrice plus limit text. 3
		// shows GoodsPrice alone, 4 shows GoodsPrice with FullContent, and other values fall back
		// to the default branch.
		switch (carInfo.ActivityType) {
		case -1:
			childHolder.activityLayout.setVisibility(View.GONE);
			childHolder.originalPriceView.setVisibility(View.GONE);
			childHolder.nowPriceView.setVisibility(View.VISIBLE);
			childHolder.nowPriceView.setText("¥" + CommonUtils.formatPrice(carInfo.MaxOriginalPrice));
			// setFlags(0) clears every paint flag, including any strike-through left by a recycled
			// row, and anti-aliasing is then turned back on.
			childHolder.nowPriceView.getPaint().setFlags(0);
			childHolder.nowPriceView.getPaint().setAntiAlias(true);
			break;
		case 0: // 普通商品
			childHolder.activityLayout.setVisibility(View.GONE);
            childHolder.originalPriceView.setVisibility(View.GONE);
            childHolder.nowPriceView.setVisibility(View.VISIBLE);
            childHolder.nowPriceView.setText("¥" + CommonUtils.formatPrice(carInfo.GoodsPrice));
			break;
		case 1: // 特价活动
			childHolder.activityLayout.setVisibility(View.VISIBLE);
			childHolder.activityTitleView.setText(contextRef.get().getResources().
					getString(R.string.activity_specialoffer));
			childHolder.activityTitleView.setInColor(Color.parseColor("#99b402"));
			if (carInfo.LimitMaxCount == 0) {
				childHolder.presentTextView.setVisibility(View.GONE);
			} else {
				childHolder.presentTextView.setVisibility(View.VISIBLE);
				// The lower bound in the limit text is LimitMinCount when positive and MinBuyCount
				// otherwise. The formatted stock_limited string is followed by the last spec
				// segment.
				int tempMin = carInfo.LimitMinCount > 0 ? carInfo.LimitMinCount : carInfo.MinBuyCount;
				String temp22 = String.format(contextRef.get().getResources().getString(R.string.stock_limited), tempMin, carInfo.LimitMaxCount);
				childHolder.presentTextView.setText(temp22 + specs0);
			}
			childHolder.originalPriceView.setVisibility(View.VISIBLE);
			childHolder.nowPriceView.setVisibility(View.VISIBLE);
			childHolder.nowPriceView.setText("¥" + CommonUtils.formatPrice(carInfo.GoodsPrice));
			childHolder.originalPriceView.setText("¥"
					+ CommonUtils.formatPrice(carInfo.MaxOriginalPrice));
			// setFlags replaces all paint flags, which is why anti-aliasing has to be set again on
			// the next line.
			childHolder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			childHolder.originalPriceView.getPaint().setAntiAlias(true);
			break;
		case 2: // 专题活动
			childHolder.activityLayout.setVisibility(View.VISIBLE);
			childHolder.activityTitleView.setText(contextRef.get().getResources()
					.getString(R.string.activity_subject));
			childHolder.activityTitleView.setInColor(Color.parseColor("#fd7708"));
			if (carInfo.LimitMaxCount == 0) {
				childHolder.presentTextView.setVisibility(View.GONE);
			} else {
				childHolder.presentTextView.setVisibility(View.VISIBLE);
				
				int tempMin = carInfo.LimitMinCount > 0 ? carInfo.LimitMinCount : carInfo.MinBuyCount;
				String temp22 = String.format(contextRef.get().getResources().getString(R.string.stock_limited), tempMin, carInfo.LimitMaxCount);
				childHolder.presentTextView.setText(temp22 + specs0);
			}
			childHolder.originalPriceView.setVisibility(View.VISIBLE);
			childHolder.nowPriceView.setVisibility(View.VISIBLE);
			childHolder.nowPriceView.setText("¥" + CommonUtils.formatPrice(carInfo.GoodsPrice));
			childHolder.originalPriceView.setText("¥"
					+ CommonUtils.formatPrice(carInfo.MaxOriginalPrice));
			childHolder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			childHolder.originalPriceView.getPaint().setAntiAlias(true);
			break;
		case 3: // 限时秒杀
			childHolder.activityLayout.setVisibility(View.VISIBLE);
			childHolder.activityTitleView.setText(contextRef.get().getResources().
					getString(R.string.activity_purchasingmetting));
			childHolder.activityTitleView.setInColor(Color.parseColor("#ff341e"));
			// The flash-sale branch clears the present text but leaves that view's visibility as
			// it was.
			childHolder.presentTextView.setText("");
			childHolder.originalPriceView.setVisibility(View.GONE);
			childHolder.nowPriceView.setVisibility(View.VISIBLE);
			childHolder.nowPriceView.setText("¥"
					+ CommonUtils.formatPrice(carInfo.GoodsPrice));
			break;
		case 4: //满减活动商品
			childHolder.activityLayout.setVisibility(View.VISIBLE);
			childHolder.activityTitleView.setText(contextRef.get().getResources()
					.getString(R.string.activity_fullredection));
			childHolder.activityTitleView.setInColor(Color.parseColor("#fc4b4e"));
			childHolder.presentTextView.setVisibility(View.VISIBLE);
			// Concatenating with "" turns a null FullContent into the text "null".
			childHolder.presentTextView.setText("" + carInfo.FullContent);
			childHolder.originalPriceView.setVisibility(View.GONE);
			childHolder.nowPriceView.setVisibility(View.VISIBLE);
			childHolder.nowPriceView.setText("¥"
					+ CommonUtils.formatPrice(carInfo.GoodsPrice));
		break;
		case 8:
			// 组团完全参照限购处理
			childHolder.activityLayout.setVisibility(View.VISIBLE);
			childHolder.activityTitleView.setText(contextRef.get().getResources()
					.getString(R.string.activity_group));
			childHolder.activityTitleView.setInColor(Color.parseColor("#6a73dc"));
			
			if (carInfo.LimitMaxCount == 0) {
				childHolder.presentTextView.setVisibility(View.GONE);
			} else {
				childHolder.presentTextView.setVisibility(View.VISIBLE);
				int tempMin = carInfo.LimitMinCount > 0 ? carInfo.LimitMinCount : carInfo.MinBuyCount;
				String temp22 = String.format(contextRef.get().getResources().getString(R.string.stock_limited), tempMin, carInfo.LimitMaxCount);
				childHolder.presentTextView.setText(temp22 + specs0);
			}
			childHolder.originalPriceView.setVisibility(View.VISIBLE);
			childHolder.nowPriceView.setVisibility(View.VISIBLE);
			childHolder.nowPriceView.setText("¥" + CommonUtils.formatPrice(carInfo.GoodsPrice));
			childHolder.originalPriceView.setText("¥" + CommonUtils.formatPrice(carInfo.MaxOriginalPrice));
			childHolder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			childHolder.originalPriceView.getPaint().setAntiAlias(true);
		break;
		default: // 普通商品
			childHolder.activityLayout.setVisibility(View.GONE);
            childHolder.originalPriceView.setVisibility(View.GONE);
            childHolder.nowPriceView.setVisibility(View.VISIBLE);
            // A GoodsPrice that is not positive falls back to MaxOriginalPrice. For example,
            // GoodsPrice 0 and MaxOriginalPrice 9.9 displays formatPrice(9.9).
            price = carInfo.GoodsPrice > 0.0 ? carInfo.GoodsPrice : carInfo.MaxOriginalPrice;
            childHolder.nowPriceView.setText("¥" + CommonUtils.formatPrice(price));
			break;
		}
		
		// VIP-priced goods (priceType 2) hide the activity badge and present text only when the
		// application allows showing VIP. Otherwise the icon is set to a transparent color
		// resource, which also clears an icon left on a recycled row.
		boolean ispriceType = carInfo.priceType == 2 ? true : false;
		if (ispriceType && MyApplication.getInstance().shouldShowVIP()) {
			childHolder.activityLayout.setVisibility(View.GONE);
			childHolder.presentTextView.setText("");
			childHolder.soldOutVipIcon.setImageResource(R.drawable.vip);
		} else {
			childHolder.soldOutVipIcon.setImageResource(R.color.transparent);
		}
		
		// A flag of 1 shows the "已降价" badge with lowGoodsPrice; any other value hides it.
		if (carInfo.lowGoodsPriceFlag == 1) {
			childHolder.activityLowView.setVisibility(View.VISIBLE);
			childHolder.activityLowView.setText("已降价￥" + CommonUtils.formatPrice(carInfo.lowGoodsPrice));
		} else {
			childHolder.activityLowView.setVisibility(View.GONE);
		}
		
		final CartShopInfo shopInfo = shopList.get(groupPosition).shopInfo;
		final CartGoodsInfo cartSelfInfo = shopList.get(groupPosition).goodsInfoList.get(childPosition).cartInfo;
		//控制+－号显示
		int tempMin = carInfo.MinBuyCount;
		if (cartSelfInfo.LimitMinCount > 0) {
			tempMin = cartSelfInfo.LimitMinCount;
		}
		int pruCount = cartSelfInfo.Count;
		// The upper bound starts at Stock, is replaced by LimitMaxCount when one is set, and is
		// capped at Stock. Types 1 and 8 with a positive limit then use limit minus
		// SumGoodsBuyCount, capped at Stock once more. For example, stock 10, limit 4, already
		// bought 1 gives 3. When SumGoodsBuyCount exceeds the limit the bound is negative, so the
		// plus icon shows as disabled.
		int tempMax = cartSelfInfo.Stock;
		int LimitMaxCount = cartSelfInfo.LimitMaxCount;
		if (LimitMaxCount != 0) {//是否限购
			tempMax = LimitMaxCount;
		}
		if (tempMax == 0 || tempMax > cartSelfInfo.Stock) {//最大可购买数量 比库存大时，用库存
			tempMax = cartSelfInfo.Stock;
		}
		if (cartSelfInfo.ActivityType == 1 || cartSelfInfo.ActivityType == 8) {
			if  (cartSelfInfo.LimitMaxCount > 0) { //跟限量的方法一样
				tempMax = cartSelfInfo.LimitMaxCount - cartSelfInfo.SumGoodsBuyCount;
			}
		}
		if (tempMax > cartSelfInfo.Stock) { //最后的一道屏障，如果比库存大，取库存
			tempMax = cartSelfInfo.Stock;
		}
		//是否允许加减勾选控制
		if (cartSelfInfo.State == 1 && cartSelfInfo.IsInvalid != 0 && 
				cartSelfInfo.IsHidden == false || isEditMode) {//编辑模式 复选框可用
			childHolder.goodsCheckBox.setClickable(true);
			childHolder.goodsCheckBox.setBackgroundResource(R.drawable.checkbox2);
		} else {
			childHolder.goodsCheckBox.setClickable(false);
			// The old listener is detached before setChecked(false), so resetting a recycled row
			// does not run the listener of the goods that row showed before.
			childHolder.goodsCheckBox.setOnCheckedChangeListener(null);
			childHolder.goodsCheckBox.setChecked(false);
			childHolder.goodsCheckBox.setBackgroundResource(R.drawable.uncheck_cantclick);
		}
		//勾选状态监听
		childHolder.goodsCheckBox.setOnCheckedChangeListener(new CartCheckListener(this, groupPosition, childPosition));
		
		boolean selectState = shopList.get(groupPosition).goodsInfoList.get(childPosition).cartInfo.isSelected();
		childHolder.goodsCheckBox.setChecked(selectState);

		if (cartSelfInfo.State == 1 && cartSelfInfo.IsInvalid != 0 && 
				cartSelfInfo.IsHidden == false) { //正常状态 加减逻辑
			// For example, MinBuyCount 1 and Count 1 disables minus because 0 < 1, and Stock 5
			// with Count 5 disables plus because 6 > 5. Abnormal goods get both icons disabled.
			if ((pruCount - 1) < tempMin) {//控制-1 控件显示
				childHolder.subtractIcon.setBackgroundResource(R.drawable.subtract_no);
			} else {
				childHolder.subtractIcon.setBackgroundResource(R.drawable.subtract_icon);
			}
			if ((pruCount +1 )> tempMax) {//控制+1 控件显示
				childHolder.addIcon.setBackgroundResource(R.drawable.add_no);
			} else {
				childHolder.addIcon.setBackgroundResource(R.drawable.add_icon);
			}
		} else { // 非正常状态 加减皆不允许
			childHolder.subtractIcon.setBackgroundResource(R.drawable.subtract_no);
			childHolder.addIcon.setBackgroundResource(R.drawable.add_no);
		}
		// Each listener captures the count and bound computed during this bind, so they reflect
		// the data as it was when the row was drawn.
		childHolder.subtractLayout.setOnClickListener(new CartCountClickListener(this, cartSelfInfo, pruCount, tempMin));
		childHolder.addLayout.setOnClickListener(new CartAddClickListener(this, cartSelfInfo, pruCount, tempMax));
		//显示选择输入框
		childHolder.countView.setOnClickListener(new CartSelectNumClickListener(this, cartSelfInfo));
		//商品信息点击
		childHolder.goodsInfoLayout.setOnClickListener(new CartGoodsDetailClickListener(this, cartSelfInfo, shopInfo));
		return convertView;
	}

	/**
	 * Adds GoodsPrice × Count over the selected goods of one shop, whatever their state,
	 * converting back to double after each BigDecimal add. For example, 2 × 3.5 plus 1 × 4 gives
	 * 11.0. An empty or unselected shop gives 0.0.
	 */
	private double getSelectedTotal(final int groupPosition) {
		double total = 0.0;
		List<JavaGoodsInfo> list = shopList.get(groupPosition).goodsInfoList;
		for (JavaGoodsInfo javaGoodsInfo : list) {
			CartGoodsInfo cartGoodsInfo = javaGoodsInfo.cartInfo;
			boolean selectState = cartGoodsInfo.isSelected();
			if (!selectState) {
				continue;
			}
			//购买数量
			double pruCount = cartGoodsInfo.Count;
			double priceUnit = cartGoodsInfo.GoodsPrice;
			double shopSum = priceUnit * pruCount;
			BigDecimal total1 = new BigDecimal(shopSum);
			BigDecimal shopTotal = new BigDecimal(total);
			total = total1.add(shopTotal).doubleValue();
		}
		
		return total;
	}

	@Override
	public final Object getGroup(final int groupPosition) {
		// Returns the CartShopGoodsInfo itself, holding both shopInfo and goodsInfoList.
		return shopList.get(groupPosition);
	}

	@Override
	public final long getGroupId(final int groupPosition) {
		// Group ids are positions, consistent with hasStableIds returning false.
		return groupPosition;
	}

	@Override
	public final int getGroupCount() {
		// The number of shops equals the number of groups.
		return shopList.size();
	}

	@Override
	public final View getGroupView(final int groupPosition, final boolean isExpanded,
			View convertView, final ViewGroup parent) {
		
		final ShopGroupViewHolder shpGroupHolder;
		// Same holder pattern as the goods rows: inflate once, then reuse the tag.
		if (convertView == null) {
			shpGroupHolder = new ShopGroupViewHolder();
			convertView = View.inflate(contextRef.get(), R.layout.item_stock_parent, null);
			//店铺名称
			shpGroupHolder.shopNameView = (TextView) convertView.findViewById(R.id.tv_stock_shopName);
			//优惠券
			shpGroupHolder.couponView = (TextView) convertView.findViewById(R.id.tv_getCoupon);
			//店铺优惠内容
			shpGroupHolder.presentView = (TextView) convertView.findViewById(R.id.tv_shopPresent);
			//复选框
			shpGroupHolder.shopCheckBox = (CheckBox) convertView.findViewById(R.id.cb_stock_checkOneShop);
			//店铺名称layout
			shpGroupHolder.couponLayout = (RelativeLayout) convertView.findViewById(R.id.rl_shopNameLayout);
			//箭头
			shpGroupHolder.expandArrow = (ImageView) convertView.findViewById(R.id.iv_stock_shopName_show);
			shpGroupHolder.presentLayout = (LinearLayout) convertView.findViewById(R.id.ll_shopPresent);
			convertView.setTag(shpGroupHolder);
		} else {
			shpGroupHolder = (ShopGroupViewHolder) convertView.getTag();
		}
		CartShopInfo shopInfo = shopList.get(groupPosition).shopInfo;
        String name = shopInfo.ShopName;
		//店铺名称
		shpGroupHolder.shopNameView.setText(name);
		
		String temp = shopInfo.FullContent;
		// TextUtils.isEmpty treats both null and "" as having no promotion, which hides the whole
		// presentLayout.
		if (!TextUtils.isEmpty(temp)) {//有优惠
			shpGroupHolder.presentView.setText(temp);
			shpGroupHolder.presentLayout.setVisibility(View.VISIBLE);
		} else { //无优惠
			shpGroupHolder.presentLayout.setVisibility(View.GONE);
		}
		
		//优惠券
		if (shopList.get(groupPosition).shopInfo.IsExistShopCoupon) {//有可用优惠券
			shpGroupHolder.couponView.setVisibility(View.VISIBLE);
		} else {//无可用优惠券
			shpGroupHolder.couponView.setVisibility(View.GONE);
		}
		//优惠券点击事件
		shpGroupHolder.couponView.setOnClickListener(new CartCouponClickListener(this, groupPosition));
		// Outside edit mode, the shop check box is clickable only if at least one of its goods is
		// normal. In edit mode it is always clickable.
		if (!isEditMode) {
			boolean isNormalState = false;
			List<JavaGoodsInfo> goodsInfos = shopList.get(groupPosition).goodsInfoList;
			for (JavaGoodsInfo info : goodsInfos) {
				CartGoodsInfo goodsCartInfo = info.cartInfo;
				if (goodsCartInfo.State == 1 && 
						goodsCartInfo.IsInvalid == 1 && goodsCartInfo.IsHidden == false) {
					isNormalState = true;
				}
			}
			if (isNormalState == false) {//此店铺都是非正常
				//该店铺组勾选不可点击
				shpGroupHolder.shopCheckBox.setClickable(false);
				shpGroupHolder.shopCheckBox.setBackgroundResource(R.drawable.uncheck_cantclick);
			} else {//该店铺组勾选可点击
				shpGroupHolder.shopCheckBox.setClickable(true);
				shpGroupHolder.shopCheckBox.setBackgroundResource(R.drawable.checkbox);
			}
		} else {//编辑模式下 控制勾选
			shpGroupHolder.shopCheckBox.setClickable(true);
			shpGroupHolder.shopCheckBox.setBackgroundResource(R.drawable.checkbox);
		}
		
		CartShopGoodsInfo info = shopList.get(groupPosition);
		List<JavaGoodsInfo> JavaGoodsInfos = shopList.get(groupPosition).goodsInfoList;
		
		//子项全选  并触发选其他子项
		shpGroupHolder.shopCheckBox.setOnCheckedChangeListener(null);
		
		// selectAll starts true and turns false at the first unselected goods that counts. Outside
		// edit mode abnormal goods are skipped, so a shop whose goods are all abnormal, or one
		// with no goods, is shown checked.
		boolean selectAll = true;
		for (JavaGoodsInfo javaGoodsInfo : JavaGoodsInfos) {
			CartGoodsInfo goodsInfo = javaGoodsInfo.cartInfo;
			if (!isEditMode) {
				if (goodsInfo.State != 1 || goodsInfo.IsInvalid != 1 || goodsInfo.IsHidden == true) {
					continue;
				}
				if (!goodsInfo.isSelected()) {//如果有一件商品不勾选 商品组为不勾选状态
					selectAll = false;
					break;
				}
			} else {
				if (!goodsInfo.isSelected()) {//如果有一件商品不勾选 商品组为不勾选状态
					selectAll = false;
					break;
				}
			}
		}
		
		if (info.shopInfo.is_mercenary == 1) {
			shpGroupHolder.expandArrow.setVisibility(View.GONE);
		}else {
			shpGroupHolder.expandArrow.setVisibility(View.VISIBLE);
		}
		// CartSelectAllListener is attached after this call, so only a tap reaches it.
		shpGroupHolder.shopCheckBox.setChecked(selectAll);
		shpGroupHolder.shopCheckBox.setOnCheckedChangeListener(new CartSelectAllListener(this, JavaGoodsInfos));
		
		//商品店铺点击触发事件
		shpGroupHolder.couponLayout.setOnClickListener(new CartShopInfoClickListener(this, info));
		return convertView;
	}

	@Override
	public final boolean hasStableIds() {
		// Ids are positions, so they change when shops or goods are added or removed.
		return false;
	}

	@Override
	public final boolean isChildSelectable(final int groupPosition, final int childPosition) {
		// Child rows stay selectable; the individual views inside them handle their own clicks.
		return true;
	}
	
	@Override
	@Instrumented
	public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		// Only forwards the event to the VdsAgent instrumentation and changes no cart state.
		VdsAgent.onCheckedChanged(this, buttonView, isChecked);
	}

}
