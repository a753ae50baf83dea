/*
 * Screen that either binds a first bank card or replaces an existing one, chosen by whether the
 * launching intent carries a serialized card under "bean". bindViews must run before initView,
 * because it sets isNewCard and looks up every view that initView then fills or hides. Bank, city
 * and branch are picked on child screens started from onClick, and onActivityResult copies the
 * returned ids and names into the string fields that saving sends. Saving reads the form, checks
 * each field in a fixed order, shows the first failure as a toast, and otherwise posts to the bind
 * or update URL.
 */
package com.alveno.cs.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.listener.InputLimitListener;
import com.alveno.cs.R;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.activity.ModifyPayPswActivity;
import com.alveno.cs.customview.ClearEditText;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.homefragment.util.Logger;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.personal.bean.BankBean;
import com.alveno.cs.personal.bean.BankBranchBean;
import com.alveno.cs.personal.bean.BankCity;
import com.alveno.cs.personal.bean.BankProvince;
import com.alveno.cs.personal.bean.MyBankCardBean;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ToastUtils;

/**
 * 绑定或更换银行卡
 */
public class BindCardActivity extends BaseActivity implements View.OnClickListener {

	ClearEditText cardNumberEdit;
	// 已有银行卡信息
	MyBankCardBean bankCard;

	/** 姓名 */
	private String accountName;
	/** 身份证号码 */
	private String identityCard;
	/** 手机号码 */
	private String mobile;
	/** 开户银行省份名字 */
	private String provinceName;
	/** 开户银行省份id */
	private String provinceId;
	/** 开户银行城市名字 */
	private String cityName;
	/** 开户银行城市id */
	private String cityId;
	/** 开户银行支行ID */
	private String subbranchId;
	/** 银行ID */
	private String bankId;
	/** 银行代码 */
	private String bankCode;

	/** 开户银行城市 */
	private String cityText;
	/** 银行卡号 */
	private String cardNumber;
	/** 银行名称 */
	private String bankName;
	/** 开户银行支行 */
	private String branchName;
	/** 交易密码 */
	private String payPwd;
	/** 银行卡备注 */
	private String remark;

	/** 判断是否存在有效的银行卡。有效:更换; 无效:新增 */
	private boolean isNewCard = false;

	/**
	 * Objects last returned by the picker screens; only their titles and ids are copied into the
	 * string fields that the save request uses.
	 */
	private BankProvince province;
	private BankCity city;
	private BankBean bank;
	private BankBranchBean branch;

	private TextView bankNameView;
	ClearEditText nameEdit;
	private ClearEditText idEdit;
	private LinearLayout idEditRow;
	private LinearLayout nameEditRow;

