/*
 * Lists coupons the user may pick from, with at most one chosen at a time. getView inflates or
 * reuses a row, draws it in the unused style, and ticks the checkbox whose coupon ID matches
 * chosenCoupon. It also attaches a CouponChooseClickListener that toggles the choice and refreshes
 * the list. Callers can preset the choice with setDefaultChoose and read it back with
 * getChooseCouponeItem.
 */
package com.alveno.cs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alveno.cs.R;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.entity.CouponeItem;

import java.lang.ref.WeakReference;
import java.util.List;

public final class CouponChooseAdapter extends BaseAdapter {
    /**
     * The context is held only weakly, and getView dereferences it without a null check, so the
     * adapter may be used only while its context is alive.
     */
    private WeakReference<Context> contextRef;
    private List<CouponeItem> coupons;
    /**
     * Package-private so CouponChooseClickListener can set or clear it; null means nothing is
     * chosen.
     */
    CouponeItem chosenCoupon;

    public CouponChooseAdapter(Context context, List<CouponeItem> coupons) {
        this.contextRef = new WeakReference<>(context);
        this.coupons = coupons;
    }

    public final CouponeItem getChooseCouponeItem() {
        return chosenCoupon;
    }
    public final void setDefaultChoose(CouponeItem couponeItem) {
        this.chosenCoupon = couponeItem;
    }

    @Override
    public final int getCount() {
        return this.coupons.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.coupons.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row position doubles as the item ID.
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        CouponChooseAdapter.CouponChooseViewHolder viewHolder;
        // Child views are looked up once per inflated row and cached in the view's tag for reuse.
        if (convertView == null) {
            view = View.inflate(this.contextRef.get(), R.layout.adapter_choose_item_coupons, (ViewGroup) null);
            viewHolder = new CouponChooseAdapter.CouponChooseViewHolder();
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.cb_choosecoupons__check);
            viewHolder.moneyText = (TextView) view.findViewById(R.id.tv_unused_moneyId);
            viewHolder.shopNameText = (TextView) view.findViewById(R.id.tv_unused_shopnameId);
            viewHolder.describeText = (TextView) view.findViewById(R.id.tv_unused_describeId);
            viewHolder.timeText = (TextView) view.findViewById(R.id.tv_unused_timeId);
            viewHolder.rightLayout = (RelativeLayout) view.findViewById(R.id.ll_counpons_rightId);
            viewHolder.leftLayout = (LinearLayout) view.findViewById(R.id.rl_coupons_leftId);
            viewHolder.rightIcon = (ImageView) view.findViewById(R.id.iv_counpons_rightId);
            view.setTag(viewHolder);
        } else {
            viewHolder = (CouponChooseAdapter.CouponChooseViewHolder) view.getTag();
        }

        // Backgrounds and the right icon are reset on every bind because the row may be recycled
        // from another coupon.
        viewHolder.leftLayout.setBackgroundResource(R.drawable.unusedcoupons_left);
        viewHolder.rightLayout.setBackgroundResource(R.drawable.unusedcoupons_right);
        viewHolder.rightIcon.setVisibility(View.GONE);
        CouponeItem temp = coupons.get(position);
        // Selection is matched by ID, not object identity, with 0 compared when nothing is chosen.
        int tempID = this.chosenCoupon != null?chosenCoupon.getID():0;
        viewHolder.checkBox.setChecked(tempID == temp.getID());
        viewHolder.checkBox.setOnClickListener(new CouponChooseClickListener(this, temp));
        viewHolder.moneyText.setText("" + this.coupons.get(position).getCouponAmount());
        String beginTime = this.coupons.get(position).getBeginTime();
        String endTime = this.coupons.get(position).getEndTime();
        // Each time is cut to at most 10 characters, and the two are joined with ~.
        if (!TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)) {
            String beginDate = beginTime.substring(0, beginTime.length() < 10 ? beginTime.length() : 10);
            String endDate = endTime.substring(0, endTime.length() < 10 ? endTime.length() : 10);
            viewHolder.timeText.setText(beginDate + "~" + endDate);
        } else {
            viewHolder.timeText.setText("");
        }

        if (!TextUtils.isEmpty(this.coupons.get(position).getShopsName())) {
            viewHolder.shopNameText.setText(this.coupons.get(position).getShopsName());
        } else {
            TextView shopNameText = viewHolder.shopNameText;
            shopNameText.setText("");
        }

        double useOrderAmount = this.coupons.get(position).getUseOrderAmount();
        // The shown threshold appears when either check is non-zero: formatPrice is not "0.00" or
        // the integer part is not 0. Only a value passing both zero checks reads 使用无限制.
        if (!CommonUtils.formatPrice(useOrderAmount).equals("0.00") || (int) useOrderAmount != 0) {
            viewHolder.describeText.setText(this.contextRef.get().getResources().getString(R.string.full) + CommonUtils.formatPrice(useOrderAmount) + this.contextRef.get().getResources().getString(R.string.yuanAvailable));
        } else {
            viewHolder.describeText.setText("使用无限制");
        }

        return view;
    }
    /**
     * Caches one row's child views so getView avoids repeated findViewById calls.
     */
    static final class CouponChooseViewHolder{
        ImageView rightIcon;
        TextView moneyText;
        TextView shopNameText;
        TextView describeText;
        TextView timeText;
        RelativeLayout rightLayout;
        LinearLayout leftLayout;
        CheckBox checkBox;

    }

}
