/*
 * Runs zzBK on the stored zzt, then posts a b task through the service's a field.
 */
package com.google.android.gms.measurement;

import com.google.android.gms.measurement.internal.zzo;
import com.google.android.gms.measurement.internal.zzt;

class a implements Runnable {
    final AppMeasurementService d;
    final zzt a;
    final int b;
    final zzo c;

    a(AppMeasurementService appMeasurementService, zzt uploader, int startId, zzo logger) {
        this.d = appMeasurementService;
        this.a = uploader;
        this.b = startId;
        this.c = logger;
    }

    public void run() {
        this.a.zzBK();
        // Posting b only after zzBK returns keeps the stop check behind that call.
        this.d.a.post(new b(this));
    }
}
