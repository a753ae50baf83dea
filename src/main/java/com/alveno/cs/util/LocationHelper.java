/*
 * Starts Tencent location updates through the shared TencentLocationManager and routes every
 * update to one CachingLocationListener built around this helper. startLocation first installs a
 * OneShotLocationListener as the current callback and then requests updates, and stopLocation
 * removes that same listener object.
 */
package com.alveno.cs.util;

import android.content.Context;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

/**
 * 腾讯定位: 定位结果缓存到偏好设置(CachingLocationListener), 再交给 listener
 */
public final class LocationHelper {

	/** 上次保存定位结果的时间 */
	static long lastUpdateTime;

	/**
	 * startLocation replaces this callback on each call, so only the most recent readyListener is
	 * wrapped.
	 */
	LocationCallback listener;
	private final TencentLocationManager locationManager;
	/**
	 * The helper keeps one listener instance for its whole life, so removeUpdates in stopLocation
	 * unregisters exactly the object that requestLocationUpdates registered.
	 */
	private final CachingLocationListener locationListener = new CachingLocationListener(this);

	public LocationHelper(Context context) {
		locationManager = TencentLocationManager.getInstance(context);
	}

	/** 定位一次: 得到第一个结果后停止定位, 并回调 readyListener */
	public void startLocation(LocationReadyListener readyListener) {
		// The callback is set before requesting, so any result that arrives is handed to the new
		// one-shot listener.
		listener = new OneShotLocationListener(this, readyListener);
		locationManager.requestLocationUpdates(TencentLocationRequest.create(), locationListener);
	}

	public void stopLocation() {
		locationManager.removeUpdates(locationListener);
	}

	public interface LocationCallback {
		void onLocationChanged(TencentLocation location, int error, String reason);

		void onStatusUpdate(String name, int status, String desc);
	}

	public interface LocationReadyListener {
		void onReady(double lat, double lng, TencentLocation location);
	}
}
