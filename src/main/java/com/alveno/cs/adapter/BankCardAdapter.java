/*
 * Backs a list of bank cards, one row per card. Each row shows a check box that mirrors the card's
 * checked flag, a bank icon loaded through ImageHelper, the card's tail number in parentheses and
 * a label for the card type. The constructor builds one DisplayImageOptions that every row reuses.
 * getView recycles rows through a view holder attached as the view's tag, so the lookups by id run
 * only when a row is first inflated.
 */
package com.alveno.cs.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.alveno.cs.R;
import com.alveno.cs.entity.BankCardInfo;
import com.alveno.cs.util.ImageHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public final class BankCardAdapter extends BaseAdapter {
	
	private List<BankCardInfo> cards;
	
	/**
	 * Held weakly so the adapter does not keep the Context alive. getView reads it back each time
	 * it inflates a row or loads an icon.
	 */
	private WeakReference<Context> contextRef;
	
	/**
	 * The same default icon is used while loading, for an empty URI and on failure, so a card
	 * without a usable icon still shows a placeholder.
	 */
	private int loadingImageRes = R.drawable.bank_card_default_icon;
	private int failImageRes = R.drawable.bank_card_default_icon;
	private int emptyImageRes = R.drawable.bank_card_default_icon;
	private DisplayImageOptions options;

	/**
	 * 银行卡适配器
	 * @param context	上下文
	 * @param cards		银行卡
	 */
	public BankCardAdapter(Context context,List<BankCardInfo> cards) {
		contextRef = new WeakReference<Context>(context);
		this.cards = cards;
     	// Caches in memory and on disk, decodes as RGB_565 (no alpha, two bytes per pixel) and
     	// scales exactly to the target view.
     	options = new DisplayImageOptions.Builder()
    	.showImageOnLoading(loadingImageRes)
    	.showImageForEmptyUri(emptyImageRes)
    	.showImageOnFail(failImageRes)
    	.cacheInMemory(true)
    	.cacheOnDisk(true)
    	.bitmapConfig(Bitmap.Config.RGB_565)
    	.imageScaleType(ImageScaleType.EXACTLY)
    	.build();
	}
	
	@Override
	public final int getCount() {
		return cards.size();
	}

	@Override
	public final Object getItem(int position) {
		return cards.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		BankCardViewHolder holder;
		
		if(convertView==null){
			convertView = LayoutInflater.from(contextRef.get()).inflate(R.layout.bank_card_info_item, null);
			holder = new BankCardViewHolder();
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_bank_card_item);
			holder.bankIcon = (ImageView) convertView.findViewById(R.id.im_bank_card_item);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_bank_card_name_item);
			holder.typeView = (TextView)convertView.findViewById(R.id.tv_bank_card_type_item);
			
			convertView.setTag(holder);
		}else{
			holder = (BankCardViewHolder) convertView.getTag();
		}
		
		// Every field is set again on each call, recycled rows included, so a reused view never
		// keeps the previous card's data.
		holder.checkBox.setChecked(cards.get(position).isChecked());
		ImageHelper.getinstance(contextRef.get()).getImage(holder.bankIcon, cards.get(position).getBank_icon(), options);
		holder.nameView.setText("("+cards.get(position).getTailNumber()+")");
		// A card type of 0 shows as a savings (debit) card, and any other value shows as a credit
		// card.
		holder.typeView.setText(cards.get(position).getCardType()==0?"储蓄卡":"信用卡");
		
		return convertView;
	}

	final class BankCardViewHolder{
		public CheckBox checkBox;
		public ImageView bankIcon;
		public TextView nameView;
		public TextView typeView;
	}
}
