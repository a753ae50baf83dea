/*
 * Lists the user's bound bank cards below a header row for the withdrawal card. loadExtras
 * inflates the header into the XListView, finds its views and reads whether a withdrawal card is
 * bound. initView then gives the header its bound or unbound look and fires two independent
 * requests: the card list sent as JSON, and the withdrawal card sent as form parameters. Tapping
 * the header opens binding or changing depending on the bound flag. onActivityResult re-queries
 * whichever request matches the screen that returned.
 */
package com.alveno.cs.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.customview.XListView;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.personal.adapter.BankCardAdapter;
import com.alveno.cs.personal.bean.MyBankCardBean;
import com.alveno.cs.personal.bean.response.MyBankCardResponse;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBankActivity extends BaseActivity implements View.OnClickListener {
    XListView listView;
    View headerView;
    ImageView bankIcon;
    TextView leftText;
    TextView leftSubText;
    TextView nameText;
    boolean haveExtractCard;
    BankCardAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_listview_title);
        loadExtras();
        initView();
    }

    @Override
    protected final void loadExtras() {
        setTitle("我的银行卡");
        listView = (XListView) findViewById(R.id.xListView);
        headerView = (LayoutInflater.from(this)).inflate(R.layout.header_mybankcard, null);
        // The header is added here, before initView calls setAdapter; older platform versions
        // require headers to be added before the adapter is set.
        listView.addHeaderView(headerView);

        bankIcon = (ImageView) headerView.findViewById(R.id.iv_left);
        leftText = (TextView) headerView.findViewById(R.id.tv_left);
        leftSubText = (TextView) headerView.findViewById(R.id.tv_left_sub);
        nameText = (TextView) findViewById(R.id.tv_name);
        // The flag is read once at start and only used for the header's look. onClick reads the
        // flag from UserManager again, so after a bind the two can differ until the screen is
        // rebuilt.
        haveExtractCard = UserManager.getInstance().getCurrentUser().isHaveExtractCard();

        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        headerView.findViewById(R.id.ll_bankcard).setOnClickListener(this);
        listView.setOnItemClickListener(new BankCardItemClickListener(this));
    }

    @Override
    protected void initView() {
        adapter = new BankCardAdapter(this, R.layout.item_mybankcard_);
        listView.setAdapter(adapter);
        isBindTiXian(haveExtractCard);
        getBankCard();
        gettiXianBankCard();
    }

    /**
     * When a card is bound, only the two text rows are made visible and the icon and name keep
     * their layout values. When no card is bound, a placeholder card icon and the "go bind" label
     * replace them and both text rows are hidden.
     */
    public void isBindTiXian(boolean isBind) {
        if (isBind) {
            leftSubText.setVisibility(View.VISIBLE);
            leftText.setVisibility(View.VISIBLE);
        } else {
            bankIcon.setImageResource(R.drawable.bank_card);
            nameText.setText("去绑卡");
            leftSubText.setVisibility(View.GONE);
            leftText.setVisibility(View.GONE);
        }
    }

    public void gettiXianBankCard() {
        String url = AppConstants.getUpdateBankCardUrl;
        RequestParams params = new RequestParams();
        params.put("UserID", UserManager.getInstance().getCurrentUser().getuId());
        HttpUtils.post(this, url, params, new BankCardCallback(this, this, MyBankCardBean.class));
    }

    public void getBankCard() {
        // getBankCard opens the loading dialog before its request; gettiXianBankCard does not.
        CommonUtils.showDialogForLoading(this, "获取数据", true);
        UserManager.getInstance().getCurrentUser().getuId();
        String url = AppConstants.getBindCardsUrl;
        JSONObject jsObj = new JSONObject();
        try {
            // consumerId comes from the user's market id and userType is fixed at 1. A
            // JSONException only prints a stack trace, and the request is still posted with
            // whatever fields were already put.
            jsObj.put("consumerId", UserManager.getInstance().getCurrentUser().getSupmarketId());
            jsObj.put("userType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(this, url, jsObj, new BankCardListCallback(this, this, MyBankCardResponse.class));
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.ll_bankcard:
                if (!UserManager.getInstance().getCurrentUser().isHaveExtractCard()) {
                    //跳转到绑定银行卡
                    ActivityNavigator.turnToNormalActivityF(this, BindCardActivity.class, null, 1001);
                } else {
                    //跳转到修改银行卡
                    if (headerView.getTag() != null)
                        ActivityNavigator.turnToActivityF(this, BankCardChangeActivity.class, (MyBankCardBean) headerView.getTag(), 1002);
                }
                break;
        }
    }

    public void turnToDetail() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK triggers a reload. 1001 (bind) and 1002 (change) refetch the withdrawal
        // card, and 1003 refetches the card list. Any other code, or a cancelled result, does
        // nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    gettiXianBankCard();
                    break;
                case 1002:
                    gettiXianBankCard();
                    break;
                case 1003:
                    getBankCard();
                    break;
            }
        }
    }
}
