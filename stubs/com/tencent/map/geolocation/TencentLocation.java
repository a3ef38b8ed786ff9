// Stand-in for the Tencent location SDK's fix (the SDK cannot run here; see README): the device's
// own location. What only Tencent's location server knows (names, address, city) stays empty.
package com.tencent.map.geolocation;

import android.location.Location;

import java.util.Collections;
import java.util.List;

public class TencentLocation {
    private final Location location;

    TencentLocation(Location location) {
        this.location = location;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public double getAltitude() {
        return location.getAltitude();
    }

    public float getSpeed() {
        return location.getSpeed();
    }

    public String getName() {
        return "";
    }

    public String getAddress() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public String getStreetNo() {
        return "";
    }

    public List<Object> getPoiList() {
        return Collections.emptyList();
    }
}
