/*
 * Keeps a single selection in the saved bank card list. Tapping a different row unchecks the
 * previously selected card and checks the tapped one. Tapping the already-selected row toggles its
 * checked state.
 */
package com.alveno.cs.activity;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.alveno.cs.entity.BankCardInfo;

final class BankCardItemClickListener implements AdapterView.OnItemClickListener {
	final QuickPaymentActivity quickPaymentActivity;

	BankCardItemClickListener(QuickPaymentActivity quickPaymentActivity) {
		this.quickPaymentActivity = quickPaymentActivity;
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);

		if (position != this.quickPaymentActivity.selectedBankIndex) {
			// A negative index, meaning nothing has been chosen yet, is clamped to 0 so the
			// uncheck call has a valid row. For example, with index -1 and a tap on row 2, row 0
			// is unchecked and row 2 is checked.
			this.quickPaymentActivity.selectedBankIndex = (this.quickPaymentActivity.selectedBankIndex >= 0 ? this.quickPaymentActivity.selectedBankIndex
					: 0);
			((BankCardInfo) this.quickPaymentActivity.bankCards
					.get(this.quickPaymentActivity.selectedBankIndex))
					.setChecked(false);
			((BankCardInfo) this.quickPaymentActivity.bankCards.get(position))
					.setChecked(true);
			this.quickPaymentActivity.selectedBankIndex = position;
		} else {
			// A repeat tap flips the check without touching selectedBankIndex, so the index can
			// still point at a card that is now unchecked.
			if (((BankCardInfo) this.quickPaymentActivity.bankCards
					.get(position)).isChecked())
				((BankCardInfo) this.quickPaymentActivity.bankCards
						.get(position)).setChecked(false);
			else {
				((BankCardInfo) this.quickPaymentActivity.bankCards
						.get(position)).setChecked(true);
			}
		}
		// Redraws the list so the changed checked flags in bankCards become visible.
		this.quickPaymentActivity.bankCardAdapter.notifyDataSetChanged();
	}
}
