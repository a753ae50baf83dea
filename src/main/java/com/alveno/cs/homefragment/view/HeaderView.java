/*
 * Pull-to-refresh header built in code: an image above a hint text, bottom-aligned so a growing
 * header reveals them from below. Its height lives in its layout params: setHeight adds drag
 * deltas, setHeightReally sets it directly and closeTo animates it toward a target through a
 * listener. The hint switches between pull and release text at reflashHeight unless a refresh runs
 * or the red-packet start time is shown.
 */
package com.alveno.cs.homefragment.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.alveno.cs.R;
import com.alveno.cs.homefragment.util.DensityUtils;

/**
 * 首页下拉刷新的头部: 高度跟随手指, 超过刷新高度松手即刷新; 刷新图片的宽度按图片比例由高度算出
 */
public class HeaderView extends LinearLayout {

    ImageView imageView;
    Drawable imageDrawable;
    int imageHeight;
    TextView textView;
    /** 松手后触发刷新的高度 */
    int reflashHeight;
    /**
     * While true, dragging leaves the red-packet start time in the hint.
     */
    boolean hongBaoStarted;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 80 dp, so 240 px at density 3.
        reflashHeight = DensityUtils.dip2px(context, 80);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(R.drawable.home_refresh_header);
        // Kept so setHeight can start it when it is Animatable.
        imageDrawable = imageView.getDrawable();
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context, 50)));
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(12);
        textView.setPadding(0, DensityUtils.dip2px(context, 4), 0, DensityUtils.dip2px(context, 6));
        textView.setText("下拉刷新");
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Deferred with post until the image has been attached.
        imageView.post(new HeaderImageResizer(this));
    }

    public int getHeaderHeight() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Zero while the header has no layout params.
        return lp == null ? 0 : lp.height;
    }

    public int getReflashHeight() {
        return reflashHeight;
    }

    public void setHeightReally(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Without layout params nothing changes; negative heights are clamped to 0.
        if (lp != null) {
            lp.height = Math.max(0, height);
            setLayoutParams(lp);
        }
    }

    /** 拖动时按 delta 改变高度; 刷新中不改提示文字 */
    public void setHeight(int delta, boolean flashing) {
        // Example: height 200, delta 50 and reflashHeight 240 give 250, so the hint changes to
        // release.
        int height = Math.max(0, getHeaderHeight() + delta);
        if (!flashing && !hongBaoStarted) {
            textView.setText(height >= reflashHeight ? "松开刷新" : "下拉刷新");
        }
        // Started on every move past the threshold; nothing here stops it.
        if (height >= reflashHeight && imageDrawable instanceof Animatable) {
            ((Animatable) imageDrawable).start();
        }
        setHeightReally(height);
    }

    public void closeTo(int from, int to) {
        // Animates from from to to over 300 ms; the listener receives the target height.
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.addUpdateListener(new HeaderHeightAnimatorListener(this, to));
        animator.setDuration(300);
        animator.start();
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setGifGone() {
        if (imageView.getVisibility() == VISIBLE)
            imageView.setVisibility(GONE);
    }

    /** 刷新结束时图片的离场动画, 结束后的处理放在 listener 的 onAnimationEnd 中 */
    public void startReflashAnimation(Animation.AnimationListener listener) {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.top_screen_left);
        anim.setAnimationListener(listener);
        imageView.startAnimation(anim);
    }

    /** 红包活动开始后, 头部提示显示红包雨的开始时间 */
    public void isStartHongBaoActivity(boolean isStart, String startTime) {
        // An empty startTime shows the plain pull hint even when the activity has started.
        hongBaoStarted = isStart;
        if (isStart && !TextUtils.isEmpty(startTime)) {
            textView.setText("红包雨 " + startTime + " 开始");
        } else {
            textView.setText("下拉刷新");
        }
    }
}
