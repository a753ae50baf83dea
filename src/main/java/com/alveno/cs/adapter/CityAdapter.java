/*
 * Lists place names from a list of string maps. Each row shows the first name found in the map,
 * trying province, city, district and street in that order, so one adapter can serve any of those
 * levels. Rows are recycled through a holder kept in the view's tag, and item ids are simply
 * positions.
 */
package com.alveno.cs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alveno.cs.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CityAdapter extends BaseAdapter {
	private WeakReference<Context> contextRef;
	private List<Map<String, String>> items;
	public CityAdapter(Context context,List<Map<String, String>> items) {
		super();
		this.contextRef = new WeakReference<Context>(context);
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
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// The cast requires each map to be a HashMap; any other Map implementation throws
		// ClassCastException here.
		Map<String, String> temp = (HashMap<String, String>)(items.get(position));
		CityHolder holder;
		if(view == null){
			view = View.inflate(contextRef.get(), R.layout.city_item, null);
			holder = new CityHolder();
			holder.titleView = (TextView) view.findViewById(R.id.tv_title);
			view.setTag(holder);
		}else{
			holder = (CityHolder) view.getTag();
		}
		// If none of the four keys has a value, setText is not called, and the row keeps whatever
		// text its view already had.
		if (temp.get("ProvinceName") != null) {
			holder.titleView.setText("" + temp.get("ProvinceName"));
		} else if (temp.get("CityName") != null) {
			holder.titleView.setText("" + temp.get("CityName"));
		} else if (temp.get("DistrictName") != null) {
			holder.titleView.setText("" + temp.get("DistrictName"));
		} else if (temp.get("StreetName") != null) {
			holder.titleView.setText("" + temp.get("StreetName"));
		}
		return view;
	}
	final class CityHolder{
		TextView titleView;
	}
}
