/*
 * Reads version data for SettingsActivity from content.data in the response into versionCode,
 * updateUrl, versionName and updateMessage. It then calls showVersionInfo to display them. A
 * network failure is ignored.
 */
package com.alveno.cs.activity;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.apache.http.Header;
import org.json.JSONObject;

final class VersionCheckResponseHandler extends AsyncHttpResponseHandler {

    final SettingsActivity activity;

    VersionCheckResponseHandler(SettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int stateCode, Header[] header, byte[] body) {
        String jsonString;
        String errorText;
        jsonString = new String(body);
        // An empty body returns before the try, so showVersionInfo is not called.
        if (TextUtils.isEmpty(jsonString))
            return;
        try {
            // Throws when content or data is missing, so the catch runs and the fields keep any
            // values set before the failure.
            JSONObject data = NBSJSONObjectInstrumentation.init(jsonString) .getJSONObject("content").getJSONObject("data");
            // optInt yields 0 and optString an empty string for absent keys, so partial data still
            // reaches showVersionInfo.
            activity.versionCode = data.optInt("versionCode");
            activity.updateUrl = data.optString("updateUrl");
            activity.versionName = data.optString("version");
            activity.updateMessage = data.optString("message");
            // This return still runs the finally block, so showVersionInfo follows both a complete
            // parse and an exception.
            return;
        } catch ( Exception e) {
            e.printStackTrace();
            errorText = " e = " + e.toString();
        } finally {
            activity.showVersionInfo();
        }
    }

    @Override
    public final void onFailure(int stateCode, Header[] header, byte[] body, Throwable error) {}
}
