/*
 * Acts as the asset menu screen: a table of rows where each tap swaps the content of
 * fragmentContainer in the parent fragment manager for one feature screen (BLE scan, tool tracking
 * map, asset list, inventory or QR scan). Each swap is added to the back stack, so Back returns to
 * this menu. The QR scan and inventory rows are shown only when TIFeatureUtility allows their
 * feature ids, and each resume sets the action bar title for the asset section.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.TIFeatureUtility;
import nz.co.pelnerel.android.backend.data.model.Asset;

public class AssetMainFragment extends Fragment {

    public AssetMainFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.fragment_asset_main, container, false);

        TableRow bleScanRow = layoutView.findViewById(R.id.bleScanRow);
        TableRow toolTrackingRow = layoutView.findViewById(R.id.toolTrackingRow);
        TableRow assetListRow = layoutView.findViewById(R.id.assetListRow);
        TableRow inventoryRow = layoutView.findViewById(R.id.inventoryRow);
        TableRow qrScanRow = layoutView.findViewById(R.id.qrScanRow);

        // One BLEScanFragment is created per view creation and reused for every tap on that row,
        // while the other rows build a new fragment on each click.
        BLEScanFragment bleScanFragment = BLEScanFragment.newInstance();

        bleScanRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The parent fragment manager owns fragmentContainer, so replace swaps this menu
                // itself out for the chosen screen.
                FragmentManager fragmentManager = getParentFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, bleScanFragment);
                // A null back stack name still records the transaction, so Back restores this
                // menu.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        toolTrackingRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragmentManager = getParentFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, new BLEToolTrackingMapFragment());
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        assetListRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragmentManager = getParentFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, AssetListFragment.newInstance());
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        inventoryRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragmentManager = getParentFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, AssetInventoryFragment.newInstance());
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        qrScanRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragmentManager = getParentFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, new QRAssetScanFragment());
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        // QR code scanning feature
        if (TIFeatureUtility.canViewForFeature(TIFeatureEnum.QR_SCAN.getId())) {
            // Visibility is set in both branches, so the row does not depend on its default in the
            // layout.
            qrScanRow.setVisibility(View.VISIBLE);
        } else {
            qrScanRow.setVisibility((View.GONE));
        }

        // Asset inventory feature
        if (TIFeatureUtility.canViewForFeature(TIFeatureEnum.ASSET_INVENTORY.getId())) {
            // Same feature check as for QR scanning, here for the inventory row.
            inventoryRow.setVisibility(View.VISIBLE);
        } else {
            inventoryRow.setVisibility((View.GONE));
        }

        return layoutView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes the host is an AppCompatActivity with a support action bar; getActivity is
        // non-null while the fragment is resumed.
        AppCompatActivity activity = (AppCompatActivity)getActivity();
        activity.getSupportActionBar().setTitle(R.string.title_activity_asset);
    }

    public void goToViewAsset(Asset asset) {

    }
}
