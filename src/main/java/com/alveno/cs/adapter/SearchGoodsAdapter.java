/*
 * Binds search-result goods to list rows. Each row shows an image, a name rendered from HTML, an
 * activity or VIP badge, sales, a price with an optional struck-through original price, a
 * minimum-order line, stock state and supplier. The tipView field switches the cart controls: when
 * it is null, the add button and out-of-stock label are both hidden. Visitors get a masked price
 * and a button that cannot be clicked. Other users get a GoodsAddClickListener, which reads the
 * adapter's goods, context, tipView and popup fields.
 */
package com.alveno.cs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.customview.AddToCartDialog;
import com.alveno.cs.entity.GoodsItem;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ImageHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public final class SearchGoodsAdapter extends BaseAdapter {
	/**
	 * These fields are package-visible so GoodsAddClickListener can read the goods and context and
	 * store the dialog it opens in popup.
	 */
	WeakReference<Context> contextRef;
	List<GoodsItem> goods;
	TextView tipView;
	AddToCartDialog popup;
	//	true：隐藏供应商信息
	//	false：不隐藏
	private boolean hideSupplier = false;
	
	/**
	 * Passing true for hideSupplier hides the supplier row on every item, whatever its shop name.
	 */
	public SearchGoodsAdapter(Context context, List<GoodsItem> goods, TextView tipView,boolean hideSupplier) {
		super();
		this.contextRef = new WeakReference<Context>(context);
		this.goods = goods;
		this.tipView = tipView;
		this.hideSupplier = hideSupplier;
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, not goods ids.
		return position;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public View getView(final int position, View view, ViewGroup parent) {
		GoodsHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(contextRef.get()).inflate(R.layout.item_search_goods, null);
			holder = new GoodsHolder();
			holder.icon = (ImageView) view.findViewById(R.id.im_icon);
			holder.modelType = (ImageView) view.findViewById(R.id.im_goods_model_type);
			holder.name = (TextView) view.findViewById(R.id.tv_goods_name);
			holder.sales = (TextView) view.findViewById(R.id.tv_goods_sales);
			holder.price = (TextView) view.findViewById(R.id.tv_goods_price);
			holder.conditions = (TextView) view.findViewById(R.id.tv_goods_conditions);
			holder.nameLayout = (RelativeLayout) view.findViewById(R.id.rl_name);
			holder.addToCart = (ImageView)view.findViewById(R.id.im_goods_add_to_car);
			holder.noGoods = (TextView)view.findViewById(R.id.tv_search_result_no_goods);
			holder.oldPrice = (TextView) view.findViewById(R.id.tv_goods_old_price);
			holder.supplierContainer = (LinearLayout)view.findViewById(R.id.ll_supplier_container);
			holder.supplierName = (TextView)view.findViewById(R.id.tv_goods_detail_supplier_name);
			view.setTag(holder);
		}else{
			holder = (GoodsHolder) view.getTag();
		}
		
		
		ImageHelper.getinstance(contextRef.get()).getImage(holder.icon,goods.get(position).getImage(),MyApplication.getInstance().listImageOptions);
		// getHeadline must not be null, since trim is called on it before the HTML is parsed.
		holder.name.setText(Html.fromHtml(goods.get(position).getHeadline().trim()));
		// Codes 1 to 4 and 8 show a badge. Any other code hides the badge view, which also clears
		// a badge left on a recycled row.
		switch (goods.get(position).getActivityType()) {
		case 1://特殊处理商品
			holder.modelType.setVisibility(View.VISIBLE);
			holder.modelType.setImageResource(R.drawable.icon_bargain_price);
			break;
		case 2://限时购商品
			holder.modelType.setVisibility(View.VISIBLE);
			holder.modelType.setImageResource(R.drawable.icon_snap_up);
			break;
		case 3://砍价活动商品
			holder.modelType.setVisibility(View.VISIBLE);
			holder.modelType.setImageResource(R.drawable.icon_bargain);
			break;
		case 4://赠品类商品
			holder.modelType.setVisibility(View.VISIBLE);
			holder.modelType.setImageResource(R.drawable.icon_giving);
			break;
			
		case 8://团购商品
			holder.modelType.setVisibility(View.VISIBLE);
			holder.modelType.setImageResource(R.drawable.icon_group_buy);
			break;

		default:
			holder.modelType.setVisibility(View.GONE);
			break;
		}
		// VIP 活动
		if (goods.get(position).isVipGoods() && MyApplication.getInstance().shouldShowVIP()) {
			// A VIP item replaces whatever activity badge was chosen above with the VIP icon.
			holder.modelType.setVisibility(View.VISIBLE);
			holder.modelType.setImageResource(R.drawable.icon_vip);
			holder.oldPrice.setVisibility(View.VISIBLE);
		}
		
		holder.sales.setText(String.format(contextRef.get().getResources().getString(R.string.volume), goods.get(position).getSales()));
		// getGoodPrice is the fallback when getPrice is empty. For price type "2" the suffix 起 is
		// added once, so "12.5" becomes "12.5起", but "12.5起" is left as it is.
		String price = "";
		if(TextUtils.isEmpty(goods.get(position).getPrice())){
			price = goods.get(position).getGoodPrice();
		}else{
			price = goods.get(position).getPrice();
		}
		if("2".equals(goods.get(position).getPriceType()) && !price.endsWith("起")){
			price = price + "起";
		}
		// A minimum of 0 is shown as 1; any other value is used as given.
		int minBuyCount = 1;
		if (goods.get(position).getMinBuyCount()==0) {
			minBuyCount = 1;
		} else {
			minBuyCount = goods.get(position).getMinBuyCount();
		}
		String unit = goods.get(position).getStrUnit();
		String str = "";
		// A non-empty limit text from the item wins. Otherwise a unit that is empty or the literal
		// "null" uses the min_buy_counts format string. A real unit u with minimum 6 gives "6u起批".
		if(!TextUtils.isEmpty(goods.get(position).getStrLimitCount())){
			str = goods.get(position).getStrLimitCount();
		}else{
			if(TextUtils.isEmpty(unit) || unit.equals("null")){
				str = String.format(contextRef.get().getResources().getString(R.string.min_buy_counts), minBuyCount);
			}else{
				str = minBuyCount + unit + "起批";
			}
		}
		holder.conditions.setText(str);
		
		if(tipView == null){
			holder.addToCart.setVisibility(View.GONE);
			holder.noGoods.setVisibility(View.GONE);
		}else if(0 == goods.get(position).getCount() || goods.get(position).getCount() < goods.get(position).getMinBuyCount()){
			holder.addToCart.setVisibility(View.GONE);
			holder.noGoods.setVisibility(View.VISIBLE);
		}else{
			holder.addToCart.setVisibility(View.VISIBLE);
			holder.noGoods.setVisibility(View.GONE);
		}
		if (tipView != null) {
			// For visitors the button is made non-focusable and non-clickable, and no listener is
			// attached.
			if (MyApplication.getInstance().isVisitor()) {
				holder.addToCart.setFocusable(false);
				holder.addToCart.setClickable(false);
			} else {
				holder.addToCart.setOnClickListener(new GoodsAddClickListener(SearchGoodsAdapter.this, position));
			}
		}
		// A visitor's price text is emptied and a drawable background stands in for it.
		if (MyApplication.getInstance().isVisitor()) {
			holder.price.setText("");
			holder.price.setBackgroundResource(R.drawable.masaike_price);
		} else {
			holder.price.setText("¥" + price);
		}
		
		// With no original price, the old price repeats the shown price text, and the text check
		// below then hides it.
		if (goods.get(position).getOriginalPrice() > 0.0) {
			// With a positive original price the old price is formatted by CommonUtils.formatPrice
			// behind a "¥" with no space.
			holder.oldPrice.setText("¥" + CommonUtils.formatPrice(goods.get(position).getOriginalPrice()));
		} else {
			holder.oldPrice.setText(holder.price.getText());
		}
		
		// The trimmed texts are compared, so for a visitor, whose price text is empty, an original
		// price of 20 still shows "¥20" while the current price is masked.
		if (holder.price.getText().toString().trim().equals(holder.oldPrice.getText().toString().trim())) {
			holder.oldPrice.setVisibility(View.GONE);
		} else {
			holder.oldPrice.setVisibility(View.VISIBLE);
		}
		// The strike-through flag is OR-ed into the paint's existing flags on each bind, so
		// setting it again changes nothing.
		holder.oldPrice.getPaint().setFlags(holder.oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		
		String shopName = goods.get(position).getShopName();
		// The supplier row is hidden when the shop name is null or empty, or when hideSupplier is
		// true.
		if(TextUtils.isEmpty(shopName) || hideSupplier){
			holder.supplierContainer.setVisibility(View.GONE);
		}else{
			holder.supplierContainer.setVisibility(View.VISIBLE);
			holder.supplierName.setText(shopName);
		}
		
		return view;
	}

	/**
	 * Holds the row's views so a recycled view skips the findViewById lookups; nameLayout is
	 * looked up but never changed in getView.
	 */
	final class GoodsHolder{
		public ImageView icon,modelType,addToCart;
		public TextView name,sales,price,conditions,oldPrice;
		TextView noGoods,supplierName;
		RelativeLayout nameLayout;
		LinearLayout supplierContainer;
	}
}
