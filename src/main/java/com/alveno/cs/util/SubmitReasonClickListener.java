/*
 * Checks the chosen cancel reason before submitting: with a valid choice it reports true to the
 * listener and dismisses the dialog; otherwise it shows a long toast and leaves the dialog open.
 */
package com.alveno.cs.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.entity.OrderCancelReason;

import java.util.List;

final class SubmitReasonClickListener implements View.OnClickListener {
	final int[] selected;
	final List items;
	final Context context;
	final DialogUtils.OnDialogConfirmListener listener;
	final Dialog dialog;

	SubmitReasonClickListener(int[] selected, List items, Context context,
							  DialogUtils.OnDialogConfirmListener listener, Dialog dialog) {
		this.selected = selected;
		this.items = items;
		this.context = context;
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		// Nothing chosen, or the typed reason is chosen but left empty
		if (selected[0] == -1
				|| (selected[0] == items.size() - 1 && TextUtils
				.isEmpty(((OrderCancelReason) items.get(items.size() - 1))
						.getResonStr()))) {
			// If the text was stored through ReasonTextWatcher, which trims it, a reason of only
			// spaces counts as empty here and is rejected the same way.
			ToastUtils.showToast(context, "请选择取消订单原因", Toast.LENGTH_LONG);
			return;
		}

		if (listener != null) {
			listener.onDialogClick(true);
		}

		// Reached only after the check passes; a null listener still lets the dialog close.
		dialog.dismiss();
	}
}
