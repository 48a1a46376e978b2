/*
 * Displays every survey from the survey client as a shaded area on a Google Map. onCreateView
 * calls initMap, which requests the map asynchronously. Once onMapReady delivers it, the map UI
 * and a custom info window adapter are set up, reloadMap draws the surveys, and
 * showCurrentLocation places the camera. reloadMap gives each survey a marker per vertex, a closed
 * orange outline and a translucent orange polygon, and registers this fragment for outline and
 * polygon clicks. mMap stays null until onMapReady runs, so reloadMap and showSelectSurvey need
 * the map to be ready before they are called.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.CustomDialog;
import nz.co.pelnerel.android.Utilities.Helper.MapHelper;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Coordinates;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.Survey;
import nz.co.pelnerel.android.backend.data.model.TIMarkerValue;

public class MaySurveyFragment extends SupportMapFragment implements
        GoogleMap.OnInfoWindowClickListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        GoogleMap.OnPolylineClickListener,
        GoogleMap.OnPolygonClickListener {

    private static final String TAG = "MaySurveyFragment";
    private static final String ARG_FEATURE = "ARG_FEATURE";

    /**
     * Outline width in pixels, applied to every survey polyline by stylePolyline.
     */
    private static final int POLYLINE_STROKE_WIDTH_PX = 2;
    private static final int PATTERN_DASH_LENGTH_PX = 20;
    private static final int PATTERN_GAP_LENGTH_PX = 20;
    private static final PatternItem GAP = new Gap(PATTERN_GAP_LENGTH_PX);
    private static final PatternItem DASH = new Dash(PATTERN_DASH_LENGTH_PX);
    /**
     * Alpha 120 of 255 makes the polygon fill about 47% opaque, so the map stays visible beneath a
     * survey area.
     */
    private static final int COLOR_ORANGE_ARGB = Color.argb(120, 255, 0x99, 0x00);
    private static final List<PatternItem> PATTERN_POLYGON_ALPHA = Arrays.asList(GAP, DASH);

    /**
     * Fallback camera target, used by showCurrentLocation at zoom 6.2 when the stored user
     * position is (0, 0).
     */
    private final LatLng nzLatLng = new LatLng(-41.0997165, 174.1462483);

    // Map markerObjectHashMap
    private Map<Marker, TIMarkerValue> markerObjectHashMap = new HashMap<>();


    private ApplicationController mApplicationController;

    private GoogleApiClient mGoogleApiClient;
    private FragmentActivity mFragmentActivity;
    private Context mContext;
    /**
     * Created on the first showCurrentLocation call from the coordinates held by
     * ApplicationController and reused afterwards, so later changes to those coordinates are not
     * picked up.
     */
    private Location mUserLocation;
    /**
     * Null until the OnMapReadyCallback in initMap assigns it.
     */
    private GoogleMap mMap;


    public MaySurveyFragment() {
    }

    public static MaySurveyFragment newInstance() {
        return new MaySurveyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mApplicationController = ApplicationController.getInstance();

        mFragmentActivity =  getActivity();
        mContext = getContext();


        // The null guard keeps an existing client, so only one is built per fragment instance.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient
                    .Builder(mFragmentActivity)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view comes from SupportMapFragment itself; initMap only queues the map request, so
        // this returns before the map is ready.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initMap();
        return view;
    }

    void initMap() {

         // A map already received is kept; the request, the listeners and the first drawing happen
         // only while no map has been delivered.
         if (mMap == null) {
            getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {

                    mMap = googleMap;

                    if (mMap != null) {

                        // Read here only for the traffic overlay setting below.
                        PreferencesManager.Settings settings = PreferencesManager.Load(mFragmentActivity);

                        // MAP UI
                        if (ActivityCompat.checkSelfPermission(MaySurveyFragment.this.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                                ActivityCompat.checkSelfPermission(MaySurveyFragment.this.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            // setMyLocationEnabled throws SecurityException without a location
                            // permission, so the my-location layer is turned on only when fine or
                            // coarse access is granted.
                            mMap.setMyLocationEnabled(true);
                        }

                        mMap.setIndoorEnabled(false);
                        mMap.setBuildingsEnabled(false);
                        mMap.setTrafficEnabled(settings.trafficOverlay);

                        mMap.getUiSettings().setRotateGesturesEnabled(true);


                        mMap.getUiSettings().setCompassEnabled(true);

                        mMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
                            @Override
                            public void onMapLongClick(LatLng latLng) {
                            }
                        });

                        // CUSTOM INFOWINDOW
                        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                            @Override
                            public View getInfoWindow(Marker marker) {

                                Log.d(TAG,  "getInfoWindow(" + marker.getId() + ")");

                                // A marker with no entry in markerObjectHashMap makes this method
                                // return null; the map then calls getInfoContents, which also
                                // returns null, so the default info window is shown.
                                TIMarkerValue markerValue = markerObjectHashMap.get(marker);

                                if (markerValue != null) {

                                    // Centre the marker
                                    if (!TextUtils.isEmpty(markerValue.getGuid())) {
                                        // The Handler is created on the thread that calls the
                                        // adapter and recentres the map on the marker at zoom 6.2
                                        // one second later; markers without a guid are not moved.
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom
                                                        (new LatLng(marker.getPosition().latitude, marker.getPosition().longitude), 6.2f));
                                            }
                                        }, 1000L);
                                    }

                                    switch (markerValue.getTypeEnum()) {

                                        case DEVICES: {
                                            Device device = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(markerValue.getGuid());
                                            // The device marker's icon is swapped for a one-pixel
                                            // image and its z-index set to the map's entry count
                                            // plus one, e.g. 4 with three entries, lifting it
                                            // above markers left at the default z-index of 0; the
                                            // swapped icon remains after the window closes.
                                            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.image_one_pixel));
                                            marker.setZIndex(markerObjectHashMap.size() + 1);
                                            // Device windows are built from a new device lookup by
                                            // guid; every other type uses the marker and its value
                                            // directly.
                                            return MapHelper.getMapMarkerDeviceInfoWindowLayout(device);
                                        }
                                        default: {
                                            return MapHelper.getMapMarkerInfoWindowLayout(marker, markerValue);
                                        }

                                    }
                                }
                                return null;
                            }

                            @Override
                            public View getInfoContents(Marker marker) {
                                return null;
                            }
                        });

                        // Surveys are drawn first, then the camera is placed; showCurrentLocation
                        // does not depend on the drawing.
                        reloadMap();
                        showCurrentLocation();

                    } else {
                        // Problem creating the map.
                        new CustomDialog("ERROR", "Unable to create Map").displayOKDialog(mFragmentActivity);
                    }
                }
            });

         }
    }



    /**
     * Moves the camera so all vertices of one survey fit in view with 20 px padding; the
     * MarkerOptions only carry each position into the bounds builder and no marker is added. mMap
     * must be set, the survey needs at least one coordinate because LatLngBounds.Builder.build()
     * throws IllegalStateException when nothing was included, and this newLatLngBounds form needs
     * the map already laid out.
     */
    public void showSelectSurvey(Survey survey ) {
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (Coordinates coordinates : survey.coordinates) {
            LatLng latLng = new LatLng(coordinates.latitude, coordinates.longitude);
            MarkerOptions newMarkerOptions = (new MarkerOptions()).position(latLng);
            newMarkerOptions.anchor(0.5F, 0.5F);
            boundsBuilder.include(newMarkerOptions.getPosition());
        }

        int padding=20; // offset from edges of the map in pixels
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), padding);
        mMap.moveCamera(cameraUpdate);

    }

    /**
     * Redraws all surveys from scratch: clear() first removes every marker, polyline and polygon
     * on the map, including ones not drawn here. It returns without drawing when onCreate captured
     * no context, and otherwise needs mMap to be set.
     */
    public void reloadMap() {

        if (mContext == null) {
            return;
        }

            mMap.clear();


            // One descriptor built from the vector drawable is shared by every vertex marker.
            BitmapDescriptor bitmapDescriptor = MapHelper.bitmapDescriptorFromVector(mContext, R.drawable.ic_survey_pin);

            // The same fixed arguments are used on every reload, so what is drawn changes only
            // with the client's data.
            List<Survey> surveys = GeneralService.getInstance().getSurveyClient().getSurveyListByAccount("", true, "");

            if (surveys.size() > 0) {
                for (Survey survey : surveys) {

                    // *** POLYGON ***

                    List<LatLng> polygon = new ArrayList<>();
                    for (Coordinates coordinates : survey.coordinates) {
                        LatLng latLng = new LatLng(coordinates.latitude, coordinates.longitude);
                       polygon.add(latLng);
                        MarkerOptions newMarkerOptions = (new MarkerOptions()).position(latLng);
                        // Centres the pin image on the vertex instead of the default bottom-centre
                        // anchor.
                        newMarkerOptions.anchor(0.5F, 0.5F);
                        newMarkerOptions.icon(bitmapDescriptor);
                        mMap.addMarker(newMarkerOptions);
                    }

                    // *** POLYLINE ***
                    // Add polylines styled to represent different types.
                    Polyline polylineA = mMap.addPolyline(new PolylineOptions()
                            .clickable(true)
                            .addAll(polygon)
                            .addAll(polygon.subList(0, Math.min(1, polygon.size()))));
                    // A polyline is not closed, so the first vertex is added again at the end to
                    // draw the closing edge. The polygon below closes itself.
                    // onPolylineClick shows this tag.
                    polylineA.setTag("A");
                    // For vertices P1, P2, P3 the outline runs P1, P2, P3, P1; with no vertices
                    // subList(0, 0) adds nothing and the polyline is empty.
                    stylePolyline(polylineA);

                    // *** POLYGON ***
                    // Add polygons styled to represent different types.
                    Polygon alphaPolygon = mMap.addPolygon(new PolygonOptions()
                            .clickable(true)
                            .addAll(polygon));
                    // This tag is what onPolygonClick shows in its toast.
                    alphaPolygon.setTag("alpha");
                    stylePolygon(alphaPolygon);
                }
            }

        // Set listeners for click events.
        mMap.setOnPolylineClickListener(this);
        // Both click listeners point at this fragment and are set again on each reload, replacing
        // the previous ones.
        mMap.setOnPolygonClickListener(this);

    }



    /**
     * Gives every polyline the same look: the tag switch has no effect, so "A" or any other tag
     * ends up 2 px wide, coloured from R.color.orange, with round joints. getContext() must be
     * non-null, so the fragment has to be attached.
     */
    private void stylePolyline(Polyline polyline) {
        String type = "";
        // Get the data object stored with the polyline.
        if (polyline.getTag() != null) {
            type = polyline.getTag().toString();
        }

        switch (type) {
            case "A":
                break;

            case "B":
                break;
        }


        polyline.setWidth(POLYLINE_STROKE_WIDTH_PX);

        polyline.setColor( ResourcesCompat.getColor(getContext().getResources(), R.color.orange, null));
        polyline.setJointType(JointType.ROUND);


    }



    /**
     * The stroke colour has alpha 0, which hides the polygon's own outline and leaves only the
     * translucent orange fill; the polyline drawn over the same vertices supplies the visible
     * edge.
     */
    private void stylePolygon(com.google.android.gms.maps.model.Polygon polygon) {
        String type = "";
        // Get the data object stored with the polygon.
        if (polygon.getTag() != null) {
            type = polygon.getTag().toString();
        }

        switch (type) {
            case "alpha":
                break;

            case "beta":
                break;
        }

        polygon.setStrokeColor(Color.argb(0,0,0,0));
        polygon.setFillColor(COLOR_ORANGE_ARGB);
    }

    // ONCLICK
    @Override
    public void onPolygonClick(com.google.android.gms.maps.model.Polygon polygon) {
        // Flip the values of the red, green, and blue components of the polygon's color.
        int color = polygon.getStrokeColor() ^ 0x00ffffff;
        polygon.setStrokeColor(color);
        // With the starting colours, the fill 0x78FF9900 XOR 0x00FFFFFF gives 0x780066FF, a
        // translucent blue with the same alpha, while the stroke goes from 0x00000000 to
        // 0x00FFFFFF and stays invisible because its alpha is 0. A second click restores both
        // colours.
        color = polygon.getFillColor() ^ 0x00ffffff;
        polygon.setFillColor(color);
        // reloadMap tags each polygon it draws, so the toast reads "Area type alpha".
        Toast.makeText(mContext, "Area type " + polygon.getTag().toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPolylineClick(Polyline polyline) {
        // For the survey outlines the toast reads "Area type A".
        Toast.makeText(mContext, "Area type " + polyline.getTag().toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Animates to the user's stored position at zoom 16, or jumps to nzLatLng at zoom 6.2 when
     * that position is exactly (0, 0), which is treated as unknown. Only both values being zero
     * counts, so latitude 0 with longitude 10 still animates there. When mMap is null it only logs
     * a warning.
     */
    private void showCurrentLocation() {


        if (mMap != null) {

            if (mUserLocation == null) {
                mUserLocation = new Location("");
                mUserLocation.setLatitude(ApplicationController.getInstance().userLatitude);
                mUserLocation.setLongitude(ApplicationController.getInstance().userLongitude);
            }

            if (mUserLocation.getLatitude() != 0 || mUserLocation.getLongitude() != 0) {
                  mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mUserLocation.getLatitude(), mUserLocation.getLongitude()), 16f));
            } else {
                  mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(nzLatLng, 6.2f));
            }

        } else {
            // TODO something. If we are displaying a map fragment, the map should exist or we have a problem
            Log.w(TAG, "WARNING: activity_map does not exist");
        }
    }


    public void onInfoWindowClick(Marker marker) {
        return;
    }


    // INTEFACE METHODS

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Returns null until onMapReady has run.
     */
    public GoogleMap getMap() {
        return mMap;
    }


}
