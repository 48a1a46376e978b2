/*
 * Hosts the Ruc screens, swapping three fragments in one container: a device's Ruc list, a device
 * list, and a label detail for one OBRuc. On creation it empties the back stack and looks up the
 * device whose guid is stored in preferences. It then shows that device's Ruc list. None of the
 * swap methods adds to the back stack, so each replaces the previous screen. Up goes back only
 * while the stack has entries and restores the activity title once it is empty.
 */
package nz.co.pelnerel.android.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.TIDisplayUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.OBRuc;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseActivity;
import nz.co.pelnerel.android.ui.fragment.DeviceRucLabelDetailFragment;
import nz.co.pelnerel.android.ui.fragment.DeviceRucListFragment;
import nz.co.pelnerel.android.ui.fragment.RucDeviceListFragment;

public class RucListActivity extends BaseActivity {

    public static final String TAG = "RucListActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticHelper.screenSelectEvent("Ruc");
        mConnectionStatusImageView.setVisibility(View.VISIBLE);
        // count is evaluated once in the initializer, so the loop pops exactly as many entries as
        // existed at the start even though each pop shrinks the stack.
        for (int i = 0, count = getSupportFragmentManager().getBackStackEntryCount(); i < count; i++) {
            getSupportFragmentManager().popBackStackImmediate();
        }
        String mDeviceGuid = PreferencesManager.VehicleGuid();
        goToViewDeviceRuc(GeneralService.getInstance().getDeviceClient().getDeviceByGuid(mDeviceGuid));

        initTabbar(TIFeatureEnum.RUC);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.activity_ruc_list;
    }

    @Override
    protected void checkConnectionStatus() {
        TIDisplayUtility.UpdateColorConnectivityImageView(mConnectionStatusImageView, GeneralService.getInstance().getDeviceClient().getIsWCFAvailable());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Base handling runs first for every item; returning false afterwards leaves the event
        // unconsumed for other handlers.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                if (getSupportFragmentManager().getBackStackEntryCount() > 0)
                    onBackPressed();

                // The title is reset only when no fragment entries remain, for example right after
                // the last one is popped.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0)
                    getSupportActionBar().setTitle(getString(R.string.title_activity_ruc));
                break;
        }
        return false;
    }

    public void goToViewDeviceList() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragmentContainer, new RucDeviceListFragment());
        fragmentTransaction.commit();
    }

    public void goToViewDeviceRuc(Device device) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // A null device becomes an empty guid for the fragment, and the tag lets it be found by
        // DeviceRucListFragment.TAG.
        fragmentTransaction.replace(R.id.fragmentContainer, DeviceRucListFragment.newInstance(device != null ? device.getGuid() : ""), DeviceRucListFragment.TAG);
        fragmentTransaction.commit();
    }

    public void goToViewRunLabel(OBRuc obRuc, String timeFormat) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The label detail is added under DeviceRucListFragment.TAG as well, so a lookup by that
        // tag returns whichever of the two fragments currently fills the container.
        fragmentTransaction.replace(R.id.fragmentContainer, DeviceRucLabelDetailFragment.newInstance(obRuc, timeFormat), DeviceRucListFragment.TAG);
        fragmentTransaction.commit();
    }
}
