/*
 * Shows a horizontal list of recommended goods with a time view, a time row that can be hidden and
 * a more view. initView inflates home_viprecommend_layout and turns off the list's over-scroll
 * effect. setGridViewModle sizes the block and attaches a new HomeVipRecommendAdapter. Item taps
 * open a goods detail screen. Taps on the more view go to whatever OnMoreClickListener was set,
 * and nothing happens if none was set.
 */
package com.alveno.cs.homefragment.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.R;
import com.alveno.cs.customview.HorizontalListView;
import com.alveno.cs.customview.TimeTextViewWithBg;
import com.alveno.cs.homefragment.bean.HomeVipRecommendBean;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.homefragment.util.DensityUtils;

import java.util.List;

public class HomeVipRecommendView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    public Context context;
    HorizontalListView listView;
    TimeTextViewWithBg timeView;
    RelativeLayout moreView;

    LinearLayout timeLayout;

    public HomeVipRecommendView(Context context) {
        this(context, null);
    }

    public HomeVipRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.home_viprecommend_layout, this);
        listView = (HorizontalListView) findViewById(R.id.hlv_vipRrcommend);
        timeView = (TimeTextViewWithBg) findViewById(R.id.timeTextView_time);

        moreView = (RelativeLayout) findViewById(R.id.tv_more);
        moreView.setOnClickListener(this);

        // Over-scroll mode exists only from API level 9, so older devices skip this call.
        if (android.os.Build.VERSION.SDK_INT >= 9) {
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        timeLayout = (LinearLayout) findViewById(R.id.ll_time);


    }

    public void setText(String content) {

    }

    public void setGridViewModle(List<HomeVipRecommendBean> bean, int radius) {

        // The radius argument becomes the block's height in pixels for a non-empty list, and a
        // null or empty list collapses it to 0. The cast needs LinearLayout params to be already
        // assigned.
        LinearLayout.LayoutParams lp = (LayoutParams) this.getLayoutParams();
        if (bean != null && bean.size() != 0) {
            lp.height = radius;
            lp.topMargin = DensityUtils.dip2px(this.getContext(), 10);
        } else {
            lp.height = 0;
        }
        lp.width = LayoutParams.MATCH_PARENT;
        this.setLayoutParams(lp);
        HomeVipRecommendAdapter adapter = new HomeVipRecommendAdapter(this, context, bean);

        listView.setAdapter(adapter);
        // Item taps come back to this view's onItemClick, not to the adapter.
        listView.setOnItemClickListener(this);
    }

    public void setTimes(long time) {
        timeView.setTimes(time);
        timeView.run();
    }

    /**
     * GONE removes the time row from the layout, so the rest of the block shifts up.
     */
    public void setTimeGone(boolean isGone) {
        if (isGone) {
            timeLayout.setVisibility(View.GONE);
        } else {
            timeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.tv_more://查看更多
                if (moreClickListener != null) {
                    moreClickListener.onClick(v);
                }
                break;
        }
    }

    OnMoreClickListener moreClickListener;

    public void setOnMoreClickListener(OnMoreClickListener listener) {
        moreClickListener = listener;
    }

    public interface OnMoreClickListener {
        @Instrumented
        void onClick(View v);
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The item comes from the list's adapter at the tapped position. A null item is ignored.
        HomeVipRecommendBean info = (HomeVipRecommendBean) parent.getAdapter().getItem(position);
        if (info != null) {
            // getContext must be an Activity, or this cast throws. The id is turned into a string
            // by appending "".
            ActivityNavigator.turnToGoodDetailActivity((Activity) getContext(), info.GoodsId + "");

        }
    }
}
