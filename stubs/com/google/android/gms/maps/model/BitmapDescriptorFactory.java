package com.google.android.gms.maps.model;

/**
 * Stand-in for the map renderer's marker images, which are not rebuilt here.
 */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
