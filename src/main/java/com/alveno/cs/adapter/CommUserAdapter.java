/*
 * Shows a list of strings, one per item_gv_commuser row, recycling row views through a holder kept
 * in each view's tag.
 */
package com.alveno.cs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alveno.cs.R;

import java.util.List;

public final class CommUserAdapter extends BaseAdapter {

	private Context context;
	private List<String> items;

	public CommUserAdapter(Context context, List<String> items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when the list is reordered or
		// trimmed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CommUserViewHolder holder = null;

		// A row is inflated only when no recycled view is offered. Otherwise the tag set here
		// supplies the holder without another findViewById.
		if (convertView == null) {
			convertView = View.inflate(context,R.layout.item_gv_commuser, null);
			holder = new CommUserViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.tv_cata_comm);
			convertView.setTag(holder);
		} else {
			holder = (CommUserViewHolder) convertView.getTag();
		}

		holder.textView.setText(items.get(position));

		return convertView;
	}

	static final class CommUserViewHolder {
		TextView textView;
	}
}
