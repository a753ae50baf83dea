/*
 * Passes a successful response body, decoded as a string, to SearchActivity2.parserAndUpdateUI,
 * and routes failures by status code to CommonUtils.process400Error2.
 */
package com.alveno.cs.activity;

import org.apache.http.Header;

import com.alveno.cs.util.CommonUtils;

final class Search2ResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final SearchActivity2 activity;

    Search2ResponseHandler(SearchActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // hideDialogForLoading is called only on this success path; onFailure does not call it
        // directly.
        CommonUtils.hideDialogForLoading();
        String result = new String(responseBody);
        this.activity.parserAndUpdateUI(result);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        CommonUtils.process400Error2(this.activity, statusCode);
    }
}
