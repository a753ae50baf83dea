/*
 * Lets a user sign in with a name and password, or enter as a visitor, and then opens the main
 * screen. The login button validates the input, hashes the password with SHA-256 and posts it to
 * the login URL, and LoginResponseHandler takes the reply. saveLoginAndEnterMain stores the
 * remember and login flags and opens MainActivity, and showTipDialog shows a one-button message.
 * The visitor entry runs enterAsVisitor whether it is tapped or triggered by a "receiver_service"
 * broadcast. enterAsVisitor checks the network and location before it posts to the tourist home
 * URL.
 */
package com.alveno.cs.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.customview.ClearEditText;
import com.alveno.cs.entity.User;
import com.alveno.cs.homefragment.bean.ServiceStationBean;
import com.alveno.cs.listener.InputLimitListener;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.personal.activity.SetEnvActivity;
import com.alveno.cs.personal.view.PersonalItemView;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DialogUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.PreferenceUtils;

import java.security.NoSuchAlgorithmException;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	private Button loginButton;
	private ClearEditText userNameEdit;
	private ClearEditText passwordEdit;
	private CheckBox rememberCheckBox;
	private TextView forgetPasswordText, registerText, rememberText;
	boolean isRemember = false;
	String userNameHint;

	String loginName = "";
	private String password = "";
	private String registerLabel;

	User currentUser;
	private VisitorReceiver visitorReceiver;
	private TextView visitorText;

	AlertDialog alertDialog;
	LayoutInflater layoutInflater;
	RelativeLayout dialogLayout;
	/**
	 * Stays null unless the "bean" extra is present, and only an explicit false hides the visitor
	 * entry.
	 */
	private Boolean hideVisitor;//false 隐藏游客入口
	PersonalItemView envItem;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		findViews();
		initView();

		// A fresh User is created after the views are set up, and saveLoginAndEnterMain saves this
		// object.
		currentUser = new User();
		// 只能接收固定的广播
		visitorReceiver = new VisitorReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("receiver_service");
		// Paired with unregisterReceiver in onDestroy. The filter admits only the
		// "receiver_service" action.
		registerReceiver(visitorReceiver, filter);

		// Clears the flag that GuideActivity reads, so reaching this screen counts as logged out
		// until a login with remember-me succeeds.
		PreferenceUtils.putBoolean(context, "login", false);

	}

	@Override
	protected final void findViews() {
		loginButton = (Button) findViewById(R.id.btn_login);
		userNameEdit = (ClearEditText) findViewById(R.id.cet_userName);
		userNameEdit.requestFocus();
		passwordEdit = (ClearEditText) findViewById(R.id.cet_psw);
		rememberCheckBox = (CheckBox) findViewById(R.id.cb_rember_user);
		forgetPasswordText = (TextView) findViewById(R.id.tv_forGetPsw);
		registerText = (TextView) findViewById(R.id.tv_register);
		rememberText = (TextView) findViewById(R.id.tv_remember);
		visitorText = (TextView) findViewById(R.id.tv_visitor);
		layoutInflater = LayoutInflater.from(context);
		envItem =(PersonalItemView) findViewById(R.id.piv_set_huanjing);
		// The environment item starts hidden, but its click still opens SetEnvActivity if it is
		// made visible.
		envItem.setVisibility(View.GONE);
		envItem.setOnClickListener(this);
		// One dialog instance is created here and reused by every call to showTipDialog.
		alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCancelable(true);
	}

	@Override
	protected void initView() {
		visitorText.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		rememberCheckBox.setOnCheckedChangeListener(this);

		// 输入框 输入长度设置
		InputLimitListener input_psw = new InputLimitListener(LoginActivity.this, 20, null);
		passwordEdit.setOnCetTextChangedListener(input_psw);

		forgetPasswordText.setOnClickListener(this);
		registerText.setOnClickListener(this);

		rememberText.setOnClickListener(this);

		// 输入框 长度设置 输入长度设置
		InputLimitListener input_userName = new InputLimitListener(LoginActivity.this, 20, null);
		userNameEdit.setOnCetTextChangedListener(input_userName);

		// isRemember starts from the checkbox state in the layout, and later changes come through
		// onCheckedChanged.
		if (rememberCheckBox.isChecked()) {
			isRemember = true;
		}

		registerLabel = registerText.getText().toString();
		
		// When remember-me was saved, the stored login name is filled in and focus moves to the
		// password field.
		if (PreferenceUtils.getBoolean(context, "remember")) {
			loginName = PreferenceUtils.getString(context, "loginName");
			if (!TextUtils.isEmpty(loginName)) {
				userNameEdit.setText(loginName);
				passwordEdit.requestFocus();
			}
		}else {
			userNameEdit.requestFocus();
		}
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		
		// A non-empty userName extra replaces any remembered name in the field.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("userName"))) {
			String username = getIntent().getStringExtra("userName");
			userNameEdit.setText(username);
		}
		if(getIntent().getSerializableExtra("bean") !=null){
			hideVisitor = (Boolean) getIntent().getSerializableExtra("bean");
			if(!hideVisitor){
				visitorText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 显示只有一个确认按钮的提示框
	 */
	void showTipDialog(String message) {
		dialogLayout = (RelativeLayout) layoutInflater.inflate(R.layout.alert_dialog_onebtn, null);
		AlertDialog dialog = alertDialog;
		// alertDialog is declared as AlertDialog, so a non-null dialog is shown through VdsAgent.
		if (!(dialog instanceof AlertDialog)) {
			dialog.show();
		} else {
			VdsAgent.showDialog((AlertDialog) dialog);
		}
		// The layout is set on the window after show, so it replaces the content the dialog builds
		// when it is shown. Each call inflates a new layout.
		alertDialog.getWindow().setContentView(dialogLayout);
		TextView messageText = (TextView) dialogLayout.findViewById(R.id.tv_call_phone);
		TextView confirmText = (TextView) dialogLayout.findViewById(R.id.tv_call);
		messageText.setText(message);
		confirmText.setText("确认");
		((TextView) dialogLayout.findViewById(R.id.tv_call)).setOnClickListener(new LoginDialogDismissListener(this));
	}

	/**
	 * 保存登录状态并进入主页
	 */
	void saveLoginAndEnterMain() {
		// Both flags follow isRemember: checked stores login and remember as true, and unchecked
		// stores both as false.
		if (isRemember) {
			PreferenceUtils.putBoolean(context, "login", true);
			PreferenceUtils.putBoolean(context, "remember", true);
		} else {
			PreferenceUtils.putBoolean(context, "login", false);
			PreferenceUtils.putBoolean(context, "remember", false);
		}
		// Resets the four mode flags on MyApplication before the user is saved and the main screen
		// is opened.
		MyApplication.getInstance().setSalesmanMode(false);
		MyApplication.getInstance().setGhsSalesman(false);
		MyApplication.getInstance().setShowTiCheng(false);
		MyApplication.getInstance().setShowYjGoods(false);
		UserManager.savaUserInfo(currentUser);
		CommonUtils.setAliasAndTags(getApplicationContext(), true);
		MyApplication.getInstance().setIsVisitor(false);
		startActivity(MainActivity.class);
		finishActivity("com.alveno.cs.activity.LoginActivity");
	}

	/** 
	 * 点击事件*/
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		Intent intent = null;
		boolean isNetOn;
		switch (v.getId()) {
		case R.id.btn_login: // 登录
			// Both fields are trimmed, so input made only of spaces fails the empty checks below.
			loginName = userNameEdit.getText().toString().trim();
			password = passwordEdit.getText().toString().trim();
			if (TextUtils.isEmpty(loginName)) {
				displayToast("用户名不能为空!");
				return;
			}
			if (TextUtils.isEmpty(password)) {
				displayToast("密码不能为空!");
				return;
			}
			
			String userName = loginName;
			String pwd = password;
			
			isNetOn = CommonUtils.isNetworkConnected(context);

			if (!isNetOn) {
				displayToast("当前网络不可用，请检查网络");
				return;
			}
				
			String pwdStr = "";
			try {
				// If SHA-256 is unavailable, the stack trace is printed and pwdStr keeps its empty
				// value, which is then sent as the password.
				pwdStr = CommonUtils.getSHA256(pwd);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
			CommonUtils.showDialogForLoading(this, "正在登录...", false);
			
			String loginUrl = AppConstants.loginUrl;

			int code = CommonUtils
					.getAPPVersionCodeFromAPP(getContext());

			RequestParams requestParams = new RequestParams();
			requestParams.put("username", userName);
			requestParams.put("password", pwdStr);
			// UpdateCode carries the app's version code, the same value GuideActivity sends with
			// its token check.
			requestParams.put("UpdateCode", code);

			StringBuilder strb = new StringBuilder("params-->");
			strb.append(requestParams.toString());
			HttpUtils.post2(this, loginUrl, requestParams,
					new LoginResponseHandler(this));

			break;
		case R.id.tv_register: // 注册新用户
			startActivity(RegisterOneActivity.class);
			break;
		case R.id.tv_visitor: // 游客登录
			// The visitor flag is set before the network and location checks, so it stays true
			// even when enterAsVisitor makes no request.
			MyApplication.getInstance().setIsVisitor(true);
			enterAsVisitor();
			break;
		case R.id.piv_set_huanjing://设置运行环境
			intent = new Intent(LoginActivity.this,SetEnvActivity.class);
			startActivity(intent);
			break;
		
		case R.id.tv_remember:
			// Tapping the label flips the checkbox. setChecked also fires onCheckedChanged, which
			// writes the same value to isRemember.
			if (rememberCheckBox.isChecked()) {
				rememberCheckBox.setChecked(false);
				isRemember = false;
			}else {
				rememberCheckBox.setChecked(true);
				isRemember = true;
			}

			break;
		case R.id.tv_forGetPsw:// 忘记密码
			intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
			// The trimmed user name is passed on as the "mobile" extra.
			intent.putExtra("mobile", userNameEdit.getText().toString().trim());
			startActivity(intent);
			break;
		}

	}
	
	/**
	 * 游客登录，点击 游客入口
	 */
	private void enterAsVisitor() {
		boolean isNetOn = CommonUtils.isNetworkConnected(context);
		if (!isNetOn) {
			displayToast("当前网络不可用，请检查网络");
		}else {
			ServiceStationBean locationBean = MyApplication.getInstance().getLocationBean();
			// ParamId 0 together with an empty ParamStr counts as a failed location, and the user
			// is offered a relocate dialog. ParamId 0 with a non-empty city name falls through to
			// the request.
			if(locationBean!=null && locationBean.ParamId==0 && TextUtils.isEmpty(locationBean.ParamStr)){
				DialogUtils.getNormalDialog(LoginActivity.this, "定位失败", "请您检查网络设置后重新定位！", "取消", "重新定位", new LoginLocationDialogListener(this));
			}else{
			RequestParams params = new RequestParams();
			// A null location bean leads to no request and no message.
			if (locationBean !=null) {
				String visitorUrl = AppConstants.touristHomePageUrl;
				String cityName = locationBean.ParamStr;
				
				// ParamStr is sent only when a city name is known, and the handler also receives
				// the bean.
				if (!TextUtils.isEmpty(cityName)) {
					params.put("ParamStr", cityName);
				}
				CommonUtils.showDialogForLoading(this, "正在加载...", false);
				HttpUtils.post(this, visitorUrl, params, new LoginStationResponseHandler(this,locationBean));
			}
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// loginName holds the remembered name or the last login attempt, so a returning user lands
		// on the password field.
		if (!TextUtils.isEmpty(loginName)) {
			userNameEdit.setText(loginName);
			passwordEdit.setFocusable(true);
			passwordEdit.setFocusableInTouchMode(true);
			passwordEdit.requestFocus();
		} else {
			userNameEdit.setFocusable(true);
			userNameEdit.setFocusableInTouchMode(true);
			userNameEdit.requestFocus();
		}

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's current visibility rather than forcing it to show.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	@Instrumented
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		VdsAgent.onCheckedChanged(this, buttonView, isChecked);
		// 是否选中CheckBox
		isRemember = isChecked;
	}

	public class VisitorReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent intent) {
			if (intent != null
					&& intent.getAction().equals("receiver_service")) {
				// Runs the same visitor flow as tapping the visitor entry.
				enterAsVisitor();
			}
		}

	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(visitorReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back calls the application's onTerminate and then falls through to the default
			// handling, which finishes this activity.
			MyApplication.getInstance().onTerminate();
		}
		return super.onKeyDown(keyCode, event);
	}

}
