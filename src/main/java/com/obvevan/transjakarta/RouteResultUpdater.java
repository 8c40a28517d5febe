/*
 * Closes the progress dialog once a route search ends. If any routes were found, it labels and
 * refreshes the result list and shows it in place of the start page; otherwise it shows a short
 * "not found" toast and leaves the page as it was.
 */
package com.obvevan.transjakarta;

import android.view.View;
import android.widget.Toast;

class RouteResultUpdater implements Runnable {
    final MainActivity activity;

    RouteResultUpdater(MainActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.progressDialog.dismiss();
        if (activity.routes.size() > 0) {
            activity.resultInfo.setText(" Pilih rute-rute dibawah ini :");
            // The route list is prepared before the adapter is notified, so the refresh sees the
            // new rows.
            activity.prepareRouteList();
            activity.listAdapter.notifyDataSetChanged();
            activity.listViewResult.setVisibility(View.VISIBLE);
            activity.initPage.setVisibility(View.GONE);
        } else {
            Toast.makeText(activity.context, "Rute tidak ditemukan", Toast.LENGTH_SHORT).show();
        }
    }
}
