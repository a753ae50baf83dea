/*
 * Popup list adapter on item_pop that puts each plain string straight into tv_item. The stored
 * DHHFragment is not read by convert.
 */
package com.alveno.cs.homefragment.fragment;

import android.content.Context;

import com.alveno.cs.R;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;

import java.util.List;

final class StringPopAdapter extends BaseItemAdapter<String>
{
	StringPopAdapter(DHHFragment dhhfragment, Context context, List datas)
	{
		super(context, datas, R.layout.item_pop);
		fragment = dhhfragment;
	}
	
	@Override
	public final void convert(ViewHolder viewholder, String s)
	{
		viewholder.setText(R.id.tv_item, s);
	}

	final DHHFragment fragment;
}
