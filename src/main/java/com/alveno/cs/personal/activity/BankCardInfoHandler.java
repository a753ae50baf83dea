/*
 * Loads the user's bank card details for BankCardChangeActivity. A business code of 1 parses the
 * response content into a MyBankCardBean, stores it in the activity's bankCard field, and shows
 * both the card and its real-name status. Any other code shows the server message as a toast. HTTP
 * failures go to CommonUtils.process400Error2, and on success the loading dialog is hidden in the
 * finally block.
 */
package com.alveno.cs.personal.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;
import com.alveno.cs.personal.bean.MyBankCardBean;

import org.apache.http.Header;
import org.json.JSONException;

final class BankCardInfoHandler extends AsyncHttpResponseHandler
{
    final BankCardChangeActivity activity;
    
    BankCardInfoHandler(BankCardChangeActivity activity)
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
            // Content, code and message are all read from the raw body before branching, so a
            // JSONException from any of the three skips both branches.
            String content = ResponseParser.getContentBySuccess(s);
            int businessCode = ResponseParser.getBusinessCode(s);
            String requestMsg = ResponseParser.getRequsetMsg(s);
            if (businessCode == 1)
            {
                MyBankCardBean mybankcardbean = JSONObject.parseObject(content.toString(), MyBankCardBean.class);
                // bankCard is kept on the activity because BankCardPayPswHandler later passes it
                // on to BindCardActivity.
                activity.bankCard = mybankcardbean;
                (new StringBuilder("bankCardData==>")).append(mybankcardbean.toString());
                activity.showCard(mybankcardbean);
                activity.showRealNameStatus(mybankcardbean);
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
