/*
 * Handles the server reply after an order action and picks a follow-up from the business code and
 * the type given at construction. For business code 1, types 2 and 4 set MyApplication's
 * shouldLoadPerson flag, show a success toast, and broadcast orderChangeStateAction with the
 * shouldLoadList extra. Type 3 sets the same flag and opens QuickPaymentActivity with fields read
 * from the reply content. Other business codes show the server message when it is not empty.
 * Transport failures are passed to CommonUtils.process400Error2 with the status code.
 */
package com.alveno.cs.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.activity.QuickPaymentActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class OrderChangeHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{
	final int type;
	
	final Activity activity;
	
	final boolean shouldLoadList;
	
	OrderChangeHandler(int type, Activity activity, boolean shouldLoadList)
	{
		this.type = type;
		this.activity = activity;
		this.shouldLoadList = shouldLoadList;
	}
	
	@Override
	public void onSuccess(int statuCode, Header[] headers, byte[] responseBody)
	{
		CommonUtils.hideDialogForLoading();
		String responseString = new String(responseBody);
		new StringBuilder("订单变化-->json").append(responseString.toString()); // 服务器返回的JSON字符串
		try{
			int BussinessCode = ResponseParser.getBusinessCode(responseString);
			String ContentString = ResponseParser.getContentBySuccess(responseString);
			String msg = ResponseParser.getRequsetMsg(responseString);
			// The content is parsed as a JSON object only for business code 1, the one branch that
			// reads it; every other code leaves jsonObject null.
			JSONObject jsonObject = BussinessCode == 1 ? NBSJSONObjectInstrumentation.init(ContentString) : null;
			switch (BussinessCode) {
				case 1:
					// A type other than 2, 3 or 4 matches no case, so a code-1 reply does nothing
					// beyond hiding the dialog.
					switch (type) {
						case 2:
							MyApplication.getInstance().setShouldLoadPerson(true);
							Toast.makeText(activity.getApplicationContext(), "操作成功", Toast.LENGTH_LONG).show();
							Intent intent2 = new Intent();
							// The extra always carries the shouldLoadList value given at
							// construction, so receivers of the broadcast get that flag.
							if(shouldLoadList)intent2.putExtra("shouldLoadList", true); 
							else intent2.putExtra("shouldLoadList", false); 
							intent2.setAction(AppConstants.orderChangeStateAction);
							activity.sendBroadcast(intent2);
							break;
							
						// Type 3 shows no toast and sends no broadcast; it only passes three
						// content fields on to QuickPaymentActivity.
						case 3://立即支付
							MyApplication.getInstance().setShouldLoadPerson(true);
							// optString returns a default instead of throwing when a key is
							// missing, so a partial reply still starts the payment screen.
							String OrderMoney=jsonObject.optString("OrderMoney");
							String CombinePayNumber=jsonObject.optString("CombinePayNumber");
							String response=jsonObject.optString("response");
							Intent intent = new Intent(activity,QuickPaymentActivity.class);
							Bundle bundle=new Bundle();
							bundle.putString("OrderMoney", OrderMoney);
							bundle.putString("CombinePayNumber",CombinePayNumber);
							bundle.putString("response", response);
							intent.putExtras(bundle);
							activity.startActivity(intent);
							break;
							
						case 4:
							MyApplication.getInstance().setShouldLoadPerson(true);
							Toast.makeText(activity.getApplicationContext(), "操作成功", Toast.LENGTH_LONG).show();
							Intent intent3 = new Intent();
							if(shouldLoadList)intent3.putExtra("shouldLoadList", true); 
							else intent3.putExtra("shouldLoadList", false); 
							intent3.setAction(AppConstants.orderChangeStateAction);
							activity.sendBroadcast(intent3);
							break;
				}
			break;
			default:
				if (!TextUtils.isEmpty(msg)){
					Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
				}
				break;
			}
		} catch (JSONException e){
			e.printStackTrace();
			CommonUtils.hideDialogForLoading();
		}
	}
	
	@Override
	public void onFailure(int statuCode, Header[] headers, byte[] responseBody, java.lang.Throwable error)
	{
		CommonUtils.process400Error2(activity,statuCode);
		new StringBuilder("立即支付---E-》").append(error.toString());
	}
	
}
