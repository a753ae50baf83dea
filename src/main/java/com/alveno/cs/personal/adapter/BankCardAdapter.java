/*
 * Shows a bound bank card's icon from its URL, a card-type label and the card's tail number.
 */
package com.alveno.cs.personal.adapter;

import android.content.Context;

import com.alveno.cs.R;
import com.alveno.cs.entity.BankCardInfo;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;

/**
 * 绑定银行卡适配器
 * 
 */
public final class BankCardAdapter extends BaseItemAdapter<BankCardInfo>
{

    public BankCardAdapter(Context context, int layoutId)
    {
        super(context,layoutId);
    }
    
    @Override
    public final void convert(ViewHolder holder, BankCardInfo t)
    {
        holder.setImageByUrl(R.id.iv_left, t.getBank_icon());
        // Card type 0 shows the savings-card label, 1 shows the credit-card label, and any other
        // value shows an empty string.
        holder.setText(R.id.tv_left, t.getCardType() == 0 ? "储蓄卡" : t.getCardType() == 1 ? "信用卡" : "");
        holder.setText(R.id.tv_left_sub, "尾号" + t.getTailNumber());
    }
    
}
