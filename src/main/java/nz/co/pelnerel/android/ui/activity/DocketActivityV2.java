/*
 * Hosts the docket screens with a root list that is either a grouped-docket list or a plain docket
 * list, chosen once in onCreate from the saved isShowGroupedDocket preference, with a dockets map
 * cluster fragment beside it in landscape. mBaseRootFragment holds whichever root was built and is
 * passed to every push and pop, while onBackStackChanged picks the matching typed field. The
 * launching intent may carry a docket GUID or, failing that, a docket group GUID, which opens
 * straight into its pickup or delivery view. The docket map request opens MapActivity when there
 * is no side map and steers the side map otherwise.
 */
package nz.co.pelnerel.android.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.Enum.TIMapFragmentTypeEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.DocketHelper;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.TIDisplayUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.realmModels.RMDocket;
import nz.co.pelnerel.android.backend.realmModels.RMDocketGroup;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseRootActivity;
import nz.co.pelnerel.android.ui.fragment.DocketDeliveryFragmentV2;
import nz.co.pelnerel.android.ui.fragment.DocketGroupListFragmentV2;
import nz.co.pelnerel.android.ui.fragment.DocketListFragmentV2;
import nz.co.pelnerel.android.ui.fragment.DocketPhotoListFragmentV2;
import nz.co.pelnerel.android.ui.fragment.DocketPickupFragmentV2;
import nz.co.pelnerel.android.ui.fragment.MapClusterFragment;
import nz.co.pelnerel.android.ui.fragment.baseRoot.BaseRootFragment;

public class DocketActivityV2 extends BaseRootActivity {

    public static final String TAG = "DocketActivityV2";

    public static final String ARG_DOCKET_GUID = "ARG_DOCKET_GUID";
    /**
     * Read only when ARG_DOCKET_GUID is empty or missing.
     */
    public static final String ARG_DOCKET_GROUP_GUID = "ARG_DOCKET_GROUP_GUID";
    /**
     * Read with a default of true, so only an explicit false keeps the existing stack.
     */
    public static final String ARG_POP_BACK_TO_ROOT = "ARG_POP_BACK_TO_ROOT";

    private boolean mIsPopToRoot = true;
    /**
     * Read once in onCreate; a later change to the preference does not switch the root until the
     * activity is created again.
     */
    private boolean mIsShowGroupedDocket;

    FragmentManager mFragmentManager;

    // root list fragments
    private DocketListFragmentV2 mDocketListFragment;
    private DocketGroupListFragmentV2 mDocketGroupListFragment;
    /**
     * Points to whichever root was created; the other typed field stays null.
     */
    private BaseRootFragment mBaseRootFragment;

    // Map objects
    private RelativeLayout mMapContainer;
    private MapClusterFragment mMapFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConnectionStatusImageView.setVisibility(View.VISIBLE);

        mFragmentManager = getSupportFragmentManager();

        mSupportActionBarTitle = getString(R.string.title_activity_dockets);

        mParentContainer = (RelativeLayout) findViewById(R.id.parentContainer);
        mChildContainer = (RelativeLayout) findViewById(R.id.childContainer);

