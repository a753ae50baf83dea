/*
 * Runs a four-page card payment flow: pick a bound card, enter a new card number, fill in the
 * holder's details, then confirm with an SMS code. onCreate loads the bound cards from the server
 * and opens on the list page when there are any, otherwise on the card-number page. A bound card
 * goes to the server through requestPayment. A new card is first looked up by number and then
 * submitted with the holder's details. Either success stores payId (and bindId) and jumps to the
 * code page, where switchStep requests a code automatically. The shared fields currentStep,
 * payState, bindId and payId link the steps, decide where back leads, and go into the final
 * confirm request, which closes the screen on success.
 */
package com.alveno.cs.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.adapter.BankCardAdapter;
import com.alveno.cs.adapter.SupportBankAdapter;
import com.alveno.cs.adapter.ViewListPagerAdapter;
import com.alveno.cs.customview.CardNumberTextWatcher;
import com.alveno.cs.customview.CodeCountDownTimer;
import com.alveno.cs.customview.ModifyButtonWatcher;
import com.alveno.cs.customview.WithScrollGridView;
import com.alveno.cs.customview.MyViewPager;
import com.alveno.cs.customview.wheel.WheelDialog;
import com.alveno.cs.entity.BankCardInfo;
import com.alveno.cs.entity.User;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.sms.SmsObserver;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.EncryptUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ImageHelper;
import com.alveno.cs.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快捷支付：选择已绑定的银行卡或绑定新卡，填写信息后通过短信验证码完成支付
 */
