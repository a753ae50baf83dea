/*
 * Lists the shake rules page by page from AppConstants.shakeRuleUrl in an XListView, with a rule
 * name read from preferences shown above the list. initView builds the adapter over ruleList,
 * turns off both pull gestures, reads the "bean" extra and loads page 1. onLoadMore advances
 * pageIndex and loads the next page. ShakeRuleResponseHandler is given ShakeRuleBean.class and the
 * refresh flag.
 */
package com.alveno.cs.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.adapter.ShakeRuleAdapter;
import com.alveno.cs.customview.XListView;
import com.alveno.cs.entity.ShakeRuleInfo;
import com.alveno.cs.homefragment.bean.ShakeFromBean;
import com.alveno.cs.homefragment.bean.ShakeRuleBean;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.PreferenceUtils;
import com.alveno.cs.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ShakeRuleActivity2 extends BaseActivity implements XListView.OnXListViewListener {

	TextView ruleTextView;
	XListView listView;
	ShakeRuleAdapter adapter;
	List<ShakeRuleInfo> ruleList;
	LinearLayout lotteryLayout;


	String ruleNameKey = "shake_rule_name";
	String ruleName;

	private ShakeFromBean fromBean;

	private int pageIndex = 1;
	int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shake_rule2);
		bindViews();
		initView();
	}

	@Override
	protected final void bindViews() {
		ruleTextView = (TextView) findViewById(R.id.tv_shake_rule);
		listView = (XListView) findViewById(R.id.xlist_shake_rule);
		lotteryLayout = (LinearLayout) findViewById(R.id.ll_shake_rule_lottery);
	}

	@Override
	protected void initView() {
		ruleList = new ArrayList<>();
		adapter = new ShakeRuleAdapter(this, ruleList, R.layout.item_shake_rule);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);

		fromBean = (ShakeFromBean) getIntent().getSerializableExtra("bean");

		ruleName = PreferenceUtils.getString(this, ruleNameKey);
		// An empty or missing saved name leaves the layout's own text in place.
		if (!TextUtils.isEmpty(ruleName)) {
			ruleTextView.setText(ruleName);
		}
		loadData(true);
	}

	private void loadData(final boolean isRefresh) {
		if (!CommonUtils.isNetworkConnected(this)) {
			// When offline, the page number bumped by onLoadMore is undone, so pageIndex 3 drops
			// back to 2 and the next attempt asks for the same page.
			revertPage();
			ToastUtils.showToast(this, "当前网络不可用，请检查网络");
			return;
		}
		// Only a refresh resets to page 1 and shows the dialog; loading more shows none.
		if (isRefresh) {
			pageIndex = 1;
			CommonUtils.showDialogForLoading(this, null, true);
		}
		RequestParams params = new RequestParams();
		params.put("SSID", UserManager.getInstance().getCurrentUser().getSsId());
		params.put("pageIndex", pageIndex);
		// fromBean is not null-checked, so this screen needs the "bean" extra.
		params.put("SendType", fromBean.from);
		HttpUtils
				.post(this, AppConstants.shakeRuleUrl, params, new ShakeRuleResponseHandler(this, this,
						ShakeRuleBean.class, isRefresh));

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		loadData(false);
	}

	final void revertPage() {
		// pageIndex never drops below 1.
		if (pageIndex > 1) {
			pageIndex--;
		}
	}
}