	private LinearLayout nameRow;
	private LinearLayout idRow;
	private TextView nameView;
	private TextView identityView;
	private TextView cityView;
	private ClearEditText remarkEdit;
	private TextView branchView;
	private ClearEditText payPwdEdit;
	private ClearEditText mobileEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_card);
		bindViews();
		initView();
	}

	@Override
	protected final void bindViews() {
		// A null extra means no card exists yet, so the screen switches to bind mode; any other
		// value is treated as the card being replaced.
		bankCard = (MyBankCardBean) getIntent().getSerializableExtra("bean");
		if (bankCard == null)
			isNewCard = true;

		Button btnSave = (Button) findViewById(R.id.btn_save);
		btnSave.setOnClickListener(this);
		TextView tvForgetPas = (TextView) findViewById(R.id.tv_forGetPsw);
		tvForgetPas.setOnClickListener(this);
		LinearLayout llPayPsw = (LinearLayout) findViewById(R.id.ll_paypsw);

		// In bind mode no payment password is asked for, so its row and the forgotten-password
		// link are hidden.
		if (isNewCard) {
			((TextView) findViewById(R.id.tv_title)).setText("绑定银行卡");
			btnSave.setText("立即绑定");
			llPayPsw.setVisibility(View.GONE);
			tvForgetPas.setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.tv_title)).setText("更换银行卡");
			btnSave.setText("保存");
		}

		bankNameView = (TextView) findViewById(R.id.tv_changecard_bank);
		cardNumberEdit = (ClearEditText) findViewById(R.id.cet_changecard_cardnum);

		nameView = (TextView) findViewById(R.id.tv_changecard_name);
		nameRow = (LinearLayout) findViewById(R.id.ll_tv_name);
		idRow = (LinearLayout) findViewById(R.id.ll_tv_identitycard);
		identityView = (TextView) findViewById(R.id.tv_changecard_identitycard);
		nameEdit = (ClearEditText) findViewById(R.id.cet_changecard_name);
		nameEditRow = (LinearLayout) findViewById(R.id.ll_cet_name);
		idEditRow = (LinearLayout) findViewById(R.id.ll_cet_identitycard);
		idEdit = (ClearEditText) findViewById(R.id.cet_changecard_identitycard);

		cityView = (TextView) findViewById(R.id.tv_changecard_bankcity);
		branchView = (TextView) findViewById(R.id.tv_changecard_zhihang);
		remarkEdit = (ClearEditText) findViewById(R.id.cet_changecard_description);
		payPwdEdit = (ClearEditText) findViewById(R.id.cet_changecard_paypsw);
		mobileEdit = (ClearEditText) findViewById(R.id.cet_changecard_mobile);

		findViewById(R.id.ll_chooseCity).setOnClickListener(this);
		findViewById(R.id.ll_zhihang).setOnClickListener(this);
		findViewById(R.id.ll_choosebank).setOnClickListener(this);

	}

	/**
	 * Bind mode shows editable name and ID rows with a focus listener on the name; replace mode
	 * shows read-only rows and fills the form from the existing card.
	 */
	@Override
	protected void initView() {

		if (isNewCard) {
			nameEditRow.setVisibility(View.VISIBLE);
			idEditRow.setVisibility(View.VISIBLE);
			nameRow.setVisibility(View.GONE);
			idRow.setVisibility(View.GONE);
			nameEdit.setOnCetFocusChangedListener(new RealNameFocusListener(
					this));
		} else {
			nameEditRow.setVisibility(View.GONE);
			idEditRow.setVisibility(View.GONE);
			nameRow.setVisibility(View.VISIBLE);
			idRow.setVisibility(View.VISIBLE);

			// 有银行卡 初始赋值
			nameView.setText(bankCard.getAccountName());
			identityView.setText(bankCard.getIdentityCard());
			cityView.setText(bankCard.getBankCardCity());
			remarkEdit.setText(bankCard.getRemark());
			branchView.setText(bankCard.getSubbranchBankName());

			// Prefilling the ids lets a replace save, or a branch pick, go through without
			// reopening the bank and city pickers; in bind mode they stay null until a picker
			// returns.
			provinceName = bankCard.getProvinceName();
			provinceId = bankCard.getProvinceID();
			cityName = bankCard.getCityName();
			cityId = bankCard.getCityID();
			bankCode = bankCard.getBankCode();
			subbranchId = bankCard.getSubbranchBankID();
			bankId = bankCard.getBankID();
			// Bank name, card number and phone are passed through CommonUtils.decryRC4 before
			// display, unlike the name, ID, city and branch fields above.
			bankNameView.setText(CommonUtils.decryRC4(bankCard.getBankName()));
			cardNumberEdit.setText(CommonUtils.decryRC4(bankCard
					.getBankCardNumber()));

			mobileEdit.setText(CommonUtils.decryRC4(bankCard.getMobilePhone()));

		}
		cardNumberEdit.setOnCetFocusChangedListener(new BankCardNumFocusListener(this));

		// The remark field gets an InputLimitListener built with 40 and a null third argument.
		InputLimitListener inputLimitListener = new InputLimitListener(this, 40, null);
		remarkEdit.setOnCetTextChangedListener(inputLimitListener);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		// Request codes 7003, 7002 and 7001 start the bank, city and branch pickers;
		// onActivityResult matches the first two by request code but the branch result by result
		// code.
		switch (v.getId()) {
		case R.id.ll_choosebank:
			ActivityNavigator.turnToNormalActivityF(BindCardActivity.this, BankActivity.class,
					null, 7003);
			break;
		case R.id.ll_chooseCity:
			ActivityNavigator.turnToNormalActivityF(BindCardActivity.this, BankCityActivity.class,
					null, 7002);
			break;
		case R.id.ll_zhihang:
			// The branch picker needs bank, province and city ids, so both earlier choices must
			// exist first; in replace mode they come prefilled from the card.
			if (TextUtils.isEmpty(bankId)) {
				displayToast("请先选择开户银行");
				return;
			}

			if (TextUtils.isEmpty(cityId) || TextUtils.isEmpty(provinceId)) {
				displayToast("请先选择开户城市");
				return;
			}
			RequestParams pp = new RequestParams();
			pp.put("CityID", cityId);
			pp.put("ProvinceID", provinceId);
			pp.put("BankCardID", bankId);
			ActivityNavigator.turnToNormalActivityF(BindCardActivity.this,
					BankBranchActivity.class, pp, 7001);
			break;
		case R.id.btn_save:
			// All fields are read at once, hidden ones included; the checks below stop at the
			// first failure.
			cardNumber = cardNumberEdit.getText().toString().trim();

			cityText = cityView.getText().toString().trim();
			branchName = branchView.getText().toString().trim();
			payPwd = payPwdEdit.getText().toString().trim();
			remark = remarkEdit.getText().toString().trim();

			mobile = mobileEdit.getText().toString().trim();
			bankName = bankNameView.getText().toString().trim();

			accountName = nameEdit.getText().toString().trim();
			identityCard = idEdit.getText().toString().trim();

			if (TextUtils.isEmpty(bankName)) {
				displayToast("请选择您的开户银行");
				return;
			}
			if (TextUtils.isEmpty(cardNumber)) {
				displayToast("请输入您的银行卡号");
				return;
			} else {
				// Card number must be 1 to 25 digits and nothing else; trim only strips the ends,
				// so "6222 0202" fails on the inner space.
				if (!cardNumber.matches("^\\d{1,25}$")) {
					displayToast("银行卡号输入错误");
					return;
				}
			}
			// 新增银行卡时，需输入姓名和身份证号码
			if (isNewCard) {
				if (TextUtils.isEmpty(accountName)) {
					displayToast("请输入您的姓名");
					return;
				} else {
					if (!accountName.matches("[a-zA-Z\u4e00-\u9fa5]{1,10}")) {
						displayToast("您姓名输入有误，请重新输入");
						return;
					}
				}
				if (TextUtils.isEmpty(identityCard)) {
					displayToast("请输入您的身份证号码");
					return;
				} else {
					// Accepts 15 digits, or 18 characters whose last may be a digit or uppercase
					// X; both start with 1-9 and carry a month field 00-12 and a day field 00-31,
					// so a 17-digit value or a trailing lowercase x is rejected.
					if (!identityCard.matches("(^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$)|(^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X)$)")) {
						displayToast("您身份证号码输入有误，请重新输入");
						return;
					}
				}
			}

			if (TextUtils.isEmpty(mobile)) {
				displayToast("请输入您的手机号码");
				return;
			} else {
				if (!mobile

				.matches("^((13[0-9])|(15[0-9])|(18[0-9])|(14[0-9])|(17[0-9]))\\d{8}$")) {
					displayToast("请输入正确的手机号");
					return;
				}
			}
			// City and branch are checked through the shown text rather than the ids, so a
			// prefilled card passes without reopening the pickers.
			if (TextUtils.isEmpty(cityText)) {
				displayToast("请选择您的开户行城市");
				return;
			} else if (TextUtils.isEmpty(branchName)) {
				displayToast("请选择支行信息");
				return;
			}
			if (!isNewCard) {// 更换银行卡时需校验支付密码

				if (TextUtils.isEmpty(payPwd)) {
					displayToast("请输入您的支付密码");
					return;
				} else {
					// A letter followed by 7 to 19 letters, digits or underscores, giving 8 to 20
					// characters in all.
					if (!payPwd.matches("^[a-zA-Z][a-zA-Z0-9_]{7,19}$")) {
						displayToast("您输入的支付密码有误，请重新输入");
						return;
					}
				}
			}
			// This check comes before the loading dialog is opened, so going offline only shows a
			// toast.
			if (!CommonUtils.isNetworkConnected(this)) {
				ToastUtils.showToast(this, "当前网络不可用，请检查网络", Toast.LENGTH_SHORT);
				return;
			}
			CommonUtils.showDialogForLoading(BindCardActivity.this, "正在加载", false);
			// 准备银行卡信息参数
			int memberId = UserManager.getInstance().getCurrentUser().getuId();
			RequestParams params = new RequestParams();
			params.put("UserID", memberId); // 登陆用户ID
			params.put("BankName", CommonUtils.getRC4(bankName)); // 银行名称
			params.put("BankCardType", 0); // 银行卡类型
			params.put("BankCardNumber", CommonUtils.getRC4(cardNumber)); // 银行卡号
			params.put("Remark", remark); // 备注
			params.put("AccountName", accountName); // 开户姓名
			params.put("IdentityCard", CommonUtils.getRC4(identityCard)); // 身份证号码
			params.put("MobilePhone", CommonUtils.getRC4(mobile)); // 移动电话
			params.put("ProvinceName", provinceName); // 省份名字
			params.put("CityName", cityName); // 城市名字
			params.put("BankCode", bankCode); // 银行代码
			params.put("SubbranchBankName", branchName); // 支行名字
			// 加入省份、城市、支行ID
			params.put("ProvinceID", provinceId);
			params.put("CityID", cityId);
			params.put("SubbranchBankID", subbranchId);

			// 在加入支付密码之前记录参数，避免密码进入日志
			Logger.log("绑定银行卡参数信息" + params.toString());
			if (!isNewCard) {
				String encryRC4Prs = CommonUtils.getRC4(payPwd);
				params.put("PayPwd", encryRC4Prs); // 加密的支付密码
			}
			// IsBankState is 1 when binding and 0 when replacing; the same flag picks the endpoint
			// below.
			params.put("IsBankState", isNewCard ? 1 : 0); // 状态
			String bankUrl = isNewCard ? AppConstants.bindBankCardUrl
					: AppConstants.updateBankCardUrl;

			// The outcome of the request is handled by BindCardResponseHandler, which is given
			// this activity.
			HttpUtils.post(this, bankUrl, params,
					new BindCardResponseHandler(this));

			break;

		case R.id.tv_forGetPsw:
			ActivityNavigator.turnToActivity(BindCardActivity.this, ModifyPayPswActivity.class,
					null);
			break;
		default:
			break;
		}
	}

	/**
	 * Bank and city results need RESULT_OK and are told apart by request code; branch results are
	 * told apart by the result code itself, using two codes defined on BankBranchActivity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			if (requestCode == 7002 && data != null) {
				province = (BankProvince) data.getSerializableExtra("bankProvince");
				city = (BankCity) data.getSerializableExtra("bankCity");

				// Province and city are each applied if present, but the shown text changes only
				// when both are; a result holding only a city updates cityId and cityName while
				// cityView keeps its old text.
				if (province != null) {
					provinceName = province.Title.trim();
					provinceId = province.BankAreaId;
				}

				if (city != null) {
					cityName = city.Title.trim();
					cityId = city.BankAreaId;
				}

				if (province != null && city != null)
					cityView.setText(province.Title.trim() + " " + city.Title.trim());
			}
			if (requestCode == 7003 && data != null) {
				bank = (BankBean) data.getSerializableExtra(BankActivity.bankType);

				if (bank != null) {
					bankCode = bank.BankCode;
					bankId = bank.ID;
					bankNameView.setText(bank.BankName);
				}

			}
		}

		if (resultCode == BankBranchActivity.requestCodeBranch && data != null) {

			// A branch returned as plain text under bankBranchInfoKey comes with no id, so
			// subbranchId is set to "0".
			branchName = data.getStringExtra(BankBranchActivity.bankBranchInfoKey);
			subbranchId = "0";
			branchView.setText(branchName);
		}

		if (resultCode == BankBranchActivity.requestCodeSelect && data != null) {
			// A picked branch arrives as a BankBranchBean under the same key and supplies both its
			// title and its id.
			branch = (BankBranchBean) data.getSerializableExtra(BankBranchActivity.bankBranchInfoKey);

			if (branch != null) {
				branchName = branch.Title;
				subbranchId = branch.BankSubbranchId;
				branchView.setText(branchName);
			}

		}

	}
}
