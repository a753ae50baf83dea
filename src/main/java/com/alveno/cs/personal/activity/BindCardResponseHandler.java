/*
 * Handles the server's reply to binding a bank card from BindCardActivity. Every parsed reply
 * shows the server message as a toast. A business code of 1 also sets RESULT_OK and posts
 * CardExtractRunnable to run three seconds later. A request_clienterror failure starts
 * LoginActivity, asks the application to finish MainActivity and finishes this activity; other
 * failures show a toast. Both callbacks hide the loading dialog.
 */
package com.alveno.cs.personal.activity;

import android.content.Intent;
import android.os.Handler;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.activity.LoginActivity;
import com.alveno.cs.homefragment.util.Logger;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;

import org.apache.http.Header;
import org.json.JSONException;

final class BindCardResponseHandler extends AsyncHttpResponseHandler
{
    final BindCardActivity activity;
    
    BindCardResponseHandler(BindCardActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable error)
    {
        CommonUtils.hideDialogForLoading();
        Logger.log((new StringBuilder("\u7ED1\u5B9A\u94F6\u884C\u5361failure\u8FD4\u56DE\u4FE1\u606F")).append(statusCode).toString());
        // the account was logged in on another device
        if (statusCode == AppConstants.request_clienterror)
        {
            ToastUtils.showToast(activity, "\u60A8\u7684\u8D26\u6237\u5DF2\u5728\u5176\u4ED6\u624B\u673A\u767B\u5F55\uFF01");
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
            ((MyApplication)activity.getApplication()).finishActivity("com.alveno.cs.activity.MainActivity");
            activity.finish();
        } else
        {
            ToastUtils.showToast(activity, "\u670D\u52A1\u5668\u7E41\u5FD9...");
        }
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], byte responseBody[])
    {
        String s = new String(responseBody);
        Logger.log((new StringBuilder("\u7ED1\u5B9A\u94F6\u884C\u5361\u6210\u529F\u8FD4\u56DE\u4FE1\u606F")).append(s).toString());
        try
        {
            int businessCode = ResponseParser.getBusinessCode(s);
            String requestMsg = ResponseParser.getRequsetMsg(s);
            // The message is shown for both outcomes, so a failed bind is explained while the
            // screen stays open.
            activity.displayToast(requestMsg);
            if (businessCode == 1)
            {
                // The result is RESULT_OK with no data. CardExtractRunnable gets this handler and
                // is posted 3000 ms later on a Handler tied to the current thread's Looper. This
                // handler never finishes the activity itself.
                activity.setResult(-1, null);
                (new Handler()).postDelayed(new CardExtractRunnable(this), 3000L);
            }
        }
        catch (JSONException e)
        {
            // A parse failure shows the same toast as a non-login HTTP failure instead of the
            // server's text.
            e.printStackTrace();
            ToastUtils.showToast(activity, "\u670D\u52A1\u5668\u7E41\u5FD9...");
        }
        finally
        {
            CommonUtils.hideDialogForLoading();
        }
    }
}
