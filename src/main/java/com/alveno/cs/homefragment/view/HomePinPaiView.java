/*
 * Shows a titled four-column grid of brand entries and opens a search for the tapped brand.
 * initView inflates home_gold_ghs and fixes the grid at four columns. setGridViewModle hands this
 * view, the context, the list and the radius value to a new HomePinPaiAdapter. onClick reads the
 * tapped view's tag, so each clicked view must carry a HomePinPaiBean as its tag.
 */
package com.alveno.cs.homefragment.view;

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
import com.alveno.cs.R;
import com.alveno.cs.activity.SearchResultActivity;
import com.alveno.cs.homefragment.bean.HomePinPaiBean;
import com.alveno.cs.homefragment.util.ActivityNavigator;

import java.util.List;

public class HomePinPaiView extends LinearLayout implements View.OnClickListener {

    TextView titleView;
    CustomGridView gridView;
    public Context context;

    public HomePinPaiView(Context context) {
        this(context, null);
    }

    public HomePinPaiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.home_gold_ghs, this);
        titleView = (TextView) findViewById(R.id.tv_title);
        gridView = (CustomGridView) findViewById(R.id.cg_ghs);
        gridView.setNumColumns(4);
    }

    public void setText(String content) {
        titleView.setText(content);
    }

    public void setGridViewModle(List<HomePinPaiBean> bean, int radius) {
        HomePinPaiAdapter adapter = new HomePinPaiAdapter(this, context, bean, radius);
        gridView.setAdapter(adapter);
    }

    /**
     * Returns the empty string for null and the input unchanged otherwise.
     */
    public String getNotNullString(String str) {
        return str == null ? "" : str;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);

        // The click is first counted as the "homePinPaiClick" event through MobclickAgent.
        MobclickAgent.onEvent(getContext(), "homePinPaiClick");

        // A view without a tag makes bean null, and reading BrandId then throws; a tag of another
        // type fails the cast.
        HomePinPaiBean bean = (HomePinPaiBean) v.getTag();
        Bundle extras = new Bundle();
        extras.putString("content", "");
        extras.putString("type", AppConstants.enabledFlag);
        // The search is opened with an empty content string, AppConstants.enabledFlag as type and
        // the brand id under "b".
        extras.putString("b", String.valueOf(bean.BrandId));
        ActivityNavigator.turnToActivityWithBundle(getContext(), SearchResultActivity.class, extras);

    }


}
