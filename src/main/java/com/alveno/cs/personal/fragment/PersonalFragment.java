/*
 * Drives the personal-center screen: findViewById binds views and most click targets, initData
 * reads the supermarket and service-station ids from the current user, and addListener wires the
 * remaining items and creates a message handler bound to this fragment. Data comes from
 * loadPersonalData, which sends an HTTP GET built from those ids through a
 * PersonalInfoResponseHandler, and from the static updatePersonalInfo, which writes a
 * PersonalBean's counts, amounts and flags into the badges and item texts. A reload happens when
 * the fragment is reported visible, on resume when the application's shouldLoadPerson flag is set,
 * and when the scroll view reports state 1. Visitors get no request, a login prompt and a
 * service-station banner. Most clicks then go to an interceptor. The view code reads fields set in
 * findViewById and initData, so those must have run first.
 */
package com.alveno.cs.personal.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.activity.AboutActivity;
import com.alveno.cs.activity.FeedBackActivity;
import com.alveno.cs.activity.IntegralActivity;
import com.alveno.cs.activity.MainActivity;
import com.alveno.cs.activity.MessageActivity;
import com.alveno.cs.activity.ModifyAddressActivity;
import com.alveno.cs.activity.MyAccountManagerActivity;
import com.alveno.cs.activity.MyCouponsActivity;
import com.alveno.cs.activity.MyOrderActivity;
import com.alveno.cs.activity.NearbyStationActivity;
import com.alveno.cs.activity.SettingsActivity;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.customview.CircleRotateView1;
import com.alveno.cs.fragment.BaseFragment;
import com.alveno.cs.h5.bean.WebBean;
import com.alveno.cs.homefragment.bean.ServiceStationBean;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.homefragment.util.DensityUtils;
import com.alveno.cs.homefragment.util.Logger;
import com.alveno.cs.homefragment.layout.HomeSectionFactory;
import com.alveno.cs.homefragment.view.CircleImageView;
import com.alveno.cs.homefragment.view.TopServiceStationLayout;
import com.alveno.cs.personal.activity.LotteryRecordActivity;
import com.alveno.cs.personal.activity.MyAccountBookActivity;
import com.alveno.cs.personal.activity.MyCollectionActivity;
import com.alveno.cs.personal.activity.MyRedPackageActivity;
import com.alveno.cs.personal.bean.PersonalBean;
import com.alveno.cs.personal.view.PersonalItemView;
import com.alveno.cs.personal.view.PersonalScrollView;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.EventTracker;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ImageHelper;
import com.alveno.cs.util.DataFormatUtils;
import com.alveno.cs.util.PreferenceUtils;

