/*
 * Confirms the pay-way dialog: it may store a preference from the check box, copies the three pop
 * items' states into the first three order items in order, hands the array to the listener with
 * true, and closes the dialog.
 */
package com.alveno.cs.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.customview.SureOrderItem;
import com.alveno.cs.customview.SureOrderPopItem;

final class PayWayConfirmClickListener implements View.OnClickListener {
	final DialogUtils.OnCheckItemClickListener listener;
	final CheckBox checkBox;
	final Context context;
	/**
	 * items must hold at least three entries, since indexes 0 to 2 are written.
	 */
	final SureOrderItem[] items;
	final SureOrderPopItem firstPopItem;
	final SureOrderPopItem secondPopItem;
	final SureOrderPopItem thirdPopItem;
	final Dialog dialog;

	PayWayConfirmClickListener(DialogUtils.OnCheckItemClickListener listener,
			CheckBox checkBox, Context context, SureOrderItem[] items,
			SureOrderPopItem firstPopItem, SureOrderPopItem secondPopItem,
			SureOrderPopItem thirdPopItem, Dialog dialog) {
		this.listener = listener;
		this.checkBox = checkBox;
		this.context = context;
		this.items = items;
		this.firstPopItem = firstPopItem;
		this.secondPopItem = secondPopItem;
		this.thirdPopItem = thirdPopItem;
		this.dialog = dialog;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		if (listener != null) {
			// A checked box stores false under is_show_sureOrderPayWayPop in the preName
			// preferences; an unchecked box writes nothing, leaving any earlier value in place.
			if (checkBox.isChecked()) {
				PreferenceUtils.putBoolean(context, "preName",
						"is_show_sureOrderPayWayPop", false);
			}

			items[0].setChecked(firstPopItem.isCheck());
			items[1].setChecked(secondPopItem.isCheck());
			items[2].setChecked(thirdPopItem.isCheck());
			listener.onDialogItemClick(true, items);
		}
		// Dismissal runs even with no listener, in which case the items keep their earlier states.
		dialog.dismiss();
	}
}
