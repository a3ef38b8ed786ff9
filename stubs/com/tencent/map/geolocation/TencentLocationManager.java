// Stand-in for the Tencent location SDK's manager (the SDK cannot run here; see README): one fix
// is the last known location of Android's LocationManager, GPS first, then network.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class TencentLocationManager {
    public static final int ERROR_NO_LOCATION = 404;
    private final LocationManager locationManager;

    private TencentLocationManager(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static TencentLocationManager getInstance(Context context) {
        return new TencentLocationManager(context);
    }

    /**
     * Delivers one fix, or ERROR_NO_LOCATION when the device has none, on the given looper.
     * The request's options are not used by the stand-in.
     */
    public int requestSingleFreshLocation(Object request, TencentLocationListener listener, Looper looper) {
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        Location fix = location;
        new Handler(looper).post(() -> {
            if (fix == null) {
                listener.onLocationChanged(null, ERROR_NO_LOCATION, "no location");
            } else {
                listener.onLocationChanged(new TencentLocation(fix), 0, "");
            }
        });
        return 0;
    }
}
