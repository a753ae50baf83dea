package com.alveno.cs.personal.activity;

import com.alveno.cs.util.ListDialog;

/**
 * Unbinds the card with the password typed in the list dialog.
 */
final class PayMentCardItemClickListener implements ListDialog.ItemClickListener {
	final PayMentCardActivity activity;

	PayMentCardItemClickListener(PayMentCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(String pwd) {
		PayMentCardActivity.deleteBankCard(activity, pwd);
	}

}
