/*
 * List adapter on the item_pop layout that writes each second-level category bean's CategoryName
 * into tv_item.
 */
package com.alveno.cs.homefragment.fragment;

import android.content.Context;

import com.alveno.cs.R;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;
import com.alveno.cs.homefragment.bean.DHHSecondCategoryAndShopBean;

import java.util.List;

final class CategoryPopAdapter extends BaseItemAdapter<DHHSecondCategoryAndShopBean>
{
	CategoryPopAdapter(DHHFragment dhhfragment, Context context, List datas)
	{
		super(context, datas, R.layout.item_pop);
		fragment = dhhfragment;
	}
	
	@Override
	public final void convert(ViewHolder viewholder, DHHSecondCategoryAndShopBean dhhsecondcategoryandshopbean)
	{
		viewholder.setText(R.id.tv_item, dhhsecondcategoryandshopbean.CategoryName);
	}

	/**
	 * The owning DHHFragment is held here, but convert does not read it.
	 */
	final DHHFragment fragment;
}
