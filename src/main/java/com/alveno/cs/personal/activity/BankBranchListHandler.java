/*
 * Receives the bank branch list from the server and loads it into BankBranchActivity's branchList
 * and adapter. On success, the ResultData array of the response content is parsed into
 * BankBranchBean objects that replace the list. On failure, the no-data view is shown and the
 * status code decides between sending the user to LoginActivity and showing a toast. Both paths
 * hide the loading dialog.
 */
package com.alveno.cs.personal.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.activity.LoginActivity;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;
import com.alveno.cs.personal.bean.BankBranchBean;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

final class BankBranchListHandler extends AsyncHttpResponseHandler
{
    final BankBranchActivity activity;
    
    BankBranchListHandler(BankBranchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable error)
    {
        (new StringBuilder("bankActivity = ")).append(statusCode).append("------").append(error.toString());
        // The loading dialog is hidden and the no-data view shown before the status check, so both
        // failure branches leave the screen in that state.
        CommonUtils.hideDialogForLoading();
        activity.showNoData();
        // the account was logged in on another device
        if (statusCode == AppConstants.request_clienterror)
        {
            ToastUtils.showToast(activity, "\u60a8\u7684\u8d26\u6237\u5df2\u5728\u5176\u4ed6\u624b\u673a\u767b\u5f55\uff01");
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
            ((MyApplication)activity.getApplication()).finishActivity("com.alveno.cs.activity.MainActivity");
            activity.finish();
        } else
        {
            // Every status other than request_clienterror only shows a toast, and the activity
            // stays open on the no-data view.
            ToastUtils.showToast(activity, "\u670d\u52a1\u5668\u7e41\u5fd9...");
        }
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], byte responseBody[])
    {
        String s = new String(responseBody);
        try
        {
            JSONArray resultData = NBSJSONObjectInstrumentation.init(ResponseParser.getContentBySuccess(s)).getJSONArray("ResultData");
            // The array is turned back into text and parsed again by fastjson, which maps each
            // element to a BankBranchBean.
            List list = JSON.parseArray(!(resultData instanceof JSONArray) ? resultData.toString() : NBSJSONArrayInstrumentation.toString((JSONArray)resultData), BankBranchBean.class);
            // The list is cleared only after parsing has succeeded, so a malformed response throws
            // first and leaves the previous branches on screen.
            activity.branchList.clear();
            activity.branchList.addAll(list);
            activity.branchAdapter.notifyDataSetChanged();
        }
        catch (JSONException e)
        {
            // Parse errors are only printed; the finally block still hides the loading dialog.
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
