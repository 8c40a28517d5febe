package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the map renderer's camera moves, which are not rebuilt here.
 */
public class CameraUpdateFactory {

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng);
    }

    /**
     * Drops the zoom, unlike the real camera update.
     */
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position.target);
    }
}
