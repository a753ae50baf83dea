/*
 * Hides the loading dialog on every parsed reply, then acts only when the business code is 1 and a
 * bean was parsed; any other reply is dropped without feedback.
 */
package com.alveno.cs.personal.activity;

import com.alveno.cs.http.JsonResponseCallback;
import com.alveno.cs.personal.bean.MyBankCardBean;
import com.alveno.cs.util.CommonUtils;

/**
 * Shows the bound bank card and keeps it for the change-card step.
 */
final class CardInfoCallback extends JsonResponseCallback<MyBankCardBean> {

	final MyWithDrawCardActivity activity;

	CardInfoCallback(MyWithDrawCardActivity activity) {
		super(activity, MyBankCardBean.class);
		this.activity = activity;
	}

	@Override
	public final void onStringSuccess(String t, MyBankCardBean response, int rcode) {
		CommonUtils.hideDialogForLoading();
		if (response == null || rcode != 1) {
			return;
		}
		// Stored before display so that ChangeCardCallback can hand this card to the change-card
		// screen.
		activity.bankCard = response;
		activity.setCardInfo(response);
	}
}
