/*
 * Shows one bound bank card, received as the "bean" intent extra, and lets the user unbind it.
 * initViews fills the card number, type, phone and bank icon from that BankCardInfo. The delete
 * button sends users without a pay password to a dialog that leads to setting one, and opens a
 * password input dialog for everyone else. deleteBankCard posts the unbind request with the
 * transformed password, the current user's id and the card's bindId, and
 * PayMentCardResponseHandler handles the reply.
 */
package com.alveno.cs.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.AppConstants;
import com.alveno.cs.R;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.entity.BankCardInfo;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.DialogUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.ImageHelper;
import com.alveno.cs.util.ListDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class PayMentCardActivity extends BaseActivity implements
		View.OnClickListener,DialogUtils.OnDialogConfirmListener {
	
	ImageView bankIconView;
	
	TextView bankCardText, bankTypeText, phoneText;
	
	BankCardInfo bankCardInfo;
	
	//解绑银行卡，支付密码加密后提交
	static void deleteBankCard(PayMentCardActivity activity, String password) {
		// Static and given the activity explicitly, so it reads bankCardInfo from that instance;
		// initViews must already have loaded the card.
		CommonUtils.showDialogForLoading(activity.getApplicationContext(), "", false);
		JSONObject object = new JSONObject();
		try {
			object.put("pay_password", CommonUtils.getRC41(password));
			object.put("consumerId", UserManager.getInstance().getCurrentUser().getSupmarketId());
			object.put("bindId", activity.bankCardInfo.getBindId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtils.post(activity.getApplicationContext(), AppConstants.unbindUrl, object,
				new PayMentCardResponseHandler(activity));
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymentcard);
        initViews();
        initView();
    }

    @Override
    protected final void initViews() {
    	setTitle(getResources().getString(R.string.my_bank));
        bankCardText = (TextView)findViewById(R.id.tv_withdraw_bankcard);
        bankTypeText = (TextView)findViewById(R.id.tv_withdraw_bankType);
        phoneText = (TextView)findViewById(R.id.tv_withdraw_phoneNum);
        bankIconView = (ImageView) findViewById(R.id.iv_withdraw_bankCard);
        findViewById(R.id.btn_delCard).setOnClickListener(this); 
        Bundle extras = getIntent().getExtras();
		bankCardInfo = (BankCardInfo) extras.get("bean");
		new StringBuilder("info--->").append(bankCardInfo.toString());
		
		if(bankCardInfo!=null){
			String bankType="";
			// Card type 0 shows the savings card label and 1 the credit card label; any other
			// value leaves the type text empty.
			if(bankCardInfo.getCardType()==0)
				bankType="储蓄卡";
			else if(bankCardInfo.getCardType()==1)
				bankType="信用卡";
			bankTypeText.setText(bankType);
			bankCardText.setText("尾号"+bankCardInfo.getTailNumber());
			phoneText.setText(bankCardInfo.getPhoneNumber());	
			ImageHelper.getinstance(getApplicationContext()).getImage(bankIconView, bankCardInfo.getBank_icon());
		}
		
    }

    @Override
	protected void initView() {
	}

	@Override
	public void back(View v) {
		finish();
	}


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

	@Override
	@Instrumented
	public void onClick(View v) {
		// Reports the click to the two analytics agents before it is handled.
		VdsAgent.onClick(this, v);
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.btn_delCard:
			// A user without a pay password cannot confirm the unbind, so they get a dialog that
			// leads to setting one instead of the password prompt.
			if (!(UserManager.getInstance().getCurrentUser().isHavePayPwd())) {
				CommonUtils.showDialog(this, 
						getContext().getResources().getString(R.string.no_pay_psw_note_sureorder),
						"前往设置","", 
						new ModifyPayPswClickListener(this),null,false);
			} else {
				ListDialog.showInputPwdDialog(this,new PayMentCardItemClickListener(this));
			}
			break;
		
		}
		
	}
	
	@Override
	public void onDialogClick(boolean isNegative) {
	}



}
