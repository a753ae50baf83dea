/*
 * Runnable that sets a HeaderView image's width from its current height and its drawable's
 * proportions, recording that height in imageHeight.
 */
package com.alveno.cs.homefragment.view;

import android.view.ViewGroup;

final class HeaderImageResizer implements Runnable {
    final HeaderView header;

    HeaderImageResizer(HeaderView header) {
        this.header = header;
    }

    @Override
    public final void run() {
        int i = this.header.imageView.getHeight();
        // Width = height / max(150, intrinsic height) * max(200, intrinsic width). For example,
        // height 300 with a 100x100 drawable gives 300 / 150 * 200 = 400. The floors also keep the
        // divisor positive when a drawable reports -1 for no intrinsic size, and getHeight() is 0
        // before the image has been laid out.
        int newi = (int) (((float) i * 1.0f / ((float) Math.max(150, this.header.imageDrawable.getIntrinsicHeight()))) * ((float) Math.max(200, this.header.imageDrawable.getIntrinsicWidth())));
        this.header.imageHeight = i;
        ViewGroup.LayoutParams param = this.header.imageView.getLayoutParams();
        param.width = newi;
        this.header.imageView.setLayoutParams(param);  
    }
}
