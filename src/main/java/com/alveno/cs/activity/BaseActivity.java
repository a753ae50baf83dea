/*
 * Base activity for the app's pages. onCreate stores the activity in context and registers it with
 * the MyApplication page stack, which removeActivityFromApplication and finishActivity later act
 * on by class name. The title-bar helpers look up tv_title, tv_right and iv_right, so they work
 * only after a subclass has set a content view that contains those ids. The startActivity and
 * startActivityForResult overloads build an Intent from a target class and copy in an optional
 * Bundle.
 */
package com.alveno.cs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.util.ToastUtils;

/**
 * Activity基类: 加入 MyApplication 的页面栈, 标题栏(tv_title, fl_right 中的 tv_right/iv_right)及跳转方法
 */
public abstract class BaseActivity extends FragmentActivity {

	/**
	 * Set to the activity itself in onCreate and null before that, so subclasses must not read it
	 * in field initialisers.
	 */
	public Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before the page-stack registration, so any code that runs after super.onCreate
		// already sees it.
		context = this;
		((MyApplication) getApplication()).addActivity(this);
	}

	/**
	 * Each subclass must implement this, but the base class never calls it; subclasses call it
	 * from their own onCreate.
	 */
	protected abstract void initView();

	/* 查找控件、读取参数的方法, 各页面名称不一, 由页面自己调用 */
	protected void bindViews() {}
	/**
	 * These empty hooks are never called by the base class, so overriding one has no effect unless
	 * the subclass calls it.
	 */
	protected void findViews() {}
	protected void initViews() {}
	protected void initData() {}
	protected void setupViews() {}
	protected void loadExtras() {}
	protected void initWidgets() {}
	protected void initListener() {}

	public Context getContext() {
		return this;
	}

	/** 沉浸式状态栏, 在 setContentView 之前调用 */
	public void setStatusBar() {
		// FLAG_TRANSLUCENT_STATUS was added in API 19 (KITKAT), so older devices skip it and keep
		// an opaque status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	public void setTitle(String title) {
		((TextView) findViewById(R.id.tv_title)).setText(title);
	}

	public String getTittle() {
		return ((TextView) findViewById(R.id.tv_title)).getText().toString();
	}

	/**
	 * Returns the view so callers can attach a listener or change its visibility after setting the
	 * text.
	 */
	public TextView setRightText(String text) {
		TextView rightText = (TextView) findViewById(R.id.tv_right);
		rightText.setText(text);
		return rightText;
	}

	public void setRightImage(int resId) {
		((ImageView) findViewById(R.id.iv_right)).setImageResource(resId);
	}

	/* 标题栏返回 */
	public void back(View view) {
		finish();
	}

	/* 标题栏右侧按钮 */
	public void rightClick(View view) {
	}

	public void displayToast(String msg) {
		ToastUtils.showToast(this, msg);
	}

	public void displayToast(String msg, int duration) {
		ToastUtils.showToast(this, msg, duration);
	}

	public void startActivity(Class<?> cls) {
		// A null bundle means the Intent carries no extras.
		startActivity(cls, null);
	}

	public void startActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/**
	 * The result comes back through onActivityResult with the same requestCode.
	 */
	public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}

	/** 从页面栈中移除(不结束页面) */
	public void removeActivityFromApplication(String className) {
		((MyApplication) getApplication()).removeActivity(className);
	}

	/** 结束页面栈中的某个页面 */
	public void finishActivity(String className) {
		((MyApplication) getApplication()).finishActivity(className);
	}

	public void defaultFinish() {
		finish();
	}
}
