/*
 * Shows the screen for changing the bound phone number by hosting one BindPhoneFirstFragment in
 * the fl_mainLayoutId container. onCreate reads the user's phone and the service number from the
 * launching intent. initView then copies both into the fragment's arguments under the same keys
 * and swaps the fragment in, so loadExtras must run before initView. The back handler reuses that
 * same fragment instance rather than creating a new one.
 */
package com.alveno.cs.personal.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.R;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.activity.ModifyLoginPasswordActivity;
import com.alveno.cs.personal.fragment.BindPhoneFirstFragment;

/**
 * 修改绑定手机
 */
public class ModifyBindPhoneActivity extends BaseActivity implements View.OnClickListener {
    String userPhone;//电话号码
    String serviceTel;
    BindPhoneFirstFragment bindPhoneFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifybindphone);
        loadExtras();
        initView();
    }

    @Override
    protected final void loadExtras() {
        findViewById(R.id.fl_mainLayoutId);
         // Either extra is null if the caller leaves it out, and that null is copied unchanged
         // into the fragment's bundle.
         userPhone = getIntent().getStringExtra("user_phone");
        serviceTel = getIntent().getStringExtra("ServiceTel");
        setTitle(getResources().getString(R.string.setting_bindingphone));
    }

    @Override
    protected void initView() {
        bindPhoneFragment = new BindPhoneFirstFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_phone", userPhone);
        bundle.putString("ServiceTel", serviceTel);
        bindPhoneFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_mainLayoutId, bindPhoneFragment).commit();
    }
    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.rl_settings_loginPawd:
                startActivity(ModifyLoginPasswordActivity.class);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // The class is identified by its fully qualified name as a string literal, so moving or
        // renaming the class means updating this text too.
        removeActivityFromApplication("com.alveno.cs.personal.activity.ModifyBindPhoneActivity");
        super.onDestroy();
    }

    @Override
    public void back(View v) {
        // When the first fragment is resumed, back closes the activity; otherwise the same
        // fragment instance is put back into the container instead of finishing.
        if(bindPhoneFragment.isResumed()){
            finish();
        }else{
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_mainLayoutId, bindPhoneFragment).commit();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


}
