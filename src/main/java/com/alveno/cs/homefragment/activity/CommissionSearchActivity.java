/*
 * Searches commission goods either by a name typed in the search box or by a code returned from
 * CaptureActivity, and posts the query to spreadActivityGoodsUrl. Both entry points reset
 * pageIndex to 1 and clear the other criterion before calling searchGoods, so a request carries a
 * keyword or a barcode but not both. The list view is bound to goodsList through the adapter and
 * shows emptyView while the adapter has no rows; CommissionSearchResponseHandler receives the
 * response.
 */
package com.alveno.cs.homefragment.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.brametra.activity.CaptureActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.adapter.CommissionGoodsAdapter;
import com.alveno.cs.customview.XListView;
import com.alveno.cs.entity.CommissionGoods;
import com.alveno.cs.entity.User;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 提成商品搜索
 * 
 */
public class CommissionSearchActivity extends BaseActivity implements View.OnClickListener {

	EditText searchEdit;
	XListView listView;
	/**
	 * Text criterion, taken from the search box on a text search and set to an empty string on a
	 * code search.
	 */
	String keyword;
	/**
	 * Code criterion from the CaptureActivity result; set to null on a text search so that only
	 * one criterion goes out.
	 */
	private String barcode;
	CommissionGoodsAdapter adapter;
	LinearLayout emptyView;
	ImageView emptyImage;
	TextView retryText;
	TextView timeoutInfo;
	int pageCount;
	ArrayList<CommissionGoods> goodsList=new ArrayList<CommissionGoods>();
	/**
	 * Every new search, by text or by code, restarts from page 1.
	 */
	int pageIndex=1;
	int pageSize=10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commission_search);
		// initViews must run first, since initView attaches listeners and the adapter to the views
		// that initViews looks up.
		initViews();
		initView();
	}
	@Override
	protected final void initViews(){
		findViewById(R.id.rl_search).setOnClickListener(this);
		findViewById(R.id.tv_search_search).setOnClickListener(this);
		searchEdit=(EditText)findViewById(R.id.et_search);
		listView=(XListView) findViewById(R.id.tlv_goods);
		emptyView = (LinearLayout) findViewById(R.id.empty_view);
		emptyImage = (ImageView) findViewById(R.id.empty_timeout_img);
		retryText = (TextView) findViewById(R.id.tv_retry);
		timeoutInfo = (TextView) findViewById(R.id.timeout_info);
		retryText.setOnClickListener(this);
		emptyImage.setImageResource(R.drawable.withoutgoods);
		// In this screen the empty view shows only the no-goods image, with no text and no retry
		// link.
		timeoutInfo.setText("");
		retryText.setVisibility(View.GONE);
	}

	@Override
	protected void initView() {
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		adapter=new CommissionGoodsAdapter(this, goodsList, R.layout.item_commission_goods,this);
		listView.setEmptyView(emptyView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CommissionItemClickListener(this));
	}

	@Instrumented
	@Override
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.rl_search:
			if(checkCamera()) {
				// Request code 1111 is what onActivityResult matches to pick up the returned code.
				ActivityNavigator.turnToNormalActivityF(this, CaptureActivity.class, true, 1111);
			} else {
				ToastUtils.showToast(context, "您的相机功能好像有问题哦~去设置开启一下吧");
			}
			break;
		case R.id.tv_search_search:
			// A text search starts again at page 1; a trimmed entry that is empty, such as "   ",
			// only shows a prompt and sends nothing.
			pageIndex=1;
			keyword=searchEdit.getText().toString().trim();
			if(TextUtils.isEmpty(keyword)) {
				ToastUtils.showToast(context, "请输入商品名称");
				return;
			}
			barcode=null;
			searchGoods();
			break;
		default:
			break;
		}
	}
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public boolean checkCamera(){
		PackageManager pm= context.getPackageManager();    
		boolean flag1=pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);//后置相机   
		boolean flag2=pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);//前置相机  
		// 低于 GINGERBREAD 时无法统计相机数量，视为可用
		boolean flag3=true;  
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){  
			flag3=Camera.getNumberOfCameras() > 0;
		 }  
		return flag1 || flag2 || flag3;  
	} 
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK; only results for request 1111 are handled, and a missing or
		// empty search_key is ignored because TextUtils.isEmpty treats null as empty.
		if (resultCode == -1 && requestCode == 1111) {
			String result = data.getStringExtra("search_key");
			if (!TextUtils.isEmpty(result)) {
				// Clears the text criterion so that the request searches by the code alone.
				searchEdit.setText("");
				keyword = "";
				barcode = result;
				pageIndex = 1;
				searchGoods();
			}
		}
	}
	
	/**
	 * Builds the request from the current user, the salesman id and the paging fields, sends
	 * categoryID as a fixed -1, and leaves the loading dialog open for the response handler to
	 * deal with.
	 */
	final void searchGoods() {
		CommonUtils.showDialogForLoading(this, "正在加载...", true);
		User user = UserManager.getInstance().getCurrentUser();
		String getCashUrl = AppConstants.spreadActivityGoodsUrl;
		int saleman_id = MyApplication.getInstance().getSalemanId();
		JSONObject jo = null;
		try {
			jo = new JSONObject();
			jo.put("sSID", user.getSsId());
			jo.put("supermarketID", user.getSupmarketId());
			jo.put("categoryID", -1);
			jo.put("sale_man_id", saleman_id);
			jo.put("page_index", pageIndex);
			jo.put("page_size", pageSize);
			// org.json removes a key that is put with a null value, so after a text search
			// sku_barcode is left out, while a code search sends spu_name as an empty string.
			jo.put("spu_name", keyword);
			jo.put("sku_barcode", barcode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpUtils.post(this, getCashUrl, jo, new CommissionSearchResponseHandler(this));
	}
	
}
