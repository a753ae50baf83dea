/*
 * Adapts a list of SalesManInfo to rows of the item_text_center layout, showing each entry's Name
 * in tv_text_item. The list is raw-typed, so its elements must be SalesManInfo.
 */
package com.alveno.cs.util;

import android.content.Context;

import com.alveno.cs.R;
import com.alveno.cs.entity.SalesManInfo;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;

import java.util.List;

final class SalesManAdapter extends BaseItemAdapter<SalesManInfo> {
    SalesManAdapter(Context context, List list) {
        super(context, list, R.layout.item_text_center);
    }

    @Override
    public final void convert(ViewHolder holder, SalesManInfo item) {
        holder.setText(R.id.tv_text_item, item.Name);
    }
}
