/*
 * Static helpers that run a ValueAnimator over a view's height, square size or alpha through the
 * matching update listener. An instance method slides a list row out before removing its item from
 * a BaseItemAdapter. Each animator runs from its first numeric argument to its second.
 */
package com.alveno.cs.homefragment.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ListView;

import com.nineoldandroids.animation.ValueAnimator;
import com.alveno.cs.listener.AnimationEndAdapter;
import com.alveno.cs.R;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;

public final class ViewAnimator {
    public static void closeViewHW(View targetView, int targetValue, int startValue, long duration) {
        // Example: closeViewHW(v, 200, 0, 300) shrinks v's width and height together from 200 to 0
        // over 300 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(targetValue, startValue);
        valueAnimator.addUpdateListener(new SquareSizeUpdateListener(targetView));
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    public static void openViewHW(View targetView, int targetValue, int startValue, long duration) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(targetValue, startValue);
        valueAnimator.addUpdateListener(new LayoutSizeUpdateListener(targetView));
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    public static void openView(View v, int targetValue, int startValue, long duration) {
        // Changes height only; openView(v, 0, 200, 300) grows the height from 0 to 200.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(targetValue, startValue);
        valueAnimator.addUpdateListener(new HeightUpdateListener(v));
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    public static void closeView(View v, int startHeight, int endHeight, long duration) {

        final ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, endHeight);
        valueAnimator.addUpdateListener(new ViewHeightUpdateListener(v));
        valueAnimator.setDuration(duration);
        valueAnimator.start();

    }

    public static void setTranslateRemove(View animatorView, AnimationEndAdapter listener) {
        if (null != animatorView) {
            Animation animation = AnimationUtils.loadAnimation(animatorView.getContext(),
                    R.anim.zoomout_right);
            animation.setInterpolator(new LinearInterpolator());
            // The animation runs linear and 300 ms, whatever the resource declares. A null view
            // skips all of this, so the listener never fires.
            animation.setDuration(300);
            animation.setAnimationListener(listener);
            animatorView.setAnimation(animation);
            animatorView.startAnimation(animation);
        }
    }

    public static View getListViewChild(int index, ListView listView) {
        int first = listView.getFirstVisiblePosition();
        // Example: first 5 with 8 children gives last 13, and index 7 maps to child (7 - 5) + 1 =
        // 3. Index 2, or -1 from an indexOf that found nothing, is out of range and returns child
        // 0.
        int last = first + listView.getChildCount();
        if ((index < first) || (index > last)) {
            return listView.getChildAt(0);
        } else {
            // Index 13 gives position 9, past the 8 children, so getChildAt returns null.
            int position = (index - first) + 1;
            return listView.getChildAt(position);
        }
    }

    public static void changeAlpha(View view, float targetValue, float startValue, long duration) {
        //透明度渐变
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(targetValue, startValue);
        valueAnimator.addUpdateListener(new AlphaUpdateListener(view));
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    public final <T> void removeListViewItem(T t, BaseItemAdapter adapter,
                                        ListView listView) {
        try {
            int index = adapter.getmDatas().indexOf(t);
            View view = getListViewChild(index, listView);
            // With no row view, the item is removed at once; otherwise RemoveItemAnimationListener
            // removes it after the animation ends.
            if (view == null) {
                adapter.getmDatas().remove(t);
                adapter.notifyDataSetChanged();
            } else {
                ViewAnimator.setTranslateRemove(view, new RemoveItemAnimationListener(this, adapter, t));
            }
        } catch (Exception e) {
            // Any exception also falls back to removing the item at once, without animation.
            adapter.getmDatas().remove(t);
            adapter.notifyDataSetChanged();
        }
    }

}
