package com.obvevan.transjakarta;

/**
 * Refreshes bus positions over and over while running is true, which it is from construction until
 * the map screen is destroyed.
 */
class PollingRunnable implements Runnable {

    volatile boolean running;
    final MapsActivity activity;

    PollingRunnable(MapsActivity act) {
        activity = act;
        running = true;
    }

    @Override
    public void run() {
        while (running) {
            activity.refreshBusPositions();
        }
    }
}
