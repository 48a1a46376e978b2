/*
 * Shows the health and safety section: on a fresh start the collection fragment fills the
 * container, the health-and-safety tab is selected, and the action bar title is set again on every
 * start.
 */
package nz.co.pelnerel.android.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseActivity;
import nz.co.pelnerel.android.ui.fragment.HeathAndSafetyCollectionFragment;

public class HealthAndSafetyActivity
        extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticHelper.screenSelectEvent("HealthAndSafety");

        // Only add the initial fragment when not restoring from a saved state
        if (savedInstanceState == null) {
            // Create an instance of HeathAndSafetyCollectionFragment
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Added only on a fresh start; after recreation the fragment manager restores the
            // existing fragment.
            transaction.replace(R.id.fragmentContainer, new HeathAndSafetyCollectionFragment());
            transaction.commit();
        }

        // Init tab bar
        initTabbar(TIFeatureEnum.HEALTH_SAFETY);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Placed in onStart rather than onCreate so the title is applied again each time the
        // activity becomes visible.
        getSupportActionBar().setTitle(R.string.title_activity_health_and_safety);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.activity_health_and_safety;
    }
}
