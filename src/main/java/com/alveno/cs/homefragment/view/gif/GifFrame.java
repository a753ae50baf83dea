/*
 * Plain pair with public mutable fields; the constructor only stores both values as given.
 */
package com.alveno.cs.homefragment.view.gif;

import android.graphics.Bitmap;

/**
 * 一帧图片和它的停留时间(毫秒)
 */
public class GifFrame {
    public Bitmap image;
    public int delay;

    public GifFrame(Bitmap image, int delay) {
        this.image = image;
        this.delay = delay;
    }
}
