package nz.co.pelnerel.android.Utilites;

public class BleUtility {
    public static double calcBLEDistance(int txPower, int rssi) {
        // This is 10^((txPower - rssi) / 20). Equal values give 1.0; txPower -59 and rssi -79 give
        // 10.
        return Math.pow(10d, ((double) txPower - rssi) / (10 * 2));
    }
}
