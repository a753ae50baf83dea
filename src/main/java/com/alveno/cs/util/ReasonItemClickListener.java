/*
 * Handles taps in the cancel-reason list. It moves the check mark to the tapped reason, records
 * its index in the selected array, which SubmitReasonClickListener also takes, and shows the
 * free-text field only for the last entry, opening the keyboard later through ShowKeyboardTask.
 */
package com.alveno.cs.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.alveno.cs.customview.ClearEditText;
import com.alveno.cs.entity.OrderCancelReason;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

final class ReasonItemClickListener implements AdapterView.OnItemClickListener {
	final List items;
	/**
	 * One-element array used as a mutable index holder; -1 means nothing is selected, the value
	 * SubmitReasonClickListener rejects.
	 */
	final int[] selected;
	final DialogUtils.OnCenterItemClickListener listener;
	final BaseItemAdapter adapter;
	final LinearLayout reasonLayout;
	final ClearEditText reasonEdit;

	ReasonItemClickListener(List items, int[] selected,
			DialogUtils.OnCenterItemClickListener listener, BaseItemAdapter adapter,
			LinearLayout reasonLayout, ClearEditText reasonEdit) {
		this.items = items;
		this.selected = selected;
		this.listener = listener;
		this.adapter = adapter;
		this.reasonLayout = reasonLayout;
		this.reasonEdit = reasonEdit;
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		OrderCancelReason themeTag = (OrderCancelReason) items.get(position);
		// Tapping the entry that is already selected skips the listener and the check update, but
		// still runs the text-field branch below.
		if (selected[0] != position) {
			if (listener != null) {
				listener.onDialogItemClick(false, themeTag, position);
				// With nothing chosen yet the old index is negative and is clamped to 0, so a
				// first tap at 2 unchecks entry 0, checks entry 2, then stores 2.
				selected[0] = selected[0] < 0 ? 0 : selected[0];
				((OrderCancelReason) items.get(selected[0])).setIsChecked(false);
				themeTag.setIsChecked(true);
				adapter.notifyDataSetChanged();
			}

			// The index is stored even when the listener is null, though then the check marks were
			// not moved.
			selected[0] = position;
		}

		// The last entry takes a typed reason
		if (position == items.size() - 1) {
			reasonLayout.setVisibility(View.VISIBLE);
			reasonEdit.setFocusable(true);
			reasonEdit.setFocusableInTouchMode(true);
			reasonEdit.requestFocus();
			final Timer timer = new Timer();
			final TimerTask showTask = new ShowKeyboardTask(this);
			// The keyboard opens 800 ms later on a Timer thread, after the field is shown and
			// focused. Each tap on the last entry starts a new Timer, which stops once its task has run.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						showTask.run();
					} finally {
						timer.cancel();
					}
				}
			}, 800);

		} else {
			reasonLayout.setVisibility(View.GONE);
			CommonUtils.contolSoftKeyBoard(reasonEdit, false);
		}
	}
}
