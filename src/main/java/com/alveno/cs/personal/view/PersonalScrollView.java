/*
 * ScrollView with a stretchable rl_header that drives pull-to-refresh. ScrollLayoutListener
 * records the header's laid-out height as headerMinHeight. onTouchEvent grows the header while the
 * view sits at the top and the finger moves down, and shrinks it on upward moves. On release it
 * animates the header back to that height, sending action 1 to the listener when the pull reached
 * 100 dp beyond it. The refreshing flag blocks another action 1 until reflashComplete; scrollToTop
 * animates through a Scroller that computeScroll advances.
 */
package com.alveno.cs.personal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.alveno.cs.R;
import com.alveno.cs.homefragment.util.DensityUtils;
import com.alveno.cs.homefragment.util.ViewAnimator;

public class PersonalScrollView extends ScrollView {
	boolean firstTouch = true;
	int lastRawY;
	View header;
	int headerMinHeight = 0;

	public PersonalScrollView(Context context) {
		this(context, null);
	}

	Scroller scroller;

	public PersonalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}

	/**
	 * Starts a 500 ms Scroller run from the current offset to 0; invalidate leads to
	 * computeScroll, which applies each step.
	 */
	public void scrollToTop() {
		int top = getScrollY();
		int dy = 0 - top;
		scroller.startScroll(0, top, 0, dy, 500);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// While the Scroller has not finished, each frame scrolls to its current Y and
		// postInvalidate requests the next frame.
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());postInvalidate();
		}
		super.computeScroll();
	}

	public interface OnScrollYListener {
		/**
		 * action: 0 滚动, 1 松手触发刷新, 2 下拉中
		 * @param y 滚动位置
		 * @param action 事件类型
		 */
		void onScrollY(int y,int action);
	}

	OnScrollYListener scrollListener;

	public void setOnScrollListener(OnScrollYListener listener) {
		this.scrollListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		header = findViewById(R.id.rl_header);
		header.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollLayoutListener(this));
	}
	boolean refreshing;
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		int y = (int) ev.getRawY();
		// Raw screen coordinates keep the reference fixed even as the header's resizing moves this
		// view's content.
		int dy = y - lastRawY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			int top = getScrollY();
			// The first move of each gesture gives no height change, because lastRawY may be from
			// an earlier event.
			if (firstTouch) {
				firstTouch = false;
				dy = 0;
			}
			// Pulling down at the top grows the header by dy / 1.8, e.g. a 36 px finger move adds
			// 20 px.
			if (top <= 0 && dy > 0) {
				ViewGroup.LayoutParams params = header.getLayoutParams();
				int h = params.height;
				params.height = h+Math.abs((int)(dy / 1.8f));
				setHeaderHeight(params.height);
				if (scrollListener != null) {
					scrollListener.onScrollY(0, 2);
				}
			}else if(dy < 0 && header.getHeight() > headerMinHeight){
				ViewGroup.LayoutParams params = header.getLayoutParams();
				int h = params.height;
				params.height = h-Math.abs((int) (dy*1.5));
				setHeaderHeight(params.height);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			firstTouch = true;
			int h = header.getHeight();
			// The header always animates back to its minimum over 300 ms; a refresh fires only
			// when it was at least headerMinHeight plus 100 dp tall.
			ViewAnimator.closeView(header, h, headerMinHeight, 300);
			if(h >= headerMinHeight+DensityUtils.dip2px(getContext(), 100)){
				if (scrollListener != null && !refreshing) {
					refreshing = true;
					scrollListener.onScrollY(0, 1);
				}
			}
			break;
		}
		// With the header at its minimum the event goes to normal ScrollView scrolling; otherwise
		// it is consumed for resizing.
		if (header.getHeight() <= headerMinHeight) {
			lastRawY = y;
			return super.onTouchEvent(ev);
		}
		lastRawY = y;
		return true;
	}
	/**
	 * 刷新完成
	 */
	public void reflashComplete(){
		refreshing = false;
	}

	/**
	 * Heights below headerMinHeight are raised to it, and setLayoutParams makes the header lay out
	 * again with the new height.
	 */
	public void setHeaderHeight(int height) {
		if (height < headerMinHeight) {
			height = headerMinHeight;
		}
		ViewGroup.LayoutParams params = header.getLayoutParams();
		params.height = height;
		header.setLayoutParams(header.getLayoutParams());
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onScrollY(t,0);
		}
	}
}
