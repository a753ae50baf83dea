/*
 * Shows the user's income and spending records as a paged list, with a withdraw button and a
 * pre-store button. onCreate runs loadExtras, which binds the list and balance views, and then
 * initView, which wires the adapter, builds the empty-state header and requests page 1. initData
 * posts CurrentPage, PageSize and UserId to the record endpoint and hands the page number to
 * MyAccountBookResponseHandler. currentPage is shared state: onRefresh resets it to 1 and
 * onLoadMore advances it. Returning from either launched screen triggers a refresh.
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.customview.TitledListView;
import com.alveno.cs.customview.XListView;
import com.alveno.cs.entity.User;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.homefragment.view.LoadingDialog;
import com.alveno.cs.personal.adapter.AccountBookAdapter;
import com.alveno.cs.personal.bean.MyAccountBookBean;
import com.alveno.cs.personal.bean.PersonalBean;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MyAccountBookActivity extends BaseActivity implements View.OnClickListener, XListView.OnXListViewListener {
    TitledListView listView;
    AccountBookAdapter adapter;
    PersonalBean personalInfo;
    User user;
    LoadingDialog loadingDialog;
    List<MyAccountBookBean> datas;
    TextView balanceText;
    Button storeButton;
    private LinearLayout emptyView;
    private ImageView emptyImage;
    private TextView emptyText;
    private String emptyHint = "暂无账单记录";

    /**
     * Page numbers start at 1, and a pageSize of 15 is sent as PageSize with every request.
     */
    public int currentPage = 1;
    public int pageSize = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaccount_book);
        loadExtras();
        initView();
    }

    @Override
    protected final void loadExtras() {
        // The PersonalBean is read from a bundle stored under "bean" that itself holds a
        // serializable under "bean"; with no bundle, personalInfo stays null.
        Bundle extras = getIntent().getBundleExtra("bean");
        if (extras != null) {
            personalInfo = (PersonalBean) extras.getSerializable("bean");
        }
        String title = "我的账本";
        setTitle(title);

        listView = (TitledListView) findViewById(R.id.titledListView);
        balanceText = (TextView) findViewById(R.id.tv_yuE);

    }

    @Override
    protected void initView() {
        findViewById(R.id.btn_tiXian).setOnClickListener(this);
        storeButton = (Button) findViewById(R.id.btn_yunCun);
        storeButton.setOnClickListener(this);
        // The pre-store button gets a click listener but starts hidden, so the btn_yunCun case in
        // onClick fires only if the button is made visible.
        storeButton.setVisibility(View.GONE);
        adapter = new AccountBookAdapter(this, R.layout.item_myaccount_book);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(false);
        listView.setOnMoveTitleListener(new AccountBookTitleListener(this));
        emptyView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.listview_emputy, null);
        emptyText = (TextView) emptyView.findViewById(R.id.emputy_tv);
        emptyImage = (ImageView) emptyView.findViewById(R.id.emputy_img);
        emptyText.setText(emptyHint);
        emptyImage.setImageResource(R.drawable.no_zhangdan);
        user = UserManager.getInstance().getCurrentUser();
        loadingDialog = new LoadingDialog(this);
        datas = new ArrayList<>();
        adapter.setmDatas(datas);
        initData(currentPage, true);
    }

    /**
     * The parameter shadows the field, so the caller chooses which page is sent. With no signed-in
     * user nothing is requested and no dialog is shown. Example: a refresh followed by two
     * onLoadMore calls posts CurrentPage 3 with PageSize 15.
     */
    public void initData(int currentPage, boolean isShow) {
        if (user != null) {
            if (isShow) {
                loadingDialog.show("获取账单");
            }
            RequestParams params = new RequestParams();
            params.put("CurrentPage", currentPage);
            params.put("PageSize", pageSize);
            params.put("UserId", user.getuId());
            HttpUtils.post(this, AppConstants.incomeOutRecordUrl, params, new MyAccountBookResponseHandler(this, currentPage));
        }
    }

    /**
     * Removes the empty header first so it can never be added twice, then re-adds it only when the
     * adapter reports zero rows. For example, a load that returns no records leaves exactly one
     * empty header above the list.
     */
    public void setEmputyView() {
        adapter.notifyDataSetChanged();
        listView.removeHeaderView(emptyView);
        if (adapter.getCount() == 0) {
            listView.addHeaderView(emptyView);
        } else {
            listView.removeHeaderView(emptyView);
        }
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        initData(currentPage, false);
    }

    @Override
    public void onLoadMore() {
        currentPage += 1;
        initData(currentPage, false);
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.btn_yunCun:
                // Both launched screens use request code 1001; onActivityResult does not look at
                // the code.
                ActivityNavigator.turnToActivityF(this, PreStoreActivity.class, null, 1001);
                break;
            case R.id.btn_tiXian:
                // Withdrawing needs a bound withdrawal card. Without one, a dialog offers binding
                // through BindCardClickListener instead of opening WithDrawActivity.
                if (!UserManager.getInstance().getCurrentUser().isHaveExtractCard()) {
                    CommonUtils.showDialog(getContext(), "抱歉，您还没绑定提现的银行卡", "去绑卡", null, new BindCardClickListener(this), null, false);
                } else {
                    ActivityNavigator.turnToActivityF(this, WithDrawActivity.class, null, 1001);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 for every request and result code, including a cancelled result, so
        // the list is fetched again whenever any launched screen returns.
        onRefresh();
    }
}
