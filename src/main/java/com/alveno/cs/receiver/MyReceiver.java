package com.alveno.cs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.alveno.cs.MyApplication;
import com.alveno.cs.activity.MainActivity;
import com.alveno.cs.activity.MessageActivity;
import com.alveno.cs.homefragment.layout.HomeSectionFactory;
import com.alveno.cs.homefragment.view.TopSearchLayout;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	int unreadCount;
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		new StringBuilder("[MyReceiver] onReceive - ").append(intent.getAction()).append(", extras: ")
				.append(formatExtras(bundle));
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			new StringBuilder("[MyReceiver] 接收到推送下来的自定义消息: ")
					.append(bundle.getString(JPushInterface.EXTRA_MESSAGE));
			if (MainActivity.isForeground) {
				String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
				String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
				Intent msgIntent = new Intent("com.alveno.cs.MESSAGE_RECEIVED_ACTION");
				msgIntent.putExtra("message", message);
				if (extras != null) {
					try {
						JSONObject extraJson = NBSJSONObjectInstrumentation.init(extras);
						if (0 < extraJson.length()) {
							msgIntent.putExtra("message", extras);
						}
					} catch (JSONException e) {
					}

				}
				context.sendBroadcast(msgIntent);
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			MyApplication.getInstance().visitor = false;
			unreadCount=MyApplication.getInstance().extraCounter;
			unreadCount +=1;
			TopSearchLayout topSearchLayout = HomeSectionFactory.getInstance(context).getTopSearchLayout();
			if(topSearchLayout!=null){
				topSearchLayout.setMessageVisibility(unreadCount);
			}	
			try{
				if(!Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")){
					MyApplication.getInstance().extraFlag = true;
					MyApplication.getInstance().extraCounter = unreadCount;
					if (unreadCount > 0) {
						ShortcutBadger.with(context).count(unreadCount);
					}

				}
			}catch(Exception e){
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			// 打开自定义的Activity
			Intent i = new Intent(context, MessageActivity.class);
			i.putExtras(bundle);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			new StringBuilder("[MyReceiver] 用户收到到RICH PUSH CALLBACK: ")
					.append(bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			new StringBuilder("[MyReceiver]").append(intent.getAction()).append(" connected state change to ")
					.append(connected);
		} else {
			new StringBuilder("[MyReceiver] Unhandled intent - ").append(intent.getAction());
		}
	}

	// 拼接所有的 intent extra 数据
	private static String formatExtras(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		if (bundle.keySet() != null) {
			for (String key : bundle.keySet()) {
				if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
					sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
				} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
					sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
				} else {
					sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
				}
			}
		}
		return sb.toString();
	}

}
