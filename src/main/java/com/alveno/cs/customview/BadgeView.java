/*
 * Puts a small red rounded label over another view. The constructor styles the label and starts it
 * hidden. When the target already sits in a ViewGroup, the constructor swaps the target for a
 * FrameLayout at the same index with the same layout params, then adds the target and the label to
 * that FrameLayout. The position and margin setters store their value and rebuild the label's
 * FrameLayout params through applyLayout. show and hide only toggle visibility.
 */
package com.alveno.cs.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标: 构造时用一个FrameLayout替换目标控件在父布局中的位置, 再把目标控件和角标放进去
 */
public class BadgeView extends TextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private int badgePosition = POSITION_TOP_RIGHT;
    private int badgeMargin;
    private final GradientDrawable background = new GradientDrawable();

    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setGravity(Gravity.CENTER);
        int padding = dip(5);
        setPadding(padding, 0, padding, 0);
        background.setCornerRadius(dip(8));
        background.setColor(Color.RED);
        setBackgroundDrawable(background);
        setVisibility(View.GONE);
        // Without a ViewGroup parent nothing is re-parented, so the badge is built but not
        // attached to any layout.
        if (target != null && target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            // Index and params are read before removeView because they describe the target's slot
            // in the parent; the container then takes exactly that slot and those params.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(context);
            parent.addView(container, index, params);
            container.addView(target);
            // The badge is added after the target so it is drawn above it.
            container.addView(this);
        }
        applyLayout();
    }

    public void setBadgePosition(int position) {
        badgePosition = position;
        applyLayout();
    }

    /**
     * The margin is given in dp and stored in pixels, so 4 on a density-2 screen becomes 8 px.
     */
    public void setBadgeMargin(int margin) {
        badgeMargin = dip(margin);
        applyLayout();
    }

    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
        setBackgroundDrawable(background);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Builds new wrap-content FrameLayout params on every call, maps the position constant to a
     * gravity, and uses the same margin on all four sides.
     */
    private void applyLayout() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                break;
            // Any value other than the four constants listed above falls back to top-right, as
            // does POSITION_TOP_RIGHT itself.
            default:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                break;
        }
        lp.setMargins(badgeMargin, badgeMargin, badgeMargin, badgeMargin);
        setLayoutParams(lp);
    }

    /**
     * Converts dp to pixels and truncates the result, so 5 dp at density 1.5 gives 7 px.
     */
    private int dip(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
