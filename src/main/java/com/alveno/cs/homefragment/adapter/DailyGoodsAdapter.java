/*
 * List adapter for daily goods rows: each row shows image, title, price and shop, and its buy
 * button gets a DailyBuyClickListener. The supermarket id is read from the current user when the
 * adapter is created. showBadge mirrors the app-wide goods count in the badge view it was handed.
 */
package com.alveno.cs.homefragment.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.homefragment.bean.DailyGoods;
import com.alveno.cs.util.DataFormatUtils;

import java.util.List;

public final class DailyGoodsAdapter extends BaseItemAdapter<DailyGoods> {
	int supermarketId = UserManager.getInstance().getCurrentUser().getSupmarketId();

	public final void showBadge() {
		int count = MyApplication.getInstance().getGoodsCount();
		// A count above 99 shows as 99+ (150 gives 99+), zero hides the badge, and a negative
		// count leaves the badge untouched.
		if (count >= 0) {
			if (count > 99) {
				badgeView.setText("99+");
			} else {
				badgeView.setText(String.valueOf(count));
			}
			if (count > 0) {
				badgeView.setVisibility(View.VISIBLE);
			} else {
				badgeView.setVisibility(View.GONE);
			}
		}
	}
	
	private TextView badgeView;

	public DailyGoodsAdapter(Context context, List<DailyGoods> datas, int itemLayoutId, TextView badgeView) {
		super(context, datas, itemLayoutId);
		this.badgeView = badgeView;
	}

	@Override
	public final void convert(ViewHolder helper, DailyGoods item) {
	}

	@Override
	public final void convert(ViewHolder helper, DailyGoods item, int position) {
		helper.setImageByUrl(R.id.im_icon, DataFormatUtils.getImage(item.imgUrl));
		helper.setText(R.id.tv_goodsname_daily, item.goodsTitle);
		helper.setText(R.id.tv_price_daily, item.price);
		helper.setText(R.id.tv_supplier_daily, item.shopName);

		helper.getView(R.id.tv_buy_daily).setOnClickListener(new DailyBuyClickListener(this, item));
	}
}
