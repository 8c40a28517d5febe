package com.google.android.gms.maps.model;

/**
 * Stand-in for the map renderer's marker image, which is not rebuilt here: it names a drawable.
 */
public class BitmapDescriptor {

    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
