/*
 * Adds pull-to-refresh to a LinearLayout: a header inflated in init sits above the top edge with a
 * negative top margin equal to its height, and dragging changes that margin. onInterceptTouchEvent
 * claims a downward move when the content child at index 1 is a ListView or ScrollView at its top;
 * onTouchEvent then moves the header and, on release, either starts a refresh or hides the header.
 * Both touch methods share lastY, and a Scroller stepped in computeScroll animates the margin.
 * Once a refresh starts, touches are swallowed until finishRefresh runs.
 */
package com.alveno.cs.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.alveno.cs.R;

import java.util.Calendar;

public class RefreshableView2 extends LinearLayout
{

	private View                headerView;		// 下拉头部视图
	private ProgressBar         progressBar;	// 下拉头部的进度条
	private ImageView			arrowImage;		// 下拉头部的箭头
	private LinearLayout		refreshTimeLayout;			//刷新的时间
	private OnRefreshListener	refreshListener;			// 下拉刷新监听器
	private int					lastY;						// 最后一次手指触屏的y值
	private boolean				canPullDown					= false;	// 滚动条处于第一个item，也就是坐着的时候，才能下拉
	private RotateAnimation		arrowUpAnim, arrowDownAnim;	// 箭头向上、向下动画
	private String				pullText, releaseText;		// “下拉刷新”、"松开刷新"、
	private boolean				refreshEnabled				= true;
	private Context				context;
	private boolean				refreshing					= false;

	/**
	 * Negative of the header's measured height: the margin of a fully hidden header and the floor
	 * for every margin change, e.g. -150 for a 150 px header.
	 */
	private int					hiddenHeight;				//头部要隐藏的高度
	private Scroller			scroller;
	Calendar lastRefreshTime;		// 上次刷新的时间

	/**
	 * Runs init like the attribute constructor, so a view made here has its header, scroller and
	 * animations.
	 */
	public RefreshableView2(Context context)
	{
		super(context);
		this.context = context;
		init();
	}

	public RefreshableView2(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		init();
	}

