package nz.co.pelnerel.android.Utilities.bleindoorpositioning.ble.advertising;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * An iBeacon advertisement: manufacturer data of company 0x004C, type 0x02, length 0x15, then the
 * proximity UUID (16 bytes), major and minor (2 bytes each) and the measured power at 1 m.
 */
public class IBeaconAdvertisingPacket extends AdvertisingPacket {

    private static final byte[] PREFIX = {(byte) 0xFF, 0x4C, 0x00, 0x02, 0x15};

    private final UUID proximityUuid;
    private final int major;
    private final int minor;
    private final int measuredPower;

    private IBeaconAdvertisingPacket(byte[] data, int start) {
        super(data);
        ByteBuffer buffer = ByteBuffer.wrap(data, start, 21);
        proximityUuid = new UUID(buffer.getLong(), buffer.getLong());
        major = buffer.getShort() & 0xFFFF;
        minor = buffer.getShort() & 0xFFFF;
        measuredPower = buffer.get();
    }

    /**
     * The packet of an advertisement that carries iBeacon data, or null.
     */
    static IBeaconAdvertisingPacket parse(byte[] data) {
        for (int i = 0; i + PREFIX.length + 21 <= data.length; i++) {
            boolean match = true;
            for (int j = 0; j < PREFIX.length && match; j++) {
                match = data[i + j] == PREFIX[j];
            }
            if (match) {
                return new IBeaconAdvertisingPacket(data, i + PREFIX.length);
            }
        }
        return null;
    }

    public UUID getProximityUuid() {
        return proximityUuid;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getMeasuredPower() {
        return measuredPower;
    }
}
