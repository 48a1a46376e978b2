/*
 * Runs a lone worker countdown and raises an SOS when it runs out. onStartCommand starts a
 * CountDownTimer that ticks once a second and broadcasts the remaining milliseconds locally under
 * COUNTDOWN_BR. Below two Minutes each tick vibrates; below one Minute it also sounds the alarm
 * and shows a dialog, or a notification when no dialog can be shown. onFinish queues and syncs an
 * SOS message through the SOS client, then asks ApplicationController to stop the service.
 * stopTimer, reached from onDestroy and stopService, cancels the timer, clears the lone worker
 * text and silences the alarm.
 */
package nz.co.pelnerel.android.services;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Locale;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.NotificationUtility;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.ui.activity.LoneWorkerActivity;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseActivity;

public class CountDownBroadcastService extends Service {
    private static final String TAG = "CountDownBroadcastService";

    /**
     * A single intent is reused for every tick; its "countdown" extra is overwritten each second
     * before it is sent.
     */
    Intent mCountDownIntent;
    /**
     * Action of the local broadcast. Receivers registered with LocalBroadcastManager for it get
     * the remaining milliseconds in the "countdown" extra.
     */
    public static final String COUNTDOWN_BR = "nz.co.pelnerel.android.countdown_br";

    CountDownTimer mCountDownTimer = null;
    Ringtone alarmRingTone;
    /**
     * Foreground notification id, distinct from BeaconService's 11.
     */
    final int serviceID = 12;
    private AlertDialog mAlertDialog;

    /**
     * Makes the fallback notification post only once; stopTimer resets it.
     */
    private boolean isNotificationSent;

