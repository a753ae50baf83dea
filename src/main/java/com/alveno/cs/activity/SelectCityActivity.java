/*
 * Lists the cities or districts of one province and relays the picked address back to its caller.
 * onCreate fetches the list for the ProvinceId extra through SelectCityResponseHandler, and row
 * clicks go to SelectCityItemClick bound to this activity. When a child screen started with
 * request code 1 returns OK, its province, city, district and street codes and address are copied
 * into this activity's own result and it finishes.
 */
package com.alveno.cs.activity;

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

/**
 * 选择城区的页面
 */
public class SelectCityActivity extends BaseActivity {


	/**
	 * 省的列表和选择省名
	 */
	ListView provinceList;
	private TextView addressTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_city);
		context = this;
		// cityItems is created before getProviceList so it is non-null by the time the request is
		// sent.
		cityItems = new ArrayList<Map<String, String>>();
		bindViews();
		getProviceList();
		initView();
	}
	@Override
	protected final void bindViews() {
	    provinceList = (ListView) findViewById(R.id.lv_provice);
	    addressTitle = (TextView) findViewById(R.id.tv_address_tittle);
	}
	@Override
	protected void initView() {
	    addressTitle.setText(getIntent().getStringExtra("ProvinceName"));
	    provinceList.setOnItemClickListener(new SelectCityItemClick(this));
	}

	List<Map<String, String>> cityItems;
	CityAdapter provinceAdapter;

	/**
	 * 选择省市回调返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK and non-null data is relayed; a cancelled child
		// leaves this screen open so another entry can be chosen.
		if(requestCode == 1){
			if(resultCode == RESULT_OK && data != null){
				Intent intent = new Intent();
				intent.putExtra("ProvinceCode", data.getStringExtra("ProvinceCode"));//省code
				intent.putExtra("CityCode", data.getStringExtra("CityCode"));
				intent.putExtra("DistrictCode", data.getStringExtra("DistrictCode"));
				intent.putExtra("StreetCode", data.getStringExtra("StreetCode"));
				intent.putExtra("address", data.getStringExtra("address"));
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

    Handler handler = new SelectCityHandler(this);

	/**
	 * 获取城市或区县数据表
	 */
	public void getProviceList(){
	    CommonUtils.showDialogForLoading(this, "正在加载...", false);
		// The province id is appended directly to cityUrl; a missing extra appends the text
		// "null".
		HttpUtils.get(AppConstants.cityUrl+getIntent().getStringExtra("ProvinceId"), new SelectCityResponseHandler(this));
	}
	/**
	 * 返回键
	 */
	@Override
	public void back(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
	    removeActivityFromApplication("com.alveno.cs.activity.SelectCityActivity");
		super.onDestroy();
	}
}
