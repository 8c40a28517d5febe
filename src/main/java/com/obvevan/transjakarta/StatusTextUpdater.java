/*
 * Sets the map screen's status text to the string given at construction; being a view change, it
 * must run on the UI thread.
 */
package com.obvevan.transjakarta;

class StatusTextUpdater implements Runnable {
    final MapsActivity activity;
    final String text;

    StatusTextUpdater(MapsActivity act, String txt) {
        activity = act;
        text = txt;

    }

    @Override
    public void run() {
        activity.statusText.setText(text);
    }
}
