/*
 * setUp must run before any screen or LocationUtil call. It runs in every test, since Robolectric
 * resets the shadows, and again after a test changes the URL or the fix. await follows each
 * asynchronous step: other threads work while the main looper runs what they posted.
 */
package com.rensalia.sdwatercamera;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;

import com.sun.net.httpserver.HttpServer;
import com.syvolin.locationlibrary.LocationUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import mapservice.MapWebService;

/**
 * The host's part: the map web service's stand-in with LocationUtil pointed at it, location on and
 * permitted, the device at a point.
 */
public class Host {
    public static final double LAT = 30.657;
    public static final double LNG = 104.066;
    /**
     * Started on the first setUp only; later calls reuse it.
     */
    private static HttpServer server;

    public static void setUp(double lat, double lng) throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port, which is read back from the server's
            // address below.
            server = MapWebService.start(0);
        }
        // Set on every call, which also undoes a URL that a test changed.
        LocationUtil.mapServiceUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        // Both permissions are granted by default; a test denies one to make the activity ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /**
     * Runs the main looper until the answers from other threads have come in.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 seconds. Each round gives other threads time and
        // then runs every message queued on the main looper, where answers are delivered.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
