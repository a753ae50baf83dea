/*
 * Binds each third-level category to a row of the category popup, showing its name in red when it
 * matches the category text now shown on the screen, and in the normal content color otherwise.
 */
package com.alveno.cs.homefragment.activity;

import android.content.Context;

import com.alveno.cs.R;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;
import com.alveno.cs.homefragment.bean.ThirdClassBean;

import java.util.List;

final class ThirdClassPopAdapter extends BaseItemAdapter<ThirdClassBean> {
    final SupplierHomeActivity activity;

    ThirdClassPopAdapter(SupplierHomeActivity func, Context context, List list) {
        super(context, list, R.layout.item_pop);
        activity = func;
    }

    @Override
    public final void convert(ViewHolder convertView, ThirdClassBean itemBean) {
        // The match uses the trimmed display name rather than the ID, so any categories that share
        // a name are all highlighted.
        if (activity.categoryText.getText().toString().trim().equals(itemBean.CategoryName)) {
            convertView.setTextColor(R.id.tv_item, activity.getResources().getColor(R.color.red));
        } else {
            convertView.setTextColor(R.id.tv_item, activity.getResources().getColor(R.color.content));
        }
        convertView.setText(R.id.tv_item, itemBean.CategoryName);
    }
}
