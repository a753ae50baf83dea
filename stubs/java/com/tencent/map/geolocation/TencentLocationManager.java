package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Tencent location SDK's manager: the positioning device (the real SDK is
 * native). Its fix comes from a setting of this machine, the system property
 * {@code tencent.location} or else the environment variable {@code TENCENT_LOCATION}, written as
 * {@code latitude,longitude,city}. While it is requested, it is reported to the listener on the
 * main thread at the request's interval. Without the setting there is no fix and nothing is
 * reported, as on a device that cannot locate.
 */
public class TencentLocationManager {
	private static TencentLocationManager instance;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private TencentLocationListener listener;
	private Runnable updates;

	public static synchronized TencentLocationManager getInstance(Context context) {
		if (instance == null) {
			instance = new TencentLocationManager();
		}
		return instance;
	}

	public int requestLocationUpdates(final TencentLocationRequest request, final TencentLocationListener l) {
		removeUpdates(listener);
		listener = l;
		updates = new Runnable() {
			@Override
			public void run() {
				TencentLocation fix = currentFix();
				if (fix != null && listener == l) {
					l.onLocationChanged(fix, 0, "OK");
				}
				if (updates == this) {
					handler.postDelayed(this, request.getInterval());
				}
			}
		};
		handler.post(updates);
		return 0;
	}

	public void removeUpdates(TencentLocationListener l) {
		if (l != null && l == listener) {
			handler.removeCallbacks(updates);
			updates = null;
			listener = null;
		}
	}

	static TencentLocation currentFix() {
		String setting = System.getProperty("tencent.location", System.getenv("TENCENT_LOCATION"));
		if (setting == null) {
			return null;
		}
		String[] parts = setting.split(",", 3);
		if (parts.length < 3) {
			return null;
		}
		final double latitude = Double.parseDouble(parts[0].trim());
		final double longitude = Double.parseDouble(parts[1].trim());
		final String city = parts[2].trim();
		return new TencentLocation() {
			@Override
			public double getLatitude() {
				return latitude;
			}

			@Override
			public double getLongitude() {
				return longitude;
			}

			@Override
			public String getCity() {
				return city;
			}
		};
	}
}
