/*
 * Footer for XListView. It inflates R.layout.xlistview_footer and exposes the inner content view's
 * bottom margin, which XListView stretches during a pull-up drag. setState switches between a hint
 * text and a progress view, while hide and show collapse or restore the content's height.
 */
package com.alveno.cs.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alveno.cs.R;

/**
 * XListView的底部加载更多视图。
 * 状态：0 普通，1 松开加载，2 加载中
 */
public class XListViewFooter extends LinearLayout {
	private Context context;

	private TextView hintText;
	private   View contentView;
	private View    progressView;
	public XListViewFooter(Context context) {
		super(context);
		init(context);
	}

	 public XListViewFooter(Context context,  AttributeSet attrs){
		  super(context, attrs);
		  init(context);
	    }
	
	public void setState(int state) {
		// Hides both parts first, then shows one. State 1 shows the ready hint, 2 shows only the
		// progress view, and 0 or any other value shows the normal hint.
		hintText.setVisibility(INVISIBLE);
		progressView.setVisibility(INVISIBLE);
		hintText.setVisibility(INVISIBLE);
		if (state == 1) {
			hintText.setVisibility(VISIBLE);
			hintText.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == 2) {
			progressView.setVisibility(VISIBLE);
		} else {
			hintText.setVisibility(VISIBLE);
			hintText.setText(R.string.xlistview_footer_hint_normal);
		}
	}
	
	public void setBottomMargin(int height) {
		// Negative values are ignored, so the margin never drops below zero. XListView relies on
		// this while dragging.
		if (height < 0) return ;
		// The cast assumes contentView's parent in the layout is a LinearLayout.
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}
	
	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		return lp.bottomMargin;
	}
	
	/** normal status */
	public void normal() {
		// Unlike setState, this uses GONE and leaves the hint text unchanged.
		hintText.setVisibility(VISIBLE);
		progressView.setVisibility(GONE);
		
	}
	
	/** loading status */
	public void loading() {
		hintText.setVisibility(GONE);
		progressView.setVisibility(VISIBLE);
	}
	
	/** hide footer when disable pull load more */
	public void hide() {
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		// Height 0 keeps the footer row in the list but empty; show restores WRAP_CONTENT.
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}
	
	/** show footer */
	public void show() {
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}
	private void init(Context context){
		this.context=context;
		// Inflated without a parent, so layout params are set after addView.
		LinearLayout moreView = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		 contentView = moreView.findViewById(R.id.xlistview_footer_content);
		 progressView = moreView.findViewById(R.id.xlistview_footer_progressbar);
		hintText = (TextView)moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}
}
