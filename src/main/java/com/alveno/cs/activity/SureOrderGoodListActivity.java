/*
 * Lists the goods of an order being confirmed, grouped in an expandable list, and returns that
 * same list to the caller as the activity result. initData reads the list and a date from the
 * intent extras, derives delivery options from the date, and expands every group. setdata puts the
 * list back under "orderConfirmExtendItems" with RESULT_OK. It runs on the confirm button, on
 * every key press, and on the back view.
 */
package com.alveno.cs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.R;
import com.alveno.cs.adapter.SureOrderAdapter;
import com.alveno.cs.entity.CartShopGoodsInfo;
import com.alveno.cs.util.DataFormatUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SureOrderGoodListActivity extends BaseActivity implements
		View.OnClickListener {

	private ExpandableListView expandList;
	private SureOrderAdapter adapter;
	List<CartShopGoodsInfo> goodsList;
	/**
	 * Replaced in initData by the options DataFormatUtils derives from the date extra.
	 */
	public List<String> deliveryList = new ArrayList<String>();
	public String date;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sureorderlist);
		// context is not declared in this class, so this assigns a field inherited from
		// BaseActivity.
		context=this;
		initData();
	}

	@Override
	protected void initData() {
		setTitle("商品清单");
		expandList = (ExpandableListView) findViewById(R.id.elv_sureorderId);
		findViewById(R.id.btn_sure).setOnClickListener(this);
		// The intent must carry extras that include this list. The cast is unchecked and assumes
		// the list holds CartShopGoodsInfo items.
		goodsList=(List<CartShopGoodsInfo>) getIntent().getExtras().getSerializable("orderConfirmExtendItems");
		date=getIntent().getExtras().getString("date");
		deliveryList=DataFormatUtils.getDelivery(date);
		adapter = new SureOrderAdapter(this,goodsList);
		adapter.setDeliveryList(deliveryList);
		expandList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// There is one group per list entry, so expanding indexes 0 to size-1 opens every group.
		// For example, three entries expand groups 0, 1 and 2.
		int groupCount = goodsList.size();
		for (int i = 0; i < groupCount; i++) {
			expandList.expandGroup(i);
		}
		expandList.setOnGroupClickListener(new GoodGroupClickListener(this));
	}

	@Override
	protected void initView() {
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.btn_sure:
			// The result is set before finish so the caller receives the list.
			setdata();
			finish();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Runs for every key, before the superclass handles it, so the result is already set when
		// a back key closes the screen.
		setdata();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void back(View v) {
		setdata();
		super.back(v);
	}
	
	public void setdata(){
		Intent data=new Intent();
		Bundle bundle=new Bundle();
		// Sends back the same list object that was read in initData, under the key it arrived
		// with. The cast requires the list to be Serializable.
		bundle.putSerializable("orderConfirmExtendItems", (Serializable) goodsList);
		data.putExtras(bundle);
		setResult(RESULT_OK, data);
	}
}
