/*
 * Loads the card-list answer into MyBankActivity's adapter. On failure it swaps in an empty list
 * and redraws, so rows from an earlier load disappear. On success it hands response.result to the
 * adapter.
 */
package com.alveno.cs.personal.activity;

import android.app.Activity;

import com.alveno.cs.http.JsonResponseCallback;
import com.alveno.cs.personal.bean.response.MyBankCardResponse;

import java.util.ArrayList;

final class BankCardListCallback extends JsonResponseCallback<MyBankCardResponse> {

	final MyBankActivity activity;

	BankCardListCallback(MyBankActivity activity, Activity context, Class tClass) {
		super(context, tClass);
		this.activity = activity;
	}

	@Override
	public final void onStringSuccess(String t, MyBankCardResponse response, int rcode) {
		if (rcode != 1 || response == null) {
			activity.adapter.setmDatas(new ArrayList<>(0));
			activity.adapter.notifyDataSetChanged();
			return;
		}

		activity.adapter.setmDatas(response.result);
	}
}
