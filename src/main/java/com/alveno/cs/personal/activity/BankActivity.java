/*
 * Shows a list of head banks fetched from the server so the user can pick one. onCreate runs
 * setupViews, which sets the title, the empty/retry layout and an XListView bound to the empty
 * bankList through BankAdapter. It then runs initView, which installs BankItemClickListener and
 * starts loadBanks. On success, loadBanks appends the parsed beans to the same bankList the
 * adapter holds, so notifyDataSetChanged is enough to redraw. The retry button goes back through
 * onClick to loadBanks.
 */
package com.alveno.cs.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.customview.EmptyLayout;
import com.alveno.cs.customview.XListView;
import com.alveno.cs.personal.adapter.BankAdapter;
import com.alveno.cs.personal.bean.BankBean;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ToastUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class BankActivity extends BaseActivity implements OnClickListener{

	private XListView listView;
    /**
     * Backing list shared by reference with bankAdapter; it is only appended to and never
     * replaced, so the adapter always sees the same instance.
     */
    ArrayList<BankBean> bankList;
    BankAdapter bankAdapter;
    EmptyLayout emptyLayout;
    public static String bankType = "bank";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank);
		// setupViews must run before initView, because initView uses listView and loadBanks uses
		// emptyLayout, and both are assigned there.
		setupViews();
		initView();
	}

	@Override
	protected final void setupViews()
	{
		((TextView) findViewById(R.id.tv_title)).setText("选择银行");

		emptyLayout = (EmptyLayout) findViewById(R.id.empty_bank);
		emptyLayout.setRetryVisibility(View.VISIBLE);
		// The retry view sends its clicks to this activity's onClick, which reloads only when the
		// view id is tv_retry.
		emptyLayout.getRetry().setOnClickListener(this);

		listView = (XListView) findViewById(R.id.lv_bank);
		listView.setEmptyView(emptyLayout);
		// Pull-to-load and pull-to-refresh are both off, so retry is the only way the list is
		// fetched again.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		
		bankList = new ArrayList<BankBean>(0);
		bankAdapter = new BankAdapter(BankActivity.this,bankList, R.layout.item_banks);
		listView.setAdapter(bankAdapter);
	}

	@Override
	protected void initView()
	{
        listView.setOnItemClickListener(new BankItemClickListener(this));
		loadBanks();
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tv_retry://重新加载
			loadBanks();
			break;
		default:
			break;
		}
	}
	
	private void loadBanks(){//banks
		// Every attempt, retries included, first puts the empty layout in state 2. The offline
		// check and both failure callbacks then switch it to state 1, while empty or rejected
		// server answers use NODATA.
		emptyLayout.setErrorType(2);

		if (!CommonUtils.isNetworkConnected(this)) {
			emptyLayout.setErrorType(1);
            ToastUtils.showToast(this, "当前网络不可用，请检查网络",Toast.LENGTH_SHORT);
        } else {
        	//银行列表
        	HttpUtils.post(BankActivity.this,AppConstants.getHeadBanksUrl, new RequestParams(), new JsonHttpResponseHandler() {
        		@Override
        		public void onStart() {
        			super.onStart();
        		}

        		// Both failure overloads, one for a JSON error body and one for a plain-text body,
        		// end in state 1, so retry stays available whatever the server sent back.
        		@Override
        		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        			super.onFailure(statusCode, headers, throwable, errorResponse);
        			emptyLayout.setErrorType(1);
        		}

        		@Override
        		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        			super.onFailure(statusCode, headers, responseString, throwable);
        			emptyLayout.setErrorType(1);
        		}

        		@Override
        		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        			super.onSuccess(statusCode, headers, response);
					try {
						// SubStatusCode is the server's own result code inside an HTTP success; if
						// the key is missing, a JSONException lands in the catch below and shows
						// NODATA.
						int state = response.getInt("SubStatusCode");
						if (state == AppConstants.request_success){
							JSONArray jsonArray = response.getJSONArray("HeadBanks");
							Gson gson = new Gson();
							// The TypeToken keeps the generic element type so Gson builds BankBean
							// objects; an empty HeadBanks array yields a size-0 list and takes the
							// NODATA branch.
							ArrayList<BankBean> banks = gson.fromJson(jsonArray.toString(),   
			                		new TypeToken<ArrayList<BankBean>>() {}.getType());  
							if (banks.size() >0) {
								bankList.addAll(banks);
								bankAdapter.notifyDataSetChanged();
								// The empty layout is hidden explicitly so the filled list is what
								// shows.
								emptyLayout.setVisibility(View.GONE);
							}
							else{
								emptyLayout.setErrorType(EmptyLayout.NODATA);
							}
						}
						else if (state == AppConstants.request_clienterror) {
							emptyLayout.setErrorType(EmptyLayout.NODATA);
							// For the client-error code, the layout switches to NODATA first and
							// then the whole response goes to CommonUtils.requestClientErrorCode.
							CommonUtils.requestClientErrorCode(BankActivity.this,response);
						}
						else{
							emptyLayout.setErrorType(EmptyLayout.NODATA);
							ToastUtils.showToast(BankActivity.this, "" + response.getString("Message"), Toast.LENGTH_SHORT);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						emptyLayout.setErrorType(EmptyLayout.NODATA);
					}
        		}

        		@Override
        		public void onFinish() {
        			super.onFinish();
        		}
        	});
		}
	}
}
