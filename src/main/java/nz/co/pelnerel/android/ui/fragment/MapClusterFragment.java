/*
 * Shows places, devices, jobs, dockets, hazards, incidents, assets and SOS events on a Google map;
 * places go through a ClusterManager and every other kind is added as a plain marker. onCreateView
 * waits 200 ms and then calls initMap, whose onMapReady callback sets up the listeners, creates
 * markerObjectHashMap and calls reloadAllMapData. That method rebuilds the markers and ends with
 * goToSelectedMapObject. markerObjectHashMap links each marker to a guid and a type, so the info
 * window, click, broadcast and search handlers can find the object behind a marker. The type name
 * field works both as a display filter and as the key that picks which selected object the camera
 * follows.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.Enum.TIJobStatusEnum;
import nz.co.pelnerel.android.Enum.TIMapFragmentTypeEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.CustomDialog;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.GoogleMapsClustering.Cluster;
import nz.co.pelnerel.android.Utilities.GoogleMapsClustering.ClusterManager;
import nz.co.pelnerel.android.Utilities.GoogleMapsClustering.IconGenerator;
import nz.co.pelnerel.android.Utilities.GoogleMapsClustering.TIClusterItem;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
import nz.co.pelnerel.android.Utilities.Helper.DocketHelper;
import nz.co.pelnerel.android.Utilities.Helper.HazardHelper;
import nz.co.pelnerel.android.Utilities.Helper.JobHelper;
import nz.co.pelnerel.android.Utilities.Helper.MapHelper;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.TIFeatureUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.data.model.Asset;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.Hazard;
import nz.co.pelnerel.android.backend.data.model.Incident;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.OBUser;
import nz.co.pelnerel.android.backend.data.model.PelnerelLocation;
import nz.co.pelnerel.android.backend.data.model.SosEvent;
import nz.co.pelnerel.android.backend.data.model.TIMarkerValue;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.docketV1.Enum.TIDocketScreenEnum;
import nz.co.pelnerel.android.docketV1.activity.DocketDetailActivity;
import nz.co.pelnerel.android.docketV1.backend.DocketClient;
import nz.co.pelnerel.android.eventBus.MapItemSelectFormSearchEvent;
import nz.co.pelnerel.android.ui.activity.AssetActivity;
import nz.co.pelnerel.android.ui.activity.DeviceActivity;
import nz.co.pelnerel.android.ui.activity.HazardActivity;
import nz.co.pelnerel.android.ui.activity.IncidentActivity;
import nz.co.pelnerel.android.ui.activity.JobActivity;
import nz.co.pelnerel.android.ui.activity.PlacesListActivity;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment to show Google Maps view.
 */
