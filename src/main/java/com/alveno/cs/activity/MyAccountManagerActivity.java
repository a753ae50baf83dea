/*
 * Shows account details as PersonalItemView rows: name, supermarket name, avatar, bound phone,
 * payment-password state and real-name certification. Each row's click opens the matching screen.
 * initWidgets fills the rows from the current user and the "bean" extra, then starts a GET for
 * account security data. onResume refreshes the phone and password rows on every return. The
 * avatar change sends picker results (request codes 1002 and 1003) to a 1000×1000 crop that writes
 * cropFile (request code 1004), and then uploads that file. The cache files set up in initView
 * link these steps.
 */
package com.alveno.cs.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannedString;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.entity.User;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.homefragment.view.CircleImageView;
import com.alveno.cs.homefragment.view.LoadingDialog;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.personal.activity.FirstBindPhoneActivity;
import com.alveno.cs.personal.activity.ModifyBindPhoneActivity;
import com.alveno.cs.personal.activity.MyBankActivity;
import com.alveno.cs.personal.activity.RealNameAuthenticActivity;
import com.alveno.cs.personal.bean.MyAccountBean;
import com.alveno.cs.personal.bean.PersonalBean;
import com.alveno.cs.personal.view.PersonalItemView;
import com.alveno.cs.uploadimg.ImageUploader;
import com.alveno.cs.uploadimg.MultipartParam;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DialogUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ImageHelper;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 账户信息交互页面：点击条目进行具体页面交互操作
 */
