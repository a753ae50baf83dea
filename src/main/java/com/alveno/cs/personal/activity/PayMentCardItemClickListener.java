package com.alveno.cs.personal.activity;

import com.alveno.cs.util.ListDialog;

/**
 * Passes the password typed in the list dialog to the card screen's check before modifying.
 */
final class PayMentCardItemClickListener implements ListDialog.ItemClickListener {
	final PayMentCardActivity activity;

	PayMentCardItemClickListener(PayMentCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(String pwd) {
		activity.checkPwdToModify(pwd);
	}

}
