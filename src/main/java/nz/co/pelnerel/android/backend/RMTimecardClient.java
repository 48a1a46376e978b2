/*
 * Starts a timecard sync only when the network is available and no sync is already running,
 * setting a static flag before moving on to the send step.
 */
package nz.co.pelnerel.android.backend;

import android.util.Log;

import java.util.ArrayList;

import nz.co.pelnerel.android.Enum.TITimecardTypeEnum;
import nz.co.pelnerel.android.Utilities.NetworkUtility;

public class RMTimecardClient {
    private static final String TAG = RMTimecardClient.class.getSimpleName();
    private static ArrayList<Integer> mDispatchGroupRequestGetTimecardList = new ArrayList<>();
    private static ArrayList<Integer> mDispatchGroupRequestSentDirtyTimecardList = new ArrayList<>();
    private static boolean syncingTimecard = false;
    private static String latestTimeCardListByManagerModifiedUpdateTime;

    public void syncWithServer(TITimecardTypeEnum titc) {
        if (!NetworkUtility.isNetworkAvailable()) {
            // Clearing the flag when there is no network lets a later call start a sync once
            // connectivity returns.
            syncingTimecard = false;
            return;
        }
        if (syncingTimecard) return;
        Log.d(TAG, "syncTimecardWithServer");
        syncingTimecard = true;
        requestSendDirtyTimecardList();
    }

    private void requestSendDirtyTimecardList() {
    }
}
