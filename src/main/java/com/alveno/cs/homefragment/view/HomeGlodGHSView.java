/*
 * Shows a titled list of suppliers. setGridViewModle installs the adapter; notifyDataChanges and
 * getAdapter then work on it and cast it to BaseItemAdapter, so they need setGridViewModle to have
 * been called first. A click by a visitor goes to the visitor intercept. Any other click on a
 * tagged HomeGHSBean opens SupplierHomeActivity with the shop's fields.
 */
package com.alveno.cs.homefragment.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.customview.CustomListView;
import com.alveno.cs.homefragment.activity.SupplierHomeActivity;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.bean.HomeGHSBean;
import com.alveno.cs.homefragment.layout.HomeSectionFactory;
import com.alveno.cs.homefragment.util.ActivityNavigator;

import java.util.List;

public class HomeGlodGHSView extends LinearLayout implements View.OnClickListener{
  public Context context;
  TextView titleView;

  CustomListView listView;

  public HomeGlodGHSView(Context context) {
    this(context,null);
  }

  public HomeGlodGHSView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);

  }

  public void initView(Context context){
    this.context = context;
    LayoutInflater.from(context).inflate(R.layout.home_gold_ghs_listview,this);
    titleView= (TextView) findViewById(R.id.tv_title);
    listView = (CustomListView) findViewById(R.id.cg_ghs);
  }
  public void setText(String text){
    titleView.setText(text);
  }
  public void setGridViewModle(List<HomeGHSBean> list, int viewType){
    HomeGHSAdapter adapter = new HomeGHSAdapter(this,context,list);
    listView.setAdapter(adapter);
  }

  public void notifyDataChanges(List<HomeGHSBean> list){
    // A null or empty list changes nothing. Otherwise the items are appended to the adapter's
    // data, so the list grows with each call, as with further pages.
    if (list!=null&&list.size()!=0){
      BaseItemAdapter adapter = (BaseItemAdapter) listView.getAdapter();
      adapter.getmDatas().addAll(list);
      adapter.notifyDataSetChanged();

    }
  }
  /**
   * 获取adapter
   * @return
   */
  public BaseItemAdapter getAdapter(){
    BaseItemAdapter adapter = (BaseItemAdapter) listView.getAdapter();
    return adapter;
  }

  /**
   * Returns "" for null and the argument unchanged otherwise.
   */
  public String getNotNullString(String object){
    String content = "";
    if(object==null){
      return content;
    }else{
      return object;
    }
  }

  /**
   * 拦截游客
   */
  public void intercept(){
    // The stored context is cast to Activity, so this view must be created with an Activity
    // context.
    HomeSectionFactory.getInstance(context).intercept((Activity)context);
  }
  /**
   * 跳转到供应商首页
   * @param v
   */
  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    NBSEventTrace.onClickEvent(v);
    // The visitor check comes first, so a visitor's click never reads the tag or logs the event.
    if(MyApplication.getInstance().isVisitor()){
      intercept();
    }else{
      HomeGHSBean gsonGHSBean = (HomeGHSBean) v.getTag();
      if (gsonGHSBean!=null) {
        MobclickAgent.onEvent(getContext(), "homeGlodGHSClick");
        Bundle bundle = new Bundle();
        // Passes the shop name as "content" and the shop id as a string, plus its dispatch
        // condition, proxy and promotion text.
        bundle.putString("content", gsonGHSBean.ShopName);
        bundle.putString("ShopsID", String.valueOf(gsonGHSBean.ShopsID));
        // Uses disabledFlag for "type", where the category view uses enabledFlag.
        bundle.putString("type", AppConstants.disabledFlag);
        bundle.putString("DispatCondition",gsonGHSBean.DispatCondition);
        bundle.putString("Proxy",gsonGHSBean.Proxy);
        bundle.putString("SalesPromotion",gsonGHSBean.SalesPromotion);
        ActivityNavigator.turnToActivityWithBundle(getContext(), SupplierHomeActivity.class, bundle);
      }
    }

  }
}
