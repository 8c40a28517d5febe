/*
 * Stops the service for an a task's start id and logs the outcome.
 */
package com.google.android.gms.measurement;

class b implements Runnable {
    final a a;
    
    b(a task) {
        this.a = task;
    }
    
    public void run() {
        // stop the service
        if (this.a.d.stopSelfResult(this.a.b)) {
            if (this.a.a.zzAX().zzka()) {
                this.a.c.zzBr().zzez("Device AppMeasurementService processed last upload request");
                return;
            }
            
            this.a.c.zzBr().zzez("Local AppMeasurementService processed last upload request");
        }
    }
}
