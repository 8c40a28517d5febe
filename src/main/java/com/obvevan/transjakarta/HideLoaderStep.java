/*
 * The middle step of the chain: it runs on the UI thread and passes the hiding runnable to
 * runOnUiThread, which runs it at once there.
 */
package com.obvevan.transjakarta;

class HideLoaderStep implements Runnable {
    final HideLoaderTask timerTask;

    HideLoaderStep(HideLoaderTask task) {
        timerTask = task;
    }

    @Override
    public void run() {
        timerTask.activity.runOnUiThread(new HideLoaderRunnable(this));
    }
}
