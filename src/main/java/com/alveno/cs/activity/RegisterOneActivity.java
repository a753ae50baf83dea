/*
 * Collects a phone number, an SMS code and a password typed twice for registration. Each field is
 * checked when it loses focus, and all of them are checked again when the next button is pressed.
 * The send-code button checks the phone number, starts a 60-second SendCodeTimer and requests a
 * code. The next button runs its checks in a fixed order and then requests code verification with
 * userId 0. Every message goes through displayToast, and the first failed check ends the click.
 * One RegisterOneInputWatcher watches all four fields, and each password visibility toggle flips
 * its own flag.
 */
package com.alveno.cs.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.customview.MaxLengthTextWatcher;
import com.alveno.cs.listener.ButtonStateWatcher;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;

/**
 * 注册第一步，获取验证码
 *
 */
public class RegisterOneActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    EditText usernameEdit;
    EditText codeEdit;
    EditText passwordEdit;
    EditText passwordAgainEdit;

    private Button sendCodeButton;
    Button nextButton;
    private SendCodeTimer timer;

    /**
     * These start as empty strings, so the length checks never meet null; all of them are read
     * again from the fields before use.
     */
    String username = "", password = "", authCode, verifyResult;
    private String code = "", passwordAgain = "";
    private String provinceName = "", cityName = "", districtName = "", address = "";
    private String provinceCode = "11", cityCode = "1101", districtCode = "110101";

    /**
     * true means the field now shows plain text; each toggle flips it.
     */
    private Boolean passwordVisible = false;
    private Boolean password2Visible = false;
    private RelativeLayout showPasswordLayout;
    private ImageView showPasswordIcon;
    private RelativeLayout showPassword2Layout;
    private ImageView showPassword2Icon;

    // 输入框输入监测
    ButtonStateWatcher textWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(R.layout.activity_registerone);
        initData();
        initView();

    }

    @Override
    protected final void initData() {
        usernameEdit = (EditText) findViewById(R.id.et_register_username);
        codeEdit = (EditText) findViewById(R.id.et_register_code);
        passwordEdit = (EditText) findViewById(R.id.et_register_password);
        passwordAgainEdit = (EditText) findViewById(R.id.et_register_password_again);

        sendCodeButton = (Button) findViewById(R.id.btn_sendcode);
        nextButton = (Button) findViewById(R.id.btn_register_next);
        showPasswordLayout = (RelativeLayout) findViewById(R.id.rl_showpasswordId);
        showPasswordIcon = (ImageView) findViewById(R.id.iv_showpasswordId);
        showPassword2Layout = (RelativeLayout) findViewById(R.id.rl_showpassword2Id);
        showPassword2Icon = (ImageView) findViewById(R.id.iv_showpassword2Id);
    }

    @Override
    protected void initView() {
        usernameEdit.setOnFocusChangeListener(this);
        codeEdit.setOnFocusChangeListener(this);
        passwordEdit.setOnFocusChangeListener(this);
        passwordAgainEdit.setOnFocusChangeListener(this);
        // Snapshot of the fields at setup; onClick and onFocusChange read them again, so these
        // values are only a starting point.
        username = usernameEdit.getText().toString().trim();
        code = codeEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        passwordAgain = passwordAgainEdit.getText().toString().trim();

        sendCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        showPasswordLayout.setOnClickListener(this);
        showPassword2Layout.setOnClickListener(this);
        // The limit of 20 matches the upper bound of the password rule in onClick.
        passwordEdit.addTextChangedListener(new MaxLengthTextWatcher(
                RegisterOneActivity.this, 20, passwordEdit));
        passwordAgainEdit.addTextChangedListener(new MaxLengthTextWatcher(
                RegisterOneActivity.this, 20, passwordAgainEdit));

        // 设置按钮输入监测
        textWatcher = new RegisterOneInputWatcher(this);
        usernameEdit.addTextChangedListener(textWatcher);
        codeEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);
        passwordAgainEdit.addTextChangedListener(textWatcher);
        nextButton.setEnabled(false);

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {

            case R.id.rl_showpasswordId:
                if (passwordVisible) {// 之前是可视
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showPasswordIcon.setBackgroundResource(R.drawable.closeeye);
                } else {// 不可视
                    // HideReturnsTransformationMethod shows the characters as typed, while
                    // PasswordTransformationMethod masks them.
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showPasswordIcon.setBackgroundResource(R.drawable.openeye);
                }
                passwordVisible = !passwordVisible; // 点击后状态取反
                break;
            case R.id.rl_showpassword2Id:
                if (password2Visible) {// 之前是可视
                    passwordAgainEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showPassword2Icon.setBackgroundResource(R.drawable.closeeye);
                } else {// 不可视
                    passwordAgainEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showPassword2Icon.setBackgroundResource(R.drawable.openeye);
                }
                password2Visible = !password2Visible; // 点击后状态取反
                break;

            /**
             * 手机号码格式正确且网络通畅时发送验证码；若手机号码为空
             * toast输出：请输入您的手机号码 若手机号码格式有误 toast输出：您的手机号码有误
             */
            case R.id.btn_sendcode:
                // 检查手机网络是否连接
                boolean isNetworkConnected = CommonUtils.isNetworkConnected(getApplicationContext());
                // With no connection the click ends here with a toast and no timer starts.
                if (!isNetworkConnected) {
                    displayToast(getResources().getString(R.string.notNetworkToast));
                    return;
                }
                username = usernameEdit.getText().toString().trim();
                if (username.length() == 0) {
                    displayToast("请输入您的手机号码");
                    break;
                }

                // 如果手机号不正确
                if (!(username.matches("^((13[0-9])|(15[0-9])|(18[0-9])|(14[0-9])|(17[0-9]))\\d{8}$"))) {
                    displayToast("您的手机号码有误");
                    break;
                }
                // 启动发送验证码倒计时
                timer = new SendCodeTimer(60 * 1000, 1 * 1000);
                timer.start();
                // 获取验证码
                HttpUtils.get(AppConstants.validateCodeUrl + "?mobile=" + username,
                        new RegisterOneResponseHandler(this));
                break;

            case R.id.btn_register_next:// 下一步
                // Check order: network, phone present, phone format, code present, password
                // present, password format, confirmation present, match, weak list. The first
                // failure shows its toast and ends the click, whether through return or break.
                boolean isNetworkConnected2 = CommonUtils.isNetworkConnected(getApplicationContext());
                if (!isNetworkConnected2) {
                    displayToast(getResources().getString(R.string.notNetworkToast));
                    return;
                }
                // Read again at click time, so edits made since the last focus change are checked.
                username = usernameEdit.getText().toString().trim();
                code = codeEdit.getText().toString().trim();
                password = passwordEdit.getText().toString().trim();
                passwordAgain = passwordAgainEdit.getText().toString().trim();
                if (username.length() == 0) {
                    displayToast("请输入您的手机号码");
                    break;
                }

                // 如果手机号不正确检测
                if (!(username
                        .matches("^((13[0-9])|(15[0-9])|(18[0-9])|(14[0-9])|(17[0-9]))\\d{8}$"))) {
                    displayToast("您的手机号码有误");
                    break;
                }

                // 验证码有没有输入
                if (code.length() == 0) {
                    displayToast("请输入手机验证码");
                    break;
                }

                if (TextUtils.isEmpty(password)) {
                    displayToast("请输入登录密码");
                    break;
                }
                // 是否符合要求
                if (!password.matches("^[0-9A-Za-z]{6,20}$")) {
                    displayToast("请按规范输入6—20位密码");
                    break;
                }

                if (passwordAgain.length() == 0) {
                    displayToast("请确认登录密码");
                    break;
                }

                if (passwordAgain.length() != 0) {
                    // Both values are trimmed, so spaces at the ends do not cause a mismatch.
                    if (!passwordAgain.equals(password)) {
                        displayToast("您两次输入的密码不一致，请重新输入");
                        break;
                    }
                }
                // The list is one string and the test is a substring match on the lowercased
                // password, so listed passwords, case variants such as ABC123, and parts of
                // entries such as 1234567 (inside 12345678) are all refused. The first test keeps
                // a password containing the separator from matching across two entries.
                if (!password.contains("、")
                        && ("000000、111111、11111111、112233、123123、123321、123456、12345678"
                            + "、654321、666666、888888、abcdef、abcabc、abc123、a1b2c3、aaa111、123qwe、qwerty、qweasd、"
                            + "admin、password、p@ssword、passed、iloveyou、5201314").contains(password.toLowerCase())) {
                    displayToast("输入的密码过于简单，请重新输入");
                    break;
                }
                // 校验验证码
                HttpUtils.get(AppConstants.verificationCodeUrl + "mobile="
                                + username + "&code=" + code + "&userId=0",
                        new RegisterStepTwoHandler(this));
                break;

            case R.id.et_register_address: // 选择地址
                // Uses request code 1.
                startActivityForResult(SelectProviceActivity.class, null, 1);
                break;

            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasfocus) {
        // Only three fields have cases; codeEdit also reports focus here but falls to default with
        // no check.
        switch (view.getId()) {

            case R.id.et_register_username:
                username = usernameEdit.getText().toString().trim();
                // Values are read when focus is gained or lost, but messages appear only when it
                // is lost.
                if (hasfocus == false) {// 失去焦点
                    if (username.length() == 0) {
                        displayToast("请输入您的手机号码");
                    }
                    // A non-empty number is checked against the same pattern that onClick uses.
                    if (username.length() != 0) {
                        if (!(username.matches("^((13[0-9])|(15[0-9])|(18[0-9])|(14[0-9])|(17[0-9]))\\d{8}$"))) {
                            displayToast("您的手机号码有误");
                        }
                    }
                }
                break;
            case R.id.et_register_password:
                password = passwordEdit.getText().toString().trim();
                if (hasfocus == false) {// 失去焦点
                    if (password.length() == 0) {
                        displayToast("请输入登录密码");
                    } else if (!password.matches("^[0-9A-Za-z]{6,20}$")) {
                        displayToast("请按规范输入6—20位密码");
                    }
                }
                break;
            case R.id.et_register_password_again:
                // password is read again so the comparison uses the current first field.
                password = passwordEdit.getText().toString().trim();
                passwordAgain = passwordAgainEdit.getText().toString().trim();
                if (hasfocus == false) {// 失去焦点
                    if (passwordAgain.length() == 0) {
                        displayToast("请确认登录密码");
                    }

                    if (passwordAgain.length() != 0) {
                        if (!passwordAgain.equals(password)) {
                            displayToast("您两次输入的密码不一致，请重新输入");
                        }
                    }
                }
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
        // timer is null if no send passed its checks.
        if (timer != null) {
            timer.cancel();
        }
        removeActivityFromApplication("com.alveno.cs.activity.RegisterOneActivity");
        super.onDestroy();
    }

    final class SendCodeTimer extends CountDownTimer {

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            // Each tick greys and locks the send button until onFinish.
            sendCodeButton.setTextColor(Color.parseColor("#666666"));
            sendCodeButton.setClickable(false);
            // Whole seconds, rounded down: 45800 ms shows 45S.
            sendCodeButton.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public final void onFinish() {
            // Unlocks the button with red text and the normal background so another code can be
            // requested.
            sendCodeButton.setText("重新发送");
            sendCodeButton.setClickable(true);
            sendCodeButton.setBackgroundResource(R.drawable.bg_press_normal_white);
            sendCodeButton.setTextColor(Color.parseColor("#fc4b4e"));
        }
    }
}
