/*
 * Shows each BankProvince's Title in a single text row, binding in the two-argument convert. The
 * constructor takes an unparameterised list, so its element type is not checked at compile time.
 */
package com.alveno.cs.personal.adapter;

import android.content.Context;

import com.alveno.cs.R;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;
import com.alveno.cs.personal.bean.BankProvince;

import java.util.List;

public final class BankProvinceAdapter extends BaseItemAdapter<BankProvince> {

    public BankProvinceAdapter(Context context,List data,int layoutId) {
        super(context,data,layoutId);
    }


    @Override
    public void convert(ViewHolder helper, BankProvince bankProvince) {
        helper.setText(R.id.tv_text_item, bankProvince.Title);
    }
}
