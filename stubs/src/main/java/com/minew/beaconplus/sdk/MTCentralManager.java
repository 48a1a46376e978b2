// Stand-in for the Minew BeaconPlus SDK's MTCentralManager (com.minew.beaconplus.sdk, a vendor SDK
// for Minew beacons). The app only declares a field of this type; the class has nothing to do here.
package com.minew.beaconplus.sdk;

public class MTCentralManager {
}
