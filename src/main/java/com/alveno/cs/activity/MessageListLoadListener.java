/*
 * Connects the XListView's pull gestures to MessageActivity2: load-more calls loadMessages(true),
 * and pull-to-refresh does nothing.
 */
package com.alveno.cs.activity;

import com.alveno.cs.customview.XListView;

final class MessageListLoadListener implements XListView.OnXListViewListener{
	final MessageActivity2 activity;
	
	MessageListLoadListener(MessageActivity2 activity2){
		activity=activity2;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		activity.loadMessages(true);
	}
}
