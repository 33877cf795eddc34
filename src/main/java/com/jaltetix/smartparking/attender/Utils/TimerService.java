/*
 * Runs a one-shot countdown whose length in milliseconds is read from the "duration" int in the
 * "Timer" preferences; when it ends it posts a time-up notification, vibrates once and stops the
 * service. Each new start command cancels the running countdown and begins again from the stored
 * duration. The static helpers post notifications from any Context and format millisecond spans as
 * hours:minutes:seconds.
 */
package com.jaltetix.smartparking.attender.Utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.jaltetix.smartparking.attender.R;

import java.util.concurrent.TimeUnit;

public class TimerService extends Service {
    /**
     * A fixed ID, so each startnotif call replaces its previous notification instead of adding
     * another.
     */
    private static final int uniqueID = 71399;
    private Vibrator v;
    private CountDownTimer timer;
    private static final int NOTIFICATION_ID = 234;
    NotificationCompat.Builder notification;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notification = new NotificationCompat.Builder(this);
        notification.setAutoCancel(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {

        SharedPreferences prefs = getSharedPreferences("Timer", Context.MODE_PRIVATE);
        // Defaults to 0 when no duration was saved, in which case the countdown finishes at once
        // and the notification fires right away.
        int time = prefs.getInt("duration", 0);

        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(time, 1000) {

            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                // Wait 1 ms, then vibrate for 1000 ms; the -1 repeat index below plays the pattern
                // once.
                long[] pattern = {1, 1000};
                sendNotification(getApplicationContext(), "Please drive your vehicle out of slot", "Parking Duration Time's up", "ParkingMap");
                v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                v.vibrate(pattern,-1);
                // Reuses onDestroy to cancel the countdown and call stopSelf, which ends the
                // service.
                onDestroy();
            }

        }.start();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        stopSelf();

    }

    public void startnotif(String msg) {
        try {
            notification.setSmallIcon(R.drawable.logo);
            notification.setTicker(msg);
            notification.setWhen(java.lang.System.currentTimeMillis());
            notification.setContentTitle("You survived!");
            notification.setContentText("Apps are now unblocked!");
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            nm.notify(uniqueID, notification.build());
        } catch (Exception e) {
            Log.e("notification err", e.getMessage());

        }
    }

    public static void sendNotification(Context ctx, String messageBody, String messageTitle, String activity) {
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android 8 and later a notification is shown only if its channel exists; creating it
        // again with the same ID does not add a second channel.
        String channelId = "gcc_datasense";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "gcc_notification_channel", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The activity argument is used as an intent action string, not a class, so it opens
        // whichever activity declares that action.
        Intent in = new Intent(activity);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Random ID from 1000 to 9999, so successive notifications usually stack rather than
        // replace each other, though two calls can draw the same ID.
        int m = (int) ((Math.random() * 9000) + 1000);
        // Request code 0 with FLAG_UPDATE_CURRENT makes pending intents for the same action share
        // one token, updated to the latest intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0, in, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(ctx, channelId)
                .setSmallIcon(R.drawable.logo)
                .setColor(Color.parseColor("#531E6C"))
                .setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.logo))
                .setContentTitle(messageTitle)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        notificationManager.notify(m, notificationBuilder.build());
    }

    public static String convertSecondsToHMmSs(long millis) {


        // Hours are not wrapped at 24: 3725000 ms gives 01:02:05 and 90000000 ms gives 25:00:00.
        String hms = String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1));
        return hms;
    }
}
