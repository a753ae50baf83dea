/*
 * Object exposed to web page JavaScript: when the page calls jsCallWebView with a goods id, it
 * shows a short toast and, for positive ids, opens GoodsDetailActivity with the goods id and the
 * stored supermarket id as string extras.
 */
package com.alveno.cs.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.alveno.cs.activity.GoodsDetailActivity;

public final class JsBridge {


    private Context context;


    public JsBridge(Context c) {
        this.context = c;
    }

    @JavascriptInterface
    public final void jsCallWebView(int goodsid) {
        Toast toast = Toast.makeText(context, "JS Call Java!"+String.valueOf(goodsid), Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
        // Zero or negative ids only show the toast, and no activity starts.
        if (goodsid > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("goodsid",String.valueOf(goodsid));
            // The stored int is turned into a string by concatenation, so the detail page receives
            // both ids as strings.
            bundle.putString("supermarketId",PreferenceUtils.getInt(context,"supmarketId")+"" );
			/* 往Bundle中存放数据 */
            Intent mIntent = new Intent();
            mIntent.setClass(context, GoodsDetailActivity.class);


			/* 将Bundle对象assign给Intent */
            mIntent.putExtras(bundle);

			/* 调用Activity完成Intent所描述的动作 */
            context.startActivity(mIntent);
        }


    }
}
