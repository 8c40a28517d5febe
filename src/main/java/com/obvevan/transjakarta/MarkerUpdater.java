/*
 * Draws or moves one bus marker on the map screen, keyed by its title in the activity's marker
 * map. Each run flips the activity's shared refreshCount toggle to choose between the red and blue
 * icon. When asked to update a title that has no marker yet, it adds one instead.
 */
package com.obvevan.transjakarta;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

class MarkerUpdater implements Runnable {
    final double latitude, longitude;
    final float rotation;
    final String title;
    /**
     * True means always create a new marker; false means move the marker already stored under the
     * title.
     */
    final boolean add;

    final MapsActivity activity;

    MarkerUpdater(MapsActivity act, boolean add, double lat, double lng, float rot, String title) {
        activity = act;
        this.add = add;
        latitude = lat;
        longitude = lng;
        rotation = rot;
        this.title = title;
    }

    @Override
    public void run() {
        BitmapDescriptor icon = activity.busBlueIcon;
        // refreshCount flips between 0 and 1 on every run, so consecutive runs get red, then blue,
        // then red. The icon only matters when a marker is created, because moved markers keep
        // their existing icon.
        if (activity.refreshCount == 0) {
            icon = activity.busRedIcon;
            activity.refreshCount = 1;
        } else {
            activity.refreshCount = 0;
        }
        if (add) {
            Marker marker = activity.googleMap.addMarker(new MarkerOptions()
                    .icon(icon)
                    .position(new LatLng(latitude, longitude))
                    .rotation(rotation)
                    .title(title));
            // The marker is stored under its title, so later non-add runs with the same title find
            // it and move it.
            activity.markers.put(title, marker);
        } else {
            Marker marker = (Marker) activity.markers.get(title);
            if (marker != null) {
                marker.setPosition(new LatLng(latitude, longitude));
                marker.setRotation(rotation);
            } else {
                marker = activity.googleMap.addMarker(new MarkerOptions()
                        .icon(icon)
                        .position(new LatLng(latitude, longitude))
                        .rotation(rotation)
                        .title(title));
                activity.markers.put(title, marker);
            }
        }
    }
}
