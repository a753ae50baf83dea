/*
 * Shows the districts of one city, loaded from AppConstants.districtsUrl with the "CityId" extra
 * appended, and hands a chosen address back to the screen that opened it. onCreate binds the list
 * and title, then starts the request behind a loading dialog that cannot be cancelled. After that
 * it sets the title from "CityName" and installs the item-click listener. The response handler,
 * click listener and message handler are each built with this activity. A RESULT_OK reply to
 * request code 1 is passed upward.
 */
package com.alveno.cs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.adapter.CityAdapter;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectDistricActivity extends BaseActivity {

	List<Map<String, String>> dataList;
	ListView listView;
	CityAdapter adapter;
	private TextView titleView;
	Handler handler = new SelectDistrictHandler(this);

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
		titleView = (TextView) findViewById(R.id.tv_address_tittle);
	}

	@Override
	protected void initView() {
		titleView.setText(getIntent().getStringExtra("CityName"));
		listView.setOnItemClickListener(new SelectDistrictItemClick(this));
	}

	public void getProviceList() {
		CommonUtils.showDialogForLoading(this, "正在加载...", false);
		// A missing "CityId" extra is null, which string concatenation appends as the text "null".
		HttpUtils.get(AppConstants.districtsUrl + getIntent().getStringExtra("CityId"), new SelectDistrictResponseHandler(
				this));
	}


	@Override
	public void back(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Unregisters itself by fully qualified class name before the base class finishes
		// destroying the activity.
		removeActivityFromApplication("com.alveno.cs.activity.SelectDistricActivity");
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful reply with data to request code 1 is forwarded. The five address
		// extras are copied into a new intent, and this screen closes with it.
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
}
