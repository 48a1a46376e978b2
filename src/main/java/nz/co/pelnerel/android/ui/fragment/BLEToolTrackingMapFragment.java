/*
 * Tracks the user on a map by counting steps and places BLE tags by trilateration. An
 * accelerometer listener detects steps, and after an 8-second window of steady walking it moves
 * the user's position one 0.762 m step along the compass heading, which comes from the gravity and
 * magnetic readings; each new position is added to walkPathList. BLE events from the event bus
 * trigger updateBeacon. It pairs each recently scanned tag's distance estimate with the newest
 * walked position and keeps up to four such samples per MAC. Once a tag has four samples, they are
 * projected into local metres and solved by nonlinear least squares. The result is converted back
 * to latitude and longitude, saved to the beacon store and drawn as an asset marker on the map set
 * up in onMapReady.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.snackbar.Snackbar;
import com.lemmingapex.trilateration.NonLinearLeastSquaresSolver;
import com.lemmingapex.trilateration.TrilaterationFunction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.BleScanner;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.Utilities.bleindoorpositioning.ble.advertising.AdvertisingPacket;
import nz.co.pelnerel.android.Utilities.bleindoorpositioning.ble.beacon.BeaconManager;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Beacon;
import nz.co.pelnerel.android.backend.data.model.Beacon_;
import nz.co.pelnerel.android.backend.data.model.TIScannedBeacon;
import nz.co.pelnerel.android.eventBus.BLEEvent;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.DeviceLocationEvent;
import nz.co.pelnerel.android.services.BeaconService;
import nz.co.pelnerel.android.ui.activity.AssetActivity;

import org.apache.commons.math3.fitting.leastsquares.LeastSquaresOptimizer;
import org.apache.commons.math3.fitting.leastsquares.LevenbergMarquardtOptimizer;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The step-detector state lives in public static fields, so counts and filtered values outlast a
 * single fragment instance and are shared by all instances.
 */
public class BLEToolTrackingMapFragment extends Fragment {

    private final String TAG = BLEToolTrackingMapFragment.class.getSimpleName();
    private SensorManager sensorManager;
    /**
     * Low-pass filtered accelerometer vector used only by the step detector; with alpha 0.8, each
     * reading contributes 20% and the previous value 80%.
     */
    public static float[] stepGravity = new float[3];
    public static float[] linear_acceleration = new float[3];
    /**
     * Magnitude of stepGravity in m/s². At rest it sits near 9.81, between the low (8.8) and high
     * (10.5) thresholds, so holding still counts no steps.
     */
    public static float average;

    private Utils.SimpleKalman simpleKalman = new Utils.SimpleKalman();
    /**
     * Earth radius in metres (the WGS-84 equatorial value). It turns a step length into degrees
     * and projects beacon samples into local metres.
     */
    private static final double radius = 6378137;
    private static final double walkStep = 0.762;          // Step length in metres


    /**
     * Latest gravity and magnetic-field vectors from sensorEventListener. countStep needs both to
     * be non-null to get a heading, so the position can't move until each sensor has reported
     * once.
     */
    private float[] gravity;
    private float[] magnetic;
    /**
     * Current estimated position in degrees. initLocation sets it from the stored user location
     * and countStep advances it; updateBeacon also uses lat for the cosine in its metre
     * projection.
     */
    private double lat;
    private double lon;
    private GoogleMap map;
    private MapView mMapView;
    private ImageView mRadarView;
    private BleScanner mBleScanner;
    private Snackbar snackbar;
    /**
     * User position marker. It is replaced rather than moved on each update, and its title and
     * snippet are empty, so its info window layout is hidden.
     */
    Marker myLocationMarker;
    private final float alpha = 0.8f;                   // Low-pass filter coefficient
    public static int CURRENT_SETP = 0;                  // Total step count
    public static int TEMP_STEP = 0;                     // Steps counted during the timed window
    private final float minValue = 8.8f;                // Below this, the time of the last low is recorded
    private final float maxValue = 10.5f;               // Above this (with a valid interval), a step is counted
    private final float verminValue = 9.5f;             // Upper bound of the low band
    private final float vermaxValue = 10.0f;            // Lower bound of the high band
    private final float minTime = 150;                  // Minimum interval between low and high, in milliseconds
    private final float maxTime = 2000;                 // Maximum interval between low and high, in milliseconds
    private int CountTimeState = 0;                     // 0 idle, 1 counting in the timed window, 2 window finished, 3 counting steps
    private int lastStep = -1;                          // Step count at the previous check, used to detect stopping
    private Timer timer;                                // Checks whether walking has stopped
    private Timer rotateTimer;                          // Spins the location marker
    private SensorEventListener stepEventListener;      // Feeds the step detector
    private TimeCount time;                             // Timed window for counting steps
    private long duration = 8000;                       // Length of the timed window, in milliseconds
    /**
     * Time of the last low reading (≤ 8.8), or 0 when none is pending. It is reset after each
     * counted step, so the next step needs a fresh low: with 0, the elapsed time equals the
     * wall-clock time in milliseconds, far above maxTime.
     */
    private long perCalTime = 0;

