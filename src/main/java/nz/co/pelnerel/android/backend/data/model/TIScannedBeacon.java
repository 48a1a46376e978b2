/*
 * Holds one BLE tag's MAC address together with a list of raw, untyped maps of scan readings, with
 * plain getters and setters.
 */
package nz.co.pelnerel.android.backend.data.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TIScannedBeacon {
    private String bleTagMacAddress;
    private List<Map> scannedDataList;

    public void setBleTagMacAddress(String bleTagMacAddress) {
        this.bleTagMacAddress = bleTagMacAddress;
    }

    public String getBleTagMacAddress() {
        return bleTagMacAddress;
    }

    public void setScannedDataList(List<Map> scannedDataList) {
        this.scannedDataList = scannedDataList;
    }

    public List<Map> getScannedDataList() {
        return scannedDataList;
    }

    /**
     * Starts with an empty list so callers can append without a null check, until
     * setScannedDataList replaces it, possibly with null.
     */
    public TIScannedBeacon(){
        scannedDataList = new ArrayList<>();
    }
}
