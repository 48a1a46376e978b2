/*
 * Hosts the places feature. onCreate empties the fragment back stack, then places either a
 * PlacesListFragment or a PLACES-type MapClusterFragment into fragmentContainer. Which one depends
 * on whether the inflated layout contains a placesListFragment view. A "placeDetails" extra opens
 * the add/edit dialog for a place with no guid, or the view fragment for one with a guid. The
 * connection indicator is refreshed on start and whenever a PlaceEvent arrives through EventBus.
 */
package nz.co.pelnerel.android.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.Enum.TIMapFragmentTypeEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.Utilities.TIDisplayUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.PlaceEvent;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseActivity;
import nz.co.pelnerel.android.ui.fragment.MapClusterFragment;
import nz.co.pelnerel.android.ui.fragment.PlaceAddEditDialogFragment;
import nz.co.pelnerel.android.ui.fragment.PlaceViewFragment;
import nz.co.pelnerel.android.ui.fragment.PlacesListFragment;
import nz.co.pelnerel.android.ui.fragment.TIAddressBaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlacesListActivity extends BaseActivity {

    public static String TAG = "PlacesListActivity";
    /**
     * Only one of the two fragment fields is set per layout: the list in the layout without
     * placesListFragment, and the map otherwise.
     */
    private PlacesListFragment mPlacesListFragment;
    private MapClusterFragment mMapFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticHelper.screenSelectEvent("Places");

        mConnectionStatusImageView.setVisibility(View.VISIBLE);
        // pop all current fragment
        FragmentManager fm = getSupportFragmentManager();
        // The count is read once and each pop runs synchronously, so exactly the entries present
        // at start are removed.
        int backStackCount = fm.getBackStackEntryCount();
        for (int i = 0; i < backStackCount; i++) {
            getSupportFragmentManager().popBackStackImmediate();
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // A missing placesListFragment view selects the list; when the view exists, the map
        // cluster fragment fills the container instead.
        if (findViewById(R.id.placesListFragment) == null) {
            // first time it loaded in pNor
            mPlacesListFragment = new PlacesListFragment();
            fragmentTransaction
                    .replace(R.id.fragmentContainer, mPlacesListFragment);
        }
        else {
            // pTab
            mMapFragment = MapClusterFragment.newInstance(TIMapFragmentTypeEnum.PLACES.getName());
            fragmentTransaction
                    .replace(R.id.fragmentContainer, mMapFragment);
        }
        // Allowing state loss lets the commit succeed even if the state has already been saved.
        fragmentTransaction.commitAllowingStateLoss();

        if(mMapFragment != null)
            mMapFragment.setType(TIMapFragmentTypeEnum.PLACES.getName());

        if (getIntent().getExtras() != null){
            OBPlace place = (OBPlace) getIntent().getExtras().getSerializable("placeDetails");
            if (place != null) {
                // A null guid marks an unsaved place, which goes to add/edit; a saved one opens in
                // view mode without a back stack entry.
                if (place.getGuid() == null) {
                    goToAddEditPlaceFragment(place);
                }
                else {
                    goToViewPlace(place, false);
                }
            }
        }

        initTabbar(TIFeatureEnum.PLACE);
    }

    @Override
    protected void checkConnectionStatus() {
        TIDisplayUtility.UpdateColorConnectivityImageView(mConnectionStatusImageView
                , GeneralService.getInstance().getPlacesClient().getIsWCFAvailable());
    }

    @Override
    protected void onStart() {
        super.onStart();
        checkConnectionStatus();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId() ){
            case android.R.id.home:
                // Home pops one entry when there is one, and the title is reset once the stack is
                // empty.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    onBackPressed();
                }
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    getSupportActionBar().setTitle(getString(R.string.title_activity_places_list));
                }
                break;
        }
        // Returning false reports the item as not consumed, even for home.
        return false;
    }

    public void goToViewPlace(OBPlace place, boolean addToBackStack) {
        // In the map layout one entry is popped first, so a newly viewed place replaces the
        // previous one instead of stacking on it.
        if (mMapFragment != null) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
            }
        }
        PlaceViewFragment placeViewFragment = PlaceViewFragment.newInstance(place, true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainer, placeViewFragment, "PlaceView");
        // Add this transaction to the back stack
        if (addToBackStack)
            transaction.addToBackStack("");
        transaction.commit();
    }

    public void addPlace(View view){
        OBPlace place = new OBPlace();
        // A new place starts at the user's stored coordinates before the picker opens.
        place.setLatitude(ApplicationController.getInstance().userLatitude);
        place.setLongitude(ApplicationController.getInstance().userLongitude);
        // Any exception from the picker call is printed and swallowed; in the map layout
        // mPlacesListFragment is null, so the tap does nothing.
        try {
            mPlacesListFragment.showPlacePicker(place, TIAddressBaseFragment.PLACE_PICKER_REQUEST_NEW_PLACE);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public void goToAddEditPlaceFragment(OBPlace place) {
        PlaceAddEditDialogFragment addEditDialogFragment = PlaceAddEditDialogFragment.newInstance(place);
        addEditDialogFragment.show(getSupportFragmentManager(), null);
    }

    public MapClusterFragment getMapFragment(){
        return mMapFragment;
    }

    // required for Eventbus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event){
        // Only PlaceEvents refresh the indicator; other BaseEvent types are ignored.
        if (event != null && event instanceof PlaceEvent) {
            checkConnectionStatus();
        }

    }

    @Override
    public int getResourceLayout() {
        return R.layout.activity_places_list;
    }
}
