/*
 * Click listener that reports each click to the GrowingIO and NetworkBench agents. It then opens
 * settings through CommonUtils.openSetting, using the fragment's activity.
 */
package com.alveno.cs.personal.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.util.CommonUtils;

final class CouponsStoreSettingClickListener implements View.OnClickListener {
	final CouponsFragmentOfStore fragment;

	CouponsStoreSettingClickListener(CouponsFragmentOfStore bindCouponsFragment) {
		fragment=bindCouponsFragment;
	}

	@Instrumented
	public final void onClick(View view) {
		VdsAgent.onClick(this, view);
		NBSEventTrace.onClickEvent(view);
		// The activity is read at click time, so the call uses whatever activity the fragment has
		// when tapped.
		CommonUtils.openSetting(fragment.getActivity());
	}
}
