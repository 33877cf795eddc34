/*
 * Keeps a service running by arming, on every start command, a repeating wake-up alarm that
 * targets the service itself, and returning START_STICKY so the system may recreate it after a
 * kill. On creation it also posts a runnable to a main-thread Handler, delayed ten seconds.
 */
package com.jaltetix.smartparking.attender.Utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.jaltetix.smartparking.attender.Activity.DetailsActivity;

public class BackgroundService extends Service {
    public Context context;
    /**
     * Static, so the runnable from the most recent onCreate is the one held here, shared across
     * service instances.
     */
    public static Runnable runnable;
    public Handler handler = null;


    public BackgroundService() {
        context = this;
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent alarmIntent = new Intent(this,BackgroundService.class);
        PendingIntent pendingIntent = PendingIntent.getService(this,0,alarmIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        // Cancelling first matches the same intent and request code 0, so each start replaces the
        // existing alarm instead of adding another; the new one fires now and then every 6000 ms.
        alarmManager.cancel(pendingIntent);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,System.currentTimeMillis(),6000,pendingIntent);
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        Intent notificationIntent = new Intent(this, DetailsActivity.class);
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, notificationIntent, 0);




        handler = new Handler();
        runnable = new Runnable() {
            public void run() {
            }
        };
        handler.postDelayed(runnable, 10000);
    }

    @Override
    public void onStart(Intent intent, int startId) {
    }

    @Override
    public void onDestroy() {

    }
}
