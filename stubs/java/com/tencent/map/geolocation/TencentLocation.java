package com.tencent.map.geolocation;

/** Stand-in for the Tencent location SDK's fix (a device service; the real SDK is native). */
public interface TencentLocation {
	double getLatitude();

	double getLongitude();

	String getCity();
}
