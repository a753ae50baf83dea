/*
 * Shows the streets of one district, fetched from AppConstants.streetsUrl plus the "DistrictId"
 * extra, and titled with "DistrictName". Unlike the province and district screens, it attaches a
 * CityAdapter over dataList while binding views. It neither forwards activity results nor
 * unregisters itself on destroy.
 */
package com.alveno.cs.activity;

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

public class SelectStreetActivity extends BaseActivity {

	List<Map<String, String>> dataList;
	ListView listView;
	CityAdapter adapter;
	private TextView titleView;
	Handler handler = new StreetLoadHandler(this);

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
		// The adapter is given dataList, so dataList must be created in onCreate before bindViews
		// runs.
		adapter = new CityAdapter(context, dataList);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initView() {
		titleView.setText(getIntent().getStringExtra("DistrictName"));
		listView.setOnItemClickListener(new StreetItemClickListener(this));
	}

	public void getProviceList() {
		CommonUtils.showDialogForLoading(this, "正在加载...", false);
		// A missing "DistrictId" extra is appended as the text "null".
		HttpUtils.get(AppConstants.streetsUrl + getIntent().getStringExtra("DistrictId"), new StreetResponseHandler(this));

	}

	@Override
	public void back(View view) {
		finish();
	}
}
