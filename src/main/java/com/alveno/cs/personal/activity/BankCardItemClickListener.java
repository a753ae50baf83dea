/*
 * Opens PayMentCardActivity for the card tapped in MyBankActivity's list, passing the adapter's
 * BankCardInfo with request code 1003.
 */
package com.alveno.cs.personal.activity;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.alveno.cs.entity.BankCardInfo;
import com.alveno.cs.homefragment.util.ActivityNavigator;

final class BankCardItemClickListener implements AdapterView.OnItemClickListener {

	final MyBankActivity activity;

	BankCardItemClickListener(MyBankActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The GrowingIO agent receives the click before any app logic runs.
		VdsAgent.onItemClick(this, parent, view, position, id);
		final BankCardInfo data = (BankCardInfo) parent.getAdapter().getItem(position);
		// A null item from the adapter opens nothing.
		if (data != null) {
			ActivityNavigator.turnToActivityF(activity,PayMentCardActivity.class, data,1003);
		}
	}

}
