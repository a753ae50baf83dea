/*
 * Screen shown after a password change; both back and the success button lead to the login screen.
 * returnToLogin closes the forgot-password and login activities by name, starts a new login screen
 * carrying the userName extra this screen received, and finishes.
 */
package com.alveno.cs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alveno.cs.R;

/**
 * 修改密码成功的页面
 * 返回时跳转到登录页面
 *
 */
public class ModifySuccessActivity extends BaseActivity {

	private Button successButton;
	private String userName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifysuccess);
		// Read before the widgets are set up so the name is ready whenever returnToLogin runs.
		userName = getIntent().getStringExtra("userName");
		initWidgets();
		initView();
	}

	@Override
	protected final void initWidgets() {
		successButton = (Button) findViewById(R.id.btn_msnext);
		successButton.setOnClickListener(new ModifySuccessClickListener(this));
	}

	@Override
	protected void initView() {
		
	}

	@Override
	public void back(View v) {
		returnToLogin();
	}

	final void returnToLogin(){
		// activity栈结构 完成前2个activity
		finishActivity("com.alveno.cs.activity.ForgotPasswordActivity");
		finishActivity("com.alveno.cs.activity.LoginActivity");
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("userName", userName);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Class name given as a string literal; it must be kept in step with the class name.
		removeActivityFromApplication("com.alveno.cs.activity.ModifySuccessActivity");
		super.onDestroy();
	}
}
