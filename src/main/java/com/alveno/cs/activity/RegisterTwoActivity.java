/*
 * Collects the second step of a shop registration: shop name, region, detailed address, consignee
 * and an optional salesman, with the user name and password carried in from the launching Intent.
 * The region comes back from SelectProviceActivity through onActivityResult, which also clears any
 * salesman choice because the salesman list is fetched per district code. Tapping the salesman
 * field fetches that list once per region and then shows a chooser whose pick arrives in
 * onDialogItemClick. The register button checks the four required fields, hashes the password with
 * SHA-256 and posts everything as form parameters to RegisterTwoResponseHandler.
 */
package com.alveno.cs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.customview.MaxLengthTextWatcher;
import com.alveno.cs.entity.SalesManInfo;
import com.alveno.cs.listener.ButtonStateWatcher;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DialogUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ToastUtils;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册页面
 */
public class RegisterTwoActivity extends BaseActivity implements View.OnClickListener,
        View.OnFocusChangeListener, DialogUtils.OnBottomItemClickListener {

    // 店铺名称、收货地址、收货人姓名
    EditText shopNameEdit, addressDetailEdit, consigneeEdit;
    Button registerButton;//注册按钮
    private TextView addressView, salesmanView;
    //修改地址信息
    TextView modifyAddressInfoView;
    /**
     * Shared watcher attached in initView to the three required text fields; the address and
     * salesman views are not watched by it.
     */
    ButtonStateWatcher inputWatcher;
    private String userName = "", password = "", shopName = "", address = "",
            addressDetail = "", consignee = "", referee = "";//用户名、密码、超市名称、地址、详细地址、收货人、推荐人
    private String originalAddressText;
    //省份代码、城市代码、区县代码、街道代码
    private String provinceCode = "", cityCode = "", districtCode = "", streetCode = "";
    /**
     * Salesmen for the currently chosen district; replaced with a new empty list whenever a region
     * is picked, so the next tap on the salesman field requests it again.
     */
    List<SalesManInfo> salesmen = new ArrayList<>();
    /**
     * Position chosen in the salesman dialog, not an id taken from the list; it stays 0 when
     * nothing was chosen and is sent as SaleManId either way.
     */
    private int selectedSalesmanIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(R.layout.activity_registertwo);
        bindViews();
        initView();
    }

    @Override
    protected final void bindViews() {
        shopNameEdit = (EditText) findViewById(R.id.et_register_shop_name);
        addressView = (TextView) findViewById(R.id.et_register_address);
        addressDetailEdit = (EditText) findViewById(R.id.et_register_address_detail);
        consigneeEdit = (EditText) findViewById(R.id.et_register_consignee);
        registerButton = (Button) findViewById(R.id.bt_register);
        salesmanView = (TextView) findViewById(R.id.et_register_salesman);
        modifyAddressInfoView = (TextView) findViewById(R.id.tv_modify_address_info);

        // An opaque red foreground is applied to characters 8 up to but not including 18 of the
        // layout's text; SpannableString.setSpan throws IndexOutOfBoundsException if that text is
        // shorter than 18 characters.
        originalAddressText = modifyAddressInfoView.getText().toString();
        SpannableString spannableString = new SpannableString(originalAddressText);
        spannableString.setSpan(
                new ForegroundColorSpan(0xffff0000), 8, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        modifyAddressInfoView.setText(spannableString);
    }

    @Override
    protected void initView() {
        // Either extra is null if the launching Intent lacks it, which replaces the empty-string
        // defaults.
        userName = getIntent().getStringExtra("userName");
        password = getIntent().getStringExtra("password");
        shopNameEdit.setOnFocusChangeListener(this);
        addressView.setOnFocusChangeListener(this);
        addressDetailEdit.setOnFocusChangeListener(this);
        consigneeEdit.setOnFocusChangeListener(this);
        salesmanView.setOnClickListener(this);
        // Caps passed to MaxLengthTextWatcher are 20 for the shop name, 50 for the address detail
        // and 8 for the consignee; these fields also get inputWatcher below, so each has two
        // watchers.
        shopNameEdit.addTextChangedListener(new MaxLengthTextWatcher(context, 20, shopNameEdit));
        addressDetailEdit.addTextChangedListener(new MaxLengthTextWatcher(context, 50, addressDetailEdit));
        consigneeEdit.addTextChangedListener(new MaxLengthTextWatcher(context, 8, consigneeEdit));
        addressView.setOnClickListener(this);
        registerButton.setOnClickListener(this);

        inputWatcher = new RegisterTwoInputWatcher(this);
        // The button starts disabled here and is disabled again in onClick just before posting.
        registerButton.setEnabled(false);
        consigneeEdit.addTextChangedListener(inputWatcher);
        shopNameEdit.addTextChangedListener(inputWatcher);
        addressDetailEdit.addTextChangedListener(inputWatcher);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call for SelectProviceActivity in
        // onClick; a cancelled result or missing data leaves the previous region untouched.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            provinceCode = data.getStringExtra("ProvinceCode");
            cityCode = data.getStringExtra("CityCode");
            districtCode = data.getStringExtra("DistrictCode");
            streetCode = data.getStringExtra("StreetCode");
            address = data.getStringExtra("address");
            // A new region invalidates the previous district's salesmen, so the cached list, the
            // chosen index and the displayed name are reset together.
            salesmen = new ArrayList<>();
            selectedSalesmanIndex = 0;
            salesmanView.setTextColor(getResources().getColor(R.color.left_content));
            salesmanView.setText("");
            // address is null if the result lacks that extra; the view then keeps its old text
            // while the four codes above are already overwritten.
            if (address != null) {
                addressView.setText(address);
                addressView.setTextColor(getResources().getColor(R.color.content));//设置选择地址之后的文本颜色
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            // 地址选择
            case R.id.et_register_address:
                startActivityForResult(SelectProviceActivity.class, null, 1);
                break;
            // 推荐人
            case R.id.et_register_salesman:
                // address is set from a region result or from the view's text, so this blocks a
                // salesman request before any district has been picked; null counts as empty here.
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.showToast(context, "请选择地区");
                } else {
                    // The list is requested only while empty; once filled it is reused until a new
                    // area is picked.
                    if (salesmen == null || salesmen.isEmpty()) {
                        CommonUtils.showDialogForLoading(this, "", true);
                        String url = AppConstants.salesManListUrl;
                        JSONObject request = new JSONObject();
                        try {
                            // districtCode is null if the region result lacked that extra.
                            request.put("DistrictId", districtCode);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        HttpUtils.post(context, url, request, new SalesManListHandler(this));
                    } else {
                        showSalesmanDialog();
                    }
                }
                break;
            // 注册按钮
            case R.id.bt_register:
                // Every field is re-read here instead of relying on the values cached in
                // onFocusChange, because a field that never lost focus would otherwise send stale
                // text.
                shopName = shopNameEdit.getText().toString().trim();
                address = addressView.getText().toString().trim();
                addressDetail = addressDetailEdit.getText().toString().trim();
                consignee = consigneeEdit.getText().toString().trim();
                referee = salesmanView.getText().toString().trim();

                // Checks run in screen order and stop at the first empty field: with a shop name
                // filled in but no region, only the province toast appears and the detail address
                // is never checked.
                if (TextUtils.isEmpty(shopName)) {
                    displayToast("请输入您的超市名称");
                    break;
                }
                if (TextUtils.isEmpty(address)) {
                    displayToast("请输入您所在的省份信息");
                    break;
                }
                if (TextUtils.isEmpty(addressDetail)) {
                    displayToast("请输入您的收货地址");
                    break;
                }
                if (TextUtils.isEmpty(consignee)) {
                    displayToast("请输入您的收货人姓名");
                    break;
                }

                // Disabled before posting so a second tap cannot send another request while this
                // one is in flight.
                registerButton.setEnabled(false);
                CommonUtils.showDialogForLoading(this, "", false);

                String url = AppConstants.registerUrl;
                String passwordHasOne = "";
                //进行密码加密
                try {
                    // On NoSuchAlgorithmException passwordHasOne stays the empty string and is
                    // sent as Password.
                    passwordHasOne = CommonUtils.getSHA256(password);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                RequestParams params = new RequestParams();
                // The user name is sent as both UserName and Cellphone.
                params.put("UserName", userName);
                params.put("Cellphone", userName);
                params.put("Password", passwordHasOne);
                params.put("SupermarketName", shopName);
                params.put("ProvinceID", provinceCode);
                params.put("CityID", cityCode);
                params.put("DistrictID", districtCode);
                params.put("StreetCode", streetCode);
                params.put("ReceiptAddress", addressDetail);
                params.put("Linkman", consignee);
                // referee is the salesman view's text, empty when no salesman was picked or
                // position 0 was chosen; SaleManId is the raw dialog position.
                params.put("Referee", referee);
                params.put("SaleManId", selectedSalesmanIndex);
                HttpUtils.post(url, params, new RegisterTwoResponseHandler(this));

                break;
        }
    }

    final void showSalesmanDialog() {
        // Requires at least two entries: a list with one item shows the no-salesman toast instead;
        // onDialogItemClick separately treats position 0 as clearing the choice.
        if (salesmen != null && !salesmen.isEmpty() && salesmen.size() > 1) {
            DialogUtils.getChooseSalesmanDialog(this, this, salesmen)
                    .setOnCancelListener(new NoOpCancelListener(this));
        } else {
            ToastUtils.showToast(context, "抱歉，该地区暂无业务员。");
        }
    }

    /**
     * 监听输入框焦点改变事件，输入信息不正确给与提示
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each field's value is cached both when it gains and when it loses focus, but the
        // empty-field toast appears only when focus leaves it.
        switch (v.getId()) {
            // 收货人地址
            case R.id.et_register_address_detail:
                addressDetail = addressDetailEdit.getText().toString().trim();
                if (!hasFocus && TextUtils.isEmpty(addressDetail))
                    displayToast("请输入您的收货地址");
                break;
            // 收货人
            case R.id.et_register_consignee:
                consignee = consigneeEdit.getText().toString().trim();
                if (!hasFocus && TextUtils.isEmpty(consignee))
                    displayToast("请输入您的收货人姓名");
                break;
            // 店铺名称
            case R.id.et_register_shop_name:
                shopName = shopNameEdit.getText().toString().trim();
                if (!hasFocus && TextUtils.isEmpty(shopName))
                    displayToast("请输入您的超市名称");
                break;
            // 地址
            case R.id.et_register_address:
                // In this class addressView's text is set only by onActivityResult, since a tap on
                // it opens the region picker.
                address = addressView.getText().toString().trim();
                if (!hasFocus && TextUtils.isEmpty(address))
                    displayToast("请输入您所在的省份信息");
                break;
        }

    }

    // 返回键
    @Override
    public void back(View view) {
        finish();
    }

    // 回收之前销毁
    @Override
    protected void onDestroy() {
        this.removeActivityFromApplication("com.alveno.cs.activity.RegisterTwoActivity");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first dismisses a showing loading dialog and keeps the user on the page; only a
        // press with no dialog finishes. Returning true skips the default back handling in both
        // cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (CommonUtils.dialogIsShowing()) {
                CommonUtils.hideDialogForLoading();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDialogItemClick(boolean positive, String item, int selected) {
        // An empty item is ignored, keeping the previous name and index.
        if (!TextUtils.isEmpty(item)) {
            // Position 0 clears the displayed name and restores the left_content colour; any other
            // position shows the item. Both store the index later sent as SaleManId.
            if (selected == 0) {
                salesmanView.setTextColor(getResources().getColor(R.color.left_content));
                salesmanView.setText("");
            } else {
                salesmanView.setTextColor(getResources().getColor(R.color.content));
                salesmanView.setText(item);
            }
            selectedSalesmanIndex = selected;
        }
    }

}
