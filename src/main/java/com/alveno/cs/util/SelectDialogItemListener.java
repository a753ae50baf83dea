/*
 * Item-click listener for a list shown in a dialog. It dismisses the dialog, looks up the tapped
 * entry in items, and passes that string and its position to the
 * DialogUtils.OnBottomItemClickListener.
 */
package com.alveno.cs.util;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class SelectDialogItemListener implements  AdapterView.OnItemClickListener
{

	final Dialog dialog;
	final String[] items;
	final DialogUtils.OnBottomItemClickListener listener;
	
	SelectDialogItemListener(Dialog dialog, String[] items, DialogUtils.OnBottomItemClickListener listener)
	{
		super();
		this.dialog = dialog;
		this.items = items;
		this.listener = listener;
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3)
	{
		VdsAgent.onItemClick(this, arg0, v, position, arg3);
		dialog.dismiss();
    	// position indexes items directly, so items must match the list's rows one for one.
    	String value = items[position];
    	
		if (listener != null) {
			// This listener always passes false as the first argument.
			listener.onDialogItemClick(false,value,position);
		}
	}

}
