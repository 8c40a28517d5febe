package com.google.android.gms.maps;

/**
 * Stand-in for the map renderer's ready callback, which is not rebuilt here.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
