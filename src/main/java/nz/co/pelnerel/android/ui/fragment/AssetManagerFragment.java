/*
 * Lets the user attach beacons to, and detach them from, one asset. The list has an "Attached"
 * section with the asset's tagList beacons and a "Near by" section with known beacons, sorted by
 * RSSI, that are not attached. A BleScanner runs in ten-second bursts and its callbacks save
 * changed beacons and refresh the list at most about once per Constants.Second. BLEEvent posts on
 * EventBus also refresh it. Taps on list items go through mListener, which edits the asset's
 * tagList, saves the asset and rebuilds the list. The menu items must exist before startScan or
 * stopScan run, so scanning first starts from onCreateOptionsMenu.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.BleScanner;
import nz.co.pelnerel.android.backend.BeaconClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Asset;
import nz.co.pelnerel.android.backend.data.model.Beacon;
import nz.co.pelnerel.android.backend.data.model.UI.AssetBleItem;
import nz.co.pelnerel.android.databinding.FragmentAssetManagerBinding;
import nz.co.pelnerel.android.eventBus.BLEEvent;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.services.BeaconService;
import nz.co.pelnerel.android.ui.adapter.AssetManagerBleRecyclerViewAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssetManagerFragment extends Fragment {
    private static String TAG = "AssetManagerFragment";
    private static final String ARG_ASSET_ID = "ARG_ASSET_ID";
    private static final String ARG_ASSET_GUID = "ARG_ASSET_GUID";

    private FragmentAssetManagerBinding mBinding;
    private Asset mAsset;
    private String mAssetGuid;
    /**
     * Zero means no id was passed, and no id lookup is done.
     */
    private long mAssetId = 0;
    private Context mContext;
    private BleScanner mBleScanner;
    private Activity mActivity;
    private boolean isScanning;
    /**
     * Starts at the epoch so the first throttled refresh check passes at once.
     */
    Date lastScanDate = new Date(0);
    private Timer scanTimer;
    private MenuItem mStopItem;
    private MenuItem mScanItem;
    private MenuItem mQrScanItem;
    private OnListFragmentInteractionListener mListener;

    /**
     * assetId is unboxed by putLong, so it must not be null.
     */
    public static AssetManagerFragment newInstance(Long assetId, String assetGuid) {
        AssetManagerFragment fragment = new AssetManagerFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_ASSET_ID, assetId);
        args.putString(ARG_ASSET_GUID, assetGuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mAssetId = getArguments().getLong(ARG_ASSET_ID);
            mAssetGuid = getArguments().getString(ARG_ASSET_GUID);

            // When both an id and a guid are given, the guid lookup runs second and its result
            // wins.
            if (mAssetId != 0) {
                mAsset = GeneralService.getInstance().getAssetClient().getAssetFromId(mAssetId);
            }

            if (!TextUtils.isEmpty(mAssetGuid)) {
                mAsset = GeneralService.getInstance().getAssetClient().getAssetFromGuid(mAssetGuid);
            }
        }


        mActivity = getActivity();



        // Must follow the getActivity call above, because the scanner is built with mActivity.
        initBleScan();

        mListener = new OnListFragmentInteractionListener() {
            @Override
            public void addRemoveAsset(int op, String macAddress) {
                // 978: nearby beacon to attach, 977: attached beacon to remove
                if (op == AssetBleItem.BLE_NEARBY) {
                    // Expects mAsset and its tagList to be non-null; the address is added to the
                    // local list and saved below.
                    mAsset.tagList.add(macAddress);
                } else if (op == AssetBleItem.BLE_ATTACHED) {
                    // Detaching removes the beacon in the asset client, then from tagList, and
                    // clears tags when it holds the same address in any letter case.
                    GeneralService.getInstance().getAssetClient().removeBeaconFromAsset(macAddress);
                    mAsset.tagList.remove(macAddress);
                    if (macAddress.equalsIgnoreCase(mAsset.tags)) {
                        mAsset.tags = null;
                    }
                }

                // Saving runs for both operations, so an unknown op still saves the unchanged
                // asset and refreshes.
                GeneralService.getInstance().getAssetClient().saveAsset(mAsset, true);

                // Rebuilding moves the beacon to its new section at once.
                updateContent();
            }

            @Override
            public void onListFragmentInteraction(int bleIndex, String macAddress) {
            }
        };

        setHasOptionsMenu(true);
    }

    private void initBleScan() {
        mBleScanner = new BleScanner(mActivity);
        mBleScanner.setOnBluetoothScanning(new BleScanner.OnBluetoothScanning() {
            @Override
            public void onDeviceUpdate(String name, String macAddress, int rssi, int status, byte[] scan_record) {
                Beacon beacon = GeneralService.getInstance().getBeaconClient().getBeaconByAddress(macAddress);

                if (beacon != null) {
                    try {
                        // A beacon that was never scanned is neither saved nor refreshed here.
                        if (beacon.getLastTimeScanned() != null) {
                            Date oldTime = beacon.getLastTimeScanned();
                            // Saves when the signal rose by at least 5 or the last scan is older
                            // than 60 * Constants.Second; for example a stored -80 and a new -74
                            // differ by 6 and save, while a new -85 saves only when stale.
                            if (beacon.getRssi() != null &&
                                    ((rssi - beacon.getRssi() >= 5) || ((new Date()).getTime() - oldTime.getTime()) > Constants.Second * 60)) {
                                beacon.setDirty(true);
                                GeneralService.getInstance().getBeaconClient().saveBeaconAndCheckAsset(beacon);
                            }

                            // Throttles refreshes against lastScanDate, which updateContent resets
                            // whenever any beacon is known.
                            if ((new Date()).getTime() - lastScanDate.getTime() > Constants.Second) {
                                updateContent();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onDeviceEnterRegion(String name, String macAddress, int rssi, int status, byte[] scan_record) {
                Beacon beacon = GeneralService.getInstance().getBeaconClient().getBeaconByAddress(macAddress);

                if (beacon != null) {
                    beacon.setDirty(true);
                    // A beacon entering range is always marked dirty and saved, without the RSSI
                    // or age test used for updates.
                    GeneralService.getInstance().getBeaconClient().saveBeaconAndCheckAsset(beacon);
                    if ((new Date()).getTime() - lastScanDate.getTime() > Constants.Second) {
                        updateContent();
                    }
                }
            }

            @Override
            public void onDeviceExitRegion(String macAddress) {

                if ((new Date()).getTime() - lastScanDate.getTime() > Constants.Second) {
                    updateContent();
                    // The exit callback resets the throttle itself, because updateContent resets
                    // it only when the beacon list is not empty.
                    lastScanDate = new Date();
                }
            }

            @Override
            public void requestEnableBluetooth(Intent intent, int enable_bt) {
                // Passes the scanner's request code through, so the Bluetooth-enable result comes
                // back to this fragment.
                startActivityForResult(intent, enable_bt);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_asset_manager, container, false);
        // The context is taken from the bound root view for use by the layout manager.
        mContext = mBinding.getRoot().getContext();

        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        return mBinding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_asset_manager, menu);

        mScanItem = menu.findItem(R.id.menu_scan);
        mStopItem = menu.findItem(R.id.menu_stop);
        mQrScanItem = menu.findItem(R.id.menu_qr_scan);

        // Scanning starts here rather than in onStart because startScan sets visibility on the
        // menu items found just above.
        startScan();

        updateContent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_scan) {
            startScan();
            isScanning = true;
            updateContent();
        } else if (item.getItemId() == R.id.menu_stop) {
            isScanning = false;
            updateContent();
            stopScan();
        } else if (item.getItemId() == R.id.menu_qr_scan) {
            FragmentManager fragmentManager = getParentFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = new QRAssetScanFragment();
            transaction.replace(R.id.fragmentContainer, fragment);
            transaction.addToBackStack(TAG);
            transaction.commit();
        }

        // The superclass result is returned even for the items handled here.
        return super.onOptionsItemSelected(item);
    }

    private void updateContent() {
        // Until the menu exists nothing is built, so the list first appears once
        // onCreateOptionsMenu runs.
        if (mScanItem == null || mStopItem == null) return;
        if (isScanning) {
            mScanItem.setVisible(false);
            mStopItem.setVisible(true);
        } else {
            mScanItem.setVisible(true);
            mStopItem.setVisible(false);
        }

        // Builds the rows in order: Attached header, attached beacons, Near by header, nearby
        // beacons. With tagList [A] and known beacons A, B, C the rows are Attached, A, Near by,
        // B, C.
        List<AssetBleItem> bleItemList = new ArrayList<>();
        AssetBleItem bleItem = new AssetBleItem();
        // 975: "Attached" section header
        bleItem.setBleIndex(AssetBleItem.BLE_HEADER_ATTACHED);
        bleItem.setHeaderName("Attached");
        bleItemList.add(bleItem);


        if (mAsset != null && mAsset.tagList != null && mAsset.tagList.size() > 0) {
            for(String macAddress : mAsset.tagList) {
                Beacon beacon = GeneralService.getInstance().getBeaconClient().getBeaconByAddress(macAddress);
                // Attached addresses with no known beacon are left out of the list but stay in
                // tagList.
                if (beacon != null) {
                    bleItem = new AssetBleItem();
                    bleItem.setBeaconName(beacon.getBeaconName());
                    bleItem.setAssetName(beacon.getAssetName());
                    bleItem.setRssi(beacon.getRssi());
                    bleItem.setBleIndex(AssetBleItem.BLE_ATTACHED);
                    bleItem.setMacAddress(macAddress);
                    bleItemList.add(bleItem);
                }
            }
        }

        bleItem = new AssetBleItem();
        // 976: "Near by" section header
        bleItem.setBleIndex(AssetBleItem.BLE_HEADER_NEARBY);
        bleItem.setHeaderName("Near by");
        bleItemList.add(bleItem);

        List<Beacon> beaconList = GeneralService.getInstance().getBeaconClient().getBeaconsList(BeaconClient.SORT_RSSI, null);
        if (beaconList.size() > 0) {
            // Resets the refresh throttle only when at least one beacon is known.
            lastScanDate = new Date();
            for(Beacon beacon : beaconList) {
                // Beacons without a MAC address are skipped, and attached ones are kept out of
                // Near by so no beacon shows in both sections.
                if (!TextUtils.isEmpty(beacon.getMacAddress()) && !isAttached(beacon.getMacAddress())) {
                    bleItem = new AssetBleItem();
                    bleItem.setBeaconName(beacon.getBeaconName());
                    bleItem.setAssetName(beacon.getAssetName());
                    bleItem.setRssi(beacon.getRssi());
                    bleItem.setBleIndex(AssetBleItem.BLE_NEARBY);
                    bleItem.setMacAddress(beacon.getMacAddress());
                    bleItemList.add(bleItem);
                }
            }
        }

        // A new adapter is set on every refresh, so the whole list is redrawn each time.
        AssetManagerBleRecyclerViewAdapter adapter = new AssetManagerBleRecyclerViewAdapter(bleItemList, mListener);
        mBinding.recyclerView.setAdapter(adapter);
    }

    private boolean isAttached(String macAddress) {
        // Without an asset or a tag list, nothing is attached.
        if (mAsset == null || mAsset.tagList == null) {
            return false;
        }
        for(String address : mAsset.tagList) {
            // Compares ignoring case, so upper and lower case spellings of one address count as
            // the same.
            if (address.equalsIgnoreCase(macAddress)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mAssetId != 0) {
            // Reloads the asset on each resume with the same id-then-guid order as onCreate, so
            // the list reflects the stored asset when returning from another screen.
            mAsset = GeneralService.getInstance().getAssetClient().getAssetFromId(mAssetId);
        }

        if (!TextUtils.isEmpty(mAssetGuid)) {
            mAsset = GeneralService.getInstance().getAssetClient().getAssetFromGuid(mAssetGuid);
        }

        updateContent();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered in onStart and unregistered in onStop to keep the calls paired; as the
        // subscriber is sticky, the last BLEEvent posted is delivered right after registering.
        EventBus.getDefault().register(this);

        AppCompatActivity activity = (AppCompatActivity) mActivity;
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setTitle(R.string.asset_manager);

        // Held true only while this fragment is started and reset in onStop.
        BeaconService.shouldStopScanning = true;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Scanning stops before unregistering, and BeaconService.shouldStopScanning is cleared
        // after that.
        stopScan();
        EventBus.getDefault().unregister(this);

        BeaconService.shouldStopScanning = false;
    }

    private void stopScan() {
        // Expects startScan to have run, since it uses scanTimer and both menu items.
        mBleScanner.stopScan();
        scanTimer.cancel();
        isScanning = false;
        mScanItem.setVisible(true);
        mStopItem.setVisible(false);
    }

    private void startScan() {
        mBleScanner.startScan();
        isScanning = true;
        mScanItem.setVisible(false);
        mStopItem.setVisible(true);


        // Cancels any earlier timer so repeated scan taps leave only one pending stop.
        if (scanTimer != null) {
            scanTimer.cancel();
        }
        scanTimer = new Timer();
        // Fires after 10 * Constants.Second; the task cancels the timer on its first run, so the
        // period never repeats, and stopScan is posted to the UI thread because it changes menu
        // items.
        scanTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                scanTimer.cancel();
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopScan();
                    }
                });
            }
        }, Constants.Second * 10, Constants.Second * 10);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if (event != null) {
            if (event instanceof BLEEvent) {
                updateContent();
            }
        }
    }

    /**
     * addRemoveAsset receives the tapped item's section constant as its first argument, which
     * decides attach or detach.
     */
    public interface OnListFragmentInteractionListener {
        void addRemoveAsset(int sectionNumber, String macAddress);
        void onListFragmentInteraction(int bleIndex, String macAddress);
    }
}
