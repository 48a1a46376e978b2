/*
 * Hosts the docket feature and routes each chosen docket to a screen. When the layout has
 * R.id.fragmentContainer, a detail fragment replaces the container's content in place; without it,
 * each navigation method starts DocketDetailActivity on a TIDocketScreenEnum screen. onCreate
 * picks the first content: the restored list selection after recreation, otherwise a docket map,
 * then the docket named by the "docketGuid" extra on first creation. The docket navigation methods
 * first fetch the local copy through the dockets client and do nothing when none is found. The
 * connection icon is refreshed on start and on each DocketListEvent.
 */
package nz.co.pelnerel.android.docketV1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.Enum.TIMapFragmentTypeEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.Utilities.Helper.PermissionsHelper;
import nz.co.pelnerel.android.Utilities.TIDisplayUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.DocketGroup;
import nz.co.pelnerel.android.docketV1.Enum.TIDocketScreenEnum;
import nz.co.pelnerel.android.docketV1.backend.DocketClient;
import nz.co.pelnerel.android.docketV1.evenBus.DocketListEvent;
import nz.co.pelnerel.android.docketV1.fragment.DocketCreateFragment;
import nz.co.pelnerel.android.docketV1.fragment.DocketDeliveryAllSignatureFragment;
import nz.co.pelnerel.android.docketV1.fragment.DocketListFragment;
import nz.co.pelnerel.android.docketV1.fragment.DocketPhotoListFragment;
import nz.co.pelnerel.android.docketV1.fragment.DocketPhotoMediaFragment;
import nz.co.pelnerel.android.docketV1.fragment.DocketViewAllFragment;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.ui.activity.MapActivity;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseActivity;
import nz.co.pelnerel.android.ui.fragment.MapClusterFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DocketActivity extends BaseActivity {

    /**
     * List fragment found in R.id.mainFragment; onCreate reads its selection to restore the detail
     * screen.
     */
    private DocketListFragment mDocketListFragment;
    /**
     * Set only when onCreate shows the map; otherwise null, so goToMapShowDocket opens MapActivity
     * instead.
     */
    private MapClusterFragment mMapFragment;


    @Override
    public int getResourceLayout() {
        return R.layout.activity_docket;
    }

    // Life cycle:

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticHelper.screenSelectEvent("Docket");
        PermissionsHelper.verifyLocationPermissions(this);
        PermissionsHelper.verifyCamaraPermissions(this);

        mConnectionStatusImageView.setVisibility(View.VISIBLE);

        // Null when the intent carries no such extra.
        String docketGuid = getIntent().getStringExtra("docketGuid");

        // A fragment container marks the two-pane layout.
        if (findViewById(R.id.fragmentContainer) != null) {
            mDocketListFragment = (DocketListFragment) getSupportFragmentManager().findFragmentById(R.id.mainFragment);

            List<Docket> dockets = GeneralService.getInstance().getDocketsClient().getDockets(null,false,null);

            // A saved selection is restored only when it indexes the list: with three dockets, 2
            // reopens the third, while -1 or 3 shows the map.
            if (savedInstanceState != null && dockets.size() > 0 && mDocketListFragment.getSelected() >= 0 && mDocketListFragment.getSelected() < dockets.size()) {
                goToDocketFragment(dockets.get(mDocketListFragment.getSelected()),null, true);
            } else {

                //show the map
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                mMapFragment = MapClusterFragment.newInstance(TIMapFragmentTypeEnum.DOCKETS.getName());

                fragmentTransaction.replace(R.id.fragmentContainer, mMapFragment);
                fragmentTransaction.commit();
            }


        } else {
            // Pop the back stack entries
            for (int i = 0, count = getSupportFragmentManager().getBackStackEntryCount(); i < count; i++) {
                getSupportFragmentManager().popBackStackImmediate();
            }
        }
        // The extra's docket is opened only on first creation, so recreation does not open it
        // again; in two-pane this replacement follows the map's transaction.
        Docket docket = GeneralService.getInstance().getDocketsClient().getDocketByGuid(docketGuid);
        if(docket != null && savedInstanceState == null)
            goToDocketFragment(docket, null, true);
        // set tab bar screen selected
        initTabbar(TIFeatureEnum.DOCKET);
    }

    @Override
    protected void onStart() {
        super.onStart();
        checkConnectionStatus();
    }

    @Override
    protected void checkConnectionStatus() {
        // Update the color of mConnectionStatusImageView
        TIDisplayUtility.UpdateColorConnectivityImageView(mConnectionStatusImageView, GeneralService.getInstance().getDocketsClient().getIsWCFAvailable());
    }


    // Navigation:

    public void goToDocketAddFragment() {
        // In two-pane the top back-stack entry is popped and the create form, given no docket,
        // replaces the container.
        if (this.findViewById(R.id.fragmentContainer) != null) {

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            DocketCreateFragment docketCreateFragment = DocketCreateFragment.newInstance(null);
            getSupportFragmentManager().popBackStack();
            fragmentTransaction.replace(R.id.fragmentContainer, docketCreateFragment, DocketCreateFragment.TAG);
            showNavigationBackButton(fragmentTransaction);
            fragmentTransaction.commit();
        } else {
            // In single-pane the detail activity opens on its default screen with no docket.
            DocketDetailActivity.start(this,null, TIDocketScreenEnum.DOCKET_SCREEN_ENUM_DEFAULT);
        }
    }

    /**
     * Resolves the docket from the local store and, if that fails, takes the first docket of the
     * given group; the group used below is looked up from the resolved docket, not taken from the
     * argument.
     */
    public void goToDocketFragment(Docket docket, DocketGroup gdocketGroupLocal, boolean addToBackStack) {
        Docket docketLocal = GeneralService.getInstance().getDocketsClient().getDocket(docket);
        if(docketLocal == null && gdocketGroupLocal != null && gdocketGroupLocal.docketList != null && gdocketGroupLocal.docketList.size() > 0){
            docketLocal = gdocketGroupLocal.docketList.get(0);
        }
        DocketGroup docketGroup = GeneralService.getInstance().getDocketsClient().getDocketGroupOfDocket(docketLocal);

        // Nothing happens when no docket could be resolved.
        if (docketLocal != null) {

            //sign all when the group has several dockets and this one is picked up or en route
            if(docketGroup != null && docketGroup.docketList.size() > 1
                    && !docketLocal.status.equalsIgnoreCase("Complete")
                    && !docketLocal.status.equalsIgnoreCase("Delivered")
                    && (docketLocal.status.equalsIgnoreCase("PickedUp") || docketLocal.status.equalsIgnoreCase("EnRoute"))){

                // Single-pane hands the screen choice to DocketDetailActivity.
                if (this.findViewById(R.id.fragmentContainer) == null) {

                    //if pending or assigned then show pickup screen other wise signature screen
                    if (docketLocal.status.equalsIgnoreCase("Assigned") || docketLocal.status.equalsIgnoreCase("Pending")) {
                        DocketDetailActivity.start(this, docketLocal, TIDocketScreenEnum.DOCKET_SCREEN_ENUM_DEFAULT);
                    } else {
                        DocketDetailActivity.start(this, docketLocal, TIDocketScreenEnum.DOCKET_SCREEN_ENUM_SIGN_ALL);
                    }
                } else {


                    // Two-pane shows the sign-all fragment for the docket together with its whole
                    // group.
                    DocketDeliveryAllSignatureFragment deliveryAllSignatureFragment = DocketDeliveryAllSignatureFragment.newInstance(docketLocal, docketGroup);

                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    // addToBackStack only decides whether the top back-stack entry is popped
                    // first; the new transaction itself is not put on the back stack.
                    if (addToBackStack) {
                        getSupportFragmentManager().popBackStack();
                    }
                    fragmentTransaction.replace(R.id.fragmentContainer, deliveryAllSignatureFragment);
                    showNavigationBackButton(fragmentTransaction);
                    fragmentTransaction.commit();
                }
            }
            //otherwise show the screen matching the docket status
            else {
                if (this.findViewById(R.id.fragmentContainer) == null) {
                    DocketDetailActivity.start(this, docketLocal, TIDocketScreenEnum.DOCKET_SCREEN_ENUM_DEFAULT);
                } else {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    if (addToBackStack) {
                        getSupportFragmentManager().popBackStack();
                    }
                    // DocketClient chooses the fragment from the group and the docket's status.
                    Fragment fragment = DocketClient.DocketFragmentScreenFromStatus(docketGroup,docketLocal);
                    fragmentTransaction.replace(R.id.fragmentContainer, fragment);
                    showNavigationBackButton(fragmentTransaction);
                    fragmentTransaction.commit();
                }
            }
        }
    }

    /**
     * Opens the docket on its view screen, as a fragment in two-pane or through
     * DocketDetailActivity otherwise.
     */
    public void goToDocketViewFragment(Docket docket) {
        Docket docketLocal = GeneralService.getInstance().getDocketsClient().getDocket(docket);

        if (docketLocal != null) {
            if (this.findViewById(R.id.fragmentContainer) == null) {
                DocketDetailActivity.start(this, docketLocal, TIDocketScreenEnum.DOCKET_SCREEN_ENUM_VIEW);
            } else {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

                DocketViewAllFragment docketViewAllFragment = DocketViewAllFragment.newInstance(docketLocal);

                // The top back-stack entry is popped before the view replaces the container, as in
                // the other two-pane paths.
                getSupportFragmentManager().popBackStack();

                fragmentTransaction.replace(R.id.fragmentContainer, docketViewAllFragment);
                showNavigationBackButton(fragmentTransaction);
                fragmentTransaction.commit();
            }
        }
    }

    /**
     * docket must be non-null since its guid is read. Without a map fragment here, the feature id
     * and guid go to a new MapActivity as extras; otherwise the existing map selects the docket
     * and moves to it.
     */
    public void goToMapShowDocket(Docket docket) {
        MapClusterFragment mapFragment = this.getMapFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ARG_SELECT_FEATURE_ID_PARAM",TIFeatureEnum.DOCKET.getId());
        bundle.putString("ARG_SELECT_OBJECT_ID_PARAM",docket.guid);

        if (mapFragment == null) {
            Intent intent = new Intent(this, MapActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            mapFragment.updateSelectedObject(TIMapFragmentTypeEnum.DOCKETS,docket.guid);
            mapFragment.goToSelectedMapObject(true);
        }
    }

    public void goToDocketPhotoFragment(Docket docket) {
        Docket docketLocal = GeneralService.getInstance().getDocketsClient().getDocket(docket);

        if (docketLocal != null) {
            if (this.findViewById(R.id.fragmentContainer) == null) {
                DocketDetailActivity.start(this, docketLocal, TIDocketScreenEnum.DOCKET_SCREEN_ENUM_PHOTO);
            } else {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

                DocketPhotoListFragment fragment = DocketPhotoListFragment.newInstance(docketLocal);
                // Unlike the other paths, this transaction goes on the back stack under TAG, so
                // Back returns to the content it replaced.
                fragmentTransaction.addToBackStack(TAG);

                fragmentTransaction.replace(R.id.fragmentContainer, fragment, DocketPhotoMediaFragment.TAG);
                fragmentTransaction.commit();

            }
        }
    }


    /**
     * Null unless onCreate showed the map.
     */
    public MapClusterFragment getMapFragment() {
        return mMapFragment;
    }


    // Action:

    public void goToDocketBarcodeScan() {
        DocketBarcodeScanActivity.start(this);
    }

    // Event bus:

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if(event instanceof DocketListEvent){
            checkConnectionStatus();
        }
    }

}
