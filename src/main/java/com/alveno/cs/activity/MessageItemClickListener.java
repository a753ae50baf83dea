/*
 * Opens the screen matching the tapped message's type and marks the message read locally. msgType
 * 1 opens the order detail for the message's extend_id, 0 opens a notice screen with the message
 * as a serializable extra, and 2 opens the coupons screen; for any type but 0, an unread message
 * is also reported through MessageActivity2.markMessageRead.
 */
package com.alveno.cs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.alveno.cs.entity.message.MessageList;

final class MessageItemClickListener implements android.widget.AdapterView.OnItemClickListener{
	final MessageActivity2 activity;
	
	MessageItemClickListener(MessageActivity2 activity2){
		activity=activity2;
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		if (activity.messageList.size() == 0) {
			return;
		}
		// Row positions are shifted by one against messageList, so position 1 reads index 0.
		MessageList m = activity.messageList.get(position - 1);
		// Type 0 messages are not reported here; they are only marked read in memory below.
		if (m.isread == 0 && activity.msgType != 0) {
			MessageActivity2.markMessageRead(activity, m);
		}
		MessageList message = activity.messageList.get(position - 1);
		if (activity.msgType == 1) {
			String orderId = message.extend_id + "";
			Intent intent = new Intent(activity,
					OrderDetailActivity.class);
			intent.putExtra("orderId", orderId);
			intent.putExtra("orderState", 100);
			activity.startActivity(intent);
			m.isread = 1;
			activity.messageAdapter.notifyDataSetChanged();
		} else if (activity.msgType == 0) {
			m.isread = 1;
			activity.messageAdapter.notifyDataSetChanged();
			Intent intent = new Intent(activity,
					MessageNoticeActivity.class);
			Bundle data = new Bundle();
			data.putSerializable("data", m);
			intent.putExtras(data);
			activity.startActivity(intent);
		} else if(activity.msgType == 2){
			Intent intent = new Intent(activity,MyCouponsActivity.class);
			activity.startActivity(intent);
			
			m.isread = 1;
			activity.messageAdapter.notifyDataSetChanged();
		}
		
	}
}
