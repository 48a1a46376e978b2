package nz.co.pelnerel.android.Utilities.bleindoorpositioning.ble.beacon;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.Utilities.bleindoorpositioning.ble.advertising.AdvertisingPacket;

/**
 * A BLE tag seen in scans, with the packets it sent, and its distance worked out from the signal
 * strength and the transmission power (the expected strength at 1 m) by the log-distance path
 * loss model.
 */
public class Beacon {

    private static final double PATH_LOSS_EXPONENT = 2.0;

    private final List<AdvertisingPacket> advertisingPackets = new ArrayList<>();
    private String macAddress;
    private int rssi;
    private int transmissionPower;

    public void addAdvertisingPacket(AdvertisingPacket advertisingPacket) {
        advertisingPackets.add(advertisingPacket);
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setTransmissionPower(int transmissionPower) {
        this.transmissionPower = transmissionPower;
    }

    /**
     * Metres: 1 m where the strength equals the transmission power, ten times further for every
     * 20 dB less.
     */
    public double getCalibratedDistance() {
        return Math.pow(10, (transmissionPower - rssi) / (10 * PATH_LOSS_EXPONENT));
    }
}
