/*
 * Turns incoming cloud messages into a single status-bar notification that opens MainActivity.
 * onHandleIntent sorts each delivered intent by GCM message type. It logs send errors and
 * deleted-message notices, and passes the "message" extra of an ordinary message to
 * showNotification. Whatever the outcome, the intent is then passed to
 * GcmBroadcastReceiver.completeWakefulIntent.
 */
package com.melvoto.warhammernews.cloudmessaging;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.melvoto.warhammernews.AppUtils;
import com.melvoto.warhammernews.MainActivity;
import com.melvoto.warhammernews.R;
import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * As an IntentService, queued intents are handled one at a time on a worker thread, so the work
 * here stays off the main thread.
 */
public class GcmIntentService extends IntentService {

    /**
     * Both fields are reassigned on every showNotification call and are read nowhere else.
     */
    NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;

    public GcmIntentService() {
        super("GCMIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        // An intent with no extras skips every branch but still reaches the completion call below.
        if (!extras.isEmpty()) {
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                AppUtils.logDebug("GCM Error: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                AppUtils.logDebug("GCM Error: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                try {
                    String message = extras.getString("message");
                    showNotification(message);
                } catch (Exception e) {
                    // Any exception from reading the extra or building the notification is logged
                    // here, so it cannot skip the completion call.
                    AppUtils.logDebug("GCM error parsing: " + e);
                }
            }
        }

        // This comes after the whole branch, so it runs for every message type, including
        // unrecognised ones.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void showNotification(String message) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("Notify", true);
        intent.putExtra("NotifyMessage", message);
        // With single-top, a MainActivity already at the top of the stack receives these extras
        // instead of a new instance being stacked on it.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Request code 0 means every notification shares one PendingIntent; FLAG_UPDATE_CURRENT
        // gives it the latest message's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.appicon).setContentTitle(getResources().getString(R.string.app_name)).setContentText(message).setStyle(new NotificationCompat.BigTextStyle().bigText(message)).setAutoCancel(true);

        notificationBuilder.setContentIntent(contentIntent);
        // The fixed ID 1 means a newer message replaces the notification already shown instead of
        // adding a second one. Auto-cancel removes it once tapped.
        notificationManager.notify(1, notificationBuilder.build());
    }
}
