package com.google.android.gms.maps.model;

/**
 * Stand-in for the map renderer's marker options, which are not rebuilt here.
 */
public class MarkerOptions {

    BitmapDescriptor icon;
    LatLng position;
    float rotation;
    String title;

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /**
     * This stub accepts null, unlike the library, which throws on a null position.
     */
    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions rotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}
