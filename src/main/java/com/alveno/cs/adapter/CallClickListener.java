/*
 * Handles clicks on the service phone line in the order list. On a device that CommonUtils does
 * not report as a tablet, it opens the dialer with the current user's service phone number.
 * Otherwise it shows a long toast saying the phone cannot place calls. It takes the Context it
 * needs from the owning OrderListAdapter.
 */
package com.alveno.cs.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.MyApplication;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;

final class CallClickListener implements View.OnClickListener {

	final OrderListAdapter adapter;

	CallClickListener(OrderListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	@Instrumented
	public final void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		if (!CommonUtils.isTabletDevice()) {
			String phone = UserManager.getInstance().getCurrentUser()
					.getSsPhone();
			// Dashes are removed before the tel: URI is built, so 010-1234 becomes 0101234.
			String phone1 = phone.replace("-", "");
			Uri uri = Uri.parse("tel:" + phone1);
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			// ACTION_DIAL only fills in the dialer and does not place the call. NEW_TASK lets
			// startActivity work even when the adapter's Context is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			adapter.context.startActivity(intent);
		} else {
			Toast toast = Toast.makeText(MyApplication.getInstance(), "您的手机暂不支持拨打电话",
					Toast.LENGTH_LONG);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast((Toast) toast);
			}

		}
	}
}
