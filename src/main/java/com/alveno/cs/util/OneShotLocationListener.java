/*
 * Location callback for a single fix: on the first result it stops the LocationHelper's locating,
 * logs the error code and reason, and passes latitude, longitude and the full location object to
 * the ready listener.
 */
package com.alveno.cs.util;

import com.growingio.android.sdk.agent.VdsAgent;
import com.tencent.map.geolocation.TencentLocation;
import com.alveno.cs.homefragment.util.Logger;

/**
 * Stops locating after the first result and passes that result to the ready
 * listener.
 */
final class OneShotLocationListener implements LocationHelper.LocationCallback {
    final LocationHelper locator;
    final LocationHelper.LocationReadyListener readyCallback;

    OneShotLocationListener(LocationHelper l,
            LocationHelper.LocationReadyListener callback) {
        this.locator = l;
        this.readyCallback = callback;
    }

    @Override
    public final void onLocationChanged(TencentLocation location, int error,
            String reason) {
        VdsAgent.onLocationChanged(this, location, error, reason);
        // Locating is stopped first, before the ready listener runs.
        locator.stopLocation();
        Logger.log("LocationUtils" + "error" + error + "reason" + reason);
        readyCallback.onReady(location.getLatitude(), location.getLongitude(),
                location);
    }

    /**
     * Status changes are ignored; only the location result matters here.
     */
    @Override
    public final void onStatusUpdate(String name, int status, String desc) {

    }

}
