/*
 * A horizontally scrolling adapter view that keeps as children only the items overlapping its
 * width and reuses the ones that scroll off. Touch goes through a GestureDetector whose listener
 * calls back into onDown, onScroll, onFling and onSingleTapConfirmed; scrolls and flings only
 * change nextX and request a layout. Each onLayout then moves from currentX to nextX. It drops
 * children that left the view into removedViewQueue, adds items on either side from the adapter
 * using queued views, and places all children starting at displayOffset. When dataChanged is set,
 * the next layout rebuilds the children at the same scroll position.
 */
package com.alveno.cs.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 横向滚动、复用子控件的列表, 由 ListAdapter 提供数据
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    ListAdapter adapter;
    /** 第一个子控件前面一项的位置 */
    int leftViewIndex = -1;
    /** 最后一个子控件后面一项的位置 */
    int rightViewIndex = 0;
    /**
     * Scroll position in pixels already laid out; nextX is the position the next layout moves to.
     */
    int currentX;
    int nextX;
    /**
     * Largest allowed scroll position, left at MAX_VALUE until the last item has been added.
     */
    int maxX = Integer.MAX_VALUE;
    /**
     * The x position where the first child is placed.
     */
    int displayOffset = 0;
    int selectedIndex = INVALID_POSITION;
    boolean dataChanged = false;
    Scroller scroller;
    GestureDetector gestureDetector;
    /**
     * Views taken off screen, handed back to the adapter as convertView when new items are added.
     */
    final Queue<View> removedViewQueue = new LinkedList<View>();
    final HorizontalListViewDataObserver dataObserver = new HorizontalListViewDataObserver(this);
    final HorizontalListViewGestureListener gestureListener = new HorizontalListViewGestureListener(this);

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, gestureListener);
        setOnTouchListener(new HorizontalListViewTouchListener(this));
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Moves the observer from the old adapter to the new one, then resets the scroll state and
     * children.
     */
    @Override
    public void setAdapter(ListAdapter listAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = listAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        reset();
    }

    /**
     * Children start at item leftViewIndex + 1, so item 5 with leftViewIndex 2 is child 2; a
     * selection that is off screen gives null.
     */
    @Override
    public View getSelectedView() {
        return getChildAt(selectedIndex - leftViewIndex - 1);
    }

    @Override
    public void setSelection(int position) {
        selectedIndex = position;
    }

    /** 数据变化时取消子控件的按下状态 */
    void onDataSetUpdated() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setPressed(false);
        }
    }

    /** 回到最初的状态 */
    synchronized void reset() {
        // Stops any fling and removes children without queueing them; the layout it requests
        // refills from item 0.
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        scroller.forceFinished(true);
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 高度不固定时取第一项的高度
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
            // Uses the first child if there is one; otherwise it builds item 0 from a queued view
            // and puts that view back in the queue afterwards so the next fill reuses it.
            View child = getChildCount() > 0 ? getChildAt(0) : adapter.getView(0, removedViewQueue.poll(), this);
            if (child.getLayoutParams() == null)
                child.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Width is capped at this view's width while height is unbounded, so the item's
            // natural height decides.
            child.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (getChildCount() == 0)
                removedViewQueue.offer(child);
            setMeasuredDimension(getMeasuredWidth(), resolveSize(child.getMeasuredHeight(), heightMeasureSpec));
        }
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null)
            return;
        // After a data change, all children go to the reuse queue and the state returns to the
        // start. nextX is set to the old position so the refill below scrolls straight back to
        // where the user was.
        if (dataChanged) {
            int oldCurrentX = currentX;
            leftViewIndex = -1;
            rightViewIndex = 0;
            displayOffset = 0;
            currentX = 0;
            maxX = Integer.MAX_VALUE;
            for (int i = 0; i < getChildCount(); i++)
                removedViewQueue.offer(getChildAt(i));
            removeAllViewsInLayout();
            nextX = oldCurrentX;
            dataChanged = false;
        }
        // While a fling runs, its current x replaces nextX.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // nextX is clamped to 0..maxX, and reaching either end stops the fling.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // dx is how far the children must move; with currentX 100 and nextX 130, dx is -30, which
        // shifts the content 30 px to the left.
        int dx = currentX - nextX;
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;
        // An unfinished fling posts another layout, so each frame advances it.
        if (!scroller.isFinished()) {
            post(new RequestLayoutRunnable(this));
        }
    }

    /**
     * Params are created only when the item has none, and the item is measured at most as wide and
     * as tall as the list.
     */
    private void addAndMeasureChild(View child, int viewPos) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    /**
     * Appends items on the right while the last child's right edge, after the shift dx, is inside
     * the width. Then prepends items on the left while the first child's left edge would still be
     * past 0.
     */
    private void fillList(int dx) {
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        while (edge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View view = adapter.getView(rightViewIndex, removedViewQueue.poll(), this);
            addAndMeasureChild(view, -1);
            edge += view.getMeasuredWidth();
            // When the last item is added, maxX becomes the scroll position at which its right
            // edge meets the view's right edge, never below 0; for example currentX 0, items
            // ending at 900 and width 400 give maxX 500.
            if (rightViewIndex == adapter.getCount() - 1) {
                maxX = Math.max(0, currentX + edge - getWidth());
            }
            rightViewIndex++;
        }
        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        while (edge + dx > 0 && leftViewIndex >= 0) {
            View view = adapter.getView(leftViewIndex, removedViewQueue.poll(), this);
            addAndMeasureChild(view, 0);
            edge -= view.getMeasuredWidth();
            leftViewIndex--;
            // Each prepended item moves the starting point left by its width so the existing
            // children keep their places.
            displayOffset -= view.getMeasuredWidth();
        }
    }

    /**
     * Drops children that will be fully off screen after the shift. From the left, it removes
     * while a child's right edge would be at or before 0; from the right, while a child's left
     * edge would be at or past the width. Left removals advance displayOffset and leftViewIndex,
     * and right removals step rightViewIndex back.
     */
    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            removedViewQueue.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth()) {
            removedViewQueue.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    /**
     * Applies dx to displayOffset, then lays the children end to end from that point, each at its
     * measured size from the top.
     */
    private void positionItems(int dx) {
        if (getChildCount() > 0) {
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 子控件消费了按下事件时, 横向拖动开始后由本控件接管
        boolean handled = gestureDetector.onTouchEvent(ev);
        // The flag is cleared on each down event after the detector has seen it, so interception
        // begins only once this gesture scrolls horizontally.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            gestureListener.scrolling = false;
        }
        return handled && gestureListener.scrolling;
    }

    /**
     * Stops a running fling; returning true lets the detector go on to report scrolls and flings.
     */
    boolean onDown() {
        scroller.forceFinished(true);
        return true;
    }

    /**
     * The velocity is negated because a leftward swipe, with negative velocityX, must raise the
     * scroll position; the fling stays between 0 and maxX.
     */
    boolean onFling(float velocityX) {
        synchronized (this) {
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        requestLayout();
        return true;
    }

    /**
     * Stops parents from taking the gesture once scrolling starts; distanceX is positive for
     * leftward finger movement, so it adds directly to nextX.
     */
    boolean onScroll(float distanceX) {
        getParent().requestDisallowInterceptTouchEvent(true);
        synchronized (this) {
            nextX += (int) distanceX;
        }
        requestLayout();
        return true;
    }

    /**
     * Finds the child under the tap and reports its adapter position, which is leftViewIndex + 1 +
     * the child index.
     */
    boolean onSingleTapConfirmed(MotionEvent e) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
                    && e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
                int position = leftViewIndex + 1 + i;
                performItemClick(child, position, adapter.getItemId(position));
                return true;
            }
        }
        return false;
    }
}
