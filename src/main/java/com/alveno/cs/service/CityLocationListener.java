/*
 * Handles a location fix for MyLocationService. A non-empty fixedCity overrides the located city,
 * an empty city falls back to the one saved in preferences, and a non-empty one is saved. The
 * result is published to the application as a ServiceStationBean. A "receiver_service" broadcast
 * is sent when the city is new or has changed, and message 1010 is always posted so
 * LocationHandler stops the service.
 */
package com.alveno.cs.service;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.map.geolocation.TencentLocation;
import com.alveno.cs.AppConstants;
import com.alveno.cs.MyApplication;
import com.alveno.cs.homefragment.bean.ServiceStationBean;
import com.alveno.cs.homefragment.util.Logger;
import com.alveno.cs.util.LocationHelper;
import com.alveno.cs.util.PreferenceUtils;

final class CityLocationListener implements LocationHelper.LocationReadyListener{
	final MyLocationService service;
	final String fixedCity;
	CityLocationListener(MyLocationService myLocationService, String fixedCity) {
		this.service = myLocationService;
		this.fixedCity = fixedCity;
	}
	@Override
	public final void onReady(double lat, double lot,TencentLocation location) {
		// The name is trimmed before the emptiness check, so a name of only spaces counts as
		// empty.
		String city = location.getCity().trim ();
		
		if(!TextUtils.isEmpty (fixedCity)){
			city = fixedCity;
		}
		String oldCity = PreferenceUtils.getString (service, AppConstants.latestCityKey);
		
		Logger.log ("本地保存的地理位置"+oldCity);
		
		if(TextUtils.isEmpty (city)){
			city = oldCity;
		}else{
			PreferenceUtils.putString (service, AppConstants.latestCityKey, city);
		}
		
		ServiceStationBean bean = new ServiceStationBean(0, city);
		MyApplication.getInstance().setLocationBean (bean);
		Logger.log ("地理位置"+bean.toString ());
		Message obtainMessage = Message.obtain ();
		obtainMessage.what = 1010;
		
		// The refresh fires when no city was saved before or the saved one differs: saved A and
		// now B broadcasts, saved A and now A does not.
		if(TextUtils.isEmpty (oldCity)||(!TextUtils.isEmpty (oldCity)&&!oldCity.equals (city))){
			Logger.log ("重新刷新数据");
			Intent intent = new Intent ();
			intent.setAction ("receiver_service");
			service.sendBroadcast (intent);
		}
		
		service.handler.sendMessage (obtainMessage);
	}
}