    private final List<Marker> walkMarkers = new ArrayList<>();
    /**
     * Asset markers on the map. addAssetToMap removes any marker with the same snippet before
     * adding a new one, so there is at most one marker per MAC.
     */
    private final List<Marker> assetMarkers = new ArrayList<>();
    /**
     * Walked positions in order, each a map with the single key "LatLng". updateBeacon reads only
     * the last entry, as the position for a new sample.
     */
    List<HashMap> walkPathList = new ArrayList<>();
    /**
     * Per-MAC sample history built by updateBeacon. Each TIScannedBeacon list holds maps with the
     * keys distance, mac and LatLng.
     */
    private HashMap<String, TIScannedBeacon> scannedBeaconHashMap = new HashMap<>();
    /**
     * True while a rotateMarker animation runs; the 80 ms rotate timer starts a new spin only when
     * this is false.
     */
    private boolean isMarkerRotating = false;


    public BLEToolTrackingMapFragment() {
    }

    /**
     * Returns a plain new fragment; param1 and param2 are not read.
     */
    public static BLEToolTrackingMapFragment newInstance(String param1, String param2) {
        return new BLEToolTrackingMapFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, then started in onStart and stopped in onStop, so it exists before the
        // first start.
        mBleScanner = new BleScanner(getActivity());
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // This accelerometer registration feeds sensorEventListener, which ignores accelerometer
        // events. onPause removes it together with the gravity and magnetic registrations, because
        // unregistering a listener removes all of its sensors.
        sensorManager.registerListener(sensorEventListener, sensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);

        // Step detector: it filters the acceleration magnitude, recognises a step as a low
        // followed by a high within a time window, and drives the CountTimeState machine.
        stepEventListener = new SensorEventListener() {
            @Override
            public void onAccuracyChanged(Sensor sensor, int i) {
                System.out.println("onAccuracyChanged");
            }

            @Override
            public void onSensorChanged(SensorEvent event) {
                stepGravity[0] = alpha * stepGravity[0] + (1 - alpha) * event.values[0];
                stepGravity[1] = alpha * stepGravity[1] + (1 - alpha) * event.values[1];
                stepGravity[2] = alpha * stepGravity[2] + (1 - alpha) * event.values[2];
                average = (float) Math.sqrt(Math.pow(stepGravity[0], 2) + Math.pow(stepGravity[1], 2) + Math.pow(stepGravity[2], 2));
                // Readings between 8.8 and 9.5, and between 10.0 and 10.5, change nothing, so in
                // effect a low is ≤ 8.8 and a high is ≥ 10.5.
                if (average <= verminValue) {           // Low: remember when it happened.
                    if (average <= minValue) {
                        perCalTime = System.currentTimeMillis();
                    }
                } else {                                // High: check for a step.
                    if (average >= vermaxValue) {
                        if (average >= maxValue) {
                            // Example: a low at 1000 ms and a high at 1400 ms give 400 ms, inside
                            // 150–2000, so a step counts. A high 100 ms after the low is rejected
                            // as too quick, and one 2500 ms after it as too slow.
                            float realTime = System.currentTimeMillis() - perCalTime;

                            if (realTime >= minTime && realTime < maxTime) {
                                perCalTime = 0;

                                // The first valid step only opens the 8 s window; it is not
                                // counted itself.
                                if (CountTimeState == 0) {          // Start the timed window.
                                    time = new TimeCount(duration, 1000);
                                    time.start();
                                    CountTimeState = 1;
                                    Log.v(TAG, "Start timer");
                                } else if (CountTimeState == 1) {   // Counting within the timed window.
                                    // Steps in the window build up in TEMP_STEP and reach
                                    // CURRENT_SETP only when the window finishes. They don't move
                                    // the position.
                                    TEMP_STEP++;
                                    Log.v(TAG, "TEMP_STEP:" + TEMP_STEP);
                                } else if (CountTimeState == 2) {   // The timed window is over, start checking for stops.
                                    // The step that arrives in state 2 only starts the stop
                                    // detector and is not counted. The daemon timer runs once at
                                    // once, recording CURRENT_SETP (onFinish set lastStep to -1),
                                    // then every 2 s. If no step arrived between two runs, it
                                    // cancels itself and returns to state 0, so walking has to
                                    // open a fresh window.
                                    timer = new Timer(true);

                                    TimerTask task = new TimerTask() {
                                        public void run() {
                                            if (lastStep == CURRENT_SETP) {
                                                timer.cancel();
                                                CountTimeState = 0;
                                                lastStep = -1;
                                                TEMP_STEP = 0;
                                            } else {
                                                lastStep = CURRENT_SETP;
                                            }
                                        }
                                    };

                                    timer.schedule(task, 0, 2000);
                                    CountTimeState = 3;
                                } else if (CountTimeState == 3) {
                                    // Only in state 3 does each step advance the position on the
                                    // map.
                                    CURRENT_SETP++;
                                    countStep();
                                }
                            }
                        }
                    }
                }
            }
        };

        // This listener stays registered until onDestroy, so steps are still detected while the
        // fragment is paused.
        sensorManager.registerListener(stepEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_bletool_tracking_map, container, false);
        // MapView needs the host's lifecycle calls passed on. onCreate is passed here, and
        // onResume, onLowMemory and onDestroy below.
        mMapView = (MapView) v.findViewById(R.id.mapView);
        mMapView.onCreate(savedInstanceState);
        try {
            // A failure here is only printed, and map setup goes on.
            MapsInitializer.initialize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Once the map is ready, this sets up the map, centres on the stored user location and
        // draws the recent beacons. Until then, map is null.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                map = mMap;
                // Clears markers left from an earlier view of the map before redrawing.
                map.clear();
                map.getUiSettings().setZoomControlsEnabled(false);
                map.getUiSettings().setZoomGesturesEnabled(false);
                try {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                    }
                } catch (Exception e) {
                    ErrorCatchUtility.sendErrorEventMessage(e, "getMapAsync");
                    e.printStackTrace();
                }
                // getInfoWindow returns a full view, so getInfoContents is not consulted. Markers
                // with an empty title and snippet, such as the user's own, get a hidden layout.
                map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                    @Override
                    public View getInfoWindow(Marker marker) {
                        Log.d(TAG, "getInfoWindow(" + marker.getId() + ")");
                        final View view = getActivity().getLayoutInflater().inflate(R.layout.layout_info_window, null);

                        LinearLayout layout = (LinearLayout) view.findViewById(R.id.infoWindowLayout);
                        if (TextUtils.isEmpty(marker.getTitle()) && TextUtils.isEmpty(marker.getSnippet())) {
                            layout.setVisibility(View.GONE);
                        } else {
                            layout.setVisibility(View.VISIBLE);
                            final TextView txtTitle = ((TextView) view.findViewById(R.id.infoWindow_title));
                            txtTitle.setPaintFlags(txtTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                            txtTitle.setText(marker.getTitle());
                            final TextView txtSnippet = ((TextView) view.findViewById(R.id.infoWindow_snippet));
                            txtSnippet.setText(marker.getSnippet());
                        }

                        return view;
                    }

                    @Override
                    public View getInfoContents(Marker marker) {
                        return null;
                    }
                });

