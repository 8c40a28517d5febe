/*
 * Holds a chosen origin and destination string together with the main activity they belong to.
 */
package com.obvevan.transjakarta;

class HaltePair {
    String origin, destination;
    final MainActivity activity;

    HaltePair(MainActivity act, String origin, String destination) {
        activity = act;
        this.origin = origin;
        this.destination = destination;
    }
}
