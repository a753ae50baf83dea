/*
 * Applies one page of favourite suppliers to CollectionSupplierFragment. On success the ResultData
 * array is mapped to CollectionSupplier objects. These replace supplierList on a refresh or extend
 * it on a load-more, and then the adapter is notified. The reply's paging numbers switch pull-up
 * loading on or off. When parsing or the request fails, a load-more rolls pageIndex back. A failed
 * request with the client-error status sends the user to login, and any other failure shows a busy
 * toast. After a success reply the loading dialog is hidden and, when a refresh is pending, the
 * refresh indicator is stopped.
 */
package com.alveno.cs.personal.fragment;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.activity.LoginActivity;
import com.alveno.cs.util.ResponseParser;
import com.alveno.cs.util.ToastUtils;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.personal.bean.CollectionSupplier;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CollectionSupplierResponseHandler extends AsyncHttpResponseHandler {

    /**
     * True for a pull-down refresh. A refresh clears the list first and never rolls pageIndex
     * back.
     */
    final boolean refresh;
    final CollectionSupplierFragment fragment;


    CollectionSupplierResponseHandler(CollectionSupplierFragment fragment, boolean refresh) {

        this.refresh = refresh;
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        // Called before parsing, so it runs whatever the body contains.
        fragment.listView.stop();
        String s2 = new String(responseBody);

        try {
            String s3 = ResponseParser.getContentBySuccess(s2);
            JSONObject jsonobject = NBSJSONObjectInstrumentation.init(s3);
            JSONArray jsonarray = jsonobject.getJSONArray("ResultData");
            // Either branch turns the org.json array back into text, which fastjson then maps onto
            // CollectionSupplier objects.
            List<CollectionSupplier> list = JSON.parseArray(!(jsonarray instanceof JSONArray) ? jsonarray.toString() : NBSJSONArrayInstrumentation.toString((JSONArray)jsonarray), com.alveno.cs.personal.bean.CollectionSupplier.class);
            // A non-empty page clears needLoad, so the page is not loaded again when it becomes
            // visible. An empty page leaves it set.
            if (fragment.needLoad) {
                if (list.size() > 0) {
                    fragment.needLoad = false;
                }
            }
            // On a refresh the list is emptied before appending, so page 1 replaces the old rows
            // instead of duplicating them.
            if (refresh) {
                fragment.supplierList.clear();
            }
            fragment.supplierList.addAll(list);
            fragment.adapter.notifyDataSetChanged();
            // The server's PageIndex overwrites the locally incremented index. totalCount receives
            // PageSize, and pageCount receives TotalCount.
            fragment.pageIndex = jsonobject.getInt("PageIndex");
            fragment.totalCount = jsonobject.getInt("PageSize");
            fragment.pageCount = jsonobject.getInt("TotalCount");
            // Pull-up stays enabled while the pages seen so far cover fewer items than the total.
            // Example: PageIndex 1, PageSize 20, TotalCount 45 gives 20 < 45, so loading stays on.
            // PageIndex 3 gives 60 >= 45, which disables it.
            if (fragment.pageIndex * fragment.totalCount >= fragment.pageCount) {
                fragment.listView.setPullLoadEnable(false);
            } else {
                fragment.listView.setPullLoadEnable(true);
            }
        } catch (JSONException json_exception) {
            // Unlike the goods handler, this path calls neither stopLoadMore nor setSelection(0).
            // The stop() call at the top is the only reset the list gets here.
            json_exception.printStackTrace();
            // the page was not read, so the next load-more asks for it again
            if (!refresh) {
                fragment.pageIndex--;
            }
            ToastUtils.showToast(fragment.getActivity(), "服务器繁忙...");
        } catch (com.alibaba.fastjson.JSONException e) {
            // A fastjson mapping error rolls back a load-more but shows no toast.
            e.printStackTrace();
            if (!refresh) {
                fragment.pageIndex--;
            }
        } finally {
            // pending is set by onRefresh and is not reset in this handler. The loading dialog is
            // hidden on every success path.
            if (fragment.pending) {
                fragment.listView.stopRefresh();
            }
            CommonUtils.hideDialogForLoading();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                Throwable throwable) {

        CommonUtils.hideDialogForLoading();
        // The rollback that follows runs before the activity check, so it applies even when the
        // fragment is detached.
        fragment.listView.stop();
        // the page was not read, so the next load-more asks for it again
        if (!refresh) {
            fragment.pageIndex--;
        }
        // A detached fragment has no activity, so nothing further is shown or started.
        if (fragment.getActivity() == null) {
            return;
        }
        // A status equal to AppConstants.request_clienterror sends the user to login and closes
        // MainActivity and this activity. Any other status shows a busy toast.
        if (statusCode == AppConstants.request_clienterror) {
            ToastUtils.showToast(fragment.getActivity(), "您的账户已在其他手机登录！");
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), LoginActivity.class);
            fragment.getActivity().startActivity(intent);
            ((MyApplication) fragment.getActivity().getApplication()).finishActivity("com.alveno.cs.activity.MainActivity");
            fragment.getActivity().finish();
        } else {
            ToastUtils.showToast(fragment.getActivity(), "服务器繁忙...");

        }
    }
}
