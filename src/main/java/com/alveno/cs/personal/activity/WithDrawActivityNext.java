/*
 * Confirms a withdrawal prepared by WithDrawActivity and submits it. initData reads the
 * WithdrawInfo from the "bean" extra and shows the account name, bank, last four card digits and
 * ExtractMoney. The confirm button checks the pay password, then posts the user ID, the amount and
 * the password after CommonUtils.getRC4 to the process URL with WithdrawNextResponseHandler. The
 * static success helper first finishes the WithDrawActivity screen by name, then shows a
 * two-button dialog; the fail helper shows a one-button dialog.
 */
package com.alveno.cs.personal.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.activity.ModifyPayPswActivity;
import com.alveno.cs.customview.ClearEditText;
import com.alveno.cs.entity.WithdrawInfo;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ToastUtils;

public class WithDrawActivityNext extends BaseActivity implements View.OnClickListener {

	
	private TextView accountNameView;
	private TextView bankNameView;
	private TextView bankCardView;
	private TextView moneyView;
	private TextView titleTipsView;
	private TextView serviceView;
	private TextView forgetPwdView;
	private ClearEditText payPswEdit;
	private Button confirmButton;
	/**
	 * Read once from the launching Intent; initData and the confirm path both dereference it.
	 */
	private WithdrawInfo withdrawInfo;

	/** 提现申请成功提示 **/
	static void showWithdrawSuccessDialog(WithDrawActivityNext activity) {
		activity.finishActivity("com.alveno.cs.personal.activity.WithDrawActivity");
		CommonUtils.showDialog(activity.getContext(),
				"提现申请成功\n提现金额将在1-2日内到达您的银行卡",
				null, "再次提现", new FinishWithResultListener(activity),
				new RestartWithdrawListener(activity), false);
	}

	/** 提现申请失败提示 **/
	static void showWithdrawFailDialog(WithDrawActivityNext activity, int code, String message) {
		// The fixed failure text and the server message are joined with a newline into one dialog
		// body.
		CommonUtils.showDialogOneBtn(activity.getContext(), "提现申请失败\n" + message, "确定",
				new NextActionClickListener(activity, code), false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_next);
		initData();
		initView();
	}

	@Override
	protected final void initData() {
		
		setTitle(getResources().getString(R.string.widthdraw_Money));
		Intent intent = getIntent();
		if (intent != null) {
			// The rest of initData dereferences withdrawInfo, so the extra named bean must hold a
			// WithdrawInfo.
			withdrawInfo = (WithdrawInfo) intent.getSerializableExtra("bean");
		} else {
			displayToast("数据加载失败");
		}

		accountNameView = (TextView) findViewById(R.id.tv_surewithdraw_accountname);
		bankNameView = (TextView) findViewById(R.id.tv_surewithdraw_bankname);
		bankCardView = (TextView) findViewById(R.id.tv_surewithdraw_bankcard);
		moneyView = (TextView) findViewById(R.id.tv_surewithdraw_money);
		serviceView = (TextView) findViewById(R.id.tv_surewithdraw_service);
		titleTipsView = (TextView) findViewById(R.id.tv_title_tips);
		forgetPwdView = (TextView) findViewById(R.id.tv_forgetPwd);
		payPswEdit = (ClearEditText) findViewById(R.id.cet_surewithdraw_paypsw);
		confirmButton = (Button) findViewById(R.id.btn_makesure);
		findViewById(R.id.btn_makesure).setOnClickListener(this);
		findViewById(R.id.tv_forgetPwd).setOnClickListener(this);
		
		Drawable drawable = getResources().getDrawable(R.drawable.ic_withdraw_tips);
		/** 这一步必须要做,否则不会显示 **/
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
		titleTipsView.setCompoundDrawables(drawable, null, null, null);
		titleTipsView.setCompoundDrawablePadding(12);
		titleTipsView.setText(R.string.widthdraw_widthMoneyTips);
		// Padding 12 and height 90 are pixel values passed straight to the TextView.
		titleTipsView.setHeight(90);
		accountNameView.setText("开户姓名：" + withdrawInfo.AccountName);
		bankNameView.setText(withdrawInfo.BankName);
		/** 取出银行卡号后四位 **/
		bankCardView.setText("(" + withdrawInfo.BankCardNumber.substring(withdrawInfo.BankCardNumber.length() - 4)+ ")");
		moneyView.setText(String.format("提现金额：%s元", withdrawInfo.ExtractMoney));
	}

	@Override
	protected void initView() {
		
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.tv_forgetPwd:
			// Forgot-password goes to ModifyPayPswActivity with no extra data.
			ActivityNavigator.turnToActivity(this, ModifyPayPswActivity.class,null);
			break;
		case R.id.btn_makesure:
			// Checks run in order and stop at the first failure: an empty password, then no
			// extract card on the current user (a dialog offering to go to settings), then the
			// format check below.
			String payPsw = payPswEdit.getText().toString().trim();
			if (TextUtils.isEmpty(payPsw)) {
				displayToast("请输入支付密码");
				return;
			} else if (!UserManager.getInstance().getCurrentUser().isHaveExtractCard()) {
				// 设置支付密码
				CommonUtils.showDialog(
						this,
						getResources().getString(
								R.string.no_pay_psw_note),
						"前往设置", "", new OpenModifyBindPhoneListener(
								this), new NoOpClickListener(
								this), false);
				return;
			} else {
				// A pay password must start with a letter and have 8 to 20 characters of letters,
				// digits or underscores: "a1234567" passes, while "1abcdefg" and "a123" fail.
				String regex = "^[a-zA-Z][a-zA-Z0-9_]{7,19}$";
				if (!payPsw.matches(regex)) {
					displayToast("您输入的支付密码有误，请重新输入");
					return;
				}
				// Only the value from CommonUtils.getRC4 is sent, never the typed text.
				String cryptPayPwd = CommonUtils.getRC4(payPsw);
				RequestParams params = new RequestParams();
				// ExtractMoney is the amount WithDrawActivity validated and stored before
				// navigating here.
				params.add("UserId", "" + UserManager.getInstance().getCurrentUser().getuId());
				params.add("ExtractMoney", withdrawInfo.ExtractMoney);
				params.add("PayPassword", cryptPayPwd);
				new StringBuilder("params---->").append(params.toString());
				// Offline, no request is sent and only a toast appears; online, a loading dialog
				// opens before the post.
				if (CommonUtils.isNetworkConnected(getContext())) {
					CommonUtils.showDialogForLoading(this, "",false);
					HttpUtils.post(getApplicationContext(),
							AppConstants.processWithdrawCashUrl, params,
							new WithdrawNextResponseHandler(this));
				} else {
					ToastUtils.showToast(getApplicationContext(),
							R.string.no_internet, Toast.LENGTH_SHORT);
				}
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		removeActivityFromApplication("com.alveno.cs.personal.activity.WithDrawActivityNext");
		super.onDestroy();
	}
	
	@Override
	public void back(View view){
		this.finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
