/*
 * Builds a grid of asset feature tiles from the logged-in user's enabled features and opens the
 * matching screen when a tile is tapped. onCreate turns each recognised feature into a DrawerItem
 * with a fixed sort order, always adds Locate Asset, and sorts the list. onCreateView shows that
 * list in a three-column grid. The click callback maps the tapped position back to a feature
 * through the same list and replaces the fragment container, adding the change to the back stack.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DrawerItem;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserFeature;
import nz.co.pelnerel.android.ui.adapter.AssetCollectionRecyclerViewAdapter;

public class AssetCollectionFragment extends Fragment {

    /**
     * Shared by onCreate, which fills and sorts it, and by the click callback, which indexes into
     * it by position.
     */
    private List<DrawerItem> mMenuItems = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private AssetCollectionRecyclerViewAdapter assetCollectionRecyclerViewAdapter;
    private static final String TAG = "AssetCollectionFragment";

    public static AssetCollectionFragment newInstance() {
        AssetCollectionFragment fragment = new AssetCollectionFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    public AssetCollectionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }

        // With no logged-in user, only the Locate Asset tile is added.
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        if (userAuth != null) {
            List<UserFeature> userFeatureList = userAuth.getUserFeatures();

            // A feature listed twice produces two tiles, and unrecognised features add nothing.
            for (UserFeature userFeature : userFeatureList) {

                TIFeatureEnum featureFeatureEnum = TIFeatureEnum.getType(userFeature.getFeatureId());

                if (featureFeatureEnum == TIFeatureEnum.ASSET) {
                    DrawerItem menuItem = new DrawerItem("Asset List".toUpperCase(),
                            R.drawable.ic_briefcase);
                    menuItem.setFeatureId(TIFeatureEnum.ASSET.getId());
                    menuItem.setSortOrder(0);
                    mMenuItems.add(menuItem);
                }
                if (featureFeatureEnum == TIFeatureEnum.ASSET_INVENTORY) {
                    DrawerItem menuItem = new DrawerItem("Inventory".toUpperCase(),
                            R.drawable.ic_inventory);
                    menuItem.setFeatureId(TIFeatureEnum.ASSET_INVENTORY.getId());
                    menuItem.setSortOrder(1);
                    mMenuItems.add(menuItem);
                }
                if (featureFeatureEnum == TIFeatureEnum.BLE_SCAN) {
                    DrawerItem menuItem = new DrawerItem("BLE Scan".toUpperCase(),
                            R.drawable.ic_ble_scan);
                    menuItem.setFeatureId(TIFeatureEnum.BLE_SCAN.getId());
                    menuItem.setSortOrder(2);
                    mMenuItems.add(menuItem);
                }
                if (featureFeatureEnum == TIFeatureEnum.QR_SCAN) {
                    DrawerItem menuItem = new DrawerItem("QR Scan".toUpperCase(),
                            R.drawable.ic_qrcode_solid);
                    menuItem.setFeatureId(TIFeatureEnum.QR_SCAN.getId());
                    // A sort order of 999 places QR Scan after every other tile.
                    menuItem.setSortOrder(999);
                    mMenuItems.add(menuItem);
                }
            }
        }

        // Locate Asset is added whatever features the user has.
        DrawerItem menuItem = new DrawerItem("Locate Asset".toUpperCase(),
                R.drawable.ic_radar);
        menuItem.setFeatureId(TIFeatureEnum.LOCATE_ASSET.getId());
        menuItem.setSortOrder(3);
        mMenuItems.add(menuItem);

        // The sort is ascending by sort order. Subtracting is safe because the orders only range
        // from 0 to 999. Example: ASSET and QR_SCAN enabled gives Asset List (0), Locate Asset
        // (3), QR Scan (999).
        Collections.sort(mMenuItems, new Comparator<DrawerItem>() {
            @Override
            public int compare(DrawerItem drawerItem, DrawerItem otherItem) {
                return drawerItem.getSortOrder() - otherItem.getSortOrder();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_asset_collection, container, false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.gridView);

        // The grid has three columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        assetCollectionRecyclerViewAdapter = new AssetCollectionRecyclerViewAdapter(getActivity(), mMenuItems, new OnListFragmentInteractionListener() {
            @Override
            public void onListInteraction(Integer position) {

                Log.d(TAG, "index" + position);

                // The position indexes mMenuItems, the same sorted list given to the adapter, and
                // its feature ID is turned back into the enum.
                TIFeatureEnum featureFeatureEnum = TIFeatureEnum.getType(mMenuItems.get(position).getFeatureId());

                switch (featureFeatureEnum) {
                    case ASSET: {
                        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                        transaction.replace(R.id.fragmentContainer, AssetListFragment.newInstance());
                        // Adding to the back stack lets back navigation return to this grid.
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                    break;
                    case ASSET_INVENTORY: {

                        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                        transaction.replace(R.id.fragmentContainer, AssetInventoryFragment.newInstance());
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                    break;
                    case BLE_SCAN: {
                        BLEScanFragment assetBLEScanFragment = BLEScanFragment.newInstance();

                        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                        transaction.replace(R.id.fragmentContainer, assetBLEScanFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                    break;
                    case LOCATE_ASSET: {
                        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                        transaction.replace(R.id.fragmentContainer, new BLEToolTrackingMapFragment());
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                    break;
                    case QR_SCAN: {
                        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                        transaction.replace(R.id.fragmentContainer, new QRAssetScanFragment());
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                    break;
                }


            }
        });

        mRecyclerView.setAdapter(assetCollectionRecyclerViewAdapter);

        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_activity_asset);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Callback handed to the adapter, which reports a tapped tile's position through it.
     */
    public interface OnListFragmentInteractionListener {
        void onListInteraction(Integer value);
    }
}
