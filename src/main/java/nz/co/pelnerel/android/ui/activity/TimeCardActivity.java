/*
 * Shows the timecard screen and syncs the user's timecards with the server both when it is created
 * and when it stops. On create it clears any back stack entries and leftover fragments, then, for
 * a signed-in user, places a worker list, one worker's weekly timecards, or both. The choice
 * depends on whether the layout has a main pane and whether the saved setting logs time for the
 * user alone. The weekly view is built for the user's own worker record, or for the first worker
 * from an empty search when there is none. The tab bar is set up last in every case.
 */
package nz.co.pelnerel.android.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.Enum.TITimecardTypeEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.OBWorker;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseActivity;
import nz.co.pelnerel.android.ui.fragment.TimeCardListByWorkerWeeklyFragment;
import nz.co.pelnerel.android.ui.fragment.TimeCardWorkerListFragment;

public class TimeCardActivity extends BaseActivity {

    /**
     * Kept so other screens can reach it through getTimeCardWorkerListFragment; it stays null when
     * no user is signed in.
     */
    private TimeCardWorkerListFragment mTimeCardWorkerListFragment;
    private TimeCardListByWorkerWeeklyFragment mTimeCardListByWorkerWeeklyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticHelper.screenSelectEvent("TimeCard");

        // Loaded before any fragment work because timeSheetLoggingFor decides below which
        // fragments are shown and where.
        PreferencesManager.Settings settings = PreferencesManager.Load(ApplicationController.getInstance());
        final String userGuid = PreferencesManager.UserGuid();
        // The same call is repeated in onStop, so a sync runs both on entering and on leaving this
        // screen.
        GeneralService.getInstance().getTimeCardClient().syncTimecardWithServer(TITimecardTypeEnum.TIMECARD_TYPE_USER, userGuid, null);

        // Clear back stack if any.
        final int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        // The count is read once before popping, so the loop pops exactly as many entries as
        // existed at the start, e.g. 3 entries give 3 immediate pops.
        for (int i = 0; i < backStackEntryCount; i++) {
            getSupportFragmentManager().popBackStackImmediate();
        }

        // Remove current fragment if any.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (currentFragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(currentFragment);
            // commitNow applies the removal at once, so the lookups and replaces that follow see
            // an empty container.
            fragmentTransaction.commitNow();
        }

        // Remove main fragment if any.
        Fragment mainFragment = getSupportFragmentManager().findFragmentById(R.id.mainFragment);
        if (mainFragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(mainFragment);
            fragmentTransaction.commitNow();
        }

        if (ApplicationController.getInstance().getUserAuth() != null) {

            mTimeCardWorkerListFragment = new TimeCardWorkerListFragment();

            OBWorker myWorker = GeneralService.getInstance().getUsersClient().getWorkerMySelf();
            if (myWorker == null) {
                // Used only when the user has no own worker record; an empty search string is
                // passed, and if the list is null or empty, myWorker stays null and newInstance
                // receives null.
                List<OBWorker> workerList = GeneralService.getInstance().getUsersClient().getTimecardWorkerListWithSearch("");
                if (workerList != null && workerList.size() > 0) {
                    myWorker = workerList.get(0);
                }
            }
            mTimeCardListByWorkerWeeklyFragment = TimeCardListByWorkerWeeklyFragment.newInstance(myWorker);

            // Clear back stack if any.
            for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
                getSupportFragmentManager().popBackStackImmediate();
            }

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            // Without a main fragment view, everything goes into the fragment container.
            if (findViewById(R.id.mainFragment) == null) {
                // Single pane: with MYSELF only the weekly timecards are shown, otherwise only the
                // worker list, and the user reaches a worker's weeks from there.
                if (settings.timeSheetLoggingFor == PreferencesManager.TimeSheet.MYSELF) {
                    fragmentTransaction.replace(R.id.fragmentContainer, mTimeCardListByWorkerWeeklyFragment);
                } else {
                    fragmentTransaction.replace(R.id.fragmentContainer, mTimeCardWorkerListFragment);
                }
            } else {
                // Two panes: the weekly view always fills fragmentContainer; with MYSELF the main
                // pane is hidden, otherwise it holds the worker list beside it.
                if (settings.timeSheetLoggingFor == PreferencesManager.TimeSheet.MYSELF) {
                    findViewById(R.id.mainFragment).setVisibility(View.GONE);
                } else {
                    fragmentTransaction.replace(R.id.mainFragment, mTimeCardWorkerListFragment);
                }
                fragmentTransaction.replace(R.id.fragmentContainer, mTimeCardListByWorkerWeeklyFragment);
            }
            // Unlike the commitNow calls above, commit is scheduled, so these fragments are added
            // after onCreate returns.
            fragmentTransaction.commit();
        }

        // 初始化选项卡
        this.initTabbar(TIFeatureEnum.TIME_CARD);
    }

    /**
     * Returns null if onCreate ran with no signed-in user.
     */
    public TimeCardWorkerListFragment getTimeCardWorkerListFragment() {
        return mTimeCardWorkerListFragment;
    }

    @Override
    public void onStop() {
        super.onStop();
        final String userGuid = PreferencesManager.UserGuid();
        GeneralService.getInstance().getTimeCardClient().syncTimecardWithServer(TITimecardTypeEnum.TIMECARD_TYPE_USER, userGuid, null);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.activity_time_card;
    }
}
