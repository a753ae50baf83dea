/*
 * Lets the user pre-store money into a balance and lists earlier pre-store records below the
 * input. onCreate wires the views, creates historyList and hands that list to the adapter, then
 * loadHistory requests a page of records. The static helpers showContent, showServerTimeout,
 * refreshHistory, continuePreStore and onMoneyInputChanged take the activity as an argument and
 * update its views and fields, so separate handler and listener classes can drive the screen.
 * Submitting validates the typed amount and posts it, and continuePreStore resends it with
 * IsContinue set.
 */
package com.alveno.cs.personal.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.activity.ModifyPayPswActivity;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.customview.XListView;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.personal.adapter.PreStoreHistoryAdapter;
import com.alveno.cs.personal.bean.PreStoreHistory;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *	预存余额
 */
public class PreStoreActivity extends BaseActivity implements View.OnClickListener {
	
	XListView historyListView;
	
	LinearLayout contentLayout;
	
	RelativeLayout noInternetLayout;
	
	LinearLayout timeoutLayout;
	
	private View headerView;
	
	View footerView;
	
	PreStoreHistoryAdapter adapter;
	
	FrameLayout collapseLayout;
	
	TextView tipsText;
	
	EditText moneyInput;
	
	private Button submitButton;
	
	/**
	 * Balance figure shown in the tips text by refreshHistory; when it is exactly 0, the fixed
	 * figure 8000 is shown instead.
	 */
	double balance = 0d;
	
	private long maxAmount = 1000000; //可预存的最大金额
	
	/**
	 * Page number and page size that loadHistory sends with each history request.
	 */
	int currentPage = 1;
	
	int pageSize = 10;
	
	/**
	 * Created in onCreate and passed to the adapter; refreshHistory uses its emptiness to decide
	 * whether the list area is shown.
	 */
	List<PreStoreHistory> historyList;
	
	private int pendingStatus = -1;
	
	//输入金额变化时，小数最多保留两位
	static void onMoneyInputChanged(PreStoreActivity activity, Editable editable) {
		// Example of the two-decimal rule: "12.345" has its last dot at index 2 and length 6, and
		// 6 - 2 = 4 > 3, so the text becomes substring(0, 5) = "12.34". A lone "." only shows a
		// toast and stays in the field.
		String account = activity.moneyInput.getText().toString();
		if (!TextUtils.isEmpty(account)) {
			if (".".equals(account)) {
				activity.displayToast("您输入的预存金额有误，请重新输入");
			} else if (account.contains(".") && account.length() - account.lastIndexOf(".") > 3) {
				activity.moneyInput.setText(account.substring(0, account.lastIndexOf(".") + 3));
			}
		}
		// Moves the cursor to the end of the text after every edit, including the truncation
		// above.
		Selection.setSelection(editable, editable.length());
	}
	
	static void showContent(PreStoreActivity activity) {
		activity.contentLayout.setVisibility(View.VISIBLE);
		activity.noInternetLayout.setVisibility(View.GONE);
		activity.timeoutLayout.setVisibility(View.GONE);
	}
	
	static void refreshHistory(PreStoreActivity activity) {
		// A whole-number balance is shown without a decimal part, so 500.0 becomes "500", while
		// 123.5 stays "123.5".
		if (activity.balance == 0.0) {
			activity.tipsText.setText(String.format(activity.getResources().getString(R.string.pstore_tips), "8000"));
		} else if ((int) activity.balance == activity.balance) {
			activity.tipsText.setText(String.format(activity.getResources().getString(R.string.pstore_tips),
					"" + (int) activity.balance));
		} else {
			activity.tipsText.setText(String.format(activity.getResources().getString(R.string.pstore_tips),
					"" + activity.balance));
		}
		// With records, the collapse area and footer are made visible if hidden and the adapter is
		// refreshed; with none, pull-to-load is turned off and both are hidden.
		if (!activity.historyList.isEmpty()) {
			if (activity.collapseLayout.getVisibility() != View.VISIBLE) {
				activity.collapseLayout.setVisibility(View.VISIBLE);
				activity.footerView.setVisibility(View.VISIBLE);
			}
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.historyListView.setPullLoadEnable(false);
			activity.collapseLayout.setVisibility(View.GONE);
			activity.footerView.setVisibility(View.GONE);
		}
	}
	
	static void showServerTimeout(PreStoreActivity activity) {
		activity.timeoutLayout.setVisibility(View.VISIBLE);
		activity.noInternetLayout.setVisibility(View.GONE);
		activity.contentLayout.setVisibility(View.GONE);
	}
	
