/*
 * Runs the incident screen. On creation it logs a screen view, empties the fragment back stack,
 * checks camera permission and shows the connection indicator. On a fresh start it then fills the
 * container with the incident list or an incident map cluster. If the incidentDetails extra
 * resolves to an incident through the incident client, that incident's detail view then replaces
 * the container without a back-stack entry.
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
import nz.co.pelnerel.android.backend.data.model.Incident;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseActivity;
import nz.co.pelnerel.android.ui.fragment.IncidentListFragment;
import nz.co.pelnerel.android.ui.fragment.IncidentViewFragment;
import nz.co.pelnerel.android.ui.fragment.MapClusterFragment;

/**
 * Implement IncidentActivity screen
 */
public class IncidentActivity extends BaseActivity {

    public static final String TAG = "IncidentActivity";
    /**
     * Set only when the map branch runs on a fresh start; goToViewIncident checks it to decide
     * whether to clear the back stack.
     */
    private MapClusterFragment mMapFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticHelper.screenSelectEvent(TAG);

        // The count is read once, and each popBackStackImmediate removes one entry synchronously.
        // With three entries the loop pops three times and leaves the stack empty before any
        // fragment is added.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < count; i++) {
            getSupportFragmentManager().popBackStackImmediate();
        }

        PermissionsHelper.verifyCamaraPermissions(this);
        mConnectionStatusImageView.setVisibility(View.VISIBLE);
        // Only add the initial fragment when not restoring from a saved state
        if (savedInstanceState == null) {
            // Create an instance of IncidentListFragment
            if (findViewById(R.id.incidentListFragment) == null) {
                // The list is used when the layout has no incidentListFragment view; otherwise the
                // map branch below runs.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragmentContainer, IncidentListFragment.newInstance());
                transaction.commit();
            } else {
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                mMapFragment = MapClusterFragment.newInstance(TIMapFragmentTypeEnum.INCIDENTS.getName());
                transaction.replace(R.id.fragmentContainer, mMapFragment);
                transaction.commit();
            }
        }

        // check incident id and go to IncidentViewFragment
        if (getIntent().getExtras() != null) {
            // getLong yields 0 when the key is absent. The lookup result alone decides what
            // happens next: only a non-null incident opens the detail view.
            long bundle = getIntent().getExtras().getLong("incidentDetails");
            Incident incident = GeneralService.getInstance().getIncidentClient().getIncidentFromId(bundle);
            if (incident != null) {
                goToViewIncident(incident, false);
            }
        }

        initTabbar(TIFeatureEnum.HEALTH_SAFETY);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.activity_incident;
    }

    /**
     * Replaces the container with the incident detail view, first clearing the whole back stack
     * when a map fragment exists. Only a true backstack records the change so back can undo it;
     * onCreate passes false.
     */
    private void goToViewIncident(Incident incident, boolean backstack) {
        if (mMapFragment != null && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainer, IncidentViewFragment.newInstance(incident));
        if (backstack) {
            transaction.addToBackStack("");
        }
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // Pops one entry when any exist, then the base class handles the item.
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
    public void onStop() {
        super.onStop();
    }
}
