/*
 * Shows a titled three-column grid of browsing-history items. The adapter is built with this view,
 * and a click only logs an analytics event, with no navigation.
 */
package com.alveno.cs.homefragment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.R;
import com.alveno.cs.homefragment.bean.HomeLiuLanHistoryBean;

import java.util.List;

public class HomeLiuLanHistoryView  extends LinearLayout implements View.OnClickListener{
    public Context context;
    TextView titleView;
    CustomGridView gridView;
    public HomeLiuLanHistoryView(Context context) {
        // Delegates so that initView runs exactly once.
        this(context,null);
    }

    public HomeLiuLanHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.home_gold_ghs,this);
        titleView= (TextView) findViewById(R.id.tv_title);
        gridView = (CustomGridView) findViewById(R.id.cg_ghs);
        // Uses the same shared layout as the other home sections, with three columns.
        gridView.setNumColumns(3);
    }
    public void setText(String text){
        // Sets the text directly; empty text does not hide the title, unlike the category and
        // purchase-history views.
        titleView.setText(text);
    }
    public void setGridViewModle(List<HomeLiuLanHistoryBean> list, int viewType){
        HomeLiuLanHistoryAdapter adapter = new HomeLiuLanHistoryAdapter(this,context,list,viewType);
        gridView.setAdapter(adapter);
    }

    public String getNotNullString(String object){
        String content = "";
        if(object==null){
            return content;
        }else{
            return object;
        }
    }

    /**
     * 点击统计
     * @param v
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        // Logs the event for every click, whatever the cell's tag holds.
        MobclickAgent.onEvent(getContext(),"homePinPaiClick");
        v.getTag();

    }
}
