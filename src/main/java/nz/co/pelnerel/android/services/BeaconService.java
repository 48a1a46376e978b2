/*
 * Scans for Bluetooth LE devices in a repeating cycle and passes matching beacons on to the
 * BeaconClient. A start step runs on a fresh background HandlerThread and scans for a time scaled
 * by battery level. A stop step then waits ten Minutes, or one while shouldStopScanning is set,
 * before calling the start step again, so runStartBLEScan and runStopBleScan call each other for
 * as long as the service lives. Scan results flow from the ScanCallback into updateScan, which
 * filters them by signal strength and then by iBeacon UUID, device name or address prefix. The
 * destroyed field is what ends the cycle: once onDestroy sets it, the next start step returns.
 */
package nz.co.pelnerel.android.services;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.minew.beaconplus.sdk.MTCentralManager;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.bleindoorpositioning.ble.advertising.AdvertisingPacket;
import nz.co.pelnerel.android.Utilities.bleindoorpositioning.ble.advertising.AdvertisingPacketFactoryManager;
import nz.co.pelnerel.android.Utilities.bleindoorpositioning.ble.advertising.IBeaconAdvertisingPacket;
import nz.co.pelnerel.android.backend.BeaconClient;
import nz.co.pelnerel.android.backend.GeneralService;

public class BeaconService extends Service  {
    private static final String TAG = "BeaconService";

    /**
     * Foreground notification id. CountDownBroadcastService uses 12, so the two services keep
     * separate notifications.
     */
    private final int serviceID = 11;
    /**
     * Set to the current time just before each startScan call in startBLEscan.
     */
    private Date lastStartDate = null;
    /**
     * Set only in onDestroy. runStartBLEScan checks it, so a cycle that is already scheduled ends
     * at its next start step rather than at once.
     */
    private boolean destroyed = false;
    MTCentralManager mtCentralManager;

    //BLE scanning
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeScanner mBluetoothLeScanner;
    private ScanCallback mScanCallback;
    private BluetoothGatt btGatt;
    /**
     * Shared static parser that turns raw scan-record bytes into AdvertisingPacket objects.
     * updateScan uses it to recognise iBeacon frames.
     */
    public static AdvertisingPacketFactoryManager advertisingPacketFactoryManager = new AdvertisingPacketFactoryManager();

    /**
     * Static flag read by the scan callbacks and by both run methods. While it is true, a running
     * scan stops at its next result, start steps only reschedule themselves one Minute later, and
     * stop steps wait one Minute instead of ten.
     */
    static public Boolean shouldStopScanning = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The channel and the foreground start happen only on Android O and later; on older
        // versions the service runs without a foreground notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String CHANNEL_ID = "channel_beacon_service";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Beacon Service", NotificationManager.IMPORTANCE_LOW);

            NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            // The two branches differ only in the notification text: the else branch adds a title
            // and a longer message.
            if (! Build. MANUFACTURER.toLowerCase(Locale. getDefault()).contains("huawei")) {
                Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setContentText("Beacon Service")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .build();
                // A failing startForeground is only printed, and creation carries on.
                try {
                    startForeground(serviceID, notification);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // Huawei devices get a notification with a title
                Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setContentTitle("PelneRel")
                        .setContentText("PelneRel is currently scanning bluetooth devices")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .build();
                try {
                    startForeground(serviceID, notification);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        Log.d(TAG, "Automate service created...");

        // The callback is built only when coarse location is granted at creation time, so a
        // permission granted later has no effect until the service is created again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            //BLE scanning
            mScanCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    super.onScanResult(callbackType, result);
                    Log.d(TAG, "BLESCAN:  ScanResult " + result);

                    // Each result is handed to updateScan before the stop check, so the result
                    // that triggers a stop is still saved.
                    updateScan(result.getDevice(), result.getRssi(), result.getScanRecord());

                    // A stop request or a missing user login ends the current scan; the running
                    // cycle still schedules the next start.
                    if (shouldStopScanning || ApplicationController.getInstance().getUserAuth() == null) {
                        stopBLEscan();
                    }
                }

                @Override
                public void onBatchScanResults(List<ScanResult> results) {
                    super.onBatchScanResults(results);

                    // Batched results take the same per-result path as single ones; the stop check
                    // runs once, after the whole batch.
                    for (ScanResult result : results) {
                        Log.d(TAG, "BLESCAN:  ScanResult " + result);
                        updateScan(result.getDevice(), result.getRssi(), result.getScanRecord());
                    }

                    if (shouldStopScanning || ApplicationController.getInstance().getUserAuth() == null) {
                        stopBLEscan();
                    }

                }

                @Override
                public void onScanFailed(int errorCode) {
                    super.onScanFailed(errorCode);
                    // Error codes outside the four handled cases keep this default text in the
                    // log.
                    String reason = "No Error";

                    switch (errorCode) {
                        case ScanCallback.SCAN_FAILED_ALREADY_STARTED:
                            reason = "Already Started";
                            break;
                        case ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED:
                            reason = "Application Registration Failed";
                            break;
                        case ScanCallback.SCAN_FAILED_INTERNAL_ERROR:
                            reason = "Internal Error";
                            break;
                        case ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED:
                            reason = "Feature Unsupported";
                            break;
                    }
                    Log.d(TAG, "BLESCAN:  Error ScanResult - (" + errorCode + ") Scan Failed: " + reason);

                    // A failed scan is stopped; the running cycle retries it after the delay.
                    stopBLEscan();
                }
            };
        }