                // Asset markers keep their MAC in the snippet, so tapping the window opens
                // AssetActivity with that MAC as assetMac.
                map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        Intent intent = new Intent(getActivity(), AssetActivity.class);
                        intent.putExtra("assetMac", marker.getSnippet());
                        startActivity(intent);
                    }
                });

                // Starting point for dead reckoning; initLocation must run before any step so that
                // lat and lon have a base.
                LatLng latLng = new LatLng(ApplicationController.getInstance().userLatitude, ApplicationController.getInstance().userLongitude);

                initLocation(latLng);
                // Draws only beacons scanned recently that already have a stored position.
                initBeacon();
            }
        });
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The step listener is removed only here, matching its registration in onCreate.
        sensorManager.unregisterListener(stepEventListener);
        // Cancelling the rotate timer stops its 80 ms task from posting work to the activity after
        // the fragment is destroyed.
        if (rotateTimer != null) {
            rotateTimer.cancel();
        }
        if (mMapView != null)
            mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }


    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // Gravity and magnetic readings are collected only while the fragment is resumed. A step
        // detected while paused uses the last stored vectors.
        sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY), SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(sensorEventListener);
    }

    // Keeps the latest gravity and magnetic field readings
    private SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {

            // Clones the array, because the framework may reuse a SensorEvent's values array.
            if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
                gravity = event.values.clone();
            } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                magnetic = event.values.clone();
            }

        }

        @Override
        public void onAccuracyChanged(Sensor arg0, int arg1) {

        }
    };

    /**
     * Sets the dead-reckoning origin and draws the user marker there.
     */
    private void initLocation(LatLng latLng) {
        lat = latLng.latitude;
        lon = latLng.longitude;
        updateMyLocation(latLng);
    }

    /**
     * Redraws the user marker at latLng from an inflated radar layout centred on the point,
     * restarts the spin timer and moves the camera. It does nothing if the fragment has no
     * context, and it uses map as set in onMapReady.
     */
    void updateMyLocation(LatLng latLng) {
        Context context = getContext();
        if (context != null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View markerView = inflater.inflate(R.layout.map_radar_marker, null);
            if (markerView != null) {
                // Removing the old marker first keeps a single user marker on the map.
                if (myLocationMarker != null) {
                    myLocationMarker.remove();
                }
                myLocationMarker = map.addMarker(new MarkerOptions()
                                .position(latLng).title("").snippet("")
                                .anchor(0.5f, 0.5f)
                                .icon(BitmapDescriptorFactory.fromBitmap(Utils.createDrawableFromView(getActivity(), markerView)))

                );
                // Only one rotate timer runs at a time; each update cancels the previous one.
                if (rotateTimer != null) {
                    rotateTimer.cancel();
                }
                Timer timer = new Timer();
                rotateTimer = timer;
                Activity activity = Utils.getActivity(getContext());
                if (activity != null) {
                    // Every 80 ms on the UI thread, this starts a 2 s spin from 0° to 360° if none
                    // is running. While a spin runs, the tick does nothing.
                    timer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isMarkerRotating) {
                                        myLocationMarker.setRotation(0f);
                                        rotateMarker(myLocationMarker, 360f);
                                    }
                                }
                            });
                        }
                    }, 0, 80);

                    // The camera jumps to each new position at zoom 20, so the view follows every
                    // step.
                    float zoomLevel = 20.0f;

                    CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel);
                    map.moveCamera(cu);
                }
            }
        }
    }

    /**
     * Animates the marker from its current rotation to toRotation over 2000 ms, one frame about
     * every 16 ms on a Handler. A call made while a spin runs is ignored.
     */
    private void rotateMarker(final Marker marker, final float toRotation) {
        if (!isMarkerRotating) {
            final Handler handler = new Handler();
            final long start = SystemClock.uptimeMillis();
            final float startRotation = marker.getRotation();
            final long duration = 2000;

            final LinearInterpolator interpolator = new LinearInterpolator();

            handler.post(new Runnable() {
                @Override
                public void run() {
                    isMarkerRotating = true;

                    long elapsed = SystemClock.uptimeMillis() - start;
                    // Example: 500 ms into the 2000 ms spin, t = 0.25; with a start of 0 and a
                    // target of 360, the marker is at 90°.
                    float t = interpolator.getInterpolation((float) elapsed / duration);

                    float rot = t * toRotation + (1 - t) * startRotation;

                    // -rot > 180 holds only when rot is below -180. For the 0 to 360 spin used
                    // here, rot stays non-negative, so the angle is set as computed.
                    marker.setRotation(-rot > 180 ? rot / 2 : rot);

                    // Frames continue until t reaches 1. Then the flag is cleared so the timer can
                    // start the next spin.
                    if (t < 1.0) {
                        // Post again 16ms later (60 fps).
                        handler.postDelayed(this, 16);
                    } else {
                        isMarkerRotating = false;
                    }
                }
            });
        }
    }


    /**
     * Moves the estimated position one step along the device azimuth, records it in walkPathList
     * and redraws the user marker there.
     */
    @SuppressWarnings("deprecation")
    private void countStep() {
        if (gravity != null && magnetic != null) {
            // Rotation matrix
            float R[] = new float[9];
            // Inclination matrix
            float I[] = new float[9];
            // Incoming north and gravity vector, output rotation matrix R
            boolean success = SensorManager.getRotationMatrix(R, I, gravity, magnetic);
            // getRotationMatrix returns false when the readings can't give a matrix, as in free
            // fall. The step still counts, but the position stays put.
            if (success) {
                float[] values = new float[3];
                // Output of results through rotation matrix, values corresponds respectively to azimuth, pitch angle, and roll angle.
                SensorManager.getOrientation(R, values);
                // Obtained values are radians.
                double rad = values[0];
                // Move one step along the azimuth
                lat = lat + walkStep * 180 * Math.cos(rad) / radius / Math.PI;
                // One 0.762 m step is 0.762 × 180 / (6378137 × π) ≈ 6.85e-6 degrees. Heading 0
                // (north) adds that to lat. Heading π/2 (east) adds it to lon divided by cos(lat),
                // about 8.55e-6 at latitude -36.85. The cosine uses the lat already updated on the
                // line above.
                lon = lon + walkStep * 180 * Math.sin(rad) / radius / Math.cos(lat * Math.PI / 180.0) / Math.PI;
                LatLng latLng = new LatLng(lat, lon);
                // Each position is stored under "LatLng" so that updateBeacon can pair new beacon
                // distances with the newest one.
                HashMap walkMap = new HashMap();
                walkMap.put("LatLng", latLng);
                walkPathList.add(walkMap);
                updateMyLocation(latLng);
                addWalkMarker(latLng);
            }
        }
    }

    private void addWalkMarker(LatLng latLng) {
    }

    /**
     * Returns null for fewer than four positions or distances. Otherwise it finds the point whose
     * distances to the positions best match calculatedDistance by least squares, using a
     * Levenberg–Marquardt optimizer.
     */
    private double[] locateAsset(double[][] beaconCoordinates, double[] calculatedDistance) {
        if (beaconCoordinates.length < 4 || calculatedDistance.length < 4) {
            return null;
        }

        // Positions and distances must share one unit. The returned point has as many coordinates
        // as each position: here two, metres north and metres east.
        NonLinearLeastSquaresSolver solver = new NonLinearLeastSquaresSolver(new TrilaterationFunction(beaconCoordinates, calculatedDistance), new LevenbergMarquardtOptimizer());
        LeastSquaresOptimizer.Optimum optimum = solver.solve();
        return optimum.getPoint().toArray();
    }

    /**
     * Runs locateAsset on four fixed latitude/longitude pairs and four distances, enough to pass
     * its four-sample check; the returned point is not used.
     */
    void testTrilateration() {

        double[][] beaconCoordinates = new double[][]{
                {-36.8514555, 174.7832371},
                {-36.8513025, 174.7832431},
                {-36.8513235, 174.7830943},
                {-36.8512408, 174.7830205}
        };

        double[] calculatedDistance = new double[]{
                0.0001553320,
                0.0001435584,
                0.0000486687,
                0.0001581204,
        };

        locateAsset(beaconCoordinates, calculatedDistance);
    }

    /**
     * Loads beacons whose lastTimeScanned is later than 15 × Constants.Minute before now, and
     * draws those with both a latitude and a longitude stored.
     */
    private void initBeacon() {
        long nowInMilli = Calendar.getInstance().getTimeInMillis();
        Date last15Min = new Date(nowInMilli - (Constants.Minute * 15));
        List<Beacon> beacons =
                GeneralService.getInstance().getBoxStore().boxFor(Beacon.class).query().greater(Beacon_.lastTimeScanned, last15Min).build().find();
        for (Beacon beacon : beacons) {
            if (beacon.getLatitude() != null && beacon.getLongitude() != null) {
                addAssetToMap(beacon.getLatitude(), beacon.getLongitude(), beacon);
            }
        }

    }

    /**
     * Handles each BLE event. It reloads the recently scanned beacons, adds a distance sample at
     * the newest walked position to each beacon's history, then re-solves and redraws every tag
     * with four samples.
     */
    private void updateBeacon() {

        long nowInMilli = Calendar.getInstance().getTimeInMillis();
        Date last15Min = new Date(nowInMilli - (Constants.Minute * 15));

        List<Beacon> beacons =
                GeneralService.getInstance().getBoxStore().boxFor(Beacon.class).query().greater(Beacon_.lastTimeScanned, last15Min).build().find();

        for (Beacon beacon : beacons) {
            if (beacon != null) {
                simpleKalman.Update(beacon.getRssi());

                getDistance(beacon.getRssi(), beacon.getTxPower());
                // This estimate, in metres, is the distance stored with each sample and passed to
                // the solver.
                double accuracy = calculateAccuracy(beacon.getRssi(), beacon.getTxPower());

                // Parses the stored raw scan record. A MAC gets a sample only if the factory can
                // build a beacon from it.
                AdvertisingPacket advertisingPacket = BeaconService.advertisingPacketFactoryManager.createAdvertisingPacket(beacon.getScanRecord());

                nz.co.pelnerel.android.Utilities.bleindoorpositioning.ble.beacon.Beacon advertisingBeacon = BeaconManager.getInstance().getBeaconFactory().createBeacon(advertisingPacket);

                if (advertisingBeacon != null) {
                    advertisingBeacon.addAdvertisingPacket(advertisingPacket);
                    advertisingBeacon.setRssi(beacon.getRssi());
                    advertisingBeacon.setTransmissionPower(beacon.getTxPower());
                    advertisingBeacon.getCalibratedDistance();
                    Log.d(TAG, beacon.getMacAddress() + "rssi:" + beacon.getRssi() + " power:" + beacon.getTxPower() + " accuracy:" + accuracy + " distance:" + advertisingBeacon.getCalibratedDistance());
                    // Record the distance at the latest walked position
                    if (walkPathList.size() > 0) {
                        // Samples exist only after countStep has recorded a walked position. The
                        // newest position is taken as where the phone was for this reading.
                        LatLng latLng = (LatLng) walkPathList.get(walkPathList.size() - 1).get("LatLng");

                        Map map = new HashMap();
                        String macAddress = beacon.getMacAddress();
                        map.put("distance", accuracy);
                        map.put("mac", macAddress);
                        map.put("LatLng", latLng);

                        TIScannedBeacon scannedBeacon = new TIScannedBeacon();

                        // Reuses the MAC's existing history so that samples build up across
                        // events.
                        if (scannedBeaconHashMap.get(macAddress) != null) {
                            scannedBeacon = scannedBeaconHashMap.get(macAddress);

                        }
                        scannedBeacon.setBleTagMacAddress(macAddress);
                        // Keeps at most the last four samples per MAC, one per walked position. A
                        // sample at the same position replaces the previous one; otherwise at four,
                        // the oldest is dropped before the new one is added.
                        int lastIndex = scannedBeacon.getScannedDataList().size() - 1;
                        // Example: with samples at A, B, C and D, a reading at D replaces D, while
                        // one at a new position E drops A and leaves B, C, D, E.
                        if (lastIndex >= 0 && latLng.equals(scannedBeacon.getScannedDataList().get(lastIndex).get("LatLng"))) {
                            scannedBeacon.getScannedDataList().remove(lastIndex);
                        } else if (scannedBeacon.getScannedDataList().size() == 4) {
                            scannedBeacon.getScannedDataList().remove(0);
                        }
                        scannedBeacon.getScannedDataList().add(map);

                        scannedBeaconHashMap.put(beacon.getMacAddress(), scannedBeacon);
                    }

                }
            }
        }

        // Trilaterate each tag that has four samples
        for (TIScannedBeacon tiScannedBeacon : scannedBeaconHashMap.values()) {
            // A list never drops below four once it reaches four, so from then on a tag is
            // re-solved on every BLE event using its latest four positions.
            int scannedBeaconSize = tiScannedBeacon.getScannedDataList().size();
            if (scannedBeaconSize == 4) {
                double[][] beaconCoordinates = new double[scannedBeaconSize][];
                double[] calculatedDistance = new double[scannedBeaconSize];
                // Projects degrees into metres around the current latitude: north = latitude in
                // radians × R, and east = longitude in radians × R × cos(lat). A 0.0001° latitude
                // difference is about 11.13 m; at latitude -36.85, a 0.0001° longitude difference
                // is about 8.9 m.
                double cosLat = Math.cos(this.lat * Math.PI / 180.0);
                for (int i = 0; i < tiScannedBeacon.getScannedDataList().size(); i++) {
                    Map scannedData = tiScannedBeacon.getScannedDataList().get(i);
                    LatLng latLng = (LatLng) scannedData.get("LatLng");
                    double distance = (double) scannedData.get("distance");
                    beaconCoordinates[i] = new double[]{latLng.latitude * Math.PI / 180.0 * radius, latLng.longitude * Math.PI / 180.0 * radius * cosLat};
                    calculatedDistance[i] = distance;
                }

                try {
                    double[] tagPosition = locateAsset(beaconCoordinates, calculatedDistance);
                    if (tagPosition.length == 2) {
                        // Inverse of the projection above with the same cosLat, so a point equal
                        // to a sample position maps back to that sample's latitude and longitude.
                        double lat = tagPosition[0] / radius / Math.PI * 180.0;
                        double lon = tagPosition[1] / radius / cosLat / Math.PI * 180.0;
                        // Stamps the stored beacon with the time of this calculation and saves it;
                        // addAssetToMap then stores the new coordinates as well.
                        Beacon assetBeacon = GeneralService.getInstance().getBeaconClient().getBeaconByAddress(tiScannedBeacon.getBleTagMacAddress());
                        assetBeacon.setLastTimeLocationCalculated(new Date());
                        GeneralService.getInstance().getBeaconClient().saveBeaconAndCheckAsset(assetBeacon);
                        addAssetToMap(lat, lon, assetBeacon);
                    }

                } catch (Exception e) {
                    // A failure while solving or saving for one tag is printed, and the loop moves
                    // on to the next tag.
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Replaces the beacon's marker with one at lat and lon, titled with the asset name and holding
     * the MAC as snippet, and saves the position onto the beacon.
     */
    private void addAssetToMap(double lat, double lon, Beacon beacon) {
        Iterator<Marker> iterator = assetMarkers.iterator();
        while (iterator.hasNext()) {
            Marker assetMarker = iterator.next();
            // Matching ignores case, so MACs that differ only in letter case share one marker.
            if (assetMarker.getSnippet().equalsIgnoreCase(beacon.getMacAddress())) {
                assetMarker.remove();
                iterator.remove();
            }
        }


        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(lat, lon));
        Marker assetMarker = map.addMarker(markerOptions);
        assetMarker.setSnippet(beacon.getMacAddress());
        assetMarker.setTitle(beacon.getAssetName());
        // Writing the drawn position back lets initBeacon redraw it later, provided the beacon has
        // been scanned recently.
        beacon.setLatitude(lat);
        beacon.setLongitude(lon);
        GeneralService.getInstance().getBoxStore().boxFor(Beacon.class).put(beacon);
        assetMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_asset));
        assetMarkers.add(assetMarker);
    }

    /**
     * txPower 0 gives a fixed 0.1. With txPower -59, an rssi of -59 gives ratio 1 and 0.89976 +
     * 0.111 ≈ 1.01, and an rssi of -50 gives ratio 0.85 and about 0.19. Below ratio 1 the result
     * is ratio^10.
     */
    protected static double calculateAccuracy(int rssi, double txPower) {

        if (txPower == 0) {
            return 0.1;
        }

        double ratio = rssi * 1.0 / txPower;
        if (ratio < 1.0) {
            return Math.pow(ratio, 10);
        } else {
            // Example: txPower -59 and rssi -70 give a ratio of about 1.186, and 0.89976 ×
            // 1.186^7.7095 + 0.111 ≈ 3.46.
            return (0.89976) * Math.pow(ratio, 7.7095) + 0.111;
        }
    }


    /**
     * Example: txPower -59 and rssi -79 give 10^(20 / 20) = 10. Each further 20 dB of loss
     * multiplies the result by 10.
     */
    double getDistance(int rssi, int txPower) {

          /*
         * RSSI = TxPower - 10 * n * lg(d)
         * n = 2 (in free space)
         *
         * d = 10 ^ ((TxPower - RSSI) / (10 * n))
         */

        return Math.pow(10d, ((double) txPower - rssi) / (10 * 2));
    }

    @Override
    public void onStart() {
        // Subscribes to the event bus, starts scanning and sets BeaconService.shouldStopScanning.
        // onStop undoes all three, so these steps must stay paired.
        super.onStart();
        ((AppCompatActivity) getActivity())
                .getSupportActionBar().setTitle(R.string.title_asset_locate);
        // Registering delivers the most recent sticky event at once, so beacon positions can
        // update as soon as the screen starts.
        EventBus.getDefault().register(this);
        mBleScanner.startScan(true);
        BeaconService.shouldStopScanning = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        mBleScanner.stopScan();
        BeaconService.shouldStopScanning = false;
    }


    /**
     * Runs on the main thread because updateBeacon changes map markers. A null event is ignored,
     * and a BLEEvent that is also a DeviceLocationEvent is skipped.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if (event == null) {
            return;
        }

        if (!(event instanceof DeviceLocationEvent) && event instanceof BLEEvent) {
            updateBeacon();
        }


    }


    /**
     * The step-counting window: a countdown of duration milliseconds with 1 s ticks, started by
     * the step listener on the first valid step.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onFinish() {//End count

            // When the window ends, TEMP_STEP is added to the total, and lastStep is reset so the
            // stop detector's first run can't match. State 2 then waits for the next step.
            time.cancel();
            CURRENT_SETP += TEMP_STEP;    //Count the total number of steps.
            lastStep = -1;
            CountTimeState = 2;    // The timed window has finished.

        }

        @Override
        public void onTick(long millisUntilFinished) {// Tick count, called once per countdown

            // A tick that finds TEMP_STEP unchanged since the previous tick means no step in that
            // second, so the window is abandoned and its steps are dropped. Example: ticks reading
            // 0, 2 and then 2 cancel on the third tick.
            if (lastStep == TEMP_STEP) {
                time.cancel();
                CountTimeState = 0;
                lastStep = -1;
                TEMP_STEP = 0;
            } else {
                lastStep = TEMP_STEP;
            }

        }

    }


}
