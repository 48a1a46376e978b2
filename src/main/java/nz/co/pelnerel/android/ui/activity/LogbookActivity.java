/*
 * Hosts the logbook screen: a dashboard in the parent container and a side container that holds a
 * blank fragment, or in landscape the logged-in user's history. The navigation methods push help,
 * the worker list or a history over the dashboard; in landscape a history can be reset in place in
 * the side pane. On start the last known device location is rounded and stored on
 * ApplicationController, provided a location permission is granted. The connection indicator goes
 * green, orange or red depending on the logbook client and the network, and is refreshed on start
 * and on logbook list events.
 */
package nz.co.pelnerel.android.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Date;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.Utilities.Helper.PermissionsHelper;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.LogbookListEvent;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseRootActivity;
import nz.co.pelnerel.android.ui.fragment.BlankFragment;
import nz.co.pelnerel.android.ui.fragment.LogbookDashboardFragment;
import nz.co.pelnerel.android.ui.fragment.LogbookHelpFragment;
import nz.co.pelnerel.android.ui.fragment.LogbookHistoryFragment;
import nz.co.pelnerel.android.ui.fragment.LogbookWorkerListFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LogbookActivity extends BaseRootActivity {

    //region Constants
    public static final String TAG = "LogbookActivity";
    //endregion

    //region Fields

    FragmentManager mFragmentManager;
    /**
     * Root fragment of the parent container, passed to every push, pop and layout update.
     */
    private LogbookDashboardFragment mLogbookDashboardFragment;
    /**
     * Set only when a history is shown; goToLogbookHistory reuses it in landscape when it is
     * present.
     */
    private LogbookHistoryFragment mLogBookHistoryFragment;

    private RelativeLayout mMapContainer;

    /**
     * Created in onCreate and used in onStart to read the last known location.
     */
    private FusedLocationProviderClient mFusedLocationClient;

    //endregion

    //region Activity Methods
    @Override
    public int getResourceLayout() {
        return R.layout.activity_logbook;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        AnalyticHelper.screenSelectEvent(TAG);
        mConnectionStatusImageView.setVisibility(View.VISIBLE);

        mFragmentManager = getSupportFragmentManager();

        PermissionsHelper.verifyLocationPermissions(this);

        mSupportActionBarTitle = getString(R.string.title_activity_logbook);

        mParentContainer = findViewById(R.id.parentContainer);
        mChildContainer = findViewById(R.id.childContainer);


        FragmentTransaction ft = mFragmentManager.beginTransaction();
        mLogbookDashboardFragment = LogbookDashboardFragment.newInstance();
        ft.replace(R.id.parentContainer, mLogbookDashboardFragment);

        mMapContainer = this.findViewById(R.id.mapContainer);
        // In portrait the blank fragment stays in the side pane; in landscape the later replace in
        // this same transaction removes it in favour of the history.
        ft.replace(R.id.mapContainer, new BlankFragment());

        // Called while the transaction is still uncommitted; the commit follows after the
        // orientation check.
        popToRoot(mLogbookDashboardFragment, mMapContainer);


        // in landscape the history is shown beside the dashboard
        if (ApplicationController.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The history shown beside the dashboard is for the logged-in user's guid.
            mLogBookHistoryFragment = LogbookHistoryFragment.newInstance(ApplicationController.getInstance().getUserAuth().getGuid());
            ft.replace(R.id.mapContainer, mLogBookHistoryFragment);
        }

        ft.commit();

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        initTabbar(TIFeatureEnum.LOGBOOK);
    }

    @Override
    public void onBackStackChanged() {
        shouldDisplayHomeUp();

        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        updateAllFragmentsAfterOrientation(mLogbookDashboardFragment, mMapContainer,backStackCount);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The dashboard layout is recreated first, and then each orientation gets its own path.
        recreateLayoutForFragment(mLogbookDashboardFragment);
        if (ApplicationController.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popToRoot(mLogbookDashboardFragment, mMapContainer);
            mLogBookHistoryFragment = LogbookHistoryFragment.newInstance(ApplicationController.getInstance().getUserAuth().getGuid());

            FragmentTransaction ft = mFragmentManager.beginTransaction();
            ft.replace(R.id.mapContainer, mLogBookHistoryFragment);
            // commitNow runs the replace at once, so the history is attached before the layout
            // update; in this branch depth 0 is passed instead of being read from the manager.
            ft.commitNow();
            updateAllFragmentsAfterOrientation(mLogbookDashboardFragment, mMapContainer, 0);

        } else {
            int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
            // In portrait the layout follows the actual back-stack depth, as onBackStackChanged
            // does.
            updateAllFragmentsAfterOrientation(mLogbookDashboardFragment, mMapContainer, backStackCount);
        }

        initTabbar(TIFeatureEnum.LOGBOOK);
    }

    @Override
    protected void checkConnectionStatus() {
        // Each later failing check overrides the colour before it: green by default, orange if the
        // logbook client is unavailable, red if there is no network. For example, network down
        // plus an unavailable client ends up red.
        mConnectionStatusImageView.setImageResource(R.drawable.rectangle_green);
        if (!GeneralService.getInstance().getLogbookClient().getIsWCFAvailable()) {
            mConnectionStatusImageView.setImageResource(R.drawable.rectangle_orange);
        }
        if (!NetworkUtility.isNetworkAvailable()) {
            mConnectionStatusImageView.setImageResource(R.drawable.rectangle_red);
        }
    }

    /**
     * In landscape, with a history already present, it switches that fragment to the given user in
     * place; otherwise a new history is pushed over the dashboard.
     */
    public void goToLogbookHistory(String userGuid) {
        if ((ApplicationController.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) &&
                this.mLogBookHistoryFragment != null) {
            this.mLogBookHistoryFragment.resetUser(userGuid);
        } else {
            this.mLogBookHistoryFragment = LogbookHistoryFragment.newInstance(userGuid);
            pushToFragment(mLogbookDashboardFragment, mMapContainer, mLogBookHistoryFragment, false);
        }
    }

    public void goToLogbookHelp() {
        LogbookHelpFragment dest = new LogbookHelpFragment();
        pushToFragment(mLogbookDashboardFragment, mMapContainer, dest, false);
    }

    /**
     * In landscape the worker list replaces the dashboard and a fresh history for the logged-in
     * user fills the side pane, all in one back-stack entry named after the class, so one pop
     * reverses both replaces.
     */
    public void goToLogbookWorkerList() {
        LogbookWorkerListFragment dest = LogbookWorkerListFragment.newInstance();
        if (ApplicationController.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.parentContainer, dest);
            ft.addToBackStack(dest.getClass().getSimpleName());
            mLogBookHistoryFragment = LogbookHistoryFragment.newInstance(ApplicationController.getInstance().getUserAuth().getGuid());
            ft.replace(R.id.mapContainer, mLogBookHistoryFragment);
            ft.commit();
        } else {
            pushToFragment(mLogbookDashboardFragment, mMapContainer, dest, false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        checkConnectionStatus();

        // Stops only when neither fine nor coarse location is granted, so either one is enough.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The listener is bound to this activity and may receive a null location.
        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // A null location, or one whose latitude is exactly 0.0, leaves the stored
                        // values unchanged.
                        if (location != null && location.getLatitude() != 0.0) {
                            // Stored on the application singleton; latitude and longitude go
                            // through Utils.roundAvoid with 6, altitude with 1, and the time of
                            // the update is recorded.
                            ApplicationController.getInstance().userLatitude = Utils.roundAvoid(location.getLatitude(), 6);
                            ApplicationController.getInstance().userLongitude = Utils.roundAvoid(location.getLongitude(), 6);
                            ApplicationController.getInstance().userAltitude = Utils.roundAvoid(location.getAltitude(), 1);
                            ApplicationController.getInstance().userLocationUpdatedAt = new Date();
                        }
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        // The up arrow pops one entry if there is any, and the title is restored once the stack is
        // found empty.
        if (item.getItemId() == android.R.id.home) {
            if (mFragmentManager.getBackStackEntryCount() > 0) {
                onBackPressed();
            }
            if (mFragmentManager.getBackStackEntryCount() == 0) {
                ActionBar actionBar = getSupportActionBar();
                actionBar.setTitle(getString(R.string.title_activity_logbook));
            }
        }

        return false;
    }
    //endregion

    //region Event Methods for Fragments
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        // Only logbook list events refresh the indicator; any other BaseEvent is ignored.
        if (event instanceof LogbookListEvent) {
            checkConnectionStatus();
        }
    }
    //endregion
}
