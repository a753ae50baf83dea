/*
 * Shows a confirmation screen after a password reset; the back key opens LoginActivity and closes
 * this page, and the button is handled by ReturnToLoginClickListener.
 */
package com.alveno.cs.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import com.alveno.cs.R;

/**
 * 成功找回密码提示页面
 */
public class RetrievePwSuccessActivity extends BaseActivity {

    private Button returnLoginButton;//返回登录按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_pw_success);
        bindViews();
        initView();
    }

    @Override
    protected final void bindViews() {
        returnLoginButton = (Button) findViewById(R.id.bt_return_login);

    }

    @Override
    protected void initView() {
        returnLoginButton.setOnClickListener(new ReturnToLoginClickListener(this));
    }

    /**
     * 捕捉点击返回键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a held back key navigates, since repeats have a count above
        // zero; the event is still passed to the superclass after finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            startActivity(LoginActivity.class);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        this.removeActivityFromApplication("com.alveno.cs.activity.RetrievePwSuccessActivity");
        super.onDestroy();
    }
}
