/*
 * Shows one device's details in a fragment hosted by DeviceActivity. onCreateView builds a fixed
 * summary once: name, meter readings and due dates. refreshDevice redraws the live values, the map
 * and the last-update time. The Device comes from the argument bundle set by newInstance, and it
 * survives configuration changes because the fragment instance is retained. onCreateView also
 * wires buttons that hand navigation to DeviceActivity, starts a driving-directions request whose
 * reply fills distance and time, and asks RucClient for the device's Ruc list. onStart refreshes
 * once and then registers with the default EventBus, so DeviceEvent posts refresh again and Ruc
 * list responses update the Ruc button until onStop unregisters.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.akexorcist.googledirection.DirectionCallback;
import com.akexorcist.googledirection.GoogleDirection;
import com.akexorcist.googledirection.model.Direction;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIDeviceTypeEnum;
import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.Enum.TIMapFragmentTypeEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
import nz.co.pelnerel.android.Utilities.Helper.GoogleDirectionHelper;
import nz.co.pelnerel.android.Utilities.Helper.MapHelper;
import nz.co.pelnerel.android.Utilities.Helper.MetaDataHelper;
import nz.co.pelnerel.android.Utilities.TIFeatureUtility;
import nz.co.pelnerel.android.backend.FBEventLogClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.RucClient;
import nz.co.pelnerel.android.backend.PelnerelEventBusMessage;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.TIMarkerValue;
import nz.co.pelnerel.android.eventBus.DeviceEvent;
import nz.co.pelnerel.android.ui.activity.DeviceActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The embedded MapView gets no lifecycle calls of its own, so this fragment forwards onCreate,
 * onResume, onPause, onLowMemory and onDestroy to it by hand.
 */
public class DeviceViewFragment extends Fragment {

    // the fragment ARG device detail parameter
    private static final String ARG_DEVICE_DETAIL_PARAM = "deviceDetail";
    public static final String TAG = "DeviceView";

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Model
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private Device mDevice;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // UI
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private MapView mMapView;
    /**
     * These views are assigned only in onCreateView, and only when mDevice is non-null. Name, make
     * and driver are set once there, while speed, heading, altitude, status, location, duration
     * and last update are filled later by refreshDevice.
     */
    private TextView mNameTextView;
    private TextView mSpeedTextView;
    private TextView mAltitudeTextView;
    private TextView mHeadingTextView;
    private TextView mStatusTextView;
    private TextView mLocationTextView;
    private TextView mDriverTextView;
    private TextView mMakeTextView;
    /**
     * The three action buttons each open another screen through deviceActivity, passing the
     * current mDevice.
     */
    private Button mImmobilizeButton;
    private Button mRucButton;
    private Button mActivityButton;
    /**
     * Distance and time estimate stay empty unless the directions request succeeds and returns at
     * least one route.
     */
    private TextView mDistanceTextView;
    private TextView mTimeEstTextView;
    private TextView mLastUpdateTextView;
    private TextView mDurationTextView;

    // Parent activity
    private DeviceActivity deviceActivity;

    /**
     * Factory that stores the device in the argument bundle under ARG_DEVICE_DETAIL_PARAM so
     * onCreate can read it back, including after the system recreates the fragment.
     */
    public static DeviceViewFragment newInstance(Device detail) {
        DeviceViewFragment fragment = new DeviceViewFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DEVICE_DETAIL_PARAM, detail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments mDevice stays null, and onCreateView then returns a hidden view while
        // refreshDevice returns early.
        if (getArguments() != null) {
            mDevice = (Device) getArguments().getSerializable(ARG_DEVICE_DETAIL_PARAM);
        }
        // set this fragment should support manipulating the Options menu
        setHasOptionsMenu(true);
        // retain this fragment
        setRetainInstance(true);
    }

