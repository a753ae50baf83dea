/*
 * Runs when the row-removal animation ends. It removes the first entry equal to item from the
 * adapter's data list, then calls notifyDataSetChanged so the list redraws without it.
 */
package com.alveno.cs.homefragment.util;

import android.view.animation.Animation;

import com.alveno.cs.listener.AnimationEndAdapter;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;

final class RemoveItemAnimationListener extends AnimationEndAdapter {
    final ViewAnimator helper;
    final BaseItemAdapter adapter;
    final Object item;
    RemoveItemAnimationListener(ViewAnimator helper, BaseItemAdapter adapter,Object item) {
        this.helper = helper;
        this.adapter = adapter;
        this.item = item;
    }
    @Override
    public final void onEnd(Animation animation) {
        this.adapter.getmDatas().remove(item);
        this.adapter.notifyDataSetChanged();
    }
}