	/** 初始化数据、箭头动画*/
	private void init()
	{

		lastRefreshTime = Calendar.getInstance();
		scroller = new Scroller(context);
		// 顶部刷新布局
		headerView = LayoutInflater.from(context).inflate(R.layout.pull_refresh_view, null);
		arrowImage = (ImageView) headerView.findViewById(R.id.im_arrow);
		progressBar = (ProgressBar) headerView.findViewById(R.id.progress_bar);
		refreshTimeLayout = (LinearLayout) headerView.findViewById(R.id.refresh_time_layout);

		//设置隐藏值
		View p = headerView;
		// A header inflated without a parent may have no layout params, so full width and
		// wrap-content height are assumed; wrap-content then measures with an unspecified height,
		// giving the header's natural content height.
		ViewGroup.LayoutParams lp = p.getLayoutParams();
		if (lp == null)
		{
			lp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		int lpHeight = lp.height;
		int childHeightSpec;
		if (lpHeight > 0)
		{
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		}
		else
		{
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		p.measure(childWidthSpec, childHeightSpec);
		hiddenHeight = -headerView.getMeasuredHeight();
		// The header gets its measured height and minus that as top margin, which hides it above
		// the edge. Added during construction, it becomes child 0 ahead of any XML children, so
		// the content is child 1.
		LayoutParams topParams = new LayoutParams(LayoutParams.MATCH_PARENT, -hiddenHeight);
		topParams.topMargin = hiddenHeight;
		topParams.gravity = Gravity.CENTER;
		addView(headerView, topParams);

		pullText = context.getResources().getString(R.string.pull_to_refresh);
		releaseText = context.getResources().getString(R.string.release_to_refresh);

		arrowUpAnim = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		arrowUpAnim.setInterpolator(new LinearInterpolator());
		arrowUpAnim.setDuration(200);
		arrowUpAnim.setFillAfter(true);

		arrowDownAnim = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		arrowDownAnim.setInterpolator(new LinearInterpolator());
		arrowDownAnim.setDuration(200);
		arrowDownAnim.setFillAfter(true);
	}

	public void setHeaderBg(int color)
	{
		headerView.setBackgroundColor(color);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// During a refresh every event is consumed and ignored; with refresh disabled, events are
		// declined instead.
		if (refreshing)
		{
			return true;
		}
		if (!refreshEnabled)
		{
			return false;
		}
		int rawY = (int) event.getRawY();
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			lastY = rawY;
			break;
		case MotionEvent.ACTION_MOVE:
			int offsetY = rawY - lastY;
			if ((offsetY >= 6 || offsetY < 0) && canPullDown)
			{
				lastY = rawY;
				break;
			}
			LinearLayout.LayoutParams headerLP = (LayoutParams) headerView.getLayoutParams();
			// Pulling down adds 30% of the finger travel to the margin; pushing up removes 90%
			// unless that would pass hiddenHeight. Example: with hiddenHeight -150, a 100 px pull
			// moves the margin to -120, so about 500 px of travel reveals the header fully.
			if (offsetY > 0)
			{
				headerLP.topMargin += offsetY * 0.3f;
				headerView.setLayoutParams(headerLP);
				headerView.invalidate();
				this.invalidate();
			}
			else
			{
				int margin = (int) (headerLP.topMargin + offsetY * 0.9f);
				if (margin >= hiddenHeight)
				{
					headerLP.topMargin = margin;
					headerView.setLayoutParams(headerLP);
					headerView.invalidate();
					this.invalidate();
				}
			}
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			if (headerLP.topMargin > 0)
			{
				arrowImage.startAnimation(arrowDownAnim);
			}
			else
			{
				arrowImage.startAnimation(arrowUpAnim);
			}
			lastY = rawY;
			break;
		case MotionEvent.ACTION_UP:
			headerLP = (LayoutParams) headerView.getLayoutParams();
			// A release past margin 0 scrolls the header back to 0, showing it fully with the
			// progress bar; refreshing is set only when a listener exists. Otherwise fling hides
			// the header.
			if (headerLP.topMargin > 0)
			{ // 拉到了足够距离，也就是超过了head的高度，切换到刷新中的状态

				int startY = headerLP.topMargin;
				arrowImage.clearAnimation();
				arrowImage.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				// 头部回到刚好完全显示的位置
				scroller.startScroll(0, startY, 0, 0 - startY);

				// 所有的刷新任务都应该从调用这句开始
				if (refreshListener != null)
				{
					refreshListener.onRefresh(this);
					refreshing = true;
				}
			}
			else
			{
				fling(headerLP);
			}
			break;
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View#computeScroll()
	 */
	@Override
	public void computeScroll()
	{
		// Each draw while the Scroller runs copies its Y into the header margin, never letting it
		// go below hiddenHeight, and invalidates so the next step is drawn.
		if (scroller.computeScrollOffset())
		{
			int currY = scroller.getCurrY();
			LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
			lp.topMargin = Math.max(currY, hiddenHeight);
			headerView.setLayoutParams(lp);
			headerView.invalidate();
			this.invalidate();
		}
	}

	/**
	 * 启动滚动，把头部收回隐藏
	 * @param lp
	 */
	private void fling(LayoutParams lp)
	{
		// Moves by hiddenHeight from the current margin, so from 0 it ends exactly hidden; from a
		// margin below 0, computeScroll's clamp stops it at hiddenHeight.
		int startY = lp.topMargin;
		scroller.startScroll(0, startY, 0, hiddenHeight);
		this.invalidate();
	}

	/**
	 * 是否开启下拉刷新功能
	 * 
	 * @param enabled
	 */
	public void setRefreshEnabled(boolean enabled)
	{
		this.refreshEnabled = enabled;
	}

	public void setRefreshListener(OnRefreshListener listener)
	{
		refreshListener = listener;
	}

	/**
	 * 刷新完毕，更新头部状态
	 */
	public void finishRefresh()
	{
		// After a refresh the header sits at margin 0, so this slides it out of view, and clearing
		// refreshing lets drags through again.
		LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
		fling(lp);
		refreshing = false;

		lastRefreshTime = Calendar.getInstance();
	}

	/**
	 * 刷新监听器
	 * 
	 */
	public interface OnRefreshListener
	{
		/**
		 * Called from onTouchEvent when a release starts a refresh; calling finishRefresh on the
		 * passed view hides the header again.
		 */
		public void onRefresh(RefreshableView2 refreshableView2);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		int i = event.getAction();
		int rawY = (int) event.getRawY();
		switch (i)
		{
		case MotionEvent.ACTION_DOWN:
			lastY = rawY;
			break;
		case MotionEvent.ACTION_MOVE:
			// 判断滚动条是否处于第一个item，也就是坐着的时候
			boolean atTop = false;

			// Only a downward move of more than 6 px since the previous event counts, and lastY
			// advances on every move either way.
			int dy = rawY - lastY;
			lastY = rawY;
			if (dy > 6)
			{
				if (getChildCount() > 1)
				{
					View innerView = getChildAt(1);
					if (innerView instanceof ListView)
					{
						ListView lv = (ListView) innerView;
						// A ListView is at its top when it is empty or its first child lies within
						// 3 px of the top padding, and its first visible position is 0.
						atTop = (lv.getChildCount() == 0
								|| Math.abs(lv.getChildAt(0).getTop() - lv.getListPaddingTop()) < 3)
								&& (lv.getFirstVisiblePosition() == 0);
					}
					else if (innerView instanceof ScrollView)
					{
						ScrollView sv = (ScrollView) innerView;
						atTop = sv.getScrollY() == 0;
					}
				}

				if (atTop && refreshEnabled)
				{
					return true;
				}
			}
			break;
		}
		return false;
	}
}
