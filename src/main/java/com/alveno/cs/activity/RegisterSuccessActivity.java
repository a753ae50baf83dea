/*
 * Shows the registration outcome and a service phone number, choosing the texts by the result
 * extra. A missing result counts as 1, which shows the success texts; 6 shows the no-service
 * texts; any other value leaves the layout's own text. A missing or empty tel extra falls back to
 * the serviceTel string. Back closes RegisterOneActivity by name, opens the login screen and
 * finishes this one.
 */
package com.alveno.cs.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alveno.cs.R;

/**
 * 注册成功页面
 * 
 * 
 */
public class RegisterSuccessActivity extends BaseActivity {
	private Button backToLoginButton;
	private TextView serviceCallText;

	private TextView successTextOne;

	private TextView successTextTwo;

	private TextView successTextThree;
	String tel = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_success);
		initData();
		initView();
	}

	@Override
	protected final void initData() {
		backToLoginButton = (Button) findViewById(R.id.bt_backToLogin);
		serviceCallText = (TextView) findViewById(R.id.tv_registersuccess_call);
		successTextOne = (TextView) findViewById(R.id.tv_register_success_one);
		successTextTwo = (TextView) findViewById(R.id.tv_register_success_two);
		successTextThree = (TextView) findViewById(R.id.tv_register_success_three);
		int result = getIntent().getIntExtra("result", 1);
		tel = getIntent().getStringExtra("tel");
		if(TextUtils.isEmpty(tel)){
			tel = getResources().getString(R.string.serviceTel);
		}
		serviceCallText.setText(tel);
		if (result == 1) {
			successTextOne.setText(getResources().getString(R.string.register_success_text1));
			successTextTwo.setText(getResources().getString(R.string.register_success_text2));
			successTextThree.setText(getResources().getString(R.string.register_success_text3));
		}
		if (result == 6) {
			successTextOne.setText(getResources().getString(R.string.register_success_noservice1));
			successTextTwo.setText(getResources().getString(R.string.register_success_noservice2));
			successTextThree.setText(getResources().getString(R.string.register_success_noservice3));
		}

	}

	@Override
	protected void initView() {
		// Click handling is in two listener classes, each given this activity.
		backToLoginButton.setOnClickListener(new GoToLoginClickListener(this));
		serviceCallText.setOnClickListener(new CallServiceClickListener(this));

	}
	
	
	@Override
	public void back(View v) {
		// Ends RegisterOneActivity by class name before the login screen starts.
		finishActivity("com.alveno.cs.activity.RegisterOneActivity");
		startActivity(LoginActivity.class);
		finish();
	}

	@Override
	protected void onDestroy() {
		removeActivityFromApplication("com.alveno.cs.activity.RegisterSuccessActivity");
		super.onDestroy();
	}

}
