/*
 * Adds pull-to-refresh and pull-up-to-load-more to a ScrollView whose inflated layout holds an
 * ll_content LinearLayout and, optionally, a view_footer TextView. onFinishInflate puts a
 * zero-height HeaderView at the top of the content. onTouchEvent then grows or shrinks the header
 * when pulling at the top, and grows the footer when pushing at the bottom. On release it animates
 * both toward their resting heights. The flashing, loading and hongBaoStarted flags decide how a
 * release, openFlashLayout and reflashComplete move the header. The listener gets state codes: 0
 * for ordinary scroll changes, 2 while the header is pulled, and 3 when the header closes.
 */
package com.alveno.cs.homefragment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.nineoldandroids.animation.ValueAnimator;
import com.alveno.cs.R;
import com.alveno.cs.homefragment.util.DensityUtils;
import com.alveno.cs.util.DataFormatUtils;

public class HomeView extends ScrollView implements View.OnClickListener {
    LinearLayout contentLayout;//content 不包括header+ footer
    HeaderView headerView;
    TextView footerView;
    /**
     * Raw screen y of the previous touch event, so each event's delta is measured against the one
     * before it.
     */
    int lastTouchY;// touch point last y

    OnScrollListener scrollListener;
    boolean firstMove = true;
    int headerTargetY = 0;// on touch up, a header at least this high settles at this height
    boolean flashing = false;// is flashing
    boolean hongBaoStarted = false;

    /**
     * Footer height in pixels, derived from footerTriggerDp in onFinishInflate. At twice this
     * height, setBottomHeight switches to the release text.
     */
    int footerTriggerHeight = 0;
    int footerTriggerDp = 30;
    boolean loading = false;// loading more data
    boolean loadMoreEnabled = true;
    String loadMoreText = "上拉加载更多";

    Scroller scroller;

    public HomeView(Context context) {
        this(context, null);
    }

    public HomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    /**
     * Starts a 500 ms scroll from the current offset back to 0. invalidate is needed so
     * computeScroll gets called and drives the Scroller.
     */
    public void scrollToTop() {
        int scrollY = getScrollY();
        int dx = 0;
        int dy = 0 - scrollY;
        scroller.startScroll(0, scrollY, dx, dy, 500);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the Scroller is still running, each frame jumps to its current y and posts another
        // redraw. This repeats until computeScrollOffset returns false.
        if (this.scroller.computeScrollOffset()) {
            int x = 0;
            int y = this.scroller.getCurrY();
            scrollTo(x, y);
            postInvalidate();
        }
        super.computeScroll();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        footerView = (TextView) findViewById(R.id.view_footer);
        headerView = new HeaderView(getContext());
        // The header is inserted at index 0 so it sits above all content and starts at height 0.
        contentLayout.addView(headerView, 0);
        headerView.setHeightReally(0);
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new HomeViewLayoutListener(this));

        footerTriggerHeight = DensityUtils.dip2px(getContext(), footerTriggerDp);

        if (footerView != null) {
            footerView.setText(loadMoreText);
            footerView.setOnClickListener(this);
            if (loadMoreEnabled) {
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setText("已经全部加载完毕");
            }
        } else {
            // Without a footer view, load-more is turned off so the rest of the class treats the
            // bottom as inert.
            loadMoreEnabled = false;
        }
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnabled = enable;
        if (footerView != null) {
            if (loadMoreEnabled) {
                footerView.setVisibility(View.VISIBLE);
                footerView.setText(loadMoreText);
            } else {
                footerView.setText("已经全部加载完毕");
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Raw coordinates are used because this view's own scrolling would shift view-relative y
        // between events.
        int y = (int) ev.getRawY();
        int deltaY = y - lastTouchY;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // 当手指松开时 顶部headerView 出现转圈
                firstMove = true;
                // On release, a header at least headerTargetY high animates to that height and
                // shows the refreshing text. A shorter one is closed to 0 by the header itself,
                // and the listener gets state 3.
                int headerHeight = headerView.getHeaderHeight();
                if (headerHeight >= headerTargetY) {
                    closeTo(headerView.getHeaderHeight(), headerTargetY);
                    headerView.setText("正在刷新...");
                } else {
                    flashing = false;
                    headerView.closeTo(headerHeight, 0);
                    if (scrollListener != null) {
                        scrollListener.onScrollY(0, 3);
                    }
                }

                if (footerView != null) {
                    // 当手指松开时bottomView
                    if ((footerView.getLayoutParams().height > footerTriggerHeight && footerView.getLayoutParams().height < footerTriggerHeight * 2) || footerView.getLayoutParams().height < footerTriggerHeight * 2) {
                        bottomCloseTo(footerView.getHeight(), footerTriggerHeight, "");
                    } else {
                        bottomCloseTo(footerView.getHeight(), footerTriggerHeight, "正在加载...");
                    }
                }

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int _scrollY = getScrollY();
                //第一次move deltaY 为0
                if (firstMove)
                    deltaY = 0;

                // The first move after a release contributes no delta, so the header and footer do
                // not jump.
                firstMove = false;
                // 当滚动到顶部继续下拉
                int bottomPos = contentLayout.getMeasuredHeight() - getHeight();
                if (_scrollY <= 0 && deltaY > 0) {
                    // Pulling down at the top passes two thirds of the finger travel to the
                    // header, so 15 px of travel becomes 10.
                    headerView.setHeight((int) (deltaY / 1.5f), flashing);

                    if (scrollListener != null) {
                        scrollListener.onScrollY(0, 2);
                    }

                } else if (deltaY < 0 && headerView.getHeaderHeight() > 0 && !flashing) {
                    // Moving up while the header is showing and not refreshing passes 1.5 times
                    // the travel, so -10 px becomes -15.
                    headerView.setHeight((int) (deltaY * 1.5), flashing);
                }

                // 当滚动到底部1.继续上推 bottom height 2.可以有数据继续下推时  底部View
                if (bottomPos <= _scrollY && deltaY < 0) {
                    setBottomHeight(deltaY);
                } else if (footerView != null && footerView.getLayoutParams().height > footerTriggerHeight && deltaY > 0 && bottomPos > _scrollY) {
                    setBottomHeight(deltaY);
                }

                break;
            }
        }

