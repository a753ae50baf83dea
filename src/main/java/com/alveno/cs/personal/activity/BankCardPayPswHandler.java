/*
 * Handles the server's answer, before a bank card change, on whether the user has a payment
 * password. A business code of 1 opens BindCardActivity with the activity's current bankCard and
 * request code 1212. Any other code shows a dialog whose confirm button, via PayPswSetupListener,
 * opens the payment password screen.
 */
package com.alveno.cs.personal.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.R;
import com.alveno.cs.homefragment.util.ActivityNavigator;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import org.apache.http.Header;
import org.json.JSONException;

final class BankCardPayPswHandler extends AsyncHttpResponseHandler
{
    final BankCardChangeActivity activity;
    
    BankCardPayPswHandler(BankCardChangeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable error)
    {
        (new StringBuilder("bankActivity = ")).append(statusCode).append("------").append(error.toString());
        CommonUtils.process400Error2(activity, statusCode);
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], byte responseBody[])
    {
        String s = new String(responseBody);
        try
        {
            // The business code is read from the parsed content here, not from the raw body as in
            // BankCardInfoHandler.
            if (ResponseParser.getBusinessCode(ResponseParser.getContentBySuccess(s)) == 1)
                ActivityNavigator.turnToNormalActivityF(activity, BindCardActivity.class, activity.bankCard, 1212);
            else
                CommonUtils.showDialog(activity, activity.getResources().getString(R.string.no_pay_psw_note), "\u524D\u5F80\u8BBE\u7F6E", "", new PayPswSetupListener(this), null, false);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        finally
        {
            CommonUtils.hideDialogForLoading();
        }
    }
}
