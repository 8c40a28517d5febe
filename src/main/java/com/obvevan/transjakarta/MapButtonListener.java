/*
 * Shared click handler for the map screen's buttons. It tells them apart by view id and logs an
 * analytics event, then either requests the user's location or goes back as if Back were pressed.
 * Clicks from any other id are ignored.
 */
package com.obvevan.transjakarta;

import android.view.View;

class MapButtonListener implements View.OnClickListener {
    final MapsActivity activity;

    MapButtonListener(MapsActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnMyPosition: {
                activity.analytics.trackEvent("my position");
                activity.requestMyLocation();
                break;
            }
            case R.id.btnBackFromMap: {
                activity.analytics.trackEvent("back");
                activity.onBackPressed();
                break;
            }
        }
    }
}
