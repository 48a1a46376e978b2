package nz.co.pelnerel.android.services;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The service is named by its full class name; startWakefulService holds a wake lock until the started
        // service releases it.
        ComponentName comp = new ComponentName(context.getPackageName(), PelnerelListenerService.class.getName());
// Start the service, keeping the device awake while it is launching.
        startWakefulService(context, (intent.setComponent(comp)));
        setResultCode(Activity.RESULT_OK);
    }
}
