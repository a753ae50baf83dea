/*
 * Confirmation screen shown after a payment, with a back button and an underlined order-details
 * link. All setup happens in initData, which reads the "quickpay" and "isPreStore" boolean extras
 * and changes the message to match. With quickpay the text says the order was paid. With
 * isPreStore the text is replaced by the pre-store message and the hint view is hidden, so
 * isPreStore wins when both extras are true.
 */
package com.alveno.cs.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alveno.cs.R;

public class SubmitSuccessActivity extends BaseActivity {

	private Button backButton;
	private TextView orderDetailsLink;
	TextView orderDetailsHint;
	TextView successTextView;
	boolean quickPay = false;
	boolean preStore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submitsuccess);

		initData();
		initView();

	}

	@Override
	protected void initData() {
		backButton = (Button) findViewById(R.id.btn_back);
		orderDetailsLink = (TextView) findViewById(R.id.tv_goOrdeDetailsId);
		// This uses the same id as orderDetailsLink, so both fields point to one view and the
		// visibility changes below also apply to the link.
		orderDetailsHint= (TextView) findViewById(R.id.tv_goOrdeDetailsId);
		// OR-ing in the underline flag keeps the paint flags the view already had.
		orderDetailsLink.getPaint().setFlags(orderDetailsLink.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		successTextView= (TextView) findViewById(R.id.tv_sure_order_success);
		backButton.setOnClickListener(new SubmitSuccessHomeClickListener(this));
		orderDetailsLink.setOnClickListener(new SubmitSuccessOrderClickListener(
				this));
		// A missing extra counts as false, so the default success text stays unchanged.
		quickPay =getIntent().getBooleanExtra("quickpay", false);
		preStore =getIntent().getBooleanExtra("isPreStore",false);
		if(quickPay){
			successTextView.setText("订单支付成功!");
		}
		if(preStore){
			orderDetailsHint.setVisibility(View.GONE);
			successTextView.setText("预存支付成功!");
		}else{
			orderDetailsHint.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initView() {
		
	
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {

		removeActivityFromApplication("com.alveno.cs.activity.SubmitSuccessActivity");
		super.onDestroy();

	}

}
