/*
 * Binds commission goods to list rows: name, specification, image, minimum batch size, an optional
 * commission line and the price. Each row's order button gets a CommissionOrderClickListener. That
 * listener reads the activity held here and stores the purchase dialog it opens back into
 * purchasePopup.
 */
package com.alveno.cs.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.util.DataFormatUtils;
import com.alveno.cs.entity.CommissionGoods;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;

import java.util.List;

public final class CommissionGoodsAdapter extends BaseItemAdapter<CommissionGoods> {
    com.alveno.cs.customview.AddToCartDialog purchasePopup;
    Activity activity;

    public CommissionGoodsAdapter(Context context, List<CommissionGoods> datas, int layoutId, Activity activity) {
        super(context, datas, layoutId);
        this.activity = activity;
    }

    /**
     * Does nothing; all binding happens in the overload that also receives the position.
     */
    @Override
    public final void convert(ViewHolder holder, CommissionGoods item) {

    }

    @Override
    public final void convert(ViewHolder holder, CommissionGoods item, int position) {
        holder.setText(R.id.tv_goods_name, item.title);
        holder.setText(R.id.tv_goods_guige, "规格:" + DataFormatUtils.getNotNullString(item.specifications));
        holder.setImageByUrl(R.id.im_icon, item.image);
        // min_count is a numeric string; "12" shows 12件起批, while "0" or a negative value falls
        // back to 1件起批. A non-numeric value makes Integer.valueOf throw.
        if (Integer.valueOf(item.min_count) > 0) {
            holder.setText(R.id.tv_goods_conditions, item.min_count + "件起批");
        } else {
            holder.setText(R.id.tv_goods_conditions, "1件起批");
        }
        // Visibility is set in both branches because rows are recycled, and a row left VISIBLE
        // from an earlier bind would otherwise keep showing a commission.
        if (MyApplication.getInstance().isShowTiCheng()) {
            holder.getView(R.id.tv_goods_ticheng).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_goods_ticheng, "提成:" + item.commission);
        } else {
            holder.getView(R.id.tv_goods_ticheng).setVisibility(View.GONE);
        }
        // good_price must parse as a double or NumberFormatException is thrown. It is reformatted
        // by getDoubleTwo and then prefixed with ¥.
        holder.setText(R.id.tv_goods_price, "¥" + DataFormatUtils.getDoubleTwo(Double.parseDouble(item.good_price)));
        holder.getView(R.id.tv_xiadan).setOnClickListener(new CommissionOrderClickListener(this, item));
    }
}
