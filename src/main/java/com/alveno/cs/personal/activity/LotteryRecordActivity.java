/*
 * Lists the current user's lottery records in a pull-to-refresh XListView with loading more turned
 * off. bindViews wires an empty list, the adapter, the empty view and the refresh listener;
 * initView then loads page 1 with a progress dialog. Each response goes to
 * LotteryRecordResponseHandler along with the page index it asked for. showErrorDialog offers a
 * retry dialog whose buttons are handled by LotteryRecordDialogListener.
 */
package com.alveno.cs.personal.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.loopj.android.http.RequestParams;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.customview.XListView;
import com.alveno.cs.homefragment.view.LoadingDialog;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.personal.adapter.LotteryRecordAdapter;
import com.alveno.cs.personal.bean.LotteryRecord;
import com.alveno.cs.util.DialogUtils;
import com.alveno.cs.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心--抽奖记录
 */
public class LotteryRecordActivity extends BaseActivity {

	// 显示奖品列表的listView
	XListView listView;
	// 列表适配器
	LotteryRecordAdapter adapter;
	// 数据集合
	List<LotteryRecord> records;
	// 抽奖记录为空时，显示的默认view
	LinearLayout emptyView;
	LoadingDialog loadingDialog;
	/**
	 * Page numbers start at 1; initView loads this first page.
	 */
	int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lottery_record);
		bindViews();
		initView();
	}

	@Override
	protected final void bindViews() {
		emptyView = (LinearLayout) findViewById(R.id.ll_emputy);
		listView = (XListView) findViewById(R.id.xlistView);
		adapter = new LotteryRecordAdapter(this);
		records = new ArrayList<LotteryRecord>();

		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		adapter.setDatas(records);
		listView.setAdapter(adapter);
		adapter.setxListView(listView);
		adapter.setEmputyView(emptyView);
		listView.setXListViewListener(new LotteryRecordRefreshListener(this));
	}

	public void getData(boolean isFirst, int index) {
		// Only a first load shows the dialog, created on first use and reused after; calls with
		// isFirst false send the request without it.
		if (isFirst) {
			if (loadingDialog == null)
				loadingDialog = new LoadingDialog(this);
			loadingDialog.show("获取中奖记录...");
		}
		RequestParams params = new RequestParams();
		int memberId = UserManager.getInstance().getCurrentUser().getuId();
		params.put("UserID", memberId);
		params.put("PageIndex", index);
		// The index is passed to the handler too, so it knows which page the response belongs to.
		HttpUtils.post(this,
				AppConstants.LOTTERY_RECORD_URL, params, new LotteryRecordResponseHandler(this,
						index));
	}

	@Override
	protected void initView() {
		setTitle("抽奖记录");
		getData(true, pageIndex);

	}
 
	public void showErrorDialog() {
		DialogUtils.getNormalDialog(LotteryRecordActivity.this, "加载失败", "加载失败了~",
				"结束", "刷新", new LotteryRecordDialogListener(LotteryRecordActivity.this));
	}

}
