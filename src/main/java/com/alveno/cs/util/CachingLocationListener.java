/*
 * Caches each received position in the "location_pre_name" preferences at most once every 30
 * seconds, then forwards every Tencent location and status callback unchanged to whatever listener
 * the LocationHelper holds at that moment. The throttle timestamp is the static
 * LocationHelper.lastUpdateTime, so it is shared by every instance of this class.
 */
package com.alveno.cs.util;

import com.growingio.android.sdk.agent.VdsAgent;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.alveno.cs.MyApplication;

/**
 * Saves the received position to the preferences at most once every 30
 * seconds and forwards every callback to the listener of the
 * {@link LocationHelper}.
 */
final class CachingLocationListener implements TencentLocationListener {
	final LocationHelper locator;

	CachingLocationListener(LocationHelper l) {
		this.locator = l;
	}

	@Override
	public final void onLocationChanged(TencentLocation location, int error,
			String reason) {
		VdsAgent.onLocationChanged(this, location, error, reason);
		if (location != null) {
			// Example: with a last save at t=0, a fix at 20000 ms is not saved, while one at 31000
			// ms is saved and moves the timestamp to 31000.
			if ((System.currentTimeMillis() - LocationHelper.lastUpdateTime) > 30000) {
				LocationHelper.lastUpdateTime = System.currentTimeMillis();
				PreferenceUtils.putString(MyApplication.getInstance(),
						"location_pre_name",
						"user_longitude",
						String.valueOf(location.getLongitude()));
				PreferenceUtils.putString(MyApplication.getInstance(),
						"location_pre_name",
						"user_latitude",
						String.valueOf(location.getLatitude()));
			}
		}
		// Forwarding runs for every callback, including null locations and error codes, whether or
		// not the cache was written.
		if (locator.listener != null) {
			locator.listener.onLocationChanged(location, error, reason);
		}
	}

	@Override
	public final void onStatusUpdate(String name, int status, String desc) {
		if (locator.listener != null) {
			locator.listener.onStatusUpdate(name, status, desc);
		}
	}

}
