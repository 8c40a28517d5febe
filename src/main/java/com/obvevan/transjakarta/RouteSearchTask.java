/*
 * Runs the route search off the UI thread. doInBackground has the main activity build routes
 * between the origin and destination corridor lists, and falls back to the activity's transfer
 * routes when none are found. onPostExecute then hands back to the activity on the UI thread to
 * show the results.
 */
package com.obvevan.transjakarta;

import android.os.AsyncTask;

import java.util.ArrayList;

class RouteSearchTask extends AsyncTask<Integer, Void, Integer> {
    final MainActivity activity;
    ArrayList originCorridors;
    ArrayList destinationCorridors;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        // Fills activity.routes with the routes found between the two corridor lists.
        activity.buildRoutes(this.originCorridors, this.destinationCorridors);

        // nothing found: show the fallback routes instead
        if (activity.routes.size() <= 0) {
            for (Route route : (ArrayList<Route>) activity.transferRoutes) {
                activity.routes.add(route);
            }
        }


        // The returned value is fixed, and onPostExecute does not use it.
        return 1;
    }

    @Override
    protected void onPostExecute(Integer result) {
        activity.updateResultsOnUi();

    }

    RouteSearchTask(MainActivity act, ArrayList origin, ArrayList destination) {
        activity = act;
        this.originCorridors = origin;
        this.destinationCorridors = destination;
    }


}
