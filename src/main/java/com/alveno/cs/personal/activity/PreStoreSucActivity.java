/*
 * Shown after a successful pre-store, it asks the server to open a red packet for the current user
 * and shows the outcome. initViews posts the request only when the network is up, and
 * PreStoreSucResponseHandler receives the reply. The static helpers take the activity explicitly
 * and read redPacketMoney and isGrabbed, which must be set before showRedPacketDialog runs.
 */
package com.alveno.cs.personal.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DialogUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ToastUtils;

import java.util.Timer;

/**
 * 预存成功
 *
 */
public class PreStoreSucActivity extends BaseActivity{

	LinearLayout rootLayout;

	String redPacketMoney;

	boolean isGrabbed;

	final Handler handler = new PreStoreSucHandler(this);
	
	//抢到红包时显示结果弹窗，否则提示红包已抢光
	static void showRedPacketDialog(PreStoreSucActivity activity) {
		activity.rootLayout.setBackgroundResource(R.drawable.pre_suc_bg);
		// isGrabbed chooses between the result dialog showing the amount and a dialog saying the
		// packets are all gone.
		if (activity.isGrabbed) {
			DialogUtils.getPreStoreSucDialog(activity, activity.redPacketMoney, "查看", "立即使用",
					new GoToRedPackageListListener(activity), new FinishToMainListener(activity));
		} else {
			DialogUtils.getCryDialog(activity, "抱歉，红包已经抢光",
					"确定", new FinishAndReturnToMainListener(activity));
		}
	}
	
	//3秒后执行定时任务
	static void scheduleDelayedTask(PreStoreSucActivity activity) {
		// java.util.Timer runs PreStoreSucTimerTask once, after 3000 ms, on its own background
		// thread rather than the UI thread.
		new Timer().schedule(new PreStoreSucTimerTask(activity), 3000L);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prestoresuc);
		initViews();
		initView();
	}

	@Override
	protected final void initViews() {
		rootLayout = (LinearLayout)findViewById(R.id.ll_preStore_main);
		boolean hasCancel=false;
		if (!CommonUtils.isNetworkConnected(getContext())) {
			ToastUtils.showToast(getApplication(),
					R.string.no_internet, Toast.LENGTH_SHORT);
			hasCancel = true;
		}
		// Offline, only a toast appears: no request is sent and the screen keeps its initial
		// background.
		if(hasCancel == false){
			CommonUtils.showDialogForLoading(this, "", false);
			RequestParams params = new RequestParams();
			params.put("SupermarketId", UserManager.getInstance()
					.getCurrentUser().getSupmarketId());
			HttpUtils.post(getContext(), AppConstants.openRegPackageUrl,
					params, new PreStoreSucResponseHandler(this));
		}
	}

	@Override
	protected void initView() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The name must match this class's fully qualified name for the registry entry to be
		// removed.
		this.removeActivityFromApplication("com.alveno.cs.personal.activity.PreStoreSucActivity");
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "springPreStoreSucUI");
	}
}
