package com.google.android.gms.measurement.internal;

/**
 * Stand-in for the measurement service's uploader, which is not rebuilt here: there is no server
 * to upload to, and this never runs as the device's shared service.
 */
public class zzt {

    public void zzBK() {
    }

    public zzt zzAX() {
        return this;
    }

    public boolean zzka() {
        return false;
    }
}