public class MyAccountManagerActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 绑定手机号（符合第一次绑定手机号和修改绑定手机号
	 */
	PersonalItemView bindPhoneItem;

	/**
	 * boundPhone is captured when the bind-phone row is tapped and is forwarded under "boundPhone"
	 * when the payment-password row is tapped.
	 */
	String boundPhone;
	String serviceTel;

	/**
	 * 设置支付密码
	 */
	private PersonalItemView paymentPswItem;
	/**
	 * 提现：绑定银行卡
	 */
	private PersonalItemView withdrawItem;
	/**
	 * 实名认证
	 */
	private PersonalItemView certificationItem;

	/**
	 * Read by the certification click; while it is null, that click does nothing.
	 */
	MyAccountBean accountBean;

	/**
	 * Reset on every click and set only by the bind-phone row, so it marks whether the last click
	 * was that row.
	 */
	boolean bindingPhoneClicked;

	PersonalBean personalBean;

	PersonalItemView nameItem;
	PersonalItemView supermarketNameItem;
	CircleImageView headerImage;

	// 头像修改加载对话框
	LoadingDialog loadingDialog;

	// 拍照生成的真实头像文件
	Uri headerUri;
	/**
	 * header.jpg in the app cache directory. Its Uri is the image source when a picker result
	 * carries no data Uri.
	 */
	File headerFile;

	// 图片裁切uri文件
	Uri cropUri;
	/**
	 * Crop output. Whether it exists after request 1004 decides whether an upload starts.
	 */
	File cropFile;

	public String uploadFailMessage = "上传失败";

	public int uploadRequestCode = 110;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_security);
		initWidgets();
		initView();
	}

	@Override
	protected final void initWidgets() {
		// The extra may be absent. personalBean then stays null and no avatar is loaded.
		Bundle bundle = getIntent().getBundleExtra("bean");
		if (bundle != null) {
			personalBean = (PersonalBean) bundle.getSerializable("bean");
		}

		nameItem = (PersonalItemView) findViewById(R.id.rl_Name);
		findViewById(R.id.rl_settings_loginPawd).setOnClickListener(this);

		findViewById(R.id.ll_header).setOnClickListener(this);

		bindPhoneItem = (PersonalItemView) findViewById(R.id.rl_setting_bindingphonenum);
		bindPhoneItem.setOnClickListener(this);

		paymentPswItem = (PersonalItemView) findViewById(R.id.rl_settings_paymentPawd);
		paymentPswItem.setOnClickListener(this);

		withdrawItem = (PersonalItemView) findViewById(R.id.rl_setting_withdraw);
		withdrawItem.setOnClickListener(this);

		certificationItem = (PersonalItemView) findViewById(R.id.rl_settings_certifications);
		certificationItem.setOnClickListener(this);

		setTitle("账户信息");

		User currentUser = UserManager.getInstance().getCurrentUser();
		String userName = currentUser.getUserName();
		nameItem.setRightText(userName);

		supermarketNameItem = (PersonalItemView) findViewById(R.id.rl_ChaoShiName);
		String supermarketName = currentUser.getSupermarketName();
		supermarketNameItem.setRightText(supermarketName);

		headerImage = (CircleImageView) findViewById(R.id.civ_header);
		if (personalBean != null) {
			ImageHelper.getinstance(this).getImage(headerImage, personalBean.SupermarketHeadImg,
					MyApplication.getInstance().avatarImageOptions);
		}

		loadingDialog = new LoadingDialog(this);

		// Resets the application flag that onResume checks before offering the payment-password
		// dialog.
		MyApplication.getInstance().setShouldAlertPwd(false);

		CommonUtils.showDialogForLoading(this, "", true);
		// A loading dialog is shown before the request; MyAccountResponseHandler receives the
		// reply.
		HttpUtils.get(MyAccountManagerActivity.this, AppConstants.securityAccountUrl, new MyAccountResponseHandler(MyAccountManagerActivity.this));
	}

	@Override
	protected void initView() {
		File cacheDir = MyApplication.getInstance().getCacheDir();
		// Runs after initWidgets. It builds the two cache paths that onActivityResult depends on.
		headerFile = new File(cacheDir, "header.jpg");
		headerUri = Uri.fromFile(headerFile);

		cropFile = new File(cacheDir + "/temp_crop.jpg");
		cropUri = Uri.fromFile(cropFile);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled; cancelled picks and crops are ignored.
		if (resultCode == RESULT_OK) {

			if (requestCode == 2001) {
				// Request 2001 refreshes the bank-card state from the current user.
				setBankCard(UserManager.getInstance().getCurrentUser().isHaveExtractCard());
			}

			if (requestCode == 1003 || requestCode == 1002) {
				// 图片uri 这里用来裁剪用
				Uri imageUri = data == null || data.getData() == null ? Uri.fromFile(headerFile) : data.getData();
				// 对图片进行裁剪
				ActivityNavigator.cropImageUri(this, imageUri, 1000, 1000, 1004,
						cropUri);
			} else if (requestCode == 1004) {

				if (cropFile.exists()) {

					// The network is checked before the loading dialog appears, so no dialog is
					// left open when offline.
					if (!ResponseParser.checkNetwork(this)) {
						ToastUtils.showToast(this, "当前网络不可用，请检查网络设置");
						return;
					}

					loadingDialog.show("正在上传");
					// 上传头像 请求参数
					MultipartParam param = new MultipartParam("FileData", cropFile.getPath(), "header.jpg");
					Map<String, Object> urlParams = new HashMap<String, Object>();
					urlParams.put("imgType", 8);

					ImageUploader.getInstance(this).upLoadingImage(urlParams, 0, param,
							new HeaderUploadCallback(this));
				} else {
					ToastUtils.showToast(this, "没有找到图片");
				}
			}
		}
	}

	// 上传头像
	public void uploadHeader(RequestParams params, String headerPath) {
		// Posts the given params to the head-image endpoint only when the network is available;
		// the reply handler also receives headerPath.
		if (!ResponseParser.checkNetwork(this)) {
			ToastUtils.showToast(this, "当前网络不可用，请检查网络设置");
		} else {
			HttpUtils.post(this, AppConstants.updateHeadImgUrl, params, new ImageUploadResponseHandler(this, headerPath));
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		bindingPhoneClicked = false;
		switch (v.getId()) {
		case R.id.ll_header:
			// Offers two choices in a bottom dialog: taking a photo or picking from the album.
			String[] cameraArray = new String[] { "拍照", "我的相册" };
			DialogUtils.createBottomDialog(this, new CameraDialogItemClickListener(this), cameraArray);
			break;
		case R.id.rl_settings_loginPawd:// 设置登录密码
			ActivityNavigator.turnToActivity(this, ModifyLoginPasswordActivity.class, null);
			// This screen finishes after opening the login-password screen.
			finish();
			break;
		case R.id.rl_setting_bindingphonenum:// 绑定或更换手机号
			bindingPhoneClicked = true;
			// The phone is read fresh from the current user. A bound number opens the change
			// screen with that number and serviceTel; otherwise the first-bind screen opens.
			boundPhone = UserManager.getInstance().getCurrentUser().getCellPhone();
			if (!TextUtils.isEmpty(boundPhone)) {
				Bundle bundle = new Bundle();
				bundle.putString("user_phone", boundPhone);
				bundle.putString("ServiceTel", serviceTel);
				ActivityNavigator.turnToActivityWithBundle(this, ModifyBindPhoneActivity.class, bundle);
			} else {
				// 未绑定过手机号
				ActivityNavigator.turnToActivity(this, FirstBindPhoneActivity.class, null);
			}
			break;
		case R.id.rl_settings_paymentPawd:// 设置支付密码
			Bundle bundle = new Bundle();
			bundle.putString("boundPhone", boundPhone);
			ActivityNavigator.turnToActivityWithBundle(this, ModifyPayPswActivity.class, bundle);
			break;
		case R.id.rl_setting_withdraw:// 绑定或更换提现银行卡
			ActivityNavigator.turnToActivity(this, MyBankActivity.class, null);
			break;
		case R.id.rl_settings_certifications:// 实名认证
			if (accountBean != null) {
				// Opens certification only when a withdrawal card is bound and the status is 0
				// (not certified) or 3 (review failed). With no card, a dialog offers to bind one.
				// Statuses 1 and 2 with a card do nothing.
				if (accountBean.IsHaveExtractCard && (accountBean.RealNameStatus == 0 || accountBean.RealNameStatus == 3)) {
					ActivityNavigator.turnToActivity(this, RealNameAuthenticActivity.class, null);
					finish();
				} else if (!accountBean.IsHaveExtractCard) {
					DialogUtils.getDialogTextCenter(this, new SpannedString(getString(R.string.authentic_tips_nobindcard)), "去绑卡", new BindCardDialogListener(this));
				}
			}
			break;
		}
	}

	/**
	 * 设备检测
	 */
	public boolean checkCamera() {
		PackageManager pm = getPackageManager();
		// Returns true if either camera feature is declared, the SDK is below 9, or at least one
		// camera is counted. Because of short-circuiting, getNumberOfCameras, which needs API 9,
		// is called only on SDK 9 and above.
		return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA) || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT) || Build.VERSION.SDK_INT < 9 || Camera.getNumberOfCameras() > 0;
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so changes made on child screens show when the user returns.
		final User user = UserManager.getInstance().getCurrentUser();

		new StringBuilder("getCurrentUser()--->").append(user.toString());

		setPhone(user.getCellPhone());
		setPayPsw(user.isHavePayPwd());

		// The dialog needs both the application flag and a user without a payment password.
		if (MyApplication.getInstance().isShouldAlertPwd() && !user.isHavePayPwd()) {
			showSettingPayPswDialog();
		}
	}

	public void showSettingPayPswDialog() {
		// Clearing the flag first means the dialog appears once for each time the flag is set.
		MyApplication.getInstance().setShouldAlertPwd(false);
		CommonUtils.showDialog(this,getResources().getString(R.string.no_pay_psw_note),"前往设置","",new ModifyPayPswClickListener(this),new EmptyClickListener(this),false);
	}

	public void setPhone(String phone) {

		// An empty or null phone clears the row instead of formatting it.
		if (TextUtils.isEmpty(phone)) {
			bindPhoneItem.setRightText("");
		} else {
			bindPhoneItem.setRightText(CommonUtils.formatPhoneNumber(phone));
		}
	}

	public void setBankCard(boolean hasBankCard) {
	}

	public void setPayPsw(boolean havePayPsw) {
		// An existing password shows "修改" in the hint colour; a missing one shows "未设置" in red.
		if (havePayPsw) {
			paymentPswItem.setRightText("修改");
			paymentPswItem.setRightTextColor(getResources().getColor(R.color.hint_text_color));
		} else {
			paymentPswItem.setRightText("未设置");
			paymentPswItem.setRightTextColor(getResources().getColor(R.color.red));
		}
	}

	public void setAuthentionInfo(MyAccountBean data) {
		// Three cases. With an account name and a card, the row shows the status: 0 and 3 get an
		// arrow, and 1 and 2 get none. With no card, the row shows "未认证" with an arrow. With a
		// card but an empty name, the row is hidden. A status outside 0–3 leaves the row text
		// unchanged.
		if (!TextUtils.isEmpty(data.AccountName) && data.IsHaveExtractCard) {
			// 0未认证1认证中2认证成功3认证审核失败
			certificationItem.setVisibility(View.VISIBLE);
			switch (data.RealNameStatus) {
			case 0:
				certificationItem.setRightIcon(R.drawable.personal_icon_arrow);
				certificationItem.setRightText(data.AccountName + " 未认证");
				break;
			case 1:
				certificationItem.setRightIcon(0);
				// For status 1, Html.fromHtml adds a second red line giving the review time, for
				// example "name 认证中" followed by "审核时间:1-3工作日".
				String text = data.AccountName
						+ " 认证中<br><font color='#fc4b4e'>审核时间:1-3工作日</font>";
				certificationItem.setRightText(Html.fromHtml(text));
				break;
			case 2:
				certificationItem.setRightIcon(0);
				certificationItem.setRightText(data.AccountName + " 认证成功");
				break;
			case 3:
				certificationItem.setRightIcon(R.drawable.personal_icon_arrow);
				certificationItem.setRightText(data.AccountName + " 认证审核失败");
				break;
			}
		} else if (!data.IsHaveExtractCard) {
			certificationItem.setVisibility(View.VISIBLE);
			certificationItem.setRightIcon(R.drawable.personal_icon_arrow);
			certificationItem.setRightText("未认证");
		} else {
			certificationItem.setVisibility(View.GONE);
		}
	}
}
