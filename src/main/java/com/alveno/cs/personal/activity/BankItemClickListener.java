/*
 * Returns the bank the user taps in BankActivity to the screen that started it. The adapter's
 * BankBean goes into the result Intent under BankActivity.bankType with RESULT_OK, and the
 * activity then finishes.
 */
package com.alveno.cs.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.alveno.cs.personal.bean.BankBean;

final class BankItemClickListener implements AdapterView.OnItemClickListener {
	
	final BankActivity activity;

	BankItemClickListener(BankActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public final void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		BankBean info = (BankBean) parent.getAdapter().getItem(position);
		final Intent data = new Intent();
		data.putExtra(BankActivity.bankType, info);
		// The result must be set before finish(), because Android delivers whatever result is set
		// when the activity closes.
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
		
	}
}
