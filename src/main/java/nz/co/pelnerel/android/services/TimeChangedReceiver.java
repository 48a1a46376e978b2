/*
 * Detects manual clock changes by tracking the offset between wall-clock time and time since boot.
 * Each broadcast compares that offset with the one saved in the static preTimeDiff. When the
 * difference exceeds five minutes either way, it posts an audit record with the size of the change
 * and a reasons string noting auto-time off or airplane mode on. Because preTimeDiff starts at 0
 * in each process, the first broadcast sees the whole offset and posts.
 */
package nz.co.pelnerel.android.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;

import java.util.Date;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.backend.GeneralService;

public class TimeChangedReceiver extends BroadcastReceiver {

    public static long preTimeDiff;
    private int preAutoTimeCheck = 1;
    private boolean preAirplaneMode = false;

    public TimeChangedReceiver() {

    }

    /**
     * Reports a change of the wall clock against the elapsed realtime of more than five minutes.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Date curDate = new Date(System.currentTimeMillis());
        // This offset stays constant while the clock runs normally. Setting the clock 10 minutes
        // ahead raises it by 600000 ms.
        long currentTimeDiff = curDate.getTime() - SystemClock.elapsedRealtime();

        int curAutoTimeCheck=  IsAutoTimeCheckIsOn(ApplicationController.getInstance());
        long timeChanges = currentTimeDiff - preTimeDiff;
        String reasons = "";
        if(IsAutoTimeCheckIsOn(ApplicationController.getInstance())==0)
        {
            reasons += " AutoTime is Off";
        }
        if(IsAirplaneModeOn(ApplicationController.getInstance()))
        {
            reasons += " Plane Mode is On";
        }

        // Math.abs catches changes in both directions.
        if (Math.abs(timeChanges) > 5 * Constants.Minute) {
            GeneralService.getInstance().getAuditTrailClient().timeChangePost(timeChanges, curDate, reasons);
        }

        // The baseline is refreshed even when nothing is posted, so each change is measured from
        // the previous broadcast.
        preTimeDiff = curDate.getTime() - SystemClock.elapsedRealtime();
        preAirplaneMode = IsAirplaneModeOn(ApplicationController.getInstance());
        preAutoTimeCheck = curAutoTimeCheck;

    }

    /**
     * Checking airplane mode setting
     */
    private static boolean IsAirplaneModeOn(Context context) {

        // A missing setting counts as off.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;

    }

    private static int IsAutoTimeCheckIsOn(Context context) {
        // This returns the raw setting, with 0 when it is absent, which onReceive treats as
        // auto-time off. It reads through the application instance rather than the context passed
        // in.
        return Settings.Global.getInt(ApplicationController.getInstance().getContentResolver(), Settings.Global.AUTO_TIME, 0);
    }
}
