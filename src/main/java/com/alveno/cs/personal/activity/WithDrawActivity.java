/*
 * Shows the user's withdrawal limit, balance and bound card, and checks the typed amount before
 * handing off to the confirm screen. onCreate binds views and listeners, then posts the user ID to
 * the withdraw page URL with WithdrawInfoHandler. The withdrawInfo field is the shared state read
 * by onAmountChanged, showAuthenticDialog and the withdraw button. When every button check passes,
 * the amount is copied into withdrawInfo.ExtractMoney and WithDrawActivityNext opens with that
 * object. An OK return from the card-change screen reloads the page data.
 */
package com.alveno.cs.personal.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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
import com.alveno.cs.entity.WithdrawInfo;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DataFormatUtils;
import com.alveno.cs.util.DialogUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ToastUtils;

public class WithDrawActivity extends BaseActivity implements View.OnClickListener, DialogUtils.OnDialogConfirmListener {

	/** 金额输入框 **/
	EditText amountEdit;
	/** 显示提现额度 **/
	TextView availableView;
	/** 显示账户余额 **/
	TextView balanceView;
	/** 显示银行卡名称 **/
	TextView bankNameView;
	/** 显示银行卡号 **/
	TextView bankCardView;
	private LinearLayout cardInfoLayout;
	/** 显示信息 **/
	TextView messageView;
	/** 本月提现金额 **/
	TextView totalView;
	/** 提现次数 **/
	TextView timesView;
	
	/**
	 * Not assigned in this class. While it is null, onAmountChanged and the withdraw button do
	 * nothing, and showAuthenticDialog needs it to be set.
	 */
	WithdrawInfo withdrawInfo;
	
	private String amountText;

	/** 校验输入的提现金额 **/
	static void onAmountChanged(WithDrawActivity activity, Editable editable) {
		// Runs only when withdraw data exists and the trimmed text is non-empty; a lone "." only
		// shows the wrong-amount toast.
		if (activity.withdrawInfo != null) {
			String s = editable.toString().trim();
			if (!TextUtils.isEmpty(s)) {
				new StringBuilder("indexof.--->").append(s.lastIndexOf("."));
				new StringBuilder("indexofL--->").append(s.length() - 1);
				if (".".equals(s)) {
					activity.displayToast("请输入正确的金额");
				} else {
					// At most one branch fires per change, in this order: the 1 yuan floor (only
					// when AccountPrice exceeds 1.0), the AccountPrice cap, the one-million cap
					// (reachable only if AccountPrice is above a million), the daily count (which
					// only toasts), and the two-decimal limit. For example, AccountPrice "50" with
					// input "60" toasts the limit and resets the text to "50".
					if (Double.parseDouble(activity.withdrawInfo.AccountPrice) > 1.0 && Double.parseDouble(s) < 1.0) {
						activity.displayToast("单笔提现金额不可低于1元");
						activity.amountEdit.setText("1");
					} else if (!activity.isAmountValid(s)) {
						ToastUtils.showToast(activity.getContext(),
								String.format("您本次最多可提现%s元", activity.withdrawInfo.AccountPrice), Toast.LENGTH_SHORT);
						activity.amountEdit.setText(activity.withdrawInfo.AccountPrice);
					} else if (Double.parseDouble(s) > 1000000) {
						ToastUtils.showToast(activity.getContext(), "单笔提现金额不可超过100万");
						activity.amountEdit.setText("1000000");
					} else if (Integer.parseInt(activity.withdrawInfo.AllowExtractCount) <= 0) {
						ToastUtils.showToast(activity.getContext(), "您今天提现次数已用尽");
					} else if (s.contains(".") && s.length() - s.lastIndexOf(".") > 3) {
						ToastUtils.showToast(activity.getContext(), "最多可保留两位小数");
						// "12.345" gives 6 - 2 = 4 > 3 and becomes "12.34"; "12.34" gives 3 and
						// stays as it is.
						activity.amountEdit.setText(s.substring(0, s.lastIndexOf(".") + 3));
					}
					// Runs after whichever branch fired, including branches that rewrote the text.
					Selection.setSelection(editable, editable.length());
				}
			}
		}
	}