public class QuickPaymentActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Holds the four inflated step pages, filled in initView; its size gives the last step index
	 * that switchStep checks against.
	 */
	private List<View> stepViews;

	ViewListPagerAdapter pagerAdapter;

	private View step0View, step1View, step2View, step3View;

	private TextView orderMoneyText, orderNameText, orderIdText;

	private ImageView foldButton;
	private LinearLayout orderInfoLayout;

	MyViewPager stepPager;

	/**
	 * Records which path led to the current step: -1 before any choice, 0 after choosing a bound
	 * card or tapping add-new-card on step 0, and 1 once a new card's lookup succeeds. back from
	 * step 3 reads it to choose between step 0 and step 2.
	 */
	int payState = -1;
	/**
	 * Step number currently shown in the pager, 0 to 3; modifyButton uses it to pick which fields
	 * to check, and back switches on it.
	 */
	int currentStep = 0;

	boolean fromConfirmOrder = false;
	/** true=从已绑定银行卡列表开始，false=从绑定新银行卡开始 */
	boolean isFromBankList = false;

	/** 是否是信用卡 */
	boolean isCreditCard = false;

	/**
	 * Next buttons of steps 1 to 3; modifyButton enables each one only while the required fields
	 * of its step are non-empty.
	 */
	Button step1Button, step2Button, step3Button;
	private ListView step0ListView;

	/**
	 * Built in onCreate and passed to ImageHelper when the bank logo is loaded on step 2.
	 */
	DisplayImageOptions imageOptions;
	/**
	 * The same default bank card icon is used while loading, for an empty URL and on failure.
	 */
	private int loadingIconRes = R.drawable.bank_card_default_icon;
	private int failIconRes = R.drawable.bank_card_default_icon;
	private int emptyIconRes = R.drawable.bank_card_default_icon;

	/**
	 * Leave-payment confirmation built once in initView; showDialog shows it with dialogView as
	 * its content.
	 */
	AlertDialog exitDialog;
	LinearLayout dialogView;

	//=================================step_1=================================
	/** 支持的借记卡银行 */
	private WithScrollGridView debitCardGrid;
	/** 支持的信用卡银行 */
	private WithScrollGridView creditCardGrid;
	/**
	 * Tapping this row opens or closes supportBanksPanel, and supportBanksArrow switches between
	 * the down and up icons to match.
	 */
	private RelativeLayout supportBankLayout;
	private ImageView supportBanksArrow;
	private RelativeLayout supportBanksPanel;
	EditText cardNumberEdit;

	//=================================step_2=================================
	ImageView bankCardImage;
	TextView bankCardNameText;
	TextView bankCardTypeText;
	EditText holderNameEdit;
	EditText idCardEdit;
	EditText cvv2Edit;
	TextView validityText;
	EditText reservedPhoneEdit;
	LinearLayout cvv2Layout;

	//=================================step_3=================================
	private EditText payPasswordEdit;
	private TextView forgetPasswordText;
	EditText bindPhoneNumberEdit;
	EditText verifyCodeEdit;
	private Button getVerifyCodeButton;
	List<BankCardInfo> bankCards;
	BankCardAdapter bankCardAdapter;
	/**
	 * Index into bankCards of the checked card, or -1 when none is checked; the list click handler
	 * and showBankList set it, and the step-0 button requires it.
	 */
	int selectedBankIndex = -1;
	// 银行代码
	String bankCode;
	/**
	 * 1 for a credit card and 0 for a debit card, taken from the cardType of the lookup result.
	 */
	int pendingBankType;

	String bankImageUrl;
	String bankCardName;

	// 有效期年份，默认从2015年开始
	int validityYear = -1;

	/**
	 * One watcher is shared by all input fields, so every text change runs inputCallback, which
	 * re-checks only the fields of currentStep.
	 */
	private ModifyButtonWatcher inputWatcher;
	private ModifyButtonWatcher.ModifyListener inputCallback;

	// 余额是否充足
	public boolean isEnoughMoney = false;

	// ==============================下一步request参数==============================
	private String holderName, idCardNumber, cvv2Code, validityDate,
			reservedPhone;
	/**
	 * Card number from step 1 with spaces removed; it is encrypted into the step-2 request.
	 */
	String cardNumber;
	private String payPassword = "";
	/**
	 * bindId comes from the chosen bound card or from the first-pay response, and payId from the
	 * bind-pay or first-pay response. Both go into the SMS and confirm requests, and -1 means the
	 * id is not known yet.
	 */
	int bindId = -1;
	String bindPhone;
	int payId = -1;

	/**
	 * Code-request throttle: verifyCount counts requests since firstVerifyTime, and verifyLimited
	 * blocks further requests until setFlg clears it.
	 */
	int verifyCount = 0;
	long firstVerifyTime = -1;
	boolean verifyLimited = false;
	// 绑卡并记录手机号后为 2
	int verifyCodeState;

	private String orderAmount;
	/**
	 * Order number from the CombinePayNumber extra; it is sent as orderNumber and shown in the
	 * order header.
	 */
	private String combinePayNumber = "";
	private String response = "0";

	/**
	 * 0 for an order payment and 1 for a pre-deposit. It selects the title, the labels, the
	 * productId and whether onlineAmount carries the amount.
	 */
	int payType = 0;

	/**
	 * Comma-separated bank lists from the server; while both are empty, the support-bank toggle
	 * fetches them before opening.
	 */
	String debitBankCodes = "", creditBankCodes = "";

	/**
	 * Button countdown, replaced on each code request and cancelled on leaving, on back or in
	 * onDestroy.
	 */
	CodeCountDownTimer countDownTimer;
	/**
	 * Given verifyCodeEdit; registered on the SMS provider by sendVerifyCode and unregistered in
	 * onDestroy.
	 */
	SmsObserver smsObserver;

	/**
	 * The adapters hold these same lists, so showSupportBanks fills them in place and then
	 * notifies.
	 */
	private List<String> debitBankNames, creditBankNames;
	SupportBankAdapter debitBankAdapter, creditBankAdapter;
	/**
	 * Copied from the current user in initView; supermarketId is sent as the consumer, customer or
	 * user id in every request of this screen.
	 */
	private int userId, supermarketId, ssId;
	private String supermarketName;
	private User currentUser;

	/**
	 * When true, back from step 3 goes to the card-number page instead of step 2.
	 */
	boolean returnToStep1 = false;

	/**
	 * Date picker callback, created in showCardInfoStep and passed to each WheelDialog opened from
	 * the validity field.
	 */
	WheelDialog.OnDateSelectListener dateSetListener;

	/**
	 * Whether the supported-bank panel is open; the toggle row reads it to choose between opening
	 * and closing.
	 */
	private boolean supportBanksExpanded = false;

	/**
	 * Builds the logo image options, then calls bindViews before initView, because initView uses
	 * every view field that bindViews assigns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quick_pay2);

		// Logos are cached in memory and on disk and decoded as RGB_565, which takes two bytes per
		// pixel instead of four.
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(loadingIconRes)
		.showImageForEmptyUri(emptyIconRes)
		.showImageOnFail(failIconRes).cacheInMemory(true)
		.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY).build();

		bindViews();
		initView();
	}

	/**
	 * Finds the order header and the pager, inflates the four step layouts without a parent, and
	 * looks up each step's controls inside its own page view; every step's next button routes to
	 * onClick.
	 */
	@Override
	protected final void bindViews() {
		orderMoneyText = (TextView) findViewById(R.id.tv_quick_pay_order_money);
		orderNameText = (TextView) findViewById(R.id.tv_quick_pay_order_name);
		orderIdText = (TextView) findViewById(R.id.tv_quick_pay_order_id);

		stepPager = (MyViewPager) findViewById(R.id.vp_quick_pay);

		foldButton = (ImageView) findViewById(R.id.iv_fold);
		orderInfoLayout = (LinearLayout) findViewById(R.id.ll_orderInfo);

		step0View = LayoutInflater.from(this).inflate(
				R.layout.quick_pay_steps0, null);

		step1View = LayoutInflater.from(this).inflate(
				R.layout.quick_pay_steps1, null);

		step2View = LayoutInflater.from(this).inflate(
				R.layout.quick_pay_steps2, null);

		step3View = LayoutInflater.from(this).inflate(
				R.layout.quick_pay_steps3, null);

		step0View.findViewById(R.id.bt_quick_pay_psw_next_step0).setOnClickListener(this);
		step0View.findViewById(R.id.ll_quick_pay_more_bank_step0).setOnClickListener(this);
		step1View.findViewById(R.id.bt_quick_pay_psw_next_step1).setOnClickListener(this);
		step2View.findViewById(R.id.bt_quick_pay_psw_next_step2).setOnClickListener(this);
		step3View.findViewById(R.id.bt_quick_pay_psw_next_step3).setOnClickListener(this);

		step1Button = (Button) step1View
				.findViewById(R.id.bt_quick_pay_psw_next_step1);
		step2Button = (Button) step2View
				.findViewById(R.id.bt_quick_pay_psw_next_step2);
		step3Button = (Button) step3View
				.findViewById(R.id.bt_quick_pay_psw_next_step3);

		step0ListView = (ListView) step0View.findViewById(R.id.xlv_quick_pay_step0);

		cardNumberEdit = (EditText) step1View.findViewById(R.id.tv_quick_pay_card_step1);

		supportBankLayout = (RelativeLayout) step1View.findViewById(R.id.rl_supplier_bank_steps1);
		
		debitCardGrid = (WithScrollGridView) step1View.findViewById(R.id.tv_support_debit_card_banks);
		creditCardGrid = (WithScrollGridView) step1View.findViewById(R.id.tv_support_credit_card_banks);
		supportBanksArrow = (ImageView) step1View.findViewById(R.id.im_quick_pay_support_banks);
		supportBanksPanel = (RelativeLayout) step1View.findViewById(R.id.rl_quick_pay_support_banks);

		bankCardImage = (ImageView) step2View.findViewById(R.id.im_quick_pay_bank_card_step2);
		bankCardNameText = (TextView) step2View.findViewById(R.id.tv_quick_pay_bank_card_name_step2);
		bankCardTypeText = (TextView) step2View.findViewById(R.id.tv_quick_pay_bank_card_type_step2);

		holderNameEdit = (EditText) step2View.findViewById(R.id.et_quick_pay_name_step2);
		idCardEdit = (EditText) step2View.findViewById(R.id.et_quick_pay_id_step2);
		cvv2Edit = (EditText) step2View.findViewById(R.id.et_quick_pay_cvv2_step2);
		validityText = (TextView) step2View.findViewById(R.id.tv_quick_pay_validity_step2);
		reservedPhoneEdit = (EditText) step2View.findViewById(R.id.et_quick_pay_phone_step2);

		cvv2Layout = (LinearLayout) step2View.findViewById(R.id.ll_quick_pay_cvv2_step2);
		
		payPasswordEdit = (EditText) step3View.findViewById(R.id.tv_quick_pay_zh_psw_step3);
		forgetPasswordText = (TextView) step3View.findViewById(R.id.tv_quick_pay_forget_psw_step3);
		bindPhoneNumberEdit = (EditText) step3View.findViewById(R.id.et_input_phone_number);
		verifyCodeEdit = (EditText) step3View.findViewById(R.id.et_verify_code);
		getVerifyCodeButton = (Button) step3View.findViewById(R.id.tv_getverification_code);

		// The bound phone is display-only: it is filled from the chosen card or from the first-pay
		// response.
		bindPhoneNumberEdit.setFocusable(false);
		bindPhoneNumberEdit.setEnabled(false);
	}

	/**
	 * Sets up the pager, adapters and listeners, reads the user and intent extras, starts the
	 * bound-card query, and builds the exit dialog and the input watcher.
	 */
	@Override
	protected void initView() {
		
		stepPager.setTouchIntercept(false);
		stepPager.setCanScroll(false);

		// The list index is the step number that switchStep, back and modifyButton use.
		stepViews = new ArrayList<View>();
		stepViews.add(step0View);
		stepViews.add(step1View);
		stepViews.add(step2View);
		stepViews.add(step3View);

		pagerAdapter = new ViewListPagerAdapter(stepViews);
		stepPager.setAdapter(pagerAdapter);
		// Kept hidden until showBankList decides whether to open on step 0 or step 1.
		stepPager.setVisibility(View.INVISIBLE);

		debitBankNames = new ArrayList<String>();
		creditBankNames = new ArrayList<String>();
		debitBankAdapter = new SupportBankAdapter(this, debitBankNames);
		creditBankAdapter = new SupportBankAdapter(this, creditBankNames);
		debitCardGrid.setAdapter(debitBankAdapter);
		creditCardGrid.setAdapter(creditBankAdapter);
		
		supportBankLayout.setOnClickListener(this);
		validityText.setOnClickListener(this);
		getVerifyCodeButton.setOnClickListener(this);
		forgetPasswordText.setOnClickListener(this);
		foldButton.setOnClickListener(this);
		cardNumberEdit.addTextChangedListener(new CardNumberTextWatcher(cardNumberEdit));

		bankCards = new ArrayList<BankCardInfo>();
		bankCardAdapter = new BankCardAdapter(QuickPaymentActivity.this, bankCards);
		step0ListView.setAdapter(bankCardAdapter);
		step0ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View item, int pos,
					long id) {
				// Leaves exactly one card checked: the tapped position is checked and recorded,
				// and every other card is cleared.
				for(int i = 0; i < bankCards.size(); i++){
					
					if(i == pos){
						bankCards.get(i).setChecked(true);
						selectedBankIndex = i;
					}else{
						bankCards.get(i).setChecked(false);
					}
				}
				
				bankCardAdapter.notifyDataSetChanged();
			}
		});
		
		//从本地获取数据
		currentUser = UserManager.getInstance().getCurrentUser();
		userId = currentUser.getuId();
		// supermarketId, not userId, is what the requests of this screen send.
		supermarketId = currentUser.getSupmarketId();
		ssId = currentUser.getSsId();
		supermarketName = currentUser.getSupermarketName();
		
		//接收传递参数并赋值
		combinePayNumber = getIntent().getExtras().getString("CombinePayNumber");
		String orderMoney = getIntent().getExtras().getString("OrderMoney");
		// The amount is formatted only when the OrderMoney extra is non-empty; a non-numeric value
		// makes Double.parseDouble throw NumberFormatException.
		if(!TextUtils.isEmpty(orderMoney)){
			orderAmount = CommonUtils.formatPrice(Double.parseDouble(orderMoney));
		}
		response = getIntent().getExtras().getString("response");
		fromConfirmOrder = getIntent().getExtras().getBoolean("fromSureOrder");
		payType = getIntent().getExtras().getInt("payMentType");
		isEnoughMoney = getIntent().getExtras().getBoolean("isEnoughMoey");
		
		// A payType of 0 labels the screen as an order payment; any other value labels it as a
		// pre-deposit.
		setTitle(payType == 0 ? "快捷支付" : "预存");
		orderNameText.setText(payType == 0 ? "商品：示例商城-订单付款" :"账户预存");
		orderIdText.setText(combinePayNumber);
		orderMoneyText.setText(String.format(getResources().getString(R.string.goods_detail_gv_price),orderAmount));
		//查询银行卡列表
		CommonUtils.showDialogForLoading(this, "", false);
		// Queries the cards bound to this consumer; both the success and failure handlers hide the
		// loading dialog shown above.
		String getBankListUrl = AppConstants.getBindCardsUrl;
		JSONObject params = new JSONObject();
		try {
			params.put("consumerId", supermarketId);
			params.put("userType", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtils.post(this, getBankListUrl, params, new JsonHttpResponseHandler(){
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject respons) {
				CommonUtils.hideDialogForLoading();
				try {
					// Each entry becomes a BankCardInfo appended to the list the adapter already
					// holds; any non-zero isCreditCard marks the card as credit.
					if(respons.getBoolean("result")){
						JSONArray array = respons.getJSONArray("datas");
						if(array != null && array.length() > 0){
							int length = array.length();
							for(int i = 0; i < length; i++){
								JSONObject obj = array.getJSONObject(i);
								BankCardInfo bankCardInfo = new BankCardInfo();
								bankCardInfo.setBankCardName(obj.optString("bankName"));
								bankCardInfo.setCardNumber(obj.optString("bankCard"));
								bankCardInfo.setBankCode(obj.optString("bankCode"));
								bankCardInfo.setBindId(obj.optInt("bindId"));
								bankCardInfo.setBankImageUrl(obj.optString("bankurl"));
								bankCardInfo.setPhoneNumber(obj.optString("phone"));
								bankCardInfo.setCredit(obj.optInt("isCreditCard") == 0 ? false : true);
								bankCards.add(bankCardInfo);
							}
							isFromBankList = true;
							bankCardAdapter.notifyDataSetChanged();
						}else{
							// An empty array sets isFromBankList to false. showBankList then opens
							// on the card-number page, and back from that page offers to leave.
							isFromBankList = false;
						}
						// Runs only when result is true; a false result or a JSON error leaves the
						// pager hidden.
						showBankList();
					}else{
						ToastUtils.showToast(QuickPaymentActivity.this, "查询银行卡列表出错", Toast.LENGTH_SHORT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, e, errorResponse);
				CommonUtils.hideDialogForLoading();
				ToastUtils.showToast(QuickPaymentActivity.this, "查询银行卡列表失败", Toast.LENGTH_SHORT);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// The string-body failure forwards to the JSON failure with a null body, so both
				// paths hide the dialog and show the same message.
				onFailure(statusCode, headers, throwable, (JSONObject) null);
			}
		});
		
		//放弃支付弹出框
		dialogView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.quick_pay_alert_dialog, null);
		// Created once and reused. Its confirm button cancels a running code timer unless the
		// throttle is active, then finishes the activity.
		exitDialog = new AlertDialog.Builder(this).create();
		
		exitDialog.setCancelable(true);
		
		TextView messageText = (TextView) dialogView.findViewById(R.id.tv_call_phone);
		// Only order payments add the 72-hour cancellation notice to the leave message.
		if(payType == 0){
			messageText.setText("确定要放弃本次支付吗？\n下单后72小时订单将被取消，请尽快完成支付");
		}else{
			messageText.setText("确定要放弃本次支付吗？");
		}
		
		TextView confirmText = (TextView) dialogView.findViewById(R.id.tv_call);
		confirmText.setText("确认离开");
		confirmText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
				if (countDownTimer != null && !verifyLimited) {
					countDownTimer.cancel(true);
				}
				finish();
			}
		});
		
		TextView cancelText = (TextView) dialogView.findViewById(R.id.tv_call_cancel);
		cancelText.setText("继续支付");
		cancelText.setOnClickListener(new DismissDialogClickListener(this));
		
		//设置输入框监听内容
		inputCallback = new ModifyButtonWatcher.ModifyListener() {

			@Override
			public void modifyButton() {
				// Starts enabled and turns false on any empty required field of the current step;
				// step 0 has no case, so nothing changes there. Example: on step 2 with a debit
				// card, an empty CVV2 leaves the button enabled because isCreditCard is false.
				boolean enable = true;
				switch (currentStep) {
				case 1:
					if (TextUtils.isEmpty(cardNumberEdit.getText().toString().trim())) {
						enable = false;
					}
					step1Button.setEnabled(enable);
					break;
				case 2:
					if (TextUtils.isEmpty(holderNameEdit.getText().toString().trim())) {
						enable = false;
					}
					if (TextUtils.isEmpty(idCardEdit.getText().toString().trim())) {
						enable = false;
					}
					if (isCreditCard) {
						if (TextUtils.isEmpty(validityText.getText().toString().trim())) {
							enable = false;
						}
						if (TextUtils.isEmpty(cvv2Edit.getText().toString().trim())) {
							enable = false;
						}
					}
					if (TextUtils.isEmpty(reservedPhoneEdit.getText().toString().trim())) {
						enable = false;
					}

					step2Button.setEnabled(enable);
					break;
				case 3:
					if (TextUtils.isEmpty(verifyCodeEdit.getText().toString()
							.trim())) {
						enable = false;
					}

					step3Button.setEnabled(enable);
					break;
				}
			}
		};
		
		inputWatcher = new ModifyButtonWatcher(inputCallback);
		verifyCodeEdit.addTextChangedListener(inputWatcher);
		cardNumberEdit.addTextChangedListener(inputWatcher);
		holderNameEdit.addTextChangedListener(inputWatcher);
		idCardEdit.addTextChangedListener(inputWatcher);
		cvv2Edit.addTextChangedListener(inputWatcher);
		validityText.addTextChangedListener(inputWatcher);
		reservedPhoneEdit.addTextChangedListener(inputWatcher);

		// Built once here with verifyCodeEdit; it is registered later, on each code request.
		smsObserver = new SmsObserver(new Handler(), this, verifyCodeEdit);
	}

	/**
	 * Single click dispatcher for the controls of every step. Each case that sends a request shows
	 * the loading dialog, and that request's handlers hide it again.
	 */
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		
		//折叠布局
		case R.id.iv_fold:
			// Toggles the order details and swaps the fold icon to match.
			if(orderInfoLayout.getVisibility() == View.VISIBLE){
				orderInfoLayout.setVisibility(View.GONE);
				foldButton.setBackgroundResource(R.drawable.ic_fold_up);
			}else{
				orderInfoLayout.setVisibility(View.VISIBLE);
				foldButton.setBackgroundResource(R.drawable.ic_fold_down);
			}
			break;

		//获取验证码
		case R.id.tv_getverification_code:
			sendVerifyCode();
			break;
			
		//添加新的银行卡进入stelp1页面
		case R.id.ll_quick_pay_more_bank_step0:
			// payState 0 is later replaced by 1 once the card lookup from step 1 succeeds.
			payState = 0;
			switchStep(1);
			break;

		//开始转账
		case R.id.bt_quick_pay_psw_next_step0:
			// Requires a recorded index and that card still being checked; the list click handler
			// keeps the two in step.
			if(selectedBankIndex != -1 && bankCards.get(selectedBankIndex).isChecked()){
				CommonUtils.showDialogForLoading(this, "", false);
				//直接获取到此时绑定的id
				bindId = bankCards.get(selectedBankIndex).getBindId();
				bindPhone = bankCards.get(selectedBankIndex).getPhoneNumber();
				// The bound phone appears on step 3 only when the card carries one.
				if(!TextUtils.isEmpty(bindPhone)){
					bindPhoneNumberEdit.setText(CommonUtils.formatPhoneNumber(bindPhone));
				}
				payState = 0;
				requestPayment();
			}else{
				ToastUtils.showToast(QuickPaymentActivity.this, "请选择要支付的银行卡", Toast.LENGTH_SHORT);
			}
			break;
			
		//开始进入下一步
		case R.id.bt_quick_pay_psw_next_step1:
			// Spaces are removed before the digit check; for example "1234 5678" becomes
			// "12345678", which has eight digits and passes the 1-to-25-digit rule.
			cardNumber = cardNumberEdit.getText().toString().trim().replaceAll(" ", "");
			
			if (!cardNumber.matches("^\\d{1,25}$")) {
				ToastUtils.showToast(QuickPaymentActivity.this, "请输入正确银行卡号", Toast.LENGTH_LONG);
			}else{
				CommonUtils.showDialogForLoading(this, "", false);
				String getCardInfoUrl = AppConstants.kabinUrl;
				JSONObject  params = new JSONObject();
				try {
					params.put("userId", supermarketId);
					params.put("userType", 1);
					params.put("cardNumber", cardNumber);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				HttpUtils.post(this, getCardInfoUrl, params, new JsonHttpResponseHandler(){
					
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject respons) {
						CommonUtils.hideDialogForLoading();
						try {
							// Each entry in datas overwrites the bank fields and calls
							// showCardInfoStep, so with several entries the last one wins; an
							// empty array leaves the user on step 1 with no message.
							if(respons.getBoolean("result")){
								JSONArray array = respons.getJSONArray("datas");
								int length = array.length();
								for(int i = 0; i < length; i++){
									JSONObject obj = array.getJSONObject(i);
									bankCode = obj.getString("bankCode");
									bankCardName = obj.getString("bankName");
									bankImageUrl = obj.getString("bankurl");
									String cardType = obj.getString("cardType");
									// Only a cardType of DC, in any case, counts as debit and
									// hides the CVV2 row; any other value is treated as credit.
									if("DC".equalsIgnoreCase(cardType)){
										cvv2Layout.setVisibility(View.GONE);
										isCreditCard = false;
									}else{
										cvv2Layout.setVisibility(View.VISIBLE);
										isCreditCard = true;
									}
									pendingBankType = isCreditCard ? 1 : 0;
									showCardInfoStep();
								}
							}else{
								ToastUtils.showToast(QuickPaymentActivity.this, "查询信息失败", Toast.LENGTH_SHORT);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtils.showToast(QuickPaymentActivity.this, "查询银行卡信息失败", Toast.LENGTH_SHORT);
						}
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, e, errorResponse);
						CommonUtils.hideDialogForLoading();
						ToastUtils.showToast(QuickPaymentActivity.this, "查询银行卡信息失败", Toast.LENGTH_SHORT);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						onFailure(statusCode, headers, throwable, (JSONObject) null);
					}
				});
			}
			
			break;
			
		//显示支持的银行卡
		case R.id.rl_supplier_bank_steps1:
			// When the panel is closed, the lists are fetched once if none are cached, otherwise
			// the panel opens from the cache. When it is open, it is hidden and the arrow flips
			// down.
			if(!supportBanksExpanded){
				
				if(TextUtils.isEmpty(debitBankCodes + creditBankCodes)){
					CommonUtils.showDialogForLoading(this, "", false);
					HttpUtils.post(this, AppConstants.payBankListUrl, new JSONObject(), new JsonHttpResponseHandler(){
						@Override
						public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
							CommonUtils.hideDialogForLoading();
							try {
								JSONObject	bank = response.getJSONObject("bank");
								debitBankCodes = bank.getString("debit");
								creditBankCodes = bank.getString("credit");
								// If both lists are empty, a message is shown instead of opening
								// an empty panel.
								if(TextUtils.isEmpty(debitBankCodes + creditBankCodes)){
									
									ToastUtils.showToast(
											QuickPaymentActivity.this,
											"查询不到支持的银行，请稍后再试", Toast.LENGTH_SHORT);
								}else{
									showSupportBanks();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
	
						@Override
						public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
							ToastUtils.showToast(
									QuickPaymentActivity.this,
									"查询可用银行信息失败，请稍后再试", Toast.LENGTH_SHORT);
							CommonUtils.hideDialogForLoading();
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
							onFailure(statusCode, headers, throwable, (JSONObject) null);
						}
					});
				}else{
					showSupportBanks();
				}
			}else{
				
				if(supportBanksPanel.getVisibility() != View.GONE){
					supportBanksPanel.setVisibility(View.GONE);
				}
				
				supportBanksArrow.setBackgroundResource(R.drawable.down_icon);
				supportBanksExpanded = false; 
			}
			break;

		case R.id.tv_quick_pay_validity_step2:
			
			// An unset year falls back to 2015. The wheel then gets validityYear - 1 (2014) and a
			// date ten years after validityYear (2025), month 1, day 1.
			if(validityYear <= 0){
				validityYear = 2015;
			}
			WheelDialog wheelDialog = new WheelDialog(QuickPaymentActivity.this, validityYear - 1);
			wheelDialog.setDate(validityYear + 10, 1, 1);
			wheelDialog.setOnButtonClickListener(dateSetListener);
			wheelDialog.show();
			break;
			
		//开始下一步
		case R.id.bt_quick_pay_psw_next_step2:
			// Copies the on-screen values into fields, so the request built below uses what was
			// shown when the button was tapped.
			holderName = holderNameEdit.getText().toString().trim();
			idCardNumber = idCardEdit.getText().toString().trim();
			cvv2Code = cvv2Edit.getText().toString().trim();
			validityDate = validityText.getText().toString().trim();
			reservedPhone = reservedPhoneEdit.getText().toString().trim();
			
			// Checks run in order and stop at the first failure, so only one message appears:
			// name, then ID number, then CVV2 and expiry for credit cards, then the reserved
			// phone.
			boolean flag = true;
			if (TextUtils.isEmpty(holderName)) {
				//姓名为空
				ToastUtils.showToast(this, "请输入姓名", Toast.LENGTH_LONG);
				flag = false;
			} else if (TextUtils.isEmpty(idCardNumber)) {
				// 身份证号号码为空
				ToastUtils.showToast(this, "请输入身份证号", Toast.LENGTH_LONG);
				flag = false;
			} else if (!idCardNumber
					.matches("(^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$)|(^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X)$)")) {
				flag = false;
				//身份证号号码错误
				ToastUtils.showToast(this, "请输入正确的身份证号", Toast.LENGTH_LONG);
			} else {
				// For credit cards, CVV2 must be exactly three digits because matches() needs the
				// whole string to fit, and an expiry must be chosen; debit cards skip both checks.
				if (isCreditCard) {
					if (TextUtils.isEmpty(cvv2Code)) {
						// cvv2为空
						ToastUtils.showToast(this, "请输入CVV2", Toast.LENGTH_LONG);
						flag = false;
					} else if (!cvv2Code.matches("\\d{3}$")) {
						// cvv2号码错误
						ToastUtils.showToast(this, "请输入正确的CVV2", Toast.LENGTH_LONG);
						flag = false;
					} else if (TextUtils.isEmpty(validityDate)) {
						// 选择日期为空
						ToastUtils.showToast(this, "请选择有效期", Toast.LENGTH_LONG);
						flag = false;
					}
				}
				// Runs only when earlier checks passed; the reserved phone must be 11 digits
				// starting with 13, 14, 15, 17 or 18.
				if (flag && TextUtils.isEmpty(reservedPhone)) {
					//预留手机号码为空
					ToastUtils.showToast(this, "请输入预留手机", Toast.LENGTH_LONG);
					flag = false;
				} else if (flag && !reservedPhone
						.matches("^((13[0-9])|(15[0-9])|(18[0-9])|(14[0-9])|(17[0-9]))\\d{8}$")) {
					//预留手机号码错误
					ToastUtils.showToast(this, "请输入正确的预留手机", Toast.LENGTH_LONG);
					flag = false;
				}
			}
			
			if(flag == false){
				CommonUtils.hideDialogForLoading();
			}else{
				CommonUtils.showDialogForLoading(this, "", false);
				String getSetInfoUrl = AppConstants.firstPayUrl;
				
				//设置首次快捷支付参数
				JSONObject params = new JSONObject();
				try {
					
					// quickPayCardInfo carries the card and holder details, with ID, phone,
					// formatted expiry and card number passed through EncryptUtils.aesEncrypt;
					// orderPayPms carries the order details.
					JSONObject quickPayCardInfo = new JSONObject();
					JSONObject orderPayPms = new JSONObject();
					
					quickPayCardInfo.put("userName", holderName);
					quickPayCardInfo.put("idCard", EncryptUtils.aesEncrypt(idCardNumber));
					quickPayCardInfo.put("phone", EncryptUtils.aesEncrypt(reservedPhone));
					quickPayCardInfo.put("expiredate", EncryptUtils.aesEncrypt(CommonUtils.formatValidity(validityDate)));
					quickPayCardInfo.put("userId", supermarketId);
					quickPayCardInfo.put("cardNum", EncryptUtils.aesEncrypt(cardNumber));
					quickPayCardInfo.put("cvv2", cvv2Code);
					quickPayCardInfo.put("bankCode", bankCode);
					quickPayCardInfo.put("isCreditCard", isCreditCard ? 1 : 0);
					
					orderPayPms.put("customerId", supermarketId);
					orderPayPms.put("customerType", 1);
					orderPayPms.put("customerName", supermarketName);
					// payType 0 sends productId 1 with an empty onlineAmount, and 1 sends
					// productId 2 with the formatted amount; any other value adds neither key.
					switch (payType) {
					//快捷支付
					case 0:
						orderPayPms.put("productId", 1);
						orderPayPms.put("onlineAmount", "");
						break;
						//预存
					case 1:
						orderPayPms.put("productId", 2);
						orderPayPms.put("onlineAmount", orderAmount);
					}
					
					orderPayPms.put("orderNumber", combinePayNumber);
					orderPayPms.put("ssId", ssId);
					
					params.put("orderPayPms", orderPayPms);
					params.put("qucikPayCardInfo", quickPayCardInfo);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				HttpUtils.post(this, getSetInfoUrl, params, new JsonHttpResponseHandler(){
					
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
						CommonUtils.hideDialogForLoading();
						try {
							if(result.getBoolean("result")){
								// Stores both ids for the SMS and confirm requests. switchStep(3)
								// runs before the bound phone text is filled, so the first code
								// request is already sent by then.
								bindId = result.getInt("bindId");
								payId = result.getInt("payId");
								String bindPhone = result.getString("bindPhone");
								switchStep(3);
								if(!TextUtils.isEmpty(bindPhone)){
									bindPhoneNumberEdit.setText(CommonUtils.formatPhoneNumber(bindPhone));
								}
							}else{
								ToastUtils.showToast(QuickPaymentActivity.this, "保存充值信息失败", Toast.LENGTH_SHORT);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtils.showToast(QuickPaymentActivity.this, "保存充值信息失败", Toast.LENGTH_SHORT);
						}
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, e, errorResponse);
						CommonUtils.hideDialogForLoading();
						ToastUtils.showToast(QuickPaymentActivity.this, "保存充值信息出错", Toast.LENGTH_SHORT);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						onFailure(statusCode, headers, throwable, (JSONObject) null);
					}
				});
			}
			
			break;
			
		//忘记密码
		case R.id.tv_quick_pay_forget_psw_step3:
			startActivity(ModifyPayPswActivity.class);
			break;
			
		//确定支付按钮
		case R.id.bt_quick_pay_psw_next_step3:
			//判断是否是连续点击
			if(!CommonUtils.isFastClick()){
				String verifyCode = verifyCodeEdit.getText().toString().trim();
				if(TextUtils.isEmpty(verifyCode)){
					ToastUtils.showToast(this, "请填写验证码",Toast.LENGTH_LONG);
				}else{
					CommonUtils.showDialogForLoading(this, "", false);
					String confirmMsgUrl = AppConstants.confirmMsgUrl;
					JSONObject params = new JSONObject();
					try {
						// The code is sent with the payId and bindId stored earlier, so the
						// bind-pay or first-pay step must have set both.
						params.put("consumerId", supermarketId);
						params.put("smsCode", verifyCode);
						params.put("payId", payId);
						params.put("bindId", bindId);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					HttpUtils.post(this, confirmMsgUrl, params, new JsonHttpResponseHandler(){
						
						@Override
						public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
							CommonUtils.hideDialogForLoading();
							try {
								// Success finishes the activity; a false result shows the server's
								// message and keeps the user on step 3.
								if(result.getBoolean("result")){
									ToastUtils.showToast(QuickPaymentActivity.this, "支付成功", Toast.LENGTH_SHORT);
									finish();
								}else{
									ToastUtils.showToast(QuickPaymentActivity.this, result.getString("message"), Toast.LENGTH_SHORT);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						
						@Override
						public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
							super.onFailure(statusCode, headers, e, errorResponse);
							CommonUtils.hideDialogForLoading();
							ToastUtils.showToast(QuickPaymentActivity.this, "支付失败", Toast.LENGTH_SHORT);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
							onFailure(statusCode, headers, throwable, (JSONObject) null);
						}
					});
				}
			}
			break;
		}
	}

	/**
	 * 查询到银行卡信息后进入填写持卡人信息页面
	 */
	void showCardInfoStep() {
		// payState 1 marks the new-card path, so back from step 3 returns to step 2. The logo,
		// bank name and card type come from the fields the lookup just set, and the date listener
		// is created here, before the validity field can be tapped.
		payState = 1;
		switchStep(2);
		ImageHelper.getinstance(this).getImage(bankCardImage, bankImageUrl, imageOptions);
		bankCardNameText.setText("(" + bankCardName + ")");
		bankCardTypeText.setText(!isCreditCard ? "储蓄卡" : "信用卡");
		dateSetListener = new ExpiryDateSelectListener(this);
	}

	/**
	 * 有已绑定的银行卡时显示列表并默认选中第一张，否则直接进入绑卡页面
	 */
	void showBankList() {
		// Opens step 0 when bound cards exist, otherwise step 1, and makes the pager visible.
		if (isFromBankList) {
			currentStep = 0;
			stepPager.setCurrentItem(0);
		} else {
			currentStep = 1;
			stepPager.setCurrentItem(1);
		}
		stepPager.setVisibility(View.VISIBLE);
		// Checks the first card by default, unless a selection already exists or the list is
		// empty.
		if (selectedBankIndex < 0 && !bankCards.isEmpty()) {
			bankCards.get(0).setChecked(true);
			selectedBankIndex = 0;
			bankCardAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 展示支持的银行卡
	 */
	final void showSupportBanks(){
		// Opens the panel and fills each grid from its comma-separated string only while that
		// grid's list is empty, so opening the panel again adds no duplicates. Example: a debit
		// string "A,B" yields two entries.
		if(!TextUtils.isEmpty(debitBankCodes + creditBankCodes)){
			if(supportBanksPanel.getVisibility() != View.VISIBLE){
				supportBanksPanel.setVisibility(View.VISIBLE);
			}
			
			supportBanksArrow.setBackgroundResource(R.drawable.up_icon);
			supportBanksExpanded = true;
			if(debitBankNames.isEmpty() && !TextUtils.isEmpty(debitBankCodes)){
				List<String> codes = new ArrayList<String>(Arrays.asList(debitBankCodes.split(",")));
				if (!codes.isEmpty()) {
					debitBankNames.addAll(codes);
					debitBankAdapter.notifyDataSetChanged();
				}
			}
			if(creditBankNames.isEmpty() && !TextUtils.isEmpty(creditBankCodes)){
				List<String> codes = new ArrayList<String>(Arrays.asList(creditBankCodes.split(",")));
				if (!codes.isEmpty()) {
					creditBankNames.addAll(codes);
					creditBankAdapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	/**
	 * 请求支付
	 */
	final void requestPayment(){
		// Used for the bound-card path: sends bindId with the order and customer details, and the
		// caller has already shown the loading dialog that the handlers hide. On success it keeps
		// payId, clears the password and code fields, disables the confirm button and moves to
		// step 3, which requests an SMS code.
		String bindPayUrl = AppConstants.bindPayUrl;
		JSONObject params = new JSONObject();
		try {
			params.put("bindId", bindId);
			params.put("customerType", 1);
			params.put("orderNumber", combinePayNumber);
			params.put("customerId", supermarketId);
			params.put("customerName", supermarketName);
			params.put("ssId", ssId);
			params.put("sm_id", supermarketId);
			switch (payType) {
			//快捷支付
			case 0:
				params.put("productId", 1);
				params.put("onlineAmount", "");
				break;
				//预存
			case 1:
				params.put("productId", 2);
				params.put("onlineAmount", orderAmount);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtils.post(this, bindPayUrl, params, new JsonHttpResponseHandler(){
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
				CommonUtils.hideDialogForLoading();
				try {
					if(result.getBoolean("result")){
						payId = result.getInt("payId");
						payPasswordEdit.setText("");
						verifyCodeEdit.setText("");
						step3Button.setEnabled(false);
						switchStep(3);
					}else{
						
						ToastUtils.showToast(QuickPaymentActivity.this, result.getString("message"), Toast.LENGTH_SHORT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.showToast(QuickPaymentActivity.this, "获取支付信息失败", Toast.LENGTH_SHORT);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, e, errorResponse);
				CommonUtils.hideDialogForLoading();
				ToastUtils.showToast(QuickPaymentActivity.this, "获取支付信息失败", Toast.LENGTH_SHORT);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				onFailure(statusCode, headers, throwable, (JSONObject) null);
			}
		});
	}
	
	/**
	 * Sets verifyLimited and resets verifyCount to zero, so after the flag is cleared the next
	 * three requests are counted again.
	 */
	public void setFlg(boolean flg) {
		this.verifyLimited = flg;
		verifyCount = 0;
	}

	/** 获取验证码 */
	private void sendVerifyCode() {
		// 获取系统当前时间，单位是毫秒
		long curTime = System.currentTimeMillis();
		// The first request sets firstVerifyTime, and every call increments verifyCount, including
		// blocked ones.
		if (firstVerifyTime == -1) {
			firstVerifyTime = curTime;
		}
		verifyCount++;
		if (verifyLimited) {
			ToastUtils.showToast(this, "验证码获取过于频繁，请稍后再试", Toast.LENGTH_SHORT);
		} else {
			// Example: requests at 0 s, 10 s and 20 s give verifyCount 3 and a 20000 ms gap, so a
			// 60-second countdown starts, the block is set and nothing is sent. A third request at
			// 35 s gives a 35000 ms gap and is sent normally.
			if (!verifyLimited && verifyCount >= 3 && curTime - firstVerifyTime < 30 * 1000) {
				firstVerifyTime = curTime;
				verifyLimited = true;
				countDownTimer = new CodeCountDownTimer(this, getVerifyCodeButton, 60 * 1000, 1 * 1000);
				countDownTimer.start();
				ToastUtils.showToast(this, "验证码获取过于频繁，请稍后再试", Toast.LENGTH_SHORT);
				return;
			}
			// Each allowed request starts a new 60-second countdown ticking every second on the
			// code button.
			countDownTimer = new CodeCountDownTimer(this, getVerifyCodeButton, 60 * 1000, 1 * 1000);
			countDownTimer.start();
			
			// 监听新到信息
			getContentResolver().unregisterContentObserver(smsObserver);
			getContentResolver().registerContentObserver(
					Uri.parse("content://sms/"), true, smsObserver);
			CommonUtils.showDialogForLoading(this, "", true);
			//重新获取验证码
			String getVerificationUrl = AppConstants.sendMsgPayUrl;
			JSONObject params = new JSONObject();
			try {
				params.put("payId", payId);
				params.put("bindId", bindId);
				params.put("consumerId", supermarketId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			HttpUtils.post(this, getVerificationUrl, params, new JsonHttpResponseHandler(){
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject result) {
					CommonUtils.hideDialogForLoading();
					try {
						//解析json内容
						if(result.getBoolean("result")){
							
							ToastUtils.showToast(QuickPaymentActivity.this, "重新获取验证码成功", Toast.LENGTH_SHORT);
						}else{
							ToastUtils.showToast(QuickPaymentActivity.this, result.getString("message"), Toast.LENGTH_SHORT);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
					super.onFailure(statusCode, headers, e, errorResponse);
					CommonUtils.hideDialogForLoading();
					ToastUtils.showToast(QuickPaymentActivity.this, "重新获取验证码出错", Toast.LENGTH_SHORT);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					onFailure(statusCode, headers, throwable, (JSONObject) null);
				}
			});
		}
	}

	/**
	 * 切换step
	 * 
	 * @param newValue
	 *            step
	 */
	void switchStep(int newValue) {
		
		// Changes the page only while currentStep is below the last index (3), so a call made on
		// step 3 is ignored. Moving to step 3 also requests an SMS code, which counts toward the
		// throttle.
		if (currentStep < stepViews.size() - 1) {
			currentStep = newValue;
			stepPager.setCurrentItem(currentStep, false);
			// 切换到验证码页面时自动获取验证码
			if (newValue == 3) {
				sendVerifyCode();
			}
		}
	}

	/**
	 * Stops the timer and the SMS observer so neither outlives the activity, then passes the class
	 * name to removeActivityFromApplication.
	 */
	@Override
	protected void onDestroy() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		// 停止验证码短信的监听
		getContentResolver().unregisterContentObserver(smsObserver);
		removeActivityFromApplication("com.alveno.cs.activity.QuickPaymentActivity");
		super.onDestroy();
	}

	/**
	 * On-screen back, handled per step. Step 0 offers to leave, and so does step 1 when there are
	 * no bound cards; otherwise step 1 returns to the list. Step 2 clears the holder fields and
	 * returns to step 1. Step 3 clears the code and returns according to payState. A running code
	 * timer is cancelled first unless the throttle is active.
	 */
	@Override
	public void back(View v) {
		if (countDownTimer != null && !verifyLimited) {
			countDownTimer.cancel(true);
		}
		switch (currentStep) {
		case 0:
			showDialog();
			break;
			
		case 1:
			if (isFromBankList) {
				currentStep--;
				stepPager.setCurrentItem(currentStep, false);
			} else {
				showDialog();
			}
			break;
			
		case 2:
			currentStep--;
			holderNameEdit.setText("");
			idCardEdit.setText("");
			cvv2Edit.setText("");
			validityText.setText("");
			reservedPhoneEdit.setText("");
			stepPager.setCurrentItem(currentStep, false);
			break;
			
		case 3:
			// Example: on the new-card path payState is 1, so back goes to step 2 and resets
			// payState to -1; on the bound-card path payState is 0 and back goes to step 0.
			if (payState > 0) {
				if (returnToStep1) {
					currentStep = 1;
				} else {
					payState = -1;
					currentStep--;
				}
			} else {
				currentStep = 0;
			}
			verifyCodeEdit.setText("");
			stepPager.setCurrentItem(currentStep, false);
			break;
		}
	}

	/**
	 * 捕捉返回键，弹出放弃支付确认框
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key always asks before leaving, whatever the step, unlike back, which
		// steps through the pages.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * exitDialog is declared as AlertDialog, so the instanceof test holds whenever it is set and
	 * the dialog is shown through VdsAgent.showDialog. dialogView and a transparent ColorDrawable
	 * background are applied after showing, so they replace the dialog's default layout.
	 */
	public void showDialog(){
		AlertDialog dialog = this.exitDialog;
		if (!(dialog instanceof AlertDialog)) {
			dialog.show();
		} else {
			VdsAgent.showDialog((AlertDialog) dialog);
		}
		exitDialog.getWindow().setContentView(dialogView);
		exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
	}
}
