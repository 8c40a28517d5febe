/*
 * Mutable record of one vehicle's name, code, coordinates and heading, tied to the map screen; it
 * starts with empty strings and zeros.
 */
package com.obvevan.transjakarta;

class VehicleInfo {
    String name;
    String code;
    double latitude;
    double longitude;
    float heading;
    final MapsActivity activity;

    VehicleInfo(MapsActivity act) {
        activity = act;
        name = "";
        code = "";
        latitude = 0;
        longitude = 0;
        heading = 0;
    }
}