    public CountDownBroadcastService() {
        mCountDownIntent = new Intent(COUNTDOWN_BR);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Foreground setup happens only on Android O and later. Failures are reported through
        // ErrorCatchUtility as well as printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String CHANNEL_ID = "channel_lone_worker_service";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "LoneWorker Service", NotificationManager.IMPORTANCE_DEFAULT);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            if (! Build. MANUFACTURER.toLowerCase(Locale. getDefault()).contains("huawei")) {
                Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentText("LoneWorker Service")
                        .build();
                try {
                    startForeground(serviceID, notification);
                } catch (Exception ex) {
                    ErrorCatchUtility.sendErrorEventMessage(ex, "CountDownBroadcastServiceCreate");
                    ex.printStackTrace();
                }
            } else {
                // Huawei devices get a notification with a title
                Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setContentTitle("Pelnerel")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentText("LoneWorker Service")
                        .build();
                try {
                    startForeground(serviceID, notification);
                } catch (Exception ex) {
                    ErrorCatchUtility.sendErrorEventMessage(ex, "CountDownBroadcastServiceCreate");
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)    {
        Log.d(TAG, "BackgroundCountDownBroadcastService service start...");
        // a sticky restart delivers a null intent
        final long millisInFuture = intent != null ? intent.getLongExtra("millisInFuture", 0) : 0;

        // A missing or zero "millisInFuture" starts nothing, so a sticky restart with a null
        // intent leaves the service running without a countdown.
        if(millisInFuture != 0) {
            startTimer(millisInFuture);
        }

        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer and silences the alarm before the notification is removed.
        stopTimer();
        stopForeground(true);
    }

    @Override
    public boolean stopService(Intent name)   {
        Log.d(TAG, "Automate service stop...");
        stopTimer();
        stopSelf();
        return super.stopService(name);
    }

    private void stopTimer() {
        isNotificationSent = false;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Clears the lone worker text that onFinish puts into the SOS message.
        ApplicationController.getInstance().setLoneWorkerDoing(null);
        if(alarmRingTone != null && alarmRingTone.isPlaying()) {
            alarmRingTone.stop();
        }
    }

    private void startTimer(final long millisInFuture) {
        Log.d(TAG, "Starting timer...");

        // Example with M for Constants.Minute: a 5M timer broadcasts every second. Once under 2M
        // each tick also vibrates for 200 ms, and once under M each tick also calls playRingtone
        // and showDialog. CountDownTimer calls back on the thread that created it, here the
        // service's main thread.
        mCountDownTimer = new CountDownTimer(millisInFuture, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                mCountDownIntent.putExtra("countdown",millisUntilFinished);
                LocalBroadcastManager.getInstance ( getApplicationContext() ).sendBroadcast ( mCountDownIntent );

                if(millisUntilFinished < Constants.Minute * 2) {
                    try {
                        Vibrator v = (Vibrator) ApplicationController.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
                        // VibrationEffect exists only from Android O, so older versions use the
                        // plain duration call.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                        else
                            v.vibrate(200);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // Both helpers run on every tick in the last Minute. Their own state keeps the
                // ringtone from restarting and lets at most one dialog be created.
                if (millisUntilFinished < Constants.Minute) {
                    playRingtone();
                    showDialog();
                }
            }

            @Override
            public void onFinish() {
                Log.i(TAG, "Timer finished");
                // The text is built first, so it carries the lone worker value as it stands when
                // the timer ends.
                final String sosText = "Lone Worker timer elapsed - " + ApplicationController.getInstance().getLoneWorkerDoing();
                GeneralService.getInstance().getSosClient().addSOSMessageRequest( sosText);
                GeneralService.getInstance().getSosClient().syncSosWithServer(null);

                ApplicationController.getInstance().stopCountDownBroadcastService();
            }
        };
        mCountDownTimer.start();
    }

    /**
     * The first call forces the alarm stream to full volume and the ringer to normal mode, then
     * loads the default alarm sound, falling back to the notification sound. The ringtone is
     * cached in alarmRingTone and played only when it is not already playing, so per-second calls
     * do not restart it.
     */
    private void playRingtone() {
        try {
            if (alarmRingTone == null) {
                AudioManager audioManager = (AudioManager) ApplicationController.getInstance().getSystemService(Context.AUDIO_SERVICE);
                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                if (notification == null) {
                    notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                }

                alarmRingTone = RingtoneManager.getRingtone(ApplicationController.getInstance(), notification);
                if (alarmRingTone != null) {
                    alarmRingTone.setStreamType(AudioManager.STREAM_ALARM);
                }
            }

            if (alarmRingTone != null && !alarmRingTone.isPlaying()) {
                alarmRingTone.play();
            }
        }
        catch(Exception ex){
            // Audio errors are only printed, and the countdown carries on.
            ex.printStackTrace();
        }
    }

    private void showDialog () {
        // A dialog needs all of these: none created yet, the app not shut down, BaseActivity's
        // progress dialog present but not showing, and a current activity to host it. Otherwise
        // the notification branch runs.
        if (mAlertDialog == null  && !ApplicationController.getInstance().isShutdown() && BaseActivity.getProgressDialog() != null && ApplicationController.getInstance().currentActivity != null && !BaseActivity.getProgressDialog().isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ApplicationController.getInstance().currentActivity, R.style.AlertDialogCustomBorder);
            builder.setTitle("Lone Worker timer is about to elapse")
                    .setMessage("Sos will send in 1 minute")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(true)
                    .setNegativeButton(R.string.finish, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Finish asks ApplicationController to stop the countdown service.
                            ApplicationController.getInstance().stopCountDownBroadcastService();
                        }
                    })
                    .setPositiveButton(R.string.view, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                // View opens the lone worker screen; failures are reported and
                                // printed.
                                ApplicationController.getInstance().showLoneWorker();
                            } catch (Exception ex) {
                                ErrorCatchUtility.sendErrorEventMessage(ex, "CountDownBroadcastServiceCreate");
                                ex.printStackTrace();
                            }
                        }
                    });
            // mAlertDialog is never reset, so once a dialog exists every later tick takes the
            // notification branch.
            mAlertDialog = builder.create();
            TIAlertDialogUtility.customSetup(mAlertDialog);
            try {
                mAlertDialog.show();
            } catch (Exception ex) {
                ErrorCatchUtility.sendErrorEventMessage(ex, "CountDownBroadcastServiceCreate");
                ex.printStackTrace();
            }
        } else {
            if(!isNotificationSent) {
                // Notification id 6 opens LoneWorkerActivity; the flag keeps later ticks from
                // posting it again.
                NotificationUtility.showNotification(6, "Lone Worker timer is about to elapse", "Sos will send in 1 minute", ApplicationController.getInstance(), LoneWorkerActivity.class);
                isNotificationSent = true;
            }
        }
    }
}
