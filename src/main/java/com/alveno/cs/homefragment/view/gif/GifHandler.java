package com.alveno.cs.homefragment.view.gif;

import android.os.Handler;
import android.os.Message;

/**
 * Redraws the GifView whenever the decoder or the frame thread signals a new frame.
 */
final class GifHandler extends Handler {
    final GifView view;

    GifHandler(GifView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        view.invalidate();
    }
}
