/*
 * Loads withdraw details for WithDrawActivity. On business code 1, the content is parsed into a
 * WithdrawInfo stored on the activity, which is then displayed and followed by
 * showAuthenticDialog; WithdrawAuthDialogListener later reads RealNameStatus from that stored
 * object. Any other code shows the server message as a toast. HTTP failures go to
 * process400Error2, and the loading dialog is hidden after every onSuccess.
 */
package com.alveno.cs.personal.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;
import com.alveno.cs.entity.WithdrawInfo;

import org.apache.http.Header;
import org.json.JSONException;

final class WithdrawInfoHandler extends AsyncHttpResponseHandler
{
    final WithDrawActivity activity;
    
    WithdrawInfoHandler(WithDrawActivity activity)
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
        try
        {
            String content = ResponseParser.getContentBySuccess(s);
            int businessCode = ResponseParser.getBusinessCode(s);
            String requestMsg = ResponseParser.getRequsetMsg(s);
            if (businessCode == 1)
            {
                // withdrawInfo is assigned before the dialog is shown, so the field is set by the
                // time the user answers.
                activity.withdrawInfo = JSONObject.parseObject(content.toString(), WithdrawInfo.class);
                WithDrawActivity.showWithdrawInfo(activity, activity.withdrawInfo);
                activity.showAuthenticDialog();
            } else
            {
                ToastUtils.showToast(activity.getApplicationContext(), requestMsg, Toast.LENGTH_SHORT);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        catch (com.alibaba.fastjson.JSONException e)
        {
            e.printStackTrace();
        }
        finally
        {
            CommonUtils.hideDialogForLoading();
        }
    }
}
