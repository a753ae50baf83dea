/*
 * Draws a vertical wheel by keeping the adapter's item views in a LinearLayout strip that is never
 * attached. The strip is painted translated so currentItem sits in the middle, shifted by
 * scrollingOffset. Touches go to WheelScroller, whose pixel deltas reach scroll(); scroll folds
 * whole items into currentItem via setCurrentItem and keeps the remainder in scrollingOffset.
 * buildItems rebuilds the strip when the visible range changes, reusing removed views, and runs in
 * both onMeasure and onDraw. Package-private members are reachable from the WheelScrollHandler and
 * WheelDataObserver built with this view.
 */
package com.alveno.cs.customview.wheel.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alveno.cs.customview.wheel.adapter.WheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮: 以当前项为中心显示 visibleItems 项, 拖动和快速滑动后对齐到最近的一项
 */
public class WheelView extends View {

    int currentItem = 0;
    int visibleItems = 5;
    int itemHeight = 0;
    /** 第一个显示出来的项在适配器中的位置 */
    int firstItem;
    boolean scrollingPerformed;
    /**
     * Pixel shift of the strip from rest; positive moves rows down and brings lower indexes toward
     * the centre. scroll keeps it within half a row, except at the ends.
     */
    int scrollingOffset;
    WheelScroller scroller;
    WheelTextAdapter viewAdapter;
    /**
     * Measured, laid out and drawn by hand in buildItems and onDraw.
     */
    private LinearLayout itemsLayout;
    /**
     * Views taken out of the strip wait here for getItem to refill them.
     */
    private final List<View> recycledViews = new ArrayList<View>();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private final WheelDataObserver dataObserver = new WheelDataObserver(this);
    private final Paint linePaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new WheelScroller(context, new WheelScrollHandler(this));
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        linePaint.setColor(Color.parseColor("#dddddd"));
        // The separator lines are 1dp thick.
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
    }

    public void setViewAdapter(WheelTextAdapter adapter) {
        // Swapping adapters moves the data observer and discards every cached view along with the
        // old adapter.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        invalidateWheel(true);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    void notifyScrollingStarted() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    void notifyScrollingFinished() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // An out-of-range or unchanged index is ignored, as is any call made while no adapter is
        // set.
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem)
            return;
        // Resets the offset; scroll saves the offset around this call and reapplies the remainder
        // afterwards.
        scrollingOffset = 0;
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
        invalidate();
    }

    /** clearCaches 为 true 时丢弃已创建的项, 否则只按当前位置重新取 */
    void invalidateWheel(boolean clearCaches) {
        // A full clear also forgets itemHeight so it is re-read from the next first child. A
        // partial clear sends the children to the pool, so the child count no longer matches and
        // buildItems refills them.
        if (clearCaches) {
            itemsLayout.removeAllViews();
            recycledViews.clear();
            itemHeight = 0;
            scrollingOffset = 0;
        } else {
            recycleItems();
        }
        requestLayout();
        invalidate();
    }

    private void recycleItems() {
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            recycledViews.add(itemsLayout.getChildAt(i));
        }
        itemsLayout.removeAllViews();
    }

    int getItemHeight() {
        // Cached from the first child's measured height. Before any child exists, it falls back to
        // view height / visibleItems, such as 500 / 5 = 100, and it is never below 1.
        if (itemHeight == 0 && itemsLayout.getChildCount() > 0) {
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
        }
        if (itemHeight == 0) {
            return Math.max(1, getHeight() / Math.max(1, visibleItems));
        }
        return itemHeight;
    }

    /** 按当前项和滚动位移重建需要显示的项 */
    private void buildItems(int width) {
        if (viewAdapter == null)
            return;
        int count = viewAdapter.getItemsCount();
        int first, last;
        // Until itemHeight is known, only visibleItems rows around the current item are built:
        // current 10 with 5 visible gives 8..12. After that, half spans half the view plus a spare
        // row (view 200, item 40: (5+1)/2+1 = 4), and shift moves the window by the whole rows
        // held in scrollingOffset.
        if (itemHeight == 0) {
            first = currentItem - visibleItems / 2;
            last = currentItem + visibleItems / 2;
        } else {
            int half = (getHeight() / itemHeight + 1) / 2 + 1;
            int shift = scrollingOffset / itemHeight;
            first = currentItem - shift - half;
            last = currentItem - shift + half;
        }
        // Clamped to the adapter range; with a count of 0, last is −1 and nothing is built.
        first = Math.max(first, 0);
        last = Math.min(last, count - 1);
        // Rebuilds only when the first index or the row count changes. All children go to the
        // pool, and each index takes the first pooled view.
        if (first != firstItem || itemsLayout.getChildCount() != last - first + 1) {
            recycleItems();
            for (int i = first; i <= last; i++) {
                View view = viewAdapter.getItem(i, recycledViews.isEmpty() ? null : recycledViews.remove(0), itemsLayout);
                itemsLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            firstItem = first;
        }
        // Width is exact and height is free, so the strip is as tall as all its rows.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width falls back to the minimum width.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getSuggestedMinimumWidth() : MeasureSpec.getSize(widthMeasureSpec);
        buildItems(width);
        // Asks for visibleItems rows, for example 5 × 40 = 200px, subject to the parent's height
        // spec.
        int desiredHeight = getItemHeight() * visibleItems;
        setMeasuredDimension(width, resolveSize(Math.max(desiredHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0)
            return;
        buildItems(getWidth());
        int height = getItemHeight();
        // Strip offset that centres currentItem. With current 10, first 6, item 40 and view 200,
        // it is 4·40 + (40−200)/2 = 80, so row 10 (strip y 160..200) lands at 80..120.
        int top = (currentItem - firstItem) * height + (height - getHeight()) / 2;
        canvas.save();
        // Adding scrollingOffset slides the rows down when the offset is positive.
        canvas.translate(0, -top + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
        // 中间选中项的上下分隔线
        int centerTop = (getHeight() - height) / 2;
        // Uses the same centre row as the strip: with view 200 and item 40, the lines fall at 80
        // and 120.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + height, getWidth(), centerTop + height, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or adapter-less wheel still consumes touches, so they do not reach views
        // behind it.
        if (!isEnabled() || viewAdapter == null)
            return true;
        // From the first move on, the parent may no longer take over the gesture.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return scroller.onTouchEvent(event);
    }

    /** 滚动 delta 像素, 越过半项时切换当前项, 到两端时停住 */
    void scroll(int delta) {
        scrollingOffset += delta;
        int height = getItemHeight();
        // count is the number of whole rows crossed, and fixPos is the leftover, kept only when it
        // exceeds half a row, in which case one more row is crossed. With a 40px row and an offset
        // of 70: count is 1, fixPos 30 > 20, so pos = current − 2 and the offset becomes 70 − 80 =
        // −10.
        int count = scrollingOffset / height;
        int pos = currentItem - count;
        int itemCount = viewAdapter.getItemsCount();
        int fixPos = scrollingOffset % height;
        if (Math.abs(fixPos) <= height / 2) {
            fixPos = 0;
        }
        // At either end the index is pinned and count covers only the rows that exist, so the
        // surplus stays in the offset. With current 1, offset 130 and row 40, count becomes 1, pos
        // 0, and the offset 90.
        if (pos < 0) {
            count = currentItem;
            pos = 0;
        } else if (pos >= itemCount) {
            count = currentItem - itemCount + 1;
            pos = itemCount - 1;
        } else if (pos > 0 && fixPos > 0) {
            pos--;
            count++;
        } else if (pos < itemCount - 1 && fixPos < 0) {
            pos++;
            count--;
        }
        // setCurrentItem zeroes scrollingOffset, so the value is saved here and the remainder
        // applied afterwards.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        } else {
            invalidate();
        }
        scrollingOffset = offset - count * height;
        // Caps overshoot past the first item to between one and two view heights: with a 200px
        // view, 450 becomes 450 % 200 + 200 = 250.
        if (scrollingOffset > getHeight() && getHeight() > 0) {
            scrollingOffset = scrollingOffset % getHeight() + getHeight();
        }
    }
}
