/*
 * Adapter that puts each string of its list, unchanged, into the tv_Text view of an
 * item_textview_center row.
 */
package com.alveno.cs.util;

import android.content.Context;

import com.alveno.cs.R;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;

import java.util.List;

final class TextCenterAdapter extends BaseItemAdapter<String>
{

	TextCenterAdapter(Context ctx, List<String> mList)
	{
		super(ctx, mList, R.layout.item_textview_center);
	}
	
	@Override
	public void convert(final ViewHolder helper, final String item)
	{
		helper.setText(R.id.tv_Text, item);
	}

}
