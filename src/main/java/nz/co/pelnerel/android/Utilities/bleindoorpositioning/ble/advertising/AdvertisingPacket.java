package nz.co.pelnerel.android.Utilities.bleindoorpositioning.ble.advertising;

/**
 * The raw bytes of one BLE advertisement, with the signal strength it was received at.
 */
public abstract class AdvertisingPacket {

    private final byte[] data;
    private int rssi;
    private final long timestamp;

    public AdvertisingPacket(byte[] data) {
        this.data = data;
        this.timestamp = System.currentTimeMillis();
    }

    public byte[] getData() {
        return data;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