/**
 * Acts as the click listener for its own views and receives scroll reports from PersonalScrollView
 * through onScrollY.
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener,PersonalScrollView.OnScrollYListener {
	MyApplication app;


	
	/**
	 * Each time the fragment is reported visible, it reloads with the blocking loading dialog. For
	 * a visitor, loadPersonalData only ends the scroll view's refresh, which requires scrollView
	 * to be bound already.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			loadPersonalData(true);

		}
	}

	private RelativeLayout informationLayout;
	TextView messageBadge;// 消息
	View titleView;
	RelativeLayout headerLayout;
	TextView titleText;
	/**
	 * Starts at 195dp converted to pixels in findViewById. It is the scroll distance over which
	 * changeTitle fades the title bar in.
	 */
	int headerHeight; // 头部内容的高度
	PersonalScrollView scrollView;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.main_personal, container, false);
		// The cast throws ClassCastException unless the host is a MainActivity. The stored
		// reference is what hasLocation and findViewById's density conversion use.
		mainActivity = (MainActivity) getActivity();
		return rootView;
	}

	private View rootView;
	private TextView nameText;

	@Override
	public void findViewById() {
		// This is set before anything else because changeTitle divides by it, and a zero height
		// would make the alpha infinite.
		headerHeight = DensityUtils.dip2px(mainActivity, 195); // 头部内容高给一个初始值
		headerLayout = (RelativeLayout) rootView
				.findViewById(com.alveno.cs.R.id.rl_header);
		titleView = rootView.findViewById(com.alveno.cs.R.id.view_title);
		titleText = (TextView) rootView.findViewById(com.alveno.cs.R.id.tv_title);
		scrollView = (PersonalScrollView) rootView
				.findViewById(com.alveno.cs.R.id.scrollView);

		informationLayout = (RelativeLayout) rootView
				.findViewById(R.id.fl_personal_information);
		nameText = (TextView) rootView.findViewById(com.alveno.cs.R.id.tv_name);
		vipIcon = (ImageView) rootView.findViewById(com.alveno.cs.R.id.iv_vip);
		// The call comes right after vipIcon is bound because updateVipIcon dereferences it.
		updateVipIcon();
		dajiText =(TextView) rootView.findViewById(com.alveno.cs.R.id.tv_daji);

		View row1Item1 = rootView.findViewById(com.alveno.cs.R.id.ll_order_item_1);
		row1Item1.setOnClickListener(this);
		View row1Item3 = rootView.findViewById(com.alveno.cs.R.id.ll_order_item_3);
		row1Item3.setOnClickListener(this);
		View row1Item4 = rootView.findViewById(com.alveno.cs.R.id.ll_order_item_4);
		row1Item4.setOnClickListener(this);

		rootView.findViewById(R.id.rl_personal_settings).setOnClickListener(
				this);
		rootView.findViewById(com.alveno.cs.R.id.ll_header).setOnClickListener(
				this);


		accountItem = (PersonalItemView)rootView.findViewById(com.alveno.cs.R.id.pv_myAccount);
		accountItem.setOnClickListener(this);

		accountBookItem = (PersonalItemView)rootView.findViewById(com.alveno.cs.R.id.rl_personal_accountbook);
		accountBookItem.setOnClickListener(this);

		redPackageItem = (PersonalItemView)
				rootView.findViewById(R.id.rl_personal_red_package);
		redPackageItem.setOnClickListener(this);

		rootView.findViewById(com.alveno.cs.R.id.pv_feedBack).setOnClickListener(
				this);
		rootView.findViewById(com.alveno.cs.R.id.pv_about)
				.setOnClickListener(this);
		serviceItem = (PersonalItemView)rootView.findViewById(com.alveno.cs.R.id.pv_fuWuZhan);
		serviceItem.setOnClickListener(this);
		// The phone number stored under "ssphone" is used when present. An empty or missing value
		// falls back to the string resource, so a logged-in user's call dialog always has a
		// number.
		serviceTel = PreferenceUtils.getString(getActivity(), "ssphone");
		if(TextUtils.isEmpty(serviceTel)){
			serviceTel = getResources().getString(com.alveno.cs.R.string.serviceTel);
		}
		String ssName = PreferenceUtils.getString(getActivity(), "ssName");
		// Only logged-in users get the stored station name here. initVisitor sets the visitor's
		// label on every resume.
		if(!MyApplication.getInstance().isVisitor()){
			serviceItem.setLeftText(ssName);
		}
		serviceItem.setRightIcon(com.alveno.cs.R.drawable.person_cell);

		// The order, coupon and integral items get their click listeners in addListener, not here.
		orderItem = (PersonalItemView) rootView
				.findViewById(R.id.rl_personal_order);
		couponsItem = (PersonalItemView)rootView
				.findViewById(R.id.rl_personal_coupons);
		integralItem = (PersonalItemView)
				rootView.findViewById(R.id.rl_personal_integral);
		rootView.findViewById(R.id.pv_address).setOnClickListener(this);
		rootView.findViewById(R.id.rl_zhongjiang).setOnClickListener(this);
		payBadge = (TextView) rootView
				.findViewById(com.alveno.cs.R.id.tv_personal_order_wait_for_pay);
		deliveryBadge = (TextView) rootView
				.findViewById(com.alveno.cs.R.id.iv_personal_order_wait_for_delivery);
		alreadySendBadge = (TextView) rootView
				.findViewById(com.alveno.cs.R.id.iv_personal_order_Wait_for_goods);

		shopCountText = (TextView) rootView.findViewById(R.id.tv_shop);
		goodsCountText = (TextView) rootView.findViewById(R.id.tv_goods);
		avatarView = (CircleImageView) rootView.findViewById(R.id.main_persionIcon);
		rootView.findViewById(R.id.ll_shops).setOnClickListener(this);
		rootView.findViewById(R.id.ll_goods).setOnClickListener(this);

		topServiceLayout = (TopServiceStationLayout) rootView.findViewById(R.id.top_service);

		// Scroll positions and refresh gestures come back through onScrollY.
		scrollView.setOnScrollListener(this);

		messageBadge = (TextView) rootView.findViewById(R.id.im_main_hasmsg);

		progressView = (CircleRotateView1) rootView
				.findViewById(R.id.crv_progress);

		// The inline progress view stays hidden until a non-dialog reload (scroll state 1) shows
		// it.
		progressView.setVisiblse(false);
	}

	/**
	 * The visitor check does not return, so the account-type switch below still sets the final
	 * visibility. Types 2 and 3 show their own drawable, and type 1 or any other value hides the
	 * icon.
	 */
	final void updateVipIcon(){
		if(MyApplication.getInstance().isVisitor()){
			vipIcon.setVisibility(View.GONE);
		}
		switch (UserManager.getInstance().getCurrentUser().getAccountType()){
			case 1://普通
				vipIcon.setVisibility(View.GONE);
				break;
			case 2:
				vipIcon.setImageResource(com.alveno.cs.R.drawable.huiyuandian);
				vipIcon.setVisibility(View.VISIBLE);
				break;
			case 3://标准
				vipIcon.setImageResource(com.alveno.cs.R.drawable.biaozhun);
				vipIcon.setVisibility(View.VISIBLE);
				break;
			default:
				vipIcon.setVisibility(View.GONE);

		}
	}
	
	@Override
	public void initData() {
		app = MyApplication.getInstance();
		// The ids are captured once here and reused for every request URL. A later change of user
		// is only seen after initData runs again.
		supermarketId = UserManager.getInstance().getCurrentUser().getSupmarketId();
		serviceStationId = UserManager.getInstance().getCurrentUser().getSsId();
	}

	@Override
	public void fillView() {
		
	}

	TextView shopCountText;
	TextView goodsCountText;
	CircleImageView avatarView;
	TopServiceStationLayout topServiceLayout;

	@Override
	public void addListener() {
		informationLayout.setOnClickListener(this);
		orderItem.setOnClickListener(this);
		couponsItem.setOnClickListener(this);
		integralItem.setOnClickListener(this);
		// The handler is created with a reference to this fragment, after the views it may touch
		// are bound.
		handler = new PersonalMessageHandler(this);
	}

	PersonalBean personalBean;

	/**
	 * Only request 1001 is handled: the code used when the header or account item opens
	 * MyAccountManagerActivity. The returned "bean" extra is an image address. It is shown at once
	 * and also copied into personalBean, so the next getPersonalBundle carries the new avatar.
	 * Request 1002 (account book) and non-OK results change nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode){
				case 1001:
					if(data != null){
						String bean = data.getStringExtra("bean");
						ImageHelper.getinstance(getActivity()).getImage(avatarView,bean,MyApplication.getInstance().avatarImageOptions);
						if(personalBean != null){
							personalBean.SupermarketHeadImg = bean;
						}
					}
					break;
			}
		}
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		// The analytics hooks see every click before it is dispatched.
		VdsAgent.onClick(this, view);
		NBSEventTrace.onClickEvent(view);
		// The first four branches (top banner, about, feedback, service station) run for visitors
		// too. Every other view id reaches the visitor interceptor in the final else.
		if(view.getId() == com.alveno.cs.R.id.top_service){
			MyApplication.getInstance().setIsFromHome(false);
			MyApplication app = MyApplication.getInstance();
			// The target station is described by the app's current station id and the location's
			// parameter string.
			ServiceStationBean station = new ServiceStationBean(app.getSSId(),app.getLocationBean().ParamStr);
			ActivityNavigator.turnToActivity(getActivity(), NearbyStationActivity.class,station);
		}else if(view.getId() == com.alveno.cs.R.id.pv_about){
			EventTracker.getInstance().onEvent("mine_aboutus");
			ActivityNavigator.turnToActivity(getActivity(), AboutActivity.class,null);
		}else if(view.getId() == com.alveno.cs.R.id.pv_feedBack){
			EventTracker.getInstance().onEvent("mine_feedback");
			ActivityNavigator.turnToActivity(getActivity(), FeedBackActivity.class,null);
		}else if(view.getId() == com.alveno.cs.R.id.pv_fuWuZhan){
			MainActivity mainActivity = (MainActivity) getActivity();
			String tel;
			// Visitors are offered the number held in mainActivity.updateTitle, and logged-in
			// users get serviceTel. When the chosen number is empty, no dialog appears.
			if(MyApplication.getInstance().isVisitor()){
				tel = mainActivity.updateTitle;
			}else{
				tel = serviceTel;
			}

			if(!TextUtils.isEmpty(tel)){
				CommonUtils.showCallDialog(mainActivity,tel);
			}
		}else{
			if(MyApplication.getInstance().isVisitor()){
				// Visitors never reach the switch below, so its screens are only opened for
				// logged-in users.
				HomeSectionFactory.getInstance(getActivity()).intercept(getActivity());
			}else{
				switch (view.getId()) {
					case com.alveno.cs.R.id.ll_header:
						ActivityNavigator.turnToActivityFBundle(this, MyAccountManagerActivity.class,
								getPersonalBundle(),1001);
						break;
					case com.alveno.cs.R.id.tv_daji:
						// Nothing happens without a URL. After opening the page, it sets
						// shouldLoadPerson so that onResume reloads the data when the user
						// returns.
						if(!TextUtils.isEmpty(dajiUrl)){
							WebBean web = new WebBean("",dajiUrl);
							web.setToken(dajiToken);
							web.setShowBack(false);
							ActivityNavigator.turnToNormalWebActivity(getActivity(),web);
							MyApplication.getInstance().setShouldLoadPerson(true);
						}
						break;
					case com.alveno.cs.R.id.ll_goods:
						EventTracker.getInstance().onEvent("mine_collection_good");
						// The extra selects the collection tab: 0 for goods here and 1 for shops
						// below, as the event names indicate.
						ActivityNavigator.turnToActivity(getActivity(), MyCollectionActivity.class ,0);
						break;
					case com.alveno.cs.R.id.ll_shops:
						EventTracker.getInstance().onEvent("mine_collection_ghs");
						ActivityNavigator.turnToActivity(getActivity(), MyCollectionActivity.class ,1);
						break;

					case R.id.rl_personal_order: // 我的订单
						MobclickAgent.onEvent(getActivity(), "clickOrder");
						// This intent is declared in this case but is in scope for the whole
						// switch block. The later order and message cases assign it before use.
						Intent intent = new Intent(getActivity(), MyOrderActivity.class);
						// 状态为全部
						intent.putExtra(MyOrderActivity.EXTRA_ORDER_STATE, -1);
						startActivity(intent);
						break;

					// -----------------------------我的订单筛选----------------------
					case com.alveno.cs.R.id.ll_order_item_1: {
						EventTracker.getInstance().onEvent("mine_order_wait_for_pay");
						// 待付款
						intent = new Intent(getActivity(), MyOrderActivity.class);
						// The order state passed to MyOrderActivity is -1 for all orders, 0, 99 or
						// 100 for the filtered lists.
						intent.putExtra(MyOrderActivity.EXTRA_ORDER_STATE, 0);
						startActivity(intent);
						break;
					}
					case com.alveno.cs.R.id.ll_order_item_3: {
						EventTracker.getInstance().onEvent("mine_order_wait_for_delivery");
						// 待发货
						intent = new Intent(getActivity(), MyOrderActivity.class);
						intent.putExtra(MyOrderActivity.EXTRA_ORDER_STATE, 99);
						startActivity(intent);
						break;
					}
					case com.alveno.cs.R.id.ll_order_item_4: {
						EventTracker.getInstance().onEvent("mine_order_wait_for_sure");
						// 待确认
						intent = new Intent(getActivity(), MyOrderActivity.class);
						intent.putExtra(MyOrderActivity.EXTRA_ORDER_STATE, 100);
						startActivity(intent);
						break;
					}
					case com.alveno.cs.R.id.rl_personal_accountbook:
						// The account book gets the same bean bundle under request code 1002,
						// whose result onActivityResult ignores.
						ActivityNavigator.turnToActivityFBundle(this, MyAccountBookActivity.class,
								getPersonalBundle(),1002);
						break;
					case com.alveno.cs.R.id.rl_personal_red_package:
						EventTracker.getInstance().onEvent("mine_redPackage");
						ActivityNavigator.turnToActivity(getActivity(), MyRedPackageActivity.class,1);
						break;

					case R.id.rl_personal_coupons:
						// The null check skips the event and navigation when the fragment is
						// detached.
						if (getActivity()!=null){
							MobclickAgent.onEvent(getActivity(), "clickCoupon");
							startActivity(getActivity(), MyCouponsActivity.class);
						}
						break;
					case R.id.rl_personal_integral:
						EventTracker.getInstance().onEvent("mine_jifen");
						startActivity(getActivity(), IntegralActivity.class);
						break;
					case R.id.rl_zhongjiang:
						EventTracker.getInstance().onEvent("mine_lottery_record");
						ActivityNavigator.turnToActivity(getActivity() , LotteryRecordActivity.class,1);
						break;
					case com.alveno.cs.R.id.pv_myAccount:
						EventTracker.getInstance().onEvent("mine_account_manager");
						ActivityNavigator.turnToActivityFBundle(this, MyAccountManagerActivity.class,
								getPersonalBundle(),1001);
						break;
					case com.alveno.cs.R.id.pv_address:
						EventTracker.getInstance().onEvent("mine_account_manager");
						ActivityNavigator.turnToActivity(getActivity(),ModifyAddressActivity.class,null);
						break;
					case R.id.rl_personal_settings:
						EventTracker.getInstance().onEvent("mine_setting");
						startActivity(getActivity(),SettingsActivity.class);
						break;
					case R.id.fl_personal_information:
						MobclickAgent.onEvent(getActivity(), "personalClickMsg");
						// 消息中心
						intent = new Intent(getActivity(),
								MessageActivity.class);
						// Tells MessageActivity it was opened from the main screen.
						intent.putExtra(AppConstants.fromMainTag, true);
						startActivity(intent);
						break;
					default:
						break;
				}
			}
		}

	}

	PersonalItemView couponsItem;
	PersonalItemView integralItem;
	private PersonalItemView orderItem;
	PersonalItemView accountItem;
	PersonalItemView accountBookItem; // 我的账本
	private PersonalItemView serviceItem;
	PersonalItemView redPackageItem; // 红包
	private String serviceTel;
	TextView payBadge;
	TextView deliveryBadge;
	TextView alreadySendBadge;
	private int supermarketId;
	private int serviceStationId;
	private ImageView vipIcon;

	/**
	 * Wraps personalBean under "bean", the same key onActivityResult reads. The value is passed as
	 * it stands, so it may be null.
	 */
	public Bundle getPersonalBundle(){
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean",personalBean);
		return bundle;
	}
	
	/**
	 * visible=true shows the blocking loading dialog, and false shows the inline progress view
	 * used by pull refresh. For example, supermarketId 12 and ssid 5 give accountCenterUrl +
	 * "supermarketId=12&ssid=5". The response is handled by PersonalInfoResponseHandler.
	 */
	private void loadPersonalData(boolean visible) {
		MyApplication app = MyApplication.getInstance();
		if (app.isVisitor()) {
			scrollView.reflashComplete();
			return;
		}
		if (visible) {
			CommonUtils.showDialogForLoading(getActivity(), "数据加载中，请稍后.", true);
		} else {
			progressView.setVisiblse(true);
		}
		// The flag is cleared before the response arrives, so a resume during the request does not
		// send a second one.
		app.setShouldLoadPerson(false);
		String url = AppConstants.accountCenterUrl + "supermarketId="
				+ supermarketId + "&ssid=" + serviceStationId;
		HttpUtils
				.get(getActivity(), url, new PersonalInfoResponseHandler(this));
	}

	CircleRotateView1 progressView;

	@Override
	public void onResume() {
		super.onResume();
		// The message badge is first shown for any logged-in user. updatePersonalInfo later hides
		// it when the message count is 0.
		if(MyApplication.getInstance().visitor){
			messageBadge.setVisibility(View.GONE);
		}else{
			messageBadge.setVisibility(View.VISIBLE);
		}
		MobclickAgent.onPageStart("PersonalFragment");
		MobclickAgent.onEvent(getActivity(), "personal");
		boolean shouldLoadData = MyApplication.getInstance().isShouldLoadPerson();
		Logger.log("---onResume->"+shouldLoadData);
		// The reload happens only when something set the flag, such as the daji page visit.
		if (shouldLoadData) {
			loadPersonalData(true);
		} 
		initVisitor();
		updateVipIcon();
	}

	/**游客界面*/
	public void initVisitor(){
		// In visitor mode, the banner is made visible and clickable and the name shows the login
		// prompt. The service item falls back to a sample-mall label when there is no station, and
		// to a generic station label when the station name is empty.
		if (MyApplication.getInstance().isVisitor()) {
			messageBadge.setVisibility(View.GONE);
			topServiceLayout.setOnClickListener(this);
			topServiceLayout.setVisibility(View.VISIBLE);
			topServiceLayout.setStationName(MyApplication.getInstance().getSsName());
			nameText.setText("登录/注册");

			if(!MyApplication.getInstance().isHaveServiceStation()){
				serviceItem.setLeftText("示例商城");
			}else{
				String ssName = MyApplication.getInstance().getSsName();
				if(TextUtils.isEmpty(ssName)){
					serviceItem.setLeftText("服务站");
				}else{
					serviceItem.setLeftText(ssName);
				}
			}
		} else {
			// getSupermarketName must not return null here, since equals is called on it. An empty
			// name leaves the previous text in place.
			topServiceLayout.closeView();
			supermarketName = UserManager.getInstance().getCurrentUser()
					.getSupermarketName();
			if (!supermarketName.equals("")) {
				nameText.setText(supermarketName);
			}
			checkPayPwd(UserManager.getInstance().getCurrentUser().isHavePayPwd());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PersonalFragment");
	}

	/**
	 * This does nothing before onCreateView has stored mainActivity. Otherwise it passes the
	 * banner to MainActivity.setVisitor with a null first argument.
	 */
	public void hasLocation(){
		if(mainActivity != null){
			mainActivity.setVisitor(null, topServiceLayout);
		}
	}

	/**
	 * The three daji fields stay empty unless a response has ISShowDaJiStock == 1. onClick treats
	 * an empty dajiUrl as "nothing to open".
	 */
	String dajiShowText = "";
	String dajiUrl = "";
	String dajiToken = "";
	TextView dajiText;
	public void checkPayPwd(boolean isExist) {
	}
	private String supermarketName = "";
	private String tempName = "";
	private String tempCode = "";
	private String tempValue = "";
	private MainActivity mainActivity = null;

	private int selectedIndex = -1;

	/**用请求返回的数据刷新个人中心*/
	static void updatePersonalInfo(PersonalFragment fragment, PersonalBean bean) {
		Logger.log("---update--->" + bean);
		if (bean != null) {
			fragment.updateVipIcon();
			if (bean.ISShowDaJiStock == 1) {
				fragment.dajiShowText = TextUtils.isEmpty(bean.dajiShowText) ? "会员经济分享平台"
						: bean.dajiShowText;
				fragment.dajiUrl = bean.dajiShowUrl;
				fragment.dajiToken = bean.dajiToken;
				fragment.dajiText.setText(fragment.dajiShowText);
				fragment.dajiText.setVisibility(View.VISIBLE);
				// The daji text only becomes clickable once it is shown with a URL from the
				// response.
				fragment.dajiText.setOnClickListener(fragment);
			} else {
				fragment.dajiText.setVisibility(View.GONE);
			}
			if (bean.IsShowRg) {
				// Visibility is only changed when it differs, and the item is hidden when the
				// response says not to show red packages.
				if (fragment.redPackageItem.getVisibility() != View.VISIBLE) {
					fragment.redPackageItem.setVisibility(View.VISIBLE);
				}
			} else {
				fragment.redPackageItem.setVisibility(View.GONE);
			}
			int payCount = bean.Payment;
			if (payCount > 0) {
				fragment.payBadge.setVisibility(View.VISIBLE);
				fragment.payBadge.setText(payCount > 99 ? "99+" : String.valueOf(payCount));
			} else {
				fragment.payBadge.setVisibility(View.GONE);
			}
			int waitSendCount = bean.WaitSend;
			if (waitSendCount > 0) {
				fragment.deliveryBadge.setVisibility(View.VISIBLE);
				fragment.deliveryBadge.setText(waitSendCount > 99 ? "99+" : String.valueOf(waitSendCount));
			} else {
				fragment.deliveryBadge.setVisibility(View.GONE);
			}
			int alreadySendCount = bean.AlreadySend;
			if (alreadySendCount > 0) {
				fragment.alreadySendBadge.setVisibility(View.VISIBLE);
				fragment.alreadySendBadge.setText(alreadySendCount > 99 ? "99+" : String.valueOf(alreadySendCount));
			} else {
				fragment.alreadySendBadge.setVisibility(View.GONE);
			}
			String credit = bean.AvailableCredit;
			// With no credit records, the integral item shows "0" regardless of AvailableCredit.
			if (bean.CreditRecordCount <= 0) {
				fragment.integralItem.setTop_text("0");
			} else {
				fragment.integralItem.setTop_text(credit);
			}
			// A zero count hides the message badge. Any other count shows it only for logged-in
			// users, matching onResume.
			if (bean.MessageCount == 0) {
				fragment.messageBadge.setVisibility(View.GONE);
			} else if (!MyApplication.getInstance().visitor) {
				fragment.messageBadge.setVisibility(View.VISIBLE);
			}
			// Collection counts are always shown, with the same "99+" cap as the order badges.
			fragment.goodsCountText.setText(bean.CollectionGoodsCount > 99 ? "99+" : String.valueOf(bean.CollectionGoodsCount));
			fragment.shopCountText.setText(bean.CollectionShopsCount > 99 ? "99+" : String.valueOf(bean.CollectionShopsCount));
			ImageHelper.getinstance(fragment.getActivity())
					.getImage(fragment.avatarView, bean.SupermarketHeadImg, MyApplication.getInstance().avatarImageOptions);
			// Account and red-packet amounts are formatted through DataFormatUtils.getDoubleTwo
			// before display.
			String accountPrice = DataFormatUtils.getDoubleTwo(bean.AccountPrice);
			fragment.accountBookItem.setTop_text(accountPrice);
			String redPackageAmount = DataFormatUtils.getDoubleTwo(bean.RGAmount);
			fragment.redPackageItem.setTop_text(redPackageAmount);
			fragment.couponsItem.setTop_text("" + bean.CouponCount);
		}
	}

	@Override
	public void onScrollY(int y,int state) {
		if(state == 0){
			changeTitle(y, headerHeight);
		}else if(state == 1){
			loadPersonalData(false);
		}else if(state == 2){
			if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
				titleView.setAlpha(0);
			}
		}else if(state == 3){
			if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
				titleView.setAlpha(1);
			}
		}
	}

	public void changeTitle(int y,int height){
		// The alpha is y/height. With height 390, y = 195 gives 0.5 and shows the title text,
		// because 195 >= 390/2. y = 100 gives about 0.26 and keeps the text hidden.
		float alpha = 1f/height;
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
			titleView.setAlpha(alpha*y);
		}
		if(y >= height/2){
			titleText.setVisibility(View.VISIBLE);
		}else{
			titleText.setVisibility(View.GONE);
		}
	}
}
