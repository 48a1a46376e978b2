/*
 * Runs the hazard screen. On creation it logs a screen view, checks location permission, shows the
 * connection indicator and starts a hazard sync. On a fresh start it then fills the single
 * container with either the hazard list or a hazard map cluster. When the intent carries a
 * non-zero hazard id that the hazard client resolves, the hazard detail view replaces that content
 * at once. Another sync runs each time the activity stops.
 */
package nz.co.pelnerel.android.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.Enum.TIMapFragmentTypeEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.Utilities.Helper.PermissionsHelper;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Hazard;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseActivity;
import nz.co.pelnerel.android.ui.fragment.HazardListFragment;
import nz.co.pelnerel.android.ui.fragment.HazardViewFragment;
import nz.co.pelnerel.android.ui.fragment.MapClusterFragment;

/**
 * Implements the Hazard screen
 */
public class HazardActivity extends BaseActivity {

    public static final String TAG = "HazardActivity";

    /**
     * Set only when the map branch of onCreate runs on a fresh start and null otherwise;
     * goToViewHazard and getMapFragment depend on that.
     */
    private MapClusterFragment mMapFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticHelper.screenSelectEvent(TAG);

        PermissionsHelper.verifyLocationPermissions(this);

        mConnectionStatusImageView.setVisibility(View.VISIBLE);

        // Passes null where a callback would go; onStop starts the same sync again.
        GeneralService.getInstance().getHazardClient().syncHazardWithServer(null);

        // Only add the initial fragment when not restoring from a saved state
        Bundle args = getIntent().getExtras();
        // On recreation the fragment manager restores the earlier fragments, so adding one here
        // would add a duplicate.
        if (savedInstanceState == null) {
            // The list is chosen when the layout has no hazardListFragment view; when that view
            // exists, the container gets the hazard map instead.
            if (findViewById(R.id.hazardListFragment) == null) {
                // Create an instance of HazardListFragment
                boolean showNearBy = false;
                if (args != null) {
                    // A missing key yields false, so showNearBy is true only when the caller put
                    // true in the extras.
                    showNearBy = args.getBoolean("hazardDetailsShowNearBy");
                }

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragmentContainer, HazardListFragment.newInstance(showNearBy));
                transaction.commit();
            } else {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                mMapFragment = MapClusterFragment.newInstance(TIMapFragmentTypeEnum.HAZARDS.getName());
                transaction.replace(R.id.fragmentContainer, mMapFragment, TAG);
                transaction.commit();
            }
        }

        // go to hazard details
        if (args != null) {
            // getLong returns 0 when the key is absent, so 0 means no hazard was requested.
            long hazardId = args.getLong("hazardId");
            if (hazardId != 0) {
                Hazard hazard = GeneralService.getInstance().getHazardClient().getHazardFromId(hazardId);
                if (hazard != null) {
                    goToViewHazard(hazard, false);
                }
            }
        }

        // Init tab bar
        initTabbar(TIFeatureEnum.HEALTH_SAFETY);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.activity_hazard;
    }

    /**
     * Replaces the container content with the hazard detail view, first clearing the whole back
     * stack when a map fragment exists. backstack is a boxed Boolean that is unboxed in the if, so
     * callers must pass a non-null value; onCreate passes false.
     */
    private void goToViewHazard(Hazard hazardData, Boolean backstack) {
        if (mMapFragment != null && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainer, HazardViewFragment.newInstance(hazardData));
        if (backstack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // Pops one entry when any exist; super still handles the item on both paths.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                }
                return super.onOptionsItemSelected(menuItem);
        }

        return super.onOptionsItemSelected(menuItem);
    }

    public MapClusterFragment getMapFragment() {
        return mMapFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        GeneralService.getInstance().getHazardClient().syncHazardWithServer(null);
    }
}
