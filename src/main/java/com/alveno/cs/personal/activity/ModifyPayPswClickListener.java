/*
 * Click callback for the payment card screen that opens ModifyPayPswActivity through the
 * activity's own startActivity helper, passing an empty Bundle.
 */
package com.alveno.cs.personal.activity;

import android.os.Bundle;

import com.alveno.cs.activity.ModifyPayPswActivity;
import com.alveno.cs.util.CommonUtils;

final class ModifyPayPswClickListener implements CommonUtils.ClickCallback {
	final PayMentCardActivity activity;

	ModifyPayPswClickListener(PayMentCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		Bundle b = new Bundle();
		activity.startActivity(ModifyPayPswActivity.class, b);
	}

}
