/*
 * Scanned-beacon record whose private fields are reached only through getters and setters: guids
 * of a user scan, an asset and an owner, the asset's id, a position, scan times, signal readings
 * and the raw scan record, with toString giving the MAC address. It shares its simple name with
 * the Beacon of the positioning package, which works out distance from live readings, so imports
 * must name the right one.
 */
package nz.co.pelnerel.android.backend.data.model;

import java.io.Serializable;
import java.util.Date;

/**
 * BLE beacon seen by a scan, with the asset it is attached to.
 */
public class Beacon implements Serializable {

    private static final long serialVersionUID = 10L;

    /**
     * A boxed Long, so null until set, unlike the primitive id of AssetLocation.
     */
    private Long id;
    private String guid;
    private String userScanGuid;
    private String type;
    private String beaconName;
    private String assetName;
    /**
     * Both assetId and assetGuid are kept; nothing here keeps them in step.
     */
    private Long assetId;
    private String assetGuid;
    private String macAddress;
    private String ownerGuid;
    /**
     * lastTimeScanned and lastTimeLocationCalculated are set separately, so they may differ.
     */
    private Date lastTimeScanned;
    private Date lastTimeLocationCalculated;
    /**
     * latitude, longitude and altitude are boxed and null until set.
     */
    private Double latitude;
    private Double longitude;
    private Double altitude;
    private Boolean missing;
    private Boolean dirty;
    /**
     * rssi and txPower are the pair that the positioning Beacon's getCalibratedDistance turns into
     * metres: txPower -59 with rssi -79 gives 10^((-59+79)/20) = 10 m.
     */
    private Integer rssi;
    private Integer txPower;
    /**
     * Raw advertisement bytes, the kind of array AdvertisingPacketFactoryManager searches for an
     * iBeacon packet.
     */
    private byte[] scanRecord;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getUserScanGuid() {
        return userScanGuid;
    }

    public void setUserScanGuid(String userScanGuid) {
        this.userScanGuid = userScanGuid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBeaconName() {
        return beaconName;
    }

    public void setBeaconName(String beaconName) {
        this.beaconName = beaconName;
    }

    public String getAssetName() {
        return assetName;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public Long getAssetId() {
        return assetId;
    }

    public void setAssetId(Long assetId) {
        this.assetId = assetId;
    }

    public String getAssetGuid() {
        return assetGuid;
    }

    public void setAssetGuid(String assetGuid) {
        this.assetGuid = assetGuid;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getOwnerGuid() {
        return ownerGuid;
    }

    public void setOwnerGuid(String ownerGuid) {
        this.ownerGuid = ownerGuid;
    }

    public Date getLastTimeScanned() {
        return lastTimeScanned;
    }

    public void setLastTimeScanned(Date lastTimeScanned) {
        this.lastTimeScanned = lastTimeScanned;
    }

    public Date getLastTimeLocationCalculated() {
        return lastTimeLocationCalculated;
    }

    public void setLastTimeLocationCalculated(Date lastTimeLocationCalculated) {
        this.lastTimeLocationCalculated = lastTimeLocationCalculated;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getAltitude() {
        return altitude;
    }

    public void setAltitude(Double altitude) {
        this.altitude = altitude;
    }

    public Boolean getMissing() {
        return missing;
    }

    public void setMissing(Boolean missing) {
        this.missing = missing;
    }

    public Boolean getDirty() {
        return dirty;
    }

    public void setDirty(Boolean dirty) {
        this.dirty = dirty;
    }

    public Integer getRssi() {
        return rssi;
    }

    public void setRssi(Integer rssi) {
        this.rssi = rssi;
    }

    public Integer getTxPower() {
        return txPower;
    }

    public void setTxPower(Integer txPower) {
        this.txPower = txPower;
    }

    public byte[] getScanRecord() {
        // Returns the stored array itself, so changes made by the caller show in this object.
        return scanRecord;
    }

    public void setScanRecord(byte[] scanRecord) {
        // Keeps the caller's array, not a copy.
        this.scanRecord = scanRecord;
    }

    @Override
    public String toString() {
        // Null when no MAC address has been set.
        return macAddress;
    }
}
