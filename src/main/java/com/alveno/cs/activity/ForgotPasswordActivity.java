/*
 * First step of password recovery: a phone number field is prefilled from the "mobile" intent
 * extra, and the next button is enabled only while the trimmed field is non-empty. bindViews must
 * run before initView, because the prefill happens before the text watcher is attached.
 * ForgotPasswordTextWatcher and ForgotPasswordClickListener, each given this activity, handle
 * later edits and the next step.
 */
package com.alveno.cs.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alveno.cs.R;
import com.alveno.cs.util.DataFormatUtils;

public class ForgotPasswordActivity extends BaseActivity
{

    EditText mobileEdit;
    Button nextButton;

    String phoneNumber;

    String mobile;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);
        bindViews();
        initView();
    }

    @Override
    protected final void bindViews()
    {
        mobileEdit = (EditText) findViewById(R.id.et_forgetpsw);
        mobile = getIntent().getStringExtra("mobile");
        mobileEdit.setText(mobile);
        if (!TextUtils.isEmpty(mobile))
        {
            // Puts the cursor after the prefilled number; skipped when the extra is null or empty,
            // since length() on null would throw.
            mobileEdit.setSelection(mobile.length());
        }
        nextButton = (Button) findViewById(R.id.btn_next);
    }

    @Override
    protected void initView()
    {
        mobileEdit.addTextChangedListener(new ForgotPasswordTextWatcher(this));
        // The initial button state is set by hand because the watcher was attached after setText
        // and so never saw the prefilled value.
        if (DataFormatUtils.isNotNull(mobileEdit.getText().toString().trim()))
        {
            nextButton.setEnabled(true);
        }
        else
        {
            nextButton.setEnabled(false);
        }
        nextButton.setOnClickListener(new ForgotPasswordClickListener(this));
    }

    @Override
    public void back(View view)
    {
        finish();
    }

    @Override
    protected void onDestroy()
    {
        removeActivityFromApplication("com.alveno.cs.activity.ForgotPasswordActivity");
        super.onDestroy();
    }
}
