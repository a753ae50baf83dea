/*
 * Base for list adapters that bind one row per element of a List. getView gets a recycled or new
 * ViewHolder for itemLayoutId, then calls the abstract convert(helper, item) and the optional
 * convert(helper, item, position) in that order, and returns the holder's root view. A null list
 * counts as empty.
 */
package com.alveno.cs.homefragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseItemAdapter<T> extends BaseAdapter {

	protected LayoutInflater inflater;

	protected List<T> datas;

	protected final int itemLayoutId;

	public Context context;

	public BaseItemAdapter(Context context, int layoutId) {
		this(context, null, layoutId);
	}

	public BaseItemAdapter(Context context, List<T> datas, int itemLayoutId) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.itemLayoutId = itemLayoutId;
		this.datas = datas;
	}

	public List<T> getmDatas() {
		return datas;
	}

	/**
	 * Swaps in the list reference and calls notifyDataSetChanged so attached views rebind; passing
	 * null shows no rows.
	 */
	public void setmDatas(List<T> mDatas) {
		this.datas = mDatas;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public T getItem(int i) {
		return datas == null ? null : datas.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder = ViewHolder.get(context, convertView, parent, itemLayoutId, position);
		int itemPosition = position;
		// A position of -1 fetches item 0, but the three-argument convert still receives -1.
		if(position == -1){
			itemPosition = 0;
		}
		convert(viewHolder, getItem(itemPosition));
		convert(viewHolder,getItem(itemPosition),position);
		return viewHolder.getConvertView();
	}

	public abstract void convert(ViewHolder helper, T item);

	public void convert(ViewHolder helper,T item,int position){
		
	}
}
