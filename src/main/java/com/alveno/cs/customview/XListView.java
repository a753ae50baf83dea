/*
 * Extends ListView with pull-down refresh through an XListViewHeader and pull-up loading through
 * an XListViewFooter. onTouchEvent turns drags at the top into header height and drags at the
 * bottom into footer bottom margin, scaled by LISTVIEW_MOVE_RATE. On release it starts a refresh
 * or a load and hands the snap-back to a Scroller, which computeScroll plays out. The list
 * registers itself as its own scroll listener and forwards events to the caller's listener,
 * recording totalItemCount for the bottom check. Callers end a refresh or load with stopRefresh,
 * stopLoadMore or stop.
 */
package com.alveno.cs.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.alveno.cs.R;
import com.alveno.cs.homefragment.util.Logger;

/*****************************************************************
 * 对ListView重新封装，结合XListViewHeader和
 * XListViewFooter，实现下拉刷新上拉加载的功能
 *  是否开启下拉头可在xml中配置，默认开启。
 *
 ****************************************************************/

public class XListView extends ListView implements    AbsListView.OnScrollListener {
	/**
	 * A finger drag of 90 px changes the header or footer by 50 px.
	 */
	private static final float LISTVIEW_MOVE_RATE = 1.8f;//listView滑动的频率
	/**
	 * Header height beyond which a release starts a refresh. This class only reads it.
	 */
	int pullThreshold;//超过该高度触发刷新
	/**
	 * −1 means no reference point, so onTouchEvent takes the current event's position. A gesture
	 * whose DOWN went elsewhere therefore starts without a jump.
	 */
	private float lastY = -1;
	private Scroller scroller;
	private AbsListView.OnScrollListener scrollListener;//监听滑动
	private OnXListViewListener xListViewListener;//监听下拉箭头监听，加载更多事件
	private boolean pullRefreshEnabled = true;
	private boolean loadEnabled;
	private boolean refreshing = false;
	private boolean loading;
	// -- header view
	XListViewHeader header;
	private boolean footerAdded = false;
	/**
	 * Comes from onScroll, so it counts the header and footer rows too.
	 */
	private int totalItemCount;
	// -- footer view 
	private XListViewFooter footer;
	/**
	 * Chooses what computeScroll animates: 0 for the header height, 1 for the footer bottom
	 * margin.
	 */
	private int scrollTarget;
	private TextView headerTimeText;
	private ProgressBar headerProgress;
	RelativeLayout headerContent;
	boolean headerEnabled;
	OnMoveTitleListener moveTitleListener;
	public XListView(Context context) {
		this(context, null);
	}
	public XListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XListView);
		// Only index 0 of the XListView styleable is read, and the header is on unless the XML
		// turns it off. With the header off, header and its parts stay null, so every header path
		// below checks for null.
		headerEnabled = a.getBoolean(0, true);
		a.recycle();
		scroller = new Scroller(context, new DecelerateInterpolator());
		// XListView need the scroll event, and it will dispatch the event to
		// user's listener (as a proxy).
		super.setOnScrollListener(this);//父类实现滑动的监听
		// init header view
		if(headerEnabled){
			header = new XListViewHeader(context);
			headerContent = (RelativeLayout)header.findViewById(R.id.xlistview_header_content);
			headerTimeText = (TextView)header.findViewById(R.id.xlistview_header_time);
			headerProgress = (ProgressBar) header.findViewById(R.id.xlistview_header_progressbar);
			// Goes through the overridden addHeaderView below, which logs failures instead of
			// throwing.
			addHeaderView(header);
			header.getViewTreeObserver().addOnGlobalLayoutListener(new XListViewLayoutListener(this));
		}
		// init footer view
		footer = new XListViewFooter(context);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// make sure XListViewFooter is the last footer view, and only add once.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footer);
		}
		super.setAdapter(adapter);
	}

	/**
	 * enable or disable pull head.
	 * 是否开启下拉头
	 * @param enable
	 */

	public  void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		if(headerContent !=null){
			if (!pullRefreshEnabled) {
				
				// INVISIBLE hides the header content while keeping its space in the layout.
				headerContent.setVisibility(View.INVISIBLE);
				header.setGifGone();
			} else {
				headerContent.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * enable or disable pull up load more feature.
	 *  是否开启上拉加载更多
	 * @param enable
	 */
	public void setPullLoadEnable(boolean enable) {
		loadEnabled = enable;
		// Disabling collapses the footer to zero height and drops its click handler. Enabling also
		// clears a stale loading flag and shows the normal hint.
		if (!loadEnabled) {
			footer.hide();
			footer.setOnClickListener(null);
			this.setFooterDividersEnabled(false);
		} else {
			loading = false;
			footer.show();
			footer.setState(0);
			this.setFooterDividersEnabled(true);
			footer.setOnClickListener(new XListViewFooterClickListener(this));
		}

	}

	public void stop() {
		stopRefresh();
		stopLoadMore();
	}

	/**
	 * stop header pull refresh.
	 * 释放刷新
	 */
	public void stopRefresh() {
		// Acts only while refreshing. The header's animation then runs with a listener holding
		// this list.
		if (refreshing == true) {
			refreshing = false;
			if(header!=null)
			     header.startReflashAnimation(new XListViewAnimationListener(this));
		}

	}

	/**
	 * stop footer load more.
	 * 释放更多条目的提醒
	 */
	public void stopLoadMore() {
		if (loading == true) {
			loading = false;
			footer.setState(0);
		}
	}

	public void setRefreshTime(String time) {
		if(headerTimeText!=null)
		     headerTimeText.setText(time);
	}

	private void notifyScrolling() {
		// Only listeners that also implement OnXScrollingListener hear about header and footer
		// movement.
		if (scrollListener instanceof OnXScrollingListener) {
			((OnXScrollingListener) scrollListener).onXScrolling(this);
		}
	}

	final void resetHeaderHeight() {
		if(header==null)return;
		int height = header.getVisiableHeight();
		if (height == 0)
			return;
		// During a refresh, a header at or below the threshold stays where it is.
		if (refreshing && height <= pullThreshold) {
			return;
		}
		int finalHeight = 0; // default: scroll back to dismiss header.
		// is refreshing, just scroll back to show all the header.
		if (refreshing && height > pullThreshold) {
			finalHeight = pullThreshold;
		}
		scrollTarget = 0;
		scroller.startScroll(0, height, 0, finalHeight - height, 400);
		// invalidate leads to computeScroll, which applies each scroller step.
		invalidate();
	}

	final void startLoadMore() {
		// Set before the callback so another release does not start a second load.
		loading = true;
		footer.setState(2);
		if (xListViewListener != null) {
			xListViewListener.onLoadMore();
		}
	}
	int firstVisibleItem;
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
		  lastY = ev.getRawY();
		break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moves down.
			final float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Header branch: the first row is at the top and either the header is already open or
			// the finger moves down.
			if (header!=null&&getFirstVisiblePosition() == 0
					&& (header.getVisiableHeight() > 0 || deltaY > 0)) {
				if (pullRefreshEnabled) {
					// the first item is showing, header has shown or pull down.
					float newHeight = deltaY / LISTVIEW_MOVE_RATE;
					if(header!=null){
						  header.setVisiableHeight((int) newHeight
									+ header.getVisiableHeight());
						  if (pullRefreshEnabled && !refreshing) {
								if (header.getVisiableHeight() > pullThreshold) {
									header.setState(1);
								} else {
									header.setState(0);
								}
							}
							// Keeps the list pinned to its first row while the header grows.
							setSelection(0); // scroll to top each time
					}
					notifyScrolling();
				
				}
			}else if (getLastVisiblePosition() == totalItemCount - 1
					&& (footer.getBottomMargin() > 0 || deltaY < 0)) {
				// if user scroll down last item, and footer is loaded.
				 if (loadEnabled) {
					 //向上滑(deltaY<0)，footer.bottomMargin会变大，因为footer.bottomMargin += -deltaY/LISTVIEW_MOVE_RATE
					 final int newHeight = (int) (-deltaY / LISTVIEW_MOVE_RATE) + footer.getBottomMargin();
					 if (loadEnabled && !loading) {
						 // 50 px is the fixed pull distance for loading, matching the release
						 // check below.
						 if (newHeight > 50) {
							 footer.setState(1);
						 } else  {
							 footer.setState(0);
						 }
					 }
					 // setBottomMargin drops negative values. A downward drag that would take the
					 // margin below zero, such as 10 − 20, leaves it at 10.
					 footer.setBottomMargin((int) (-deltaY / LISTVIEW_MOVE_RATE)
							 + footer.getBottomMargin());
				 }
			}
			break;
		default:
			 // Every action other than DOWN and MOVE, such as UP and CANCEL, ends the drag here.
			 lastY = -1; // reset
			// 手指松开后，1.弹起头部来，或者加载更多，2.还原头部条的高度
			if (getFirstVisiblePosition()==0) {
				// Marking refreshing before resetHeaderHeight makes that call hold the header at
				// the threshold instead of closing it.
				if (header!=null&&pullRefreshEnabled && header.getVisiableHeight() > pullThreshold) {
					refreshing = true;
					header.setState(2);
					if (xListViewListener != null) {
						xListViewListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == totalItemCount - 1) {
				// invoke load more.
				if (loadEnabled && footer.getBottomMargin() > 50 && !loading) {
					startLoadMore();
				}
				// move up.  向上移动 回弹到0
				int bottomMargin = footer.getBottomMargin();
				if(bottomMargin>0){
					// Springs the footer margin back to 0 over 400 ms, whether or not a load
					// started.
					scrollTarget = 1;// footer
					scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
					invalidate();
				}
			}
			break;
		}
		// super still gets every event, so normal list scrolling runs alongside the drag handling.
		return super.onTouchEvent(ev);
	}
//滑动过程中会调用
	@Override
	public void computeScroll() {
		// Each frame applies the scroller's current value, and a header back at 0 shows its gif
		// again. postInvalidate keeps frames coming until the scroller finishes.
		if (scroller.computeScrollOffset()) {
			if (scrollTarget == 0) {
				if(header!=null)
				  header.setVisiableHeight(scroller.getCurrY());
				if(scroller.getCurrY()==0){
					if(header!=null)
					  header.setGifVisiable();
				}
			} else {
				footer.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			notifyScrolling();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		// Stores the caller's listener without passing it to super, whose listener stays this
		// list.
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Stored for the last-row checks in onTouchEvent.
		this.totalItemCount = totalItemCount;//当前列表的所有条目数
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
		this.firstVisibleItem=firstVisibleItem;
		if(moveTitleListener!=null)
		   moveTitleListener.moveTile(view, firstVisibleItem);
		
	}


	public void setXListViewListener(OnXListViewListener l) {
		xListViewListener = l;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		
	}
    public  void setOnMoveTitleListener(OnMoveTitleListener listener){
    	this.moveTitleListener=listener;
    }
    /* you can listen ListView.OnScrollListener or this one. it will invoke
	 * onXScrolling when header/footer scroll back.
	 */
	public interface OnXScrollingListener extends AbsListView.OnScrollListener{
		public void onXScrolling(View view);
		
	}
     /** implements this interface to get refresh/load more event.*/
	public interface OnXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
   public  interface OnMoveTitleListener{
      public void   moveTile(AbsListView listView,int firstVisibleItem);
   }
   /**只有存在空布局时才移除头部，出现异常时返回false*/
   @Override
   public boolean removeHeaderView(View v) {
	   // Removes the header only when a view with id list_emputy is found inside this list.
	   // Otherwise, or if removal throws, it returns false and the header stays.
	   boolean removeSuccess=false;
	   try{
		   View emputy=findViewById(R.id.list_emputy);
		   if(emputy!=null){
		  removeSuccess= super.removeHeaderView(v);
		   }
	   }catch(Exception e){
		   e.printStackTrace();
	   }
	return removeSuccess;
}
   @Override
   public void addHeaderView(View header, Object data, boolean isSelectable) {
	   // Failures are printed and logged instead of thrown, so the header may simply be absent
	   // afterwards.
	   try{
		    super.addHeaderView(header, data, isSelectable);
	   }catch(Exception e){
		   e.printStackTrace();
		   Logger.log("添加失败");
	   }
   }
  @Override
   public void addHeaderView(View header) {
     	   try{
  		    super.addHeaderView(header);
  	   }catch(Exception e){
  		   e.printStackTrace();
  		 Logger.log("添加失败");
  	   }
  }
}