        getBTService();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)    {
        Log.d(TAG, "Automate service start...");
        // Without the LE feature the service shows a toast and stops itself, but START_STICKY is
        // still returned.
        if (!isBluetoothSupported()) {
            Toast.makeText(this, "Bluetooth is not Supported", Toast.LENGTH_SHORT).show();
            stopSelf();
        } else {
            if (mBluetoothAdapter != null){
                // Bluetooth is switched on only when both runtime permissions are held.
                // runStartBLEScan runs either way, and startBLEscan repeats the same permission
                // check.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED ) {
                    if (!mBluetoothAdapter.isEnabled()) {
                        mBluetoothAdapter.enable();
                    }
                }

                runStartBLEScan();
            } else {
                stopSelf();
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again and starts a new cycle.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "Automate service destroyed...");
        super.onDestroy();
        // Passing true also removes the foreground notification.
        stopForeground(true);

        // Set before stopping the scan, so the next runStartBLEScan call returns without
        // scheduling anything further.
        destroyed = true;
        stopBLEscan();

        // The GATT connection is released only while both Bluetooth permissions are still held.
        if (btGatt != null && ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED ) {
            btGatt.disconnect();
            btGatt.close();
            btGatt = null;
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public boolean stopService(Intent name)   {
        Log.d(TAG, "Automate service stop...");
        stopBLEscan();
        stopSelf();
        return super.stopService(name);
    }

    //Init Bluetooth LE
    public BluetoothAdapter getBTService() {
        // getBluetoothLeScanner returns null while Bluetooth is off; startBLEscan runs this again
        // while the scanner is null, so a scan starts once Bluetooth is on.
        final BluetoothManager bluetoothManager = (BluetoothManager) getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        // A null adapter makes the next line throw. The catch absorbs that and leaves the scanner
        // as it was, and onStartCommand then stops the service because of the null adapter.
        mBluetoothAdapter = bluetoothManager.getAdapter();
        try {
            mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mBluetoothAdapter;
    }

    public boolean isBluetoothSupported() {
        // Checks only that the device has the LE feature, not that Bluetooth is switched on.
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public void runStartBLEScan() {
        if (destroyed) {
            return;
        }
        // Each call starts its own HandlerThread, and the last runnable posted to it quits it, so
        // one thread lives for exactly one start step.
        HandlerThread handlerThread = new HandlerThread("background-beacon-start", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());

        // While stopping is requested no scan starts; the step only checks again after one Minute.
        if (shouldStopScanning) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    runStartBLEScan();
                    handlerThread.quitSafely();
                }
            }, Constants.Minute);
            return;
        }
        BatteryManager bm = (BatteryManager)  ApplicationController.getInstance().getSystemService(BATTERY_SERVICE);
        // Example: at 40 percent the scan lasts 0.4 of Constants.Minute, and at 100 percent a full
        // Minute. A reading outside 1..100, such as 0 or a negative unsupported-property result,
        // keeps the full Minute.
        int batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        // scan duration scales with the battery level
        long finalDelay = Constants.Minute;
        if(batLevel > 0 && batLevel <= 100) {
            finalDelay = (long)( (batLevel/(float)100) * Constants.Minute);
        }

        Log.d(TAG, "BLESCAN:  runStartBleScan ");
        long scanDuration = finalDelay;
        // The scan starts at once on the background thread, and the stop step is queued on the
        // same thread after scanDuration. quitSafely runs only after runStopBleScan has created
        // its own thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                startBLEscan();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runStopBleScan();
                        handlerThread.quitSafely();
                    }
                }, scanDuration);
            }
        });
    }

    /**
     * Stop half of the cycle: it stops the scan at once, then calls runStartBLEScan after
     * restartDelay. Example: normally ten Minutes pass idle after each scan, but only one Minute
     * while shouldStopScanning is set. This step does not check destroyed; the start step it
     * schedules does.
     */
    public void runStopBleScan() {
        HandlerThread handlerThread = new HandlerThread("background-beacon-stop", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        Log.d(TAG, "BLESCAN:  runStopBleScan");
        long finalDelay = Constants.Minute * 10;
        if(shouldStopScanning) {
            finalDelay = Constants.Minute;
        }

        long restartDelay = finalDelay;
        handler.post(new Runnable() {
            @Override
            public void run() {
                stopBLEscan();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runStartBLEScan();
                        handlerThread.quitSafely();
                    }
                }, restartDelay);
            }
        });
    }

    /**
     * The scanner is fetched again while it is null, which picks up Bluetooth being switched on
     * after the service started. Missing permissions make the method return silently, and
     * exceptions from startScan are only printed.
     */
    private void startBLEscan() {
        try {
            if (mBluetoothLeScanner == null) {
                getBTService();
            }
            if (mBluetoothLeScanner != null) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                lastStartDate = Calendar.getInstance().getTime();
                mBluetoothLeScanner.startScan(mScanCallback);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called from the callbacks, the cycle, onDestroy and stopService, so it may run while no scan
     * is active. Failures are printed and also reported through ErrorCatchUtility.
     */
    public void stopBLEscan() {
        try {
            if (mBluetoothLeScanner != null) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                mBluetoothLeScanner.stopScan(mScanCallback);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorCatchUtility.sendErrorEventMessage(ex, "stopBLEscan");
        }
    }

    @SuppressLint("MissingPermission")
    public void scanLeDevice(final boolean enable) {

        if (enable) {
            runStartBLEScan();
        } else {
            runStopBleScan();
        }
    }


    /**
     * Decides whether one scanned device is a beacon to save. It checks the permissions and the
     * device, logs the raw record, keeps only mid-range signals, then saves through the
     * BeaconClient on the first match: an iBeacon UUID, then the name, then the address prefix.
     */
    private void updateScan(BluetoothDevice device, int rssi, ScanRecord scanRecord) {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if(device == null) {
            return;
        }

        Log.d(TAG + " onLeScan: ", "Name: " + device.getName() + "Address: " + device.getAddress() +
                "RSSI: " + rssi + "Uuids" + device.getUuids());

        BeaconClient beaconClient = GeneralService.getInstance().getBeaconClient();

        // The raw-data string from the BeaconClient is only logged here, and only when it is
        // non-empty.
        String data = beaconClient.getScanRecordRawData(scanRecord, device.getAddress());

        if (data.length() > 0) {
            Log.d(TAG, "TIBLE Address : " + device.getAddress() + " Data : " + data);
        }

        // Only signals stronger than -85 and below -1 pass. For example -70 is kept, while -90 and
        // -1 are dropped.
        if ( rssi > -85 && rssi < -1) {
            String name = device.getName();
            String address = device.getAddress();
            Log.d(TAG, "Automate service BLE device in range: " + device.getName() + " " + rssi);

            try {
                String scanUUID = "";

                // Only an iBeacon packet yields a proximity UUID. For any other packet, or a
                // missing record, scanUUID stays empty and the UUID check below fails.
                if (scanRecord != null && scanRecord.getBytes() != null) {
                    AdvertisingPacket advertisingPacket = this.advertisingPacketFactoryManager.createAdvertisingPacket(scanRecord.getBytes());

                    if (advertisingPacket != null && advertisingPacket instanceof IBeaconAdvertisingPacket) {
                        IBeaconAdvertisingPacket packet = (IBeaconAdvertisingPacket) advertisingPacket;
                        UUID uuid = packet.getProximityUuid();
                        scanUUID = uuid.toString();
                    }
                }
                logScanRecordContents(device, scanRecord);

                // A UUID match saves the device even when it has no name, using its address as the
                // name, and returns before the name checks run.
                if (scanUUID.toLowerCase().contains("56495a5f")) {
                    // PELNEREL
                    if (name == null) {
                        name = address;
                    }
                    beaconClient.saveScanBeacon(name, address, rssi, 0, scanRecord);
                    return;
                }

                // A named device is saved if its name contains either substring, ignoring case, or
                // if it is named F6 and its address contains the prefix in upper or lower case. A
                // nameless device whose address starts with the prefix is saved under the name F6.
                if (name != null && name.length() > 0) {
                    if(name.toLowerCase().contains("pelnerel") || name.toLowerCase().contains("viz")) {
                        beaconClient.saveScanBeacon(name, address, rssi, 0, scanRecord);
                    } else if (name.equalsIgnoreCase("F6") && (address.contains("AC:23:3F") || address.contains("AC:23:3F".toLowerCase()))) {
                        // TIDA - AC:23:3F
                        beaconClient.saveScanBeacon(name, address, rssi, 0, scanRecord);
                    }
                } else if(address.toLowerCase().startsWith("AC:23:3F".toLowerCase())) {
                    // TIDA - AC:23:3F
                    beaconClient.saveScanBeacon("F6", address, rssi, 0, scanRecord);
                }
            } catch (Exception ex) {
                // A failure while parsing or saving is printed, and the result is skipped.
                ex.printStackTrace();
            }
        }
    }

    private static void logScanRecordContents(BluetoothDevice device, ScanRecord scanRecord) {
    }
}
