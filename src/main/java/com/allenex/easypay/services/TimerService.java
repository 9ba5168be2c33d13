package com.allenex.easypay.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Times the signed-in session. Each start (after an mPIN login) restarts the count; when
 * SESSION_TIME has passed it broadcasts locally under the intent's "timeRequestAction", as
 * MyService does under "requestAction", and stops.
 */
public class TimerService extends Service {

    static final long SESSION_TIME = 5 * 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getStringExtra("timeRequestAction");
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
            stopSelf();
        }, SESSION_TIME);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