        // get passing info
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            mIsPopToRoot = intent.getExtras().getBoolean(ARG_POP_BACK_TO_ROOT, true);
        }

        // The preference decides which of the two root fragments is built and placed in
        // parentContainer.
        mIsShowGroupedDocket = PreferencesManager.Load(ApplicationController.getInstance()).isShowGroupedDocket;

        // init fragment if not existed
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (mIsShowGroupedDocket) {
            mDocketGroupListFragment = DocketGroupListFragmentV2.newInstance();

            mBaseRootFragment = mDocketGroupListFragment;
        } else {
            mDocketListFragment = DocketListFragmentV2.newInstance();
            mBaseRootFragment = mDocketListFragment;
        }

        // The root list goes into parentContainer in the same transaction as the optional map.
        transaction.replace(R.id.parentContainer, mBaseRootFragment);


        mMapContainer = (RelativeLayout) findViewById(R.id.mapContainer);

        // check if activity is landscape
        Configuration configuration = ApplicationController.getInstance().getResources().getConfiguration();
        // The map exists only when the activity starts in landscape, and goToMapShowDocket relies
        // on mMapFragment being null otherwise.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mMapFragment = MapClusterFragment.newInstance(TIMapFragmentTypeEnum.DOCKETS.getName());
            mMapFragment.setType(TIMapFragmentTypeEnum.DOCKETS.getName());
            transaction.replace(R.id.mapContainer, mMapFragment);
        }

        // check pop to root
        if (mIsPopToRoot)
            popToRoot(mBaseRootFragment, mMapContainer);

        // Committed before the deep-link GUIDs below are handled, so the opened docket is pushed
        // after the root list has been queued.
        transaction.commit();

        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();

            String object_guid = bundle.getString(ARG_DOCKET_GUID);
            String object_group_guid = bundle.getString(ARG_DOCKET_GROUP_GUID);
            if (!TextUtils.isEmpty(object_guid)) {
                // A docket GUID takes priority; the docket found for it is passed straight to
                // goToViewDocket and pushed onto the stack.
                goToViewDocket(GeneralService.getInstance().getRMDocketClient().getDocketFromDocketGuid(object_guid), true);
            } else if (!TextUtils.isEmpty(object_group_guid)) {
                // A group opens at child position 0.
                goToViewDocketGroup(GeneralService.getInstance().getRMDocketClient().getDocketGroupFromDocketGroupGuid(object_group_guid), 0, true);
            }
        }

        // tab bar
        initTabbar(TIFeatureEnum.DOCKET);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public void onBackStackChanged() {
        shouldDisplayHomeUp();

        int backStack = getSupportFragmentManager().getBackStackEntryCount();

        // The same flag that chose the root in onCreate picks the typed field here, so it always
        // names the fragment held in mBaseRootFragment.
        if (mIsShowGroupedDocket) {
            updateAllFragmentsAfterOrientation(mDocketGroupListFragment, mMapContainer, backStack);
        } else {
            updateAllFragmentsAfterOrientation(mDocketListFragment, mMapContainer, backStack);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        if (item.getItemId() == android.R.id.home) {
            // Home pops one entry when there is one, then restores the dockets title once the
            // stack is empty.
            if (mFragmentManager.getBackStackEntryCount() > 0)
                onBackPressed();

            if (mFragmentManager.getBackStackEntryCount() == 0)
                getSupportActionBar().setTitle(getString(R.string.title_activity_dockets));
        }

        return false;
    }

    @Override
    public int getResourceLayout() {
        // This layout must contain parentContainer, childContainer and mapContainer, which
        // onCreate looks up.
        return R.layout.activity_docket_v2;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The title is reset on every start.
        getSupportActionBar().setTitle(R.string.title_activity_dockets);
    }

    @Override
    public void onResume() {
        super.onResume();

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
        // The dockets screen shows the same device client availability flag as the device screen.
        TIDisplayUtility.UpdateColorConnectivityImageView(mConnectionStatusImageView, GeneralService.getInstance().getDeviceClient().getIsWCFAvailable());
    }

    /*************************
     Business methods
     *************************/
    public void goToViewDocketNew(){
        // With no docket GUID, no group GUID and position 0, the pickup fragment opens as a new
        // docket, and it is always pushed onto the stack.
        DocketPickupFragmentV2 docketNewDeliveryFragment = DocketPickupFragmentV2.newInstance(null, null, 0);
        pushToFragment(mBaseRootFragment, mMapContainer, docketNewDeliveryFragment, true);
    }

    public void goToViewDocket(RMDocket docket, boolean shouldPushToStack) {
        // Type and status decide the form: a pickup opens the pickup fragment with the docket GUID
        // and a null group, and anything else opens the delivery fragment.
        if (DocketHelper.isPickup(docket.realmGet$type(), docket.realmGet$status())){
            DocketPickupFragmentV2 docketNewDeliveryFragment = DocketPickupFragmentV2.newInstance(docket.realmGet$guid(), null, 0);
            pushToFragment(mBaseRootFragment, mMapContainer, docketNewDeliveryFragment, shouldPushToStack);
        } else {
            DocketDeliveryFragmentV2 docketDeliveryFragment = DocketDeliveryFragmentV2.newInstance(docket.realmGet$guid(), null);
            pushToFragment(mBaseRootFragment, mMapContainer, docketDeliveryFragment, shouldPushToStack);
        }
    }

    public void goToViewDocketGroup(RMDocketGroup docketGroup, int childPosition, boolean shouldPushToStack) {
        if (DocketHelper.isPickup(docketGroup.realmGet$type(), docketGroup.realmGet$status())){
            // The group variant passes a null docket GUID and the group GUID; childPosition
            // reaches only the pickup fragment.
            DocketPickupFragmentV2 docketNewDeliveryFragment = DocketPickupFragmentV2.newInstance(null, docketGroup.realmGet$guid(), childPosition);
            pushToFragment(mBaseRootFragment, mMapContainer, docketNewDeliveryFragment, shouldPushToStack);
        } else {
            DocketDeliveryFragmentV2 docketDeliveryFragment = DocketDeliveryFragmentV2.newInstance(null, docketGroup.realmGet$guid());
            pushToFragment(mBaseRootFragment, mMapContainer, docketDeliveryFragment, shouldPushToStack);
        }
    }

    public void goToViewDocketPayment(RMDocket docket, boolean shouldPushToStack){

    }

    public void goToViewDocketWeight(RMDocket docket, boolean shouldPushToStack){

    }

    public void goToMapShowDocket(RMDocket docket){
        // The branch depends on whether a side map exists, not on the current orientation, and the
        // docket is selected by GUID rather than by a numeric id.
        if (mMapFragment == null){
            Bundle bundle = new Bundle();
            bundle.putInt("ARG_SELECT_FEATURE_ID_PARAM", TIFeatureEnum.DOCKET.getId());
            bundle.putString("ARG_SELECT_OBJECT_GUID_PARAM", docket.realmGet$guid());

            Intent intent = new Intent(this, MapActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            // Detail fragments are popped first so the side map is shown, then the docket is
            // selected and the map is centred on it.
            popToRoot(mBaseRootFragment, mMapContainer);

            mMapFragment.updateSelectedObject(TIMapFragmentTypeEnum.DOCKETS, docket.realmGet$guid());
            mMapFragment.goToSelectedMapObject(true);
        }
    }

    public void goToViewDocketPhoto(RMDocket docket){
        DocketPhotoListFragmentV2 docketPhotoListFragment = DocketPhotoListFragmentV2.newInstance(docket.realmGet$guid());
        // Photos are pushed with shouldPushToStack set to false.
        pushToFragment(mBaseRootFragment, mMapContainer, docketPhotoListFragment, false);
    }
}
