/*
 * Runs a two-step payment-password flow inside a pager that cannot be swiped: page 0 sends and
 * checks an SMS code for the user's bound phone, and page 1 collects, validates and submits the
 * new password. onCreate runs initWidgets and then initView, which picks the start page. A user
 * with no password goes straight to page 1 through nextStep. A user with no bound phone is sent to
 * the bind screen, whose result comes back through onActivityResult. The currentPage field is the
 * only record of the pager position, and nextStep and back are the only methods that change it.
 * Server replies go to callback objects constructed with this activity, and the static
 * updateButtonEnabled enables the next and finish buttons from the field contents.
 */
package com.alveno.cs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.adapter.ViewListPagerAdapter;
import com.alveno.cs.customview.CodeCountDownTimer;
import com.alveno.cs.customview.MaxLengthTextWatcher;
import com.alveno.cs.customview.MyViewPager;
import com.alveno.cs.entity.User;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.personal.activity.FirstBindPhoneActivity;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ToastUtils;

import java.util.ArrayList;

/**
 * 支付密码页面：第一步验证手机验证码，第二步设置支付密码。
 * <br />使用ViewPager控制页面切换。<br/>
 * ViewPager禁止触摸滑动。
 */
public class ModifyPayPswActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Page index: 0 is the code-verification page and 1 is the password page. The pager cannot be
	 * swiped, so the value changes only through nextStep and back.
	 */
	private int currentPage = 0; // 当前页

	/**
	 * Both step layouts are inflated without a parent and handed to the pager adapter, so their
	 * child views must be looked up on these views, not on the activity.
	 */
	private View step1View, step2View;
	private MyViewPager viewPager;// 支付密码大视图VP
	private ArrayList<View> pages;
	private ViewListPagerAdapter pagerAdapter;// 适配器

	private EditText phoneNumberEdit;
	/**
	 * Package-private so the static updateButtonEnabled can reach it through an activity
	 * reference; the same holds for nextButton, the password fields and finishButton.
	 */
	EditText verifyCodeEdit;
	private TextView phoneNumberText;
	private Button getVerifyCodeButton;
	Button nextButton;
	private LinearLayout inputPhoneLayout;
	private LinearLayout checkPhoneItemLine;

	private RelativeLayout getVerifyCodeLayout;

	EditText payPswEdit, payPswConfirmEdit;
	Button finishButton;

	/**
	 * Number used to request and check codes. initView reads it from the current user, and
	 * onActivityResult replaces it with the number returned by the bind screen.
	 */
	private String phone = ""; // 当前用户的手机号
	private String blankText = "";

	/**
	 * Trimmed password inputs, captured when the finish button is tapped.
	 */
	private String payPsw;
	private String confirmPsw;

	/**
	 * Created anew on each code request; cancelled when the flow advances a page and when the
	 * activity is destroyed.
	 */
	private CodeCountDownTimer countDownTimer;

	private User currentUser;
	/**
	 * Snapshot of whether the user had a payment password when the screen opened. It decides the
	 * start page and whether back steps back a page or closes the screen.
	 */
	private boolean havePayPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pay_psw);
		// initWidgets must run first, because initView uses every view it looks up.
		initWidgets();
		initView();
	}

	@Override
	protected final void initWidgets() {
		viewPager = (MyViewPager) findViewById(R.id.vp_pay_psw);

		step1View = LayoutInflater.from(this).inflate(R.layout.pay_psw_step1, null);
		step2View = LayoutInflater.from(this).inflate(R.layout.pay_psw_step2, null);

		inputPhoneLayout = (LinearLayout) step1View.findViewById(R.id.ll_input_phone);
		phoneNumberEdit = (EditText) step1View.findViewById(R.id.et_input_phone_number);
		phoneNumberText = (TextView) step1View.findViewById(R.id.tv_input_phone_number);
		getVerifyCodeLayout = (RelativeLayout) step1View.findViewById(R.id.ll_get_verify_code);
		verifyCodeEdit = (EditText) step1View.findViewById(R.id.et_verify_code);
		getVerifyCodeButton = (Button) step1View.findViewById(R.id.tv_getverification_code);
		checkPhoneItemLine = (LinearLayout) step1View.findViewById(R.id.ll_check_phone_item_line);
		nextButton = (Button) step1View.findViewById(R.id.bt_modify_pay_psw_next);

		payPswEdit = (EditText) step2View.findViewById(R.id.et_input_pay_number);
		payPswConfirmEdit = (EditText) step2View.findViewById(R.id.et_input_pay_number2);
		finishButton = (Button) step2View.findViewById(R.id.bt_modify_pay_psw_finish);

	}

	@Override
	protected void initView() {
		setTitle("支付密码");

		// 切换视图 禁其触摸事件 不能滑动
		viewPager.setTouchIntercept(false);
		viewPager.setCanScroll(false);

		// Insertion order fixes page indexes: step1View is 0 and step2View is 1, matching the
		// values of currentPage.
		pages = new ArrayList<>();
		pages.add(step1View);
		pages.add(step2View);

		pagerAdapter = new ViewListPagerAdapter(pages);
		viewPager.setAdapter(pagerAdapter);

		nextButton.setOnClickListener(this);
		finishButton.setOnClickListener(this);

		getVerifyCodeButton.setOnClickListener(this);

		// The phone is always shown read-only as text; the editable number field is hidden.
		phoneNumberEdit.setVisibility(View.GONE);
		phoneNumberText.setVisibility(View.VISIBLE);

		phone = UserManager.getInstance().getCurrentUser().getCellPhone();

		// Attaches a MaxLengthTextWatcher with limit 20 to each password field; 20 is also the
		// longest password the pattern in onClick accepts.
		MaxLengthTextWatcher payPswWatcher = new MaxLengthTextWatcher(this, 20, payPswEdit);
		MaxLengthTextWatcher confirmWatcher = new MaxLengthTextWatcher(this, 20, payPswConfirmEdit);
		payPswEdit.addTextChangedListener(payPswWatcher);
		payPswConfirmEdit.addTextChangedListener(confirmWatcher);

		currentUser = UserManager.getInstance().getCurrentUser();
		havePayPwd = currentUser.isHavePayPwd();
		// Both buttons start disabled, so the user must type before either action is possible.
		nextButton.setEnabled(false);
		finishButton.setEnabled(false);

		if (!havePayPwd) {

			// 未设置过支付密码 直接进入设置步骤
			nextStep();

		} else {
			// Has a password but no bound phone: the code controls and the next button are hidden,
			// and the phone text becomes a link to the bind screen.
			if (TextUtils.isEmpty(phone)) {
				getVerifyCodeLayout.setVisibility(View.INVISIBLE);
				checkPhoneItemLine.setVisibility(View.GONE);
				if (nextButton.getVisibility() != View.GONE) {
					nextButton.setVisibility(View.GONE);
				}
				phoneNumberText.setHint("现在去绑定手机号");
				phoneNumberText.setOnClickListener(this);
			} else {
				// Bound phone present: the code controls are shown, the number is formatted into
				// the hint, and any bind click is removed.
				if (getVerifyCodeLayout.getVisibility() != View.VISIBLE) {
					getVerifyCodeLayout.setVisibility(View.VISIBLE);
				}
				if (checkPhoneItemLine.getVisibility() != View.VISIBLE) {
					checkPhoneItemLine.setVisibility(View.VISIBLE);
				}
				if (nextButton.getVisibility() != View.VISIBLE) {
					nextButton.setVisibility(View.VISIBLE);
				}
				phoneNumberText.setHint(CommonUtils.formatPhoneNumber(phone));
				phoneNumberText.setOnClickListener(null);
			}
		}

		payPswEdit.addTextChangedListener(new PayPswResetWatcherA(this));

		payPswConfirmEdit.addTextChangedListener(new PayPswResetWatcherB(this));

		verifyCodeEdit.addTextChangedListener(new PayPswSetWatcher(this));

	}

	@Override
	public void back(View v) {
		// Only a user who started on page 0 has an earlier page to return to. Stepping back clears
		// all three inputs, so a fresh code and password must be typed. Back on page 0, or in a
		// flow that began on page 1, closes the screen.
		if (havePayPwd) {
			if (currentPage > 0) {
				currentPage--;
				viewPager.setCurrentItem(currentPage, true);

				payPswEdit.setText("");
				payPswConfirmEdit.setText("");
				verifyCodeEdit.setText("");
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.tv_input_phone_number:
			// Request code 1 is the value onActivityResult checks for the bind-phone result.
			Intent intent = new Intent(this, FirstBindPhoneActivity.class);
			intent.putExtra("request", true);
			startActivityForResult(intent, 1);
			break;
		// 获取验证码 验证手机号码
		case R.id.tv_getverification_code:
			// Requires a non-empty phone of 11 digits whose first two are 13, 14, 15, 17 or 18;
			// for example 13812345678 passes and 16612345678 is rejected. A 60-second countdown
			// ticking each second runs on the button while the code request is sent.
			if (!"".equals(phone)) {
				if (!phone.matches("^((13[0-9])|(15[0-9])|(18[0-9])|(14[0-9])|(17[0-9]))\\d{8}$")) {
					ToastUtils.showToast(this, "该手机号码暂不支持");
					return;
				}
				countDownTimer = new CodeCountDownTimer(ModifyPayPswActivity.this, getVerifyCodeButton, 60000, 1000);
				countDownTimer.start();
				String url = String.format(AppConstants.verificationCodeByPhoneUrl, phone, "2");
				HttpUtils.get(this, url, new PayPswToastCallback(this));
			}
			break;
		case R.id.bt_modify_pay_psw_next: {
			// The phone is checked again here because a bound number can arrive from the bind
			// screen without passing through the code button.
			if (!phone.matches("^((13[0-9])|(15[0-9])|(18[0-9])|(14[0-9])|(17[0-9]))\\d{8}$")) {
				ToastUtils.showToast(this, getResources().getString(R.string.wrong_phone), Toast.LENGTH_SHORT);
				return;
			}

			String verifyCode = verifyCodeEdit.getText().toString().trim();

			if (TextUtils.isEmpty(verifyCode)) {
				ToastUtils.showToast(this, getResources().getString(R.string.empty_verify), Toast.LENGTH_SHORT);
				return;
			}

			// Only sends the code check; the page change is left to the reply callback.
			CommonUtils.showDialogForLoading(this, "", true);
			RequestParams params = new RequestParams();
			String url = String.format(AppConstants.checkVerificationCodeUrl, phone, verifyCode, "2");
			HttpUtils.get(this, url, new ModifyPayPswCallback(this));
			break;
		}
		case R.id.bt_modify_pay_psw_finish: {
			payPsw = payPswEdit.getText().toString().trim();
			confirmPsw = payPswConfirmEdit.getText().toString().trim();

			if (TextUtils.isEmpty(payPsw) || TextUtils.isEmpty(confirmPsw)) {
				ToastUtils.showToast(this, "请输入支付密码", Toast.LENGTH_SHORT);
				return;
			}

			// 以字母开头，长度在8~20之间，只能包含字母、数字和下划线。
			if (!payPsw.matches("^[a-zA-Z][a-zA-Z0-9_]{7,19}$")) {
				// 密码格式不符合要求
				ToastUtils.showToast(this, "请按要求设置支付密码。", Toast.LENGTH_SHORT);
				return;
			}
			// The two entries are compared only after the format check passes, so a malformed
			// password is reported as a format error first.
			if (!payPsw.equals(confirmPsw)) {
				// 两次不同
				ToastUtils.showToast(this, "输入有误，请重新确认支付密码。", Toast.LENGTH_SHORT);
				return;
			}
			CommonUtils.showDialogForLoading(this, "", true);

			RequestParams params = new RequestParams();
			// The password is sent only in its RC4-encoded form, next to the user id, as POST form
			// fields.
			String rc4 = CommonUtils.getRC4(payPsw);
			params.add("userId", "" + currentUser.getuId());
			params.add("PayPassword", rc4);

			String url = null;
			// The flag is read fresh from UserManager, not from the field, to choose between the
			// create and update endpoints.
			boolean havePayPwd = UserManager.getInstance().getCurrentUser().isHavePayPwd();
			if (!havePayPwd) {
				url = AppConstants.createPayPwdUrl;
			} else {
				url = AppConstants.updatePayPwdUrl;
			}

			HttpUtils.post(this, url, params, new PayPswSetCallback(this));
			break;
		}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1 with RESULT_OK and data is handled. A non-empty returned number restores
		// the page-0 controls and then moves straight to the password page.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			phone = data.getStringExtra("boundPhone");

			if (!TextUtils.isEmpty(phone)) {
				nextButton.setEnabled(true);
				if (nextButton.getVisibility() != View.VISIBLE) {
					nextButton.setVisibility(View.VISIBLE);
				}
				phoneNumberText.setHint(CommonUtils.formatPhoneNumber(phone));
				phoneNumberText.setOnClickListener(null);
				if (getVerifyCodeLayout.getVisibility() != View.VISIBLE) {
					getVerifyCodeLayout.setVisibility(View.VISIBLE);
				}
				if (checkPhoneItemLine.getVisibility() != View.VISIBLE) {
					checkPhoneItemLine.setVisibility(View.VISIBLE);
				}
				nextStep();
			}
		}
	}

	final void nextStep() {
		// Advancement is capped at the last page, so extra calls on page 1 do nothing. A running
		// countdown is cancelled before the page changes.
		if (currentPage < pages.size() - 1) {
			currentPage++;
			if (countDownTimer != null) {
				countDownTimer.cancel(true);
			}
			viewPager.setCurrentItem(currentPage, true);
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so it no longer touches the button after the screen is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		// The class name is passed as a string literal, so a rename or package move must update it
		// by hand.
		removeActivityFromApplication("com.alveno.cs.activity.ModifyPayPswActivity");
		super.onDestroy();
	}

	// 根据输入内容更新按钮可用状态：验证码步骤检查验证码，否则检查两次输入的支付密码
	static void updateButtonEnabled(ModifyPayPswActivity activity, boolean verifyStep) {
		// With verifyStep true, the next button follows the code field; otherwise finish is
		// enabled only when both password fields are non-blank after trimming, so an input of "
		// " counts as empty.
		if (verifyStep) {
			if (TextUtils.isEmpty(activity.verifyCodeEdit.getText().toString().trim())) {
				activity.nextButton.setEnabled(false);
			} else {
				activity.nextButton.setEnabled(true);
			}
		} else if (!TextUtils.isEmpty(activity.payPswEdit.getText().toString().trim())
				&& !TextUtils.isEmpty(activity.payPswConfirmEdit.getText().toString().trim())) {
			activity.finishButton.setEnabled(true);
		} else {
			activity.finishButton.setEnabled(false);
		}
	}
}
