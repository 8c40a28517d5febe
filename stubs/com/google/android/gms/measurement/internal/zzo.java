package com.google.android.gms.measurement.internal;

import android.util.Log;

/**
 * Stand-in for the measurement service's logger, which is not rebuilt here: messages go to the
 * log.
 */
public class zzo {

    public zzo zzBr() {
        return this;
    }

    public void zzez(String message) {
        Log.v("AppMeasurement", message);
    }
}
