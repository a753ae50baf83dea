/*
 * A vertical LinearLayout whose whole content scrolls up by the height of its first child before
 * any further upward drag reaches the inner scrolling view. onMeasure records that height as maxY
 * and makes the layout taller by the same amount. dispatchTouchEvent sees each gesture before the
 * children do: it scrolls this layout while the header is partly shown and flings it on release.
 * scrollTo clamps every scroll, including those driven by computeScroll, to the range 0..maxY. The
 * page currently shown is registered through setCurrentScrollableContainer so that downward drags
 * can check whether its content is at the top.
 */
package com.alveno.cs.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 头部加吸顶标签的容器: 第一个子控件是头部, 其后是标签栏和页面。
 * 向上拖动时先把头部滚走, 头部完全隐藏后标签栏停在顶部, 其余的拖动交给当前页面的可滚动控件;
 * 向下拖动只有在该控件已到顶部时才重新展开头部。
 */
public class HeaderViewPagerLayout extends LinearLayout {

    /** 当前页面提供自己的可滚动控件, 返回 null 视为已在顶部 */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer container;
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    /** 头部高度, 即本容器可滚动的最大距离 */
    private int maxY;
    private float downX, downY, lastY;
    /**
     * Set for the rest of a gesture once its movement is judged vertical.
     */
    private boolean verticalDrag;
    /**
     * Set once this layout itself has scrolled during the current gesture.
     */
    private boolean movedSelf;

    public HeaderViewPagerLayout(Context context) {
        this(context, null);
    }

    public HeaderViewPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        if (header != null) {
            // The header is measured with unlimited height so that maxY is its full natural height
            // rather than a height squeezed into the screen.
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            maxY = header.getMeasuredHeight();
        }
        // 比可见高度多出一个头部, 头部滚走后下面的内容正好占满
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
    }

    /**
     * True when there is no container or scrollable view, or when that view cannot scroll further
     * up; only then may a downward drag or fling reopen the header.
     */
    private boolean isContentTop() {
        View view = container == null ? null : container.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }

    /**
     * Handles events here rather than in onInterceptTouchEvent so this layout can scroll and still
     * pass the same event to its children; it always returns true, so it keeps receiving the rest
     * of every gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX(), y = ev.getY();
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = lastY = y;
                verticalDrag = false;
                movedSelf = false;
                scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag becomes vertical once it has moved more than the touch slop from the down
                // point and more vertically than horizontally; once set it stays set for the
                // gesture, so sideways paging is left to the children.
                if (!verticalDrag && Math.abs(y - downY) > touchSlop && Math.abs(y - downY) > Math.abs(x - downX))
                    verticalDrag = true;
                if (verticalDrag) {
                    // dy is positive when the finger moves up; for example lastY 500 and y 480
                    // give dy 20, which scrolls the content up by 20 px.
                    int dy = (int) (lastY - y);
                    int scrollY = getScrollY();
                    // 子控件的坐标随本容器的滚动一起移动, 所以这段距离不会再让子控件滚动
                    if ((dy > 0 && scrollY < maxY) || (dy < 0 && scrollY > 0 && isContentTop())) {
                        scrollTo(0, scrollY + dy);
                        movedSelf = true;
                    }
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never flings, and the tracker is recycled in both cases.
                if (verticalDrag && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    // Negated so that a positive value means an upward fling, matching the sign of
                    // scrollY.
                    int velocityY = (int) -velocityTracker.getYVelocity();
                    // Upward flings always run; downward ones run only when the content is at its
                    // top, because otherwise they belong to the inner view.
                    if (Math.abs(velocityY) > minFlingVelocity && (velocityY > 0 || isContentTop())) {
                        // The fling is bounded to 0..maxY and advanced frame by frame in
                        // computeScroll.
                        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, maxY);
                        postInvalidate();
                    }
                }
                velocityTracker.recycle();
                velocityTracker = null;
                if (movedSelf) {
                    // 拖动过容器时不再让子控件把这次抬起当作点击
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        // Children still receive every event, with the release turned into a cancel if this layout
        // moved.
        super.dispatchTouchEvent(ev);
        return true;
    }

    /**
     * Every scroll, whether from a drag, a fling or elsewhere, is clamped to 0..maxY; with maxY
     * 300, a request for 350 becomes 300 and a request for -20 becomes 0.
     */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, maxY)));
    }

    /**
     * While the fling runs, each frame moves to the scroller's current position and asks for
     * another frame until the fling finishes.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }
}
