/*
 * Scans for Bluetooth LE advertisements and turns them into enter, update and exit events for
 * nearby beacons. A start method sets the scan-mode flags and runs init, which checks hardware and
 * adapter state and clears the seen-device map; scanLeDevice then starts the platform scan and
 * schedules checkBeaconRunnable. Each result passes through updateScan, which filters by
 * preference, permission, name and MAC, and then saveBle, which forwards it to BeaconClient and
 * records the MAC's last-seen time. The runnable drops MACs not seen for over 30 Seconds, reports
 * their exit, and reposts itself while mScanning is true. Scanning stops on a scan failure or when
 * ApplicationController holds no user auth.
 */
package nz.co.pelnerel.android.Utilities;

import android.Manifest;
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
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.backend.BeaconClient;

public class BleScanner {
    private static final String TAG = "BleScanner";
    public static final String BLE_MAC_ADDRESS_C2 = "AC:23:3F:F1:50";
    /**
     * Matched as a substring anywhere in the lowercased MAC, together with BLE_MAC_ADDRESS_F6_2,
     * for devices named F6.
     */
    public static final String BLE_MAC_ADDRESS_F6 = "AC:23:3F";
    public static final String BLE_MAC_ADDRESS_F6_2 = "C3:00:00";
    public static final String BLE_NAME_PELNEREL = "pelnerel";
    public static final String BLE_NAME_VIZ = "viz";
    public static final String BLE_NAME_F6 = "F6";
    public static final String VIZ_HEX = "56495a5f";
    public static final int BLE_SIGNAL = -85;
    /**
     * Request code passed to the listener's requestEnableBluetooth when init finds the adapter
     * missing or off.
     */
    public static final int REQUEST_ENABLE_BT = 1;
    private BluetoothAdapter mBluetoothAdapter;
    private Context context;
    private BluetoothLeScanner mBluetoothLeScanner;
    private boolean mScanning;
    private ScanCallback mScanCallback;
    private OnBluetoothScanning onBluetoothScanning;
    /**
     * MACs accepted for named devices; an empty list accepts every MAC. Duplicates are allowed.
     */
    private List<String> mBeaconFilter = new ArrayList<String>();
    /**
     * Scan-mode flags set by the start methods; low latency takes precedence over low power, and
     * with neither set the scan is balanced.
     */
    private boolean mLowLatencyMode = false;
    private boolean mLowPowerMode = false;

    /**
     * Last sighting per MAC. The presence of a key decides whether saveBle reports an update or an
     * entry, and the check runnable prunes stale keys.
     */
    private HashMap<String, Date> mBeaconsDateHashMap = new HashMap<String, Date>();
    private Date lastStartDate = null;

    /**
     * Created without a Looper argument, so it posts to the Looper of the thread that constructs
     * the scanner.
     */
    private Handler checkBeaconHandler = new Handler();
    /**
     * Period between stale-beacon checks.
     */
    private long bleInterval = Constants.Second * 10;
    private Runnable checkBeaconRunnable = new Runnable() {

        @Override
        public void run() {

            // remove mac out of interval
            Date currentDate = new Date();
            // Removing through the iterator rather than the map avoids a
            // ConcurrentModificationException during the loop.
            Iterator<String> iterator = mBeaconsDateHashMap.keySet().iterator();
            while (iterator.hasNext()) {
                String mac = iterator.next();
                // Take a beacon seen at time 0, with checks every 10 Seconds. The check at 30
                // keeps it, because exactly 30 is not over the limit, and the next check removes
                // it. The exit is therefore reported three or four checks after the last sighting.
                if ((currentDate.getTime() - mBeaconsDateHashMap.get(mac).getTime()) > (Constants.Second * 30)) {
                    iterator.remove();
                    if (onBluetoothScanning!=null) {
                        onBluetoothScanning.onDeviceExitRegion(mac);
                    }
                }
            }

            // Rescheduling only while scanning lets the loop end once scanLeDevice(false) clears
            // mScanning; a later start posts it afresh.
            if (isScanning()) {
                checkBeaconHandler.postDelayed(this, bleInterval);
            }
        }
    };

