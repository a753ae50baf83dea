/*
 * Binds VipGoods rows: the image from a URL, the headline, and a price that is the lowest of
 * price, old price and VIP price. The old price is struck through, followed by the purchase limit
 * and stock. A self-operated badge shows only when getIsSelfSupport returns 1.
 */
package com.alveno.cs.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.alveno.cs.R;
import com.alveno.cs.entity.VipGoods;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;

import java.util.List;

public final class VipGoodsAdapter extends BaseItemAdapter<VipGoods> {
    public VipGoodsAdapter(Context context, List<VipGoods> list, int layout) {
        super(context, list, layout);
    }

    @Override
    public final void convert(ViewHolder holder, VipGoods vipGoods) {
    }

    @Override
    public final void convert(ViewHolder holder, VipGoods vipGoods, int position) {

        holder.setImageByUrl(R.id.iv_vip_good, vipGoods.getImage());
        holder.setText(R.id.tv_headline, vipGoods.getHeadLine());

        double price = Double.valueOf(vipGoods.getPrice());
        double oldPrice = Double.valueOf(vipGoods.getOldPrice());
        // The displayed price is the lowest of the three. For example, price 99, old price 129 and
        // VIP price 89 give 89.0, shown as "¥89.0" because String.valueOf of a double keeps the
        // decimal part.
        double src = Math.min(price, oldPrice);
        double vipPrice = Double.valueOf(vipGoods.getVipPrice());//vip价格
        double realPrice = Math.min(vipPrice,src);
        holder.setText(R.id.tv_vip_price, "¥" + String.valueOf(realPrice));

        TextView oldPriceTv = holder.getView(R.id.tv_old_price);
        // The old price is shown as the getter returns it, not as the parsed number compared
        // above.
        oldPriceTv.setText("¥" + vipGoods.getOldPrice());
        // Adds strike-through to the paint's existing flags.
        oldPriceTv.getPaint().setFlags(oldPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.setText(R.id.tv_max_buy, "限量:" + String.valueOf(vipGoods.getMaxBuyCount()));
        holder.setText(R.id.tv_count, "库存:" + String.valueOf(vipGoods.getCount()));

        // Any value other than 1 hides the badge with GONE, so its space collapses.
        if (vipGoods.getIsSelfSupport()==1){
            holder.setVisible(R.id.im_ziying,View.VISIBLE);
        }else {
            holder.setVisible(R.id.im_ziying,View.GONE);
        }
    }
}
