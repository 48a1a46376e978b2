package nz.co.pelnerel.android.Utilites;

public class BleUtility {
    public static double calcBLEDistance(int txPower, int rssi) {
        // This is 10^((rssi - txPower) / 20). Equal values give 1.0; txPower -59 and rssi -79 give
        // 0.1.
        return Math.pow(10d, ((double) rssi - txPower) / (10 * 2));
    }
}
