/*
 * Fills a one-line list row with each bank branch's Title. Only the position-aware convert
 * overload binds; the two-argument overload does nothing.
 */
package com.alveno.cs.personal.adapter;

import android.content.Context;

import com.alveno.cs.R;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;
import com.alveno.cs.personal.bean.BankBranchBean;

import java.util.List;

public final class BankBranchAdapter extends BaseItemAdapter<BankBranchBean> {

    public BankBranchAdapter(Context context,List<BankBranchBean> data,int layoutId) {
        super(context,data,layoutId);
    }



    @Override
    public void convert(ViewHolder helper, BankBranchBean item) {
    }

    @Override
    public void convert(ViewHolder helper,BankBranchBean bankBranchBean,int position){
        helper.setText(R.id.tv_text_item, bankBranchBean.Title);
    }
}
