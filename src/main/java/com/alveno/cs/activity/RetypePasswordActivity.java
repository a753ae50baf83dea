/*
 * Lets a user set a new password, taking userName and a Userid from the launching Intent. One
 * TextWatcher, the activity itself, serves both fields and enables the next button only when
 * DataFormatUtils.isNotNull accepts both trimmed values. Two eye toggles switch each field between
 * masked and plain text on their own. On next, the code checks connectivity, then emptiness,
 * format and match, hashes the password with SHA-256 and posts it with the user id to
 * RetypePasswordHandler.
 */
package com.alveno.cs.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DataFormatUtils;
import com.alveno.cs.util.HttpUtils;

import java.security.NoSuchAlgorithmException;

public class RetypePasswordActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    EditText passwordEdit,confirmPasswordEdit;//密码、确认密码
	private Button nextButton;//下一步按钮
	String userName;

    private ImageView showPasswordIcon,showConfirmPasswordIcon;
    private LinearLayout showPasswordLayout,showConfirmPasswordLayout;

    /**
     * false means masked; each toggle swaps the transformation and icon, then flips its flag.
     */
    private Boolean passwordVisible=false,confirmPasswordVisible=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retypepassword);
		bindViews();
		initView();
	}

	@Override
	protected final void bindViews() {
		passwordEdit = (EditText) findViewById(R.id.et_enterpasswordId);
		confirmPasswordEdit = (EditText) findViewById(R.id.et_surepasswordId);
		nextButton = (Button) findViewById(R.id.btn_next);
		userName = getIntent().getStringExtra("userName");

        showPasswordIcon= (ImageView) findViewById(R.id.iv_showpasswordId);
        showConfirmPasswordIcon= (ImageView) findViewById(R.id.iv_showpassword2Id);

        showPasswordLayout= (LinearLayout) findViewById(R.id.ll_showpasswordId);
        showConfirmPasswordLayout= (LinearLayout) findViewById(R.id.ll_showpassword2Id);

	}

	@Override
	protected void initView() {
		// Focus checks live in separate listener classes that receive this activity.
		passwordEdit.setOnFocusChangeListener(new PasswordFormatFocusListener(this));
		confirmPasswordEdit.setOnFocusChangeListener(new PasswordMatchFocusListener(this));

        showPasswordLayout.setOnClickListener(this);
        showConfirmPasswordLayout.setOnClickListener(this);

		nextButton.setOnClickListener(this);
		passwordEdit.addTextChangedListener(this);
		confirmPasswordEdit.addTextChangedListener(this);
		nextButton.setEnabled(false);

	}

	@Override
	public void back(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		this.removeActivityFromApplication("com.alveno.cs.activity.RetypePasswordActivity");
		super.onDestroy();
	}

	/**
	 * 按钮点击事件
	 */
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.btn_next: // 下一步
			// Connectivity is checked before any field, so an offline tap shows only the network
			// toast.
			if (!CommonUtils.isNetworkConnected(getApplicationContext())) {
				this.displayToast(this.getResources().getString(R.string.notNetworkToast));
				return;
			}

			String firstPassword = passwordEdit.getText().toString().trim();
			String confirmPassword = confirmPasswordEdit.getText().toString().trim();

			if (TextUtils.isEmpty(firstPassword)) {// 判断密码是否为空
				this.displayToast("请输入新密码");
			} else {
				// Allows only 6 to 20 ASCII letters and digits after trimming: "abc12" fails at
				// five characters, "abc123" passes, and "abc 123" fails on the inner space.
				if (!firstPassword.matches("^[0-9A-Za-z]{6,20}$")) { // 判断密码是否符合规范
					this.displayToast("请按规范输入6—20位密码");
				} else {
					if (TextUtils.isEmpty(confirmPassword)) {// 判断确认密码是否为空
						this.displayToast("请确认您的新密码");
					} else {
						if (!confirmPassword.equals(firstPassword)) { // 判断重复密码是否与密码相同
							this.displayToast("您两次输入的密码不一致，请重新输入");
						} else {
							if (firstPassword.equals(confirmPassword)) {
								// A literal b=0 is appended directly to backPwdUrl.
								String url = AppConstants.backPwdUrl + "b=0";
                                String password="";
                                try {
                                    // If SHA-256 is unavailable, password stays the empty string
                                    // and is posted as NewPassword.
                                    password= CommonUtils.getSHA256(firstPassword);
                                } catch (NoSuchAlgorithmException e) {
                                    e.printStackTrace();
                                }
								RequestParams params = new RequestParams();
								// Userid defaults to 0 when the Intent lacks that extra.
								params.put("Userid", getIntent().getIntExtra("Userid", 0));
								params.put("NewPassword", password);
								CommonUtils.showDialogForLoading(this, this.getResources()
										.getString(R.string.dialog_text), false);
								HttpUtils.post2(this, url, params,new RetypePasswordHandler(this));
							}
						}
					}
				}
			}
            break;

        //切换密码明文显示
        case R.id.ll_showpasswordId:
            if(passwordVisible){
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showPasswordIcon.setImageResource(R.drawable.closeeye);
            }else{
                // HideReturnsTransformationMethod shows the text unmasked;
                // PasswordTransformationMethod in the branch above masks it again.
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showPasswordIcon.setImageResource(R.drawable.openeye);
            }
            passwordVisible = !passwordVisible;
            break;
        case R.id.ll_showpassword2Id:
            if(confirmPasswordVisible){
                confirmPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showConfirmPasswordIcon.setImageResource(R.drawable.closeeye);
            }else{
                confirmPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showConfirmPasswordIcon.setImageResource(R.drawable.openeye);
            }
            confirmPasswordVisible=!confirmPasswordVisible;
            break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// s is whichever field changed; past 20 characters only a toast appears and nothing is cut
		// off, so the regex in onClick is what rejects a longer value.
		if (s.toString().length() > 20) {
			displayToast("您最多可输入20个字");
		}
		String firstPassword = passwordEdit.getText().toString().trim();
		String confirmPassword = confirmPasswordEdit.getText().toString().trim();

		// Both fields are re-read on every edit, so clearing either one disables the button again.
		if (DataFormatUtils.isNotNull(firstPassword) && DataFormatUtils.isNotNull(confirmPassword)) {
			nextButton.setEnabled(true);
		} else {
			nextButton.setEnabled(false);
		}
	}
}
