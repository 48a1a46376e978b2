/*
 * Keeps a local ObjectBox store of nearby BLE tags and their scan readings. Scan results enter
 * through saveScanBeacon, which filters by signal strength and tag identity. saveBeacon then
 * updates or creates the Beacon row, links it to an Asset found by tag address through
 * saveBeaconAndCheckAsset, and upserts one TIBeaconPoint per address before posting a sticky
 * BLEEvent. Addresses are matched case-insensitively, first as given and then with colons removed.
 * getBeaconsList reads Beacon rows back with a search term and a sort mode, and its RSSI mode also
 * updates the set of addresses treated as in range.
 */
package nz.co.pelnerel.android.backend;

import android.bluetooth.le.ScanRecord;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.Utilities.bleindoorpositioning.ble.advertising.AdvertisingPacket;
import nz.co.pelnerel.android.Utilities.bleindoorpositioning.ble.advertising.IBeaconAdvertisingPacket;
import nz.co.pelnerel.android.backend.data.model.Asset;
import nz.co.pelnerel.android.backend.data.model.Beacon;
import nz.co.pelnerel.android.backend.data.model.Beacon_;
import nz.co.pelnerel.android.backend.data.model.TIBeaconPoint;
import nz.co.pelnerel.android.backend.data.model.TIBeaconPoint_;
import nz.co.pelnerel.android.eventBus.BLEEvent;
import nz.co.pelnerel.android.eventBus.BaseEventStatusEnum;
import nz.co.pelnerel.android.services.BeaconService;

import org.greenrobot.eventbus.EventBus;

public class BeaconClient {
    /**
     * Sort modes for getBeaconsList; any value other than SORT_NAME or SORT_DATE, including
     * SORT_RSSI or 0, takes the RSSI branch.
     */
    public static final int SORT_NAME = 1;
    public  static  final  int SORT_DATE = 2;
    public static  final  int SORT_RSSI = 3;
    private static final String TAG = "BeaconClient";
    private ApplicationController applicationController = ApplicationController.getInstance();
    /**
     * Reset inside the RSSI comparator when a beacon newly enters range and more than 10
     * Constants.Second have passed since the last reset.
     */
    Date lastTimeSync = new Date();
    /**
     * MAC addresses currently counted as in range; it is only changed while getBeaconsList sorts
     * by RSSI.
     */
    private List<String> bleInRange = new ArrayList<>();

    private List<String> bleDataToSendList = new ArrayList<>();


