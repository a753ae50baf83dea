/*
 * Shows the user's bank card with the card number and phone masked, and may open a real-name
 * dialog depending on the card's status. The card comes either from the Intent extra "bean" or,
 * when that is absent, from refreshCard, which posts the current user's ID and parses the returned
 * BankCard into the bankCard field. Both routes end in showCard and then showRealNameStatus, which
 * read that bean and fill the views found in setupViews. onActivityResult runs refreshCard again
 * after a returning activity reports success, and requestRealNameCert posts the user ID to the
 * real-name certification URL.
 */
package com.alveno.cs.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.activity.LoginActivity;
import com.alveno.cs.personal.bean.MyBankCardBean;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DialogUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ToastUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BankCardChangeActivity extends BaseActivity
{
	private ImageView bankIconView;
	private TextView bankNameView;
	private TextView cardNumberView;
	private TextView cardTypeView;
	private TextView cardPersonView;
	private TextView mobileView;
	private TextView identityCardView;
	private TextView tipView;

	/**
	 * The card currently on screen; it is set from the Intent and replaced each time refreshCard
	 * succeeds.
	 */
	MyBankCardBean bankCard;//银行卡对象

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_card_change);
		setupViews();
		initView();
	}

	@SuppressWarnings({ "deprecation" })
	@Override
	protected final void setupViews()
	{
		bankCard = (MyBankCardBean) getIntent().getSerializableExtra("bean");
		// Without a card in the Intent, initView shows nothing and the card is requested from the
		// server instead.
		if (bankCard == null) {
			//未传入银行卡时从服务器加载
			refreshCard();
		}

		//卡信息区
		bankIconView = (ImageView) findViewById(R.id.iv_bankIcon);
		bankNameView = (TextView) findViewById(R.id.tv_bankName_cardChange);
		cardNumberView = (TextView) findViewById(R.id.tv_number_cardChange);
		cardTypeView = (TextView) findViewById(R.id.tv_type_cardChange);

		cardPersonView = (TextView) findViewById(R.id.tv_cardPerson);
		//手机号（显示为前三位 + **** + 后四位）
		mobileView = (TextView) findViewById(R.id.tv_mobile_cardChange);
		identityCardView = (TextView) findViewById(R.id.tv_identityCard_cardChange);

		//提示
		tipView = (TextView) findViewById(R.id.tv_tip_cardChange);

		//按钮
		findViewById(R.id.btn_myCard_cardChange).setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
				// The button only closes this screen.
				finish();
			}
		});

	}

	@Override
	protected void initView()
	{
		setTitle("我的银行卡");
		// Only a card passed through the Intent is shown here; a fetched card is shown from
		// refreshCard's success callback.
		if (bankCard != null) {
			showCard(bankCard);
			showRealNameStatus(bankCard);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On a successful return for request code 1212, the card is reloaded and RESULT_OK is
		// passed on to whatever started this activity.
		if (resultCode == RESULT_OK && requestCode == 1212) {
			refreshCard();
			setResult(RESULT_OK, null);
		}
	}
	
	//重新加载银行卡信息
	private void refreshCard(){
		
		// When offline, only a toast is shown and bankCard keeps its current value.
		if (!CommonUtils.isNetworkConnected(this)) {
			displayToast("当前设备未连接网络，请稍后重试");
		} else {
			CommonUtils.showDialogForLoading(BankCardChangeActivity.this, "", true);
			
			RequestParams params = new RequestParams();
			// UserID comes from the logged-in user held by UserManager and is joined onto an empty
			// string, so it is sent as text.
			params.add("UserID", "" + UserManager.getInstance().getCurrentUser().getuId());

			new StringBuilder("params==>").append(params.toString());
			HttpUtils.post(BankCardChangeActivity.this,AppConstants.getUpdateBankCardUrl, params,new JsonHttpResponseHandler() {

				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					CommonUtils.closeLoadingDialog();
					// Here the HTTP status itself is compared with the client-error constant. On a
					// match the user is sent to LoginActivity with the token-timeout hint, and
					// this screen finishes without parsing the body.
					if (statusCode == AppConstants.request_clienterror) {
						// time out
						CommonUtils.showActivity(BankCardChangeActivity.this, LoginActivity.class);
						displayToast(AppConstants.tokenTimeOutHint);
						finish();
					} else {
						try {
							int state = response.getInt("SubStatusCode");
							if (state == AppConstants.request_success) {
								//成功获取了银行卡对象，取出获取银行卡对象返回的message字段
								displayToast(response.getString("Message"));
								//更新card并刷新显示
								bankCard =  new Gson().fromJson(response.getString("BankCard"),MyBankCardBean.class);
								showCard(bankCard);
								showRealNameStatus(bankCard);
							}
							else if (state == AppConstants.request_clienterror) {
								CommonUtils.requestClientErrorCode(BankCardChangeActivity.this, response);
							}
							else{
								displayToast("" + response.getString("Message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				public void onFailure(int statusCode, Header[] headers, Throwable e,JSONObject errorResponse) {
					CommonUtils.closeLoadingDialog();
					super.onFailure(statusCode, headers, e, errorResponse);
					displayToast(AppConstants.requestFailStr);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					// The plain-text failure is forwarded to the JSON failure overload with a null
					// body, so both paths close the dialog and show the same failure text.
					onFailure(statusCode, headers, throwable, (JSONObject) null);
				}
			});
			
		}
	}

	//提交实名认证请求
	void requestRealNameCert(){
		if (!CommonUtils.isNetworkConnected(this)) {
			ToastUtils.showToast(this, "当前网络不可用，请检查网络", Toast.LENGTH_SHORT);
		} else {
			CommonUtils.showDialogForLoading(BankCardChangeActivity.this, "正在加载", false);
			String url = AppConstants.realNameCertUrl;
			RequestParams params = new RequestParams();
			params.put("UserID", UserManager.getInstance().getCurrentUser().getuId());
			new StringBuilder("UserID-params-->").append(params.toString());
			HttpUtils.post(BankCardChangeActivity.this, url, params, new JsonHttpResponseHandler() {

				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					CommonUtils.closeLoadingDialog();
					try {
						int state = response.getInt("SubStatusCode");
						// The certification call reports back only through toasts or the
						// client-error handler; it does not reload the card.
						if (state == AppConstants.request_success) {
							displayToast(response.getString("Message"));
						}
						else if (state == AppConstants.request_clienterror) {
							CommonUtils.requestClientErrorCode(BankCardChangeActivity.this, response);
						}
						else{
							displayToast("" + response.getString("Message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				public void onFailure(int statusCode, Header[] headers, Throwable e,JSONObject errorResponse) {
					CommonUtils.closeLoadingDialog();
					super.onFailure(statusCode, headers, e, errorResponse);
					displayToast(AppConstants.requestFailStr);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					onFailure(statusCode, headers, throwable, (JSONObject) null);
				}
			});
		}
	}

	//显示银行卡内容
	void showCard (MyBankCardBean card) {
		if (card != null) {
			// Bank name, card number and phone are decrypted with CommonUtils.decryRC4 before
			// display; account name, ID card and remark are shown as stored.
			bankNameView.setText(CommonUtils.decryRC4(card.getBankName()));
			String cardNumber = CommonUtils.decryRC4(card.getBankCardNumber());
			// Only the last four characters are shown, so the decrypted number must have at least
			// four; for example, a number ending in 1234 shows as 尾号1234.
			String last = cardNumber.substring(cardNumber.length()-4);
			cardNumberView.setText("尾号" + last);

			// Type 0 is labelled a savings card; every other value is labelled a credit card.
			if (card.getBankCardType() == 0)
				cardTypeView.setText("储蓄卡");
			else
				cardTypeView.setText("信用卡");

			cardPersonView.setText(card.getAccountName());
			String mobile = CommonUtils.decryRC4(card.getMobilePhone());
			// Keeps the first three and last four characters, so 13800001234 becomes 138****1234;
			// the decrypted value must have at least four characters.
			mobile = mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
			mobileView.setText(mobile);
			identityCardView.setText(card.getIdentityCard());
			tipView.setText(card.getRemark());
			// The icon is loaded through MyApplication using its cardImageOptions.
			MyApplication.getInstance().setImageUrl(bankIconView, bankCard.getBankIcon(), MyApplication.getInstance().cardImageOptions);
		}
	}

	final void showRealNameStatus (final MyBankCardBean bankCard) {
		// Status 2 returns at once, so no dialog is shown for it.
		if (bankCard.getRealNameStatus() == 2)
			return;

		String bankCheckTip = "";

		// If a check explanation exists, it is added on a new line in red after the general
		// explanation. Otherwise the general explanation is used alone, and if both are empty a
		// fixed fallback text is shown.
		if (!TextUtils.isEmpty(bankCard.getRealNameCheckExplain())) {
			bankCheckTip = bankCard.getRealNameExplain() + "<br><font color=\"#FF0000\">" + bankCard.getRealNameCheckExplain() + "</font>";
		}
		else if (!TextUtils.isEmpty(bankCard.getRealNameExplain())) {
			bankCheckTip = bankCard.getRealNameExplain();
		}
		else
			bankCheckTip = "出错啦~正在处理中~~~";

		String confirmStr;

		// Status 0 or 3 gets the 去认证 button label; any other status that reaches this point gets
		// 知道了.
		if (bankCard.getRealNameStatus() == 0 || bankCard.getRealNameStatus() == 3)
			confirmStr = "去认证";
		else
			confirmStr = "知道了";

		// Html.fromHtml renders the br and font tags, and the button click goes to
		// BankCardRealNameListener built with this activity and the card.
		DialogUtils.getDialogTextCenter(BankCardChangeActivity.this, Html.fromHtml(bankCheckTip), confirmStr,
				new BankCardRealNameListener(this, bankCard));

	}

}
