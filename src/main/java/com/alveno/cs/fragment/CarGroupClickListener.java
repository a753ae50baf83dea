/*
 * Group-click listener for the cart's expandable list that consumes every group click. It passes
 * the click to VdsAgent and returns true, so ExpandableListView does not expand or collapse the
 * group.
 */
package com.alveno.cs.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 一级列表 点击监听, 点击不展开或收起.
 */
final class CarGroupClickListener
    implements android.widget.ExpandableListView.OnGroupClickListener
{

	final CarFragment fragment;
	
	CarGroupClickListener(CarFragment carfragment) {
		super();
		fragment = carfragment;
	}

    @Override
    @Instrumented
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
    {
        VdsAgent.onGroupClick(this, parent, v, groupPosition, id);
        // The same true result that is returned below is handed to VdsAgent.handleClickResult.
        VdsAgent.handleClickResult(new Boolean(true));
        return true;
    }
}
