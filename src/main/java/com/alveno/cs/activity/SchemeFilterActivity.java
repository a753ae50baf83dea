/*
 * Opens SplashActivity and closes itself whenever it is launched with a data Uri, whatever its
 * scheme, host or key parameter; onCreate sets no layout and does not call bindViews.
 */
package com.alveno.cs.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alveno.cs.homefragment.util.ActivityNavigator;

public class SchemeFilterActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected final void bindViews() {
    }

    @Override
    protected void initView() {
        Intent intent=getIntent();
        // With no Intent or no data Uri, nothing navigates and finish is not called.
        if (intent!=null){
            Uri uri=intent.getData();
            if (uri!=null){
                String scheme=uri.getScheme();//scheme类似于_URL://
                String host=uri.getHost();//localhost :8080
                String query=uri.getQueryParameter("key");

                //直接跳转到启动页
                ActivityNavigator.turnToActivity(context, SplashActivity.class, 1);
                finish();
            }
        }

    }
}
