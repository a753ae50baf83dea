/*
 * WebChromeClient whose overrides for JavaScript alert, confirm and prompt dialogs and for page
 * titles all delegate straight to the default WebChromeClient behaviour, so a WebView using it
 * handles these events as it would with a plain WebChromeClient.
 */
package com.alveno.cs.util;

import android.content.Context;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class JsChromeClient extends WebChromeClient {
    private Context context;

    public JsChromeClient(Context c) {
        this.context = c;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Returning the super result keeps the WebView's default handling of the alert dialog.
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
