/*
 * Runs an inventory check for one asset location. Choosing a location in the spinner loads that
 * location's assets into a new AssetInventoryRecyclerViewAdapter. A Bluetooth scan then passes
 * each reported serial to checkAssetList, which appends matching assets to the shown list. The
 * submit button and the save menu item both send the adapter's checked-in assets and the chosen
 * location to addAssetsInventoryTake, then leave the screen. mAssetLocation, mAssetList and
 * mInventoryRecyclerViewAdapter are shared by every handler, and they are replaced together
 * whenever a location is chosen or an asset is moved here, so a location must be selected before
 * scans can add anything or a submit can succeed.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.BleScanner;
import nz.co.pelnerel.android.Utilities.SimpleDividerItemDecoration;
import nz.co.pelnerel.android.backend.AssetClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Asset;
import nz.co.pelnerel.android.backend.data.model.AssetLocation;
import nz.co.pelnerel.android.ui.adapter.AssetInventoryRecyclerViewAdapter;

public class AssetInventoryFragment extends Fragment {

    Date lastScanDate = new Date(0);
    /**
     * Stays null when the device has no Bluetooth support, and each use below checks for that
     * first.
     */
    private BleScanner mBleScanner;
    private Spinner mLocationSpinner;
    private Button mSubmitButton;
    private Button mScanButton;
    private RecyclerView mRecyclerView;
    private List<Asset> mAssetList;
    private AssetLocation mAssetLocation;
    /**
     * Begins as an adapter over an empty list, so calls to setBleScanned and notifyDataSetChanged
     * made before any location is chosen reach an empty adapter instead of null.
     */
    private AssetInventoryRecyclerViewAdapter mInventoryRecyclerViewAdapter = new AssetInventoryRecyclerViewAdapter(new ArrayList<Asset>(), "");
    private FloatingActionButton mAddAssetToLocationButton;

    public AssetInventoryFragment() {
    }

    /**
     * The arguments bundle is empty because the fragment takes no parameters.
     */
    public static AssetInventoryFragment newInstance() {
        AssetInventoryFragment frag = new AssetInventoryFragment();
        Bundle args = new Bundle();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without Bluetooth support the method returns before the scanner is created and before
        // setHasOptionsMenu. The scan button then does nothing and the save menu item is never
        // added, but the submit button still works.
        if (!AssetClient.isBluetoothSupported(this)) {
            Toast.makeText(ApplicationController.getInstance().getBaseContext(), "Bluetooth is not Supported", Toast.LENGTH_SHORT).show();
            return;
        }
        mBleScanner = new BleScanner(getActivity());

        // Needed for onCreateOptionsMenu to be called, which is what adds the save item.
        setHasOptionsMenu(true);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_asset_inventory, container, false);

        mLocationSpinner = view.findViewById(R.id.locationSpinner);
        mSubmitButton = view.findViewById(R.id.submitButton);
        mScanButton = view.findViewById(R.id.scanButton);
        mRecyclerView = view.findViewById(R.id.assetListRecyclerView);
        mAddAssetToLocationButton = view.findViewById(R.id.addAssetToLocationButton);

        // The spinner adapter built from this list is replaced in onStart, which reloads the
        // locations each time the screen starts.
        final List<AssetLocation> assetLocationList = GeneralService.getInstance().getAssetClient().getAssetLocationList();
        Context context = view.getContext();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mLocationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes whichever list the spinner currently holds.
                mAssetLocation = (AssetLocation) parent.getItemAtPosition(position);
                // A new list and a new adapter drop anything added by scanning and any check-in
                // state held by the previous adapter, so switching location starts the count again
                // for the new location.
                mAssetList = GeneralService.getInstance().getAssetClient().getAssetByLocation(mAssetLocation.getGuid());
                mInventoryRecyclerViewAdapter = new AssetInventoryRecyclerViewAdapter(mAssetList, mAssetLocation.getGuid());
                mRecyclerView.setAdapter(mInventoryRecyclerViewAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ArrayAdapter<AssetLocation> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, assetLocationList);
        mLocationSpinner.setAdapter(adapter);
        // With no locations the spinner is disabled and mAssetLocation stays null, so submit and
        // add-to-location only show their warnings.
        if (assetLocationList.size() == 0) {
            mLocationSpinner.setEnabled(false);
        }

        mScanButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // no scanner when Bluetooth is not supported
                if (mBleScanner == null) {
                    return;
                }
                if (!mBleScanner.isScanning()) {

                    // The callback is installed again on each start, before init, so scan reports
                    // are routed to this fragment's checkAssetList.
                    mBleScanner.setOnBluetoothScanning(new BleScanner.OnBluetoothScanning() {
                        @Override
                        public void onDeviceUpdate(String mac, String serial_number, int rssi, int batteryVoltage, byte[] additionalInfo) {
                            // Update and enter events go through the same duplicate checks, so a
                            // tag reported again and again adds its asset at most once.
                            checkAssetList(serial_number);
                        }

                        @Override
                        public void onDeviceEnterRegion(String mac, String serial_number, int rssi, int batteryVoltage, byte[] additionalInfo) {
                            checkAssetList(serial_number);
                        }

                        @Override
                        public void onDeviceExitRegion(String mac) {
                        }

                        @Override
                        public void requestEnableBluetooth(Intent enableBTIntent, int REQUEST_ENABLE_BT) {
                            // Lets the scanner ask, through this fragment, for Bluetooth to be
                            // switched on.
                            startActivityForResult(enableBTIntent, REQUEST_ENABLE_BT);
                        }
                    });

                    if (mBleScanner != null) {
                        // If init fails, no scan starts and the label stays at start, so the next
                        // tap tries again.
                        if (mBleScanner.init()) {
                            mBleScanner.startScan();
                            if (mInventoryRecyclerViewAdapter != null) {
                                mInventoryRecyclerViewAdapter.setBleScanned(true);
                            }
                            mScanButton.setText(R.string.stop);
                        }
                    }
                } else {
                    // Stopping resets the label and tells the adapter that scanning is over, while
                    // assets already added stay in the list.
                    mScanButton.setText(R.string.start);
                    mBleScanner.stopScan();
                    mInventoryRecyclerViewAdapter.setBleScanned(false);
                }

            }
        });

        mAddAssetToLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog lists every asset. Picking one moves it to the current location, and
                // the dialog's button opens the asset detail screen for this location.
                SelectAssetToLocationDialogFragment<Asset> assetDialogFragment = new SelectAssetToLocationDialogFragment();
                assetDialogFragment.setOnItemSelected(new SelectAssetToLocationDialogFragment.OnItemSelected<Asset>() {
                    @Override
                    public void onItemSelected(Asset selectedItem) {
                        if (mAssetLocation != null) {
                            // Points the asset at the chosen location and saves it, then reloads
                            // the location's list so the moved asset appears. The reload also
                            // drops scanned additions and the check-in state held by the old
                            // adapter.
                            selectedItem.assetLocationGuid = mAssetLocation.getGuid();
                            GeneralService.getInstance().getAssetClient().saveAsset(selectedItem, false);
                            mAssetList = GeneralService.getInstance().getAssetClient().getAssetByLocation(mAssetLocation.getGuid());
                            mInventoryRecyclerViewAdapter = new AssetInventoryRecyclerViewAdapter(mAssetList, mAssetLocation.getGuid());
                            mRecyclerView.setAdapter(mInventoryRecyclerViewAdapter);

                            mInventoryRecyclerViewAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getContext(), R.string.no_location_selected, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                assetDialogFragment.setOnButtonClicked(new SelectAssetToLocationDialogFragment.OnButtonClicked<Asset>() {
                    @Override
                    public void onButtonClicked() {
                        if (mAssetLocation == null) {
                            Toast.makeText(getContext(), R.string.no_location_selected, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        // Passes the same arguments as the asset list's add button, plus this
                        // location's guid.
                        fragmentTransaction.replace(R.id.fragmentContainer, AssetDetailFragment.newInstance(0, null, null, mAssetLocation.getGuid()));
                        fragmentTransaction.addToBackStack("");
                        fragmentTransaction.commit();
                    }
                });
                assetDialogFragment.setItems(GeneralService.getInstance().getAssetClient().getAssetList());
                assetDialogFragment.show(getActivity().getSupportFragmentManager(), null);
            }
        });

        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAssetsInventory();
            }
        });

        return view;
    }

    /**
     * Changes to the asset list and adapter happen on the UI thread, the same thread as the
     * spinner and dialog handlers that replace them. If the fragment is no longer attached, the
     * serial is dropped.
     */
    private void checkAssetList(final String serail) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // check if the selected serial is present in local asset list if no add it to the list
                    Asset assetToAdd = GeneralService.getInstance().getAssetClient().getAssetFromTag(serail);
                    // Nothing is added until a location is chosen, because mAssetList is null
                    // before then. The loop below also skips an asset that is not equal to any
                    // entry but matches one entry's tag ignoring case, e.g. serial "AB12" against
                    // an entry tagged "ab12".
                    if (assetToAdd != null && mAssetList != null && !mAssetList.contains(assetToAdd)) {

                        boolean doesAssetExists = false;
                        for (Asset asset : mAssetList
                                ) {
                            if (asset.tags != null && asset.tags.equalsIgnoreCase(serail)) {
                                doesAssetExists = true; // Asset already in the list
                            }
                            List<String> tagList = asset.tagList;
                        }
                        if (!doesAssetExists) {
                            mAssetList.add(assetToAdd);
                        }
                    }
                    // Runs even when nothing was added.
                    mInventoryRecyclerViewAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Submitting needs a selected location and a non-null check-in list from the adapter. On
     * success the inventory is sent, a confirmation is shown and the screen is left through the
     * back action.
     */
    private void saveAssetsInventory() {
        if (mAssetLocation != null && mInventoryRecyclerViewAdapter != null
                && mInventoryRecyclerViewAdapter.getCheckInAssets() != null) {
            GeneralService.getInstance().getAssetClient().addAssetsInventoryTake(mAssetLocation, mInventoryRecyclerViewAdapter.getCheckInAssets());
            Toast.makeText(getContext(), R.string.data_submitted, Toast.LENGTH_SHORT).show();
            getActivity().onBackPressed();
        } else {
            Toast.makeText(getContext(), "Please check the Asset list", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Only reached when onCreate got past the Bluetooth check.
        inflater.inflate(R.menu.base_save_menu, menu);
    }

    @Override
    public void onStart() {
        super.onStart();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_asset_inventory);
        // Reloading on each start fills the spinner with the current location list and re-enables
        // it once the list is non-empty, which onCreateView alone never does.
        final List<AssetLocation> assetLocationList = GeneralService.getInstance().getAssetClient().getAssetLocationList();
        ArrayAdapter<AssetLocation> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, assetLocationList);
        mLocationSpinner.setAdapter(adapter);
        if (assetLocationList.size() == 0) {
            mLocationSpinner.setEnabled(false);
        } else {
            mLocationSpinner.setEnabled(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Scanning stops whenever the screen is hidden; the button label and scanned flag are reset to match.
        if (mBleScanner != null) {
            mBleScanner.stopScan();
            mScanButton.setText(R.string.start);
            mInventoryRecyclerViewAdapter.setBleScanned(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Save in the action bar does the same as the submit button, and the event is still passed
        // on to the superclass.
        if (id == R.id.menu_save) {
            saveAssetsInventory(); // store asset inventory
        }

        return super.onOptionsItemSelected(item);
    }
}
