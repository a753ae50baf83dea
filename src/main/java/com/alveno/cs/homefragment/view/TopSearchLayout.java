/*
 * Home title bar, inflated from title_search, with a message entry, a visitor contact entry, a
 * search box and a scan button. Every constructor runs initSearchView, which caches the child
 * views and makes this layout their click listener. onClick then routes by view id to search,
 * messages, a call dialog or the scanner. Other methods swap the member and visitor layouts, cap
 * the unread badge, fade the title and header with scrolling, and switch the bar to a white theme.
 * Visitor state is read both from the isVisitor field and from MyApplication.
 */
package com.alveno.cs.homefragment.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.brametra.activity.CaptureActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.activity.MainActivity;
import com.alveno.cs.activity.SearchActivity2;
import com.alveno.cs.homefragment.layout.HomeSectionFactory;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.homefragment.util.Logger;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ToastUtils;

/**
 * 首页标题栏搜索view
 *
 */
public class TopSearchLayout extends LinearLayout implements View.OnClickListener {
	/**
	 * 控件
	 */
	RelativeLayout leftLayout;
	/**
	 * Shown in place of leftLayout in visitor mode; setVisitor keeps exactly one of the two
	 * visible.
	 */
	FrameLayout visitorLayout;
	LinearLayout searchLayout;
	/**
	 * The unread badge. setMessageVisibility shows it only for a positive count outside visitor
	 * mode.
	 */
	TextView messageView;
	LinearLayout titleLayout;
	RelativeLayout headerLayout;
	TextView scanText;
	TextView messageText;
	/**
	 * 访客模式
	 */
	boolean isVisitor;
	/**
	 * Refreshed from MainActivity.updateTitle on every visitor-layout click; it is the number
	 * offered in the call dialog.
	 */
	public String phoneNumber;
	/**
	 * Set in initSearchView and used for navigation and the camera check. The visitor branch of
	 * onClick uses getContext() instead.
	 */
	Context context;

	/**
	 * The three-argument constructor needs API 11 and the four-argument one API 21. All four end
	 * in initSearchView.
	 */
	@TargetApi(11)
	public TopSearchLayout(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		initSearchView(context);
	}

