/*
 * Shows a titled four-column grid of purchase-history items. The adapter is built with this view,
 * and onClick reads the clicked cell's tag as a BuyHistoryBean. A click on an item with a GoodsId
 * logs an event and opens the goods detail screen. The title row hides itself when the text is
 * null or empty.
 */
package com.alveno.cs.homefragment.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.R;
import com.alveno.cs.homefragment.bean.BuyHistoryBean;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.util.EventTracker;

import java.util.List;

public class HomeBuyHistoryView extends LinearLayout implements View.OnClickListener{
  public Context context;
  TextView titleView;
  CustomGridView gridView;
  private LinearLayout titleLayout;
  public HomeBuyHistoryView(Context context) {
    // Delegates so that initView runs exactly once, from the two-argument constructor.
    this(context,null);
  }

  public HomeBuyHistoryView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);

  }

  public void initView(Context context){
    this.context = context;
    // Inflates the layout into this LinearLayout. The lookups below rely on ids found in that
    // layout.
    LayoutInflater.from(context).inflate(R.layout.home_gold_ghs,this);
    titleView= (TextView) findViewById(R.id.tv_title);
    gridView = (CustomGridView) findViewById(R.id.cg_ghs);
    // Four columns here. The category view uses the same layout with three.
    gridView.setNumColumns(4);
    titleLayout = (LinearLayout) findViewById(R.id.ll_title);
  }
  public void setText(String text){
    // Null or empty hides the title row. A later non-empty title makes it visible again.
    if(text!=null&&!"".equals(text)){
      titleView.setText(text);
      titleLayout.setVisibility(View.VISIBLE);
    }else{
      titleLayout.setVisibility(View.GONE);
    }
  }
  public void setGridViewModle(List<BuyHistoryBean> list, int viewType){
    // Each call builds a new adapter, replacing any earlier list rather than adding to it.
    BuyHistoryAdapter adapter = new BuyHistoryAdapter(this,context,list,viewType);
    gridView.setAdapter(adapter);
  }

  /**
   * 跳转到商品详情
   * @param v
   */
  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    NBSEventTrace.onClickEvent(v);
    // Cells must carry a BuyHistoryBean tag; any other tag type makes this cast throw. A missing
    // tag gives null, which is skipped below.
    BuyHistoryBean gsonGHSBean = (BuyHistoryBean) v.getTag();
    if (gsonGHSBean!=null&&!TextUtils.isEmpty(gsonGHSBean.GoodsId)) {
      EventTracker.getInstance().onEvent("home_buyHistory");
      // The stored context is cast to Activity, so this view must be created with an Activity
      // context.
      ActivityNavigator.turnToGoodDetailActivity((Activity) context,
              gsonGHSBean.GoodsId);
    }
  }
}
