/*
 * Toggles the second of three pop items, clearing the first on each click and leaving the third
 * unchanged, with the same branches as FirstPopItemClickListener.
 */
package com.alveno.cs.util;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.customview.SureOrderPopItem;

final class SecondPopItemClickListener implements View.OnClickListener {
	final SureOrderPopItem firstItem;
	final SureOrderPopItem secondItem;
	final SureOrderPopItem thirdItem;

	SecondPopItemClickListener(SureOrderPopItem firstItem,
			SureOrderPopItem secondItem, SureOrderPopItem thirdItem) {
		this.firstItem = firstItem;
		this.secondItem = secondItem;
		this.thirdItem = thirdItem;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		firstItem.setChecked(false);
		// Only when both second and third are checked is the second cleared; otherwise it ends
		// checked, so one of the two stays on.
		if (!secondItem.isCheck()) {
			secondItem.setChecked(true);
		} else if (secondItem.isCheck() && !thirdItem.isCheck()) {
			secondItem.setChecked(true);
		} else {
			secondItem.setChecked(false);
		}
	}

}
