/*
 * Toggles the first of three pop items on click, so that after each click at least one of the
 * three is checked.
 */
package com.alveno.cs.util;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.customview.SureOrderPopItem;

final class ExclusivePopItemClickListener implements View.OnClickListener {
	final SureOrderPopItem firstItem;
	final SureOrderPopItem secondItem;
	final SureOrderPopItem thirdItem;

	ExclusivePopItemClickListener(SureOrderPopItem firstItem,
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
		// Unchecked first: check it and clear the others. Checked first with another also checked:
		// uncheck only the first. Checked first alone: it stays checked.
		if (!firstItem.isCheck()) {
			firstItem.setChecked(true);
			secondItem.setChecked(false);
			thirdItem.setChecked(false);
		} else if (secondItem.isCheck() || thirdItem.isCheck()) {
			firstItem.setChecked(false);
		} else {
			firstItem.setChecked(true);
		}
	}
}