    /**
     * Construction runs create, which may request permissions but starts no scan; a start method
     * must still be called.
     */
    public BleScanner(Context context) {
        create(context);
    }

    /**
     * Builds the scan callback, then takes the adapter and LE scanner from the application's
     * Bluetooth service, then checks runtime permissions by API level. Missing permissions are
     * requested on the current activity with request code 101 when there is one. The method
     * returns without waiting for the user's answer.
     */
    public void create(Context context) {
        this.context = context;
        mScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
                Log.d(TAG, "BLESCANNER:  ScanResult " + result);
                updateScan(result);

                // The result is processed first and the scan stopped afterwards, so the last
                // result before sign-out is still saved.
                if(ApplicationController.getInstance().getUserAuth()==null){
                    stopScan();
                }
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                super.onBatchScanResults(results);
                for (ScanResult result : results) {
                    Log.d(TAG, "BLESCANNER:  ScanResult " + result);
                    updateScan(result);

                }
                // The same auth check as onScanResult, run once after the whole batch.
                if(ApplicationController.getInstance().getUserAuth()==null){
                    stopScan();
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
                // Codes not listed below keep this default text, and the scan is stopped whatever
                // the code.
                String message = "Scan Failed: No Error";
                switch (errorCode) {
                    case ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED:
                        message = "Scan Failed: Feature Unsupported";
                        break;
                    case ScanCallback.SCAN_FAILED_INTERNAL_ERROR:
                        message = "Scan Failed: Internal Error";
                        break;
                    case ScanCallback.SCAN_FAILED_ALREADY_STARTED:
                        message = "Scan Failed: Already Started";
                        break;
                    // Written unqualified because the anonymous class inherits ScanCallback's
                    // constants.
                    case SCAN_FAILED_APPLICATION_REGISTRATION_FAILED:
                        message = "Scan Failed: Application Registration Failed";
                        break;
                }
                Log.d(TAG, "BLESCANNER:  Error ScanResult - (" + errorCode + ") " + message);
                stopScan();
            }
        };
        mBluetoothAdapter = ((BluetoothManager) ApplicationController.getInstance().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // BluetoothManager.getAdapter can return null. The resulting exception is reported through
        // ErrorCatchUtility and leaves mBluetoothLeScanner null, which scanLeDevice checks before
        // starting.
        try {
            mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
        } catch (Exception ex) {
            ErrorCatchUtility.sendErrorEventMessage(ex, "BleScanner");
            ex.printStackTrace();
        }
        // Android 12 and later need background location plus the Bluetooth scan and connect
        // permissions; Android 10 and 11 need background location; older versions need coarse
        // location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(ApplicationController.getInstance(),Manifest.permission.ACCESS_BACKGROUND_LOCATION)!=PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(ApplicationController.getInstance(), Manifest.permission.BLUETOOTH_SCAN)!=PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(ApplicationController.getInstance(), Manifest.permission.BLUETOOTH_CONNECT)!=PackageManager.PERMISSION_GRANTED){
                if(ApplicationController.getInstance().currentActivity!=null){
                    ActivityCompat.requestPermissions(ApplicationController.getInstance().currentActivity,new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}, 101);
                }
                return;
            }
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ActivityCompat.checkSelfPermission(ApplicationController.getInstance(),
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if(ApplicationController.getInstance().currentActivity!=null){
                    ActivityCompat.requestPermissions(ApplicationController.getInstance().currentActivity,new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 101);
                }
                return;
            }
        }else{
            if (ActivityCompat.checkSelfPermission(ApplicationController.getInstance(),
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if(ApplicationController.getInstance().currentActivity!=null){
                    ActivityCompat.requestPermissions(ApplicationController.getInstance().currentActivity,new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
                }
                return;
            }
        }

    }

    /**
     * Filters one scan result and passes accepted devices to saveBle. Results are dropped when the
     * isBle preference is off, or on Android 12+ when any of the three permissions is missing. A
     * beacon-format record carrying the expected UUID is saved under the upper-cased viz name
     * whatever the MAC filter says. Other devices must pass the filter and match by name.
     */
    private void updateScan(ScanResult result) {
        if (PreferencesManager.Load(ApplicationController.getInstance()).isBle == false) {
            return;
        }
        String mac = result.getDevice().getAddress();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && (ContextCompat.checkSelfPermission(ApplicationController.getInstance(),Manifest.permission.ACCESS_BACKGROUND_LOCATION)!=PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(ApplicationController.getInstance(), Manifest.permission.BLUETOOTH_SCAN)!=PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(ApplicationController.getInstance(), Manifest.permission.BLUETOOTH_CONNECT)!=PackageManager.PERMISSION_GRANTED)) {
            return;
        }
        byte[] scanRecord = result.getScanRecord().getBytes();
        Log.e(TAG, "scanRecord " + scanRecord);
        String name = result.getDevice().getName();
        int rssi = result.getRssi();
        ParcelUuid[] uuids = result.getDevice().getUuids();
        if (isIBeacon(scanRecord)) {
            // The platform strips the two company-ID bytes, so index 0 here lines up with
            // scanRecord[7] and the UUID starts at index 2.
            byte[] manufacturerData = result.getScanRecord().getManufacturerSpecificData(0x4C);
            String uuid = getUuidFromManufacturerData(manufacturerData);
            if (TextUtils.equals("56495A5F-AC23-3F00-0000-000000000000", uuid)) {
                // Major and minor are big-endian 16-bit values from bytes 18–19 and 20–21. Masking
                // with 0xff stops sign extension, so bytes 0x01 0x02 give 258.
                int major = ((manufacturerData[18] & 0xff) << 8) | (manufacturerData[19] & 0xff);
                int minor = ((manufacturerData[20] & 0xff) << 8) | (manufacturerData[21] & 0xff);
                Log.d(TAG, "Pelnerel iBeacon UUID: " + uuid);
                Log.d(TAG, "Pelnerel iBeacon major: " + major);
                Log.d(TAG, "Pelnerel iBeacon minor: " + minor);
                // Txpower is passed as 0 on this path, and the same result can be saved again
                // below if its name matches.
                saveBle(BLE_NAME_VIZ.toUpperCase(), mac, rssi, 0, result);
            }
        }
        Log.e(TAG, "onScanResult " + result + "uuids" + uuids);
        // Starts from the TX power level in the advertisement; on Android 8+ the value reported by
        // ScanResult replaces it.
        int txpower = result.getScanRecord().getTxPowerLevel();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            txpower = result.getTxPower();
        }

        // The MAC must equal a listed entry exactly, since List.contains uses equals.
        if (mBeaconFilter.isEmpty() || mBeaconFilter.contains(mac)) {
            if (name != null) {
                // Case-insensitive substring match, so any name containing "pelnerel" or "viz"
                // passes.
                if (name.toLowerCase().contains(BLE_NAME_PELNEREL) ||
                        name.toLowerCase().contains(BLE_NAME_VIZ)) {
                    saveBle(name, mac, rssi, txpower, result);
                } else if (name.equalsIgnoreCase(BLE_NAME_F6)) {
                    // Devices named exactly F6, in any case, are accepted only when the lowercased
                    // MAC contains either F6 prefix constant.
                    String lowerMac = mac.toLowerCase();
                    if (lowerMac.contains(BLE_MAC_ADDRESS_F6_2.toLowerCase()) ||
                            lowerMac.contains(BLE_MAC_ADDRESS_F6.toLowerCase()) ) {
                        saveBle(name, mac, rssi, txpower, result);
                    }
                }
            }
        }
    }

    /**
     * Recognises the beacon layout as a record longer than 30 bytes that holds the fixed bytes
     * 0x4C, 0x00, 0x02, 0x15 at offsets 5 to 8.
     */
    private boolean isIBeacon(byte[] scanRecord) {
        // Check for iBeacon advertisement format
        return scanRecord.length > 30 && scanRecord[5] == (byte) 0x4C &&
                scanRecord[6] == (byte) 0x00 && scanRecord[7] == (byte) 0x02 &&
                scanRecord[8] == (byte) 0x15;
    }

    /**
     * Formats the 16 bytes at indices 2 to 17 as 32 upper-case hex digits, with a dash after
     * indices 5, 7, 9 and 11 to give 8-4-4-4-12 groups. The array must hold at least 18 bytes or
     * indexing throws.
     */
    private String getUuidFromManufacturerData(byte[] manufacturerData) {
        StringBuilder uuid = new StringBuilder();
        // Skip the first two bytes (iBeacon type and length)
        int startIndex = 2;
        int endIndex = 17;
        // UUID occupies indices 2 to 17
        for (int i = startIndex; i <= endIndex; i++) {
            uuid.append(String.format("%02X", manufacturerData[i]));
            if (i == 5 || i == 7 || i == 9 || i == 11) {
                // Insert dashes at the appropriate positions
                uuid.append("-");
            }
        }
        return uuid.toString();
    }

    /**
     * Forwards the sighting to BeaconClient. It then reports an entry if the MAC has no timestamp
     * yet, or an update if it has one. The timestamp is refreshed either way, which keeps the
     * device from being pruned.
     */
    private void saveBle(String name, String mac, int rssi, int txpower, ScanResult result) {
        BeaconClient.saveScanBeacon(name, mac, rssi, 0, result.getScanRecord());

        if (!mBeaconsDateHashMap.containsKey(mac)) {
            if (onBluetoothScanning != null) {
                onBluetoothScanning.onDeviceEnterRegion(name, mac, rssi, txpower, result.getScanRecord().getBytes());
            }
            mBeaconsDateHashMap.put(mac, new Date());
        } else {
            if (onBluetoothScanning != null) {
                onBluetoothScanning.onDeviceUpdate(name, mac, rssi, txpower, result.getScanRecord().getBytes());
            }
            mBeaconsDateHashMap.put(mac, new Date());
        }
    }

    /**
     * Returns true only when a context is set, BLE is supported and the adapter exists and is
     * enabled. When Bluetooth is off, the enable-request intent goes to the listener and false is
     * returned. On success the seen-device map is cleared, so devices already in range are
     * reported as entering again, even while a scan is running.
     */
    public boolean init() {
        if (context == null) return false;
        // Use this check to determine whether BLE is supported on the device.  Then you can
        // selectively disable BLE-related features.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {

            Toast.makeText(context, "Low Energy Bluetooth not supported", Toast.LENGTH_SHORT).show();
            return false;
        }
        mBluetoothAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();

        mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();

        // Checks if Bluetooth is available and enabled.
        if (mBluetoothAdapter == null ||
                !mBluetoothAdapter.isEnabled()) {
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
     * Starts or stops the platform scan, doing nothing when the isBle preference is off.
     * Exceptions from either branch are caught and printed, so they never reach callers.
     */
    private void scanLeDevice(final boolean enable) {
        if (PreferencesManager.Load(ApplicationController.getInstance()).isBle == false) {
            return;
        }
        try {
            if (enable) {
                // A repeated start is ignored while a scan runs, and so is a start with the
                // adapter off.
                if (mScanning) return;
                if (!mBluetoothAdapter.isEnabled() || mBluetoothAdapter.getState() != BluetoothAdapter.STATE_ON)
                    return;
                List<ScanFilter> filter = new ArrayList<ScanFilter>();
                ScanSettings.Builder settings = new ScanSettings.Builder();
                // The mode flags pick the scan mode, balanced by default. The empty filter list
                // means all advertisements are delivered.
                if (mLowLatencyMode) {
                    settings.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
                } else if (mLowPowerMode) {
                    settings.setScanMode(ScanSettings.SCAN_MODE_LOW_POWER);
                } else {
                    settings.setScanMode(ScanSettings.SCAN_MODE_BALANCED);
                }
                // Without the Android 12+ permissions the method returns before startScan, leaving
                // mScanning false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(ApplicationController.getInstance(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(ApplicationController.getInstance(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(ApplicationController.getInstance(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                if (mBluetoothLeScanner != null) {
                    mBluetoothLeScanner.startScan(filter, settings.build(), mScanCallback);
                    // Set only after startScan is called, so a null scanner leaves isScanning
                    // false.
                    mScanning = true;
                    // Clearing pending callbacks first keeps a single check loop running.
                    checkBeaconHandler.removeCallbacks(checkBeaconRunnable);
                    checkBeaconHandler.postDelayed(checkBeaconRunnable, bleInterval);
                }
            } else {
                // Cleared before any check, so the stale-beacon loop stops rescheduling even when
                // the adapter is off and stopScan is skipped.
                mScanning = false;
                if (mBluetoothLeScanner != null) {
                    if (!mBluetoothAdapter.isEnabled() || mBluetoothAdapter.getState() != BluetoothAdapter.STATE_ON)
                        return;
                    try {
                        mBluetoothLeScanner.stopScan(mScanCallback);
                    } catch (Exception ex) {
                        ErrorCatchUtility.sendErrorEventMessage(ex, "BleScanner");
                        ex.printStackTrace();
                    }

                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setOnBluetoothScanning(OnBluetoothScanning onBluetoothScanning) {
        this.onBluetoothScanning = onBluetoothScanning;

    }

    public boolean isScanning() {
        return mScanning;
    }

    /**
     * Does nothing unless a scan was started.
     */
    public void stopScan() {
        if (mScanning) {
            scanLeDevice(false);
        }
    }

    /**
     * Balanced mode: both flags are cleared before init.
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
     * true selects low-latency mode; false falls back to balanced.
     */
    public void startScan(boolean lowEnergy) {
        mLowPowerMode = false;
        mLowLatencyMode = lowEnergy;
        if (!init()) {
            return;
        }
        scanLeDevice(true);
    }

    /**
     * Low-power mode; the flags stay set until the next start call.
     */
    public void startScanLowPowerMode() {
        mLowPowerMode = true;
        mLowLatencyMode = false;
        if (!init()) {
            return;
        }
        scanLeDevice(true);
    }

    /**
     * Either argument may be null; entries are appended without removing duplicates.
     */
    public void addDeviceFilter(String macAddress, List<String> macAddressList) {
        if (macAddress != null)
            mBeaconFilter.add(macAddress);
        if (macAddressList != null)
            mBeaconFilter.addAll(macAddressList);
    }

    public void removeDeviceFilter(String macAddress) {
        // List.remove(Object) drops only the first equal entry, so a MAC added twice needs two
        // calls.
        mBeaconFilter.remove(macAddress);
    }

    public void removeAllDeviceFilter(){
        mBeaconFilter.clear();
    }

    /**
     * True only when an adapter was obtained and it is both enabled and in STATE_ON.
     */
    public boolean isBleEnabled() {
        if (mBluetoothAdapter == null) return false;
        if (!mBluetoothAdapter.isEnabled() || mBluetoothAdapter.getState() != BluetoothAdapter.STATE_ON)
            return false;
        return true;
    }

    /**
     * The txdistance arguments receive the TX power value worked out in updateScan.
     * requestEnableBluetooth receives the enable intent with REQUEST_ENABLE_BT. onDeviceExitRegion
     * is called from checkBeaconHandler's thread.
     */
    public interface OnBluetoothScanning {

        public void onDeviceEnterRegion(String name, String mac, int rssi, int txdistance, byte[] scanRecord);

        public void onDeviceExitRegion(String mac);

        public void onDeviceUpdate(String name, String mac, int rssi, int txdistance, byte[] scanRecord);

        public void requestEnableBluetooth(Intent intent, int requestEnabledBt);


    }
}
