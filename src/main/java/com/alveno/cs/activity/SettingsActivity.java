/*
 * Settings page. onCreate sets the layout, wires the click listeners in bindViews and then fills
 * the title and the cache size in initView. Clearing the cache and logging out each open a
 * confirmation dialog whose buttons are handled by separate listener classes. The version check
 * posts to versionCheckUrl and then hands over to showVersionInfo, which reads versionCode,
 * versionName and updateMessage, so those fields must be set before it runs.
 */
package com.alveno.cs.activity;

import android.os.Bundle;
import android.view.View;

import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.personal.view.PersonalItemView;
import com.alveno.cs.util.ChannelReader;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DialogUtils;
import com.alveno.cs.util.FileSizeUtils;
import com.alveno.cs.util.HttpUtils;

import org.json.JSONObject;

/**
 * 设置: 清除缓存、检查更新、关于我们、退出登录
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Assigned in bindViews; initView writes the cache size into it.
	 */
	PersonalItemView cacheItem;

	/**
	 * Compared in showVersionInfo with the installed version code.
	 */
	int versionCode;
	String updateUrl;
	String versionName;
	String updateMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		// bindViews must run first because initView uses cacheItem.
		bindViews();
		initView();
	}

	@Override
	protected final void bindViews() {
		cacheItem = (PersonalItemView) findViewById(R.id.rl_setting_clear_cache);
		cacheItem.setOnClickListener(this);
		findViewById(R.id.rl_setting_version).setOnClickListener(this);
		findViewById(R.id.rl_setting_about).setOnClickListener(this);
		findViewById(R.id.btn_setting_logout).setOnClickListener(this);
	}

	@Override
	protected void initView() {
		setTitle("设置");
		try {
			// Any exception while measuring the cache directory falls back to showing "0KB".
			cacheItem.setRightText(FileSizeUtils.getAutoFileOrFilesSize(MyApplication.getInstance().getCacheDir().getPath()));
		} catch (Exception e) {
			cacheItem.setRightText("0KB");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_setting_clear_cache:
			// ClearCacheClickListener handles the confirm button and NoopClickListener the cancel
			// button.
			CommonUtils.showDialog(context, "确定清除缓存吗？", "确定", "取消",
					new ClearCacheClickListener(this), new NoopClickListener(this));
			break;
		case R.id.rl_setting_version:
			checkVersion();
			break;
		case R.id.rl_setting_about:
			startActivity(AboutActivity.class);
			break;
		case R.id.btn_setting_logout:
			CommonUtils.showDialog(context, "确定退出登录吗？", "确定", "取消",
					new LogoutClickListener(this), new EmptyClickListener2(this));
			break;
		}
	}

	/** 与首页相同的版本检查请求, 结果由 VersionCheckResponseHandler 交给 showVersionInfo */
	private void checkVersion() {
		JSONObject jsonObject = new JSONObject();
		try {
			// An exception while building the JSON is only logged, and the request is still sent
			// with whatever fields were set.
			jsonObject.put("systemCode", 0);
			jsonObject.put("platForm", 1);
			jsonObject.put("versionCode", CommonUtils.getAPPVersionCodeFromAPP(this));
			jsonObject.put("channel", ChannelReader.getChannleWithCache(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpUtils.post(this, AppConstants.versionCheckUrl, jsonObject, new VersionCheckResponseHandler(this));
	}

	/** 有新版本时弹出更新对话框, 否则提示已是最新版本 */
	void showVersionInfo() {
		// An update is offered only when the server's code is higher than the installed one; an
		// equal or lower code shows the up-to-date message.
		if (versionCode > CommonUtils.getAPPVersionCodeFromAPP(this)) {
			String message = "最新版本：" + versionName + " \n" + updateMessage;
			// Passes on whether UpdateService1 is already running, so the dialog callback can take
			// that into account.
			boolean serviceWork = CommonUtils.isServiceWork(this, "com.alveno.cs.service.UpdateService1");
			// The forceUpdate flag comes from MyApplication, not from this response.
			DialogUtils.getUpdateDialog(this, message, MyApplication.getInstance().forceUpdate,
					new UpdateDialogCallback(this, serviceWork));
		} else {
			displayToast("当前已是最新版本");
		}
	}
}
