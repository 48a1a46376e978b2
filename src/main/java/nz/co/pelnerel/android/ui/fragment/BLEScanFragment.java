/*
 * Lists known beacons sorted by signal strength and lets the user turn a Bluetooth LE scan on and
 * off with a toolbar switch. Scan callbacks look up each device by MAC address in the beacon
 * client. A beacon is marked dirty and saved when it enters range, when it gets at least 5
 * stronger, or when its last scan is over a minute old, and the list is then reloaded. refreshList
 * stamps the shared lastScanDate, and callbacks reload only when more than a second has passed
 * since that stamp. onStart registers for event-bus BLE events, which also reload the list, and
 * onStop stops scanning and unregisters.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.BleScanner;
import nz.co.pelnerel.android.Utilities.Helper.AlertDialogHelper;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.SimpleDividerItemDecoration;
import nz.co.pelnerel.android.backend.BeaconClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Asset;
import nz.co.pelnerel.android.backend.data.model.Beacon;
import nz.co.pelnerel.android.eventBus.BLEEvent;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.ui.activity.AssetActivity;
import nz.co.pelnerel.android.ui.adapter.BLEBeaconListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BLEScanFragment extends Fragment {

    public static final String TAG = BLEScanFragment.class.getSimpleName();

    private SwitchCompat mSwitchCompat;

    private BLEBeaconListAdapter mBleBeaconListAdapter;
    private RecyclerView mRecyclerView;
    private BleScanner mBleScanner;
    /**
     * Starts at the epoch, so the first scan callback always passes the one-second check and
     * reloads the list.
     */
    Date lastScanDate = new Date(0);

    public BLEScanFragment() {
    }

    public static BLEScanFragment newInstance() {
        BLEScanFragment fragment = new BLEScanFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_blescan, container, false);
        // Only shows a warning when the BLE setting is off; the list and the scanner are still set
        // up.
        if (!PreferencesManager.Load(rootView.getContext()).isBle) {
            AlertDialogHelper.showCustomAlertDialog(rootView.getContext(), "", "Please Enable BLE on Setting");
        }

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));

        List<nz.co.pelnerel.android.backend.data.model.Beacon> beacons = GeneralService.getInstance().getBeaconClient().getBeaconsList(BeaconClient.SORT_RSSI, null);
        mBleBeaconListAdapter = new BLEBeaconListAdapter(beacons);
        mBleBeaconListAdapter.setBleViewFragment(this);
        mRecyclerView.setAdapter(mBleBeaconListAdapter);

        initBleScan();

        setHasOptionsMenu(true);

        // With the instance retained, the fragment's fields outlive configuration changes, but
        // onCreateView still runs for each new view and replaces the adapter and the scanner.
        setRetainInstance(true);

        return rootView;
    }

    /**
     * Creates the scanner and connects its callbacks to the beacon client and the list. Scanning
     * starts only when the toolbar switch is turned on or Bluetooth is enabled through
     * onActivityResult.
     */
    private void initBleScan() {
        mBleScanner = new BleScanner(getActivity());
        mBleScanner.setOnBluetoothScanning(new BleScanner.OnBluetoothScanning() {
            @Override
            public void onDeviceUpdate(String deviceName, String deviceMacAddress, int rssi, int txPower, byte[] scanRecord) {
                nz.co.pelnerel.android.backend.data.model.Beacon beacon = GeneralService.getInstance().getBeaconClient().getBeaconByAddress(deviceMacAddress);
                if (beacon != null) {
                   try {
                       // A beacon with no last scan time is neither saved nor refreshed by this
                       // callback.
                       if (beacon.getLastTimeScanned() != null) {
                           Date timestamp = beacon.getLastTimeScanned();
                           // Example: a beacon stored at -80 and now seen at -74 gives 6 >= 5, so
                           // it is saved. One seen at -82 gives -2 and is saved only if its last
                           // scan is more than 60 seconds old, because the difference is signed
                           // and a weaker signal alone never triggers a save.
                           if (beacon.getRssi() != null && (rssi - beacon.getRssi() >= 5 || (new Date().getTime() - timestamp.getTime()) > (Constants.Second * 60))) {
                               beacon.setDirty(true);
                               GeneralService.getInstance().getBeaconClient().saveBeaconAndCheckAsset(beacon);
                           }

                           Date currentDate = new Date();
                           // Unlike onDeviceExitRegion, this callback does not reset lastScanDate
                           // itself; refreshList does that only when the list is non-empty.
                           if (currentDate.getTime() - lastScanDate.getTime() > Constants.Second) {
                               refreshList();
                           }
                       }
                   }catch (Exception ex){
                       ex.printStackTrace();
                   }
                }

            }

            @Override
            public void onDeviceEnterRegion(String deviceName, String deviceMacAddress, int rssi, int txPower, byte[] scanRecord) {
                nz.co.pelnerel.android.backend.data.model.Beacon beacon = GeneralService.getInstance().getBeaconClient().getBeaconByAddress(deviceMacAddress);
                if (beacon != null) {
                    // Entering range always marks and saves the beacon, with no signal or time
                    // check.
                    beacon.setDirty(true);
                    GeneralService.getInstance().getBeaconClient().saveBeaconAndCheckAsset(beacon);
                    Date currentDate = new Date();
                    if (currentDate.getTime() - lastScanDate.getTime() > Constants.Second) {
                        refreshList();
                    }
                }
            }

            @Override
            public void onDeviceExitRegion(String deviceName) {
                Date currentDate = new Date();
                if (currentDate.getTime() - lastScanDate.getTime() > Constants.Second) {
                    refreshList();
                    // The stamp is set here as well as in refreshList, so the throttle moves
                    // forward even when the reloaded list came back empty.
                    lastScanDate = new Date();
                }
            }

            @Override
            public void requestEnableBluetooth(Intent intent, int requestCode) {
                // The result comes back to onActivityResult with this request code.
                startActivityForResult(intent, requestCode);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_asset_ble_scan);
        // onStart runs on every return to the screen, so the divider is added only once and
        // decorations do not stack up.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        }

        // The switch exists only after onCreateOptionsMenu has run, so it can be null on the first
        // start.
        if (mSwitchCompat != null) {
            mSwitchCompat.setChecked(mBleScanner.isScanning());
        }

        refreshList();

        // register in event bus
        EventBus.getDefault().register(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        if (mSwitchCompat != null) {
            mSwitchCompat.setChecked(mBleScanner.isScanning());
        }

        // Scanning stops whenever the fragment leaves the screen, and the user has to turn the
        // switch on again.
        stopScan();

        // unregister in event bus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.ble_menu, menu);
        MenuItem item = menu.findItem(R.id.ble_scan_switch);
        mSwitchCompat = (SwitchCompat) item.getActionView().findViewById(R.id.scan_switch);
        // The state is set before the listener is attached, so this setChecked neither starts nor
        // stops a scan.
        mSwitchCompat.setChecked(mBleScanner.isScanning());

        mSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mBleScanner.startScan();
                } else {
                    mBleScanner.stopScan();
                }
            }
        });
    }

    /**
     * Also called from onStop; it keeps the switch in step with the scanner once the menu exists.
     */
    public void stopScan() {
        mBleScanner.stopScan();
        if (mSwitchCompat != null) {
            mSwitchCompat.setChecked(mBleScanner.isScanning());
        }
    }

    /**
     * Loads the asset by id straight from the object store and navigates only when the host is
     * AssetActivity; with any other host it does nothing.
     */
    public void showAsset(long id) {
        if (getActivity() instanceof AssetActivity) {
            Asset asset = GeneralService.getInstance().getBoxStore().boxFor(Asset.class).get(id);
            ((AssetActivity) getActivity()).goToViewAsset(asset, true);
        }
    }

    private void refreshList() {
        List<nz.co.pelnerel.android.backend.data.model.Beacon> beacons = GeneralService.getInstance().getBeaconClient().getBeaconsList(BeaconClient.SORT_RSSI, null);

        // An empty result leaves the previous list on screen and does not move lastScanDate
        // forward.
        if (beacons.size() > 0) {
            mBleBeaconListAdapter.setBeaconList(beacons);
            mBleBeaconListAdapter.notifyDataSetChanged();
            lastScanDate = new Date();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 restarts scanning only when Bluetooth was enabled.
            case BleScanner.REQUEST_ENABLE_BT: {
                if (resultCode == Activity.RESULT_OK) {
                    mBleScanner.startScan();
                }
                // The switch is updated in both cases, so it matches the scanner whether or not
                // Bluetooth was enabled.
                mSwitchCompat.setChecked(mBleScanner.isScanning());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Because the subscription is sticky, a BLEEvent posted before onStart registers is still
     * delivered at registration. Delivery is on the main thread, which is where the adapter is
     * updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(BaseEvent event) {
        if (event == null) {
            return;
        }

        if (event instanceof BLEEvent) {
            refreshList();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Claims every menu item without acting on it; the scan switch works through its own
        // listener.
        return true;
    }
}
