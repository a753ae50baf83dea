/*
 * Keeps one Toast in a static field and reuses it. Each later call rewrites its text and duration
 * instead of queuing a new toast, and every display goes through VdsAgent.showToast. The context
 * matters only when the first toast is created. cancelToast hides the toast but keeps it, so the
 * next call reuses it.
 */
package com.alveno.cs.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

public final class ToastUtils {

    private static Toast toast;

    /**
     * 自定义显示Toast时间
     *
     */
    public static void showToast(Context context, CharSequence text, int duration) {
        // Blank or whitespace-only text is skipped, and null text throws on toString().
        if (!TextUtils.isEmpty(text.toString().trim())) {
            if (toast == null) {
                toast = Toast.makeText(context, text, duration);
            } else {
                toast.setText(text);
                toast.setDuration(duration);
            }
            VdsAgent.showToast(toast);
        }
    }

    public static void showToast(Context context, CharSequence text) {
        if (toast == null) {
            if (context != null)
                toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        // no toast exists yet when the first call comes without a context
        if (toast != null)
            VdsAgent.showToast(toast);
    }

    public static void showToast(Context context, int resId, int duration) {
        // Unlike the text overloads, there is no blank check or null guard here, so the first call
        // needs a valid context.
        if (toast == null) {
            toast = Toast.makeText(context, resId, duration);
        } else {
            toast.setText(resId);
            toast.setDuration(duration);
        }
        VdsAgent.showToast(toast);
    }

    public static void cancelToast() {
        if (toast != null)
            toast.cancel();
    }


}
