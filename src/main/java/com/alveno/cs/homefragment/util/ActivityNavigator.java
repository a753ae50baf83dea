/*
 * Static helpers that build Intents for the app's screens and for the system camera, gallery and
 * crop actions. Most screen jumps go through start, which adds FLAG_ACTIVITY_NEW_TASK when the
 * Context is not an Activity, as starting an activity outside an Activity requires a new task.
 * Extra objects travel under the key "bean", while the methods ending in F start for a result from
 * an Activity or Fragment. changFragment swaps the visible fragment in a single transaction.
 */
package com.alveno.cs.homefragment.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.alveno.cs.AppConstants;
import com.alveno.cs.activity.GoodsDetailActivity;
import com.alveno.cs.activity.MessageActivity;
import com.alveno.cs.fragment.BaseFragment;
import com.alveno.cs.h5.activity.NormalH5Activity;
import com.alveno.cs.h5.bean.WebBean;

import java.io.Serializable;

/**
 * Page jumps. An extra object travels as the Serializable extra "bean".
 */
public final class ActivityNavigator {

    /**
     * A null bean omits the extra, so the target finds no "bean".
     */
    public static void turnToActivity(Context context, Class<?> cls, Serializable bean) {
        Intent intent = new Intent(context, cls);
        if (bean != null) {
            intent.putExtra("bean", bean);
        }
        start(context, intent);
    }

    public static void turnToActivityWithBundle(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        start(context, intent);
    }

    /**
     * The result returns to activity's onActivityResult with requestCode.
     */
    public static void turnToActivityF(Activity activity, Class<?> cls, Serializable bean, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bean != null) {
            intent.putExtra("bean", bean);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same behaviour as turnToActivityF.
     */
    public static void turnToNormalActivityF(Activity activity, Class<?> cls, Serializable bean, int requestCode) {
        turnToActivityF(activity, cls, bean, requestCode);
    }

    /**
     * The Bundle is stored as one extra named "bean" rather than merged into the Intent, and the
     * result returns to the Fragment's onActivityResult.
     */
    public static void turnToActivityFBundle(Fragment fragment, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), cls);
        if (bundle != null) {
            intent.putExtra("bean", bundle);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void turnToGoodDetailActivity(Context context, String goodsId) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        // Goods detail takes a plain id under "goodsid" instead of a bean.
        intent.putExtra("goodsid", goodsId);
        start(context, intent);
    }

    public static void turnToNormalWebActivity(Context context, WebBean bean) {
        turnToActivity(context, NormalH5Activity.class, bean);
    }

    public static void turnToMessageActivity(Context context, boolean fromMain) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra(AppConstants.fromMainTag, fromMain);
        start(context, intent);
    }

    /** Hides from and shows to (adding it on first use); returns to, the fragment now shown. */
    public static BaseFragment changFragment(int containerId, BaseFragment from, BaseFragment to, FragmentTransaction transaction) {
        // When from and to are the same, nothing is committed; from may be null on first use.
        if (from != to) {
            if (from != null && from.isAdded()) {
                transaction.hide(from);
            }
            if (to.isAdded()) {
                transaction.show(to);
            } else {
                transaction.add(containerId, to);
            }
            // commitAllowingStateLoss allows this after the activity state is saved, at the cost
            // of the change being lost if that state is restored.
            transaction.commitAllowingStateLoss();
        }
        return to;
    }

    /** Camera: the photo is written to output. */
    public static void turnToCapture(Activity activity, int requestCode, Uri output, int index) {
        // With EXTRA_OUTPUT set, the camera writes the photo to output and the result may carry no
        // data.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Gallery: the picked image comes back as the result's data. */
    public static void turnPhotosWithCrop(Activity activity, int requestCode, int index) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // setDataAndType keeps the same Uri and adds the image MIME type as a filter.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public static void turnToPhotos(String title, Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The chooser shows title above the apps that can supply an image.
        activity.startActivityForResult(Intent.createChooser(intent, title), requestCode);
    }

    public static void cropImageUri(Activity activity, Uri uri, int outputX, int outputY, int requestCode, Uri output) {
        // Asks for a square 1:1 crop scaled to outputX by outputY and written to output, since
        // return-data is false.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        activity.startActivityForResult(intent, requestCode);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
