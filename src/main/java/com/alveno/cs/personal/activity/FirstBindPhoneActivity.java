/*
 * Binds a phone number to the current user in two steps: a GET asks for a verification code for
 * the phone, then a POST sends the phone with the code. Two text watchers keep the submit button
 * enabled only while both fields hold trimmed text, starting from the disabled state set in
 * bindViews. Asking for a code starts a 60-second CodeCountDownTimer on the send button, which
 * onDestroy cancels. Each request's result goes to its own response handler holding this activity.
 */
package com.alveno.cs.personal.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.customview.CodeCountDownTimer;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ToastUtils;

/**
 * 第一次绑定手机号 
 */
public class FirstBindPhoneActivity extends BaseActivity implements
		View.OnClickListener {

	private Button sendCodeButton;
	private CodeCountDownTimer countDownTimer;
	EditText phoneEdit;
	EditText codeEdit;
	private int userId;
	Button submitButton;
	boolean fromRequest = false;

	// 手机号和验证码都已填写时才允许提交
	static void checkSubmitEnabled(FirstBindPhoneActivity activity) {
		// Trimmed text is tested, so a code made only of spaces keeps submit disabled.
		if (!TextUtils.isEmpty(activity.codeEdit.getText().toString().trim())
				&& !TextUtils.isEmpty(activity.phoneEdit.getText().toString().trim())) {
			activity.submitButton.setEnabled(true);
		} else {
			activity.submitButton.setEnabled(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_firstbindphone);
		bindViews();
		initView();
		
		// Watchers are attached after bindViews so both edits already exist; each one re-runs the
		// enable check as text changes.
		phoneEdit.addTextChangedListener(new BindPhoneTextWatcher(this));
		codeEdit.addTextChangedListener(new BindPhoneTextWatcherAlt(this));
	}

	@Override
	protected final void bindViews() {
		findViewById(R.id.tv_getverification_code).setOnClickListener(this);
		findViewById(R.id.ll_binding_phone_done).setOnClickListener(this);

		submitButton = (Button) findViewById(R.id.ll_binding_phone_done);
		sendCodeButton = (Button) findViewById(R.id.tv_getverification_code);
		phoneEdit = (EditText) findViewById(R.id.et_input_phone_number);
		codeEdit = (EditText) findViewById(R.id.et_verify_code);
		
		submitButton.setEnabled(false);// 初始关闭提交按钮
		// Requires a current user in UserManager; the id is read once here and reused by the bind
		// request.
		userId = UserManager.getInstance().getCurrentUser().getuId();
		fromRequest = getIntent().getBooleanExtra("request", false);
		setTitle(getResources().getString(R.string.setting_bindingphone));
		phoneEdit.setHint("请输入您要绑定的手机号码");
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
		case R.id.tv_getverification_code:// 获取验证码
			String number = phoneEdit.getText().toString().trim();
			if (TextUtils.isEmpty(number)) {
				ToastUtils.showToast(FirstBindPhoneActivity.this,
						getResources().getString(R.string.empty_phone),
						Toast.LENGTH_SHORT);
			} else {
				// Same 11-digit rule as the submit check: must start 13, 14, 15, 17 or 18.
				if (!number
						.matches("^((13[0-9])|(15[0-9])|(18[0-9])|(14[0-9])|(17[0-9]))\\d{8}$")) {
					ToastUtils.showToast(FirstBindPhoneActivity.this,
							getResources().getString(R.string.wrong_phone),
							Toast.LENGTH_SHORT);
				} else {
					// Focus moves to the code field and the countdown starts before the request is
					// sent, whatever the request's outcome.
					codeEdit.setFocusable(true);
					codeEdit.setFocusableInTouchMode(true);
					codeEdit.requestFocus();
					countDownTimer = new CodeCountDownTimer(
							FirstBindPhoneActivity.this, sendCodeButton,
							60000L, 1000L);
					countDownTimer.start();
					String sendUrl = AppConstants.verificationCodeByPhoneUrl;
					CommonUtils.showDialogForLoading(FirstBindPhoneActivity.this, "",
							true);
					// The URL constant is a format string filled with the phone number and code
					// type "2", the same type the bind request sends as codeType.
					HttpUtils.get(FirstBindPhoneActivity.this, String.format(sendUrl, number,"2"),
							new SendCodeResponseHandler(FirstBindPhoneActivity.this));
				}
			}
			break;
		case R.id.ll_binding_phone_done:// 完成,提交信息
			String phone = phoneEdit.getText().toString().trim();

			// 监测手机号和验证码的格式是否规范
			if (TextUtils.isEmpty(phone)) {
				ToastUtils.showToast(FirstBindPhoneActivity.this,
						getResources().getString(R.string.empty_phone),
						Toast.LENGTH_SHORT);
			} else if (!phone
					.matches("^((13[0-9])|(15[0-9])|(18[0-9])|(14[0-9])|(17[0-9]))\\d{8}$")) {
				ToastUtils.showToast(FirstBindPhoneActivity.this,
						getResources().getString(R.string.wrong_phone),
						Toast.LENGTH_SHORT);
			} else if (TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
				ToastUtils.showToast(FirstBindPhoneActivity.this,
						getResources().getString(R.string.empty_verify),
						Toast.LENGTH_SHORT);
			} else {
				// Values go in as strings through add, so the user id and code type are converted
				// with + "".
				RequestParams params = new RequestParams();
				params.add("userId", userId + "");
				params.add("CellPhone", phone);
				params.add("VerifyCode", codeEdit.getText().toString().trim());
				params.add("codeType", 2 + "");

				new StringBuilder("first-bindingPhone-params-->").append(params.toString());
				CommonUtils.showDialogForLoading(FirstBindPhoneActivity.this, "", true);
				HttpUtils.post(this, AppConstants.bindCellPhoneUrl, params,
						new BindPhoneResponseHandler(FirstBindPhoneActivity.this, phone));

			}
			break;
		default:
			break;
		}
	}

	@Override
	public void back(View view) {
		this.finish();
	}

	@Override
	protected void onDestroy() {
		// The timer is null when no code was ever asked for; cancelling it keeps it from driving
		// the send button after the screen is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		this.removeActivityFromApplication(FirstBindPhoneActivity.class.getName());
		super.onDestroy();
	}
}
