package com.google.android.gms.maps.model;

/**
 * Stand-in for the map renderer's marker, which is not rebuilt here: it keeps what it was given.
 */
public class Marker {

    private final BitmapDescriptor icon;
    private final String title;
    private LatLng position;
    private float rotation;

    public Marker(MarkerOptions options) {
        icon = options.icon;
        title = options.title;
        position = options.position;
        rotation = options.rotation;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }

    public float getRotation() {
        return rotation;
    }
}
