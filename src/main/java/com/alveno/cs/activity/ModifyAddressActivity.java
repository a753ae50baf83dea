/*
 * Edits the user's delivery address. It loads the saved address on open, lets the user pick a
 * region on a separate screen, and posts the form to the server. onCreate binds the views, then
 * initView attaches listeners, colours part of the tip text and starts the load. Region codes come
 * back through onActivityResult under request code 1 and stay in fields until save sends
 * districtCode and streetCode with the other inputs. The load and submit replies go to separate
 * callback objects that receive this activity.
 */
package com.alveno.cs.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.customview.MaxLengthTextWatcher;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.PreferenceUtils;

/**
 * 收货地址修改
 * 
 */
public class ModifyAddressActivity extends BaseActivity implements OnClickListener {
	EditText detailEdit, consigneeEdit, phoneEdit;// 详细地址、 收货人、手机号控件
	TextView addressView;// 收货地址控件
	private TextView addressInfoView;// 温馨提示控件
	private Button saveButton;// 保存按钮
	TextView salesmanView;// 业务员

	private String address;
	private String addressDetail;
	private String consignee;
	private String phone;
	private String addressInfo;
	private String salesman;
	/**
	 * These defaults are used if no region has been picked; a pick replaces all four.
	 */
	private String provinceCode = "11";
	private String cityCode = "1101";
	String districtCode = "110101";
	String streetCode = "11010101";
	/**
	 * -1 is sent as AuthId unless the field changes before saving.
	 */
	int authId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBar();
		setContentView(R.layout.activity_modify_address);
		// context is set before findViews and initView because the length watchers and HTTP calls
		// take it.
		context = this;
		findViews();
		initView();
	}

	@Override
	protected final void findViews() {
		setTitle("收货地址");
		addressView = (TextView) findViewById(R.id.et_modify_address);
		detailEdit = (EditText) findViewById(R.id.et_modify_address_detail);
		addressInfoView = (TextView) findViewById(R.id.tv_modify_address_info);
		consigneeEdit = (EditText) findViewById(R.id.et_modify_address_consignee);
		phoneEdit = (EditText) findViewById(R.id.et_modify_address_phone_number);
		salesmanView = (TextView) findViewById(R.id.et_modify_address_salesman);
		saveButton = (Button) findViewById(R.id.bt_save_modify_address);
	}

	@Override
	protected void initView() {
		addressView.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		detailEdit
		.addTextChangedListener(new MaxLengthTextWatcher(context,
				50, detailEdit));
		consigneeEdit
		.addTextChangedListener(new MaxLengthTextWatcher(context,
				8, consigneeEdit));
		
		addressInfo = addressInfoView.getText().toString();
		SpannableString style = new SpannableString(addressInfo);
		// Characters 8 to 17 of the tip are drawn red, since end index 18 is exclusive; the
		// layout's tip text must be at least 18 characters long or setSpan throws.
		style.setSpan(new ForegroundColorSpan(Color.RED), 8, 18,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		addressInfoView.setText(style);
		getOldAddress();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_modify_address:
			// Request code 1 here must match the check in onActivityResult.
			startActivityForResult(SelectProviceActivity.class, null,
					1);
			break;
		case R.id.bt_save_modify_address:
			address = addressView.getText().toString().trim();
			addressDetail = detailEdit.getText().toString().trim();
			consignee = consigneeEdit.getText().toString().trim();
			phone = phoneEdit.getText().toString().trim();
			salesman = salesmanView.getText().toString().trim();

			// The checks run in order and stop at the first failure with a toast, so no request is
			// sent until every required field is filled.
			if (TextUtils.isEmpty(address)) {
				displayToast("请选择收货地址");
				return;
			}
			if (TextUtils.isEmpty(addressDetail)) {
				displayToast("详细收货地址不能为空");
				return;
			}
			if (TextUtils.isEmpty(consignee)) {
				displayToast("请填写收货人");
				return;
			}
			if (TextUtils.isEmpty(phone)) {
				displayToast("用户名不能为空");
				return;
			}
			// A number passes if it is an 11-digit mobile starting 13, 14, 15, 17 or 18, such as
			// 13812345678, or 7 to 8 digits with an optional 3 to 4 digit prefix and hyphen, such
			// as 010-12345678.
			if (!(phone
					.matches("^((13[0-9])|(15[0-9])|(18[0-9])|(14[0-9])|(17[0-9]))\\d{8}$") || phone
					.matches("^(?:\\d{3,4}-)?\\d{7,8}$"))) {
				displayToast("请输入正确格式的电话");
				return;
			}
			CommonUtils.showDialogForLoading(this, "正在加载...", false);
			String url = AppConstants.receiveInfoUrl;
			RequestParams params = new RequestParams();
			// The user and supermarket ids come from stored preferences, not from the form.
			params.put("UserId", PreferenceUtils.getInt(context, "uid"));
			params.put("DistrictId", districtCode);
			params.put("StreetCode", streetCode);
			params.put("ReceiptAddress", addressDetail);
			params.put("SupermarketId", PreferenceUtils.getInt(context, "supmarketId"));
			params.put("Mobile", phone);
			params.put("Linkman", consignee);
			// An empty salesman field sends Referee as an empty string rather than leaving it out.
			if (TextUtils.isEmpty(salesman))
				params.put("Referee", "");
			else
				params.put("Referee", salesman);
			params.put("AuthId", authId);
			HttpUtils.post(context, url, params, new ModifyAddressSubmitCallback(this));
			break;
		default:
			break;
		}
	}

	public void getOldAddress() {
		CommonUtils.showDialogForLoading(this, "正在加载...", false);
		String url = AppConstants.getReceiveInfoUrl;
		HttpUtils.get(context, url, new ModifyAddressLoadCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or missing data leaves every region code and the address unchanged.
		if (requestCode == 1
				&& resultCode == Activity.RESULT_OK && null != data) {
			// getStringExtra returns null for any extra the picker left out, and that field then
			// holds null.
			provinceCode = data.getStringExtra("ProvinceCode");
			cityCode = data.getStringExtra("CityCode");
			districtCode = data.getStringExtra("DistrictCode");
			streetCode = data.getStringExtra("StreetCode");
			address = data.getStringExtra("address");
			// The address label changes only when an address string came back.
			if (address != null)
				addressView.setText(address);
		}
	}

	@Override
	public void back(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		removeActivityFromApplication("com.alveno.cs.activity.ModifyAddressActivity");
		super.onDestroy();
	}
}
