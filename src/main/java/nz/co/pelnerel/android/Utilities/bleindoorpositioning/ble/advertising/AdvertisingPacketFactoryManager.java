package nz.co.pelnerel.android.Utilities.bleindoorpositioning.ble.advertising;

/**
 * Turns the bytes of a scan record into the packet of the advertisement kind it carries.
 */
public class AdvertisingPacketFactoryManager {

    /**
     * Null when the record is of no kind known here.
     */
    public AdvertisingPacket createAdvertisingPacket(byte[] data) {
        if (data == null) {
            return null;
        }
        return IBeaconAdvertisingPacket.parse(data);
    }
}