	static void continuePreStore(PreStoreActivity activity) {
		activity.submitPreStore(true);
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prestore);
        initViews();
        historyList = new ArrayList<PreStoreHistory>();
        adapter = new PreStoreHistoryAdapter(getContext(),
        		historyList,R.layout.item_prestorehistory);
        historyListView.setAdapter(adapter);
        loadHistory();
    }

    @Override
	protected final void initViews() {
    	setTitle("预存");
        historyListView = (XListView)findViewById(R.id.lv_preStoreHistory);
        contentLayout = (LinearLayout)findViewById(R.id.ll_containner);
        //无网页面
        noInternetLayout = (RelativeLayout)findViewById(R.id.i_sureorder_noInternet);
        //服务器超时页面
        timeoutLayout = (LinearLayout)findViewById(R.id.i_server_timeout);
        
        // Pull-up loading of more history is on and pull-down refresh is off; the load-more
        // listener is set further below.
        historyListView.setPullLoadEnable(true);
        
        historyListView.setPullRefreshEnable(false);
        
        // The amount input, submit button, tips and collapse area live in the list header, so they
        // are looked up in headerView and not in the activity layout.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_prestore_head,null);
        footerView = LayoutInflater.from(this).inflate(R.layout.activity_prestore_foot, null);
        
        historyListView.addHeaderView(headerView);
        historyListView.addFooterView(footerView);
        
        collapseLayout = (FrameLayout)headerView.findViewById(R.id.fl_prestoreShouqi);
        tipsText = (TextView)headerView.findViewById(R.id.tv_prestoreTips);
        moneyInput = (EditText)headerView.findViewById(R.id.cet_preStoreMoney);
        submitButton = (Button)headerView.findViewById(R.id.btn_preStoreMoney);
        
        submitButton.setOnClickListener(this);
        
    	findViewById(R.id.iv_withoutinternet_goaround).setOnClickListener(this);
    	findViewById(R.id.tv_retry).setOnClickListener(this);
        
        historyListView.setXListViewListener(new PreStoreLoadMoreListener(this));
        
        moneyInput.addTextChangedListener(new PreStoreTextWatcher(this));
        
	}
    
    final void loadHistory(){
    	// When offline, checkNoNetwork has already switched to the no-internet page, so nothing is
    	// requested.
    	if(checkNoNetwork()){
    		return;
    	}
    	CommonUtils.showDialogForLoading(this, "", false);
    	RequestParams params = new RequestParams();
    	params.put("ParamId", 1);
    	params.put("PageSize", this.pageSize);
    	params.put("CurrentPage", this.currentPage);
    	HttpUtils.post(getContext(), AppConstants.rpRecordsUrl, params,
    			new PreStoreListResponseHandler(this));
    }

    @Override
	protected void initView() {
	}
    
    /**
     * Returns true when there is no connection, after a toast and after showing only the
     * no-internet layout; callers then skip their request.
     */
    private boolean checkNoNetwork(){
		if (!CommonUtils.isNetworkConnected(getContext())) {
			ToastUtils.showToast(getApplication(),
					R.string.no_internet, Toast.LENGTH_SHORT);
			noInternetLayout.setVisibility(View.VISIBLE);
			timeoutLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			return true;
		}
		return false;
    }

	@Override
	public void back(View v) {
		finish();
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.btn_preStoreMoney:	//提交预存
			String account = moneyInput.getText().toString(); 
			// Checks run in this order: empty, lone ".", zero, above maxAmount, then a fast
			// repeated click; any failure stops before a request is sent.
			if (TextUtils.isEmpty(account)) {
				ToastUtils.showToast(getContext(), "请输入您的预存金额", Toast.LENGTH_SHORT);
				return;
			}
			if (".".equals(account)){
				displayToast("您输入的预存金额有误，请重新输入");
				return;
			}
			if(Double.parseDouble(account)==0){
				ToastUtils.showToast(getContext(),
						"您输入的预存金额有误，请重新输入", Toast.LENGTH_SHORT);
				return;
			}
			// The limit is strict, so exactly 1000000 is still accepted.
			if(Double.parseDouble(account)>maxAmount){
				ToastUtils.showToast(getContext(),
						"请输入小于100万的预存金额", Toast.LENGTH_SHORT);
				return;
			}
			if(CommonUtils.isFastClick()){
				return;
				
			}
			submitPreStore(false);
			break;
		// Retry on the timeout page reloads the current history page.
		case R.id.tv_retry:
			loadHistory();
			break;
		case R.id.tv_forGetPsw:	//忘记密码
			ActivityNavigator.turnToActivity(this,
					ModifyPayPswActivity.class, null);
			break;
		case R.id.iv_withoutinternet_goaround:
			CommonUtils.openSetting(PreStoreActivity.this);
			break;
		}
	}
	
	final void submitPreStore(boolean isContinue){
		// IsContinue is 1 only when the amount is resent through continuePreStore; the same flag
		// goes to the response handler.
		if(checkNoNetwork()){
			return;
		}
		CommonUtils.showDialogForLoading(this, "", false);
		RequestParams params = new RequestParams();
		params.put("PreAmount",getInputAmount()+"");
		params.put("SupermarketId",UserManager.getInstance().getCurrentUser().
				getSupmarketId()+"");
		if(isContinue){
			params.put("IsContinue", 1);
		}else{
			params.put("IsContinue", 0);
		}
		HttpUtils.post(getContext(), AppConstants.prestoreUrl, params,
				new PreStoreSubmitResponseHandler(this,isContinue));
	}

	/**
	 * Returns 0 with a toast when the input is empty; otherwise parses the text as a double.
	 */
	final double getInputAmount(){
		String account = moneyInput.getText().toString(); 
		if (TextUtils.isEmpty(account)) {
			ToastUtils.showToast(getContext(), "请输入您的预存金额", Toast.LENGTH_SHORT);
			return 0;
		}
		return Double.parseDouble(account);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "springPreStoreUI");
	}
	
	private final int defaultMode = 1;
	
}
