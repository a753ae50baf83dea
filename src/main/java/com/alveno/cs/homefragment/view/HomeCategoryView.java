/*
 * Shows a titled three-column grid of categories, with the title row's "more" text and icon
 * hidden. Clicking a cell whose tag is a HomeCategoryBean logs an event and opens
 * SearchResultActivity filtered by that category. The title row is shown only for non-empty text.
 */
package com.alveno.cs.homefragment.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.activity.SearchResultActivity;
import com.alveno.cs.homefragment.bean.HomeCategoryBean;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.util.EventTracker;

import java.util.List;

public class HomeCategoryView extends LinearLayout implements View.OnClickListener{
  public Context context;
  TextView titleView;
  CustomGridView gridView;
  LinearLayout titleLayout;
  TextView moreTextView;
  ImageView moreImageView;
  public HomeCategoryView(Context context) {
    this(context,null);
  }

  public HomeCategoryView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public void initView(Context context){
    this.context = context;
    LayoutInflater.from(context).inflate(R.layout.home_gold_ghs,this);
    titleView= (TextView) findViewById(R.id.tv_title);
    gridView = (CustomGridView) findViewById(R.id.cg_ghs);
    gridView.setNumColumns(3);
    titleLayout = (LinearLayout) findViewById(R.id.ll_title);
    moreTextView = (TextView) findViewById(R.id.tv_right);
    moreImageView = (ImageView) findViewById(R.id.iv_right);
    // Hides the right-hand "more" controls that the shared layout provides.
    moreTextView.setVisibility(View.GONE);
    moreImageView.setVisibility(View.GONE);
  }
  public void setText(String text){
    // Null or empty text hides the whole title row. Later non-empty text shows it again.
    if(text!=null&&!"".equals(text)){
      titleLayout.setVisibility(View.VISIBLE);
      titleView.setText(text);
    }else{
      titleLayout.setVisibility(View.GONE);
    }
  }
  public void setGridViewModle(List<HomeCategoryBean> list, int viewType){
    // Replaces any earlier adapter and list.
    HomeCategoryAdapter adapter = new HomeCategoryAdapter(this,context,list,viewType);
    gridView.setAdapter(adapter);
  }

  /**
   * 跳转到分类搜索结果
   * @param v
   */
  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    NBSEventTrace.onClickEvent(v);
    // Tags must be HomeCategoryBean; a null tag just ignores the click.
    HomeCategoryBean gsonGHSBean = (HomeCategoryBean) v.getTag();
    if (gsonGHSBean!=null) {
      EventTracker.getInstance().onEvent("homeCategoryClick");
      Bundle bundle = new Bundle();
      // The search text is left empty, and the category id goes in as the string extra "fc".
      bundle.putString("content", "");
      bundle.putString("type", AppConstants.enabledFlag);
      bundle.putString("fc", String.valueOf(gsonGHSBean.CategoryID));
      // Uses getContext() rather than casting the stored context to Activity.
      ActivityNavigator.turnToActivityWithBundle(getContext(),SearchResultActivity.class,bundle);
    }
  }
}
