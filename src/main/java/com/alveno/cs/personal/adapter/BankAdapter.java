/*
 * List adapter that shows each bank's BankName in a single text item. Binding happens in the
 * position-aware convert overload; the two-argument overload is left empty.
 */
package com.alveno.cs.personal.adapter;

import android.content.Context;

import com.alveno.cs.R;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;
import com.alveno.cs.personal.bean.BankBean;

import java.util.List;

public final class BankAdapter extends BaseItemAdapter<BankBean> {

    public BankAdapter(Context context,List<BankBean> data,int layoutId) {
        super(context,data,layoutId);
    }

    @Override
    public void convert(ViewHolder helper, BankBean item) {
    }

    @Override
    public void convert(ViewHolder helper,BankBean item,int position){
        helper.setText(R.id.tv_text_item, item.BankName);
    }
}
