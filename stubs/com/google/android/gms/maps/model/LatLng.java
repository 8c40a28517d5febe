package com.google.android.gms.maps.model;

/**
 * Stand-in for the map renderer's coordinate, which is not rebuilt here.
 */
public class LatLng {

    public final double latitude;
    public final double longitude;

    /**
     * Stores values as given; the real LatLng clamps latitude and wraps longitude.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
