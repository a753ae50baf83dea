/*
 * Opens a wheel picker for a shop's delivery time when the set or modify link of its footer is
 * tapped. The dialog gets the adapter's date and period lists and the deliveryTimeText of the
 * adapter's holder field as it stands at tap time. Its confirm button goes to
 * DeliveryTimeSelectListener, which uses this listener's group position.
 */
package com.alveno.cs.adapter;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.customview.wheel.WheelDatePickerDialog;

final class DeliveryTimeClickListener implements View.OnClickListener {
	final SureOrderAdapter adapter;
	final int position;
	DeliveryTimeClickListener(SureOrderAdapter sureOrderAdapter, int pos) {
		adapter = sureOrderAdapter;
		position=pos;
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		WheelDatePickerDialog delivery=new WheelDatePickerDialog((Context) adapter.contextRef.get(), adapter.deliveryList,adapter.periodList, adapter.holder.deliveryTimeText);
		delivery.setOnButtonClickListener(new DeliveryTimeSelectListener(this));
		delivery.show();
	}


}
