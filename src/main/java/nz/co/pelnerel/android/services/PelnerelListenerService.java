/*
 * Turns incoming Firebase messages into local notifications. onMessageReceived first routes on the
 * sender's topic prefix, then on a "key" data field: promotions, app updates, jobs, forced logout
 * and chat messages. The job path fetches the job over Retrofit and builds its notification only
 * in the asynchronous response callback, adding accept and cancel actions when the job awaits
 * confirmation. The update, job and message builders all post on the shared "M_CHI_ID" channel,
 * creating it first on API 26+. The update and message notifications both use notification ID 0,
 * so each replaces the other.
 */
package nz.co.pelnerel.android.services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.manuege.boxfit.BoxfitSerializer;

import java.math.BigInteger;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.NotificationUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.InternalNotification;
import nz.co.pelnerel.android.backend.data.model.WSJob;
import nz.co.pelnerel.android.ui.activity.HazardActivity;
import nz.co.pelnerel.android.ui.activity.JobActivity;
import nz.co.pelnerel.android.ui.activity.LoginActivity;
import nz.co.pelnerel.android.ui.activity.MapActivity;
import nz.co.pelnerel.android.ui.activity.MessagingActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PelnerelListenerService extends FirebaseMessagingService {
    private static final String TAG = PelnerelListenerService.class.getSimpleName();

    /**
     * Routing example: a message from "/topics/update" with version "1015" reaches
     * sendUpdateNotification. A direct message with key "JOB" reaches sendJobNotification, because
     * keys are compared case-insensitively. A missing or unrecognised key falls back to a plain
     * notification built from title and message.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "logoutUser");
        String from = remoteMessage.getFrom();
        Map<String, String> data = remoteMessage.getData();
        // Messages without a sender or a data map are dropped silently.
        if (from == null || data == null)
            return;
        // This is a prefix match, so a sender such as "/topics/promo2" is also treated as a
        // promotion.
        if (from.startsWith("/topics/promo")) {
            String message = data.get("message");
            sendNotification("Promotion", message);
        } else if (from.startsWith("/topics/update")) {
            String str_val = data.get("version");
            sendUpdateNotification(str_val);
        } else {
            String message = data.get("message");
            String title = data.get("title");
            String key = data.get("key");
            if (key == null) {
                sendNotification(title, message);
            } else if (key.equalsIgnoreCase("job")) {
                // For job messages the "message" field carries the job GUID, not display text.
                sendJobNotification(title, message);
            } else if (key.equalsIgnoreCase("logout")) {
                logoutUser();
            } else if (key.equalsIgnoreCase("Message")) {
                // For chat messages the "message" field must be a JSON object string, which
                // sendMessageNotification parses.
                sendMessageNotification(title, message);
            } else {
                sendNotification(title, message);
            }
        }
    }

    private void logoutUser() {
        Log.d(TAG, "logoutUser");
        // The session is ended only when a user is authenticated and lastLogin is null. The logout
        // notification is shown in every case.
        if (ApplicationController.getInstance().getUserAuth() != null && ApplicationController.getInstance().lastLogin == null) {
            ApplicationController.getInstance().logout();
        }
        // Tapping this notification opens LoginActivity. The force_logout string is its text.
        NotificationUtility.showNotification(4, "Logout", getString(R.string.force_logout), ApplicationController.getInstance(), LoginActivity.class);
    }

    private void sendUpdateNotification(String str_val) {
        Log.d(TAG, "sendUpdateNotification");
        // A null or non-numeric "version" throws NumberFormatException here, and the exception
        // propagates out of onMessageReceived.
        int version = Integer.parseInt(str_val);
        // Only versions above 1012 notify: "1012" is ignored and "1013" shows the update
        // notification.
        if (version <= 1012)
            return;

        PendingIntent pendingIntent = null;
        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        // The market: URI opens the store page for this app's package.
        viewIntent.setData(Uri.parse("market://details?id=nz.co.pelnerel.android"));
        // API 31+ gets FLAG_IMMUTABLE. Older versions use FLAG_ONE_SHOT, so the intent can fire
        // only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, 0, viewIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, viewIntent, PendingIntent.FLAG_ONE_SHOT);
        }
        final NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mNotificationManager != null) {
            NotificationChannel channel = new NotificationChannel("M_CHI_ID", "PelneRel", NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(channel);
        }


        if (mNotificationManager != null) {
            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Notification notificationBuilder = new NotificationCompat.Builder(this, "M_CHI_ID")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("Update")
                    .setContentText("New Update Available")
                    .setAutoCancel(true)
                    .setSound(notificationSound)
                    .setContentIntent(pendingIntent).build();

            // Posting with ID 0 replaces any chat message notification that is still showing.
            mNotificationManager.notify(0, notificationBuilder);
        }
    }

    /**
     * Fetch the job and show a notification for it, with accept and cancel actions when it awaits confirmation.
     */
    private void sendJobNotification(String title, String job_guid_text) {
        Log.d(TAG, "sendJobNotification");
        String NOTIFICATION_CHANNEL_ID = "M_CHI_ID";
        // This accept intent is created before the request and captured by the callback. Its job
        // GUID extra is added only for jobs with confirm status 1.
        Intent accept_receive = new Intent(this, JobAcceptReceiver.class);
        accept_receive.setAction("ACCEPT_ACTION");
        // enqueue returns at once. Everything below runs later in the Retrofit callback.
        Call<JsonObject> call = GeneralService.getInstance().getPelnerelRestService().jobGetCall(job_guid_text);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@Nonnull Call<JsonObject> call, @Nonnull Response<JsonObject> response) {
                // Any exception in building the notification is caught and printed. For example, a
                // null body on an unsuccessful response fails at jsonObject.toString().
                try {
                    BoxfitSerializer boxingSerializer = new BoxfitSerializer(GeneralService.getInstance().getBoxStore());
                    JsonObject jsonObject = response.body();
                    // The body is re-serialised to a string and parsed with the server-time Gson
                    // into a WSJob.
                    WSJob wsJob = DateTimeUtility.getGsonServerTimeFromObject().fromJson(jsonObject.toString(), WSJob.class);
                    // No notification is shown when the job cannot be parsed or when no user is
                    // logged in.
                    if (wsJob == null || ApplicationController.getInstance().getUserAuth() == null) {
                        return;
                    }
                    Intent intent = new Intent(PelnerelListenerService.this, JobActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

                    PendingIntent pendingIntent;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // The tap intent opens JobActivity with request code 0 and carries no job
                        // GUID.
                        pendingIntent = PendingIntent.getActivity(PelnerelListenerService.this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                    } else {
                        pendingIntent = PendingIntent.getActivity(PelnerelListenerService.this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                    }
                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                    // Create the NotificationChannel, but only on API 26+ because
                    // the NotificationChannel class is new and not in the support library
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mNotificationManager!=null) {
                        NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "PelneRel", NotificationManager.IMPORTANCE_DEFAULT);
                        mNotificationManager.createNotificationChannel(channel);
                    }

                    Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(PelnerelListenerService.this, NOTIFICATION_CHANNEL_ID)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle("New Job")
                            .setContentText(title)
                            .setAutoCancel(true)
                            .setSound(notificationSound)
                            .setContentIntent(pendingIntent)
                            .setWhen(0);
                    // Status 1 adds accept and cancel actions. Accept goes to an "ACCEPT_ACTION"
                    // broadcast to JobAcceptReceiver and cancel opens JobActivity, both carrying
                    // the job GUID.
                    if (wsJob.getConfirmStatus() == 1) {
                        accept_receive.putExtra("job_guid", wsJob.getGuid());
                        // Request codes 1 and 2 keep these actions apart from the code-0 tap
                        // intent. FLAG_CANCEL_CURRENT cancels and replaces an earlier
                        // PendingIntent with the same request code, so the newest job's GUID is
                        // the one delivered.
                        PendingIntent acceptPendingIntent = PendingIntent.getBroadcast(PelnerelListenerService.this, 1, accept_receive, PendingIntent.FLAG_CANCEL_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0));
                        notificationBuilder.addAction(R.drawable.accept, getString(R.string.accept), acceptPendingIntent);
                        intent.putExtra("job_guid", wsJob.getGuid());
                        // The cancel action opens JobActivity with the job GUID extra instead of
                        // sending a broadcast.
                        PendingIntent cancelPendingIntent = PendingIntent.getActivity(PelnerelListenerService.this, 2, intent, PendingIntent.FLAG_CANCEL_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0));
                        notificationBuilder.addAction(android.R.drawable.ic_delete, getString(R.string.job_Cancel), cancelPendingIntent);
                    }
                    if (mNotificationManager != null) {
                        // The GUID's hex digits, without its dashes, are truncated to their low
                        // 32 bits, giving one notification per job. For example, "1a2b" gives ID 6699.
                        mNotificationManager.notify(new BigInteger(wsJob.getGuid().replace("-", ""), 16).intValue(), notificationBuilder.build());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@Nonnull Call<JsonObject> call, @Nonnull Throwable t) {
                // On a network failure the error is only printed and no notification appears.
                t.printStackTrace();
            }
        });
    }

    /**
     * Create and show a simple notification containing the received message.
     */
    private void sendNotification(String title, String message) {
        Log.d(TAG, "sendNotification");
        // Plain notifications always pass ID 5 to NotificationUtility, with MapActivity as the tap
        // target.
        NotificationUtility.showNotification(5, title, message, ApplicationController.getInstance(), MapActivity.class);
    }

    /**
     * Show a notification for a chat message, unless it is already handled or its chat is open.
     */
    private void sendMessageNotification(String title, String message) {
        Log.d(TAG, "sendMessageNotification");
        // The message must be a JSON object with string fields "guid", "from" and "userGuid".
        // Non-JSON input or a missing field throws here and propagates to the caller.
        JsonElement jsonElement = new JsonParser().parse(message);
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        String guid = jsonObject.get("guid").getAsString();
        String from = jsonObject.get("from").getAsString();
        String userGuid = jsonObject.get("userGuid").getAsString();
        InternalNotification internalNotification = GeneralService.getInstance().getInternalNotificationClient().getInternalNotification(guid);
        // A stored internal notification with the read status suppresses the alert.
        if (internalNotification != null && internalNotification.notificationStatus == Constants.INTERNAL_NOTIFICATION_STATUS_READ) {
            return;
        } else if (GeneralService.getInstance().ChatUserGuid.hasActiveObservers() && userGuid.equals(GeneralService.getInstance().ChatUserGuid.getValue())) {
            return;
        }

        // SINGLE_TOP lets an existing MessagingActivity on top of the stack receive the intent
        // instead of a new instance being created.
        Intent intent = new Intent(this, MessagingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        }

        final NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mNotificationManager != null) {
            NotificationChannel channel = new NotificationChannel("M_CHI_ID", "PelneRel", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setShowBadge(false);
            // When this call creates the channel, it is created without sound or a badge.
            channel.setSound(null, null);
            mNotificationManager.createNotificationChannel(channel);
        }


        if (mNotificationManager != null) {
            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Notification notificationBuilder = new NotificationCompat.Builder(this, "M_CHI_ID")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(from)
                    .setAutoCancel(true)
                    .setSound(notificationSound)
                    .setContentIntent(pendingIntent).build();
            // ID 0 is shared with the update notification, so the two replace each other.
            mNotificationManager.notify(0, notificationBuilder);
        }
    }

    /**
     * On API 23+ this scans only this app's own tasks and returns the top activity of the first
     * task whose base package starts with "nz.co.pelnerel.android". Older versions scan the
     * running tasks for a case-insensitive package match. In both branches an empty string means
     * no match, and in the older branch it also means an exception was caught.
     */
    public String currentTopActivity() {
        ActivityManager activityManager;
        activityManager = (ActivityManager) getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            List<ActivityManager.AppTask> appTasks;
            appTasks = activityManager.getAppTasks();
            for (ActivityManager.AppTask appTask : appTasks) {
                String packageName = appTask.getTaskInfo().baseActivity.getPackageName();
                if (packageName.startsWith("nz.co.pelnerel.android")) {
                    return appTask.getTaskInfo().topActivity.getClassName();
                }
            }
        } else {
            try {
                // Integer.MAX_VALUE asks for every running task.
                List list = activityManager.getRunningTasks(Integer.MAX_VALUE);
                for (Object o : list) {
                    ActivityManager.RunningTaskInfo rt = (ActivityManager.RunningTaskInfo) o;
                    if (rt.baseActivity.getPackageName().equalsIgnoreCase("nz.co.pelnerel.android")) {
                        return rt.topActivity.getClassName();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return "";

    }

    public void sendNotificationManager(String title, String message) {

        // Nothing is posted while ApplicationController reports a visible activity.
        if (ApplicationController.getInstance().isActivityVisible()) {
            return;
        }
        Intent notificationIntent = new Intent(ApplicationController.getInstance(), HazardActivity.class);
        PendingIntent contentIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            // Before API 31, FLAG_UPDATE_CURRENT refreshes the extras of an existing matching
            // PendingIntent instead of creating a second one.
            contentIntent = PendingIntent.getActivity(ApplicationController.getInstance(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        NotificationCompat.Builder notification = new NotificationCompat.Builder(ApplicationController.getInstance(), "Hazard");
        // The timestamp is set three seconds in the future. The later setDefaults call overrides
        // DEFAULT_ALL, leaving only sound and lights.
        notification.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).setWhen(System.currentTimeMillis() + 3000)
                .setSmallIcon(R.mipmap.ic_launcher).setTicker("Pelnerel Hazard")
                .setContentTitle("Default notification").setContentText("Text Content Text")
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .setContentIntent(contentIntent).setContentInfo("Info");
        NotificationManager notificationManager = (NotificationManager) ApplicationController.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // This notification is posted as ID 1 on the "Hazard" channel, which this method does not
        // create.
        notificationManager.notify(1, notification.build());
    }
}
