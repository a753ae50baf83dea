/*
 * Forwards a tap on an ad cell to the host's adItemClickListener, passing the tapped position, the
 * list view and that item's imgId, after the GrowingIO agent has recorded the click.
 */
package com.alveno.cs.homefragment.layout;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.alveno.cs.customview.CustomListView;
import com.alveno.cs.homefragment.bean.HomeImgEnter;

/** 
 * 广告位的点击事件监听器
 */ 

final class AdItemClickListener implements AdapterView.OnItemClickListener {

    /** 持有宿主引用 */
    final HomeSectionFactory fragment;

    /** 自定义ListView */
    final CustomListView listView;

    AdItemClickListener(HomeSectionFactory fragment, CustomListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }


    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The item is read back from the parent's adapter at the tapped position, so that adapter
        // must hold HomeImgEnter items, as HomeAdItemAdapter does.
        HomeImgEnter item = (HomeImgEnter) parent.getAdapter().getItem(position);
        // If the host has no adItemClickListener set, the tap is recorded but nothing else
        // happens.
        if (fragment.adItemClickListener != null) fragment.adItemClickListener.onAdItemClick(position, listView, item.imgId);
    }
}
