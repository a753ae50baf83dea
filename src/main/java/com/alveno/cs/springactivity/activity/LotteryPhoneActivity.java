/*
 * Lists daily phone-lottery winners in an XListView whose header holds a search box. Each request
 * goes to the daily reward URL with the current keyword, a page size of 10 and the page index. The
 * reply is handed to LotteryPhoneResponseHandler with a flag saying whether it belongs to a new
 * search. A search click resets to page 1 and shows a loading dialog, while load-more advances the
 * page and keeps the keyword.
 */
package com.alveno.cs.springactivity.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.customview.ClearEditText;
import com.alveno.cs.customview.XListView;
import com.alveno.cs.homefragment.view.LoadingDialog;
import com.alveno.cs.springactivity.adapter.LotteryPhoneAdapter;
import com.alveno.cs.springactivity.bean.LotteryPhoneBean;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LotteryPhoneActivity extends BaseActivity implements View.OnClickListener, XListView.OnXListViewListener {

    XListView phoneListView;
    /**
     * The adapter is built on this same list, so filling it and then calling notifyPhonesChanged
     * updates the screen.
     */
    List<LotteryPhoneBean> phones;
    LotteryPhoneAdapter phoneAdapter;
    LoadingDialog loadingDialog;

    private LinearLayout headerView;
    private ClearEditText searchEdit;
    private TextView searchButton;

    private String keyword = "";
    /**
     * Starts at 1 and is set back to 1 by every search; onLoadMore increments it before
     * requesting.
     */
    private int pageIndex = 1;
    int pageSize = 10;

    // Refreshes the list and tells the user when there are no winners
    static void notifyPhonesChanged(LotteryPhoneActivity activity) {
        activity.phoneAdapter.notifyDataSetChanged();
        if (activity.phones.isEmpty()) {
            activity.displayToast("暂无中奖数据");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_phone);
        initViews();
        initView();
    }

    @Override
    protected final void initViews() {
        setTitle("每日一部iPhone6s");
        phoneListView = (XListView) findViewById(R.id.scroll_lv_lottery_phone);
        // Inflated with no parent and added as a list header, so the search box sits above the
        // result rows in the same list.
        headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.head_lottery_phone, null);
        searchEdit = (ClearEditText) headerView.findViewById(R.id.cet_lottery_phone_search);
        searchButton = (TextView) headerView.findViewById(R.id.tv_lottery_phone_search);
        searchButton.setOnClickListener(this);
        phoneListView.addHeaderView(headerView);
    }

    @Override
    protected void initView() {
        phones = new ArrayList<>();
        phoneAdapter = new LotteryPhoneAdapter(this, phones, R.layout.item_lottery_phone);
        phoneListView.setAdapter(phoneAdapter);
        phoneListView.setPullRefreshEnable(false);
        phoneListView.setPullLoadEnable(false);
        phoneListView.setXListViewListener(this);
        loadingDialog = new LoadingDialog(this);
        // The first load counts as a search for page 1 with an empty keyword and shows no dialog.
        loadPhones(true, false);
    }

    private void loadPhones(boolean forSearch, boolean isShowDialog) {
        if (!CommonUtils.isNetworkConnected(this)) {
            // Returns after the toast without sending anything. If onLoadMore has already
            // incremented pageIndex, the index stays advanced even though no page was loaded.
            ToastUtils.showToast(this, "当前网络不可用，请检查网络", Toast.LENGTH_SHORT);
            return;
        } else {
            if (isShowDialog) loadingDialog.show();
        }
        String url = AppConstants.rewardEveryDayUrl;
        RequestParams params = new RequestParams();
        params.put("Keyword", keyword);
        params.put("PageSize", pageSize);
        params.put("PageIndex", pageIndex);
        new StringBuilder("params = ").append(params.toString());
        HttpUtils.post(this, url, params, new LotteryPhoneResponseHandler(this, forSearch));
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.tv_lottery_phone_search:
                keyword = searchEdit.getText().toString().trim();
                // Resets paging so a new keyword starts from the first page.
                pageIndex = 1;
                loadPhones(true, true);
                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Increments before the call, so from page 1 the request sends PageIndex 2 with the
        // current keyword.
        pageIndex++;
        loadPhones(false, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(LotteryPhoneActivity.this, "springLotteryPhoneUI");
    }
}
