/*
 * Started service that signs the saved user in again: login() reads uid and token from
 * preferences, stops the service when uid is not positive, and otherwise posts uid, token and the
 * app version code to the auto-login URL. LoginResponseHandler receives this service, writes the
 * refreshed user into userInfo and stops the service.
 */
package com.alveno.cs.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.loopj.android.http.RequestParams;
import com.alveno.cs.AppConstants;
import com.alveno.cs.entity.User;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.util.HttpUtils;
import com.alveno.cs.util.PreferenceUtils;

/**
 * 用户登录
 */
public class AutoLoginService extends Service {

	
	/**
	 * Set by login() to the current user, then replaced by LoginResponseHandler with the merged
	 * server data.
	 */
	User userInfo;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		login();

		return super.onStartCommand(intent, flags, startId);
	}

	public void login() {

		String url = AppConstants.autoLoginUrl;
		RequestParams params = new RequestParams();

		int uid = PreferenceUtils.getInt(getApplicationContext(), "uid");
		String token = PreferenceUtils.getString(getApplicationContext(), "token");

		if (uid <= 0) {
			stopSelf();
			return;
		}

		userInfo = UserManager.getInstance().getCurrentUser();
		params.put("userId", uid);
		params.put("token", token);
		params.put("UpdateCode", CommonUtils.getAPPVersionCodeFromAPP(getApplicationContext()));
		HttpUtils.post2(this,url,params,new LoginResponseHandler(this));
	}

	
}
