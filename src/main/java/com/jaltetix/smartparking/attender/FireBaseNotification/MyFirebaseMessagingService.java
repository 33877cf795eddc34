/*
 * Handles Firebase Cloud Messaging events: it saves each refreshed registration token through
 * SharedPreToken and turns each incoming message into a system notification. onMessageReceived
 * reads the title, body and click action from the message's notification part and five string
 * fields from its data map, then passes them all to sendNotification. sendNotification makes sure
 * a high-importance channel exists, packs the data fields into an Intent built on the click
 * action, and posts the notification under a random id. A message without a notification part
 * throws at the first getNotification() call, which the outer catch only logs, so no notification
 * is shown.
 */
package com.jaltetix.smartparking.attender.FireBaseNotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.jaltetix.smartparking.attender.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "fcmmessage";

    /**
     * Keeps the new token for the token updates (update_notification) that send it.
     */
    @Override
    public void onNewToken(String token) {
        SharedPreToken.getInstance(getApplicationContext()).storeToken(token);
    }

    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("remoteMessage ", remoteMessage.toString());
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        try {
            Log.d(TAG, "From: " + remoteMessage.getFrom());
            Log.d(TAG, "ToFCM: " + remoteMessage.getTo());
            Log.d(TAG, "Notification Message Body: " + remoteMessage.getNotification().getBody());
            Log.d(TAG, "Notification Title: " + remoteMessage.getNotification().getTitle());
            // Empty defaults keep sendNotification supplied if reading the data map fails, but a
            // key absent from the map still yields null, since Map.get returns null for it.
            String mCaticity = "";
            String vnumber = "";
            String snum = "";
            String mLotName = "";
            String invoice = "";
            // A failure here is only logged, and the notification is still posted with whatever
            // fields were read before the failure.
            try {
                Log.e("JSON_OBJECT", remoteMessage.getData().toString());
                Map<String, String> params = remoteMessage.getData();
                mCaticity = params.get("mActiivty");
                vnumber = params.get("vehicle_number");
                snum = params.get("slotnumber");
                mLotName = params.get("lotname");
                invoice = params.get("invoice");
            } catch (Exception e) {
                Log.e("FCM err", e.getMessage());
            }
            Log.e("Notification Data", remoteMessage.getData().toString());
            sendNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), remoteMessage.getNotification().getClickAction(), invoice, vnumber, snum, mLotName, mCaticity);
        } catch (Exception e2) {
            Log.d(TAG, "FCM error: " + e2.getMessage());
        }
    }

    private void sendNotification(String title, String body, String click_action, String invoice, String vnumber, String slotname, String lotname, String mCaticity) {
        NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
        // The channel is created only on API 26 and above, where channels exist, and only once;
        // later calls find it by id and reuse it. Importance 4 is
        // NotificationManager.IMPORTANCE_HIGH.
        if (Build.VERSION.SDK_INT >= 26 && notificationManager.getNotificationChannel("GCCAttender") == null) {
            NotificationChannel notificationChannel = new NotificationChannel("GCCAttender", "GCCAttender", 4);
            notificationChannel.enableVibration(true);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(-16711936);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "GCCAttender");
        Bundle bundle = new Bundle();
        // Used as the PendingIntent request code: a clock-derived value keeps each notification's
        // PendingIntent distinct, so a later message cannot overwrite the extras of an earlier
        // notification still showing. Two messages in the same millisecond would share one.
        int rci = (int) System.currentTimeMillis();
        // The click action becomes the Intent action, so a tap opens whichever activity declares
        // that action. The data fields travel as extras under the same keys they had in the
        // message.
        Intent intent = new Intent(click_action);
        try {
            Log.e("ClickAction", click_action);
            bundle.putString("mActiivty", mCaticity);
            bundle.putString("invoice", invoice);
            bundle.putString("vehicle_number", vnumber);
            bundle.putString("slotnumber", slotname);
            bundle.putString("lotname", lotname);
            intent.putExtras(bundle);
            // FLAG_ACTIVITY_CLEAR_TOP: if the target activity is already in the task, the
            // activities above it are closed rather than a new copy being stacked.
            intent.setFlags(67108864);
        } catch (Exception e) {
            Log.e("FCM err", e.getMessage());
        }
        // Math.random() lies in [0, 1), so this gives 1000 to 9999. Successive notifications
        // therefore usually stay separate; an equal draw replaces the earlier one.
        int c = (int) (Math.random() * 9000.0 + 1000.0);
        // FLAG_UPDATE_CURRENT refreshes the extras if a PendingIntent with the same request code
        // and intent already exists.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), rci, intent, 134217728);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(2);
        notificationBuilder.setSmallIcon(R.drawable.logo).setContentTitle(title).setDefaults(-1).setContentText(body).setAutoCancel(true).setSound(defaultSoundUri).setPriority(2).setContentIntent(pendingIntent);
        notificationManager.notify(c, notificationBuilder.build());
    }
}
