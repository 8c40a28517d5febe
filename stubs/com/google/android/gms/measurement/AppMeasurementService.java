package com.google.android.gms.measurement;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.google.android.gms.measurement.internal.zzo;
import com.google.android.gms.measurement.internal.zzt;

/**
 * Stand-in for the measurement service that hosts the upload task `a` and its follow-up `b`, which
 * is not rebuilt here: each start runs `a` off the main thread, and `b` comes back on handler `a`.
 */
public class AppMeasurementService extends Service {

    Handler a;

    @Override
    public void onCreate() {
        super.onCreate();
        a = new Handler();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(new a(this, new zzt(), startId, new zzo())).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
