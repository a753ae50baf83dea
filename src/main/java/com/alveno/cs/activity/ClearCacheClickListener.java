/*
 * Handles a confirmed clear-cache action on SettingsActivity. It clears ImageHelper's memory
 * cache, sets the cache row's text to "0KB", shows a success toast, and overwrites the stored
 * "result_histoy" preference with an empty string. Every object it uses is reached through the
 * owning activity.
 */
package com.alveno.cs.activity;

import com.alveno.cs.R;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.ImageHelper;
import com.alveno.cs.util.PreferenceUtils;

final class ClearCacheClickListener implements CommonUtils.ClickCallback {

    final SettingsActivity activity;

    ClearCacheClickListener(SettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override public final void onClick() {
        ImageHelper imageHelper = ImageHelper.getinstance(activity.context);
        imageHelper.clearMemory();
        activity.cacheItem.setRightText("0KB");
        activity.displayToast(activity.getString(R.string.setting_clear_cache_success));
        PreferenceUtils.putString(activity.context, "result_histoy", "");
    }
}
