/*
 * Shows a masked phone number, sends an SMS verification code on entry and on each resend, and
 * submits the typed code for checking. onCreate reads the intent extras and looks up views in
 * initData, wires the click listeners, then presses the send button once so a code is requested
 * and the 60-second countdown starts at once. ResendCodeTimer locks the send button while it
 * counts and restores it when done, and onDestroy cancels it. Both network requests use the phone
 * extra and userId, and their results go to separate handler classes that are given this activity.
 */
package com.alveno.cs.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DataFormatUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ToastUtils;

public class PhoneCodeActivity extends BaseActivity implements
		View.OnClickListener {

    private TextView maskedPhoneText;
	private TextView serviceTelText;
	EditText codeEdit;
	Button nextButton;

	private Button sendCodeButton;
	private ResendCodeTimer timer;


    /**
     * Prefix of the help line; its length marks where the service number starts in the text built
     * in initData.
     */
    public String tipText = "如果您在3分钟内没有收到验证码，可重新获取，您也可以拨打";
	String userName;

	private String mobile;
	private String phone;
	int userId;
	private String code;
	/**
	 * Must hold a value before the next step sends a verification request; the check in onClick
	 * stops the step otherwise.
	 */
	String authCode;//手机验证码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phonecode);
		initData();
		initView();
        serviceTelText.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		//启动定时器
		sendCodeButton.performClick();
		codeEdit.addTextChangedListener(new PhoneCodeTextWatcher(this));
		nextButton.setEnabled(false);
	}


	@Override
	protected final void initData() {
		mobile = getIntent().getStringExtra("mobile");
		phone = getIntent().getStringExtra("phone");
		// userId is 0 when the extra is absent.
		userId = getIntent().getIntExtra("userid", 0);
		userName = getIntent().getStringExtra("userName");
		maskedPhoneText = (TextView)findViewById(R.id.tv_phonecode_phoneId);
		// phone must be in the intent, since length() is called on it directly. An 11-character
		// number keeps its first three and last four characters, so 13900001111 becomes
		// 139****1111; any other length is shown as is.
		if (phone.length()==11){
			String name = phone.substring(0, 3)  + "****" + phone.substring(7, 11);
			maskedPhoneText.setText("用户名        " + name);
		}
		else{
			maskedPhoneText.setText("用户名        " + phone);
		}


		serviceTelText = (TextView)findViewById(R.id.tv_servicephoneId);
		sendCodeButton = (Button) findViewById(R.id.btn_sendcodeId);
		nextButton = (Button) findViewById(R.id.btn_next);
		codeEdit = (EditText) findViewById(R.id.et_phonecode_codeId);

		String showText = tipText + mobile + "，通过人工客服找回密码";
        serviceTelText.setText(showText);
        // The span covers exactly the mobile characters: with tipText of length n and mobile of
        // length m, the range is n to n + m in showText.
        DataFormatUtils.setSpannableText(serviceTelText, tipText.length(), tipText.length() + mobile.length(), showText);
	}

	@Override
	protected void initView() {
		
	}

	@Override
    @Instrumented
	public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.tv_servicephoneId:// 客服电话
                // Dials the same mobile extra that is embedded in the help text.
                CommonUtils.showCallDialog(this, mobile);
                break;

            case R.id.btn_sendcodeId:// 发送验证码（重新发送）
                boolean isNetworkConnected = CommonUtils.isNetworkConnected(getApplicationContext());
                if (!isNetworkConnected) {
                    displayToast(getResources().getString(R.string.notNetworkToast));
                    return;
                }
                //重新获取验证码，启动定时器
                timer  = new ResendCodeTimer(60 *1000, 1 * 1000);
                timer.start();
                //请求获取验证码
                HttpUtils.get(AppConstants.getSmsUrl + "Userid=" + userId +"&mobile=" + phone,
                        new SendVerifyCodeResponseHandler(this));
                break;
            case R.id.btn_next:// 下一步（验证验证码）
                boolean isNetworkConnected2 = CommonUtils.isNetworkConnected(getApplicationContext());
                if (!isNetworkConnected2) {
                    displayToast(getResources().getString(R.string.notNetworkToast));
                    return;
                }
                // Trimmed, so a code of only spaces counts as empty in the check below.
                code = codeEdit.getText().toString().trim();
                // Checks run in order: network, authCode present, code typed; each failing step
                // shows one toast and returns without a request.
                if (TextUtils.isEmpty(authCode)) {
                    ToastUtils.showToast(this, "请先获取您的验证码", Toast.LENGTH_SHORT);
                    return;
                 }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(this, "请输入手机验证码", Toast.LENGTH_SHORT);
                    return;
                }

                // The verification request sends the phone extra, the typed code and userId.
                HttpUtils.get(AppConstants.verificationCodeUrl + "mobile="
                                + phone + "&code=" + code + "&userId=" + userId,
                        new VerifyCodeResponseHandler(this));
                break;

            default:
                break;
        }
	}

    @Override
    public void back(View v) {
        finish();
    }

    @Override
	protected void onDestroy() {
		// timer is null if no send got past the network check, for example on a first send with no
		// connection.
		if (timer != null) {
			timer.cancel();
		}
		removeActivityFromApplication("com.alveno.cs.activity.PhoneCodeActivity");
		super.onDestroy();
	}

	final class ResendCodeTimer extends CountDownTimer {

		public ResendCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public final void onTick(long millisUntilFinished) {
			// Each tick greys the text and makes the button unclickable, so resend is blocked
			// until onFinish.
			sendCodeButton.setTextColor(Color.parseColor("#666666"));
			sendCodeButton.setClickable(false);
			// Whole seconds left, rounded down: 59400 ms gives 59 followed by the seconds string.
			sendCodeButton.setText(millisUntilFinished / 1000 + getResources().getString(R.string.seconds));
		}

		@Override
		public final void onFinish() {
			// Makes the button clickable again with red text and the normal background, so another
			// code can be requested.
			sendCodeButton.setText(getResources().getString(R.string.reget_auth_code));
			sendCodeButton.setClickable(true);
			sendCodeButton.setBackgroundResource(R.drawable.bg_press_normal_white);
			sendCodeButton.setTextColor(Color.parseColor("#fc4b4e"));
		}
	}

}
