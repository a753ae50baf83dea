/*
 * Abstract base for spinner-style lists. It holds the items, shows each one through toString in a
 * single TextView row, and keeps a clamped selected position. refreshData replaces the list and
 * clamps the position. getView reuses rows through a holder stored as the view tag.
 */
package com.alveno.cs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alveno.cs.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class SpinnerListAdapter<T> extends BaseAdapter {

	private WeakReference<Context> contextRef;
	private LayoutInflater inflater;
	private List<T> items = new ArrayList<T>();
	private int selectedPosition = 0;

	public SpinnerListAdapter(Context context) {
		this.contextRef = new WeakReference<Context>(context);
		// The inflater is fetched once while the strong context is in hand, so getView never needs
		// the weak reference.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Clamps the position into the list. For example, with size 3, 5 becomes 2 and -1 becomes 0.
	 * An empty list leaves -1, because the upper check runs after the lower one. The list must be
	 * non-null. Nothing is redrawn here; callers must notify the list themselves.
	 */
	public void refreshData(List<T> items, int selectedPosition) {
		this.items = items;
		if (selectedPosition < 0) {
			selectedPosition = 0;
		}
		if (selectedPosition >= this.items.size()) {
			selectedPosition = this.items.size() - 1;
		}
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the element's string form, not the element, so getView and any caller of getItem
		// receive text.
		return items.get(position).toString();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.spiner_item_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.text = (TextView) convertView.findViewById(R.id.textView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Object item = getItem(position);
		viewHolder.text.setText(item.toString());

		return convertView;
	}

	public static final class ViewHolder {
		public TextView text;
	}

	/**
	 * Callback type for a picked position; nothing in this class calls it.
	 */
	public interface SpinnerItemClickListener {
		void onItemClick(int position);
	}

}
