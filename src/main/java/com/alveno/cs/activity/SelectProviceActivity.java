/*
 * Shows the province list, fetched from AppConstants.provinceUrl behind a loading dialog that
 * cannot be cancelled. onCreate binds the list and starts the request, then installs the
 * item-click listener. The response handler, click listener and message handler are each
 * constructed with this activity. When the screen it opened with request code 1 returns RESULT_OK
 * with data, the five address extras are copied into this activity's own result and it finishes.
 */
package com.alveno.cs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.adapter.CityAdapter;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectProviceActivity extends BaseActivity {

	List<Map<String, String>> dataList;
	ListView listView;
	CityAdapter adapter;
	Handler handler = new ProvinceLoadHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_city);
		context = this;
		dataList = new ArrayList<>();
		bindViews();
		getProviceList();
		initView();
	}

	@Override
	protected final void bindViews() {
		listView = (ListView) findViewById(R.id.lv_provice);
	}

	@Override
	protected void initView() {
		listView.setOnItemClickListener(new SelectProvinceItemClick(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code, a cancelled reply or a null intent leaves this screen open.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
			Intent intent = new Intent();
			intent.putExtra("ProvinceCode", data.getStringExtra("ProvinceCode"));
			intent.putExtra("CityCode", data.getStringExtra("CityCode"));
			intent.putExtra("DistrictCode", data.getStringExtra("DistrictCode"));
			intent.putExtra("StreetCode", data.getStringExtra("StreetCode"));
			intent.putExtra("address", data.getStringExtra("address"));
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	public void getProviceList() {
		CommonUtils.showDialogForLoading(this, "正在加载...", false);
		// Unlike the district and street requests, this URL carries no id taken from the intent.
		HttpUtils.get(AppConstants.provinceUrl, new ProvinceResponseHandler(this));
	}

	@Override
	public void back(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		removeActivityFromApplication("com.alveno.cs.activity.SelectProviceActivity");
		super.onDestroy();
	}
}
