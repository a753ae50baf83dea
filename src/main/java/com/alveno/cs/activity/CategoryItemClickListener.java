/*
 * Opens a search-result screen for the tapped category in the activity's rightItems list, passing
 * its name, ID and the enabled flag as extras; when that list is null or empty it shows a long
 * wrong-data toast instead.
 */
package com.alveno.cs.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;

final class CategoryItemClickListener implements android.widget.AdapterView.OnItemClickListener{
	final BaseSecondActivity activity;
	
	CategoryItemClickListener(BaseSecondActivity activity2){
		activity=activity2;
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		// The position indexes rightItems directly, so it must match the adapter's row order; an
		// empty list takes the toast branch instead of reading item 0.
		if (activity.rightItems != null && activity.rightItems.size() > 0) {
			String tc = activity.rightItems.get(position).getCategoryID();
			String categoryName = activity.rightItems.get(position).getCategoryName();
			Intent intent = new Intent(activity, SearchResultActivity.class);
			intent.putExtra("content", categoryName);
			intent.putExtra("tc", tc);
			intent.putExtra("type", AppConstants.enabledFlag);
			activity.startActivity(intent);
		} else {
			Toast toast = Toast.makeText(activity, activity.getResources().getString(R.string.wrong_data), Toast.LENGTH_LONG);
			VdsAgent.showToast(toast);
		}
	}
}