	/** 显示提现信息 **/
	static void showWithdrawInfo(WithDrawActivity activity, WithdrawInfo info) {
		// A null info leaves every view unchanged.
		if (info != null) {
			activity.bankNameView.setText(info.BankName);
			// BankCardNumber must have at least four characters.
			activity.bankCardView.setText("银行卡尾号："
					+ info.BankCardNumber.substring(info.BankCardNumber.length() - 4));
			activity.messageView.setText("备注：" + info.Remark);
			activity.availableView.setText(CommonUtils.formatPrice(info.AccountPrice) + "元");
			// The balance is available plus frozen: AccountPrice "100" and FrozenBalance "20.5"
			// sum to 120.5, while the available view shows AccountPrice alone.
			double balance = DataFormatUtils.getDouble(info.AccountPrice) + DataFormatUtils.getDouble(info.FrozenBalance);
			activity.balanceView.setText(CommonUtils.formatPrice(balance) + "元");
			activity.totalView.setText(CommonUtils.formatPrice(info.MonthExtractMoney) + "元");
			String timesText = String.format("*本日还可以提现%s次", info.AllowExtractCount);
			SpannableString string = new SpannableString(timesText);
			// Colours only index 0, the leading "*" of the times text.
			string.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.top_bg)), 0, 1, 33);
			activity.timesView.setText(string);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw);
		// initData binds the views and listeners before the request starts; initView is empty.
		initData();
		loadWithdrawInfo();
		initView();
	}

	@Override
	protected final void initData() {
		setTitle(getResources().getString(R.string.withdrawTitle));
		bankNameView = (TextView) findViewById(R.id.tv_withdraw_bankname);
		bankCardView = (TextView) findViewById(R.id.tv_withdraw_bankcard);
		cardInfoLayout = (LinearLayout) findViewById(R.id.ll_withdraw_cardInfo);
		availableView = (TextView) findViewById(R.id.tv_withdraw_available);
		balanceView = (TextView) findViewById(R.id.tv_withdraw_balance);
		totalView = (TextView) findViewById(R.id.tv_withdraw_total);
		amountEdit = (EditText) findViewById(R.id.cet_withdraw_num);
		timesView = (TextView) findViewById(R.id.tv_withdraw_times);
		findViewById(R.id.btn_withdraw_askfor).setOnClickListener(this);
		messageView = (TextView) findViewById(R.id.tv_withdraw_message);
		/** LayOut选择银行卡事件 **/
		findViewById(R.id.ll_withdraw_cardInfo).setOnClickListener(this);
		/** 初始化点击事件  **/
		amountEdit.setOnClickListener(new WithDrawClickListener(this));
		/** 提现金额输入后是否大于余额判断 **/
		amountEdit.addTextChangedListener(new WithDrawTextWatcher(this));
	}
	
	/**
	 * 加载绑定提现信息
	 */
	private void loadWithdrawInfo() {
		
		/** 判断网络 **/
		if (!CommonUtils.isNetworkConnected(this)) {
			displayToast("当前设备未连接网络，请稍后重试");
			return;
		}
		CommonUtils.showDialogForLoading(this,"",true);
		
		/** 初始化请求对象 **/
		RequestParams params = new RequestParams();
		// getCurrentUser() is dereferenced, so a logged-in user is required.
		params.add("UserID", "" + UserManager.getInstance().getCurrentUser().getuId());
		
		new StringBuilder("params==>").append(params.toString());
		
		// Also called from onActivityResult, so the same request refreshes the page after a card
		// change.
		HttpUtils.post(this, AppConstants.withdrawCashPageUrl, params, new WithdrawInfoHandler(this));
		
	}
	
	/**
	 * Shows a dialog only when RealNameStatus is not 2. When RealNameCheckExplain is set, the
	 * message joins RealNameExplain with RealNameCheckExplain in red via HTML. Otherwise it falls
	 * back to RealNameExplain alone, then to a fixed error text. Statuses 0 and 3 get a go-verify
	 * button label; any other status gets an acknowledge label.
	 */
	public void showAuthenticDialog() {
		if (withdrawInfo.RealNameStatus != 2) {
			String message = "";
			if (!TextUtils.isEmpty(withdrawInfo.RealNameCheckExplain)) {
				message = withdrawInfo.RealNameExplain + "<br>"
						+ "<font color=\"#FF0000\">"
						+ withdrawInfo.RealNameCheckExplain + "</font>";
			} else if (!TextUtils.isEmpty(withdrawInfo.RealNameExplain)) {
				message = withdrawInfo.RealNameExplain;
			} else {
				message = "出错啦~正在处理中~~~";
			}

			String buttonString = "";
			if (withdrawInfo.RealNameStatus == 0) {
				buttonString = "去认证";
			} else if (withdrawInfo.RealNameStatus == 3) {
				buttonString = "去认证";
			} else {
				buttonString = "知道了";
			}

			DialogUtils.getDialogTextCenter(this,
					Html.fromHtml(message), buttonString,
					new WithdrawAuthDialogListener(this));
		}
	}
	
	@Override
	protected void initView() {
		
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		// 提现按钮
		case R.id.btn_withdraw_askfor:
			if (withdrawInfo != null) {
				
				/** 判断银行卡状态 **/
				if(withdrawInfo.CheckState == 0){
					// Card state is checked first: states 0 and 2 each show a one-button notice
					// and stop. After that, a missing pay password shows a settings dialog and
					// stops.
					DialogUtils.getNormalDialog(WithDrawActivity.this, null,"银行卡审核中，请耐心等待", null,"确定",WithDrawActivity.this);
					return;
				}else if(withdrawInfo.CheckState == 2){
					DialogUtils.getNormalDialog(WithDrawActivity.this, null,"抱歉，您的银行卡未通过审核", null,"确定",WithDrawActivity.this);
					return;
				} 
				/** 判断是否设置过支付密码 **/
				else if(!UserManager.getInstance().getCurrentUser().isHavePayPwd()){
					CommonUtils.showDialog(WithDrawActivity.this, getResources().getString(R.string.no_pay_psw_note), "前往设置", "", new OpenModifyPayPswListener(this), null,false);
					return;
				}
				/** 检查用户输入金额 **/
				else {
					/**检查提现金额是否正确*/
					amountText = amountEdit.getText().toString();
					// Unlike onAmountChanged, this path applies the 1 yuan floor whatever
					// AccountPrice is, and it checks the one-million cap before the AccountPrice
					// cap; only the first failing check shows a toast.
					if (TextUtils.isEmpty(amountText)) {
						displayToast("请输入提现金额");
					} else if (".".equals(amountText)) {
						displayToast("请输入正确的金额");
					} 
					/** 判断单笔提现金额是否小于1元 **/
					else if(Double.parseDouble(amountText) < 1){
						displayToast("单笔提现金额不可低于1元");
					}
					/** 判断单笔提现金额是否大于100w **/
					else if(Double.parseDouble(amountText) > 1000000){
						displayToast("单笔提现金额不可超过100万");
					}/** 判断余额是否满足 **/
					else if (!isAmountValid(amountText)) {
						displayToast(String.format("您本次最多可提现%s元",withdrawInfo.AccountPrice));
					}/** 判断提现次数是否用尽 **/
					else if(Integer.parseInt(withdrawInfo.AllowExtractCount) <= 0){
						
						displayToast("您今天提现次数已用尽");
						
					}/** 满足 **/
					else {
						
						withdrawInfo.ExtractMoney = amountText;
						// The amount travels inside withdrawInfo to WithDrawActivityNext, which
						// shows and submits ExtractMoney.
						ActivityNavigator.turnToActivity(getContext(),WithDrawActivityNext.class, withdrawInfo);
						
					}
				}
			}
			break;
		case R.id.ll_withdraw_cardInfo:
			// 3001 is the request code that onActivityResult matches.
			ActivityNavigator.turnToActivityF(this, BankCardChangeActivity.class, null, 3001);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled card change keeps the current data.
		if(resultCode == Activity.RESULT_OK && requestCode == 3001){
			/**重新加载**/
			loadWithdrawInfo();
		}
	}

	/**
	 * Unparsable text returns false. Otherwise it returns true when the amount is at most
	 * AccountPrice, e.g. "50.00" against "50" is allowed and "50.01" is not.
	 */
	private boolean isAmountValid(String amount) {
		boolean allowed = false;
		double amountNum;
		try {
			amountNum = Double.parseDouble(amount);
		} catch (Exception e) {
			return allowed;
		}

		if (amountNum <= Double.parseDouble(withdrawInfo.AccountPrice)) {
			allowed = true;
		}

		return allowed;
	}

	@Override
	protected void onDestroy() {
		// Uses the same fully qualified name that WithDrawActivityNext passes to finishActivity
		// after a successful request.
		removeActivityFromApplication("com.alveno.cs.personal.activity.WithDrawActivity");
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Left empty: the card-state notices in onClick pass this activity as their listener, so their
	 * button adds no further action here.
	 */
	@Override
	public void onDialogClick(boolean isConfirm) {
	}
	
	@Override
	public void back(View view){
		finish();
	}
	
}