    /**
     * Runs again after each configuration change because the instance is retained, so every view
     * field and listener is rebound to the new view tree here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_view_device, container, false);
        rootView.setBackgroundColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.black, null));

        // Without a device the whole layout is hidden and none of the view fields are assigned;
        // everything below may assume mDevice is non-null.
        if (mDevice == null) {
            rootView.setVisibility(View.GONE);
            return rootView;
        }

        final String title = getString(R.string.title_device);
        // The cast is guarded, and each button listener and the map setup below use deviceActivity
        // for navigation and permission checks.
        if (getActivity() instanceof DeviceActivity) {
            deviceActivity = (DeviceActivity) getActivity();
        }
        if (deviceActivity.getSupportActionBar() != null) {
            deviceActivity.getSupportActionBar().setTitle(title.toUpperCase());
        }

        final TIDeviceTypeEnum deviceType = TIDeviceTypeEnum.getType(mDevice.getType());

        // vehicle layout view
        LinearLayout vehicleLinearLayout = rootView.findViewById(R.id.vehicleLinearLayout);
        // MOBILE devices have no vehicle readings, so the whole vehicle panel is removed from
        // layout; other types keep it visible.
        if (deviceType == TIDeviceTypeEnum.MOBILE) {
            // remove the vehicle view from the layout
            vehicleLinearLayout.setVisibility(View.GONE);
        }

        // TextViews
        this.mNameTextView = rootView.findViewById(R.id.deviceNameTextView);
        this.mMakeTextView = rootView.findViewById(R.id.makeTextView);
        this.mDriverTextView = rootView.findViewById(R.id.driverTextView);
        this.mSpeedTextView = rootView.findViewById(R.id.speedTextView);
        this.mHeadingTextView = rootView.findViewById(R.id.headingTextView);
        this.mAltitudeTextView = rootView.findViewById(R.id.altitudeTextView);
        this.mStatusTextView = rootView.findViewById(R.id.statusTextView);
        this.mLocationTextView = rootView.findViewById(R.id.locationTextView);
        this.mDurationTextView = rootView.findViewById(R.id.durationTextView);
        this.mDistanceTextView = rootView.findViewById(R.id.distanceTextView);
        this.mTimeEstTextView = rootView.findViewById(R.id.timeEstTextView);
        this.mLastUpdateTextView = rootView.findViewById(R.id.updateTimeTextView);

        // Static identity text is written once here; the frequently changing values are left to
        // refreshDevice.
        this.mNameTextView.setText(DeviceHelper.getDeviceFullName(mDevice));
        this.mMakeTextView.setText(mDevice.getMakeModel());
        this.mDriverTextView.setText(mDevice.getDriverName());

        // Immobilise button
        this.mImmobilizeButton = rootView.findViewById(R.id.immobilizeButton);

        // RuC button
        this.mRucButton = rootView.findViewById(R.id.viewRucButton);
        // Hidden until updateRucButtonLayout reads getHasRuc, first at the end of this method and
        // again when the Ruc list response arrives.
        this.mRucButton.setVisibility(View.GONE);

        // Activity button
        this.mActivityButton = rootView.findViewById(R.id.viewActivityButton);

        // Tracks
        LinearLayout tracksLinearLayout = rootView.findViewById(R.id.tracksLinearLayout);
        // The tracks section appears only when the TRACK feature is viewable for the user, as
        // reported by TIFeatureUtility.
        if (TIFeatureUtility.canViewForFeature(TIFeatureEnum.TRACK.getId())) {
            tracksLinearLayout.setVisibility(View.VISIBLE);

            // set the track button onclick listener
            Button tracksButton = rootView.findViewById(R.id.viewTracksButton);
            tracksButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deviceActivity.goToViewTracks(mDevice);
                }
            });
        } else {
            tracksLinearLayout.setVisibility(View.GONE);
        }

        // odometer
        RelativeLayout odoRelativeLayout = rootView.findViewById(R.id.odoRelativeLayout);
        // A null odometer hides the row. A formatting failure is printed and leaves the row
        // visible with its layout text.
        if (mDevice.getOdometer() != null) {
            odoRelativeLayout.setVisibility(View.VISIBLE);
            try {
                String odoValue = mDevice.getOdometer();
                updateMeterTextViewDisplayFormat(odoValue, (TextView) rootView.findViewById(R.id.odoMeterTextView));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            odoRelativeLayout.setVisibility(View.GONE);
        }


        // hubometer
        RelativeLayout huboRelativeLayout = rootView.findViewById(R.id.huboRelativeLayout);
        // The hubometer row needs both a value and the getHasHubometer flag. When either is
        // missing, no visibility is set here, so the row keeps whatever the layout declares.
        if (mDevice.getHubometer() != null && mDevice.getHasHubometer()) {
            huboRelativeLayout.setVisibility(View.VISIBLE);
            try {
                String huboValue = mDevice.getHubometer();
                updateMeterTextViewDisplayFormat(huboValue, (TextView) rootView.findViewById(R.id.huboMeterTextView));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // hourmeter
        RelativeLayout hourRelativeLayout = rootView.findViewById(R.id.hourRelativeLayout);
        // The hourmeter row is shown only when a reading exists and getHasHourmeter is true;
        // otherwise it is hidden.
        if (mDevice.getHourmeter() != null && mDevice.getHasHourmeter()) {
            hourRelativeLayout.setVisibility(View.VISIBLE);
            try {
                String hourValue = mDevice.getHourmeter();
                updateMeterTextViewDisplayFormat(hourValue, (TextView) rootView.findViewById(R.id.hourMeterTextView));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else  {
            hourRelativeLayout.setVisibility(View.GONE);
        }

        // rego due date
        RelativeLayout regoRelativeLayout = rootView.findViewById(R.id.regoDueRelativeLayout);
        // The row becomes visible before parsing, so an unparseable date (getServerDate returning
        // null) shows the row with its layout text.
        if (this.mDevice.getRegDue() != null) {
            regoRelativeLayout.setVisibility(View.VISIBLE);
            try {
                String regDate = mDevice.getRegDue();
                Date serverDate = DateTimeUtility.getServerDate(regDate);
                if (serverDate != null) {
                    TextView regoDueTextView = rootView.findViewById(R.id.regoDueTextView);
                    regoDueTextView.setText(DateTimeUtility.getDisplayDateVehicleReadingFormat().format(serverDate));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            regoRelativeLayout.setVisibility(View.GONE);
        }

        // cof or wof flag
        boolean useCofDue = this.mDevice.getWofDue() == null && this.mDevice.getCofDue() != null;

        // COF due date
        RelativeLayout cofRelativeLayout = rootView.findViewById(R.id.cofDueRelativeLayout);
        // WOF due date
        RelativeLayout wofRelativeLayout = rootView.findViewById(R.id.wofDueRelativeLayout);
        // Only one of COF or WOF is shown, and WOF wins when both exist. For example, wofDue null
        // with cofDue set picks COF, both set picks WOF, and neither set hides both rows.
        if (useCofDue) {
            cofRelativeLayout.setVisibility(View.VISIBLE);
            wofRelativeLayout.setVisibility(View.GONE);
            try {
                String cofDueDateStr = mDevice.getCofDue();
                Date serverDate = DateTimeUtility.getServerDate(cofDueDateStr);
                if (serverDate != null) {
                    TextView cofDueTextView = rootView.findViewById(R.id.cofDueTextView);
                    cofDueTextView.setText(DateTimeUtility.getDisplayDateVehicleReadingFormat().format(serverDate));
                    // The colour comes from the helper based on the parsed due date, so the same
                    // date always gets the same colour here.
                    cofDueTextView.setTextColor(DeviceHelper.getDueDateValueTextColorIdWithReading(serverDate));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (this.mDevice.getWofDue() != null) {
            cofRelativeLayout.setVisibility(View.GONE);
            wofRelativeLayout.setVisibility(View.VISIBLE);
            try {
                String wofDueDateStr = mDevice.getWofDue();
                Date serverDate = DateTimeUtility.getServerDate(wofDueDateStr);
                if (serverDate != null) {
                    TextView wofDueTextView = rootView.findViewById(R.id.wofDueTextView);
                    wofDueTextView.setText(DateTimeUtility.getDisplayDateVehicleReadingFormat().format(serverDate));
                    wofDueTextView.setTextColor(DeviceHelper.getDueDateValueTextColorIdWithReading(serverDate));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            cofRelativeLayout.setVisibility(View.GONE);
            wofRelativeLayout.setVisibility(View.GONE);
        }

        // service due
        RelativeLayout serviceRelativeLayout = rootView.findViewById(R.id.serviceDueRelativeLayout);
        // The service due text is built by DeviceHelper from the whole device, not only from the
        // due value, and a failure leaves the row visible with its layout text.
        if (this.mDevice.getServiceDue() != null) {
            serviceRelativeLayout.setVisibility(View.VISIBLE);
            if (this.mDevice.getServiceDue() != null) {
                try {
                    ((TextView) rootView.findViewById(R.id.serviceDueTextView)).setText(DeviceHelper.getServiceDueValueTextWithDevice(this.mDevice));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            serviceRelativeLayout.setVisibility(View.GONE);
        }

        // MapView must receive onCreate with the saved state before any other forwarded lifecycle
        // call or getMapAsync.
        this.mMapView = rootView.findViewById(R.id.deviceMapView);
        this.mMapView.onCreate(savedInstanceState);
        try {
            // Prepares the Maps SDK for use before the map is drawn in refreshDevice; a failure is
            // only printed.
            MapsInitializer.initialize(deviceActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tapping the map view opens the full map screen for this device; refreshDevice adds the
        // same action on in-map taps.
        this.mMapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMapDevice(view, mDevice);
            }
        });

        this.mRucButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deviceActivity.goToViewRuc(mDevice);
            }
        });

        this.mActivityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deviceActivity.goToViewActivity(mDevice);
            }
        });

        // The immobilise button needs both the IMMOBILIZATION feature permission and a device with
        // immobilisation installed; otherwise it is hidden and gets no listener.
        if (TIFeatureUtility.canViewForFeature(TIFeatureEnum.IMMOBILIZATION.getId()) && mDevice.getImmobilizeInstalled()) {
            this.mImmobilizeButton.setVisibility(View.VISIBLE);
            this.mImmobilizeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deviceActivity.goToViewImmobilize(mDevice);
                }
            });
        } else {
            this.mImmobilizeButton.setVisibility(View.GONE);
        }

        // Directions are requested only when GoogleDirectionHelper.isOverWeeklyLimited returns
        // false, and each request is logged as a custom event first.
        if (!GoogleDirectionHelper.isOverWeeklyLimited()) {
            // The start point is the user's last location held on ApplicationController, and the
            // end point is the device position parsed from its latitude and longitude strings.
            LatLng userLatLng = new LatLng(ApplicationController.getInstance().userLatitude,ApplicationController.getInstance().userLongitude );
            LatLng deviceLatLng = new LatLng(Double.valueOf(mDevice.getLatitude()), Double.valueOf(mDevice.getLongitude()));

            FBEventLogClient.logCustom("device", "google_direction_api");

            // The server key is read from the app's manifest metadata by name, and the route is
            // asked for in driving mode.
            GoogleDirection.withServerKey(MetaDataHelper.getValueByName("com.google.android.direction.API_KEY"))
                    .from(userLatLng)
                    .to(deviceLatLng)
                    .transportMode("driving")
                    .execute(new DirectionCallback() {
                        @Override
                        public void onDirectionSuccess(Direction direction, String rawBody) {
                            try {
                                // The raw body is parsed directly rather than through the
                                // Direction model. A missing key throws JSONException, which is
                                // printed and leaves both text views unchanged.
                                JSONObject jsonObject = new JSONObject(rawBody);
                                JSONArray jsonRoutes = jsonObject.getJSONArray("routes");
                                // An empty routes array means no route was found, and the distance
                                // and time fields stay blank.
                                if (jsonRoutes.length() > 0) {
                                    JSONObject jsonRoute = jsonRoutes.getJSONObject(0);
                                    JSONArray jsonLegs = jsonRoute.getJSONArray("legs");
                                    // Only the first leg of the first route is read, which for a
                                    // single origin and destination is the whole trip.
                                    JSONObject leg = jsonLegs.getJSONObject(0); // first leg of the first route

                                    // Extract distance and duration using getter methods
                                    JSONObject distance = leg.getJSONObject("distance");
                                    JSONObject duration = leg.getJSONObject("duration");

                                    // Get text values
                                    String distanceText = distance.getString("text");
                                    String durationText = duration.getString("text");

                                    // The values are the human-readable text fields of the
                                    // response, shown as given without any unit conversion.
                                    mDistanceTextView.setText(distanceText);
                                    mTimeEstTextView.setText(durationText);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onDirectionFailure(Throwable t) {
                            t.printStackTrace();
                        }
                    });
        }

        // The request's reply is delivered later through EventBus to
        // onRucListResponseMessageEvent. The immediate update below uses the flag already on the
        // device.
        RucClient.getInstance().requestRucListByDeviceGuid(mDevice.getGuid());
        updateRucButtonLayout();

        FBEventLogClient.logCustom("device", "detail");

        return rootView;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Events handlers
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private void showMapDevice(View view, Device device) {
        // The view argument is not used; navigation depends only on the device passed in.
        deviceActivity.goToViewMapShowDevice(device);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Display layout
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private void updateMeterTextViewDisplayFormat(String value, TextView view) {
        // A missing view is skipped. The reading is formatted by DeviceHelper, and any exception
        // propagates to the caller's try block.
        if (view != null) {
            String displayValue = DeviceHelper.formatDeviceMeterReading(value);
            view.setText(displayValue);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // View lifecycle events
    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onDestroyView() {
        // Destroying the map here matches the map's onCreate in onCreateView. Nulling the field
        // makes later forwarded calls on the retained fragment skip the map until a new view is
        // built.
        super.onDestroyView();
        if (this.mMapView != null) {
            this.mMapView.onDestroy();
            this.mMapView = null;
        }
    }

    @Override
    public void onPause() {
        // The map is paused before the fragment's own onPause, the reverse of onResume, so it
        // stops work while the fragment is still fully active.
        if (this.mMapView != null) {
            this.mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (this.mMapView != null) {
            this.mMapView.onLowMemory();
        }
    }

    @Override
    public void onResume() {
        // Resumes the map after the fragment, so a map recreated in onCreateView starts rendering
        // once the fragment is active again.
        super.onResume();
        if (this.mMapView != null) {
            this.mMapView.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Called directly before registering, so the screen shows current data even if no
        // DeviceEvent is posted while it is visible.
        refreshDevice(new DeviceEvent());

        // Registration lasts from onStart to onStop, so device refreshes and Ruc responses are
        // handled only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here pairs with the registration in onStart; registering twice without it
        // would make EventBus throw.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No menu items are handled here even though setHasOptionsMenu is enabled, so every
        // selection goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // EventBus events
    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Subscribe
    public void refreshDevice(DeviceEvent event) {
        // A null device means onCreateView never assigned the view fields, so returning here keeps
        // them from being used.
        if (this.mDevice == null) {
            return;
        }

        // The device is reloaded by GUID from the device client on every call. If the lookup
        // returns null, mDevice becomes null and all later refreshes return early.
        this.mDevice = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(this.mDevice.getGuid());
        if (this.mDevice != null) {
            // refresh the stat speed, heading, altitude and status
            try {
                this.mSpeedTextView.setText(this.mDevice.getSpeed());
                this.mHeadingTextView.setText(this.mDevice.getHeading());
                this.mAltitudeTextView.setText(this.mDevice.getAltitude());
                this.mStatusTextView.setText(this.mDevice.getStatus());

                // Formats as two-digit day, short month name, two-digit year and 24-hour time in
                // the device's default locale.
                DateFormat displayUtcDateFormat = new SimpleDateFormat("dd MMM yy HH:mm", Locale.getDefault());
                Date serverDate = DateTimeUtility.getServerDate(this.mDevice.getUpdatedDate());
                // The last-update text changes only when the string is non-empty and parses;
                // otherwise the previous value stays on screen.
                if (!TextUtils.isEmpty(this.mDevice.getUpdatedDate()) && serverDate != null) {
                    this.mLastUpdateTextView.setText(displayUtcDateFormat.format(serverDate));
                }

                // refresh the address
                if (mDevice.getAddress1() != null && !mDevice.getAddress1().isEmpty()) {
                    // The two address lines go on separate lines. When address1 is null or empty,
                    // the fallback shows latitude and longitude on two lines instead.
                    this.mLocationTextView.setText(mDevice.getAddress1() + "\n" + mDevice.getAddress2());
                } else {
                    this.mLocationTextView.setText(mDevice.getLatitude() + "\n" + mDevice.getLongitude());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // initialise the google map
            this.mMapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    // Clearing first removes the marker from the previous refresh, so each refresh
                    // leaves exactly one device marker.
                    googleMap.clear();
                    // disable google maps default my location button
                    googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                    // enable my location when have permission
                    try {
                        // Either coarse or fine location permission is enough to show the user's
                        // position dot. The SDK's own my-location button stays disabled above.
                        if (ContextCompat.checkSelfPermission(deviceActivity, Manifest.permission.ACCESS_COARSE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(deviceActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED) {
                            googleMap.setMyLocationEnabled(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // disable the marker Click event
                    googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                        // Returning true consumes the tap, so the map neither opens an info window
                        // nor moves the camera to the marker.
                        @Override
                        public boolean onMarkerClick(Marker marker) {
                            // disable marker click
                            return true;
                        }
                    });

                    // With gestures disabled below, the map acts as a static preview, and a tap
                    // opens the full device map.
                    googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                        @Override
                        public void onMapClick(LatLng point) {
                            showMapDevice(mMapView, mDevice);
                        }
                    });

                    // The device is checked again because the map callback runs later, after
                    // mDevice may have been replaced by another refresh.
                    if (mDevice != null) {
                        double latitude = Double.valueOf(mDevice.getLatitude());
                        double longitude = Double.valueOf(mDevice.getLongitude());
                        final LatLng latLng = new LatLng(latitude, longitude);

                        String fullName = DeviceHelper.getDeviceFullName(mDevice);
                        String driverName = mDevice.getDriverName();
                        // The marker's title is the device's full name and its snippet is the
                        // driver name, with a device-specific icon from MapHelper.
                        Marker marker = googleMap.addMarker(new MarkerOptions().position(latLng).title(fullName).snippet(driverName));
                        // update the marker
                        marker.setIcon(MapHelper.getMapMarkerIconDeviceBitmapDescriptor(mDevice));
                        // set the marker item value
                        TIMarkerValue tiMarkerValue = new TIMarkerValue();
                        // The marker value is filled with this device's GUID and the DEVICES type.
                        tiMarkerValue.setGuid(mDevice.getGuid());
                        tiMarkerValue.setTypeEnum(TIMapFragmentTypeEnum.DEVICES);

                        // Gestures are turned off and the camera jumps straight to the device at
                        // zoom level 15 without animation.
                        googleMap.getUiSettings().setAllGesturesEnabled(false);

                        // move to the device position
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(mDevice.getLatitude()), Double.valueOf(mDevice.getLongitude())), 15));
                    }
                }
            });

            try {
                // The duration string must be a whole number; anything else throws, which is
                // printed and leaves the previous duration text.
                Integer duration = Integer.parseInt(this.mDevice.getDuration());
                this.mDurationTextView.setText(DateTimeUtility.getDuration(duration));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Update the UI
    private void updateRucButtonLayout() {
        // show Ruc button or not
        if (this.mDevice == null || this.mRucButton == null) {
            return;
        }
        // The Ruc button's visibility follows getHasRuc on the current mDevice. It returns early
        // when the device or the button is missing, for example before onCreateView assigns the
        // button.
        if (this.mDevice.getHasRuc()) {
            this.mRucButton.setVisibility(View.VISIBLE);
        } else {
            this.mRucButton.setVisibility(View.GONE);
        }
    }

    /**
     * Subscribe to getting RucList from RucClient
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRucListResponseMessageEvent(PelnerelEventBusMessage.RucListResponseMessageEvent event) {
        // Delivered on the main thread, so the visibility change is made on the UI thread whatever
        // thread posted the response.
        updateRucButtonLayout();
    }
}
