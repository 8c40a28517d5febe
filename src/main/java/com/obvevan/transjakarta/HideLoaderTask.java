/*
 * Timer task that, when it fires, hands the hiding chain to the UI thread and then cancels its own
 * timer, so it runs at most once.
 */
package com.obvevan.transjakarta;

import java.util.Timer;
import java.util.TimerTask;

class HideLoaderTask extends TimerTask {
    final MapsActivity activity;
    /**
     * This must be assigned before the task first runs, because run cancels it.
     */
    Timer timer;

    HideLoaderTask(MapsActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new HideLoaderStep(this));
        timer.cancel();

    }
}
