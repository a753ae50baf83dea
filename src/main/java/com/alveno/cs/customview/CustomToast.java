/*
 * Builds and shows toasts from a custom layout holding an optional icon and a text, placed at
 * vertical centre. errorToast and rightToast each pick a fixed drawable and go through showToast.
 * showToast builds the toast with makeText at short duration before showing it.
 */
package com.alveno.cs.customview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.alveno.cs.R;

/**
 * 自定义提示TOAST
 */
public final class CustomToast extends Toast {

    public CustomToast(Context context) {
        super(context);
    }

    /**
     * Returns a plain Toast rather than a CustomToast. An imageId of 0 hides the icon instead of
     * loading a resource.
     */
    public static Toast makeText(Context context, int imageId, CharSequence text, int duration) {
        Toast result = new Toast(context);
        // 获取LayoutInflater对象
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 由layout文件创建一个View对象
        View layout = inflater.inflate(R.layout.toast_custom, null);
        ImageView imageView = (ImageView) layout.findViewById(R.id.iv_toast);
        TextView textView = (TextView) layout.findViewById(R.id.tv_toast);
        if (imageId == 0) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(imageId);
        }
        textView.setText(text);
//        set the view for the Toast
        result.setView(layout);
        result.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        result.setDuration(duration);
        return result;
    }

    public static void showToast(Context context, int imageId, CharSequence text) {
        Toast toast = makeText(context, imageId, text, Toast.LENGTH_SHORT);
        if (toast instanceof Toast) {
            VdsAgent.showToast((Toast) toast);
        } else {
            toast.show();
        }

    }

    /**
     * Short toast with the fixed error drawable; rightToast below does the same with a different
     * drawable.
     */
    public static void errorToast(Context context, CharSequence text) {
        showToast(context, R.drawable.senderror, text);
    }

    public static void rightToast(Context context, CharSequence text) {
        showToast(context, R.drawable.yanzheng_fachu, text);
    }
}
