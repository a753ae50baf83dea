/*
 * Handles the login request made at splash time. It reads the business code and message from the
 * response and passes the unwrapped content to UserManager.updataUser, which returns the
 * activity's new currentUser. It records the IsUpdate and IsOwnUpdate flags on MyApplication. Any
 * code other than 1 shows the server's message as a toast. A network failure shows a generic error
 * toast and reports -1 instead.
 */
package com.alveno.cs.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.ResponseParser;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies the login response. onLoginResult is called exactly once, on success, parse error or
 * failure.
 */
final class SplashLoginResponseHandler extends AsyncHttpResponseHandler {

    final SplashActivity activity;

    SplashLoginResponseHandler(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] header, byte[] body) {
        String requestMsg = "";
        // Stays -1 if parsing throws before the code is read, so finally then reports -1 with an
        // empty toast message.
        int code = -1;
        String responseString = new String(body);
        try {
            code = ResponseParser.getBusinessCode(responseString);
            requestMsg = ResponseParser.getRequsetMsg(responseString);
            JSONObject jObj = NBSJSONObjectInstrumentation.init(ResponseParser.getContentBySuccess(responseString));

            // The content is turned back into a JSON string for updataUser, and its result
            // replaces activity.currentUser.
            activity.currentUser = UserManager.getInstance().updataUser(jObj instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(((JSONObject) jObj)) : jObj.toString(), activity.currentUser);
            // optBoolean yields false when IsUpdate or IsOwnUpdate is absent.
            MyApplication.getInstance().setIsForceUpdata(jObj.optBoolean("IsUpdate"));
            MyApplication.getInstance().setZhtxUpdate(jObj.optBoolean("IsOwnUpdate"));
        } catch (JSONException e) {
            e.printStackTrace();

        } finally {
            // Both the toast and onLoginResult sit in finally, so they also run after a
            // JSONException, using whatever code had been read by then.
            if (code != 1)
                activity.displayToast(requestMsg);

            activity.onLoginResult(code);
        }

    }

    @Override
    public final void onFailure(int statusCode, Header[] header, byte[] body, Throwable error) {
        activity.displayToast(activity.getResources().getString(R.string.error));
        activity.onLoginResult(-1);
    }
}
