/*
 * Adapts a list of Category objects to rows with one text view each, reusing inflated rows through
 * a holder stored in the view's tag. A category whose sales attribute is 1 gets the cata_bg colour
 * and every other category gets text_666. Each row's text gets a SearchCategoryClickListener built
 * with this adapter and that row's position.
 */
package com.alveno.cs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alveno.cs.R;
import com.alveno.cs.entity.Category;

import java.util.List;

public final class CategoryAdapter3 extends BaseAdapter {

	Context context;
	List<Category> categories;

	/**
	 * Declared as a field, not a local, so it keeps the last row's holder between calls. getView
	 * reassigns it on every call before using it.
	 */
	CategoryViewHolder holder = null;

	public CategoryAdapter3(Context context, List<Category> categories) {
		super();
		this.context = context;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(context,R.layout.item_gv_thirdcata, null);
			holder = new CategoryViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.tv_cata_comm);
			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}

		// The colour is set on every bind, in both branches, because a reused row may still carry
		// the other colour.
		if (categories.get(position).getSalesAttribute() == 1) {
			holder.textView.setTextColor(context.getResources().getColor(R.color.cata_bg));
		} else {
			holder.textView.setTextColor(context.getResources().getColor(R.color.text_666));
		}

		holder.textView.setText(categories.get(position).getCategoryName());
		
		// A new listener is attached on each bind, so a recycled row reports its current position
		// and not the one it was first built for.
		holder.textView.setOnClickListener(new SearchCategoryClickListener(this, position));

		return convertView;
	}

	static final class CategoryViewHolder {
		TextView textView;
	}
}
