/*
 * Shows the red envelope balance and a paged list of red envelope records. loadExtras binds the
 * views and builds the empty-state header; initView wires the adapter and listener and starts the
 * first load. loadRedPackages posts the page number, page size and market id to the account detail
 * endpoint with RedPackageListCallback. The two static helpers act on an activity passed in: one
 * clears its loading flag, and the other reads its datas, balance, adapter and views. Both helpers
 * are package-visible, like those fields.
 */
package com.alveno.cs.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.activity.MainActivity;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.customview.XListView;
import com.alveno.cs.homefragment.adapter.RedEnvelopeAdapter;
import com.alveno.cs.homefragment.bean.RedEnvelopeBean;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DataFormatUtils;
import com.alveno.cs.util.EventTracker;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的红包
 */
public class MyRedPackageActivity extends BaseActivity implements View.OnClickListener, XListView.OnXListViewListener {
    private TextView titleText;
    TextView moneyText;
    private Button redPackageButton;
    XListView listView;
    LinearLayout emptyView;
    TextView emptyText;
    ImageView emptyImage;
    String emptyHint = "暂无红包记录";
    double balance;
    List<RedEnvelopeBean> datas;
    RedEnvelopeAdapter adapter;
    int currentPage = 1;
    int pageSize = AppConstants.retryCount;
    int status = -1;
    boolean loading = false;

    /**
     * Clears the loading flag that onRefresh sets, and always returns false.
     */
    static boolean resetLoading(MyRedPackageActivity activity) {
        activity.loading = false;
        return false;
    }

    /**
     * 刷新列表、余额与空数据提示
     */
    static void refreshListView(MyRedPackageActivity activity) {
        // The adapter is notified only when rows exist. The balance is written as a two-decimal
        // string only when it is non-negative, so a negative balance leaves the previous text in
        // place.
        if (!activity.datas.isEmpty()) {
            activity.adapter.notifyDataSetChanged();
        }
        if (activity.balance >= 0.0) {
            activity.moneyText.setText("" + DataFormatUtils.getDoubleTwo(activity.balance));
        }
        // Removing the header first keeps at most one empty header; it is re-added only when datas
        // is empty.
        activity.listView.removeHeaderView(activity.emptyView);
        if (activity.datas.isEmpty()) {
            activity.listView.addHeaderView(activity.emptyView);
        } else {
            activity.listView.removeHeaderView(activity.emptyView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_red_package);
        loadExtras();
        initView();
    }

    @Override
    protected final void loadExtras() {
        titleText = (TextView) findViewById(R.id.tv_title);
        moneyText = (TextView) findViewById(R.id.tv_red_package_money);
        redPackageButton = (Button) findViewById(R.id.btn_red_package);
        listView = (XListView) findViewById(R.id.xlist_view_red_package);

        emptyView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.listview_emputy, null);
        emptyText = (TextView) emptyView.findViewById(R.id.emputy_tv);
        emptyImage = (ImageView) emptyView.findViewById(R.id.emputy_img);
        emptyText.setText(emptyHint);
        emptyImage.setImageResource(R.drawable.icon_no_red_package);
    }

    @Override
    protected void initView() {
        titleText.setText("我的红包");
        redPackageButton.setOnClickListener(this);
        datas = new ArrayList<>();
        adapter = new RedEnvelopeAdapter(this, R.layout.item_get_red_envelope);
        listView.setAdapter(adapter);
        adapter.setmDatas(datas);
        // Pull-to-refresh is on and load-more is off at start, so the list does not call
        // onLoadMore until load-more is enabled.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        loadRedPackages(true);
    }

    /**
     * 查询红包列表
     */
    private void loadRedPackages(boolean loadingShow) {
        // Without a network connection only a toast is shown. No request is sent, and currentPage
        // keeps whatever value onRefresh or onLoadMore already set.
        if (!CommonUtils.isNetworkConnected(this)) {
            ToastUtils.showToast(this, "当前网络不可用，请检查网络", Toast.LENGTH_SHORT);
        } else {
            String url = AppConstants.rpAccountDetailUrl;
            RequestParams params = new RequestParams();
            params.put("CurrentPage", currentPage);// 当前页
            params.put("PageSize", pageSize);
            params.put("ParamId", UserManager.getInstance().getCurrentUser().getSupmarketId());
            // loadingShow is passed to the callback; this method opens no dialog itself.
            HttpUtils.post(this, url, params, new RedPackageListCallback(this, loadingShow));
        }
    }

    @Override
    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        removeActivityFromApplication("com.alveno.cs.personal.activity.MyRedPackageActivity");
        super.onDestroy();
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.btn_red_package:
                // Starts MainActivity and then finishes, so this screen leaves the back stack.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        // Refresh resets to page 1, sets loading and passes true for loadingShow, while load-more
        // advances the page with false. Example: a refresh followed by two load-mores requests
        // pages 1, 2 and 3.
        loading = true;
        loadRedPackages(true);
    }

    @Override
    public void onLoadMore() {
        currentPage = currentPage + 1;
        loadRedPackages(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the "myRedPackage" event on every resume, including returns from other screens.
        EventTracker.getInstance().onEvent("myRedPackage");
    }
}
