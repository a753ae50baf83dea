/*
 * Binds filter condition names into a list, colouring the entry at choosePos red and the rest
 * grey. choosePos starts at -1, so nothing is highlighted until setChoosePos is called.
 */
package com.alveno.cs.homefragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.alveno.cs.R;
import com.alveno.cs.homefragment.bean.GHSFenLeiConditionBean;

public final class FilterConditionAdapter extends
		BaseItemAdapter<GHSFenLeiConditionBean> {
	public FilterConditionAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

	int choosePos = -1;

	public final void setChoosePos(int choosePos) {
		this.choosePos = choosePos;
	}

	/**
	 * Empty overload; the position-aware convert does the binding.
	 */
	@Override
	public final void convert(ViewHolder holder, GHSFenLeiConditionBean t) {

	}

	@Override
	public final void convert(ViewHolder holder, GHSFenLeiConditionBean t, int i) {
		TextView Text = (TextView) holder.getView(R.id.tv_Text);
		Text.setText(t.CategoryName);
		if (choosePos == i) {
			Text.setTextColor(Color.parseColor("#fc4b4e"));
		} else {
			Text.setTextColor(Color.parseColor("#666666"));
		}
	}
}
