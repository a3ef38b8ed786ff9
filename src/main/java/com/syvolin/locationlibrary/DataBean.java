/*
 * Gson fills the private fields by reflection, and callers only read them through getters. A field
 * missing from the JSON stays null, or 0 for the doubles.
 */
package com.syvolin.locationlibrary;

/**
 * One place as the map web service returns it. Field names follow the service's JSON so Gson
 * fills them.
 */
public class DataBean {
    private String title;
    private String address;
    private LocationBean location;
    /**
     * Distance from the query point; the tests expect it in metres, within 1 of
     * LocationUtil.getDistance.
     */
    private double _distance;

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public LocationBean getLocation() {
        return location;
    }

    public double get_distance() {
        return _distance;
    }

    public static class LocationBean {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
