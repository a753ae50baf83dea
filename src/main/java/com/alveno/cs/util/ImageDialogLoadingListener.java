/*
 * Keeps a dialog's visibility in step with an image load. The loaded bitmap goes into imageView
 * rather than into the view the loader passes, and only a completed load leads to the dialog being
 * shown.
 */
package com.alveno.cs.util;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.nostra13.universalimageloader.core.assist.FailReason;

// Shows the dialog once its image has loaded; dismisses it when loading fails or is cancelled.
final class ImageDialogLoadingListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final Dialog dialog;
    final ImageView imageView;

    ImageDialogLoadingListener(Dialog dialog, ImageView imageView) {
        this.dialog = dialog;
        this.imageView = imageView;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view)
    {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
        // The isShowing check limits dismiss to a visible dialog; a null dialog is ignored.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        if(dialog != null){
            // The bitmap is set before showing so that the dialog opens with its image already in
            // place; imageView must be non-null.
            imageView.setImageBitmap(loadedImage);
            try {
                // For a non-null dialog the instanceof test is false, so VdsAgent.showDialog shows
                // it; any exception thrown while showing is caught and dropped.
                if (!(dialog instanceof Dialog)) {
                    ((Dialog) dialog).show();
                } else {
                    VdsAgent.showDialog(((Dialog) dialog));
                }
            }catch (Exception e){

            }
        }
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view)
    {
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
