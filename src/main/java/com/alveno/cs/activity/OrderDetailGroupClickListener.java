/*
 * Consumes group clicks in the order detail expandable list. Returning true marks each click as
 * handled, so tapping a group header does not expand or collapse it.
 */
package com.alveno.cs.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class OrderDetailGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final OrderDetailActivity orderDetailActivity;

	OrderDetailGroupClickListener(OrderDetailActivity orderDetailActivity) {
		this.orderDetailActivity = orderDetailActivity;
	}

	@Override
	@Instrumented
	public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition,
			long id) {
		VdsAgent.onGroupClick(this, parent, view, groupPosition, id);
		// The same true result is reported to VdsAgent before it is returned.
		VdsAgent.handleClickResult(new Boolean(true));
		return true;
	}
}
