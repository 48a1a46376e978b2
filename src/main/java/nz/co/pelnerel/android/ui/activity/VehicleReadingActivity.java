/*
 * Hosts the vehicle reading screen by placing the OBD reading fragment, tagged with its TAG, in
 * the shared fragment container. goToViewVehicleObd replaces it with a fresh copy and records the
 * change on the back stack, so Back returns to the earlier copy.
 */
package nz.co.pelnerel.android.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseActivity;
import nz.co.pelnerel.android.ui.fragment.VehicleReadingObdFragment;

public class VehicleReadingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticHelper.screenSelectEvent("Vehicle Reading");

        // Only on first creation; after a restore the fragment manager re-adds the saved fragment
        // itself, and replacing here would discard it.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentContainer,new VehicleReadingObdFragment(), VehicleReadingObdFragment.TAG);
            fragmentTransaction.commit();
        }
    }

    // region Navigation
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        // Returns false whatever the superclass reported, so a menu selection is never marked as
        // handled here.
        return false;
    }

    public void goToViewVehicleObd() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragmentContainer,new VehicleReadingObdFragment(),VehicleReadingObdFragment.TAG);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
    // endregion

    @Override
    public int getResourceLayout() {
        return R.layout.activity_vehicle_reading;
    }
}
