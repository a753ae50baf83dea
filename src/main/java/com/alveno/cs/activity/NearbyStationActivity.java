/*
 * Lists service stations near the one passed in the "bean" extra. onCreate finishes at once when
 * the application's home business code is 0; otherwise it binds the adapter and posts that
 * station's ParamStr to the nearby-station URL. findViews must run first because it reads the
 * extra that initView and initData use. It also wires the empty view's refresh text to repeat the
 * request.
 */
package com.alveno.cs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.adapter.NearbyStationAdapter;
import com.alveno.cs.customview.XListView;
import com.alveno.cs.entity.NearbyStation;
import com.alveno.cs.homefragment.bean.ServiceStationBean;
import com.alveno.cs.homefragment.util.Logger;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ToastUtils;

import java.util.ArrayList;


public class NearbyStationActivity extends com.alveno.cs.activity.BaseActivity implements View.OnClickListener {

    private XListView listView;
    /**
     * Handed to the adapter in initView, so that adapter works on this same list object.
     */
    ArrayList<NearbyStation> stations = new ArrayList<NearbyStation>(0);
    private ServiceStationBean station;
    NearbyStationAdapter adapter;

    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_station);
        findViews();

        // finish() does not leave onCreate, so the else branch is what stops setup and loading
        // when stop_load is true.
        if (stop_load()) {
            this.finish();
        } else {
            initView();
            initData();
        }
    }

    public boolean stop_load() {
        return MyApplication.getInstance().getHome_businessCode() == 0;
    }

    @Override
    protected final void findViews() {

        // initView and initData both read fields of this extra, so it must be present.
        station = (ServiceStationBean) getIntent().getSerializableExtra("bean");

        titleText = (TextView) this.findViewById(R.id.tv_title);
        listView = (XListView) this.findViewById(R.id.xlv_nearby_station);
        RelativeLayout emptyView = (RelativeLayout) findViewById(R.id.station_nodata);
        TextView goAroundText = (TextView) emptyView.findViewById(R.id.iv_without_goaround);
        goAroundText.setText("刷新");
        goAroundText.setOnClickListener(this);
        // The empty view with its refresh text shows whenever the adapter has no rows.
        listView.setEmptyView(emptyView);

        this.findViewById(R.id.rl_top_back).setOnClickListener(this);
        // Both pull gestures are off, so the refresh text is the way to reload.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
    }

    @Override
    protected void initView() {

        titleText.setText("当前定位：您位于" + MyApplication.getInstance().getSsName());
        adapter = new NearbyStationAdapter(this, stations, R.layout.item_nearbystation);
        // The passed station's ParamId is given to the adapter as the selected station.
        adapter.selectedStationId = station.ParamId;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NearbyStationItemClickListener(this));
    }

    public void initData() {
        // With no network only a toast shows; no dialog opens and no request is sent.
        if (!CommonUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(this, "当前网络不可用，请检查网络", Toast.LENGTH_SHORT);
        } else {
            CommonUtils.showDialogForLoading(this, "正在加载", false);
            String requestUrl = AppConstants.otherServiceStationUrl;
            RequestParams params = new RequestParams();
            params.put("ParamStr", station.ParamStr);

            Logger.log("附近服务站url" + requestUrl);
            HttpUtils.post(this, requestUrl, params, new NearbyStationResponseHandler(this));
        }
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.rl_top_back:
                finish();
                break;
            case R.id.iv_without_goaround:
                // Repeats the same request, including the network check.
                initData();
                break;
            default:
                break;
        }
    }
}
