/*
 * Binds GrantCoupon items into coupon rows. The right-hand button's background and label show
 * whether the coupon can still be claimed, and the text fields show name, face value, usage
 * condition and validity. The constructor reads the current user's supermarket id and login name
 * once, and GrantCouponClickListener later sends them in the claim request. After a successful
 * claim, GrantCouponCallback changes the coupon's account_id and hasGet and calls
 * notifyDataSetChanged, so convert runs again and shows the claimed state.
 */
package com.alveno.cs.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alveno.cs.R;
import com.alveno.cs.entity.GrantCoupon;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;
import com.alveno.cs.manager.UserManager;

import java.util.List;

public final class GrantCouponAdapter extends BaseItemAdapter<GrantCoupon>{

	/**
	 * Kept as an Activity because the click listener and the callback use it for the request and
	 * for toasts.
	 */
	Activity activity;
	String loginName;
	int supermarketId;
	
	public GrantCouponAdapter(Activity context, List<GrantCoupon> data, int layoutId) {
		super(context, data, layoutId);
		this.activity = context;
		supermarketId = UserManager.getInstance().getCurrentUser().getSupmarketId();
		loginName = UserManager.getInstance().getCurrentUser().getLoginName();
	}

	@Override
	public void convert(ViewHolder holder, GrantCoupon coupon) {
		// An account_id above zero selects the branch for a coupon already tied to an account.
		if(coupon.account_id > 0){	//已领取过
			
			if(coupon.remain_amount <= 0){		//剩余数量<=0，已领完
				setButtonState(holder, R.drawable.anse, "已领完");
			}else{
				// Example: max_rcv_amount 2 with getedCount 2 shows the claimed label.
				// max_rcv_amount 0 with hasGet false shows the claim label, because 0 is not
				// tested here. Any negative max_rcv_amount shows the claimed label.
				if((coupon.max_rcv_amount < 0) || (coupon.max_rcv_amount > 0 && coupon.getedCount>= coupon.max_rcv_amount) || coupon.hasGet){
					//领取成功
					setButtonState(holder, R.drawable.anse, "领取\n成功");
				}else{
					setButtonState(holder, R.drawable.hong, "立即\n领取");
				}
			}
			
		}else{
			
			// Only exactly zero gives the sold-out label here, whereas the other branch tests for
			// zero or less.
			if(coupon.remain_amount == 0){
				setButtonState(holder, R.drawable.anse, "已领完");
			}else{
				setButtonState(holder, R.drawable.hong, "立即\n领取");
			}
			
		}
		
		// 不需要显示其他信息
		holder.setVisible(R.id.tv_coupons_getTypeString, View.GONE);
		
        holder.setText(R.id.tv_coupons_shopName, "• " + coupon.coupon_name);  
        holder.setText(R.id.tv_coupons_money, coupon.denomination);  
		String amount_for_use = coupon.amount_for_use;
		if(coupon.use_condition==0){
			holder.setText(R.id.tv_coupons_description, "• 全品类无限制");
		}else{
			// amount_for_use is inserted as given, and the rest of the text comes from the
			// yuanAvailable string resource.
			holder.setText(R.id.tv_coupons_description, "• 满￥" + amount_for_use + context.getResources().getString(R.string.yuanAvailable));
		}
		
		String valid_start_time = coupon.valid_start_time;
		String valid_end_time = coupon.valid_end_time;
		// Type 1 builds the text from valid_date_num: a value of 30 adds a 30-day clause, while 0
		// or less leaves only the first phrase.
		if(coupon.valid_type==1){
			if(coupon.valid_date_num>0){
				holder.setText(R.id.tv_coupons_time, "• " + "领取生效," + coupon.valid_date_num + "天有效期");
			}else{
				holder.setText(R.id.tv_coupons_time, "• " + "领取生效");
			}
		}else if(!TextUtils.isEmpty(valid_start_time) && !TextUtils.isEmpty(valid_end_time)){
			// Dashes become dots only when both values contain one. Each value is then cut to at
			// most 10 characters: a 19-character value keeps its first 10, and a shorter one is
			// kept whole.
			if(valid_start_time.contains("-")&&valid_end_time.contains("-")){
				valid_start_time = valid_start_time.replace("-", ".");
				valid_end_time = valid_end_time.replace("-", ".");
			}
			holder.setText(R.id.tv_coupons_time, "• " + valid_start_time.substring(0, valid_start_time.length()<10?valid_start_time.length():10)+"--"+
					valid_end_time.substring(0, valid_end_time.length()<10?valid_end_time.length():10));
		}else{
			holder.setText(R.id.tv_coupons_time, "• " );
		}
		
		// A new listener on each bind makes the button claim the coupon currently shown in this
		// row.
		holder.getView(R.id.ll_coupons_right).setOnClickListener(new GrantCouponClickListener(this, coupon));
	}

	/**
	 * Sets the background drawable and the label together so the two always change as a pair.
	 */
	private static void setButtonState(ViewHolder holder, int bgResId, String text){
		holder.setBackgroundResource(R.id.ll_coupons_right, bgResId);
		holder.setText(R.id.tv_coupons_type, text);
	}
}
