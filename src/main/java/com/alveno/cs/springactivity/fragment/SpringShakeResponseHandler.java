/*
 * Handles the reply to a shake-record page request for SpringShakeFragment. A business code of 1
 * from ResponseParser admits the ResultData array, which is mapped to SpringShake beans and merged
 * into shakeList. Any other code only clears the list on a refresh. The fragment is told the list
 * changed after every success, and failures roll its page index back and pass the status code to
 * CommonUtils.
 */
package com.alveno.cs.springactivity.fragment;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.springactivity.bean.SpringShake;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ResponseParser;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SpringShakeResponseHandler extends AsyncHttpResponseHandler {
    final SpringShakeFragment fragment;
    final boolean refresh;

    SpringShakeResponseHandler(SpringShakeFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] response) {
        fragment.listView.stop();
        String result = new String(response);
        try {
            JSONArray jsonarray;
            int returnCode = ResponseParser.getBusinessCode(result);
            ResponseParser.getRequsetMsg(result);
            // Only code 1 is read as data; any other code leaves the list as it is unless this is
            // a refresh.
            if (returnCode == 1) {
                JSONObject jsonOBJ = NBSJSONObjectInstrumentation.init(ResponseParser.getContentBySuccess(result));
                jsonarray = jsonOBJ.getJSONArray("ResultData");
                List<SpringShake> temp = JSON.parseArray(!(jsonarray instanceof JSONArray) ? jsonarray.toString() : NBSJSONArrayInstrumentation.toString(jsonarray), SpringShake.class);
                if (refresh) {
                    fragment.shakeList.clear();
                }
                if (!temp.isEmpty()) {
                    fragment.shakeList.addAll(temp);
                }
                // A short page means no more pages: with pageSize 10, a page of 7 items turns
                // pull-to-load off, while 10 keeps it on.
                if (temp.isEmpty() || temp.size() < fragment.pageSize) {
                    fragment.listView.setPullLoadEnable(false);
                } else {
                    fragment.listView.setPullLoadEnable(true);
                }
            } else if (refresh) {
                fragment.shakeList.clear();
            }
        } catch (JSONException exception) {
            fragment.rollbackPageIndex();
            exception.printStackTrace();
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        } finally {
            // This runs for JSON errors too, so the dialog closes and the list is redrawn on every
            // success path.
            CommonUtils.hideDialogForLoading();
            fragment.notifyListChanged();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // No list or dialog state is changed here beyond the rollback and stopping the list view.
        fragment.rollbackPageIndex();
        fragment.listView.stop();
        CommonUtils.process400Error2(fragment.getActivity(), statusCode);
    }
}
