/*
 * Fetches and lists the sub-branches of a bank, using request parameters passed in by the
 * launching Intent. setupViews reads those parameters, binds an XListView to the empty branchList
 * through BankBranchAdapter and hooks up the retry view. initView adds BankBranchItemClickListener
 * and calls loadBranches. loadBranches shows a loading dialog and posts the parameters to the
 * branch URL; each callback closes the dialog before choosing between the filled list and the
 * no-data panel. showNoData and the success branch are the only places that switch visibility
 * between listView and noDataLayout.
 */
package com.alveno.cs.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.customview.XListView;
import com.alveno.cs.personal.adapter.BankBranchAdapter;
import com.alveno.cs.personal.bean.BankBranchBean;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ToastUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class BankBranchActivity extends BaseActivity implements OnClickListener{

	private XListView listView;
    ArrayList<BankBranchBean> branchList;
    BankBranchAdapter branchAdapter;
    public static String bankBranchInfoKey = "bankBranchInfo";
    public static int requestCodeBranch = 6666;
	public static int requestCodeSelect = 7777;

	private LinearLayout noDataLayout;

	private RequestParams requestParams;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_branch);
		setupViews();
		initView();
	}

	@Override
	protected final void setupViews()
	{
		// The Intent extra under "bean" is cast to RequestParams and kept; every loadBranches
		// call, retries included, sends it again unchanged.
		requestParams = (RequestParams) getIntent().getSerializableExtra("bean");

		((TextView) findViewById(R.id.tv_title)).setText("选择支行信息");

		noDataLayout = (LinearLayout) findViewById(R.id.bankbranch_nodata);
		// The no-data panel starts hidden and appears only through showNoData.
		noDataLayout.setVisibility(View.GONE);

		TextView tvRetry = (TextView) findViewById(R.id.tv_retry);
		// Retry is found by id in this layout and handled in onClick, which calls loadBranches
		// again.
		tvRetry.setOnClickListener(this);
		
		listView = (XListView) findViewById(R.id.xListView);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		
		branchList = new ArrayList<BankBranchBean>(0);
		branchAdapter = new BankBranchAdapter(BankBranchActivity.this,branchList, R.layout.item_banks);
		listView.setAdapter(branchAdapter);
	}

	@Override
	protected void initView()
	{
        listView.setOnItemClickListener(new BankBranchItemClickListener(this));

		loadBranches();
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tv_retry://重新加载
			loadBranches();
			break;
		default:
			break;
		}
	}

	private void loadBranches(){
		if (!CommonUtils.isNetworkConnected(this)) {
			showNoData();
            ToastUtils.showToast(BankBranchActivity.this, "当前网络不可用，请检查网络",Toast.LENGTH_SHORT);
        } else {
			// This loading dialog is closed at the top of each of the three result callbacks, so
			// it goes away on success, on a JSON failure and on a text failure alike.
			CommonUtils.showDialogForLoading(BankBranchActivity.this, "正在加载", false);
			HttpUtils.post(BankBranchActivity.this,AppConstants.subbranchBankUrl, requestParams, new JsonHttpResponseHandler() {
        		@Override
        		public void onStart() {
        			super.onStart();
        		}

        		@Override
        		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        			super.onFailure(statusCode, headers, throwable, errorResponse);
        			CommonUtils.closeLoadingDialog();
        			showNoData();
        		}

        		@Override
        		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        			super.onFailure(statusCode, headers, responseString, throwable);
        			CommonUtils.closeLoadingDialog();
        			showNoData();
        		}

        		@Override
        		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        			super.onSuccess(statusCode, headers, response);
        			CommonUtils.closeLoadingDialog();
					try {
						// A missing SubStatusCode, Banks array or Message throws JSONException,
						// and the catch turns that into showNoData.
						int state = response.getInt("SubStatusCode");
						if (state == AppConstants.request_success){
							JSONArray jsonArray = response.getJSONArray("Banks");
							Gson gson = new Gson();
							// The TypeToken keeps the element type, so Gson builds BankBranchBean
							// objects rather than generic maps.
							ArrayList<BankBranchBean> banks = gson.fromJson(jsonArray.toString(),
			                		new TypeToken<ArrayList<BankBranchBean>>() {}.getType());

							if (banks.size() >0) {
								branchList.addAll(banks);
								branchAdapter.notifyDataSetChanged();
								// The list has to be made visible again here, because an earlier
								// showNoData (for example a failed first attempt followed by a
								// successful retry) left it GONE.
								listView.setVisibility(View.VISIBLE);
								noDataLayout.setVisibility(View.GONE);
							}
							else{
								showNoData();
							}
						}
						else if (state == AppConstants.request_clienterror) {
							showNoData();
							// For the client-error result code, the no-data panel is shown first
							// and then the whole response goes to
							// CommonUtils.requestClientErrorCode.
							CommonUtils.requestClientErrorCode(BankBranchActivity.this,response);
						}
						else{
							showNoData();
							ToastUtils.showToast(BankBranchActivity.this, "" + response.getString("Message"), Toast.LENGTH_SHORT);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showNoData();
					}
        		}

        		@Override
        		public void onFinish() {
        			super.onFinish();
        		}
        	});
		}
	}

	/**
	 * Hides the list and shows the no-data panel; it is used for offline, failed, empty and
	 * server-error outcomes alike.
	 */
	final void showNoData () {
		listView.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);
	}
}
