/*
 * Each start command replaces handler with a new LocationHandler and asks LocationHelper for a
 * location, handing results to CityLocationListener; START_NOT_STICKY means the system does not
 * restart a killed service.
 */
package com.alveno.cs.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.alveno.cs.util.LocationHelper;

/**
 * 定位一次: 保存城市, 城市改变时发送 "receiver_service" 广播, 然后停止(CityLocationListener, LocationHandler)
 */
public class MyLocationService extends Service {

	Handler handler;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handler = new LocationHandler(this);
		new LocationHelper(this).startLocation(new CityLocationListener(this, ""));
		return START_NOT_STICKY;
	}
}
