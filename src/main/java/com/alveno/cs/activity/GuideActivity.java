/*
 * Shows a swipeable guide of three images and then sends the user either to the login screen or to
 * the main screen. initView attaches the page adapter and reads the saved "login" flag and the
 * current user. checkLoginToken posts the saved user id and token to the auto-login URL when the
 * device is online. openNextPage(type) routes by type and writes the token field to preferences
 * only on the success route, type 1.
 */
package com.alveno.cs.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.loopj.android.http.RequestParams;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.entity.User;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.PreferenceUtils;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity {
	private ViewPager viewPager;
	private GuidePagerAdapter adapter;
	/** 引导图片id */
	private int[] guideImages = new int[] { R.drawable.guide_0,
			R.drawable.guide_1, R.drawable.guide_2};
	private Button startButton;
	User currentUser;

	boolean isLoggedIn = false;
	/**
	 * Written to the "token" preference by openNextPage when type is 1, and empty until then.
	 */
	String token = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		
		context = this;
		findViews();
		initView();
	}

	@Override
	protected final void findViews() {
		viewPager = (ViewPager) findViewById(R.id.vp_guide);
	}

	@Override
	protected void initView() {
		adapter = new GuidePagerAdapter();
		viewPager.setAdapter(adapter);

		// Reads the flag that LoginActivity writes: false on entering login, and true after a
		// login with remember-me on.
		isLoggedIn = PreferenceUtils.getBoolean(context, "login");

		currentUser = UserManager.getInstance().getCurrentUser();
	}

	@Override
	protected void onDestroy() {
		// Drops the adapter and pager references before the base class tears the activity down.
		adapter = null;
		viewPager = null;
		super.onDestroy();
	}
	
	/**
	 * 校验已保存的登录信息
	 */
	void checkLoginToken() {
		// When offline, no request is made and openNextPage(-1) takes the user to the login page.
		if (!CommonUtils.isNetworkConnected(context)) {
			displayToast("当前网络不可用，请检查网络");
			openNextPage(-1);
			return;
		}
		String checkUrl = AppConstants.autoLoginUrl;
		RequestParams params = new RequestParams();
		// The user id and token come from preferences, and UpdateCode carries the app's version
		// code.
		params.put("userId", PreferenceUtils.getInt(context, "uid"));
		params.put("token", PreferenceUtils.getString(context, "token"));
		params.put("UpdateCode", CommonUtils.getAPPVersionCodeFromAPP(getContext()));
		HttpUtils.post2(this, checkUrl, params, new GuideResponseHandler(this));
	}
	
	/**
	 * 打开下一个页面
	 */
	void openNextPage(int type) {

		// Only type 1 counts as a valid login. For example, the -1 from the offline path opens
		// LoginActivity.
		if (type != 1) {
			startActivity(LoginActivity.class);
		} else {
			PreferenceUtils.putString(context, "token", token);
			startActivity(MainActivity.class);
			MyApplication.getInstance().setIsVisitor(false);
		}
		finishActivity("com.alveno.cs.activity.GuideActivity");
	}
	

	/**
	 * 引导页数据适配器
	 */
	public final class GuidePagerAdapter extends PagerAdapter {

		final GuideActivity activity = GuideActivity.this;

		public final int getCount() {
			return guideImages.length;
		}

		public final boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		public final Object instantiateItem(ViewGroup container, int position) {
			// The page is inflated without a parent and then added by hand, so the view itself is
			// returned as the key that isViewFromObject compares by identity.
			View view = LayoutInflater.from(GuideActivity.this).inflate(R.layout.item_guide, null);
			container.addView(view);
			ImageView imageView = (ImageView) view.findViewById(R.id.img);
			imageView.setImageResource(guideImages[position]);
			// startButton is reassigned each time a page is built, so the field holds the button
			// of the most recently instantiated page.
			startButton = (Button) view.findViewById(R.id.start_main_button);
			startButton.setOnClickListener(new GuideEnterClickListener(this));
			
			// With three images, only position 2 shows the enter button.
			if (position==guideImages.length-1) {
				startButton.setVisibility(View.VISIBLE);
			} else {
				startButton.setVisibility(View.GONE);
			}
			
			return view;
		}

		public final void destroyItem(ViewGroup container, int position, Object view) {
			container.removeView((View) view);
		}
	}
}
