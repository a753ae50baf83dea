/*
 * Renders the user's coupons as list rows. For each row, setCouponStyle first applies text
 * colours, left and right backgrounds and the action label, chosen from the coupon state and VIP
 * flag. The row then fills in the amount, spending threshold, validity period, how the coupon was
 * obtained and the shop name. Tapping the right-hand panel goes to CouponUseClickListener, which
 * reacts only to state 0.
 */
package com.alveno.cs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alveno.cs.R;
import com.alveno.cs.entity.CouponInfo;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;
import com.alveno.cs.util.CommonUtils;

import java.util.List;

public final class CouponAdapter extends BaseItemAdapter<CouponInfo> {
    public CouponAdapter(Context context, List<CouponInfo> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    /**
     * Does nothing; rows are bound by the overload that also takes the position.
     */
    @Override
    public final void convert(ViewHolder holder, CouponInfo item) {
    }

    @Override
    public final void convert(ViewHolder holder, CouponInfo item, int position) {
        // State and VIP flag together pick the style. VIP rows always use a vip right-hand
        // drawable. Non-VIP rows use hong when active and anse when used or expired.
        switch (item.getCouponState()) {
            case 0://未使用
                // State 0 is the only state CouponUseClickListener acts on; VIP and normal rows
                // differ only in the right-hand drawable.
                if (item.getIsVip() == 1) {
                    setCouponStyle( holder, R.color.red_app, R.color.text_666, R.drawable.yh, R.drawable.hongvip, "使用");
                } else {
                    setCouponStyle( holder, R.color.red_app, R.color.text_666, R.drawable.yh, R.drawable.hong,  "使用");
                }
                break;
            case 1://已使用
                // In the used state, VIP coupons keep red and text_666 colours and only switch to
                // the dark VIP drawable. Non-VIP coupons turn every text to coupons_timeout.
                if (item.getIsVip() == 1) {
                    setCouponStyle( holder, R.color.red_app, R.color.text_666, R.drawable.yh, R.drawable.ansevip, "已使用");
                } else {
                    setCouponStyle( holder, R.color.coupons_timeout, R.color.coupons_timeout, R.drawable.yh, R.drawable.anse,  "已使用");
                }
                break;
            case 2://过期
                if (item.getIsVip() == 1) {
                    // Expired coupons get coupons_timeout text whether VIP or not.
                    setCouponStyle( holder, R.color.coupons_timeout, R.color.coupons_timeout, R.drawable.yh, R.drawable.ansevip, "已过期");
                } else {
                    setCouponStyle( holder, R.color.coupons_timeout, R.color.coupons_timeout, R.drawable.yh, R.drawable.anse,  "已过期");
                }
                break;
            // State 3 is drawn exactly like state 1, labelled 已使用.
            case 3:
                if (item.getIsVip() == 1) {
                    setCouponStyle( holder, R.color.red_app, R.color.text_666, R.drawable.yh, R.drawable.ansevip, "已使用");
                } else {
                    setCouponStyle( holder, R.color.coupons_timeout, R.color.coupons_timeout, R.drawable.yh, R.drawable.anse,  "已使用");
                }
                break;
            case 4:
                // State 4 looks like an unused coupon but uses the coupon left background instead
                // of yh. A tap on it is ignored, since the click listener checks for state 0.
                if (item.getIsVip() == 1) {//vip优惠券
                    setCouponStyle( holder, R.color.red_app, R.color.text_666, R.drawable.coupon, R.drawable.hongvip,  "使用");
                } else {//普通优惠券
                    setCouponStyle( holder, R.color.red_app, R.color.text_666, R.drawable.coupon, R.drawable.hong,  "使用");
                }
                break;

            // Any unrecognised state falls back to the used look.
            default:
                if (item.getIsVip() == 1) {
                    setCouponStyle( holder, R.color.red_app, R.color.text_666, R.drawable.yh, R.drawable.ansevip, "已使用");
                } else {
                    setCouponStyle( holder, R.color.coupons_timeout, R.color.coupons_timeout, R.drawable.yh, R.drawable.anse,  "已使用");
                }
                break;

        }
        // The cast truncates rather than rounds, so an amount of 9.9 shows as 9.
        holder.setText(R.id.tv_coupons_money, String.valueOf((int) item.getCouponAmount()));
        double limitMoney = item.getUseOrderAmount();
        // A threshold counts as no limit only when formatPrice yields "0.00" and the integer part
        // is 0. Anything else reads as 满 followed by the formatted amount and the yuanAvailable
        // string.
        if (CommonUtils.formatPrice(limitMoney).equals("0.00") && (int) limitMoney == 0) {
            holder.setText(R.id.tv_coupons_description, "• 全品类无限制");
        } else {
            holder.setText(R.id.tv_coupons_description, "• 满" + CommonUtils.formatPrice(limitMoney) + context.getResources().getString(R.string.yuanAvailable));
        }
        // replace runs before the emptiness check, so neither time may be null. Hyphens become
        // dots: yyyy-MM-dd HH:mm turns into yyyy.MM.dd HH:mm.
        String tempStart = item.getBeginTime().replace("-", ".");
        String tempEnd =item.getEndTime().replace("-", ".");
        if (!TextUtils.isEmpty(tempStart) && !TextUtils.isEmpty(tempEnd)) {
            // Each end is cut to at most its first 10 characters, which keeps just the yyyy.MM.dd
            // part. Shorter strings are kept whole, and the two are joined with --.
            holder.setText(R.id.tv_coupons_time, "• " + tempStart.substring(0, tempStart.length() < 10 ? tempStart.length() : 10) + "--" + tempEnd.substring(0, tempEnd.length() < 10 ? tempEnd.length() : 10));
        } else {
            holder.setText(R.id.tv_coupons_time, "");
        }

        // Text and visibility are always set together, so a recycled row never keeps the previous
        // coupon's obtain-type or shop line.
        if (!TextUtils.isEmpty(item.getGetTypeString())) {
            holder.setText(R.id.tv_coupons_getTypeString, "• " + item.getGetTypeString());
            holder.setVisible(R.id.tv_coupons_getTypeString, View.VISIBLE);

        } else {
            holder.setText(R.id.tv_coupons_getTypeString, "");
            holder.setVisible(R.id.tv_coupons_getTypeString, View.GONE);
        }
        if (!TextUtils.isEmpty(item.getShopsName())) {
            holder.setVisible(R.id.tv_coupons_shopName, View.VISIBLE);
            holder.setText(R.id.tv_coupons_shopName, "• " + item.getShopsName());
        } else {
            holder.setText(R.id.tv_coupons_shopName, "");
            holder.setVisible(R.id.tv_coupons_shopName, View.GONE);
        }
        // A new listener per bind ties the right panel to this row's coupon.
        holder.getView(R.id.ll_coupons_right).setOnClickListener(new CouponUseClickListener(this, item));
    }

    //设置优惠券样式
    private void setCouponStyle(ViewHolder holder, int textColorId, int secondTextColorId, int rosourcesId, int resourcesId, String txt) {
        // textColorId tints the amount, currency sign, coupon label and validity time.
        // secondTextColorId tints the shop name, obtain type and threshold lines. rosourcesId
        // backs the left panel, resourcesId backs the right panel, and txt becomes the action
        // label.
        holder.setTextColor(R.id.tv_coupons_money, context.getResources().getColor(textColorId));
        holder.setTextColor(R.id.tv_coupons_money_icon, context.getResources().getColor(textColorId));
        holder.setTextColor(R.id.tv_coupons_youhuiquan, context.getResources().getColor(textColorId));
        holder.setTextColor(R.id.tv_coupons_shopName, context.getResources().getColor(secondTextColorId));
        holder.setTextColor(R.id.tv_coupons_getTypeString, context.getResources().getColor(secondTextColorId));
        holder.setTextColor(R.id.tv_coupons_description, context.getResources().getColor(secondTextColorId));
        holder.setTextColor(R.id.tv_coupons_time, context.getResources().getColor(textColorId));
        holder.setBackgroundResource(R.id.ll_coupons_left,rosourcesId);
        holder.setBackgroundResource(R.id.ll_coupons_right,resourcesId);
        holder.setText(R.id.tv_coupons_type,txt);
    }
}
