/*
 * The last step of the loader-hiding chain: it reaches the map screen through the step and timer
 * task, and hides its info text.
 */
package com.obvevan.transjakarta;

import android.view.View;

class HideLoaderRunnable implements Runnable {
    final HideLoaderStep step;

    HideLoaderRunnable(HideLoaderStep s) {
        step = s;
    }

    @Override
    public void run() {
        step.timerTask.activity.infoText.setVisibility(View.INVISIBLE);
    }
}
