/*
 * On a click, shows the soft keyboard for the amount field while withdrawInfo still allows
 * withdrawals today. At zero it shows a daily-limit toast and hides the keyboard, and before
 * withdrawInfo is set it does nothing.
 */
package com.alveno.cs.personal.activity;

import android.view.View;

import com.alveno.cs.util.CommonUtils;

final class WithDrawClickListener implements View.OnClickListener{
	final WithDrawActivity activity;

	WithDrawClickListener(WithDrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.withdrawInfo != null) {
			if (Integer.parseInt(activity.withdrawInfo.AllowExtractCount)>0) {
				CommonUtils.contolSoftKeyBoard(activity.amountEdit, true);
			}else {
				activity.displayToast("您本日的提现次数已用完");
				CommonUtils.contolSoftKeyBoard(activity.amountEdit, false);
			}
		}
	}
}
