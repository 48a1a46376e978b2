/*
 * Shows a list of beacons and keeps it in step with Bluetooth LE scan results. onCreateView loads
 * the list from the beacon client, builds the adapter and registers scanner callbacks that save
 * changed beacons and reload the list. An action-bar switch inflated in onCreateOptionsMenu starts
 * and stops the scanner. List reloads are throttled through lastScanDate, and onStart/onStop
 * bracket EventBus registration so BLEEvent posts reload the list only while the fragment is
 * started.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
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
import nz.co.pelnerel.android.Utilities.SimpleDividerItemDecoration;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Beacon;
import nz.co.pelnerel.android.eventBus.BLEEvent;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.ui.adapter.BLEBeaconListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BLEViewFragment extends Fragment {

    public static final String TAG = "BLEViewFragment";
    /**
     * onActivityResult acts only on this code; the enable-Bluetooth intent is launched with
     * whatever code the scanner passes to requestEnableBluetooth.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private RecyclerView mRecyclerView;

    private BleScanner mBleScanner;

    private BLEBeaconListAdapter mBleBeaconListAdapter;
    private SwitchCompat mSwitchCompat;
    /**
     * Time of the last list reload; starting at the epoch lets the first callback pass the
     * one-second throttle.
     */
    Date lastScanDate = new Date(0);


    public static BLEViewFragment newInstance() {
        BLEViewFragment fragment = new BLEViewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_blescan, container, false);


        mRecyclerView = (RecyclerView) view.findViewById(R.id.list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));


        mBleScanner = new BleScanner(getActivity());

        // Same query refreshList repeats, so the initial and refreshed lists come from identical
        // arguments.
        List<Beacon> beacons = GeneralService.getInstance().getBeaconClient().getBeaconsList(3, null);

        mBleBeaconListAdapter = new BLEBeaconListAdapter(beacons);
        mBleBeaconListAdapter.setBleViewFragment(this);
        mRecyclerView.setAdapter(mBleBeaconListAdapter);


        mBleScanner.setOnBluetoothScanning(new BleScanner.OnBluetoothScanning() {
            @Override
            public void onDeviceUpdate(String name, String address, int rssi, int txPower, byte[] scanRecord) {
                final Beacon beaconByAddress = GeneralService.getInstance().getBeaconClient().getBeaconByAddress(address);
                if (beaconByAddress != null) {
                    try {
                        // Beacons with no last scan time are skipped entirely, including the list
                        // refresh.
                        if(beaconByAddress.getLastTimeScanned() != null) {
                            Date lastTimeScanned = beaconByAddress.getLastTimeScanned();
                            if(beaconByAddress.getRssi() != null) {
                                // Only a rise counts: stored rssi -70 and new -64 gives 6, so the
                                // beacon is saved; -70 to -76 gives -6 and is saved only once the
                                // last scan is older than 60 * Constants.Second.
                                if(rssi - beaconByAddress.getRssi() >= 5 || new Date().getTime() - lastTimeScanned.getTime() > 60 * Constants.Second) {
                                    beaconByAddress.setDirty(true);
                                    GeneralService.getInstance().getBeaconClient().saveBeaconAndCheckAsset(beaconByAddress);
                                }
                            }
                            // Throttles reloads to at most one per Constants.Second while
                            // refreshList keeps moving lastScanDate.
                            if(new Date().getTime() - lastScanDate.getTime() > Constants.Second) {
                                refreshList();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onDeviceEnterRegion(String name, String address, int rssi, int txPower, byte[] scanRecord) {
                final Beacon beaconByAddress = GeneralService.getInstance().getBeaconClient().getBeaconByAddress(address);
                if (beaconByAddress != null) {
                    // Entering a region always marks the beacon dirty and saves it, with no rssi
                    // or age check.
                    beaconByAddress.setDirty(true);
                    GeneralService.getInstance().getBeaconClient().saveBeaconAndCheckAsset(beaconByAddress);

                    if(new Date().getTime() - lastScanDate.getTime() > Constants.Second) {
                        refreshList();
                    }
                }
            }

            @Override
            public void onDeviceExitRegion(String address) {
                if(new Date().getTime() - lastScanDate.getTime() > Constants.Second) {
                    refreshList();
                    // Set here even when refreshList found no beacons, so exits still throttle
                    // themselves.
                    lastScanDate = new Date();
                }
            }

            @Override
            public void requestEnableBluetooth(Intent enableBtIntent, int requestCode) {
                // Launched from the fragment so the result comes back to this fragment's
                // onActivityResult.
                startActivityForResult(enableBtIntent,requestCode);
            }
        });

        //show ble switch in actionbar
        setHasOptionsMenu(true);
        // The fragment instance survives configuration changes, but onCreateView still builds a
        // new scanner and adapter for each new view.
        setRetainInstance(true);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_asset_ble_scan);
        // The RecyclerView outlives stop/start cycles, so without this check every onStart would
        // stack another divider.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        }

        // The switch stays null until onCreateOptionsMenu has run.
        if(mSwitchCompat != null) {
            mSwitchCompat.setChecked(mBleScanner.isScanning());
        }

        refreshList();
        // Because the subscriber is sticky, registering delivers the most recent sticky event at
        // once.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        if(mSwitchCompat != null) {
            mSwitchCompat.setChecked(mBleScanner.isScanning());
        }

        // stopScan also re-syncs the switch after the scanner stops.
        stopScan();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.ble_menu, menu);


        final MenuItem switchItem = menu.findItem(R.id.ble_scan_switch);
        View actionView = switchItem.getActionView();
        mSwitchCompat = (SwitchCompat) actionView.findViewById(R.id.scan_switch);
        // Checked state is set before the listener is attached, so restoring it does not start or
        // stop a scan.
        mSwitchCompat.setChecked(mBleScanner.isScanning());
        mSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mBleScanner.startScan();
                } else {
                    mBleScanner.stopScan();
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reports every menu selection as handled.
        return true;
    }

    public void stopScan() {
        // The scanner is stopped only on API 18 and above; the switch is synced on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mBleScanner.stopScan();
        }
        if(mSwitchCompat != null) {
            mSwitchCompat.setChecked(mBleScanner.isScanning());
        }
    }

    private void refreshList(){
        List<Beacon> beaconsList = GeneralService.getInstance().getBeaconClient().getBeaconsList(3, null);
        // An empty result leaves the adapter and lastScanDate untouched, so the next callback is
        // not throttled.
        if(beaconsList.size()>0) {
            mBleBeaconListAdapter.setBeaconList(beaconsList);
            mBleBeaconListAdapter.notifyDataSetChanged();
            lastScanDate = new Date();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                if (resultCode == Activity.RESULT_OK) {
                    mBleScanner.startScan();
                }
                // Runs whether or not the user enabled Bluetooth, so the switch shows the
                // scanner's real state.
                mSwitchCompat.setChecked(mBleScanner.isScanning());
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * MAIN delivery means refreshList updates the adapter on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(BaseEvent event){
        if(event == null)
            return;
        // Events of any other type are ignored.
        if(event instanceof BLEEvent) {
            refreshList();
        }
    }
}
