/*
 * Handles a click that toggles the second of three pop items: the first is always cleared, and the
 * third is never touched.
 */
package com.alveno.cs.util;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.customview.SureOrderPopItem;

final class FirstPopItemClickListener implements View.OnClickListener{
	final SureOrderPopItem firstItem;
	final SureOrderPopItem secondItem;
	final SureOrderPopItem thirdItem;

	FirstPopItemClickListener(SureOrderPopItem firstItem,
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
		// An unchecked second becomes checked, and a checked second stays checked while the third
		// is off; only with both second and third checked is the second cleared, so one of them
		// remains checked.
		if (!secondItem.isCheck()) {
			secondItem.setChecked(true);
		} else if (secondItem.isCheck() && !thirdItem.isCheck()) {
			secondItem.setChecked(true);
		} else {
			secondItem.setChecked(false);
		}
	}
}
