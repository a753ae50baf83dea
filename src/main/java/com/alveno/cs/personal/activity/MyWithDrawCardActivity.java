/*
 * Shows the current user's withdrawal bank card and offers a button to change it. onCreate
 * inflates the layout and calls setupViews, which binds the text views, registers the button, and
 * sends a post request keyed by the user id. The response goes to CardInfoCallback, and
 * setCardInfo fills the views from a MyBankCardBean. setCardInfo is package-private, so a callback
 * class in this package can call it. The change button posts to a second URL and hands the result
 * to ChangeCardCallback. A successful return under request code 3111 reloads the card.
 */
package com.alveno.cs.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ToastUtils;
import com.alveno.cs.personal.bean.MyBankCardBean;

public class MyWithDrawCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These references are set in setupViews and are null before that, so setCardInfo must not run
     * before setupViews.
     */
    TextView bankNameView;
    TextView userNameView;
    TextView mobileView;
    TextView identityCardView;
    TextView bankCityView;
    TextView cardNumView;
    TextView remarkView;
    MyBankCardBean bankCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be inflated before setupViews, because findViewById searches it.
        setContentView(R.layout.activity_my_bank_card);
        setupViews();
        initView();
    }

    @Override
    protected final void setupViews() {
        setTitle("我的银行卡");
        bankNameView = (TextView) findViewById(R.id.tv_mycard_bankname);
        userNameView = (TextView) findViewById(R.id.tv_mycard_username);
        mobileView = (TextView) findViewById(R.id.tv_mycard_mobile);
        identityCardView = (TextView) findViewById(R.id.tv_mycard_identitycard);
        bankCityView = (TextView) findViewById(R.id.tv_mycard_bankcity);
        cardNumView = (TextView) findViewById(R.id.tv_mycard_cardnum);
        remarkView = (TextView) findViewById(R.id.tv_mycard_description);
        // Only this button gets a listener, and onClick dispatches on its id.
        findViewById(R.id.btn_mycard_changeCard).setOnClickListener(this);
        // The load starts only after all views are found, so any later call to setCardInfo has
        // targets to write to.
        loadBankCard();
    }

    private void loadBankCard() {
        // With no network, nothing is sent and no loading dialog is shown; the user only sees a
        // toast.
        if (CommonUtils.isNetworkConnected(this)) {
            CommonUtils.showDialogForLoading(this, "", true);
            String url = AppConstants.getUpdateBankCardUrl;
            RequestParams params = new RequestParams();
            // RequestParams.add takes strings, so concatenating with an empty string turns the
            // user id into text.
            params.add("UserID", "" + UserManager.getInstance().getCurrentUser().getuId());
            new StringBuilder("params==>").append(params.toString());
            HttpUtils.post(this, url, params, new CardInfoCallback(this));
        } else {
            displayToast("当前设备未连接网络，请稍后重试");
        }
    }

    /**
     * A null bean returns before any view changes, so whatever text was shown before stays.
     */
    void setCardInfo(MyBankCardBean cardBean) {
        if (cardBean == null) {
            return;
        }
        new StringBuilder("bankCardBean.BankName--->").append(cardBean.getBankName());
        // The bank name, mobile number and card number go through CommonUtils.decryRC4 before
        // display. The account name, identity card, city and remark are shown exactly as received.
        bankNameView.setText(CommonUtils.decryRC4(cardBean.getBankName()));
        userNameView.setText(String.format("姓名：%s", cardBean.getAccountName()));
        mobileView.setText(String.format("手机号：%s", CommonUtils.decryRC4(cardBean.getMobilePhone())));
        identityCardView.setText(String.format("身份证号码：%s", cardBean.getIdentityCard()));
        bankCityView.setText(String.format("开户城市：%s", cardBean.getBankCardCity()));
        new StringBuilder("bankCardBean.BankCardNumber--->").append(cardBean.getBankCardNumber());
        String cardNumber = CommonUtils.decryRC4(cardBean.getBankCardNumber());
        // 卡号只显示前四位和后四位，中间用*代替
        StringBuilder maskBuilder = new StringBuilder();
        // The loop adds one star for each character between the first four and the last four. For
        // 16 characters it runs 16 - 8 = 8 times, giving 4 digits, 8 stars, 4 digits. For 8
        // characters or fewer it does not run at all.
        for (int i = 0; i < cardNumber.length() - 8; i++) {
            maskBuilder.append("*");
        }
        // For a length between 4 and 7, the two substrings overlap: 6 characters show as
        // characters 0-3 followed by 2-5. Below 4 characters, substring throws
        // StringIndexOutOfBoundsException.
        String maskedNumber = cardNumber.substring(0, 4) + maskBuilder.toString() + cardNumber.substring(cardNumber.length() - 4);
        cardNumView.setText(String.format("银行卡号：%s", maskedNumber));
        remarkView.setText(String.format("备注说明：%s", cardBean.getRemark()));
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View v) {
        // Passes the click to the NBSEventTrace instrumentation before handling it.
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.btn_mycard_changeCard:
                if (CommonUtils.isNetworkConnected(this)) {
                    CommonUtils.showDialogForLoading(this, "正在加载", false);
                    String url = AppConstants.updateBankCardUrl;
                    RequestParams params = new RequestParams();
                    // Here put receives the id as returned, while loadBankCard sends it as a
                    // string through add.
                    params.put("UserID", UserManager.getInstance().getCurrentUser().getuId());
                    new StringBuilder("UserID-params-->").append(params.toString());
                    HttpUtils.post(this, url, params, new ChangeCardCallback(this));
                } else {
                    ToastUtils.showToast(this, "当前网络不可用，请检查网络", Toast.LENGTH_SHORT);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 3111 is acted on. Any other result goes only to the
        // superclass.
        if (resultCode == RESULT_OK && requestCode == 3111) {
            // 更换银行卡后重新加载银行卡信息
            loadBankCard();
            // Marks this screen's own result as OK, with no data Intent, for whatever opened it.
            setResult(RESULT_OK, null);
        }
    }

    @Override
    protected void onDestroy() {
        // The activity is removed from the application by its fully qualified class name, and only
        // then does the superclass teardown run.
        removeActivityFromApplication("com.alveno.cs.personal.activity.MyWithDrawCardActivity");
        super.onDestroy();
    }
}
