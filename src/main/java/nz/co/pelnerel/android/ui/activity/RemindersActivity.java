/*
 * Hosts the reminders screen. On creation it clears any fragment back stack, then fills the shared
 * container with one of two fragments, chosen by whether the inflated layout has a
 * reminderListFragment view: a reminder list, or a device map cluster fragment. Fragments call
 * goToViewMapShowReminder to show a reminder's device or asset. It looks up the linked object's id
 * through the device or asset client, then either starts MapActivity or, in landscape, moves the
 * embedded map. The connection indicator is refreshed on every start from the device client's
 * availability flag.
 */
package nz.co.pelnerel.android.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.Enum.TIMapFragmentTypeEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.Utilities.TIDisplayUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Asset;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.OBReminder;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseActivity;
import nz.co.pelnerel.android.ui.fragment.MapClusterFragment;
import nz.co.pelnerel.android.ui.fragment.ReminderListFragment;

public class RemindersActivity extends BaseActivity {

    public static final String TAG = "RemindersActivity";
    /**
     * Assigned only in initContent when the layout has a reminderListFragment view; otherwise it
     * stays null, and getMapFragment returns that null.
     */
    private MapClusterFragment mMapFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticHelper.screenSelectEvent("Reminders");
        initContent();

        initTabbar(TIFeatureEnum.REMINDER);
    }

    public MapClusterFragment getMapFragment() {
        return mMapFragment;
    }

    @Override
    public int getResourceLayout() {
        return R.layout.activity_reminders;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each onStart, so the indicator matches the current device client state after
        // returning from another screen.
        checkConnectionStatus();
    }

    @Override
    protected void checkConnectionStatus() {
        // Passes the device client's availability flag to the shared display helper, which colours
        // the indicator image.
        TIDisplayUtility.UpdateColorConnectivityImageView(mConnectionStatusImageView, GeneralService.getInstance().getDeviceClient().getIsWCFAvailable());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up pops one fragment when the back stack has entries; with an empty stack
                // nothing happens here and the base class handles the item after the switch.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return super.onOptionsItemSelected(item);
    }

    private void initContent() {
        mConnectionStatusImageView.setVisibility(View.VISIBLE);

        // The count is read once before the loop because each popBackStackImmediate shrinks the
        // stack; with 3 entries the loop runs three times and leaves it empty.
        final int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < backStackCount; i++) {
            getSupportFragmentManager().popBackStackImmediate();
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The layout variant decides the content: without a reminderListFragment view the
        // container gets the list, otherwise it gets a devices map, and only that branch sets
        // mMapFragment.
        if (findViewById(R.id.reminderListFragment) == null) {
            fragmentTransaction.replace(R.id.fragmentContainer, new ReminderListFragment());
        } else {

            // Create a new Fragment to be placed in the activity layout
            mMapFragment = MapClusterFragment.newInstance(TIMapFragmentTypeEnum.DEVICES.getName());
            fragmentTransaction.replace(R.id.fragmentContainer, mMapFragment);
        }
        fragmentTransaction.commit();

        // setType is applied again after commit on the same instance; commit is asynchronous, so
        // the fragment may not be attached yet when this runs.
        if (mMapFragment != null) {
            mMapFragment.setType(TIMapFragmentTypeEnum.DEVICES.getName());
        }
    }

    public void goToViewMapShowReminder(OBReminder reminder) {
        // Zero marks "nothing found" for both values when the reminder has neither guid, and for
        // the id when the linked object cannot be looked up.
        long selectedObjectId = 0;
        int type = 0;
        Bundle args = new Bundle();
        // A device guid wins over an asset guid, so a reminder with both is shown as a device; a
        // guid with no matching device keeps the feature type but leaves the id at 0.
        if (!TextUtils.isEmpty(reminder.deviceGuid)) {
            type = TIFeatureEnum.DEVICE.getId();
            args.putInt("ARG_SELECT_FEATURE_ID_PARAM", type);
            Device device = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(reminder.deviceGuid);
            selectedObjectId = device != null ? device.id : 0;
        } else if (!TextUtils.isEmpty(reminder.assetGuid)) {
            type = TIFeatureEnum.ASSET.getId();
            args.putInt("ARG_SELECT_FEATURE_ID_PARAM", type);
            Asset asset = GeneralService.getInstance()
                    .getAssetClient()
                    .getAssetFromGuid(reminder.assetGuid);

            selectedObjectId = asset != null ? asset.id : 0;
        }

        // Put in every case, even as 0, whereas the feature id key is put only when one of the
        // guids was present.
        args.putLong("ARG_SELECT_OBJECT_ID_PARAM", selectedObjectId);

        // Outside landscape the map opens in MapActivity with the feature and object ids in its extras. In
        // landscape the embedded map moves to the object only when both type and id are non-zero.
        int currentOrientation = ApplicationController.getInstance().getResources().getConfiguration().orientation;
        if (currentOrientation != Configuration.ORIENTATION_LANDSCAPE) {
            Intent intent = new Intent(this, MapActivity.class);
            intent.putExtras(args);
            startActivity(intent);
        } else if (type != 0 && selectedObjectId != 0) {
            mMapFragment.updateSelectedObject(TIMapFragmentTypeEnum.getMapFragmentTypeEnum(type), selectedObjectId);
            mMapFragment.goToSelectedMapObject(true);
        }
    }
}
