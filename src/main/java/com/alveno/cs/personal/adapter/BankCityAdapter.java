/*
 * Shows each BankCity's Title in a single text row, binding in the two-argument convert. The
 * constructor takes an unparameterised list, so its element type is not checked at compile time.
 */
package com.alveno.cs.personal.adapter;

import android.content.Context;

import com.alveno.cs.R;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;
import com.alveno.cs.personal.bean.BankCity;

import java.util.List;

public final class BankCityAdapter extends BaseItemAdapter<BankCity> {

    public BankCityAdapter(Context context,List data,int layoutId) {
        super(context,data,layoutId);
    }


    @Override
    public void convert(ViewHolder helper, BankCity bankCity) {
        helper.setText(R.id.tv_text_item, bankCity.Title);
    }
}
