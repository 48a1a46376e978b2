/*
 * Hosts the device screens: a device list fragment in the parent container and, in landscape only,
 * a device map cluster fragment beside it. onCreate builds that root layout in one transaction,
 * optionally pops back to the root, then jumps straight to one device when the launching intent
 * carries its GUID. The goToView methods are called to push detail fragments through the inherited
 * pushToFragment, always with mDeviceListFragment and mMapContainer as the base. Map requests open
 * MapActivity in portrait, but in landscape they pop to the root and steer the side map, so
 * mMapFragment is used only on the landscape branches.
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

import com.google.android.gms.maps.model.LatLng;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.Enum.TIMapFragmentTypeEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.Utilities.TIDisplayUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.DeviceActivities;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.OBReminder;
import nz.co.pelnerel.android.backend.data.model.OBRuc;
import nz.co.pelnerel.android.backend.data.model.Track;
import nz.co.pelnerel.android.services.LocationService;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseRootActivity;
import nz.co.pelnerel.android.ui.fragment.DeviceActivitiesListFragment;
import nz.co.pelnerel.android.ui.fragment.DeviceListFragment;
import nz.co.pelnerel.android.ui.fragment.DeviceRucLabelDetailFragment;
import nz.co.pelnerel.android.ui.fragment.DeviceRucListFragment;
import nz.co.pelnerel.android.ui.fragment.DeviceViewFragment;
import nz.co.pelnerel.android.ui.fragment.ImmobilizeDeviceViewFragment;
import nz.co.pelnerel.android.ui.fragment.MapClusterFragment;
import nz.co.pelnerel.android.ui.fragment.PlaceViewFragment;
import nz.co.pelnerel.android.ui.fragment.TracksListFragment;
import nz.co.pelnerel.android.ui.fragment.ViewTrackFragment;

public class DeviceActivity extends BaseRootActivity {
    /**
     * Also sent as the screen name for the analytics event in onCreate.
     */
    public static final String TAG = "DeviceActivity";

    /**
     * Intent extra key; when it holds a non-empty GUID that resolves to a device, onCreate opens
     * that device's view on top of the list.
     */
    public static final String ARG_DEVICE_GUID = "ARG_DEVICE_GUID";
    /**
     * Intent extra key read with a default of true, so only an explicit false skips popToRoot in
     * onCreate.
     */
    public static final String  ARG_POP_BACK_TO_ROOT = "ARG_POP_BACK_TO_ROOT";

    /**
     * Starts true and is overwritten from the intent only when the intent has extras.
     */
    private boolean mIsPopToRoot = true;

    /**
     * Root fragment handed to every pushToFragment, popToRoot and
     * updateAllFragmentsAfterOrientation call in this class.
     */
    private DeviceListFragment mDeviceListFragment;

    FragmentManager mFragmentManager;

    // map
    private MapClusterFragment mMapFragment;
    /**
     * Container for the side map; mMapFragment stays null in portrait until onConfigurationChanged
     * first sees landscape.
     */
    private RelativeLayout mMapContainer;

    /*************************
    Override Method
     *************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticHelper.screenSelectEvent(TAG);

        // The icon is made visible here; its colour is set later by checkConnectionStatus on each
        // resume.
        mConnectionStatusImageView.setVisibility(View.VISIBLE);

        mFragmentManager = getSupportFragmentManager();

        // Inherited title field, set before the containers are looked up.
        mSupportActionBarTitle = getString(R.string.title_activity_device);

        mParentContainer = (RelativeLayout) findViewById(R.id.parentContainer);
        mChildContainer = (RelativeLayout) findViewById(R.id.childContainer);

        // get passing info
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null){
            // The default of true means a missing flag behaves the same as a true one.
            mIsPopToRoot = intent.getExtras().getBoolean(ARG_POP_BACK_TO_ROOT, true);
        }

        // loading fragment into activity
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        // A new list fragment is made on every create, and replace swaps out whatever
        // parentContainer already holds.
        mDeviceListFragment = new DeviceListFragment();

        transaction.replace(R.id.parentContainer, mDeviceListFragment);

        mMapContainer = (RelativeLayout) findViewById(R.id.mapContainer);

        // Orientation is read from the application's resources rather than the activity's own.
        Configuration configuration = ApplicationController.getInstance().getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
            // The map type is passed both to newInstance and to setType, so the two calls must
            // name the same type.
            mMapFragment = MapClusterFragment.newInstance(TIMapFragmentTypeEnum.DEVICES.getName());
            mMapFragment.setType(TIMapFragmentTypeEnum.DEVICES.getName());
            transaction.replace(R.id.mapContainer, mMapFragment);
        }

        if (mIsPopToRoot){
            // Runs before the root transaction is committed.
            popToRoot(mDeviceListFragment, mMapContainer);
        }

        // The root transaction is committed before the device GUID below is handled, so the
        // deep-linked device view is pushed only after the list has been queued.
        transaction.commit();

        if (intent != null && intent.getExtras() != null){
            String deviceGuid = intent.getExtras().getString(ARG_DEVICE_GUID);
            // An empty or missing GUID, or a GUID with no matching device, leaves the screen on
            // the list.
            if (!TextUtils.isEmpty(deviceGuid)){
                Device device = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(deviceGuid);
                if (device != null)
                    goToViewDevice(device, true);
            }
        }

        // tab bar
        initTabbar(TIFeatureEnum.DEVICE);
    }

    @Override
    public void onBackStackChanged(){
        // Refreshes the home-up state, then passes the current back stack depth, where zero means
        // the root list is showing, so the base class can lay out the list and map again.
        shouldDisplayHomeUp();

        int backStack = getSupportFragmentManager().getBackStackEntryCount();

        updateAllFragmentsAfterOrientation(mDeviceListFragment, mMapContainer, backStack);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        // The map fragment is created only the first time landscape is seen; after that the same
        // instance is kept across rotations, and it is not removed in portrait.
        if (ApplicationController.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && mMapFragment == null){
            mMapFragment = MapClusterFragment.newInstance(TIMapFragmentTypeEnum.DEVICES.getName());
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            mMapFragment.setType(TIMapFragmentTypeEnum.DEVICES.getName());
            transaction.replace(R.id.mapContainer, mMapFragment);
            transaction.commit();
        }

        int backStack = getSupportFragmentManager().getBackStackEntryCount();

        updateAllFragmentsAfterOrientation(mDeviceListFragment, mMapContainer, backStack);

        // The tab bar is rebuilt after every configuration change, as it is in onCreate.
        initTabbar(TIFeatureEnum.DEVICE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Returning true lets the menu built by the base class be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        // Home pops one entry when there is one, then resets the title if the stack is empty; for
        // example, depth 1 becomes 0 and the device title comes back.
        if (item.getItemId() == android.R.id.home) {
            if (mFragmentManager.getBackStackEntryCount() > 0)
                onBackPressed();

            if (mFragmentManager.getBackStackEntryCount() == 0)
                getSupportActionBar().setTitle(getString(R.string.title_activity_device));
        }

        return false;
    }

    @Override
    public int getResourceLayout() {
        // This layout must contain parentContainer, childContainer and mapContainer, which
        // onCreate looks up.
        return R.layout.activity_device;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The title is reset on every start, including a return from another activity.
        getSupportActionBar().setTitle(R.string.title_activity_device);

        // Pending location points are sent on every start; goToViewDevice makes the same call.
        LocationService.sSyncPoints(); // sending point
    }

    @Override
    public void onResume() {
        super.onResume();

        // The connection colour is refreshed on every resume.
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
        // The icon colour follows the device client's service availability flag.
        TIDisplayUtility.UpdateColorConnectivityImageView(mConnectionStatusImageView, GeneralService.getInstance().getDeviceClient().getIsWCFAvailable());
    }

    /*************************
     Business methods
     *************************/
    public void goToViewDevice(Device device, boolean shouldPushToStack){
        // Pending location points are sent before each device view opens.
        LocationService.sSyncPoints(); // sending point

        DeviceViewFragment deviceViewFragment = DeviceViewFragment.newInstance(device);

        // onCreate passes true for the deep-linked device; callers choose the flag otherwise.
        pushToFragment(mDeviceListFragment, mMapContainer, deviceViewFragment, shouldPushToStack);
    }

    public void goToViewMapShowDevice(Device device){
        // Any exception raised while building the intent or moving the map is printed and
        // swallowed, and the screen stays as it was.
        try{
            Configuration configuration = ApplicationController.getInstance().getResources().getConfiguration();
            if (configuration.orientation != Configuration.ORIENTATION_LANDSCAPE){
                Bundle bundle = new Bundle();
                // The device is selected by feature id plus its numeric id, not by its GUID.
                bundle.putInt("ARG_SELECT_FEATURE_ID_PARAM", TIFeatureEnum.DEVICE.getId());
                bundle.putLong("ARG_SELECT_OBJECT_ID_PARAM", device.id);

                Intent intent = new Intent(this, MapActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                // Detail fragments are popped first so the list and side map are showing, then the
                // device is selected and the map is centred on it.
                popToRoot(mDeviceListFragment, mMapContainer);

                mMapFragment.updateSelectedObject(TIMapFragmentTypeEnum.DEVICES, device.id);
                mMapFragment.goToSelectedMapObject(true);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void goToViewDeviceLocation(LatLng latLng){
        // The location is ignored when either coordinate is exactly 0; for example, (0.0, 174.8)
        // does nothing.
        if (latLng.latitude != 0 && latLng.longitude != 0){
            Bundle bundle = new Bundle();
            bundle.putInt("ARG_SELECT_FEATURE_ID_PARAM", TIFeatureEnum.DEVICE.getId());
            // Raw coordinates are passed here instead of an object id.
            bundle.putDouble("ARG_SELECT_LAT", latLng.latitude);
            bundle.putDouble("ARG_SELECT_LNG", latLng.longitude);

            Configuration configuration = ApplicationController.getInstance().getResources().getConfiguration();
            if (configuration.orientation != Configuration.ORIENTATION_LANDSCAPE){
                // start activity to view map
                Intent intent = new Intent(this, MapActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                popToRoot(mDeviceListFragment, mMapContainer);

                // The landscape path uses the LatLng directly, and the bundle is not used.
                mMapFragment.showLocation(latLng);
            }
        }
    }

    public void goToViewMapShowDeviceActivities(DeviceActivities activities) {
        // A place GUID takes priority over raw coordinates; if the GUID is set but no place is
        // found, nothing happens and the coordinates are not tried.
        String placeGuid = activities.getPlaceGuid();
        if (!TextUtils.isEmpty(placeGuid)) {
            OBPlace place = PlaceClient.getPlaceByGuid(placeGuid);
            if (place != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("ARG_SELECT_FEATURE_ID_PARAM", TIFeatureEnum.DEVICE.getId());
                // The feature id stays DEVICE even though the object id is a place's, while the
                // landscape branch selects it as a PLACES object.
                bundle.putLong("ARG_SELECT_OBJECT_ID_PARAM", place.getId());

                Configuration configuration = ApplicationController.getInstance().getResources().getConfiguration();
                if (configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    Intent intent = new Intent(this, MapActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    popToRoot(mDeviceListFragment, mMapContainer);

                    mMapFragment.updateSelectedObject(TIMapFragmentTypeEnum.PLACES, place.getId());
                    mMapFragment.goToSelectedMapObject(true);
                }
            }
        } else if (!TextUtils.isEmpty(activities.getLatitude()) && !TextUtils.isEmpty(activities.getLongitude())) {
            // The coordinate strings are parsed as float, so they keep only float precision before
            // LatLng widens them to double.
            float lat = Float.parseFloat(activities.getLatitude());
            float lng = Float.parseFloat(activities.getLongitude());

            LatLng latLng = new LatLng(lat, lng);

            // Delegating applies the zero-coordinate rule and the orientation split to this path
            // too.
            goToViewDeviceLocation(latLng);
        }
    }

    public void goToViewTracks(Device device){
        TracksListFragment tracksListFragment = TracksListFragment.newInstance(device);

        // The tracks, immobilize, RUC, RUC label, activities and single-track views are all pushed
        // with shouldPushToStack set to false.
        pushToFragment(mDeviceListFragment, mMapContainer, tracksListFragment, false);
    }

    public void goToViewImmobilize(Device device){
        ImmobilizeDeviceViewFragment immobilizeDeviceViewFragment = ImmobilizeDeviceViewFragment.newInstance(device);

        pushToFragment(mDeviceListFragment, mMapContainer, immobilizeDeviceViewFragment, false);
    }

    public void goToViewRuc(Device device) {
        DeviceRucListFragment deviceRucListFragment = DeviceRucListFragment.newInstance(device.getGuid());
        pushToFragment(mDeviceListFragment, mMapContainer, deviceRucListFragment, false);
    }

    /**
     * The pulse string is passed through unchanged to the label fragment.
     */
    public void goToViewRunLabel(OBRuc obObRuc, String pulse)
    {
        DeviceRucLabelDetailFragment deviceRucLabelDetailFragment = DeviceRucLabelDetailFragment.newInstance(obObRuc, pulse);
        pushToFragment(mDeviceListFragment, mMapContainer, deviceRucLabelDetailFragment, false);
    }

    public void goToViewActivity(Device device) {
        DeviceActivitiesListFragment deviceActivitiesListFragment = DeviceActivitiesListFragment.newInstance(device);
        pushToFragment(mDeviceListFragment, mMapContainer, deviceActivitiesListFragment, false);
    }

    public void goToViewPlace(OBPlace place, boolean shouldPushToStack){
        PlaceViewFragment placeViewFragment = PlaceViewFragment.newInstance(place, true);

        pushToFragment(mDeviceListFragment, mMapContainer, placeViewFragment, shouldPushToStack);
    }

    public void goToViewTrack(Track track){
        // Nothing is pushed while the activity is finishing.
        if (!isFinishing()) {
            ViewTrackFragment viewTrackFragment = ViewTrackFragment.newInstance(track);
            pushToFragment(mDeviceListFragment, mMapContainer, viewTrackFragment, false);
        }
    }

    public void goToViewMapShowReminder(OBReminder obReminder){

        // A value of zero means nothing was resolved; the landscape branch returns on either zero,
        // while portrait still opens MapActivity, with no feature extra when neither GUID is set.
        int featureId = 0;
        long objectId = 0;

        Bundle bundle = new Bundle();
        // A device GUID wins over an asset GUID when both are set.
        if (!TextUtils.isEmpty(obReminder.deviceGuid)) {
            featureId = TIFeatureEnum.DEVICE.getId();

            bundle.putInt("ARG_SELECT_FEATURE_ID_PARAM", featureId);
            Device device = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(obReminder.deviceGuid);
            // An unknown device leaves objectId at 0, so landscape returns early and portrait
            // opens the map with only the feature id.
            if (device != null)
                objectId = device.id;
        } else if (!TextUtils.isEmpty(obReminder.assetGuid)){
            featureId = TIFeatureEnum.ASSET.getId();

            bundle.putInt("ARG_SELECT_FEATURE_ID_PARAM", featureId);
            objectId = GeneralService.getInstance().getAssetClient().getAssetFromGuid(obReminder.assetGuid).id;
        }

        Configuration configuration = ApplicationController.getInstance().getResources().getConfiguration();
        if (configuration.orientation != Configuration.ORIENTATION_LANDSCAPE){
            Intent intent = new Intent(this, MapActivity.class);
            // Only the feature id is put in the extras here; objectId is used only by the
            // landscape branch.
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            if (featureId == 0 || objectId == 0){
                return;
            }

            popToRoot(mDeviceListFragment, mMapContainer);

            // featureId is mapped back to a map fragment type, so DEVICE and ASSET reminders
            // select the matching layer.
            mMapFragment.updateSelectedObject(TIMapFragmentTypeEnum.getMapFragmentTypeEnum(featureId), objectId);
            mMapFragment.goToSelectedMapObject(true);
        }
    }
}
