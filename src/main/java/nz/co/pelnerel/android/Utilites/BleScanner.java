/*
 * Scans for Bluetooth LE devices and turns their sightings into enter, update and exit events for
 * one listener. Constructing the object already starts a scan with default settings. The startScan
 * variants set a scan mode, check support and the adapter's state in init, and then start a scan
 * with the chosen settings and a repeating expiry check. The scan callback and the expiry runnable
 * share mBeaconsDateHashMap, which holds each device address and the time it was last seen. The
 * callback adds and refreshes entries, and the runnable removes stale ones and reports them as
 * exits.
 */
package nz.co.pelnerel.android.Utilites;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.backend.BeaconClient;

public class BleScanner {
    public static final String BLE_NAME_PELNEREL = "pelnerel";
    private static final String TAG ="BleScanner";
    /**
     * Request code passed to the listener together with the enable-Bluetooth intent, so the caller
     * can recognise the result.
     */
    public static final int REQUEST_ENABLE_BT = 1;
    public static final int BLE_SIGNAL = -85;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeScanner mBluetoothLeScanner;
    private boolean mScanning;
    private ScanCallback mScanCallback;
    /**
     * MAC addresses accepted by the callback. An empty list accepts every device.
     */
    private List<String> mBeaconFilter = new ArrayList<>();
    private boolean mLowLatencyMode = false;
    private boolean mLowPowerMode = false;
    private OnBluetoothScanning onBluetoothScanning;
    /**
     * An address is present from its first accepted sighting until the expiry check drops it. Its
     * presence is what separates an enter event from an update event.
     */
    private HashMap<String, Date> mBeaconsDateHashMap = new HashMap<>();
    private Context context;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the scanner.
     */
    private Handler checkBeaconHandler = new Handler();
    /**
     * Delay between expiry checks: 10 seconds.
     */
    private long bleInterval = Constants.Second * 10;
    /**
     * Removes entries through the iterator, which is required to delete from the map while looping
     * over its keys.
     */
    private Runnable checkBeaconRunnable = new Runnable() {
        @Override
        public void run() {
            Date now = new Date();
            Set<String> keySet = mBeaconsDateHashMap.keySet();
            Iterator<String> iterator = keySet.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Date beaconDate = mBeaconsDateHashMap.get(key);
                // beacons not seen for 30 seconds have left the region
                if ((now.getTime() - beaconDate.getTime()) > (Constants.Second * 30)) {
                    iterator.remove();
                    if (onBluetoothScanning != null) {
                        onBluetoothScanning.onDeviceExitRegion(key);
                    }
                }
            }
            // Reposts only while scanning. A check already queued when stopScan runs still
            // executes once and may report exits, then the loop ends.
            if (isScanning()) {
                checkBeaconHandler.postDelayed(checkBeaconRunnable, bleInterval);
            }
        }
    };

    /**
     * Starts scanning at once, with no filters and default settings, through create.
     */
    public BleScanner(Context context) {
        create(context);
    }

    /**
     * Builds the scan callback and looks up the adapter through the application-wide instance, not
     * through the context passed in. The context is stored only for init.
     */
    public void create(Context context) {
        this.context = context;
        mScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
                String deviceAddress = result.getDevice().getAddress();
                String deviceName = result.getDevice().getName();
                int rssi = result.getRssi();
                // On Android O and later, the result's own tx power replaces the value from the
                // scan record.
                int txPower = result.getScanRecord().getTxPowerLevel();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    txPower = result.getTxPower();

                // The filter is checked for each result, so changing it takes effect without
                // restarting the scan.
                if (mBeaconFilter.isEmpty() || mBeaconFilter.contains(deviceAddress)) {
                    //save the result
                    BeaconClient.saveScanBeacon(deviceName, deviceAddress, rssi, txPower, result.getScanRecord());
                    // notify region enter or device update
                    if (!mBeaconsDateHashMap.containsKey(deviceAddress)) {
                        if (onBluetoothScanning != null)
                            onBluetoothScanning.onDeviceEnterRegion(deviceName, deviceAddress, rssi, txPower, result.getScanRecord().getBytes());
                        // The timestamp is refreshed on both branches, which keeps a device that
                        // is still being seen from being expired.
                        mBeaconsDateHashMap.put(deviceAddress, new Date());
                    } else {
                        if (onBluetoothScanning != null) {
                            onBluetoothScanning.onDeviceUpdate(deviceName, deviceAddress, rssi, txPower, result.getScanRecord().getBytes());
                        }
                        mBeaconsDateHashMap.put(deviceAddress, new Date());
                    }
                }
            }
        };

        BluetoothManager bluetoothManager =
                (BluetoothManager) ApplicationController.getInstance().getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // If getAdapter returned null, calling a method on it throws here. The exception is
        // caught, the scanner stays null, and no scan starts.
        try {
            mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
        }catch (Exception e){
            ErrorCatchUtility.sendErrorEventMessage(e, TAG);
            e.printStackTrace();
        }
        // start the scan
        if (mBluetoothLeScanner != null) {
            mBluetoothLeScanner.startScan(mScanCallback);
        }
    }

    /**
     * Returns false without changing scan state in three cases: there is no context, the device
     * lacks BLE (a toast is shown), or the adapter is off (the listener, if set, gets an enable
     * intent with request code 1). Clearing the map means devices seen before a restart are
     * reported as entering again, and never as exiting.
     */
    public boolean init() {
        if (context == null) return false;
        // Use this check to determine whether BLE is supported on the device. Then
        // you can selectively disable BLE-related features.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(context, "Low Energy Bluetooth not supported", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Initializes a Bluetooth adapter.
        BluetoothManager bluetoothManager =
                (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
        // Checks if Bluetooth is available and enabled; otherwise asks to enable it.
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            if (onBluetoothScanning != null) {
                onBluetoothScanning.requestEnableBluetooth(enableBtIntent, REQUEST_ENABLE_BT);
            }
            return false;
        }
        mBeaconsDateHashMap.clear();

        return true;
    }

    /**
     * mScanning guards against starting twice. The empty filter list and the mode chosen by the
     * mode flags (balanced by default) apply to the scan started here.
     */
    private void scanLeDevice(final boolean enable) {
        try {
            if (enable) {
                // When a scan is already running this does nothing, so a new mode set by a
                // startScan variant takes effect only after stopScan.
                if (!mScanning && mBluetoothAdapter.isEnabled() && mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                    mScanning = true;
                    List<ScanFilter> filters = new ArrayList<>();
                    ScanSettings.Builder scanSettings = new ScanSettings.Builder();
                    if (mLowLatencyMode) {
                        scanSettings.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
                    } else if (mLowPowerMode) {
                        scanSettings.setScanMode(ScanSettings.SCAN_MODE_LOW_POWER);
                    } else {
                        scanSettings.setScanMode(ScanSettings.SCAN_MODE_BALANCED);
                    }
                    // The filter list passed here is empty. Address filtering happens in the
                    // callback instead.
                    mBluetoothLeScanner.startScan(filters, scanSettings.build(), mScanCallback);
                    // Removing any pending check before posting keeps only one expiry loop
                    // running.
                    checkBeaconHandler.removeCallbacks(checkBeaconRunnable);
                    checkBeaconHandler.postDelayed(checkBeaconRunnable, bleInterval);
                }
            } else {
                // Cleared before the stop attempt, so isScanning reports false and the expiry loop
                // stops even when the adapter is already off and stopScan is skipped.
                mScanning = false;
                if (mBluetoothLeScanner != null && mBluetoothAdapter.isEnabled() && mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                    try {
                        mBluetoothLeScanner.stopScan(mScanCallback);
                    } catch (Exception ex) {
                        ErrorCatchUtility.sendErrorEventMessage(ex, TAG);
                        ex.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure while starting leaves the flag false, so a later startScan can try
            // again.
            mScanning = false;
            ex.printStackTrace();
        }
    }

    /**
     * May be null. Every event call in this class checks for null first.
     */
    public void setOnBluetoothScanning(OnBluetoothScanning onBluetoothScanning) {
        this.onBluetoothScanning = onBluetoothScanning;
    }

    public boolean isScanning() {
        return mScanning;
    }

    public void stopScan() {
        scanLeDevice(false);
    }

    /**
     * Resets both mode flags, so the scan uses the balanced mode.
     */
    public void startScan() {
        mLowPowerMode = false;
        mLowLatencyMode = false;
        if (!init()) {
            return;
        }
        scanLeDevice(true);
    }

    /**
     * Passing false gives the balanced mode, the same as startScan().
     */
    public void startScan(boolean lowLatency) {
        mLowPowerMode = false;
        mLowLatencyMode = lowLatency;
        if (!init()) {
            return;
        }
        scanLeDevice(true);
    }

    public void startScanLowPowerMode() {
        mLowPowerMode = true;
        mLowLatencyMode = false;
        if (!init()) {
            return;
        }
        scanLeDevice(true);
    }

    /**
     * Duplicates are allowed. remove deletes only the first matching entry, so an address added
     * twice needs two removals before it is filtered out.
     */
    public void addDeviceFilter(String macAddress) {
        mBeaconFilter.add(macAddress);
    }

    public void removeDeviceFilter(String macAddress) {
        mBeaconFilter.remove(macAddress);
    }

    public void removeAllDeviceFilter() {
        mBeaconFilter.clear();
    }

    /**
     * Reports whether the adapter is on, not whether a scan is running. It is false before an
     * adapter has been obtained.
     */
    public boolean isBleEnabled() {
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON)
            return true;
        return false;
    }

    /**
     * Enter and update events are sent from the scan callback, and exit events from the expiry
     * check.
     */
    public interface OnBluetoothScanning {
        void requestEnableBluetooth(Intent in, int request);

        void onDeviceEnterRegion(String deviceName, String deviceAddress, int rssi, int txPower, byte[] scanRecord);

        void onDeviceUpdate(String deviceName, String deviceAddress, int rssi, int txPower, byte[] scanRecord);

        void onDeviceExitRegion(String deviceAddress);
    }
}
