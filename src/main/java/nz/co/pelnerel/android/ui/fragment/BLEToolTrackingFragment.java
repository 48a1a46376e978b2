/*
 * Shows stored beacons on a radar view. The view comes from the base class's onCreateView, and the
 * radar inside it is then found and filled. updateBeacon turns each stored beacon's scan record
 * into an advertising packet and builds a positioning beacon from it. That beacon carries the
 * stored MAC address, RSSI and transmit power, and the list goes to the radar. A scanner is
 * started in onCreate, and while the fragment is started every BLEEvent on the event bus rebuilds
 * the list.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.BleScanner;
import nz.co.pelnerel.android.Utilities.bleindoorpositioning.BLERadar;
import nz.co.pelnerel.android.Utilities.bleindoorpositioning.ble.advertising.AdvertisingPacket;
import nz.co.pelnerel.android.Utilities.bleindoorpositioning.ble.beacon.Beacon;
import nz.co.pelnerel.android.Utilities.bleindoorpositioning.ble.beacon.BeaconManager;
import nz.co.pelnerel.android.backend.BeaconClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.eventBus.BLEEvent;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.DeviceLocationEvent;
import nz.co.pelnerel.android.services.BeaconService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BLEToolTrackingFragment extends BLEBaseViewFragment {
    private static String TAG = BLEToolTrackingFragment.class.getSimpleName();

    private BLERadar beaconRadar;
    private BleScanner mBleScanner;
    private List<Beacon> beacons = new ArrayList<>();
    private SensorEventListener sensorEventListener;
    private SensorManager sensorManager;

    private final float[] accelerometerReading = new float[3];
    private final float[] magnetometerReading = new float[3];
    private final float[] rotationMatrix = new float[9];
    private final float[] orientationAngles = new float[3];

    public BLEToolTrackingFragment() {
    }

    public static BLEToolTrackingFragment newInstance(String param1, String param2) {
        BLEToolTrackingFragment fragment = new BLEToolTrackingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scanning starts as soon as the fragment is created, before any view exists.
        mBleScanner = new BleScanner(getActivity());
        mBleScanner.startScan(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        beaconRadar = (BLERadar) rootView.findViewById(R.id.beaconRadar);
        // Fills the radar once from stored data; later updates come from BLEEvent.
        updateBeacon();

        return rootView;
    }

    private void updateOrientationAngles(){
        SensorManager.getRotationMatrix(rotationMatrix, null,
                accelerometerReading, magnetometerReading);
        // "rotationMatrix" now has up-to-date information.
        SensorManager.getOrientation(rotationMatrix, orientationAngles);
        // "orientationAngles" now has up-to-date information.
        float newAngle =  (float) Math.toDegrees(orientationAngles[0]);
        beaconRadar.startDeviceAngleAnimation(newAngle);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_bletool_tracking;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void updateBeacon(){
        // A new list is built each time, so beacons removed from storage drop off the radar and
        // stale entries do not pile up.
        beacons = new ArrayList<>();
        List<nz.co.pelnerel.android.backend.data.model.Beacon> dbBeacons = GeneralService.getInstance().getBeaconClient().getBeaconsList(BeaconClient.SORT_RSSI, null);
        if(dbBeacons.size()>0){
            for (nz.co.pelnerel.android.backend.data.model.Beacon beacon:  dbBeacons) {
                // When the packet factory cannot parse a scan record it returns null, and that
                // stored beacon is left off the radar.
                AdvertisingPacket advertisingPacket = BeaconService.advertisingPacketFactoryManager.createAdvertisingPacket(beacon.getScanRecord());
                if(advertisingPacket!=null){
                    // The stored RSSI replaces whatever the packet parsed, so the radar uses the
                    // last saved reading.
                    advertisingPacket.setRssi(beacon.getRssi());
                    Beacon myBeacon = BeaconManager.getInstance().getBeaconFactory().createBeacon(advertisingPacket);
                    if (myBeacon!=null)
                    {
                        myBeacon.setMacAddress(beacon.getMacAddress());
                        myBeacon.addAdvertisingPacket(advertisingPacket);
                        myBeacon.setRssi(beacon.getRssi());
                        myBeacon.setTransmissionPower(beacon.getTxPower());
                        myBeacon.getCalibratedDistance();
                        beacons.add(myBeacon);
                    }
                }
            }
        }
        Log.d(TAG,"updateBeacons"+getBeacons());
        // The radar receives the list object currently held in beacons; the next update assigns a
        // new list to the field instead of changing this one.
        beaconRadar.setBeacons(getBeacons());
    }

    protected List<Beacon> getBeacons() {
        return beacons;
    }

    @Override
    public void onStart() {
        super.onStart();
        // register in event bus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // unregister in event bus
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because delivery is sticky and on the main thread, a BLEEvent posted before onStart still
     * rebuilds the radar once registration happens.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if (event == null) {
            return;
        }

        if (event instanceof DeviceLocationEvent) {
            updateDeviceLocation();
        } else if (event instanceof BLEEvent) {
            updateBeacon();
        }
    }

    private void updateDeviceLocation() {
    }
}
