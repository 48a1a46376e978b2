/*
 * Lets the user pick a tagged asset, scan for its Bluetooth tags and estimate where the asset
 * lies. Each smoothed RSSI reading becomes a distance, which is stored with the user's current
 * position in mPointList. A reading taken within 2 of the last stored position is merged into that
 * point; otherwise a new point is added. Once three or more points exist, calculateBeaconLocation
 * trilaterates them in ECEF coordinates, and the result is shown as latitude/longitude and as a
 * radar point scaled against a full range of 40. The fused location callback keeps myLocation
 * current and re-aims that radar point, and the orientation sensor feeds the radar heading.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.lemmingapex.trilateration.NonLinearLeastSquaresSolver;
import com.lemmingapex.trilateration.TrilaterationFunction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.BleScanner;
import nz.co.pelnerel.android.Utilities.BleUtility;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.LocationUtility;
import nz.co.pelnerel.android.Utilities.TIRadarView;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.AssetClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Asset;
import nz.co.pelnerel.android.backend.data.model.BLEPoint;
import nz.co.pelnerel.android.backend.data.model.RadarPoint;
import nz.co.pelnerel.android.backend.data.model.PelnerelLocation;

import org.apache.commons.math3.fitting.leastsquares.LeastSquaresOptimizer;
import org.apache.commons.math3.fitting.leastsquares.LevenbergMarquardtOptimizer;
import org.apache.commons.math3.geometry.euclidean.twod.Vector2D;

/**
 * Implements SensorEventListener itself so onResume and onPause can register and unregister this
 * fragment with the orientation sensor.
 */
public class ToolTrackingFragment extends Fragment implements SensorEventListener{

    private TextView mAssetSpinner;
    private Button mScanButton;
    private TextView mLastScanTextView;
    private TextView mDistanceTextView;
    private TextView mStatusTextView;
    private TextView mRssiTextView;
    private TIRadarView mRadarView;
    private TextView mLocationTextView;
    private ImageView radarImageView;

    private SensorManager mSensorManager;
    private Sensor mCompass;

