/*
 * Binds each OrderCancelReason into an item_canorder_reason row, with the row text taken from
 * getExplain() and the check box set from isChecked().
 */
package com.alveno.cs.util;

import android.content.Context;

import com.alveno.cs.R;
import com.alveno.cs.entity.OrderCancelReason;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;

import java.util.List;

final class CancelReasonAdapter extends BaseItemAdapter<OrderCancelReason>
{
	final ViewHolder[] holders;
	
	CancelReasonAdapter(Context ctx, List<OrderCancelReason> mList, ViewHolder[] holders)
	{
		super(ctx, mList, R.layout.item_canorder_reason);
		this.holders = holders;
	}
	
	@Override
	public void convert(final ViewHolder helper, final OrderCancelReason item)
	{
		helper.setText(R.id.tv_Text, item.getExplain());
		helper.setChecked(R.id.cb_mOrderCancel, item.isChecked());
		// The shared one-slot holders array is overwritten on every bind, so it ends up holding
		// the holder of the row converted last.
		holders[0] = helper;
	}
}
