/*
 * Modal progress dialog. Construction inflates a layout holding a rotating image and a message
 * line. show starts the rotation and displays the dialog so that it cannot be cancelled, and
 * dissMiss stops the animation and closes it. setShowingText either opens the dialog or only swaps
 * the text when it is already open.
 */
package com.alveno.cs.homefragment.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.alveno.cs.R;

/**
 * 加载的Dialog
 */
public final class LoadingDialog extends Dialog {

    public LoadingDialog(Context ctx) {
        super(ctx, R.style.Theme_dialog_no_bg);
        // context has to be assigned before initView, because initView inflates the layout and
        // loads the animation with it.
        this.context = ctx;
        initView();
    }

    public LoadingDialog(Context ctx, int theme) {
        super(ctx, theme);
        this.context = ctx;
        initView();
    }

    public void initView() {
        LayoutInflater infalter = LayoutInflater.from(context);
        View view = infalter.inflate(
                R.layout.dialog_progress_graybg, null);
        setContentView(view);
        progressImage = (ImageView) view.findViewById(R.id.img_progress);
        messageText = (TextView) view.findViewById(R.id.tv_msg);

        // The animation is loaded once here and reused by every later show call.
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rote);
        LinearInterpolator interpolator = new LinearInterpolator(); // 设置旋转动画为匀速
        rotateAnimation.setInterpolator(interpolator);
        getWindow().getAttributes();
    }

    public void show(String msg) {
        // A null or empty msg keeps whatever text the layout or an earlier call left in place.
        if (!TextUtils.isEmpty(msg))
            messageText.setText(msg);

        progressImage.setAnimation(rotateAnimation);
        progressImage.startAnimation(rotateAnimation);
        // With both set, neither the back key nor a touch outside closes the dialog, so dissMiss
        // or dismiss must be called to close it.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        // 放在setCancelable之后显示progressDialog
        if (!(this instanceof Dialog)) {
            super.show();
        } else {
            VdsAgent.showDialog((Dialog) this);
        }
    }

    public void setShowingText(String msg) {
        if (!isShowing()) {
            show(msg);
        } else {
            // An empty msg leaves the visible text unchanged instead of clearing it.
            if (!TextUtils.isEmpty(msg))
                messageText.setText(msg);
        }
    }

    public void dissMiss() {
        try {
            // 判断Activity是否存活
            if (context instanceof Activity) {// 判断此context是否是Activity

                Activity activity = (Activity) context;
                if (activity != null && !activity.isFinishing()) {
                    // activity不空,并且该activity仍然活着
                    rotateAnimation.cancel();
                    progressImage.clearAnimation();
                    super.cancel();

                }
            } else {// 此context不是Activity,可直接关闭Dialog
                rotateAnimation.cancel();
                progressImage.clearAnimation();
                super.dismiss();
            }
        } catch (Exception e) {
            // Any exception thrown above falls back to a plain dismiss.
            super.dismiss();
        }

    }

    ImageView progressImage;
    TextView messageText;
    Animation rotateAnimation;
    private Context context;

}
