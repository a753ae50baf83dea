/*
 * Shows a two-list category screen whose title comes from the "title" intent extra. onCreate binds
 * the views, fixes the first-level id at "40" and sets the title. It then creates the empty
 * backing lists, wires the two buttons and both list click listeners, and starts the requests.
 * With no network it shows the no-network layout and a toast instead of calling loadGoodCatalogue,
 * while loadCatalogue for the fixed id runs in both cases. Replies go to BaseSecondResponseHandler
 * and BaseSecondResponseHandler2, each of which is given this activity.
 */
package com.alveno.cs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.adapter.CategoryAdapter2;
import com.alveno.cs.adapter.ThirdCategoryAdapter;
import com.alveno.cs.entity.Category;
import com.alveno.cs.entity.FirstCatalogue;
import com.alveno.cs.entity.FirstCategory;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseSecondActivity extends BaseActivity implements View.OnClickListener {

	ListView leftList, rightList;

	RelativeLayout noInternetLayout, noGoodsLayout;
	LinearLayout secondCatalogueLayout;
	private TextView titleView, goAroundButton, noInternetGoAroundButton;
	CategoryAdapter2 leftAdapter;
	ThirdCategoryAdapter rightAdapter;
	List<Category> rightItems;
	private List<FirstCategory> rightItemsDetail;

	List<FirstCatalogue> firstCatalogues;
	private String firstId;
	private String firstName;
	private List<String> leftNames = new ArrayList<String>();
	private List<String> rightNames = new ArrayList<String>();
	private List<String> secondNames = new ArrayList<String>();
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_basksecondinfo);
		bindViews();
		// Fixed first-level id, which is also the id passed to loadCatalogue at the end of
		// onCreate.
		firstId = "40";
		// Null when the extra is absent. initView prepends an empty string, so a null title shows
		// as the text "null".
		firstName=getIntent().getStringExtra("title");
		
		// Must run after firstName is read, because it only copies that field into the title view.
		initView();

		// Created before either request is sent, so the lists exist before any reply can arrive.
		rightItems = new ArrayList<Category>();
		rightItemsDetail = new ArrayList<FirstCategory>();
		firstCatalogues = new ArrayList<FirstCatalogue>();

		goAroundButton.setOnClickListener(this);
		noInternetGoAroundButton.setOnClickListener(this);

		leftList.setOnItemClickListener(new CatalogueItemClickListener(this));
		rightList.setOnItemClickListener(new CategoryItemClickListener(this));

		// 检查网络请求是否异常
		if (!CommonUtils.isNetworkConnected(this)) {
			noInternetLayout.setVisibility(View.VISIBLE);
			noGoodsLayout.setVisibility(View.GONE);
			secondCatalogueLayout.setVisibility(View.GONE);
			displayToast("当前设备未连接网络，请稍后重试");

		} else {
			 // Shows the loading dialog and requests the goods categories.
			 loadGoodCatalogue();
		}

		loadCatalogue(firstId);

	}

	// 加载商品类别
	private void loadGoodCatalogue() {
		// A bare "?" is appended, giving a query string with no parameters.
		String url = AppConstants.firstGoodCategoryUrl + "?";
		CommonUtils.showDialogForLoading(this, "数据加载中，请稍后。", false);
		HttpUtils.get(context, url, new BaseSecondResponseHandler(this));
	}

	// 绑定所有控件
	@Override
	protected final void bindViews() {
		leftList = (ListView) findViewById(R.id.lv_leftId);
		rightList = (ListView) findViewById(R.id.lv_rightId);
		titleView = (TextView) findViewById(R.id.tv_basksec_title);
		noGoodsLayout = (RelativeLayout) findViewById(R.id.i_mycar_noGoods);
		noInternetLayout = (RelativeLayout) findViewById(R.id.i_mycar_noInternet);
		secondCatalogueLayout = (LinearLayout) findViewById(R.id.ll_secondCataLayout);
		goAroundButton = (TextView) findViewById(R.id.iv_without_goaround);
		noInternetGoAroundButton = (TextView) findViewById(R.id.iv_withoutinternet_goaround);
		
	}
	
	@Override
	protected void initView() {
		titleView.setText("" + firstName);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "baskSecondUI");
	}

	void loadCatalogue(String catalogueId) {
		CommonUtils.showDialogForLoading(this, "'",true);
		// secondCatUrl is a format pattern; the catalogue id fills its placeholder, for example
		// "40" from onCreate.
		HttpUtils.get(this, String.format(AppConstants.secondCatUrl, catalogueId),new BaseSecondResponseHandler2(this));
	}

	@Override
	public void back(View view) {
		finish();
	}

	@Override
	@Instrumented	public	void	onClick(View v)	{
        // Both hooks receive each click before the switch acts on it.
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        switch(v.getId()){
		case R.id.iv_without_goaround:
			// The empty-goods layout's button goes back to MainActivity.
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_withoutinternet_goaround:
			noInternetGoAroundButton.getText().toString();
			// The no-network layout's button hands off to CommonUtils.openSetting.
			CommonUtils.openSetting(this);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Passes this class name to removeActivityFromApplication before the normal teardown.
		removeActivityFromApplication(BaseSecondActivity.class.getName());
		super.onDestroy();
	}
	
}
