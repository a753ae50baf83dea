/*
 * Handles taps on a MessageAdapter row. It first reports the click to two analytics agents. It
 * then opens MessageActivity2 from the adapter's context, passing the message's notice_type under
 * the key "msgType". Types 0, 1 and 2 follow the same rule; any other type, including 3, does
 * nothing on a tap.
 */
package com.alveno.cs.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.alveno.cs.activity.MessageActivity2;
import com.alveno.cs.entity.message.MessageContent;
import com.alveno.cs.homefragment.util.ActivityNavigator;

final class MessageClickListener implements View.OnClickListener {
    final MessageAdapter outer;
    final MessageContent message;

    MessageClickListener(MessageAdapter outer, MessageContent message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    @Instrumented
    public final void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTrace.onClickEvent(v);
        // In all three cases TextUtils.isEmpty keeps contains from being called on null. Null or
        // empty content still opens the screen; only non-empty content that contains the marker
        // text stays put.
        switch (message.notice_type) {
            case 0:
                if(!TextUtils.isEmpty(message.notice_content)&&message.notice_content.contains("暂无")){
                    // placeholder entry, nothing to open
                }else {
                    // The type is the only extra passed on; the message itself is not put in the
                    // bundle.
                    Bundle bundle = new Bundle();
                    bundle.putInt("msgType", message.notice_type);
                    ActivityNavigator.turnToActivityWithBundle(outer.context, MessageActivity2.class, bundle);
                }
                break;
            case 1:
                if(!TextUtils.isEmpty(message.notice_content)&&message.notice_content.contains("暂无")){
                    // placeholder entry, nothing to open
                }else {
                    Bundle bundle0 = new Bundle();
                    bundle0.putInt("msgType", message.notice_type);
                    ActivityNavigator.turnToActivityWithBundle(outer.context, MessageActivity2.class, bundle0);
                }
                break;
            case 2:
                if(!TextUtils.isEmpty(message.notice_content)&&message.notice_content.contains("暂无")){
                    // placeholder entry, nothing to open
                }else {
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("msgType", message.notice_type);
                    ActivityNavigator.turnToActivityWithBundle(outer.context, MessageActivity2.class, bundle1);
                }
                break;
        }

    }
}
