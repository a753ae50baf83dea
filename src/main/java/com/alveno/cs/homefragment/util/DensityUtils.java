/*
 * Converts dp and sp to pixels using the display metrics, rounding to nearest by adding 0.5 before
 * truncating, and reports the screen size in pixels.
 */
package com.alveno.cs.homefragment.util;

import android.content.Context;

/**
 * dp/sp to px conversions and the screen size in px.
 */
public final class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        // Example: 13 dp at density 1.5 is 19.5, plus 0.5 truncates to 20.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
