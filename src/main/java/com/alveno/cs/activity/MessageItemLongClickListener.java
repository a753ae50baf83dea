/*
 * On a long press, when the list type is not 0, takes the item from the adapter at that position
 * and opens a delete-confirmation dialog wired to DeleteMessageDialogListener. It always returns
 * true, marking the long press as handled.
 */
package com.alveno.cs.activity;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.alveno.cs.entity.message.MessageList;
import com.alveno.cs.util.DialogUtils;

final class MessageItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener{
	final MessageActivity2 activity;
	
	MessageItemLongClickListener(MessageActivity2 activity2){
		activity=activity2;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> main, View v, int id, final long index) {
		if (activity.msgType != 0) {
			Adapter adapter = main.getAdapter();
			final MessageList message = (MessageList) adapter.getItem(id);
			DialogUtils.getNormalDialog(activity, "确认删除么？",
					null, "取消", "确定",
					new DeleteMessageDialogListener(this, message));
		}
		return true;
	}

	
}
