/*
 * Lets the user choose the city where the account was opened: it first lists provinces, then the
 * cities of one province, in the same XListView. initView creates one adapter per level over
 * provinceList and cityList, attaches the province adapter and starts loadProvinces. loadCities
 * swaps in the city adapter and posts provinceId. Both loaders record which level failed in
 * errorType through showError, so the retry button re-runs the matching loader, and both pass HTTP
 * failures to onRequestFailed. Tapping the selected-province bar brings the province list back.
 */
package com.alveno.cs.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.activity.LoginActivity;
import com.alveno.cs.customview.EmptyLayout;
import com.alveno.cs.customview.XListView;
import com.alveno.cs.personal.adapter.BankCityAdapter;
import com.alveno.cs.personal.adapter.BankProvinceAdapter;
import com.alveno.cs.personal.bean.BankCity;
import com.alveno.cs.personal.bean.BankProvince;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ToastUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class BankCityActivity extends BaseActivity implements OnClickListener{

	private XListView listView;
	BankProvinceAdapter provinceAdapter;
	BankCityAdapter cityAdapter;
	EmptyLayout emptyLayout;
	LinearLayout provinceContainer;
	private LinearLayout cityContainer;
	TextView provinceTitleView;
	RelativeLayout headerLayout;

	/**
	 * Tells loadProvinces which adapter to notify when provinces arrive; it is cleared when the
	 * user goes back to the province list.
	 */
	boolean provinceSelected = false;
    ArrayList<BankProvince> provinceList = new ArrayList<BankProvince>(0);
    ArrayList<BankCity> cityList = new ArrayList<BankCity>(0);

    /**
     * Sent by loadCities as the ProvinceID parameter.
     */
    String provinceId;

    BankProvince selectedProvince;
    BankCity selectedCity;
    /**
     * Starts at -1, which matches neither retry case, so retry does nothing until showError has
     * recorded a level.
     */
    private int errorType = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_city);
		setupViews();
		initView();
	}

	@Override
	protected final void setupViews()
	{
		((TextView) findViewById(R.id.tv_title)).setText("开户城市");

		emptyLayout = (EmptyLayout) findViewById(R.id.empty_bankcity);
		emptyLayout.setRetryVisibility(View.VISIBLE);
		emptyLayout.getRetry().setOnClickListener(this);

		provinceTitleView = (TextView) findViewById(R.id.tv_selectprovince);
		provinceContainer = (LinearLayout)findViewById(R.id.ll_selectedprovince_container);
		cityContainer = (LinearLayout) findViewById(R.id.ll_selectedcity_container);

		listView = (XListView) findViewById(R.id.lv_adress);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setEmptyView(emptyLayout);

		headerLayout = (RelativeLayout) findViewById(R.id.rl_header);  
		
		provinceContainer.setVisibility(View.GONE);
		cityContainer.setVisibility(View.GONE);
		// Both selection bars and the header start hidden, so the first screen is the plain
		// province list.
		headerLayout.setVisibility(View.GONE);
	}

	@Override
	protected void initView()
	{
		provinceContainer.setOnClickListener(this);
		
		provinceAdapter = new BankProvinceAdapter(this, provinceList, R.layout.item_banks);
		cityAdapter = new BankCityAdapter(this, cityList, R.layout.item_banks);
		// Both adapters exist from the start, but only one is attached at a time; loadCities and
		// the province-bar click switch between them.
		listView.setAdapter(provinceAdapter);
		loadProvinces();

        //选择城市
        listView.setOnItemClickListener(new BankCityItemClickListener(this));
	}

	final void loadCities(){

		// The city adapter is attached before the network check, so even an offline attempt leaves
		// the city level in place.
		listView.setAdapter(cityAdapter);

		emptyLayout.setErrorType(2);
		if (!CommonUtils.isNetworkConnected(this)) {
			emptyLayout.setErrorType(1);
			// When offline, the failure is recorded as level 2 so that retry calls loadCities
			// again.
			showError(2);
            ToastUtils.showToast(this, "当前网络不可用，请检查网络",Toast.LENGTH_SHORT);
        } else {
        	//城市列表
        	String url = AppConstants.getBankCityUrl;
        	RequestParams params = new RequestParams();
        	params.add("ProvinceID", provinceId);
        	new StringBuilder("ProvinceID-params-->").append(params.toString());
        	HttpUtils.post(this,url, params, new JsonHttpResponseHandler() {
        		@Override
        		public void onStart() {
        			super.onStart();
        		}

        		@Override
        		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        			super.onFailure(statusCode, headers, throwable, errorResponse);
                    showError(2);
                    // Failure handling hides the list, records level 2 for retry and lets
                    // onRequestFailed choose between the login redirect and the busy toast.
                    onRequestFailed(statusCode);
        		}

        		@Override
        		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        			// The text-body failure is passed to the JSON overload with a null body so it
        			// is handled the same way.
        			onFailure(statusCode, headers, throwable, (JSONObject) null);
        		}

        		@Override
        		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        			super.onSuccess(statusCode, headers, response);
						try {
							int state = response.getInt("SubStatusCode");
							if (state == AppConstants.request_success){
								JSONArray jsonArray = response.getJSONArray("Addresses");
								Gson gson = new Gson();
								ArrayList<BankCity> cities = gson.fromJson(jsonArray.toString(),
				                		new TypeToken<ArrayList<BankCity>>() {}.getType());
								if (cities.size() >0) {
									// New cities are appended to the list the city adapter already
									// holds, so notifying that adapter redraws them.
									cityList.addAll(cities);
									cityAdapter.notifyDataSetChanged();
									emptyLayout.setVisibility(View.GONE);
								}
								else{
									emptyLayout.setErrorType(EmptyLayout.NODATA);
								}
							}
							else if (state == AppConstants.request_clienterror) {
								emptyLayout.setErrorType(EmptyLayout.NODATA);
								CommonUtils.requestClientErrorCode(BankCityActivity.this,response);
							}
							else{
								emptyLayout.setErrorType(EmptyLayout.NODATA);
								ToastUtils.showToast(BankCityActivity.this, "" + response.getString("Message"), Toast.LENGTH_SHORT);
							}
						} catch (JSONException e) {
							e.printStackTrace();
                            // A parse error also counts as a city-level failure for retry.
                            showError(2);
						}
        		}

        		@Override
        		public void onFinish() {
        			super.onFinish();
        		}
        	});
		}
	}
	
	private void loadProvinces(){//
		// Works like loadCities for the province level, always posting empty parameters, and
		// records level 1 on a network or parse failure.
		if (!CommonUtils.isNetworkConnected(this)) {
			emptyLayout.setErrorType(1);
			showError(1);
            ToastUtils.showToast(this, "当前网络不可用，请检查网络",Toast.LENGTH_SHORT);
        } else {
        	HttpUtils.post(BankCityActivity.this,AppConstants.getBankProvinceUrl, new RequestParams(), new JsonHttpResponseHandler() {
        		@Override
        		public void onStart() {
        			super.onStart();
        		}

        		@Override
        		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        			super.onFailure(statusCode, headers, throwable, errorResponse);
                    showError(1);
                    onRequestFailed(statusCode);
        		}

        		@Override
        		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        			onFailure(statusCode, headers, throwable, (JSONObject) null);
        		}

        		@Override
        		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        			super.onSuccess(statusCode, headers, response);
					try {
						int state = response.getInt("SubStatusCode");
						if (state == AppConstants.request_success){
							JSONArray jsonArray = response.getJSONArray("Provinces");
							Gson gson = new Gson();
							ArrayList<BankProvince> banks = gson.fromJson(jsonArray.toString(),   
			                		new TypeToken<ArrayList<BankProvince>>() {}.getType());  

							// An empty province array leaves the views as they were, since only a
							// non-empty result changes them.
							if (banks.size() >0) {
								provinceList.addAll(banks);
								// Once the user has moved to the city level the city adapter is
								// the one attached, so that adapter is notified instead.
								if (!provinceSelected)
									provinceAdapter.notifyDataSetChanged();
								else
									cityAdapter.notifyDataSetChanged();
								listView.setVisibility(View.VISIBLE);
								emptyLayout.setVisibility(View.GONE);
							}
						}
						else if (state == AppConstants.request_clienterror) {
							// These server-reported errors set NODATA but do not call showError,
							// so errorType is not updated here.
							emptyLayout.setErrorType(EmptyLayout.NODATA);
							CommonUtils.requestClientErrorCode(BankCityActivity.this,response);
						}
						else{
							emptyLayout.setErrorType(EmptyLayout.NODATA);
							ToastUtils.showToast(BankCityActivity.this, "" + response.getString("Message"), Toast.LENGTH_SHORT);
						}
					} catch (JSONException e) {
						e.printStackTrace();
                        showError(1);
					}
        		}

        		@Override
        		public void onFinish() {
        			super.onFinish();
        		}
        	});
		}
	}

    /*
    * 出错
    *
    * 1:省份加载失败
    * 2:城市加载失败
    * */
    void showError (int errorType) {
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        this.errorType = errorType;
    }

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.ll_selectedprovince_container://返回省列表
			// Going back clears provinceSelected and shows the province list again with the bar
			// and header hidden; the provinces already loaded are reused without a new request.
			provinceSelected = false;
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			provinceContainer.setVisibility(View.GONE);
			headerLayout.setVisibility(View.GONE);
			listView.setAdapter(provinceAdapter);
			break;
		case R.id.tv_retry://重新加载
            // Retry picks the loader from errorType as recorded by showError.
            switch (errorType) {
                case 1: loadProvinces(); break;
                case 2: loadCities(); break;
            }
			break;
		default:
			break;
		}
	}

    //请求失败：账户在其他设备登录时跳转登录页，否则提示服务器繁忙
    void onRequestFailed (int statusCode) {
        // Here the HTTP status of a failed request is compared with the client-error constant. A
        // match opens LoginActivity, asks MyApplication to finish the activity registered under
        // the MainActivity class name, and closes this screen.
        if (statusCode == AppConstants.request_clienterror) {
            ToastUtils.showToast(this, "您的账户已在其他手机登录！");
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            ((MyApplication) getApplication()).finishActivity("com.alveno.cs.activity.MainActivity");
            finish();
        } else {
            ToastUtils.showToast(this, "服务器繁忙...");
        }
    }
	
}
