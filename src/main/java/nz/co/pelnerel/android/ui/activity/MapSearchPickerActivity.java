/*
 * Lets the user pick a location on a map, either by panning it or by choosing a place from an
 * autocomplete search limited to New Zealand, and hands the result back as a sticky
 * SelectedLocationEvent. onCreate centres the map on the lat/lon extras, or on the app's stored
 * user location, through updateMapContent, which moves the camera and installs a camera-idle
 * listener. Each time the camera stops, updateCameraIdle drops one marker at the camera target.
 * The marker is labelled from searchPlace, which an autocomplete pick sets, or else from a
 * nearby-place lookup; searchPlace is cleared after each use. selectLocationButtonOnClick reads
 * the marker back, posts the event and closes the screen, while the activity's lifecycle calls are
 * forwarded to the MapView.
 */
package nz.co.pelnerel.android.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.Arrays;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.Utilities.Helper.MetaDataHelper;
import nz.co.pelnerel.android.Utilities.Helper.PlaceHelper;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.eventBus.SelectedLocationEvent;

import org.greenrobot.eventbus.EventBus;

public class MapSearchPickerActivity extends AppCompatActivity {
    private static String TAG = "MapSearchPickerActivity";
    /**
     * Intent extra keys: the request id is echoed back in the event, and the lat/lon pair gives
     * the starting centre, where 0 counts as unset.
     */
    public static final String ARG_PLACE_PICKER_REQUEST_PARAM = "ARG_PLACE_PICKER_REQUEST_PARAM";
    public static final String ARG_PLACE_LAT_REQUEST_PARAM = "ARG_PLACE_LAT_REQUEST_PARAM";
    public static final String ARG_PLACE_LON_REQUEST_PARAM = "ARG_PLACE_LON_REQUEST_PARAM";
    private GoogleMap mGoogleMap;
    private AutocompleteSupportFragment placeAutocompleteSupportFragment;
    private MapView mMapView;
    private Marker mMarker;
    /**
     * Copied into the posted event so the receiver can match the answer to its request; it is 0
     * when the extra is absent.
     */
    private int mPickerRequestId;
    /**
     * Pending place from an autocomplete pick, consumed by the next updateCameraIdle and then
     * reset to null there.
     */
    private OBPlace searchPlace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search_picker);
        AnalyticHelper.screenSelectEvent("Map Search Location");

        mPickerRequestId = getIntent().getIntExtra(ARG_PLACE_PICKER_REQUEST_PARAM, 0);
        double lat = getIntent().getDoubleExtra(ARG_PLACE_LAT_REQUEST_PARAM, 0);
        double lon= getIntent().getDoubleExtra(ARG_PLACE_LON_REQUEST_PARAM, 0);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.location_);

        mMapView = findViewById(R.id.mapView);
        // The MapView must receive onCreate before getMapAsync is used on it.
        mMapView.onCreate(savedInstanceState);
        LatLng latLng = new LatLng(ApplicationController.getInstance().userLatitude, ApplicationController.getInstance().userLongitude);
        // Both coordinates must be non-zero to override the user location; for example lat -36.8
        // with lon 0 still falls back to the stored user position.
        if (lat != 0 && lon != 0) {
            latLng = new LatLng(lat, lon);
        }
        // update map UI
        updateMapContent(latLng);

        String key = MetaDataHelper.getValueByName("com.google.android.places.API_KEY");

        // Places is initialised at most once per process and is skipped when the manifest key is
        // empty.
        if (!Places.isInitialized() && !TextUtils.isEmpty(key)) {
            Places.initialize(getApplicationContext(), key);
        }

        // Specify the types of place data to return.
        placeAutocompleteSupportFragment = (AutocompleteSupportFragment) getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment);
        // Only id, name and coordinates are requested, and those are the only fields the listener
        // reads.
        placeAutocompleteSupportFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG));
        placeAutocompleteSupportFragment.setCountries("NZ");
        // Set up a PlaceSelectionListener to handle the response.
        placeAutocompleteSupportFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                Log.d(TAG, "Place: " + place.getName());
                // A place without coordinates is ignored, leaving the map and searchPlace
                // unchanged.
                if (place.getLatLng() != null) {
                    Log.d(TAG, place.getLatLng().latitude + ", " + place.getLatLng().longitude);
                    searchPlace = new OBPlace();
                    searchPlace.setLatitude(place.getLatLng().latitude);
                    searchPlace.setLongitude(place.getLatLng().longitude);
                    // The place name goes into address1, and the marker title is later taken from
                    // this object's getAddressSingleLine.
                    searchPlace.setAddress1(place.getName());
                    searchPlace.setGooglePlaceId(place.getId());

                    // Moving the camera here leads to a camera-idle callback, which consumes
                    // searchPlace and puts the marker at the chosen place.
                    updateMapContent(place.getLatLng());
                }
            }

            @Override
            public void onError(Status status) {
                Log.d(TAG, "An error occurred: " + status);
                // Clearing it makes the next camera stop fall back to the nearby-place lookup.
                searchPlace = null;
            }
        });

    }

    /**
     * Each call fetches the map asynchronously, clears its markers, recentres at zoom 14 and
     * re-registers both listeners, replacing the earlier ones. It is called once from onCreate and
     * again for every autocomplete selection.
     */
    private void updateMapContent(final LatLng latLngIn) {
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                MapSearchPickerActivity.this.mGoogleMap = googleMap;//This is your googleMap
                MapSearchPickerActivity.this.mGoogleMap.clear();
                MapSearchPickerActivity.this.mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
                // The my-location layer is shown only if either location permission is already
                // granted; no permission is requested here.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                    MapSearchPickerActivity.this.mGoogleMap.setMyLocationEnabled(true);
                } // User has previously accepted this permission
                MapSearchPickerActivity.this.mGoogleMap.getUiSettings().setAllGesturesEnabled(true);

                LatLng latLng = new LatLng(latLngIn.latitude
                        , latLngIn.longitude);
                CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(latLng, 14);
                MapSearchPickerActivity.this.mGoogleMap.moveCamera(cu);

                MapSearchPickerActivity.this.mGoogleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {
                        updateCameraIdle();
                    }
                });
                // update click event
                MapSearchPickerActivity.this.mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(final Marker marker) {
                        // Returning true consumes marker taps, so the map's default tap behaviour
                        // such as the info window does not run.
                        return true;
                    }
                });
            }
        });
    }

    /**
     * Places the pick marker at the current camera target. A pending autocomplete place wins;
     * otherwise a nearby place is looked up for the target. The title and guid are stored on the
     * marker for the select button to read.
     */
    public void updateCameraIdle() {
        CameraPosition cameraPosition = mGoogleMap.getCameraPosition();
        LatLng latLng = cameraPosition.target;
        String address = "";
        String placeGuid = "";

        if (this.searchPlace == null) {
            // The guid is only filled on this lookup path; an autocomplete pick leaves placeGuid
            // empty because it carries a Google place id instead.
            this.searchPlace = PlaceHelper.getNearPlaceFormLocation(latLng, this);
            if (this.searchPlace != null && !TextUtils.isEmpty(this.searchPlace.getGuid())) {
                placeGuid = this.searchPlace.getGuid();
            }
        }



        // When no nearby place is found, the map is left as it was, so the previous marker and
        // mMarker stay at their old position.
        if (this.searchPlace == null) {
            return;
        }

        mGoogleMap.clear();
        // The address becomes the search box hint and the typed text is cleared, so the box shows
        // the picked address as a placeholder.
        if (!TextUtils.isEmpty(this.searchPlace.getAddressSingleLine())) {
            address = this.searchPlace.getAddressSingleLine();
            this.placeAutocompleteSupportFragment.setHint(address);
            this.placeAutocompleteSupportFragment.setText("");
        }

        // The position is the camera target, not searchPlace's coordinates; for an autocomplete
        // pick the camera was just moved there, so they match.
        mMarker = mGoogleMap.addMarker(new MarkerOptions()
                .position(new LatLng(latLng.latitude, latLng.longitude))
                .title(address)
                .snippet(placeGuid)
                );
        mMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_red));
        // Reset so the next pan does a fresh lookup instead of reusing this place.
        this.searchPlace = null;
    }

    /**
     * Does nothing until a marker exists. The location sent is the marker's position, and the name
     * and guid come from the marker.
     */
    public void selectLocationButtonOnClick(View view) {
        // Until the first marker is placed, taps are ignored.
        if (mMarker == null) {
            return;
        }

        SelectedLocationEvent event = new SelectedLocationEvent();
        event.setPickerRequest(mPickerRequestId);
        event.setLatLng(mMarker.getPosition());
        // Only the first ", New Zealand" is removed, e.g. "12 Queen St, Auckland, New Zealand"
        // becomes "12 Queen St, Auckland"; an empty title gives an empty name.
        event.setAddressName(mMarker.getTitle().replaceFirst(", New Zealand", ""));
        String placeGuidId = mMarker.getSnippet();

        // The guid is set only when the marker snippet has one, so autocomplete picks arrive
        // without a guid.
        if (!TextUtils.isEmpty(placeGuidId)) {
            event.setPlaceGuid(placeGuidId);
        }
        // Sticky, so a subscriber that registers after this screen closes still receives the
        // selection.
        EventBus.getDefault().postSticky(event);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including home, closes the screen and reports the event as handled.
        super.onOptionsItemSelected(item);
        super.onBackPressed();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        // The MapView is paused and stopped before the superclass, the reverse of start and
        // resume.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mMapView.onStop();
        super.onStop();
    }
}
