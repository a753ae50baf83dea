/*
 * Logs the user out from SettingsActivity. It clears aliases and tags and the WebView cache
 * through CommonUtils, empties UserManager's in-memory user, and stores login as false. It then
 * starts LoginActivity and finishes both MainActivity, looked up by class name, and this settings
 * screen.
 */
package com.alveno.cs.activity;

import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.PreferenceUtils;

final class LogoutClickListener implements CommonUtils.ClickCallback {

    final SettingsActivity activity;

    LogoutClickListener(SettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        CommonUtils.setAliasAndTagsNull(activity.getApplicationContext());
        CommonUtils.clearWebViewCache(activity.getApplicationContext());
        UserManager.clearUserMemory();
        PreferenceUtils.putBoolean(activity.context, "login", false);
        activity.startActivity(LoginActivity.class);
        activity.finishActivity("com.alveno.cs.activity.MainActivity");
        activity.finish();
    }
}
