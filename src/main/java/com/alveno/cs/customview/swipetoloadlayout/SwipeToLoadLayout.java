/*
 * Hosts one content view plus a footer TextView that it adds itself, and shifts both upward by an
 * offset so the footer shows below the content. An upward drag at the content's bottom becomes
 * dragOffset. Releasing past the footer height switches to loadingMore, which pins the offset at
 * the full footer height until setLoadingMore(false). onLayout reads both fields, so every change
 * to them is followed by requestLayout.
 */
package com.alveno.cs.customview.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alveno.cs.R;

/**
 * 上拉加载更多的容器: 内容控件(id 为 swipe_target)到底后继续上拉, 或调用 setLoadingMore(true),
 * 显示底部的加载提示并回调 onLoadMore; setLoadingMore(false) 收起提示。
 */
public class SwipeToLoadLayout extends ViewGroup {

    /**
     * Set only in onFinishInflate; while it is null, measure, layout and canPullUp leave it out.
     */
    private View target;
    private final TextView footer;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean loadingMore;
    private final int touchSlop;
    private float downY;
    private boolean dragging;
    /** 上拉时底部提示露出的高度 */
    private int dragOffset;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Upward travel needed before a drag is taken from the child.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(0, padding, 0, padding);
        footer.setText("正在加载...");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        target = findViewById(R.id.swipe_target);
        if (target == null)
            target = getChildAt(0);
        // Added after the lookup, so getChildAt(0) above still finds the content rather than the
        // footer.
        addView(footer);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        // While a load runs, the footer stays until setLoadingMore(false); otherwise any partial
        // pull is dropped at once.
        if (!enabled && !loadingMore) {
            dragOffset = 0;
            requestLayout();
        }
    }

    /** true: 显示加载提示并回调 onLoadMore(正在加载或不允许加载时不做处理); false: 收起提示 */
    public void setLoadingMore(boolean loading) {
        if (loading) {
            // These guards keep onLoadMore from firing twice for one load, or at all while
            // disabled.
            if (!loadMoreEnabled || loadingMore)
                return;
            loadingMore = true;
            requestLayout();
            if (loadMoreListener != null)
                loadMoreListener.onLoadMore();
        } else {
            loadingMore = false;
            dragOffset = 0;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // The content fills the padded box exactly, while the footer is measured UNSPECIFIED so
        // its natural height can serve as the pull threshold.
        if (target != null)
            target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        footer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Both views move up by the offset. With a 120px footer, a 90px pull shows 90px of it and
        // loading shows all 120px. The footer starts right at the content's bottom edge.
        int offset = loadingMore ? footer.getMeasuredHeight() : dragOffset;
        int left = getPaddingLeft();
        int top = getPaddingTop() - offset;
        int bottom = top + (b - t - getPaddingTop() - getPaddingBottom());
        if (target != null)
            target.layout(left, top, left + target.getMeasuredWidth(), bottom);
        footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
    }

    private boolean canPullUp() {
        // A pull needs the feature enabled, no load running, and content that cannot scroll
        // further down.
        return loadMoreEnabled && !loadingMore && target != null && !target.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only upward travel beyond touchSlop while a pull is possible steals the gesture;
                // after that, the remaining events go to onTouchEvent.
                if (downY - ev.getY() > touchSlop && canPullUp())
                    dragging = true;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Claiming DOWN when a pull is possible keeps the following moves coming here.
                return canPullUp();
            case MotionEvent.ACTION_MOVE:
                if (canPullUp()) {
                    // The offset is half the upward finger travel, clamped to 0 … twice the footer
                    // height. With a 120px footer, 300px of travel gives 150, and 600px hits the
                    // cap of 240. Downward moves give 0.
                    dragOffset = (int) Math.max(0, Math.min((downY - ev.getY()) / 2, footer.getMeasuredHeight() * 2));
                    requestLayout();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Only a real UP with the footer fully shown starts loading; CANCEL or a short
                // pull springs back to 0.
                if (dragOffset >= footer.getMeasuredHeight() && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    setLoadingMore(true);
                } else {
                    dragOffset = 0;
                    requestLayout();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
