/*
 * Stops MyLocationService when message 1010 arrives, which CityLocationListener posts after
 * publishing the city; other codes are passed on unchanged.
 */
package com.alveno.cs.service;

import android.os.Handler;
import android.os.Message;

final class LocationHandler extends Handler{
	final MyLocationService service;
	LocationHandler(MyLocationService myLocationService) {
		this.service = myLocationService;
	}
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1010:
			service.stopSelf();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
