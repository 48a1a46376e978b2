/*
 * Holds one entry about a BLE beacon or a header row, with plain accessors that store and return
 * values without checks. The four int constants, 975 to 978, are distinct codes for callers to
 * compare against.
 */
package nz.co.pelnerel.android.backend.data.model.UI;

import java.util.Date;

public class AssetBleItem {


    //region Properties
    private String macAddress;
    private String headerName;
    private String assetName;
    private String beaconName;
    /**
     * Boxed Integer, so it stays null until setBleIndex is called; unboxing it to int before then
     * throws a NullPointerException.
     */
    private Integer bleIndex;
    /**
     * BLE_HEADER_ATTACHED has the same value, 975, as MapSearchItem.FEATURE_HEADER, so code that
     * checks codes from both classes cannot tell these two apart.
     */
    public static final int BLE_ATTACHED = 977;
    public static final int BLE_HEADER_ATTACHED = 975;
    public static final int BLE_HEADER_NEARBY = 976;
    public static final int BLE_NEARBY = 978;


    /**
     * Like lastTimeScanned, this stays null until its setter runs.
     */
    private Integer rssi;
    private Date lastTimeScanned;
    //endregion


    //region Getter and setters
    public Integer getBleIndex() {
        return bleIndex;
    }

    public void setBleIndex(Integer bleIndex) {
        this.bleIndex = bleIndex;
    }


    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public String getAssetName() {
        return assetName;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }


    public void setBeaconName(String beaconName) {
        this.beaconName = beaconName;
    }

    public String getBeaconName() {
        return beaconName;
    }

    public Integer getRssi() {
        return rssi;
    }

    public void setRssi(Integer rssi) {
        this.rssi = rssi;
    }

    public Date getLastTimeScanned() {
        return lastTimeScanned;
    }

    public void setLastTimeScanned(Date lastTimeScanned) {
        this.lastTimeScanned = lastTimeScanned;
    }
    //endregion

}
