/*
 * Fetches the splash image address for SplashActivity. On business code 0 or 1 it reads "img" from
 * the unwrapped content into cachedImageUrl and stores it under splash_main_url for later
 * launches. It then loads the image if it is new. A network failure is ignored.
 */
package com.alveno.cs.activity;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.util.PreferenceUtils;
import com.alveno.cs.util.ResponseParser;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class SplashAdResponseHandler extends AsyncHttpResponseHandler {

    final SplashActivity activity;

    SplashAdResponseHandler(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] header, byte[] body) {
        String responseString = new String(body);
        try {
            int code = ResponseParser.getBusinessCode(responseString);
            // Any other business code leaves cachedImageUrl as it was, so finally may still load a
            // value set earlier.
            if (code == 0 || code == 1) {
                JSONObject jObj = NBSJSONObjectInstrumentation.init(ResponseParser.getContentBySuccess(responseString));
                activity.cachedImageUrl = jObj.optString("img");
                PreferenceUtils.putString(activity.getApplicationContext(), "splash_main_url", activity.cachedImageUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs after both a parse and a JSONException. Loading is skipped when the address is
            // empty or equals splashImageUrl, the image already shown.
            if (!TextUtils.isEmpty(activity.cachedImageUrl) && !activity.cachedImageUrl.equals(activity.splashImageUrl))
                activity.loadSplashImage(activity.cachedImageUrl);
        }
    }

    @Override public final void onFailure(int statusCode, Header[] header, byte[] body, Throwable error) {}
}
