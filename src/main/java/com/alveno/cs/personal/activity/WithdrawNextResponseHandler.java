/*
 * Handles the reply to the withdraw submission from WithDrawActivityNext and turns it into a
 * success or failure dialog there. HTTP failures go to process400Error2. A parsed reply is routed
 * by its business code, and the loading dialog is hidden after every success callback.
 */
package com.alveno.cs.personal.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.R;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import org.apache.http.Header;
import org.json.JSONException;

final class WithdrawNextResponseHandler extends AsyncHttpResponseHandler
{
    final WithDrawActivityNext activity;
    
    WithdrawNextResponseHandler(WithDrawActivityNext activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable error)
    {
        CommonUtils.process400Error2(activity, statusCode);
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], byte responseBody[])
    {
        String s = new String(responseBody);
        (new StringBuilder("jsonStr--->")).append(s.toString());
        try
        {
            int businessCode = ResponseParser.getBusinessCode(s);
            String requestMsg = ResponseParser.getRequsetMsg(s);
            // Code 1 shows the success dialog. Every other code shows the fail dialog with the
            // server message, so new codes end up there.
            if (businessCode == 1)
                WithDrawActivityNext.showWithdrawSuccessDialog(activity);
            else
                WithDrawActivityNext.showWithdrawFailDialog(activity, businessCode, requestMsg);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            // A body that fails to parse has no business code, so the HTTP status and a generic
            // error string are passed instead; the failure dialog then gets a 2xx status, such as
            // 200, in the code slot.
            WithDrawActivityNext.showWithdrawFailDialog(activity, statusCode,
                    activity.getResources().getString(R.string.error));
        }
        finally
        {
            CommonUtils.hideDialogForLoading();
        }
    }
}