        lastTouchY = y;

        // While the header is showing and not refreshing, the event is consumed so the ScrollView
        // does not scroll underneath it.
        if (headerView.getHeaderHeight() == 0 || flashing) {
            return super.onTouchEvent(ev);
        } else {
            return true;
        }
    }

    /**
     * A tip is shown only when DataFormatUtils.isNotNull accepts it and a footer exists; loading
     * is cleared either way.
     */
    public void loadComplete(String tip) {
        if (DataFormatUtils.isNotNull(tip) && footerView != null) {
            footerView.setText(tip);
        }
        loading = false;
    }

    public void setBottomHeight(float delaty) {
        if (footerView != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerView.getLayoutParams();
            // Subtracting a negative delta grows the footer, so deltaY -15 adds 10 px to its
            // height.
            lp.height -= delaty / 1.5f;
            footerView.setLayoutParams(lp);

            // The text priority is: loading text while loading, then the release text at twice the
            // trigger height or more, then loadMoreText. With load-more off, the finished text
            // always wins.
            if (loadMoreEnabled) {
                if (loading) {
                    footerView.setText("正在加载...");
                } else if (lp.height >= footerTriggerHeight * 2) {
                    footerView.setText("松开开始加载");
                } else {
                    footerView.setText(loadMoreText);
                }
            } else {
                footerView.setText("已经全部加载完毕");
            }
        }
    }

    // 触发加载更多
    public void bottomCloseTo(int start, int end, String msg) {
        if (footerView != null) {
            ValueAnimator animator = ValueAnimator.ofFloat(start, end);

            ValueAnimator.AnimatorUpdateListener listener = new HomeViewTextAnimatorListener(this, msg, end);
            animator.addUpdateListener(listener);
            animator.setDuration(300);
            animator.start();
        }
    }

    /**
     * Animates the header from start to end over 300 ms through HomeViewRefreshAnimatorListener.
     */
    public void closeTo(int start, int end) {
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);

        ValueAnimator.AnimatorUpdateListener listener = new HomeViewRefreshAnimatorListener(this, end);
        animator.addUpdateListener(listener);
        animator.setDuration(300);
        animator.start();
    }

    public boolean isFlashing() {
        return flashing;
    }

    public void openFlashLayout() {
        // The header opens to headerTargetY only when it is not already refreshing and
        // hongBaoStarted is set.
        if (!flashing && hongBaoStarted) {
            closeTo(headerView.getHeaderHeight(), headerTargetY);
        }

    }

    public void reflashComplete() {
        // Does nothing while the header is at height 0.
        if (headerView.getHeaderHeight() > 0) {
            // With hongBaoStarted, the header closes to 0, flashing is cleared and the listener
            // gets state 3. Otherwise the header plays its own animation and reports back through
            // HomeViewAnimationListener.
            if (hongBaoStarted) {
                headerView.closeTo(headerView.getHeaderHeight(), 0);
                flashing = false;
                headerView.setText("松开刷新");
                if (scrollListener != null) {
                    scrollListener.onScrollY(0, 3);
                }
            } else {
                headerView.startReflashAnimation(new HomeViewAnimationListener(this));
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Every scroll change reports the new top offset with state 0.
            scrollListener.onScrollY(t, 0);
        }
    }

    public void isStartHongBaoActivity(boolean isStart, String starttime) {
        // The flag is kept here for openFlashLayout and reflashComplete and is also handed to the
        // header with the start time.
        hongBaoStarted = isStart;
        headerView.isStartHongBaoActivity(isStart, starttime);
    }

    public boolean getIsStart() {
        return hongBaoStarted;
    }

    public interface OnScrollListener {
        void onScrollY(int y, int state);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.view_footer:
                // Tapping the footer runs the same animation as a release with the loading text,
                // unless loading is already set.
                if (!loading) {
                    bottomCloseTo(footerView.getHeight(), footerTriggerHeight, "正在加载...");
                }
                break;
        }
    }
}
