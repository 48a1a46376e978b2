/*
 * Turns RSSI and TX power into distance as 10^((tx − rssi)/20); tx −59, rssi −79 gives 10.
 */
package nz.co.pelnerel.android.Utilities;

public class BleUtility {

    public static double calcBLEDistance(int rssi, int tx) {

        double distance = 0;

        double txPower = (double)tx ;

        distance = Math.pow(10d, (txPower - rssi) / (10 * 2));
        return distance;
    }
}
