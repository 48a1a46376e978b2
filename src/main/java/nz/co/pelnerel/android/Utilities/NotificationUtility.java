/*
 * Posts and clears app notifications on one shared channel. showNotification posts a titled
 * message that opens a given activity when tapped. The tracking pair posts and cancels a location
 * notice under one fixed ID, so both methods must keep using the same number. On API 26 and up,
 * each posting method creates the channel first, since a notification on a missing channel is not
 * shown.
 */
package nz.co.pelnerel.android.Utilities;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;

public class NotificationUtility {
    /**
     * Posting again with the same notifyId replaces the earlier notification. The vibration
     * pattern waits one second, then vibrates for one second.
     */
    public static void showNotification(int notifyId, String title, String detail, Context context, Class myClass) {
        Intent intent = new Intent(context, myClass);

        PendingIntent pendingIntent = null;
        // From Android 12, a PendingIntent must declare whether it is mutable, so FLAG_IMMUTABLE
        // is used there; older releases use FLAG_UPDATE_CURRENT.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationManager notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String CHANNEL_ID = "M_CHI_ID";
        // Creating a channel whose ID already exists adds no second channel, so repeating this on
        // every call still leaves one channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "PelneRel", NotificationManager.IMPORTANCE_DEFAULT);
            notifyMgr.createNotificationChannel(notificationChannel);
        }

        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setVibrate(new long[]{1000, 1000})
                .setContentTitle(title)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentText(detail)
                .setContentIntent(pendingIntent)
                .build();
        notifyMgr.notify(notifyId, notification);
    }

    public static void showPersistentTrackingNotification() {
        Context context = ApplicationController.getInstance();
        NotificationManager notifyMgr = (NotificationManager) ApplicationController.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

        String CHANNEL_ID = "M_CHI_ID";
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "PelneRel", NotificationManager.IMPORTANCE_DEFAULT);
            notifyMgr.createNotificationChannel(notificationChannel);
        }

        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_foreground);

        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_notification)
                .setLargeIcon(icon)
                .setColor(Color.BLACK)
                .setColorized(true)
                .setContentTitle("PelneRel")
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentText("PelneRel is currently tracking your location")
                .setOngoing(false)
                .build();
        notifyMgr.notify(90210, notification);
    }

    public static void dismissPersistentTrackingNotification() {
        NotificationManager notifyMgr = (NotificationManager) ApplicationController.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // This ID must match the one in showPersistentTrackingNotification, or the notice stays
        // up.
        notifyMgr.cancel(90210);
    }

}