    private BleScanner mBleScanner;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback mLocationCallback;
    private LocationRequest mLocationRequest;
    private Utils.SimpleKalman simpleKalman = new Utils.SimpleKalman();
    /**
     * Formats the "Last Scan" timestamp as a zero-padded day, an unpadded month, a two-digit year
     * and 24-hour time.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/M/yy HH:mm:ss", Locale.getDefault());
    /**
     * Trilateration anchor points, in the order they were taken. Only the last entry is updated
     * when the user stays within 2 of it, and the list is cleared when a new scan starts.
     */
    private ArrayList<BLEPoint> mPointList = new ArrayList<>();
    private Asset mSelectedAsset;
    /**
     * Latest user position. It is seeded in onCreate from stored coordinates and replaced by every
     * fused location fix.
     */
    private Location myLocation;
    /**
     * Trilaterated asset position converted back to latitude/longitude. It stays null until three
     * points exist and a solve succeeds.
     */
    private PelnerelLocation assetAprxLocation;
    /**
     * Solver output as ECEF x, y, z. Both the scan callback and the location callback read it to
     * aim the radar point.
     */
    double[] mBleEstimateLocation;
    /**
     * Kept so that onDestroyView removes exactly the listener added in onCreateView.
     */
    private FragmentManager.OnBackStackChangedListener mBackStackListener;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning early leaves mBleScanner, mFusedLocationClient and mLocationRequest null,
        // which is why the scan, lifecycle and location paths check these fields for null.
        if (!AssetClient.isBluetoothSupported(this)){
            Toast.makeText(ApplicationController.getInstance().getBaseContext(), "Bluetooth is not Supported", Toast.LENGTH_SHORT).show();
            return;
        }
        mBleScanner = new BleScanner(getActivity());

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        createLocationRequest();
        // Retains the instance across configuration changes, so the scanner, the point list and
        // the estimate fields survive an activity recreation.
        setRetainInstance(true);
        // Seeds the user position from stored coordinates, so a BLE reading that arrives before
        // the first location fix still has a position to attach to.
        myLocation = new Location("");
        myLocation.setLatitude(ApplicationController.getInstance().userLatitude);
        myLocation.setLongitude(ApplicationController.getInstance().userLongitude);
        myLocation.setAltitude(ApplicationController.getInstance().userAltitude);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tool_tracking, container, false);
        mAssetSpinner = (TextView)view.findViewById(R.id.assetSpinner);
        mScanButton = (Button)view.findViewById(R.id.scanButton);
        mLastScanTextView = (TextView)view.findViewById(R.id.lastScanDateTextView);
        mDistanceTextView = (TextView)view.findViewById(R.id.distanceTextView);
        mRssiTextView = (TextView)view.findViewById(R.id.rssiTextView);
        mStatusTextView = (TextView)view.findViewById(R.id.statusTextView);
        mRadarView = (TIRadarView) view.findViewById(R.id.radarView);
        mLocationTextView = (TextView) view.findViewById(R.id.locationTextView);
        mLocationTextView.setVisibility(View.GONE);
        radarImageView = (ImageView) view.findViewById(R.id.radarImageView);
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // Registration happens in onResume rather than here; onSensorChanged reads values[0] of
        // this sensor as the heading.
        mCompass = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // Stays disabled until an asset is picked from the dialog, so a press normally has a
        // selected asset to scan for.
        mScanButton.setEnabled(false);
        mAssetSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectListDialogFragment fragment = new SelectListDialogFragment<Asset>();
                fragment.setOnItemSelected(new SelectListDialogFragment.OnItemSelected<Asset>() {
                    @Override
                    public void OnItemSelected(Asset asset) {
                        // Switching assets mid-scan stops the running scan first, because the
                        // scanner's device filter was built for the previous asset.
                        if (mBleScanner != null && mBleScanner.isScanning()){
                            mBleScanner.stopScan();
                            mStatusTextView.setText("Idle");
                            mScanButton.setText(R.string.scan);
                        }
                        mAssetSpinner.setText(asset.name);
                        mSelectedAsset = asset;
                        mScanButton.setEnabled(true);
                        // Location updates begin only once an asset is chosen; onResume restarts
                        // them only when mSelectedAsset is set.
                        startLocationUpdates();
                    }
                });
                // Offers only the assets returned by getAssetListWithTag; the selection callback
                // above runs when the user picks one.
                fragment.setItems(GeneralService.getInstance().getAssetClient().getAssetListWithTag());
                fragment.show(getParentFragmentManager(), SelectListDialogFragment.TAG);
            }
        });

        mScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a toggle. With no asset, no scanner or a scan already running, a press
                // stops scanning and resets the labels; otherwise it configures and starts a new
                // scan.
                if (mSelectedAsset == null || mBleScanner == null || mBleScanner.isScanning()){
                    mScanButton.setText(R.string.scan);
                    mStatusTextView.setText("Idle");
                    if (mBleScanner != null) {
                        mBleScanner.stopScan();
                    }
                }else {

                    // Limits scan results to the selected asset's tags before the callback is
                    // attached.
                    mBleScanner.addDeviceFilter(mSelectedAsset.tags,mSelectedAsset.tagList);
                    mBleScanner.setOnBluetoothScanning(new BleScanner.OnBluetoothScanning() {
                        @Override
                        public void onDeviceUpdate(String address,String deviceName, int rssi, int txpower, byte[] scanRecord) {
                            // Raw RSSI is smoothed before converting to distance. The filter is a
                            // field and is reset when a new scan starts.
                            final int rssi_filter = (int) simpleKalman.Update(rssi);
                            // View updates and mPointList changes are posted with runOnUiThread,
                            // so they run on the main thread, the same thread as the click handler
                            // that clears the list.
                            Utils.getActivity(getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mRssiTextView.setText("Rssi: "+rssi_filter+"dBm");
                                    mLastScanTextView.setText("Last Scan: "+simpleDateFormat.format(new Date()));
                                    mStatusTextView.setText("Detected");
                                    double distance = 0;
                                    // Integer.MIN_VALUE is treated as meaning no transmit power is
                                    // known, and -59 is then passed in its place.
                                    if (txpower != Integer.MIN_VALUE){
                                        distance = BleUtility.calcBLEDistance(rssi_filter,txpower);
                                    }else {
                                        distance = BleUtility.calcBLEDistance(rssi_filter,-59);
                                    }
                                    double lat,lon;

                                    // The first reading of a scan creates a point at the user's
                                    // current position. The position is copied field by field into
                                    // a new PelnerelLocation, so the point keeps it after
                                    // myLocation is replaced.
                                    if (mPointList.size() == 0){
                                        PelnerelLocation pelnerelLocation = new PelnerelLocation();
                                        pelnerelLocation.setLatitude(myLocation.getLatitude());
                                        pelnerelLocation.setLongitude(myLocation.getLongitude());
                                        pelnerelLocation.setAltitude(myLocation.getAltitude());
                                        BLEPoint blePoint = new BLEPoint(pelnerelLocation,rssi_filter,distance);
                                        mPointList.add(blePoint);

                                    }else {
                                        lat = myLocation.getLatitude();
                                        lon = myLocation.getLongitude();
                                        PelnerelLocation pelnerelLocation = mPointList.get(mPointList.size()-1).getPelnerelLocation();
                                        // Example: if the user is 3 from the last point's
                                        // position, a new BLEPoint is added; at 1.5 the new
                                        // distance is folded into the last point through
                                        // addDistance instead. Each new anchor therefore lies more
                                        // than 2 from the one before it.
                                        double distanceFromLastLocation = LocationUtility.calcGPSDistanceInMeter(pelnerelLocation.getLatitude(),pelnerelLocation.getLongitude(),lat,lon);
                                        if (distanceFromLastLocation > 2){
                                            PelnerelLocation mPelnerelLocation = new PelnerelLocation();
                                            mPelnerelLocation.setLatitude(myLocation.getLatitude());
                                            mPelnerelLocation.setLongitude(myLocation.getLongitude());
                                            mPelnerelLocation.setAltitude(myLocation.getAltitude());
                                            BLEPoint blePoint = new BLEPoint(mPelnerelLocation,rssi_filter,distance);
                                            mPointList.add(blePoint);
                                        }else {
                                            mPointList.get(mPointList.size()-1).addDistance(distance);
                                        }
                                    }
                                    // Default radar range. It is kept when the last distance is
                                    // from 20 up to just under 30 in the branch for fewer than
                                    // three points.
                                    double maxDistance = 30;
                                    if (mPointList.get(mPointList.size()-1).getDistance() < 1) {
                                        mDistanceTextView.setText("Distance: Less than 1 meter");
                                    }else if (mPointList.get(mPointList.size()-1).getDistance() < 2){
                                        mDistanceTextView.setText("Distance: Less than 2 meter");
                                    }else if (mPointList.get(mPointList.size()-1).getDistance() < 5){
                                        mDistanceTextView.setText("Distance: Less than 5 meter");
                                    }else if (mPointList.get(mPointList.size()-1).getDistance() < 10){
                                        mDistanceTextView.setText("Distance: Less than 10 meter");
                                    }else if (mPointList.get(mPointList.size()-1).getDistance() < 20){
                                        mDistanceTextView.setText("Distance: Less than 20 meter");
                                    }else if (mPointList.get(mPointList.size()-1).getDistance() < 30){
                                        mDistanceTextView.setText("Distance: Less than 30 meter");
                                    }else if (mPointList.get(mPointList.size()-1).getDistance() < 40){
                                        mDistanceTextView.setText("Distance: Less than 40 meter");
                                    }else {
                                        mDistanceTextView.setText("Distance: more than 40 meter");
                                    }

                                    // Shows the last point's distance to two decimals in the
                                    // default locale; for example, 4.3567 becomes "Distance est.:
                                    // 4.36m".
                                    mDistanceTextView.setText(String.format("Distance est.: %.2fm",mPointList.get(mPointList.size()-1).getDistance()));

                                    // Trilateration needs at least three anchor points. With
                                    // fewer, the else branch only adjusts the radar range.
                                    if (mPointList.size() >= 3){

                                        double[] estimate = calculateBeaconLocation(mPointList);
                                        // A failed solve returns null, and the return leaves the
                                        // runnable early, so the previous estimate, location label
                                        // and radar point stay as they were.
                                        if (estimate == null){
                                            return;
                                        }
                                        mBleEstimateLocation = estimate;
                                        // Converts the ECEF solution back to latitude/longitude
                                        // for the label and the map link.
                                        assetAprxLocation = Utils.ECEF_TO_LLA(mBleEstimateLocation);
                                        if (assetAprxLocation != null){
                                            mLocationTextView.setVisibility(View.VISIBLE);
                                            mLocationTextView.setText("Location: "+String.format("%.6f,%.6f",assetAprxLocation.getLatitude(),assetAprxLocation.getLongitude()));
                                            // The listener is set again on each update and reads
                                            // assetAprxLocation only when clicked, so the map
                                            // query uses the latest estimate, labelled with the
                                            // asset name.
                                            mLocationTextView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    String map = "http://maps.google.com/maps?q=loc:" + assetAprxLocation.getLatitude() + "," + assetAprxLocation.getLongitude()+" (" + mSelectedAsset.name + ")";
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(map));
                                                    startActivity(intent);
                                                }
                                            });
                                        }
                                        // Converts the user's position to ECEF so it can be
                                        // compared with the estimate in the same coordinate frame.
                                        double [] ecef  = Utils.LLA_TO_ECEF(new PelnerelLocation(myLocation.getLatitude(),myLocation.getLongitude(),myLocation.getAltitude(),""));
                                        double distanceToAsset = LocationUtility.getDistanceFromTwoLocation(mBleEstimateLocation[0],
                                                mBleEstimateLocation[1],
                                                mBleEstimateLocation[2],
                                                ecef[0],
                                                ecef[1],
                                                ecef[2]);
                                        double distanceTranslated;
                                        // Scales the distance against a full range of 40 using the
                                        // smaller view side (the width when the sides are equal),
                                        // then halves it. Example: a distance of 20 on an 800 side
                                        // gives 20/40*800 = 400, which is truncated to an int and
                                        // integer-divided by 2 to give 200.
                                        if (mRadarView.getWidth() > mRadarView.getHeight()){
                                            distanceTranslated = (int) (distanceToAsset/40 * mRadarView.getHeight()) / 2;
                                        }else {
                                            distanceTranslated = (int) (distanceToAsset/40 * mRadarView.getWidth()) / 2;
                                        }
                                        // The direction comes from the Y and Z ECEF offsets from
                                        // the estimate to the user. After normalizing, acos of the
                                        // X component gives an angle from 0 to π radians.
                                        Vector2D local = new Vector2D(ecef[1]-mBleEstimateLocation[1],ecef[2]-mBleEstimateLocation[2]);
                                        Vector2D direction = local.normalize();
                                        double angle = Math.acos(direction.getX());
                                        // A single radar point represents the asset. It is created
                                        // with heading enabled on the first estimate and is
                                        // afterwards updated in place.
                                        if (mRadarView.getRadarPoints().size() == 0){
                                            RadarPoint radarPoint = new RadarPoint(distanceTranslated,angle);
                                            radarPoint.setHasHeading(true);
                                            mRadarView.addRadarPoints(radarPoint);
                                        }else {
                                            RadarPoint radarPoint = mRadarView.getRadarPoints().get(0);
                                            radarPoint.setDistance(distanceTranslated);
                                            radarPoint.setDirection(angle);
                                        }

                                    }else {
                                        // Before three points exist, the radar range snaps to 10,
                                        // 20, 30 or 40 from the last distance. Example: 15 gives
                                        // 20, and on an 800 side setSize receives (20/40)*800 =
                                        // 400.
                                        double distanceEst = mPointList.get(mPointList.size()-1).getDistance();
                                        if (distanceEst < 10){
                                            maxDistance = 10;
                                        }else if (distanceEst < 20){
                                            maxDistance = 20;
                                        }else if (!(distanceEst < 30)){
                                            maxDistance = 40;
                                        }
                                        if (mRadarView.getWidth() > mRadarView.getHeight()){
                                            mRadarView.setSize((int) ((maxDistance/40) * mRadarView.getHeight()));
                                        }else {
                                            mRadarView.setSize((int) ((maxDistance/40) * mRadarView.getWidth()));
                                        }
                                        mRadarView.invalidate();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onDeviceEnterRegion(String address, String deviceName,  int rssi, int txpower, byte[] scanRecord){

                        }

                        @Override
                        public void onDeviceExitRegion(String address) {

                        }

                        @Override
                        public void requestEnableBluetooth(Intent enableBtIntent, int requestCode) {

                        }
                    });
                    mPointList.clear();
                    simpleKalman = new Utils.SimpleKalman();
                    mRadarView.clearRadarPoints();
                    mLocationTextView.setVisibility(View.GONE);
                    mBleScanner.startScan(true);
                    mStatusTextView.setText("Scanning");
                    mScanButton.setText(R.string.stop);
                }
            }
        });

        // Each fix replaces myLocation even before any estimate exists, so later BLE points are
        // anchored at the latest position. When an estimate exists, the radar distance and angle
        // are recomputed with the same scaling as the scan callback.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                for (Location location : locationResult.getLocations()) {
                    myLocation = location;
                    // Without an estimate there is nothing to aim, so only myLocation changes for
                    // this fix.
                    if (assetAprxLocation == null || mBleEstimateLocation == null || mBleEstimateLocation.length < 2){
                        continue;
                    }
                    double [] ecef  = Utils.LLA_TO_ECEF(new PelnerelLocation(myLocation.getLatitude(),myLocation.getLongitude(),myLocation.getAltitude(),""));
                    if (ecef.length < 2){
                        continue;
                    }
                    double distanceToAsset = LocationUtility.getDistanceFromTwoLocation(mBleEstimateLocation[0],
                            mBleEstimateLocation[1],
                            mBleEstimateLocation[2],
                            ecef[0],
                            ecef[1],
                            ecef[2]);
                    double distanceTranslated;
                    if (mRadarView.getWidth() > mRadarView.getHeight()){
                        distanceTranslated = (int) (distanceToAsset/40 * mRadarView.getHeight()) / 2;
                    }else {
                        distanceTranslated = (int) (distanceToAsset/40 * mRadarView.getWidth()) / 2;
                    }
                    // Uses the same Y/Z direction calculation as the scan callback, so both update
                    // paths place the point the same way.
                    Vector2D local = new Vector2D(ecef[1]-mBleEstimateLocation[1],ecef[2]-mBleEstimateLocation[2]);
                    Vector2D direction = local.normalize();
                    double angle = Math.acos(direction.getX());
                    // Radar points are cleared when a new scan starts
                    if (mRadarView.getRadarPoints().size() == 0){
                        continue;
                    }
                    // Updates the point in place without calling invalidate; onSensorChanged
                    // redraws the view whenever radar points exist.
                    RadarPoint radarPoint = mRadarView.getRadarPoints().get(0);
                    radarPoint.setDistance(distanceTranslated);
                    radarPoint.setDirection(angle);
                }
            }
        };

        // Any back-stack change, such as a fragment being pushed or popped, stops scanning and
        // resets the button and status labels.
        mBackStackListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                mScanButton.setText(R.string.scan);
                mStatusTextView.setText("Idle");
                if (mBleScanner != null) {
                    mBleScanner.stopScan();
                }
            }
        };
        // The listener is added on each onCreateView and removed in onDestroyView, so a retained
        // instance does not pile up listeners across view recreations.
        getParentFragmentManager().addOnBackStackChangedListener(mBackStackListener);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getParentFragmentManager().removeOnBackStackChangedListener(mBackStackListener);
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        // For the orientation sensor, values[0] is the azimuth in degrees. It is rounded to a
        // whole degree, so 123.6 becomes 124.0.
        float bearing = Math.round(event.values[0]);

        for (RadarPoint rp : mRadarView.getRadarPoints()) {
            rp.setHeading(bearing);
        }

        // Redraws only when there is at least one point whose heading was just set.
        if (mRadarView.getRadarPoints().size()>0){
            mRadarView.invalidate();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onPause(){
        super.onPause();
        // The compass and location updates both stop here. onResume re-registers the compass and,
        // when an asset is selected, restarts location updates.
        mSensorManager.unregisterListener(this);
        stopLocationUpdates();
    }

    @Override
    public void onResume(){
        super.onResume();
        mSensorManager.registerListener(this, mCompass,
                SensorManager.SENSOR_DELAY_NORMAL);
        if (mSelectedAsset != null){
            startLocationUpdates();
        }
    }

    /**
     * Builds the request once in onCreate; startLocationUpdates reuses it for every subscription.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();

        // Sets the desired interval for active location updates. This interval is
        // inexact. You may not receive updates at all if no location sources are available, or
        // you may receive them slower than requested. You may also receive updates faster than
        // requested if other applications are requesting location at a faster interval.
        mLocationRequest.setInterval(5000);

        // Sets the fastest rate for active location updates. This interval is exact, and your
        // application will never receive updates faster than this value.
        mLocationRequest.setFastestInterval(5000);

        // Asks for the most precise fixes available, since each fix becomes the anchor position
        // for new BLE points.
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private void startLocationUpdates() {
        // Check whether permissions are granted
        int finePermissionState = ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION);
        int coarsePermissionState = ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // If we've been granted the permission, request location updates.
        if (mFusedLocationClient != null && (finePermissionState == PackageManager.PERMISSION_GRANTED || coarsePermissionState == PackageManager.PERMISSION_GRANTED)) {
            // Passing the same mLocationCallback again replaces its earlier request instead of
            // adding a second one. A null Looper delivers callbacks on the calling thread's
            // looper, which is the main thread for both callers here.
            mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                    mLocationCallback,
                    null /* Looper */);
        }
    }

    private void stopLocationUpdates() {
        if (mFusedLocationClient != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
    }

    @Override
    public void onStop(){
        super.onStop();
        // Scanning stops once the fragment is no longer visible. onStart does not restart it; it
        // only brings the labels into line.
        if (mBleScanner != null) {
            mBleScanner.stopScan();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Brings the button and status labels into line with the scanner's state, which also
        // covers a retained instance whose view was recreated.
        if (mBleScanner != null && mBleScanner.isScanning()){
            mScanButton.setText(R.string.stop);
            mStatusTextView.setText("Scanning");
        }else {
            mScanButton.setText(R.string.scan);
            mStatusTextView.setText("Idle");
        }
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.tool_tracking);
    }

    /**
     * Returns the ECEF point that best fits all anchors, or null if the conversion or the solve
     * throws. Each BLEPoint's position is converted to ECEF x, y, z and paired with its distance.
     * The trilateration function and the Levenberg-Marquardt optimizer then minimise the gap
     * between those distances and the candidate point's distance to each anchor. The only caller
     * passes lists of three or more points.
     */
    public double[] calculateBeaconLocation(ArrayList<BLEPoint> blePoints){
        double[] result = null;
        try {
            double[][] positions = new double[blePoints.size()][3];
            double[] distances = new double[blePoints.size()];
            for (int i = 0; i < blePoints.size();i++){
                double [] ecef  = Utils.LLA_TO_ECEF(blePoints.get(i).getPelnerelLocation());
                positions[i][0] = ecef[0];
                positions[i][1] = ecef[1];
                positions[i][2] = ecef[2];
                distances[i] = blePoints.get(i).getDistance();
            }
            NonLinearLeastSquaresSolver solver = new NonLinearLeastSquaresSolver(new TrilaterationFunction(positions, distances), new LevenbergMarquardtOptimizer());
            LeastSquaresOptimizer.Optimum optimum = solver.solve();
            // The point has three coordinates, matching the three columns of positions.
            result = optimum.getPoint().toArray();
        }catch (Exception ex){
            // Any exception is reported and swallowed, so the method returns the null it started
            // with.
            ErrorCatchUtility.sendErrorEventMessage(ex, "calculateBeaconLocation");
        }
        return result;
    }
}
