/*
 * Shows bank names as a list, one text row per entry, holding the context only through a weak
 * reference; a null list counts as empty.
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
import java.util.List;

public final class SupportBankAdapter extends BaseAdapter
{

	private List<String> bankNames;
	private WeakReference<Context> contextRef;
	public SupportBankAdapter(Context context, List<String> bankNames)
	{
		this.contextRef = new WeakReference<Context>(context);
		this.bankNames=bankNames;
	}

	@Override
	public final int getCount()
	{
		return bankNames != null ? bankNames.size() : 0;
	}


	@Override
	public final Object getItem(int position)
	{
		return bankNames.get(position);
	}


	@Override
	public final long getItemId(int position)
	{
		return position;
	}


	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// Each call inflates a new row and ignores convertView, so rows are not recycled; the text
		// colour is set from c_666666 on every bind.
		View view = LayoutInflater.from(contextRef.get()).inflate(R.layout.item_support_banks, null);
		TextView tv_total_accounts=(TextView) view.findViewById(R.id.tv_screen);
		tv_total_accounts.setText(bankNames.get(position));
		tv_total_accounts.setTextColor(contextRef.get().getResources().getColor(R.color.c_666666));
		return view;
	}
}
