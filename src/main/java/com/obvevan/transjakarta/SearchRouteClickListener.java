/*
 * Handles the search button. After logging an analytics event, it checks that both stops are
 * chosen and that they differ, showing a toast if not. It then clears the earlier routes and
 * starts a new search.
 */
package com.obvevan.transjakarta;

import android.view.View;
import android.widget.Toast;

class SearchRouteClickListener implements View.OnClickListener {
    final MainActivity activity;

    SearchRouteClickListener(MainActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.analytics.trackEvent("cari-rute");
        // An empty string means no stop has been chosen. Neither field may be null here, because
        // equals is called on both.
        if (!activity.origin.equals("") && !activity.destination.equals("")) {
            if (activity.origin.equals(activity.destination)) {
                Toast.makeText(activity.context, "Halte Tujuan atau Halte Asal TIDAK BOLEH SAMA", Toast.LENGTH_SHORT).show();
            } else {
                Logger.log("halteAsalValue:" + activity.origin + " ,halteTujuanValue:" + activity.destination);
                // The routes are cleared first so the new search does not add to the earlier
                // results.
                activity.routes.clear();
                activity.search();
            }
        } else {
            Toast.makeText(activity.context, "Halte Tujuan atau Halte Asal TIDAK BOLEH KOSONG", Toast.LENGTH_SHORT).show();
        }
    }
}
