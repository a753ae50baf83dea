/*
 * Pull-to-refresh header whose visible height callers set directly: it starts at 0 and grows
 * through setVisiableHeight. Once the height reaches originalHeight, the GIF animation starts.
 * setState records a numeric state and clears the hint text. The remaining methods resize the GIF
 * to its aspect ratio, show or hide it, or play a slide animation on it with a listener.
 */
package com.alveno.cs.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alveno.cs.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class XListViewHeader extends LinearLayout {

    private LinearLayout headerLayout;

    private TextView hintTextView;

    /**
     * Last applied state; setState ignores a repeat of it.
     */
    private int state;

    private Animation rotateUpAnimation;

    private Animation rotateDownAnimation;

    private final int rotateDuration = 180;

    GifImageView gifImageView;

    GifDrawable gifDrawable;

    /**
     * Height at which the GIF starts; 0 disables the start.
     */
    public int originalHeight;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // 初始情况，设置下拉刷新view高度为0
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        headerLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.xlistview_header, null);
        // The inner layout starts with height 0, and bottom gravity keeps its content at the
        // bottom edge as it grows.
        addView(headerLayout, lp);
        setGravity(Gravity.BOTTOM);

        hintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);

        // 加载向上向下动画
        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateUpAnimation.setDuration(rotateDuration);
        rotateUpAnimation.setFillAfter(true);
        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateDownAnimation.setDuration(rotateDuration);
        rotateDownAnimation.setFillAfter(true);

        // Skipped in layout editor previews, leaving both fields null there; the layout's drawable
        // must be a GifDrawable for the cast.
        if (!isInEditMode()) {
            gifImageView = (GifImageView) findViewById(R.id.gif);
            gifDrawable = (GifDrawable) gifImageView.getDrawable();
        }
    }

    public void setState(int state) {
        if (state == this.state) {
            return;
        }

        // States 0, 1 and 2 all clear the hint; any other value is just stored.
        switch (state) {
            case 0:
                hintTextView.setText("");
                break;
            case 1:
                if (this.state != 1) {
                    hintTextView.setText("");
                }
                break;
            case 2:
                hintTextView.setText("");
                break;

        }
        this.state = state;
    }

    /**
     * 动态的计算并修改gif的大小
     */
    public void initGifHeight() {
        // Width is the view height scaled by the GIF's aspect ratio, with the intrinsic height
        // floored at 150 and the width at 200. Example: view height 90 and a 300x150 GIF give
        // 90/150*300 = 180. Before layout, getHeight is 0, so the width becomes 0.
        if (gifImageView.getVisibility() == View.VISIBLE) {
            // 计算出gif的宽度，当然可以进一步优化计算gif的宽度
            int width = (int) (gifImageView.getHeight()
                    * 1.0f / Math.max(150, gifDrawable.getIntrinsicHeight()) * Math
                    .max(200, gifDrawable.getIntrinsicWidth()));
            ViewGroup.LayoutParams layoutparams = gifImageView
                    .getLayoutParams();
            layoutparams.width = width;
            gifImageView.setLayoutParams(layoutparams);
        }
    }

    public int getVisiableHeight() {
        // Returns the inner layout's requested height, not a measured one.
        return headerLayout.getLayoutParams().height;
    }

    public void setVisiableHeight(int height) {
        // Negative heights become 0. With originalHeight 120, a height of 130 starts the GIF,
        // while 100 leaves it untouched.
        if (height < 0)
            height = 0;
        LayoutParams lp = (LayoutParams) headerLayout.getLayoutParams();
        lp.height = height;
        headerLayout.setLayoutParams(lp);
        if (originalHeight != 0 && height >= originalHeight) {
            gifDrawable.start();
        }
    }

    public void setOringnalHeight(int originalHeight) {
        this.originalHeight = originalHeight;
    }

    public void startReflashAnimation(Animation.AnimationListener listener) {
        // Plays the top_screen_left animation on the GIF view and reports its start, repeat and
        // end to the listener.
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.top_screen_left);
        anim.setAnimationListener(listener);
        gifImageView.startAnimation(anim);
    }

    /**
     * 隐藏动画
     */
    public void setGifGone() {
        // Only switches between VISIBLE and GONE; an INVISIBLE view is left unchanged by both
        // methods.
        if (gifImageView.getVisibility() == VISIBLE)
            gifImageView.setVisibility(GONE);
    }

    /**
     * 显示动画
     */
    public void setGifVisiable() {
        if (gifImageView.getVisibility() == GONE)
            gifImageView.setVisibility(VISIBLE);
    }
}
