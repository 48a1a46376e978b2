/*
 * Shows the fuel entry fragment under the FUEL tab. Unlike the sibling screens, its title is a
 * literal string set once in onCreate.
 */
package nz.co.pelnerel.android.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseActivity;
import nz.co.pelnerel.android.ui.fragment.FuelViewFragment;

/**
 * Hosts FuelViewFragment in fragmentContainer, for a new fuel record.
 */
public class FuelActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticHelper.screenSelectEvent("Fuel");

        // Only on fresh creation, because the FragmentManager restores the fragment after
        // recreation.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentContainer, FuelViewFragment.newInstance(null));
            fragmentTransaction.commit();
        }

        // The title is set in onCreate only, so it is not reapplied when the activity restarts.
        getSupportActionBar().setTitle("FUEL");
        initTabbar(TIFeatureEnum.FUEL);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.activity_fuel;
    }
}