public class MapClusterFragment extends SupportMapFragment implements GoogleMap.OnInfoWindowClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = MapClusterFragment.class.getSimpleName();
    /**
     * Bundle key under which newInstance stores the type name that onCreate reads back into the
     * filter field.
     */
    private static final String ARG_FEATURE = "ARG_FEATURE";
    /**
     * Maps an object guid to the marker drawn for it and to that object's type. It stays null
     * until onMapReady creates it, and reloadAllMapData returns early while it is null. All kinds
     * share one map, so a later put with the same guid replaces the earlier entry whatever its
     * type, while the earlier marker stays drawn on the map.
     */
    private Map<String, TIMarkerValue> markerObjectHashMap;
    /**
     * Set in onCreate by casting the host activity, so the fragment must be attached to a
     * BaseActivity. initMapTypeButton adds its button to this activity's content view, and every
     * detail screen is started from it.
     */
    private BaseActivity mFragmentActivity;
    private ApplicationController mApplicationController;
    private Context mContext;

    /**
     * Currently selected object of each kind. updateSelectedObject fills one field at a time and
     * leaves the others alone, the info window close listener clears them all, and
     * goToSelectedMapObject reads them in a fixed order with the job first.
     */
    private Device mDevice;
    private RMJob mRMJob;
    private OBPlace mOBPlace;
    private Incident mIncident;
    private Hazard mHazard;
    private SosEvent mSosEvent;
    private Docket mDocket;
    private Asset mAsset;

    /**
     * Last known position. onConnected sets it from the fused provider when fine location
     * permission is granted, and showCurrentLocation builds it from the coordinates in
     * ApplicationController when it is still null.
     */
    private Location mUserLocation;
    /**
     * Null until onMapReady runs. Most methods check it first, but showLocation, zoomToLocation,
     * showClusterItem and showMarkerInfoWindow expect the map to be ready already.
     */
    private GoogleMap mMap;
    /**
     * Position set through updateSelectedLocation. goToSelectedMapObject pans to it only when no
     * selected object applies to the current type name, and the info window close listener does
     * not reset it.
     */
    private LatLng mSelectedLatLng;
    //New Zealand Centroid default location
    private final LatLng nzLatLng = new LatLng(-41.0997165, 174.1462483);
    /**
     * Filter name, compared case-insensitively with TIMapFragmentTypeEnum names. With ALL, the
     * display preferences decide which kinds are drawn; any other name draws only that kind. It
     * also decides which selection the camera follows. updateSelectedObject,
     * updateSelectedLocation, setType and a completed job selection all overwrite it.
     */
    private String mShowFeatureMapFragmentTypeEnumName = TIMapFragmentTypeEnum.ALL.getName();

    /**
     * Built once in onCreate, connected in onStart and disconnected in onStop; its onConnected
     * callback fills mUserLocation.
     */
    private GoogleApiClient mGoogleApiClient;

    /**
     * The name travels in the fragment arguments, which the system keeps when it recreates the
     * fragment, and onCreate copies it into the filter field.
     */
    public static MapClusterFragment newInstance(String typeEnumName) {
        MapClusterFragment f = new MapClusterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FEATURE, typeEnumName);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the filter keeps its default of ALL.
        if (getArguments() != null)
            mShowFeatureMapFragmentTypeEnumName = getArguments().getString(ARG_FEATURE);

        mApplicationController = ApplicationController.getInstance();
        mFragmentActivity = (BaseActivity) getActivity();
        mContext = getContext();

        // The map type button is built here, before any map exists, and its click handler does
        // nothing until onMapReady has set mMap.
        initMapTypeButton();

        // The fragment itself receives the connection and failure callbacks. LocationServices.API
        // is the only API added, and onConnected needs it for getLastLocation.
        if (mGoogleApiClient == null)
            mGoogleApiClient = new GoogleApiClient.Builder(mFragmentActivity)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();

        // The device receiver is registered under two actions, so both a docket update and a
        // device list change lead to reloadDevice. These registrations use the application-wide
        // LocalBroadcastManager and stay active from onCreate until onDestroy, not only while the
        // fragment is visible.
        LocalBroadcastManager.getInstance(mApplicationController).registerReceiver(deviceListBroadcastReceiver, new IntentFilter("docketUpdated"));
        LocalBroadcastManager.getInstance(mApplicationController).registerReceiver(deviceListBroadcastReceiver, new IntentFilter("deviceListChanged"));
        LocalBroadcastManager.getInstance(mApplicationController).registerReceiver(placeListBroadcastReceiver, new IntentFilter("placeListChanged"));
    }

    @Override
    public void onDestroy() {
        // LocalBroadcastManager drops every filter of a receiver in one unregister call, so this
        // single call also removes the second registration of the device receiver.
        LocalBroadcastManager.getInstance(mApplicationController).unregisterReceiver(deviceListBroadcastReceiver);
        LocalBroadcastManager.getInstance(mApplicationController).unregisterReceiver(placeListBroadcastReceiver);
        super.onDestroy();
    }

    private void initMapTypeButton() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        // The button side is 32 scaled by the horizontal dpi relative to 160. For example, xdpi
        // 320 gives ratio 2 and a 64 by 64 pixel button, and xdpi 240 gives 48 pixels.
        float ratio = displayMetrics.xdpi / 160f;
        int newSize = Math.round(32f * ratio);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(newSize, newSize);

        LinearLayout mapTypeButtonLayout = new LinearLayout(getContext());
        mapTypeButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Padding is in raw pixels and moves the button 20 px in from the side and 25 px down.
        mapTypeButtonLayout.setPadding(20, 25, 0, 0);

        final Button mapTypeButton = new Button(getContext());
        mapTypeButton.setLayoutParams(buttonLayoutParams);
        // The icon shows the mode a click switches to: the satellite icon while the map is normal
        // and the map icon while it is hybrid.
        mapTypeButton.setBackground(ResourcesCompat.getDrawable(ApplicationController.getInstance().getResources(), R.drawable.satellite, null));

        mapTypeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Any map type other than hybrid, including the initial normal type, switches to
                // hybrid.
                if (mMap != null) {
                    if (mMap.getMapType() == GoogleMap.MAP_TYPE_HYBRID) {
                        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        mapTypeButton.setBackground(ResourcesCompat.getDrawable(ApplicationController.getInstance().getResources(), R.drawable.satellite, null));
                    } else {
                        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        mapTypeButton.setBackground(ResourcesCompat.getDrawable(ApplicationController.getInstance().getResources(), R.drawable.map, null));
                    }
                }
            }
        });

        // An alpha of 0.75 leaves the map partly visible through the button.
        mapTypeButton.setAlpha(0.75f);

        mapTypeButtonLayout.addView(mapTypeButton);
        RelativeLayout.LayoutParams rellay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The layout is added to the activity's content view rather than to the fragment's view,
        // so the button sits above the map.
        mFragmentActivity.addContentView(mapTypeButtonLayout, rellay);
    }

    public void onBackPressed() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // SupportMapFragment supplies the map view; only its background is changed, to black.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        int colorId = ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.black, null);
        view.setBackgroundColor(colorId);

        // The Handler uses the looper of the thread running onCreateView, which is the main
        // thread. After 200 ms the runnable is therefore already on the UI thread, and
        // runOnUiThread runs initMap at once. The activity is found from the mContext captured in
        // onCreate.
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity activity = Utils.getActivity(mContext);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initMap();
                    }
                });
            }
        }, 200);

        return view;
    }

    /**
     * Member function {@link #initMap()} will initiate the google map view with specific markers
     */
    void initMap() {
        /* Initiates a Google Map */
        if (mMap == null) {

            // getMapAsync passes the map to this callback on the main thread. The callback sets
            // mMap, moves the camera, installs the window and click listeners, creates
            // markerObjectHashMap and then draws every marker.
            OnMapReadyCallback callback = new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {

                    /* Get Google Map Instance */
                    mMap = googleMap;
                    // This runs before any listener or marker exists, so the first camera move
                    // goes to the user's position or the New Zealand default. reloadAllMapData
                    // later ends with goToSelectedMapObject, which may move the camera again.
                    showCurrentLocation();
                    // Check if we were successful in obtaining the map
                    if (mMap != null) {

                        // Loaded here with the activity context; reloadAllMapData loads the same
                        // preferences again through the application context.
                        PreferencesManager.Settings prefSettings = PreferencesManager.Load(mFragmentActivity);
                        // Allow showing of user location data on the map
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == 0 || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == 0) {
                            // Either fine or coarse permission is enough; the 0 compared above is
                            // the value of PackageManager.PERMISSION_GRANTED.
                            mMap.setMyLocationEnabled(true);
                        }

                        // Traffic follows the saved preference here and again on every
                        // goToSelectedMapObject call, so a changed preference shows up at the next
                        // selection or reload.
                        mMap.setTrafficEnabled(prefSettings.trafficOverlay);

                        /* Set rotate gesture enabled to allow user rotate the map */
                        mMap.getUiSettings().setRotateGesturesEnabled(true);

                        /* Enable compass to allow user return the map to its original orientation*/
                        mMap.getUiSettings().setCompassEnabled(true);

                        /* Listen to users long click event */
                        mMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
                            @Override
                            public void onMapLongClick(LatLng latLng) {
                            }
                        });

                        // Set a custom info window adapter
                        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                            @Override
                            public View getInfoWindow(final Marker marker) {
                                // The lookup scans every stored marker. For a marker that is not
                                // tracked it returns null, and since getInfoContents also returns
                                // null, the map shows its default window.
                                final TIMarkerValue markerValue = getMarkerValue(marker);
                                if (markerValue != null) {
                                    // Markers with an empty guid still get a window, but they do
                                    // not change the selection or the camera. The selection
                                    // keeps the filter's type name.
                                    if (!TextUtils.isEmpty(markerValue.getGuid())) {
                                        String typeName = mShowFeatureMapFragmentTypeEnumName;
                                        // updateSelectedObject overwrites the filter name with the
                                        // marker's type, so the name saved on the line above is
                                        // written back right after; only the selected object
                                        // changes.
                                        updateSelectedObject(markerValue.getTypeEnum(), markerValue.getGuid());
                                        mShowFeatureMapFragmentTypeEnumName = typeName;
                                        // Subscribers get the marker's position and title, with 0
                                        // as the third argument. The close listener later posts a
                                        // PelnerelLocation built with no arguments.
                                        EventBus.getDefault().post(new PelnerelLocation(marker.getPosition().latitude, marker.getPosition().longitude, 0, marker.getTitle()));

                                        // After one second the camera centers on the marker
                                        // without ever zooming out. At zoom 10 it becomes 14, and
                                        // at zoom 16 it stays 16. The runnable holds the marker
                                        // and runs even if the window has closed in the meantime.
                                        Handler initialMapHandler = new Handler();
                                        initialMapHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                //Zoom in on the marker location after a short selection delay.
                                                float zoom = mMap.getCameraPosition().zoom;
                                                if (zoom < 14f) {
                                                    zoom = 14f;
                                                }
                                                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude), zoom));
                                            }
                                        }, 1000);
                                    }

                                    // Only devices get a custom window here. Every other type, and
                                    // a device the device client cannot find, falls through to the
                                    // generic layout from MapHelper.
                                    switch (markerValue.getTypeEnum()) {
                                        case DEVICES:
                                            Device selectedDevice = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(markerValue.getGuid());
                                            if (selectedDevice != null) {
                                                // While the window is open, the device pin is
                                                // swapped for a one-pixel image so that only the
                                                // window shows; the close listener puts the device
                                                // icon back.
                                                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.image_one_pixel));
                                                // Markers created in this class set no z-index, so
                                                // the map size plus one puts this marker above them.
                                                // With 40 stored markers, the selected one gets 41.
                                                final int maxZIndex = markerObjectHashMap.size() + 1;
                                                marker.setZIndex(maxZIndex);
                                                return MapHelper.getMapMarkerDeviceInfoWindowLayout(selectedDevice);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    return MapHelper.getMapMarkerInfoWindowLayout(marker, markerValue);
                                }
                                return null;
                            }

                            @Override
                            public View getInfoContents(Marker marker) {
                                // Called only when getInfoWindow returned null; returning null
                                // here too leaves the map's default window.
                                return null;
                            }
                        });

                        // Clicks on any info window go to onInfoWindowClick, which opens the
                        // detail screen for the object behind the marker.
                        mMap.setOnInfoWindowClickListener(MapClusterFragment.this);

                        mMap.setOnInfoWindowCloseListener(new GoogleMap.OnInfoWindowCloseListener() {
                            @Override
                            public void onInfoWindowClose(Marker marker) {
                                // For a device, the icon that getInfoWindow replaced is restored
                                // from the current device data.
                                TIMarkerValue markerValue = getMarkerValue(marker);
                                if(markerValue != null) {
                                    switch (markerValue.getTypeEnum()) {
                                        case DEVICES:
                                            Device selectedDevice = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(markerValue.getGuid());
                                            if (selectedDevice != null)
                                                marker.setIcon(MapHelper.getMapMarkerIconDeviceBitmapDescriptor(selectedDevice));
                                            break;
                                        default:
                                            break;
                                    }
                                }

                                // This pairs with the PelnerelLocation posted when the window
                                // opened.
                                EventBus.getDefault().post(new PelnerelLocation());

                                // All selections are cleared, so the next goToSelectedMapObject
                                // falls back to mSelectedLatLng or the current location.
                                mOBPlace = null;
                                mDevice = null;
                                mRMJob = null;
                                mIncident = null;
                                mSosEvent = null;
                                mHazard = null;
                                mDocket = null;
                                mAsset = null;
                            }
                        });

                        // The listeners above read this map, and reloadAllMapData returns early
                        // while it is null, so it has to be created before that call.
                        markerObjectHashMap = new HashMap<>();

                        mMap.clear();
                        reloadAllMapData();
                    } else {
                        // Shown only when getMapAsync hands back no map.
                        CustomDialog customDialog = new CustomDialog("ERROR", "Unable to create Map");
                        customDialog.displayOKDialog(mFragmentActivity);
                    }
                }
            };

            // mMap is still null when this returns; it is set only inside the callback.
            getMapAsync(callback);

        } else {
            Log.d(TAG, "Map already exists");
        }
    }

    /**
     * A linear scan that compares marker ids, ignoring case, and skips entries without a marker.
     * Null means the marker is not tracked. markerObjectHashMap must already exist.
     */
    TIMarkerValue getMarkerValue(Marker marker) {
        TIMarkerValue markerValue = null;
        for (Map.Entry<String, TIMarkerValue> listItem : markerObjectHashMap.entrySet()) {
            if (listItem.getValue() != null && listItem.getValue().getMarker() != null) {
                markerValue = listItem.getValue();
                if (markerValue.getMarker().getId().equalsIgnoreCase(marker.getId()))
                    return markerValue;
            }
        }
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This registration pairs with the unregister in onStop. EventBus rejects a second
        // registration of the same subscriber, so the two calls must stay balanced.
        EventBus.getDefault().register(this);

        if (mGoogleApiClient != null)
            mGoogleApiClient.connect();

        // The title is set only while the back stack is empty.
        if (mFragmentActivity.getSupportFragmentManager().getBackStackEntryCount() == 0)
            mFragmentActivity.getSupportActionBar().setTitle("MAP");
    }

    /**
     * Selects an object by numeric id. The type name is updated even for an id of 0, which returns
     * before any lookup. A kind without a case leaves every selection as it was, and earlier
     * selections of other kinds are never cleared.
     */
    public void updateSelectedObject(TIMapFragmentTypeEnum typeEnum, long featureId) {
        mShowFeatureMapFragmentTypeEnumName = typeEnum.getName();

        if (featureId == 0)
            return;

        switch (typeEnum) {
            case INCIDENTS:
                mIncident = GeneralService.getInstance().getIncidentClient().getIncidentFromId(featureId);
                break;
            case HAZARDS:
                mHazard = GeneralService.getInstance().getHazardClient().getHazardFromId(featureId);
                break;
            case PLACES:
                mOBPlace = GeneralService.getInstance().getPlacesClient().getPlaceById(featureId);
                break;
            case DEVICES:
                mDevice = GeneralService.getInstance().getDeviceClient().getDeviceById(featureId);
                break;
            case DOCKETS:
                mDocket = GeneralService.getInstance().getDocketsClient().getDocketById(featureId);
                break;
            case ASSETS:
                mAsset = GeneralService.getInstance().getAssetClient().getAssetFromId(featureId);
                break;
            case SOS:
                mSosEvent = GeneralService.getInstance().getSosClient().getSosEventFromId(featureId);
                break;
            default:
                break;
        }
    }

    /**
     * Selects an object by guid; the info window adapter and reloadDevice call this form. Only the
     * field for the given kind receives the lookup result, so selections of other kinds stay in
     * place.
     */
    public void updateSelectedObject(TIMapFragmentTypeEnum typeEnum, String guid) {
        mShowFeatureMapFragmentTypeEnumName = typeEnum.getName();

        switch (typeEnum) {
            case INCIDENTS:
                mIncident = GeneralService.getInstance().getIncidentClient().getIncidentFromGuid(guid);
                break;
            case HAZARDS:
                mHazard = GeneralService.getInstance().getHazardClient().getHazardFromGuid(guid);
                break;
            case PLACES:
                mOBPlace = GeneralService.getInstance().getPlacesClient().getPlaceByGuid(guid);
                break;
            case DEVICES:
                mDevice = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(guid);
                break;
            case JOBS:
                mRMJob = GeneralService.getInstance().getJobClient().getJobFromJobGuid(guid);
                break;
            case DOCKETS:
                mDocket = GeneralService.getInstance().getDocketsClient().getDocketByGuid(guid);
                break;
            case SOS:
                mSosEvent = GeneralService.getInstance().getSosClient().getSosEventFromGuid(guid);
                break;
            default:
                break;
        }
    }

    /**
     * Sets a plain position as the camera target. goToSelectedMapObject uses it only when no
     * selected object applies to the new type name.
     */
    public void updateSelectedLocation(TIMapFragmentTypeEnum typeEnum, LatLng latLng) {
        mShowFeatureMapFragmentTypeEnumName = typeEnum.getName();

        mSelectedLatLng = latLng;
    }

    public String getType() {
        return mShowFeatureMapFragmentTypeEnumName;
    }

    /**
     * Changing the type does not redraw anything; the change takes effect at the next
     * reloadAllMapData or goToSelectedMapObject.
     */
    public void setType(String type) {
        this.mShowFeatureMapFragmentTypeEnumName = type;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Rebuilds every marker from the service clients. It does nothing until the context, the map
     * and the marker map all exist, so calls before onMapReady have no effect. Each call creates a
     * new ClusterManager and makes it the camera idle listener in place of the previous one.
     */
    public void reloadAllMapData() {
        if (mContext == null || mMap == null || markerObjectHashMap == null)
            return;

        ClusterManager<TIClusterItem> clusterManager = new ClusterManager<>(mContext, mMap);

        clusterManager.setIconGenerator(new IconGenerator<TIClusterItem>() {
            @Override
            public BitmapDescriptor getClusterIcon(Cluster<TIClusterItem> cluster) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                LinearLayout mClusterIconLayout = (LinearLayout) inflater.inflate(R.layout.map_cluster_icon_textview_layout, null);

                // Counts above 500 are capped in the label: 37 items show "37" and 812 show
                // "500+". Digits follow the device locale.
                int count = cluster.getItems().size();
                String clusterItemCountString = String.format(Locale.getDefault(), "%d", count);
                if (count > 500)
                    clusterItemCountString = "500+";
                TextView clusterItemCountTextView = mClusterIconLayout.findViewById(R.id.clusterItemCountTextView);
                clusterItemCountTextView.setText(clusterItemCountString);

                //measure icon layout so it takes up the correct space
                mClusterIconLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // Measuring with UNSPECIFIED lets the inflated layout take its natural size, and
                // that size sets the bitmap size. Without measure and layout the width and height
                // would be 0, which Bitmap.createBitmap rejects.
                mClusterIconLayout.layout(0, 0, mClusterIconLayout.getMeasuredWidth(), mClusterIconLayout.getMeasuredHeight());

                //get bitmap of layout
                Bitmap bitmap = Bitmap.createBitmap(mClusterIconLayout.getMeasuredWidth(), mClusterIconLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                mClusterIconLayout.draw(canvas);
                return BitmapDescriptorFactory.fromBitmap(bitmap);
            }

            @Override
            public BitmapDescriptor getClusterItemIcon(TIClusterItem item) {
                // A single place uses a pin chosen by its place type.
                return MapHelper.getMapPinIconPlaceBitmapDescriptor(item.getPlaceType());
            }

            @Override
            public void updateClusterItemMarker(TIClusterItem item, Marker marker) {
                // Storing the marker handed over for a place under the place guid is what lets
                // getMarkerValue, showMarkerInfoWindow and the search event find place markers.
                TIMarkerValue markerValue = new TIMarkerValue();
                markerValue.setGuid(item.getGuid());
                markerValue.setTypeEnum(item.getTypeEnum());
                markerValue.setMarker(marker);
                markerObjectHashMap.put(item.getGuid(), markerValue);
            }
        });

        // Both callbacks only log and return false.
        clusterManager.setCallbacks(new ClusterManager.Callbacks<TIClusterItem>() {
            @Override
            public boolean onClusterClick(Cluster<TIClusterItem> cluster) {
                Log.d(TAG, "onClusterClick");
                return false;
            }

            @Override
            public boolean onClusterItemClick(TIClusterItem clusterItem) {
                Log.d(TAG, "onClusterItemClick");
                return false;
            }
        });

        // The cluster manager is the map's camera idle listener, so it is notified each time the
        // camera stops moving.
        mMap.setOnCameraIdleListener(clusterManager);

        PreferencesManager.Settings prefSettings = PreferencesManager.Load(mFragmentActivity.getApplicationContext());

        boolean showPlaces = prefSettings.mapShowPlaces;
        boolean showDevices = prefSettings.mapShowDevice;
        boolean showJobs = prefSettings.mapShowJobs;
        boolean showHazards = prefSettings.mapShowHazards;
        boolean showIncidents = prefSettings.mapShowIncidents;
        boolean showDockets = prefSettings.mapShowDockets;
        boolean showAssets = prefSettings.mapShowAssets;

        // With any filter other than ALL, the preferences are ignored and each flag is true only
        // for the matching kind. For example, a DEVICES filter draws devices even when the device
        // preference is off, and draws no places or jobs. A null name keeps the preferences.
        String allFeatureName = TIMapFragmentTypeEnum.ALL.getName();
        if (allFeatureName != null && mShowFeatureMapFragmentTypeEnumName != null) {
            if (!mShowFeatureMapFragmentTypeEnumName.equalsIgnoreCase(allFeatureName)) {
                showPlaces = mShowFeatureMapFragmentTypeEnumName.equalsIgnoreCase(TIMapFragmentTypeEnum.PLACES.getName());
                showDevices = mShowFeatureMapFragmentTypeEnumName.equalsIgnoreCase(TIMapFragmentTypeEnum.DEVICES.getName());
                showJobs = mShowFeatureMapFragmentTypeEnumName.equalsIgnoreCase(TIMapFragmentTypeEnum.JOBS.getName());
                showHazards = mShowFeatureMapFragmentTypeEnumName.equalsIgnoreCase(TIMapFragmentTypeEnum.HAZARDS.getName());
                showIncidents = mShowFeatureMapFragmentTypeEnumName.equalsIgnoreCase(TIMapFragmentTypeEnum.INCIDENTS.getName());
                showDockets = mShowFeatureMapFragmentTypeEnumName.equalsIgnoreCase(TIMapFragmentTypeEnum.DOCKETS.getName());
                showAssets = mShowFeatureMapFragmentTypeEnumName.equalsIgnoreCase(TIMapFragmentTypeEnum.ASSETS.getName());
            }
        }

        // Clearing the map removes every marker, including those placed by earlier cluster
        // managers, so the marker map is emptied with it and keeps no stale entries.
        mMap.clear();
        markerObjectHashMap.clear();

        // Each kind is drawn only when its feature is viewable and its flag is on. Every kind
        // skips entries with an empty guid, because the guid is the key of the marker map.
        if (TIFeatureUtility.canViewForFeature(TIFeatureEnum.PLACE.getId()) && showPlaces) {
            List<OBPlace> placeList = GeneralService.getInstance().getPlacesClient().getOBPlaceList();
            if (placeList != null && placeList.size() > 0) {
                // Places go to the cluster manager as one list rather than as markers, and their
                // map entries arrive through updateClusterItemMarker.
                List<TIClusterItem> tiClusterItemList = new ArrayList<>();

                for (OBPlace place : placeList) {
                    if (TextUtils.isEmpty(place.getGuid()))
                        continue;

                    LatLng latLng = new LatLng(place.getLatitude(), place.getLongitude());

                    TIClusterItem tiClusterItem = new TIClusterItem(latLng);
                    tiClusterItem.setTitle(place.getName());
                    tiClusterItem.setPlaceColorHex(GeneralService.getInstance().getPlacesClient().getPlaceColorHex(place.getType()));
                    tiClusterItem.setSnippet(place.getAddress1());
                    tiClusterItem.setTypeEnum(TIMapFragmentTypeEnum.PLACES);
                    tiClusterItem.setPlaceType(place.getType());
                    tiClusterItem.setGuid(place.getGuid());
                    tiClusterItem.setPlace(place);

                    tiClusterItemList.add(tiClusterItem);
                }

                clusterManager.setItems(tiClusterItemList);
            }
        }

        Marker placed;
        TIMarkerValue markerDeviceValue;

        if (TIFeatureUtility.canViewForFeature(TIFeatureEnum.DEVICE.getId()) && showDevices) {
            // Only devices the user can see are drawn. Each one becomes a plain marker titled with
            // the full device name, with the driver name as its snippet.
            List<Device> deviceList = GeneralService.getInstance().getDeviceClient().getUserCanSeeDeviceList();
            if (deviceList != null) {
                for (Device device : deviceList) {
                    String name;
                    if (TextUtils.isEmpty(device.getGuid()))
                        continue;

                    Double Latitude = Double.valueOf(device.getLatitude());
                    Double Longitude = Double.valueOf(device.getLongitude());

                    LatLng latLng = new LatLng(Latitude, Longitude);
                    name = DeviceHelper.getDeviceFullName(device);
                    String desc = device.getDriverName();

                    MarkerOptions marker = new MarkerOptions().position(latLng).title(name).snippet(desc);
                    placed = mMap.addMarker(marker);

                    placed.setIcon(MapHelper.getMapMarkerIconDeviceBitmapDescriptor(device));

                    markerDeviceValue = new TIMarkerValue();
                    markerDeviceValue.setGuid(device.getGuid());
                    markerDeviceValue.setTypeEnum(TIMapFragmentTypeEnum.DEVICES);
                    markerDeviceValue.setMarker(placed);
                    markerObjectHashMap.put(device.getGuid(), markerDeviceValue);
                }
            }
        }

        if (TIFeatureUtility.canViewForFeature(TIFeatureEnum.JOB.getId()) && showJobs) {
            // Empty search terms fetch the whole job list; goToSelectedMapObject makes the same
            // call.
            List<RMJob> jobRealmList = GeneralService.getInstance().getJobClient().getJobListSortedWithSearch("", "", false);
            if (jobRealmList != null && jobRealmList.size() > 0) {
                for (RMJob job : jobRealmList) {
                    String jobGuid = job.realmGet$guid();

                    if (TextUtils.isEmpty(jobGuid))
                        continue;

                    double jobLatitude = job.realmGet$latitude().floatValue();
                    double jobLongitude = job.realmGet$longitude().floatValue();

                    LatLng jobLatLng = new LatLng(jobLatitude, jobLongitude);
                    String jobDisplayName = JobHelper.getJobDisplayName(job);

                    MarkerOptions marker = new MarkerOptions().position(jobLatLng).title(jobDisplayName).snippet(job.realmGet$status());
                    placed = mMap.addMarker(marker);

                    placed.setIcon(MapHelper.getMapMarkerIconJobBitmapDescriptor(job));

                    TIMarkerValue markerValue = new TIMarkerValue();
                    markerValue.setGuid(jobGuid);
                    markerValue.setTypeEnum(TIMapFragmentTypeEnum.JOBS);
                    markerValue.setMarker(placed);
                    markerObjectHashMap.put(jobGuid, markerValue);
                }
            }
        }

        if (TIFeatureUtility.canViewForFeature(TIFeatureEnum.DOCKET.getId()) && showDockets) {
            List<Docket> docketRealmList = GeneralService.getInstance().getDocketsClient().getDocketList();
            if (docketRealmList != null && docketRealmList.size() > 0) {
                for (Docket docket : docketRealmList) {
                    String docketGuid = docket.guid;

                    if (TextUtils.isEmpty(docketGuid))
                        continue;

                    double docketLatitude = docket.pickupLatitude;
                    double docketLongitude = docket.pickupLongitude;

                    // A docket is placed at its pickup point while DocketClient.isPickup holds for
                    // its type and status, and at its delivery point otherwise.
                    if (!DocketClient.isPickup(docket.type, docket.status)) {
                        docketLatitude = docket.deliveryLatitude;
                        docketLongitude = docket.deliveryLongitude;
                    }

                    LatLng jobLatLng = new LatLng(docketLatitude, docketLongitude);
                    SpannableString docketSpannableTitle = new SpannableString(DocketHelper.getDocketTitle(docket));

                    MarkerOptions marker = new MarkerOptions().position(jobLatLng).title(docketSpannableTitle.toString()).snippet(docket.status);
                    placed = mMap.addMarker(marker);

                    placed.setIcon(MapHelper.getMapMarkerIconDocketBitmapDescriptor(docket));

                    TIMarkerValue markerValue = new TIMarkerValue();
                    markerValue.setGuid(docketGuid);
                    markerValue.setTypeEnum(TIMapFragmentTypeEnum.DOCKETS);
                    markerValue.setMarker(placed);
                    markerObjectHashMap.put(docketGuid, markerValue);
                }
            }
        }

        if (TIFeatureUtility.canViewForFeature(TIFeatureEnum.HAZARD.getId()) && showHazards) {
            // Only active hazards are drawn, with the hazard type as the snippet.
            List<Hazard> hazardList = GeneralService.getInstance().getHazardClient().getActiveHazardList();
            if (hazardList != null && hazardList.size() > 0) {
                for (Hazard hazard : hazardList) {
                    String hazardGuid = hazard.guid;

                    if (TextUtils.isEmpty(hazardGuid))
                        continue;

                    double hazardLatitude = hazard.latitude;
                    double hazardLongitude = hazard.longitude;

                    LatLng hazardLatLng = new LatLng(hazardLatitude, hazardLongitude);
                    String hazardDisplayName = HazardHelper.getHazardName(hazard);

                    MarkerOptions marker = new MarkerOptions().position(hazardLatLng).title(hazardDisplayName).snippet(hazard.type);
                    placed = mMap.addMarker(marker);

                    placed.setIcon(MapHelper.getMapMarkerIconHazardBitmapDescriptor(hazard));

                    TIMarkerValue markerValue = new TIMarkerValue();
                    markerValue.setGuid(hazardGuid);
                    markerValue.setTypeEnum(TIMapFragmentTypeEnum.HAZARDS);
                    markerValue.setMarker(placed);
                    markerObjectHashMap.put(hazardGuid, markerValue);
                }
            }
        }

        if (TIFeatureUtility.canViewForFeature(TIFeatureEnum.INCIDENT.getId()) && showIncidents) {
            // Only active incidents are drawn, titled with their description and with the incident
            // type as the snippet.
            List<Incident> incidentList = GeneralService.getInstance().getIncidentClient().getActiveIncidentList();
            if (incidentList != null && incidentList.size() > 0) {
                for (Incident incident : incidentList) {
                    String incidentGuid = incident.guid;

                    if (TextUtils.isEmpty(incidentGuid))
                        continue;

                    double incidentLatitude = incident.latitude;
                    double incidentLongitude = incident.longitude;

                    LatLng incidentLatLng = new LatLng(incidentLatitude, incidentLongitude);

                    MarkerOptions marker = new MarkerOptions().position(incidentLatLng).title(incident.description).snippet(incident.type);
                    placed = mMap.addMarker(marker);

                    placed.setIcon(MapHelper.getMapMarkerIconIncidentBitmapDescriptor(incident));

                    TIMarkerValue markerValue = new TIMarkerValue();
                    markerValue.setGuid(incidentGuid);
                    markerValue.setTypeEnum(TIMapFragmentTypeEnum.INCIDENTS);
                    markerValue.setMarker(placed);
                    markerObjectHashMap.put(incidentGuid, markerValue);
                }
            }
        }

        if (TIFeatureUtility.canViewForFeature(TIFeatureEnum.ASSET.getId()) && showAssets) {
            List<Asset> assetList = GeneralService.getInstance().getAssetClient().getAssetList();
            if (assetList != null && assetList.size() > 0) {
                for (Asset asset : assetList) {
                    String assetGuid = asset.guid;

                    if (TextUtils.isEmpty(assetGuid))
                        continue;

                    double assetLatitude = asset.latitude;
                    double assetLongitude = asset.longitude;

                    LatLng incidentLatLng = new LatLng(assetLatitude, assetLongitude);

                    MarkerOptions marker = new MarkerOptions().position(incidentLatLng).title(asset.name).snippet(asset.type);
                    placed = mMap.addMarker(marker);

                    // All assets share one fixed icon.
                    placed.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_asset));

                    TIMarkerValue markerValue = new TIMarkerValue();
                    markerValue.setGuid(assetGuid);
                    markerValue.setTypeEnum(TIMapFragmentTypeEnum.ASSETS);
                    markerValue.setMarker(placed);
                    markerObjectHashMap.put(assetGuid, markerValue);
                }
            }
        }

        // SOS events ignore both the filter and the preferences; only the feature check decides,
        // so they appear under every filter.
        if (TIFeatureUtility.canViewForFeature(TIFeatureEnum.SOS.getId())) {
            List<SosEvent> sosEventList = GeneralService.getInstance().getSosClient().getSosEvents();
            if (sosEventList != null) {
                for (SosEvent sosEvent : sosEventList) {
                    String sosGuid = sosEvent.guid;

                    if (TextUtils.isEmpty(sosGuid))
                        continue;

                    // An event with either coordinate exactly 0 is skipped; for example, an event
                    // at 0, 174.5 is not drawn.
                    if (sosEvent.latitude == 0 || sosEvent.longitude == 0)
                        continue;

                    // The text starts with the formatted time, and a non-null message is added
                    // after a space, giving "Time: ... Message: ...". sosInfo is never empty at
                    // this point, so the space is always added.
                    String sosInfo = "Time: " + DateTimeUtility.getDisplayDateFormat().format(sosEvent.dateTime);
                    if (sosEvent.message != null) {
                        if (!TextUtils.isEmpty(sosInfo))
                            sosInfo += " ";
                        sosInfo += "Message: " + sosEvent.message;
                    }

                    // An event whose user the users client does not know is not drawn. A user with
                    // an empty full name gets the title Sos.
                    OBUser user = GeneralService.getInstance().getUsersClient().getUser(sosEvent.userGuid);
                    if (user != null) {
                        String userFullName = user.getFullName();
                        if (TextUtils.isEmpty(userFullName))
                            userFullName = "Sos";
                        double sosLatitude = sosEvent.latitude;
                        double sosLongitude = sosEvent.longitude;

                        LatLng sosLatLng = new LatLng(sosLatitude, sosLongitude);

                        MarkerOptions marker = new MarkerOptions().position(sosLatLng).title(userFullName).snippet(sosInfo);
                        placed = mMap.addMarker(marker);

                        placed.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.sos_icon));

                        TIMarkerValue markerValue = new TIMarkerValue();
                        markerValue.setGuid(sosGuid);
                        markerValue.setTypeEnum(TIMapFragmentTypeEnum.SOS);
                        markerValue.setMarker(placed);
                        markerObjectHashMap.put(sosGuid, markerValue);
                    }
                }
            }
        }

        // After a full rebuild the camera returns to the selected object and opens its info window
        // when that object has a stored marker.
        goToSelectedMapObject(true);
    }

    /**
     * Redraws only the devices that the device client reports as modified, swapping each old
     * marker for a new one. It proceeds only when the filter is ALL with devices on in the
     * preferences, or when the filter is DEVICES. The receiver calls it only after mMap exists,
     * and by then the marker map has been created.
     */
    void reloadDevice() {
        PreferencesManager.Settings displaySettings = PreferencesManager.Load(mFragmentActivity.getApplicationContext());
        boolean showDevices = displaySettings.mapShowDevice;
        if (mShowFeatureMapFragmentTypeEnumName.equalsIgnoreCase(TIMapFragmentTypeEnum.ALL.getName())) {
            if (!showDevices)
                return;
        } else {
            if (!mShowFeatureMapFragmentTypeEnumName.equalsIgnoreCase(TIMapFragmentTypeEnum.DEVICES.getName()))
                return;
        }

        // Old markers are looked up in a copy taken before any entry changes.
        Map<String, TIMarkerValue> tempMarkerObjectHashMap = new HashMap<>();
        tempMarkerObjectHashMap.putAll(markerObjectHashMap);

        Marker placed;
        TIMarkerValue markerDeviceValue;

        if (TIFeatureUtility.canViewForFeature(TIFeatureEnum.DEVICE.getId())) {
            List<Device> deviceList = GeneralService.getInstance().getDeviceClient().getDeviceListByUserModified();
            if (deviceList != null && deviceList.size() > 0) {
                String selectedDeviceGuid = null;
                if (mDevice != null)
                    selectedDeviceGuid = mDevice.getGuid();
                for (Device device : deviceList) {
                    String deviceGuid = device.getGuid();
                    String name;
                    if (TextUtils.isEmpty(deviceGuid))
                        continue;


                    TIMarkerValue selectedMarkerValue = tempMarkerObjectHashMap.get(deviceGuid);
                    if (selectedMarkerValue != null) {
                        Marker selectedMarkerDevice = selectedMarkerValue.getMarker();
                        if (selectedMarkerDevice != null) {
                            // The old marker is removed before its replacement is added, so a
                            // moved device does not show twice.
                            selectedMarkerDevice.remove();
                            markerObjectHashMap.remove(deviceGuid);
                        }
                    }

                    Double Latitude = Double.valueOf(device.getLatitude());
                    Double Longitude = Double.valueOf(device.getLongitude());

                    LatLng latLng = new LatLng(Latitude, Longitude);
                    name = DeviceHelper.getDeviceFullName(device);
                    String desc = device.getDriverName();

                    MarkerOptions marker = new MarkerOptions().position(latLng).title(name).snippet(desc);
                    placed = mMap.addMarker(marker);

                    placed.setIcon(MapHelper.getMapMarkerIconDeviceBitmapDescriptor(device));

                    markerDeviceValue = new TIMarkerValue();
                    markerDeviceValue.setGuid(deviceGuid);
                    markerDeviceValue.setTypeEnum(TIMapFragmentTypeEnum.DEVICES);
                    markerDeviceValue.setMarker(placed);
                    markerObjectHashMap.put(deviceGuid, markerDeviceValue);
                }

                // A device selected before the redraw is selected again by guid, so mDevice holds
                // fresh data, and the camera follows it with the window reopened. The type comes
                // from the current filter name through TIMapFragmentTypeEnum.getType, and
                // goToSelectedMapObject follows a device only under the DEVICES filter.
                if (selectedDeviceGuid != null) {
                    updateSelectedObject(TIMapFragmentTypeEnum.getType(mShowFeatureMapFragmentTypeEnumName), selectedDeviceGuid);
                    goToSelectedMapObject(true);
                }
            }
        }
    }

    void reloadDocket() {

    }

    void reloadPlace() {

    }

    /**
     * Turns the marker back into its guid and type and opens the matching detail screen; a click
     * on an untracked marker does nothing.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        TIMarkerValue markerValue = getMarkerValue(marker);
        if (markerValue != null) {
            String guid = markerValue.getGuid();

            Log.d(TAG, "onInfoWindowClick(" + guid + ")");

            showMarkerDetailView(guid, markerValue.getTypeEnum());
        }
    }

    /**
     * Each kind opens its own activity with its own extra key. Devices and jobs pass a guid,
     * while hazards, incidents and assets pass an id; a docket opens on the screen for its status,
     * as the docket list opens it. Nothing opens when the object cannot be found, and SOS markers
     * open nothing.
     */
    private void showMarkerDetailView(String guid, TIMapFragmentTypeEnum typeEnum) {
        switch (typeEnum) {
            case DEVICES:
                Device selectedDevice = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(guid);
                if (selectedDevice == null)
                    return;

                // Every detail screen is started with FLAG_ACTIVITY_NEW_TASK.
                Intent intent = new Intent(mFragmentActivity, DeviceActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("ARG_DEVICE_GUID", selectedDevice.getGuid());
                mFragmentActivity.startActivity(intent);
                break;

            case PLACES:
                // Places are looked up through the static PlaceClient method, and the whole place
                // object is passed as the extra.
                OBPlace place = PlaceClient.getPlaceByGuid(guid);
                if (place != null) {
                    Intent intentPlace = new Intent(mFragmentActivity, PlacesListActivity.class);
                    intentPlace.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentPlace.putExtra("placeDetails", place);
                    mFragmentActivity.startActivity(intentPlace);
                }
                break;
            case DOCKETS:
                Docket selectedDocket = GeneralService.getInstance().getDocketsClient().getDocketByGuid(guid);
                if (selectedDocket == null)
                    return;

                // The default screen is passed for every docket, whatever its status.
                DocketDetailActivity.start(mFragmentActivity, selectedDocket, TIDocketScreenEnum.DOCKET_SCREEN_ENUM_DEFAULT);
                break;
            case HAZARDS:
                Hazard selectedHazard = GeneralService.getInstance().getHazardClient().getHazardFromGuid(guid);
                if (selectedHazard == null)
                    return;

                Intent intentHazard = new Intent(mFragmentActivity, HazardActivity.class);
                intentHazard.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Hazards and incidents are found by guid, but their screens receive the numeric
                // id; the incident id goes under the key incidentDetails.
                intentHazard.putExtra("hazardId", selectedHazard.id);
                mFragmentActivity.startActivity(intentHazard);
                break;
            case INCIDENTS:
                Incident selectedIncident = GeneralService.getInstance().getIncidentClient().getIncidentFromGuid(guid);
                if (selectedIncident == null)
                    return;

                Intent intentIncident = new Intent(mFragmentActivity, IncidentActivity.class);
                intentIncident.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentIncident.putExtra("incidentDetails", selectedIncident.id);
                mFragmentActivity.startActivity(intentIncident);
                break;
            case JOBS:
                RMJob job = GeneralService.getInstance().getJobClient().getJobFromJobGuid(guid);
                if (job == null)
                    return;

                Intent intentJob = new Intent(mFragmentActivity, JobActivity.class);
                intentJob.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentJob.putExtra("job_guid", job.realmGet$guid());
                mFragmentActivity.startActivity(intentJob);
                break;
            case ASSETS:
                Asset selectedAsset = GeneralService.getInstance().getAssetClient().getAssetFromGuid(guid);
                if (selectedAsset == null)
                    return;

                Intent intentAsset = new Intent(mFragmentActivity, AssetActivity.class);
                intentAsset.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentAsset.putExtra("assetId", selectedAsset.id);
                mFragmentActivity.startActivity(intentAsset);
                break;
        }
    }

    /**
     * Shows the job note dialog through the parent fragment manager, tagged with the dialog's own
     * TAG.
     */
    public void displayNoteFragment(RMJob job) {
        JobNoteDialogFragment.newInstance(job).show(getParentFragmentManager(), JobNoteDialogFragment.TAG);
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Cleared first, so a missing fine location permission leaves no old position behind;
        // showCurrentLocation can then fall back to the ApplicationController coordinates.
        mUserLocation = null;

        if (ContextCompat.checkSelfPermission(mFragmentActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            mUserLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    public void clearCurrentJob() {

    }

    /**
     * A missing fused location is replaced with the coordinates held by ApplicationController, when those are set.
     * onMapReady can run before onConnected, so those coordinates are often the ones used.
     */
    private void showCurrentLocation() {
        if (mMap != null) {
            // Only both coordinates at 0 count as unset: 0, 174.1 is still used, while 0, 0 leads
            // to the default view. The fallback stays in mUserLocation, so later calls keep using
            // it until onConnected sets the field again.
            if (mUserLocation == null && (ApplicationController.getInstance().userLatitude != 0 || ApplicationController.getInstance().userLongitude != 0)) {
                mUserLocation = new Location("");
                mUserLocation.setLatitude(ApplicationController.getInstance().userLatitude);
                mUserLocation.setLongitude(ApplicationController.getInstance().userLongitude);
            }
            if (mUserLocation != null) {
                // Get the current location of the user
                LatLng myLocation = new LatLng(mUserLocation.getLatitude(), mUserLocation.getLongitude());
                // A known position is animated to zoom 14. Otherwise the camera jumps without
                // animation to the national view at zoom 6.2.
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLocation, 14.0f));
            } else {
                // could not get device location so just pan to center of NZ.
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(nzLatLng, 6.2f));
            }
        } else
            Log.w(TAG, "WARNING: activity_map does not exist");
    }

    /**
     * Moves the camera to whatever is selected. A selected job is checked first and needs no type
     * match; any other kind is followed only when the filter name matches that kind. With no match
     * the camera pans to mSelectedLatLng, or else to the current location. showInfoWindow also
     * controls the job quick-view dialog.
     */
    public void goToSelectedMapObject(boolean showInfoWindow) {
        if (mMap == null)
            return;
        // Reload the map settings
        if (getContext() != null) {
            PreferencesManager.Settings settings = PreferencesManager.Load(getContext());

            mMap.setTrafficEnabled(settings.trafficOverlay);
        }

        // The job is looked up in the full job list. If it is found with a completed status, the
        // filter is reset to ALL and the camera does not move; the reset filter applies from the
        // next reload.
        if (mRMJob != null) {
            boolean hideCompletedJob = false;
            if (!TextUtils.isEmpty(mRMJob.realmGet$guid())) {
                List<RMJob> jobList = GeneralService.getInstance().getJobClient().getJobListSortedWithSearch("", "", false);
                if (jobList != null) {
                    for (RMJob job : jobList) {
                        if (job.realmGet$guid().equals(mRMJob.realmGet$guid())) {
                            if (job.realmGet$status().equalsIgnoreCase(TIJobStatusEnum.JOB_STATUS_COMPLETED.getName()))
                                hideCompletedJob = true;
                            break;
                        }
                    }
                }
            }

            if (hideCompletedJob) {
                mShowFeatureMapFragmentTypeEnumName = TIMapFragmentTypeEnum.ALL.getName();
            } else {
                // The camera moves only when latitude and longitude differ, so a job at 0, 0 is
                // left alone, while one at -36.85, 174.76 is shown at zoom 14.
                if (mRMJob.realmGet$latitude().doubleValue() != mRMJob.realmGet$longitude().doubleValue()) {
                    LatLng rmjobLatLng = new LatLng(mRMJob.realmGet$latitude().floatValue(), mRMJob.realmGet$longitude().floatValue());
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(rmjobLatLng, 14.0f));
                    if (mRMJob != null) {
                        // Show the jobs quick info dialog
                        if (showInfoWindow) {
                            // The quick-view dialog opens on every call with showInfoWindow set,
                            // including each full reload while the job stays selected.
                            JobViewFragment.newInstance(mRMJob).show(getParentFragmentManager(), "JobView");
                        }
                        double latitude = mApplicationController.userLatitude;
                        double longitude = mApplicationController.userLongitude;
                    }
                }
            }
        } else if (mDevice != null && mShowFeatureMapFragmentTypeEnumName.equalsIgnoreCase(TIMapFragmentTypeEnum.DEVICES.getName())) {
            Log.w(TAG, "Device");
            String deviceGuid = mDevice.getGuid();
            if (!TextUtils.isEmpty(deviceGuid)) {
                // showMarkerInfoWindow does nothing when the guid has no stored marker, for
                // example when that kind was filtered out.
                showMarkerInfoWindow(deviceGuid, showInfoWindow);
            }
        } else if (mOBPlace != null && mShowFeatureMapFragmentTypeEnumName.equalsIgnoreCase(TIMapFragmentTypeEnum.PLACES.getName())) {
            // A place is handled by showClusterItem, which only zooms to it, so no info window
            // opens even when showInfoWindow is true.
            if (!TextUtils.isEmpty(mOBPlace.getGuid()))
                showClusterItem(mOBPlace);
        } else if (mDocket != null && mShowFeatureMapFragmentTypeEnumName.equalsIgnoreCase(TIMapFragmentTypeEnum.DOCKETS.getName())) {
            String docketGuid = mDocket.guid;
            if (!TextUtils.isEmpty(docketGuid)) {
                showMarkerInfoWindow(docketGuid, showInfoWindow);
            }
        } else if (mHazard != null && mShowFeatureMapFragmentTypeEnumName.equalsIgnoreCase(TIMapFragmentTypeEnum.HAZARDS.getName())) {
            String hazardGuid = mHazard.guid;
            if (!TextUtils.isEmpty(hazardGuid)) {
                showMarkerInfoWindow(hazardGuid, showInfoWindow);
            }
        } else if (mIncident != null && mShowFeatureMapFragmentTypeEnumName.equalsIgnoreCase(TIMapFragmentTypeEnum.INCIDENTS.getName())) {
            String incidentGuid = mIncident.guid;
            if (!TextUtils.isEmpty(incidentGuid)) {
                showMarkerInfoWindow(incidentGuid, showInfoWindow);
            }
        } else if (mAsset != null && mShowFeatureMapFragmentTypeEnumName.equalsIgnoreCase(TIMapFragmentTypeEnum.ASSETS.getName())) {
            String assetGuid = mAsset.guid;
            if (!TextUtils.isEmpty(assetGuid)) {
                showMarkerInfoWindow(assetGuid, showInfoWindow);
            }
        } else if (mSosEvent != null && mShowFeatureMapFragmentTypeEnumName.equalsIgnoreCase(TIMapFragmentTypeEnum.SOS.getName())) {
            String sosGuid = mSosEvent.guid;
            if (!TextUtils.isEmpty(sosGuid)) {
                showMarkerInfoWindow(sosGuid, showInfoWindow);
            }
        } else {
            // mSelectedLatLng keeps the current zoom, while the current-location fallback uses
            // zoom 14 or the national view.
            if (mSelectedLatLng != null) {
                showLocation(mSelectedLatLng);
            } else
                showCurrentLocation();
        }
    }

    /**
     * Zooms closer, to 18, than the 14 used elsewhere. mMap must already be ready.
     */
    private void showClusterItem(OBPlace placeObject) {
        LatLng latLng = new LatLng(placeObject.getLatitude(), placeObject.getLongitude());

        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18f));
    }

    /**
     * Finds the stored marker by its exact guid key and pans to it at the current zoom. Opening
     * the window calls the adapter's getInfoWindow, which reselects the object, posts its location
     * and schedules the one-second zoom. An unknown guid does nothing.
     */
    private void showMarkerInfoWindow(String guid, boolean showInfoWindow) {
        TIMarkerValue selectedMarkerValue = markerObjectHashMap.get(guid);
        if (selectedMarkerValue != null) {
            if (selectedMarkerValue.getGuid().equalsIgnoreCase(guid)) {
                if (showInfoWindow)
                    selectedMarkerValue.getMarker().showInfoWindow();

                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(selectedMarkerValue.getMarker().getPosition(), mMap.getCameraPosition().zoom));
            }
        }
    }

    /**
     * Keeps the current zoom; the map must already be ready.
     */
    public void showLocation(LatLng latLng) {
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, mMap.getCameraPosition().zoom));
    }

    /**
     * Always zooms to 14; the map must already be ready.
     */
    public void zoomToLocation(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);

        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.0f));
    }

    /**
     * Runs on the main thread for docketUpdated and deviceListChanged. It does nothing until the
     * map is ready, or when the filter is neither DEVICES nor ALL, and reloadDevice then applies
     * its own preference check.
     */
    private BroadcastReceiver deviceListBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "deviceListBroadcastReceiver.onReceive()");

            if (mMap != null) {
                if (mShowFeatureMapFragmentTypeEnumName.equalsIgnoreCase(TIMapFragmentTypeEnum.DEVICES.getName()) || mShowFeatureMapFragmentTypeEnumName.equalsIgnoreCase(TIMapFragmentTypeEnum.ALL.getName())
                        ) {
                    reloadDevice();
                }
            }
        }
    };

    private BroadcastReceiver jobListBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "jobListBroadcastReceiver.onReceive()");
        }
    };

    /**
     * Registered for placeListChanged, with the same map and filter checks as the device receiver
     * but for PLACES.
     */
    private BroadcastReceiver placeListBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "placeListBroadcastReceiver.onReceive()");

            if (mMap != null) {
                if (mShowFeatureMapFragmentTypeEnumName.equalsIgnoreCase(TIMapFragmentTypeEnum.PLACES.getName()) || mShowFeatureMapFragmentTypeEnumName.equalsIgnoreCase(TIMapFragmentTypeEnum.ALL.getName())
                        ) {
                    reloadPlace();
                }
            }
        }
    };

    private BroadcastReceiver docketBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "deviceListBroadcastReceiver.onReceive()");

            if (mMap != null) {
                if (mShowFeatureMapFragmentTypeEnumName.equalsIgnoreCase(TIMapFragmentTypeEnum.DOCKETS.getName()) || mShowFeatureMapFragmentTypeEnumName.equalsIgnoreCase(TIMapFragmentTypeEnum.ALL.getName())
                        ) {
                    reloadDocket();
                }
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // This mirrors onStart, so EventBus events arrive only between start and stop, while the
        // broadcast receivers stay registered until onDestroy.
        EventBus.getDefault().unregister(this);

        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
    }

    /**
     * Runs on the main thread for a search selection. For a place, the camera first zooms to the
     * place at 18. Then, for any kind, a stored marker with that guid opens its info window and
     * the camera pans to it at the zoom read at that moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapItemSelectFormSearchEvent event) {
        if (event != null) {
            if (event instanceof MapItemSelectFormSearchEvent) {
                if (event.getFeatureId() == TIFeatureEnum.PLACE.getId()) {
                    OBPlace place = PlaceClient.getPlaceByGuid(event.getObjectGuid());
                    if (place != null) {
                        showClusterItem(place);
                    }
                }
                showMarkerInfoWindow(event.getObjectGuid(), true);
            }
        }
    }
}
