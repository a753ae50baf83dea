/*
 * On a tap, logs the "threadBaskSearchClick" event and opens SearchResultActivity for the category
 * at the captured position in CategoryAdapter3. The category name goes as "content", its ID as
 * "tc" and AppConstants.enabledFlag as "type". The adapter's context and categories are read at
 * click time, not when the listener is built.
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

final class SearchCategoryClickListener implements View.OnClickListener {
    final int position;
    final CategoryAdapter3 adapter;

    SearchCategoryClickListener(CategoryAdapter3 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public final void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        MobclickAgent.onEvent(adapter.context,"threadBaskSearchClick");

        // The category is looked up by the stored position when the tap happens. If the list has
        // changed since binding, the position maps to whatever entry now sits there; a position
        // past the end throws.
        String tc =adapter. categories.get(position).getCategoryID();
        Intent intent=new Intent(adapter.context, SearchResultActivity.class);
        intent.putExtra("content",adapter.categories.get(position).getCategoryName());
        intent.putExtra("tc",tc);
        intent.putExtra("type",AppConstants.enabledFlag);
        // The activity is started from the adapter's context, so that context must still be usable
        // when the tap happens.
        adapter.context.startActivity(intent);


    }
}
