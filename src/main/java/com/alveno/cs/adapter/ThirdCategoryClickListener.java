/*
 * Opens SearchResultActivity for the category whose title was tapped. After the tap is logged to
 * the analytics agents and an Umeng event is recorded, the activity is started with the category
 * name as "content", its id as "sc" and AppConstants.enabledFlag as "type". The position is taken
 * when the listener is built.
 */
package com.alveno.cs.adapter;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.AppConstants;
import com.alveno.cs.activity.SearchResultActivity;

final class ThirdCategoryClickListener implements View.OnClickListener {
	final ThirdCategoryAdapter adapter;
	final int position;

	ThirdCategoryClickListener(ThirdCategoryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	@Instrumented
	public final void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		// The same position indexes the adapter's list for both the id and the name, so both come
		// from one category.
		String cid = adapter.categories.get(position).getCategoryID();
		MobclickAgent.onEvent(adapter.contextRef.get(), "secondBaskSearchClick");
		Intent toSearchResult = new Intent(adapter.contextRef.get(), SearchResultActivity.class);
		toSearchResult.putExtra("content", adapter.categories.get(position).getCategoryName());
		toSearchResult.putExtra("sc", cid);
		toSearchResult.putExtra("type", AppConstants.enabledFlag);
		// The activity is started from the adapter's context, so the context must still be
		// reachable through its weak reference.
		adapter.contextRef.get().startActivity(toSearchResult);
	}
}
