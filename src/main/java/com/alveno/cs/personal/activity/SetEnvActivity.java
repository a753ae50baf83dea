/*
 * Lets the user switch the server addresses the app keeps in preferences, choosing among five
 * preset sets. initView reads three of the stored hosts and falls back to the prod values when
 * they are empty. It then labels the current environment from the java host alone. Each button
 * writes all four keys (sp_host, sp_java_host, sp_h5Host, sp_image) and sets the label text
 * directly, without reading the preferences back.
 */
package com.alveno.cs.personal.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.R;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.util.PreferenceUtils;

public class SetEnvActivity extends BaseActivity implements View.OnClickListener {

    String envName = "";
    TextView envText;
    String apiHost;
    String h5Host;
    String javaHost;
    /**
     * Prod set. The cn and com buttons also reuse its API, H5 and image hosts.
     */
    String prodHost = "http://m.shopdev.example/v1_7/api/";
    String prodJavaHost = "http://javaappapi.cloudtest.example/services/";
    String prodH5Host = "http://m.shopdev.example/";
    String prodImageHost = "http://img.shopdev.example/";


    /**
     * Test set, labelled 线上测试环境 both on click and when detected in initView.
     */
    String testHost = "http://testms.shopapp.example/v1_7/api/";
    String testJavaHost = "http://jappapi.shopapp.example/20160905/services/";
    String testH5Host = "http://testms.shopapp.example/";
    String testImageHost = "http://img.shopapp.example/";

    /**
     * Release set, labelled 线上正式环境.
     */
    String releaseHost = "https://ms.shopapp.example/v1_7/api/";
    String releaseJavaHost = "https://jappapi.shopapp.example/20160905/services/";
    String releaseH5Host = "http://m.shopapp.example/";
    String releaseImageHost = "http://img.shopapp.example/";
    /**
     * cnJavaHost holds the same text as prodJavaHost, while comJavaHost is the only java host
     * unique to its button.
     */
    private String cnJavaHost="http://javaappapi.cloudtest.example/services/";;
    private String comJavaHost ="http://javaappapi.cloudtest-com.example/services/";;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_env);
        bindViews();
        initView();
    }

    @Override
    protected final void bindViews() {
        findViewById(R.id.button).setOnClickListener(this);
        findViewById(R.id.button2).setOnClickListener(this);
        findViewById(R.id.button3).setOnClickListener(this);
        findViewById(R.id.button_cn).setOnClickListener(this);
        findViewById(R.id.button_com).setOnClickListener(this);
        envText = (TextView) findViewById(R.id.textView2);
    }

    @Override
    protected void initView() {
        // The image host is not read here, and among the values read only javaHost decides the
        // label.
        apiHost = PreferenceUtils.getString(getApplicationContext(), "sp_host");
        javaHost = PreferenceUtils.getString(getApplicationContext(), "sp_java_host");
        h5Host = PreferenceUtils.getString(getApplicationContext(), "sp_h5Host");

        // Empty stored values fall back to the prod set, so a first launch behaves as if prod had
        // been chosen.
        if (TextUtils.isEmpty(apiHost)) {
            apiHost = prodHost;
        }
        if (TextUtils.isEmpty(javaHost)) {
            javaHost = prodJavaHost;
        }
        // The checks run in order and the first match wins. A stored or defaulted prod java host
        // equals cnJavaHost, so it gets the cn label. The final else is reached only by a host
        // that matches none of the presets.
        if (javaHost.equals(testJavaHost)) {
            envName = "线上测试环境";
        } else if (javaHost.equals(releaseJavaHost)) {
            envName = "线上正式环境";
        }else if (javaHost.equals(cnJavaHost))
        {
            envName = "测试cloudtest.example";
        }else if (javaHost.equals(comJavaHost))
        {
            envName = "测试cloudtest-com.example";
        }
        else {
            envName = "测试环境";
        }
        envText.setText(envName);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.button:
                PreferenceUtils.putString(getApplicationContext(), "sp_host", prodHost);
                PreferenceUtils.putString(getApplicationContext(), "sp_java_host", prodJavaHost);
                PreferenceUtils.putString(getApplicationContext(), "sp_h5Host", prodH5Host);
                PreferenceUtils.putString(getApplicationContext(), "sp_image", prodImageHost);
                // The label is set straight away, but on the next open initView names these same
                // stored values with the cn label, as traced above.
                envText.setText("测试环境");
                break;
            case R.id.button2:
                PreferenceUtils.putString(getApplicationContext(), "sp_host", testHost);
                PreferenceUtils.putString(getApplicationContext(), "sp_java_host", testJavaHost);
                PreferenceUtils.putString(getApplicationContext(), "sp_h5Host", testH5Host);
                PreferenceUtils.putString(getApplicationContext(), "sp_image", testImageHost);
                envText.setText("线上测试环境");
                break;
            case R.id.button3:
                PreferenceUtils.putString(getApplicationContext(), "sp_host", releaseHost);
                PreferenceUtils.putString(getApplicationContext(), "sp_java_host", releaseJavaHost);
                PreferenceUtils.putString(getApplicationContext(), "sp_h5Host", releaseH5Host);
                PreferenceUtils.putString(getApplicationContext(), "sp_image", releaseImageHost);
                envText.setText("线上正式环境");
                break;
            case R.id.button_cn:
                // Writes the same four values as the prod button, because cnJavaHost equals
                // prodJavaHost; only the shown label differs.
                PreferenceUtils.putString(getApplicationContext(), "sp_host", prodHost);
                PreferenceUtils.putString(getApplicationContext(), "sp_java_host", cnJavaHost);
                PreferenceUtils.putString(getApplicationContext(), "sp_h5Host", prodH5Host);
                PreferenceUtils.putString(getApplicationContext(), "sp_image", prodImageHost);
                envText.setText("测试cloudtest.example");
                break;
            case R.id.button_com:
                PreferenceUtils.putString(getApplicationContext(), "sp_host", prodHost);
                // Differs from the prod set only in the java host.
                PreferenceUtils.putString(getApplicationContext(), "sp_java_host", comJavaHost);
                PreferenceUtils.putString(getApplicationContext(), "sp_h5Host", prodH5Host);
                PreferenceUtils.putString(getApplicationContext(), "sp_image", prodImageHost);
                envText.setText("测试cloudtest-com.example");
                break;
        }
    }
}
