/*
 * Shows the service-stars screen from a fixed layout and title, and logs a view event on each
 * resume.
 */
package com.alveno.cs.springactivity.activity;

import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.R;
import com.alveno.cs.activity.BaseActivity;

public class ServiceStarsActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_stars);
        setTitle("服务之星");
        // Only initView, which is empty, is called here; initViews is not called, and it would
        // only set the same title again.
        initView();
    }

    @Override
    protected final void initViews() {
        setTitle("服务之星");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(ServiceStarsActivity.this, "springServiceStarsUI");
    }
}
