/*
 * Holds a text label and an untyped list of entries for the main activity; both start out empty.
 */
package com.obvevan.transjakarta;

import java.util.ArrayList;

class HalteSelection {
    String label;
    ArrayList entries;
    final MainActivity activity;

    HalteSelection(MainActivity act) {
        activity = act;
        label = "";
        entries = new ArrayList();
    }
}
