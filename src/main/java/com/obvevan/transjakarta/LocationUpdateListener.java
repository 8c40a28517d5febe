/*
 * Receives location fixes for the map screen and centres the map on each one. It animates to
 * street-level zoom, places or moves a single "You" marker, and hides the info text. The three
 * provider callbacks do nothing.
 */
package com.obvevan.transjakarta;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

class LocationUpdateListener implements LocationListener {
    final MapsActivity activity;

    LocationUpdateListener(MapsActivity act){
        activity = act;
    }
    @Override
    public void onLocationChanged(Location location) {
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        LatLng latLng = new LatLng(lat, lng);
        // The instant move recentres the map, and the animation below then zooms to level 17 at
        // the same point over 1000 ms.
        activity.googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));

        CameraPosition cameraPosition = CameraPosition.builder().target(latLng).zoom(17).build();

        activity.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, null);

        // The marker is created on the first fix and kept in the activity's selectedMarker field.
        // Later fixes move that one marker instead of adding new ones.
        if (activity.selectedMarker == null) {
            activity.selectedMarker = activity.googleMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng)).title("You"));
        } else {
            activity.selectedMarker.setPosition(new LatLng(lat, lng));
        }
        // The info text is hidden only once a real position has arrived.
        activity.infoText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

}
