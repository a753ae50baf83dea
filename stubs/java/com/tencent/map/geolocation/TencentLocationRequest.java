package com.tencent.map.geolocation;

/** Stand-in for the Tencent location SDK's request (a device service; the real SDK is native). */
public class TencentLocationRequest {
	private final long interval = 5000;

	public static TencentLocationRequest create() {
		return new TencentLocationRequest();
	}

	public long getInterval() {
		return interval;
	}
}
