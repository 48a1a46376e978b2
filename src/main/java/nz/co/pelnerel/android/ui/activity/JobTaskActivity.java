/*
 * Runs the task screen. onCreate logs a screen event, shows the connection indicator, asks for
 * camera permission and puts a JobTasksFragment into the parent container. Unless the intent turns
 * it off, it then passes that fragment and the map container to popToRoot. Back-stack changes and
 * configuration changes both send the same fragment, the map container and the current back-stack
 * depth to updateAllFragmentsAfterOrientation. The indicator colour is refreshed on resume and
 * whenever a job or job-list event arrives on the main thread.
 */
package nz.co.pelnerel.android.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.Utilities.Helper.PermissionsHelper;
import nz.co.pelnerel.android.Utilities.TIDisplayUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.JobEvent;
import nz.co.pelnerel.android.eventBus.JobListEvent;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseRootActivity;
import nz.co.pelnerel.android.ui.fragment.JobTasksFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JobTaskActivity extends BaseRootActivity {
    //region Constants
    private static final String TAG = "JobActivity";

    /**
     * Intent extra key read in onCreate; if the key is missing, or the intent has no extras,
     * mIsPopToRoot keeps its default of true.
     */
    public static final String ARG_POP_BACK_TO_ROOT = "ARG_POP_BACK_TO_ROOT";

    //endregion

    //region Fields
    private boolean mIsPopToRoot = true;

    /**
     * Kept from onCreate so that onOptionsItemSelected can read the back-stack depth.
     */
    FragmentManager mFragmentManager;
    /**
     * Created once in onCreate and then passed as the root fragment to every layout update in this
     * class.
     */
    private JobTasksFragment mJobTasksFragment;

    /**
     * Second container looked up from the layout; it is passed together with the root fragment to
     * popToRoot and to updateAllFragmentsAfterOrientation.
     */
    private RelativeLayout mMapContainer;

    //endregion

    //region Activity Methods
    @Override
    public int getResourceLayout() {
        return R.layout.activity_job;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticHelper.screenSelectEvent(TAG);
        // Only made visible here; checkConnectionStatus sets its colour later.
        mConnectionStatusImageView.setVisibility(View.VISIBLE);

        PermissionsHelper.verifyCamaraPermissions(this);
        mFragmentManager = getSupportFragmentManager();

        // These inherited fields are filled before the fragment transaction and popToRoot run
        // below.
        mSupportActionBarTitle = getString(R.string.title_activity_task);

        mParentContainer = findViewById(R.id.parentContainer);
        mChildContainer = findViewById(R.id.childContainer);

        Intent intent = getIntent();
        // getBoolean with a default of true means an intent without this key still pops to root.
        if (intent != null && intent.getExtras() != null) {
            mIsPopToRoot = intent.getExtras().getBoolean(ARG_POP_BACK_TO_ROOT, true);
        }

        FragmentTransaction ft = mFragmentManager.beginTransaction();
        mJobTasksFragment = new JobTasksFragment();
        // replace, not add, so any fragment already in the parent container is removed first.
        ft.replace(R.id.parentContainer, mJobTasksFragment);

        mMapContainer = findViewById(R.id.mapContainer);

        // commit schedules the transaction to run on the main thread instead of running it at
        // once.
        ft.commit();

        if (mIsPopToRoot) {
            popToRoot(mJobTasksFragment, mMapContainer);
        }

        initTabbar(TIFeatureEnum.TASK);
    }

    @Override
    public void onBackStackChanged() {
        // Called by the fragment manager on every push or pop, so the home-up state and the
        // container layout follow the new depth.
        shouldDisplayHomeUp();

        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        updateAllFragmentsAfterOrientation(mJobTasksFragment, mMapContainer, backStackCount);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // A rotation runs the same layout update with the current depth, and the tab bar is then
        // rebuilt for the TASK feature.
        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        updateAllFragmentsAfterOrientation(mJobTasksFragment, mMapContainer, backStackCount);

        initTabbar(TIFeatureEnum.TASK);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // For the up arrow, one entry is popped if there is any; the depth is read again
        // afterwards so that reaching an empty stack restores the task title.
        if (item.getItemId() == android.R.id.home) {
            if (mFragmentManager.getBackStackEntryCount() > 0) {
                onBackPressed();
            }
            if (mFragmentManager.getBackStackEntryCount() == 0) {
                getSupportActionBar().setTitle(getString(R.string.title_activity_task));
            }
        }

        return false;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Set on every start, so the title is back to the task title after returning from another
        // screen.
        getSupportActionBar().setTitle(R.string.title_activity_task);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the indicator each time the screen comes back to the foreground.
        checkConnectionStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void checkConnectionStatus() {
        // The colour depends only on the job client's availability flag, read from the
        // GeneralService singleton.
        TIDisplayUtility.UpdateColorConnectivityImageView(mConnectionStatusImageView,
                GeneralService.getInstance().getJobClient().getIsWCFAvailable());
    }

    //endregion

    //region Event Methods for Fragments
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        // The subscriber receives every BaseEvent subtype, but only job and job-list events
        // refresh the indicator.
        if (event instanceof JobListEvent || event instanceof JobEvent) {
            checkConnectionStatus();
        }
    }
    //endregion
}