	public TopSearchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSearchView(context);
	}

	public TopSearchLayout(Context context) {
		super(context);
		initSearchView(context);
	}

	@TargetApi(21)
	public TopSearchLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initSearchView(context);
	}

	public void initSearchView(Context context) {
		this.context = context;
		// Inflating into this attaches title_search's views as children. Every id looked up below
		// must exist there, or the setOnClickListener calls that follow throw a
		// NullPointerException.
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.title_search, this);
		messageView = (TextView) findViewById(R.id.im_main_hasmsg);

		leftLayout = (RelativeLayout) findViewById(R.id.fl_left);
		visitorLayout = (FrameLayout) findViewById(R.id.fl_visitor);
		searchLayout = (LinearLayout) findViewById(R.id.et_search);
		titleLayout = (LinearLayout) findViewById(R.id.ll_title);

		leftLayout.setOnClickListener(this);
		visitorLayout.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		// The QR-code icon gets the listener but no field; onClick recognises it by id.
		findViewById(R.id.iv_qrcode).setOnClickListener(this);

		headerLayout = (RelativeLayout) findViewById(R.id.rl_header);

		scanText = (TextView) findViewById(R.id.tv_saoyisoa);
		messageText = (TextView) findViewById(R.id.tv_messagge);
	}

	/**
	 * 消息标题栏的状态
	 * @param count 未读消息数
	 */
	public void setMessageVisibility(int count) {
		// 判断有没有消息，确定消息标题栏的状态
		if (count > 0 && !MyApplication.getInstance().visitor) {
			messageView.setVisibility(View.VISIBLE);
			// Counts above 9 collapse to "9+": 12 shows 9+ and 5 shows 5.
			String str = count > 9 ? "9+" : String.valueOf(count);
			messageView.setText(str);
		} else {
			messageView.setVisibility(View.GONE);
		}
	}

	/**
	 * @param visitor true ：游客模式 false 会员模式
	 */
	public void setVisitor(boolean visitor) {
		isVisitor = visitor;
		if (isVisitor) {
			leftLayout.setVisibility(View.GONE);
			visitorLayout.setVisibility(View.VISIBLE);
		} else {
			leftLayout.setVisibility(View.VISIBLE);
			visitorLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取 搜索框跳转控件
	 */
	public View getTextView() {
		if (searchLayout != null) {
			// searchLayout is null only if et_search was missing from the inflated layout.
			return searchLayout;
		}
		return null;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.et_search:
			ActivityNavigator.turnToActivity(context, SearchActivity2.class, null);
			break;
		case R.id.fl_left:
			// In salesman mode this entry does nothing. Otherwise it opens messages and then sets
			// MyApplication's visitor flag to true.
			if (!MyApplication.getInstance().isSalesmanMode()) {
				ActivityNavigator.turnToMessageActivity(context, true);
				MyApplication.getInstance().visitor = true;
			}
			break;
		case R.id.fl_visitor: {
			// This local shadows the context field. Only a MainActivity host supplies the phone
			// number, and an empty number shows no dialog.
			Context context = getContext();
			if (context instanceof MainActivity) {
				MainActivity mainactivyt = (MainActivity) context;
				phoneNumber = mainactivyt.updateTitle;
				if (!TextUtils.isEmpty(phoneNumber)) {
					CommonUtils.showCallDialog(getContext(), phoneNumber);
				}
			}
			break;
		}
		case R.id.iv_qrcode:
			// Visitors go to HomeSectionFactory's intercept and never reach the camera check. The
			// cast requires the context to be a MainActivity.
			if (MyApplication.getInstance().isVisitor()) {
				HomeSectionFactory.getInstance(context).intercept((MainActivity) context);
				return;
			}
			Logger.log("是否拥有相机" + checkCamera());
			if (checkCamera()) {
				ActivityNavigator.turnToActivity(context, CaptureActivity.class, null);
			} else {
				ToastUtils.showToast(context, "您的相机功能好像有问题哦~去设置开启一下吧");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 判断相机是否正常
	 */
	@TargetApi(9)
	public boolean checkCamera() {
		// True if the device declares a back or front camera, or runs below API 9, or counts at
		// least one camera. The SDK test comes before getNumberOfCameras, which older systems
		// lack, so short-circuiting keeps them from calling it.
		PackageManager pm = context.getPackageManager();
		return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA) || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)
				|| Build.VERSION.SDK_INT < 9 || Camera.getNumberOfCameras() > 0;
	}

	public void changeTitle(int scroll, int maxHeight) {
		// Alpha grows linearly with scroll. With maxHeight 200, scroll 50 gives 0.25 and scroll
		// 200 gives 1.0. A maxHeight of 0 makes magicalpha infinite.
		float magicalpha =  1.0f / maxHeight;
		/* 标题栏透明度随滚动距离渐变 */
		if (Build.VERSION.SDK_INT >= 11) {
			titleLayout.setAlpha(magicalpha * scroll);
		}
	}

	/**
	 * 设置头部的透明度
	 * @param alpha
	 */
	@Override
	public void setAlpha(float alpha) {
		// This override fades only headerLayout, not this whole layout. Below API 11 it does
		// nothing, since View.setAlpha arrived in API 11.
		if (Build.VERSION.SDK_INT >= 11) {
			headerLayout.setAlpha(alpha);
		}
	}

	/**
	 * 标题栏透明度
	 * @param alpha
	 */
	public void setContentAlpha(float alpha) {
		if (Build.VERSION.SDK_INT >= 11) {
			titleLayout.setAlpha(alpha);
		}
	}

	/**
	 * 标题栏切换为白色背景
	 */
	public void setBackGround_White() {
		// Switches to the white theme with grey texts and icons.
		titleLayout.setBackgroundColor(Color.WHITE);
		scanText.setTextColor(Color.parseColor("#999999"));
		messageText.setTextColor(Color.parseColor("#999999"));
		Drawable drawable = getResources().getDrawable(R.drawable.saoyisao_gray);
		// setCompoundDrawables draws a drawable with the bounds it already has, so each icon is
		// first sized to its minimum width and height.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		scanText.setCompoundDrawables(null, drawable, null, null);
		Drawable drawable2 = getResources().getDrawable(R.drawable.personal_msg_icon_gray);
		drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
		messageText.setCompoundDrawables(null, drawable2, null, null);

		TextView tv_search = (TextView) this.findViewById(R.id.tv_search);
		tv_search.setTextColor(Color.parseColor("#999999"));

		ImageView img_search_icon = (ImageView) this.findViewById(R.id.img_search_icon);
		img_search_icon.setImageResource(R.drawable.icon_search_gray);
		// Unlike setMessageVisibility, this shows the badge for any non-visitor whatever the
		// unread count.
		if (!MyApplication.getInstance().visitor) {
			messageView.setBackgroundResource(R.drawable.msg_red_point);
			messageView.setTextColor(Color.RED);
			messageView.setVisibility(View.VISIBLE);
		} else {
			messageView.setVisibility(View.GONE);
		}

	}
}
