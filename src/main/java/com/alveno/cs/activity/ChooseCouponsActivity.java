/*
 * Lets the user pick one coupon from a list the caller passes in and returns the choice as a
 * result. onCreate reads the "coupones" bundle extra, taking the list under "couponeItems" and the
 * preselected coupon under "bean". It either fills the list through a CouponChooseAdapter or shows
 * the empty layout. The confirm button reads the adapter's chosen item and returns it as extra
 * "bean" with RESULT_OK before finishing. The instructions text opens
 * AppConstants.yuouHuiJianRuleUrl2 in a web activity.
 */
package com.alveno.cs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.adapter.CouponChooseAdapter;
import com.alveno.cs.entity.CouponeItem;
import com.alveno.cs.h5.bean.WebBean;
import com.alveno.cs.homefragment.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择优惠券界面
 * 
 */
public class ChooseCouponsActivity extends BaseActivity implements View.OnClickListener {

    private List<CouponeItem> coupons;// 数据源
    private CouponChooseAdapter couponAdapter;
    private TextView instructionsText;
    private Button sureButton;
    private ListView couponList;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_coupons);
		bindViews();
		initView();
		// The caller must supply this bundle: getBundleExtra returns null when it is missing, and
		// the next line would then throw.
		Bundle bundle = getIntent().getBundleExtra("coupones");
        coupons = (ArrayList<CouponeItem>) bundle.get("couponeItems");
        CouponeItem defaultCoupon = (CouponeItem) bundle.getSerializable("bean");
        // A null list and an empty list both lead to the empty layout. The confirm button is
        // hidden in that case, so onClick never reads couponAdapter while it is still null.
        if (coupons != null && !coupons.isEmpty()) {
        	emptyLayout.setVisibility(View.GONE);
        	couponList.setVisibility(View.VISIBLE);
        	couponAdapter = new CouponChooseAdapter(this, coupons);
            couponAdapter.setDefaultChoose(defaultCoupon);
            couponList.setAdapter(couponAdapter);
            sureButton.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            sureButton.setVisibility(View.GONE);
            couponList.setVisibility(View.GONE);
        }
	    
	}

	@Override
	protected final void bindViews() {
        instructionsText = (TextView)findViewById(R.id.tv_choose_instructions);
        sureButton = (Button)findViewById(R.id.bt_choose_sure);
        couponList = (ListView)findViewById(R.id.lv_couponsId);
        emptyText = (TextView) findViewById(R.id.tv_counpons_nodataId);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_counpons_nodataId);
        // The empty message never changes, so it is set once during binding.
        emptyText.setText(getResources().getString(R.string.notAvailableUnused));
	}
	
	@Override
	protected void initView() {
		instructionsText.setOnClickListener(this);
        sureButton.setOnClickListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
	    switch (v.getId()) {
        case R.id.tv_choose_instructions:
            // 跳转H5
            ActivityNavigator.turnToNormalWebActivity(context, new WebBean("", AppConstants.yuouHuiJianRuleUrl2));
            break;
        case R.id.bt_choose_sure:
            // 返回给上一个界面数据对象优惠券bean
            CouponeItem bean = couponAdapter.getChooseCouponeItem();
            Intent intent = new Intent();
            // Uses the same key, "bean", as the preselected coupon that came in.
            intent.putExtra("bean", bean);
            setResult(RESULT_OK, intent);
            finish();
            break;
        }
	}

	@Override
	public void back(View view) {
		finish();
	}

}
