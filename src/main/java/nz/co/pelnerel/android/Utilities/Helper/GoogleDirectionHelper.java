package nz.co.pelnerel.android.Utilities.Helper;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Date;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;

public class GoogleDirectionHelper {
    /**
     * True when more than 1500 syncs are counted for the week. The stored time is written on the
     * first call and again whenever the count resets, so the count resets once more than 7 days
     * have passed since the stored time. This method reads the count but never raises it.
     */
    public static Boolean isOverWeeklyLimited() {

        // reset the sync docket count after 7 days; over 1500 means the weekly limit is reached
        SharedPreferences sharedPreferences = PreferencesManager.GetSharedPreferences(ApplicationController.getInstance());
        String syncDocketDistanceFirstStartAt = sharedPreferences.getString("syncDocketDistanceUpdatedAt", "");
        Date timeNow = new Date();
        if (! TextUtils.isEmpty(syncDocketDistanceFirstStartAt)) {
            try {
                Date firstStart = DateTimeUtility.getServerDataFormat().parse(syncDocketDistanceFirstStartAt);
                // Integer division truncates toward zero, so 7.9 days gives -7 and at least 8 full
                // days must pass.
                long diffDays = (firstStart.getTime() - timeNow.getTime()) / Constants.DAY;
                if  (diffDays < -7) { // ? if pass 7 days then reset the count
                    sharedPreferences.edit().putInt("syncDocketDistanceCount", 0)
                            .putString("syncDocketDistanceUpdatedAt", DateTimeUtility.getServerDate(timeNow)).apply();
                }
                int count = sharedPreferences.getInt("syncDocketDistanceCount", 0);
                // just a double check not over 1500 weekly
                if (count  > 1500) {
                    return true;
                }

            } catch (Exception e) {
                ErrorCatchUtility.sendErrorEventMessage(e, "isOverWeeklyLimited");
                e.printStackTrace();
            }
        }

        String lastUpdateAt = DateTimeUtility.getServerDate(timeNow);
        // store the start time of the weekly period on the first check
        if (TextUtils.isEmpty(syncDocketDistanceFirstStartAt)) {
            sharedPreferences.edit().putString("syncDocketDistanceUpdatedAt", lastUpdateAt).apply();
        }

        return false;
    }
}