    /**
     * Builds one ObjectBox query from the optional search term and the sort mode, then runs it
     * once; only the RSSI mode re-sorts the result in memory.
     */
    public List<Beacon> getBeaconsList(int sort, String searchTerm) {
        BoxStore boxStore = GeneralService.getInstance().getBoxStore();
        QueryBuilder<Beacon> boxQueryBuilder = boxStore.boxFor(Beacon.class).query();
        // A null or empty term returns every beacon; otherwise a row matches if its asset name,
        // beacon name or MAC address contains the term in any case.
        if (searchTerm != null && !searchTerm.isEmpty()) {
            boxQueryBuilder = boxQueryBuilder.contains(Beacon_.assetName, searchTerm, QueryBuilder.StringOrder.CASE_INSENSITIVE).or()
                    .contains(Beacon_.beaconName, searchTerm, QueryBuilder.StringOrder.CASE_INSENSITIVE).or()
                    .contains(Beacon_.macAddress, searchTerm, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        }

        List<Beacon> data;
        // Name and date modes rely on ObjectBox ordering alone, ascending by assetName or
        // lastTimeScanned.
        if (sort == SORT_NAME) {
            boxQueryBuilder = boxQueryBuilder.order(Beacon_.assetName);
            data = boxQueryBuilder.build().find();
        } else if (sort == SORT_DATE) {
            boxQueryBuilder = boxQueryBuilder.order(Beacon_.lastTimeScanned);
            data = boxQueryBuilder.build().find();
        } else {
            boxQueryBuilder = boxQueryBuilder.order(Beacon_.rssi);
            data = boxQueryBuilder.build().find();
            Date currentDate = new Date();
            try {
                // The in-memory sort puts the strongest RSSI first and breaks ties by the most
                // recent scan. While comparing, it sets the RSSI of stale beacons to -1000 on the
                // loaded objects only; this method does not put them back into the box. For
                // example, A at -60 scanned now and B at -50 scanned two minutes ago: B becomes
                // -1000, so A sorts first.
                Collections.sort(data, new Comparator<Beacon>() {
                    @Override
                    public int compare(Beacon beacon, Beacon otherBeacon) {
                        int val = 0;
                        try {

                            Date beaconDate = beacon.getLastTimeScanned();
                            Date otherBeaconDate = otherBeacon.getLastTimeScanned();

                            // Beacons not seen for a minute are treated as out of range
                            long diff = currentDate.getTime() - beaconDate.getTime();
                            if (diff > Constants.Second * 60) {
                                beacon.setRssi(-1000);
                                // Only the first argument's address updates bleInRange; the second
                                // argument only has its RSSI lowered.
                                if (bleInRange.contains(beacon.getMacAddress())) {
                                    bleInRange.remove(beacon.getMacAddress());
                                }
                            } else {
                                if (!bleInRange.contains(beacon.getMacAddress())) {
                                    bleInRange.add(beacon.getMacAddress());
                                    if (new Date().getTime() - lastTimeSync.getTime() > Constants.Second * 10) {
                                        lastTimeSync = new Date();
                                    }
                                }
                            }

                            long otherDiff = currentDate.getTime() - otherBeaconDate.getTime();
                            if (otherDiff > Constants.Second * 60) {
                                otherBeacon.setRssi(-1000);
                            }
                        }catch (Exception ex)
                        {
                            ErrorCatchUtility.sendErrorEventMessage(ex,TAG);
                            ex.printStackTrace();
                        }

                        val = otherBeacon.getRssi().compareTo(beacon.getRssi());
                        if (val == 0) {
                            return otherBeacon.getLastTimeScanned().compareTo(beacon.getLastTimeScanned());
                        }
                        return val;
                    }
                });
            } catch (Exception ex) {
                ErrorCatchUtility.sendErrorEventMessage(ex,TAG);
                ex.printStackTrace();
            }
        }
        return data;
    }

    /**
     * Does nothing for a beacon with an empty or null MAC address. Otherwise it links the beacon
     * to an Asset whose tag matches the address, tried with and then without colons. It then saves
     * the beacon, reusing the stored row's id so that ObjectBox updates that row instead of
     * inserting a duplicate.
     */
    public void saveBeaconAndCheckAsset(Beacon beacon) {

        double userLatitude = ApplicationController.getInstance().userLatitude;
        double userLongitude = ApplicationController.getInstance().userLongitude;
        double userAltitude = ApplicationController.getInstance().userAltitude;
        if (!TextUtils.isEmpty(beacon.getMacAddress())) {
            Asset asset = GeneralService.getInstance().getAssetClient().getAssetFromTag(beacon.getMacAddress());
            if (asset == null) {
                String addressWithoutColons = beacon.getMacAddress().replace(":", "");
                asset = GeneralService.getInstance().getAssetClient().getAssetFromTag(addressWithoutColons);
            }
            if (asset != null) {
                beacon.setAssetId(asset.id);
                beacon.setAssetGuid(asset.guid);
                beacon.setAssetName(asset.name);
                // A latitude or longitude of exactly 0 is treated as no location fix, so neither
                // beacon nor asset is moved. With a fix, the asset gets only latitude, longitude
                // and the current time, not altitude, and is marked dirty.
                if (userLatitude != 0 && userLongitude != 0) {
                    beacon.setLatitude(userLatitude);
                    beacon.setLongitude(userLongitude);
                    beacon.setAltitude(userAltitude);
                    asset.latitude = userLatitude;
                    asset.longitude = userLongitude;
                    asset.dateTime = new Date();
                    asset.dirty = true;
                    GeneralService.getInstance().getBoxStore().boxFor(Asset.class).put(asset);
                    Log.d("saveBeaconAndCheckAsset", "userLat" + ApplicationController.getInstance().userLatitude);
                }

            }
            Beacon beaconOld = getBeaconByAddress(beacon.getMacAddress());
            if (beaconOld != null) {
                beacon.setId(beaconOld.getId());
            }
            GeneralService.getInstance().getBoxStore().boxFor(Beacon.class).put(beacon);
        }
    }

    /**
     * Serialises the same fields as generateBeaconMap with the server-time Gson from
     * DateTimeUtility; dateTime is the moment of the call, not the beacon's last scan time.
     */
    public String generateBeaconJson(Beacon beacon) {
        HashMap<String, Object> rowMap = new HashMap<>();
        rowMap.put("dateTime", new Date());
        rowMap.put("latitude", beacon.getLatitude());
        rowMap.put("longitude", beacon.getLongitude());
        rowMap.put("tag", beacon.getMacAddress());
        rowMap.put("userGuid", PreferencesManager.UserGuid());
        return DateTimeUtility.getGsonServerTimeFromObject().toJson(rowMap);
    }

    public HashMap<String, Object> generateBeaconMap(Beacon beacon) {
        HashMap<String, Object> rowMap = new HashMap<>();
        rowMap.put("dateTime", new Date());
        rowMap.put("latitude", beacon.getLatitude());
        rowMap.put("longitude", beacon.getLongitude());
        rowMap.put("tag", beacon.getMacAddress());
        rowMap.put("userGuid", PreferencesManager.UserGuid());
        return rowMap;
    }

    /**
     * Same Gson factory that generateBeaconJson calls for each serialisation.
     */
    private Gson gson = DateTimeUtility.getGsonServerTimeFromObject();

    /**
     * Entry point for each BLE scan result; readings that fail the signal or identity tests are
     * dropped without saving.
     */
    public static void saveScanBeacon(String deviceName, String address, int rssi, int txPower, ScanRecord scanRecord) {

        // Keeps only RSSI values from -84 to -2 inclusive, so -90 and 0 are dropped and -60
        // passes.
        if (rssi <= -85 || rssi >= -1)
            return;

        try {
            Log.d(TAG, "Nearby Beacon:" + deviceName + " address:" + address);
            // Unnamed devices are dropped before any identity test, so an address or UUID match
            // cannot save a device with no name.
            if (deviceName == null) return;
            boolean isPelnerelTag = false;
            // A beacon is kept if any test passes: name contains "pelnerel" or "viz", name is "F6",
            // address starts with AC:23:3F, or an iBeacon proximity UUID contains "56495a5f". All
            // tests ignore case.
            if (deviceName.toLowerCase().contains("pelnerel") || deviceName.toLowerCase().contains("viz")) {
                isPelnerelTag = true;
                // A device named VIZ_MINEW is still accepted, but it is stored with a single space
                // as its name.
                if (deviceName.equalsIgnoreCase("VIZ_MINEW")) {
                    deviceName = " ";
                }
            }

            if (deviceName.toLowerCase().equalsIgnoreCase("F6")) {
                isPelnerelTag = true;
            }

            if (address.toLowerCase().startsWith("AC:23:3F".toLowerCase())) {
                isPelnerelTag = true;
            }

            // The raw advertisement is parsed by the shared factory in BeaconService; only iBeacon
            // packets are checked for the proximity UUID.
            AdvertisingPacket advertisingPacket = BeaconService.advertisingPacketFactoryManager.createAdvertisingPacket(scanRecord.getBytes());
            if (advertisingPacket != null && advertisingPacket instanceof IBeaconAdvertisingPacket) {
                IBeaconAdvertisingPacket iBeaconPacket = (IBeaconAdvertisingPacket) advertisingPacket;
                if (iBeaconPacket.getProximityUuid().toString().toLowerCase().contains("56495a5f")) {
                    isPelnerelTag = true;
                }
            }
            if (isPelnerelTag) {
                Log.e(TAG, "saveScanBeacon pelnerel tag: " + "Name:" + deviceName + " address:" + address + " rssi:" + rssi + " txPower:" + txPower);
                saveBeacon(deviceName, address, rssi, txPower, scanRecord);
            }
        }catch (Exception ex)
        {
            ErrorCatchUtility.sendErrorEventMessage(ex, TAG);
            ex.printStackTrace();
        }
    }


    /**
     * Upserts the Beacon row through saveBeaconAndCheckAsset and then the single TIBeaconPoint
     * kept per address, in that order, so that the point can read the asset GUID just linked to
     * the beacon. Posting a sticky event lets subscribers that register later still receive the
     * latest scan notice.
     */
    public static void saveBeacon(String deviceName, String address, int rssi, int txPower, ScanRecord scanRecord) {
        Beacon beacon = GeneralService.getInstance().getBeaconClient().getBeaconByAddress(address);
        if (beacon == null) {
            beacon = new Beacon();
            beacon.setMacAddress(address);
        }
        beacon.setBeaconName(deviceName);
        beacon.setLastTimeScanned(new Date());
        beacon.setRssi(rssi);
        beacon.setTxPower(txPower);
        // A missing scan record leaves the previously stored bytes in place instead of clearing
        // them.
        if (scanRecord != null && scanRecord.getBytes() != null) {
            beacon.setScanRecord(scanRecord.getBytes());
        }
        GeneralService.getInstance().getBeaconClient().saveBeaconAndCheckAsset(beacon);

        String dateTime = DateTimeUtility.getServerDataFormat().format(new Date());
        TIBeaconPoint bleThing = getBeaconPointByAddress(address);
        if (bleThing == null) {
            bleThing = new TIBeaconPoint();
        }
        bleThing.setDateTime(dateTime);
        // scanRecord is dereferenced here without a null check, so callers must pass a non-null
        // record.
        bleThing.setRawData(getScanRecordRawData(scanRecord, address));

        Calendar cal = Calendar.getInstance();
        // The user's position is copied to the point only when the beacon has no
        // lastTimeLocationCalculated or that time is more than 15 Constants.Minute in the past.
        Date dateCheck = new Date(cal.getTimeInMillis() - Constants.Minute * 15);

        if (beacon.getLastTimeLocationCalculated() == null || dateCheck.after(beacon.getLastTimeLocationCalculated())) {
            double userLatitude = ApplicationController.getInstance().userLatitude;
            double userLongitude = ApplicationController.getInstance().userLongitude;
            double userAltitude = ApplicationController.getInstance().userAltitude;

            if (userLatitude != 0 && userLongitude != 0) {
                bleThing.setLatitude(userLatitude);
                bleThing.setLongitude(userLongitude);
            }
            // Altitude is rounded to the nearest whole number and is set even when there is no
            // latitude and longitude fix.
            bleThing.setAltitude((int) (Math.round(userAltitude)));
        }
        bleThing.setRssi(rssi);
        // Falls back to an asset lookup by address when saveBeaconAndCheckAsset did not link an
        // asset.
        if (beacon.getAssetGuid() == null) {
            bleThing.setAssetGuid(GeneralService.getInstance().getBeaconClient().getAssetGuidForBeacon(beacon.getMacAddress()));
        } else {
            bleThing.setAssetGuid(beacon.getAssetGuid());
        }
        bleThing.setDeviceGuid(PreferencesManager.DeviceGuid());
        bleThing.setTag(address);
        bleThing.setUserGuid(PreferencesManager.UserGuid());
        ApplicationController.getInstance().getBoxStore().boxFor(TIBeaconPoint.class).put(bleThing);
        BLEEvent beaconStatusEvent = new BLEEvent();
        beaconStatusEvent.setResponseStatus(BaseEventStatusEnum.SUCCESS);
        EventBus.getDefault().postSticky(beaconStatusEvent);
    }

    /**
     * Returns the first point whose tag equals the address, ignoring case; the address is not
     * retried without colons, unlike getBeaconByAddress.
     */
    private static TIBeaconPoint getBeaconPointByAddress(String address) {

        BoxStore boxStore = ApplicationController.getInstance().getBoxStore();
        QueryBuilder<TIBeaconPoint> boxQueryBuilder = boxStore.boxFor(TIBeaconPoint.class).query();
        boxQueryBuilder = boxQueryBuilder.equal(TIBeaconPoint_.tag, address, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        return boxQueryBuilder.build().findFirst();

    }

    /**
     * Returns the list field itself, so any changes the caller makes are visible to this client.
     */
    public List<String> getBleDataToSendList() {
        return this.bleDataToSendList;
    }

    public static final String RawDataUUIDPrefix = "FFE1";
    public static final String RawDataPrefix = "A1";

    /**
     * Finds the service data that belongs to this address. A service UUID must start with FFE1,
     * its data as upper-case hex must start with A1, and that hex must end with the address as
     * transformed by Utils.reverseMAC. The first entry that meets all three tests is returned, and
     * an empty string is returned when no entry matches.
     */
    public static String getScanRecordRawData(ScanRecord scanRecord, String address) {
        List<ParcelUuid> uuids = scanRecord.getServiceUuids();
        String lastName = Utils.reverseMAC(address);
        if (uuids != null) {
            for (ParcelUuid uuid : uuids
            ) {
                if (Utils.uuidStartsWith(uuid.toString().toUpperCase(), RawDataUUIDPrefix)) {
                    byte[] bytes = scanRecord.getServiceData(uuid);

                    if (bytes != null) {
                        String data = Utils.bytesToHex(bytes).toUpperCase();
                        if (data.startsWith(RawDataPrefix)) {

                            if (data.endsWith(lastName)) {
                                Log.d(TAG, "TIBLE Address : " + lastName + " UUID :  " + uuid.toString() + " Data : " + data);
                                return data;
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Two queries at most: an exact case-insensitive match on the address, then a second one with
     * colons removed, so AA:BB:CC:DD:EE:FF also finds a row stored as aabbccddeeff.
     */
    public Beacon getBeaconByAddress(String address) {
        BoxStore boxStore = GeneralService.getInstance().getBoxStore();
        QueryBuilder<Beacon> boxQueryBuilder = boxStore.boxFor(Beacon.class).query();
        boxQueryBuilder = boxQueryBuilder.equal(Beacon_.macAddress, address, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        Beacon beacon = boxQueryBuilder.build().findFirst();
        if (beacon == null) {
            // Retry with the address stored without colons
            String addressWithoutColons = address.replace(":", "");
            QueryBuilder<Beacon> boxQueryBuilderWithoutColons = boxStore.boxFor(Beacon.class).query();
            boxQueryBuilderWithoutColons = boxQueryBuilderWithoutColons.equal(Beacon_.macAddress, addressWithoutColons, QueryBuilder.StringOrder.CASE_INSENSITIVE);
            beacon = boxQueryBuilderWithoutColons.build().findFirst();
        }
        return beacon;
    }

    /**
     * Tries the asset tag with colons and then without; it returns null when neither form matches
     * an asset.
     */
    public String getAssetGuidForBeacon(String address) {

        Asset asset = GeneralService.getInstance().getAssetClient().getAssetFromTag(address);
        if (asset != null) {
            return asset.guid;
        } else {
            String addressWithoutColons = address.replace(":", "");
            asset = GeneralService.getInstance().getAssetClient().getAssetFromTag(addressWithoutColons);
            if (asset != null) {
                return asset.guid;
            }
        }
        return null;
    }

    /**
     * Removes only Beacon rows; TIBeaconPoint and Asset rows, and the in-memory bleInRange list,
     * are left as they are.
     */
    public void clear() {
        BoxStore boxStore = GeneralService.getInstance().getBoxStore();
        boxStore.boxFor(Beacon.class).removeAll();
    }
}
