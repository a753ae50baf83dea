/*
 * Builds one row per category, showing the category's name over a grid filled from its getThirdCat
 * list. Each bind makes a new CategoryAdapter3 for the grid and attaches a
 * ThirdCategoryClickListener to the title for that position. That listener reads the categories
 * and contextRef fields to open search results.
 */
package com.alveno.cs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.alveno.cs.R;
import com.alveno.cs.entity.FirstCategory;

import java.lang.ref.WeakReference;
import java.util.List;

public final class ThirdCategoryAdapter extends BaseAdapter {
	/**
	 * The holder is a field, not a local, so between calls it refers to the holder of the row
	 * bound last.
	 */
	ThirdCategoryHolder holder = null;
	WeakReference<Context> contextRef;
	List<FirstCategory> categories;
public ThirdCategoryAdapter(Context context,List<FirstCategory> categories) {
		super();
		this.contextRef = new WeakReference<Context>(context);
		this.categories = categories;
	}
	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The category id string must parse as a long, or NumberFormatException is thrown.
		return Long.parseLong(categories.get(position).getCategoryID());
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if(view == null){
			view = View.inflate(contextRef.get(), R.layout.item_thirdcata, null);
			holder = new ThirdCategoryHolder();
			holder.title = (TextView) view.findViewById(R.id.tv_thirCata);
			holder.grid = (GridView) view.findViewById(R.id.gv_thirdCata);
			view.setTag(holder);
				}else{
			holder = (ThirdCategoryHolder) view.getTag();
				}
		FirstCategory category = categories.get(position);
		String title = category.getCategoryName();
		holder.title.setText(title);
		// A new grid adapter and a new title listener are created on every bind, recycled views
		// included, so the row always reflects the category at this position.
		CategoryAdapter3 adapter = new CategoryAdapter3(contextRef.get(), category.getThirdCat());
		holder.grid.setAdapter(adapter);
		holder.title.setOnClickListener(new ThirdCategoryClickListener(ThirdCategoryAdapter.this, position));
		return view;
	}
	final static class ThirdCategoryHolder{
		TextView title;
		GridView grid;
	}
}
