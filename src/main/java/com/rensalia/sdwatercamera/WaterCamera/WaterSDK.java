/*
 * Besides the shared static fields, asks LocationManager whether the GPS provider is on and opens
 * the system location settings.
 */
package com.rensalia.sdwatercamera.WaterCamera;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * What the location screen hands on to the rest of the app: the last fix and the chosen place.
 */
public class WaterSDK {
    public static String mCityCode;
    public static String addressName;
    public static double longitude01;
    public static double latitude01;

    public static boolean isGPSOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts, so network location alone gives false.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void gotoSetGPS(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Required when the context is not an activity, since starting an activity from such a
        // context without a new task throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
