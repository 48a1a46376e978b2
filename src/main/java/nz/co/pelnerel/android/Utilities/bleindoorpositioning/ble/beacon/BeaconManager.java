package nz.co.pelnerel.android.Utilities.bleindoorpositioning.ble.beacon;

import nz.co.pelnerel.android.Utilities.bleindoorpositioning.ble.advertising.AdvertisingPacket;
import nz.co.pelnerel.android.Utilities.bleindoorpositioning.ble.advertising.IBeaconAdvertisingPacket;

/**
 * Makes beacons from the advertising packets they send.
 */
public class BeaconManager {

    private static final BeaconManager instance = new BeaconManager();

    private final BeaconFactory beaconFactory = new BeaconFactory();

    public static BeaconManager getInstance() {
        return instance;
    }

    public BeaconFactory getBeaconFactory() {
        return beaconFactory;
    }

    public static class BeaconFactory {

        /**
         * A beacon for an iBeacon packet, with the packet's signal strength and measured power;
         * null for any other packet.
         */
        public Beacon createBeacon(AdvertisingPacket advertisingPacket) {
            if (!(advertisingPacket instanceof IBeaconAdvertisingPacket)) {
                return null;
            }
            Beacon beacon = new Beacon();
            beacon.setRssi(advertisingPacket.getRssi());
            beacon.setTransmissionPower(((IBeaconAdvertisingPacket) advertisingPacket).getMeasuredPower());
            return beacon;
        }
    }
}
