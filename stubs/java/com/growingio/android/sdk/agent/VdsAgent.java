/*
 * Keeps no instance or state. Each hook returns at once, and each show or set method passes its
 * arguments unchanged to the framework object, so a null there throws as the direct call would.
 */
package com.growingio.android.sdk.agent;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.tencent.map.geolocation.TencentLocation;

/**
 * Stand-in for GrowingIO's VdsAgent (analytics; not served by any registry). The tracking hooks
 * record nothing. The calls that replace the app's own call (showToast, showDialog,
 * showAtLocation, showAsDropDown, setWebChromeClient) make that call.
 */
public class VdsAgent {

	public static void onClick(Object listener, View view) {
	}

	public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
	}

	public static void onCheckedChanged(Object listener, CompoundButton button, boolean checked) {
	}

	public static void onCheckedChanged(Object listener, RadioGroup group, int checkedId) {
	}

	public static void onGroupClick(Object listener, ExpandableListView parent, View view, int groupPosition, long id) {
	}

	public static void handleClickResult(Boolean result) {
	}

	public static void onLocationChanged(Object listener, TencentLocation location, int error, String reason) {
	}

	public static void onNewIntent(Object activity, Intent intent) {
	}

	public static void showToast(Toast toast) {
		toast.show();
	}

	public static void showDialog(Dialog dialog) {
		dialog.show();
	}

	public static void showAtLocation(PopupWindow popup, View parent, int gravity, int x, int y) {
		popup.showAtLocation(parent, gravity, x, y);
	}

	public static void showAsDropDown(PopupWindow popup, View anchor) {
		popup.showAsDropDown(anchor);
	}

	public static void showAsDropDown(PopupWindow popup, View anchor, int xoff, int yoff) {
		popup.showAsDropDown(anchor, xoff, yoff);
	}

	public static void setWebChromeClient(WebView webView, WebChromeClient client) {
		webView.setWebChromeClient(client);
	}
}
