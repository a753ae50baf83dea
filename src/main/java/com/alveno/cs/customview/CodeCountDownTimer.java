/*
 * Counts down on a send-code button. While the timer ticks, the button is unclickable and shows
 * the remaining seconds; when it finishes, the button is clickable again with resend text.
 * cancel(true) stops the timer early and finishes at once, and only a finish that was not
 * cancelled clears the flag on QuickPaymentActivity.
 */
package com.alveno.cs.customview;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

import com.alveno.cs.R;
import com.alveno.cs.activity.QuickPaymentActivity;

public final class CodeCountDownTimer extends CountDownTimer {
    //activity，当前计时器也由activity启动
    private Activity activity;
    //发送验证码的button
    private Button button;
    private boolean cancelled = false;

    public CodeCountDownTimer(Activity activity, Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        // Integer division: with 59400 ms left, the button shows 59s.
        button.setText(millisUntilFinished / 1000 + "s");
        button.setTextColor(activity.getResources().getColor(R.color.hint_text_color));
    }

    @Override
    public void onFinish() {
        button.setText("重新发送");
        button.setClickable(true);
        button.setTextColor(activity.getResources().getColor(R.color.red_top));
        //只有当 cancelled 为false， 并且 当前activiyt子类 为 QuickPaymentActivity的时候， flg 属性才能在此 被 置为 false
        if (!cancelled && activity instanceof QuickPaymentActivity) {
            ((QuickPaymentActivity) activity).setFlg(false);
        }
    }

    /**
     * With true, stops the timer and runs onFinish now; onFinish sees cancelled set and leaves the
     * flag alone. With false, it only stores the flag and the countdown goes on.
     */
    public void cancel(boolean cancelled) {
        this.cancelled = cancelled;
        if (cancelled) {
            CodeCountDownTimer.super.cancel();
            onFinish();
        }
    }

}
