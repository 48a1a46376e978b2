/*
 * Shows one saved track: its name, times, distance, speeds and start and finish addresses as text,
 * and its recorded points as a route on a Google map. The track arrives serialized in the fragment
 * arguments through newInstance and is read back in onCreate. onCreateView fills the labels and
 * requests the map. Once the map is ready, the camera moves to a fixed point, and the track's
 * points are fetched on a background thread and delivered on the main thread. drawOnGoogleMap
 * sorts them by time, draws the route with start and finish markers, and fits the camera to their
 * bounds after the map has loaded. The fragment forwards its lifecycle calls to the MapView.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.FBEventLogClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.PointSummary;
import nz.co.pelnerel.android.backend.data.model.Track;

public class ViewTrackFragment extends Fragment implements OnMapReadyCallback {

    public static final String TAG = ViewTrackFragment.class.getSimpleName(); //$NON-NLS-1$

    /**
     * Initial camera target, used until a track's bounds are applied.
     */
    private static final LatLng nzLatLng = new LatLng(-39.3846249, 157.3172296); // NZ
    /**
     * The fragment argument representing the item Track that this fragment
     * represents.
     */
    private static final String ARG_TRACK = "Track"; //$NON-NLS-1$
    /**
     * The content this fragment is presenting.
     */
    private Track mTrack;
    /**
     * The MapView which draw/get Google map.
     */
    private MapView mMapView;

    /**
     * Create a new replacement instance of this fragment using the provided
     * parameters.
     *
     * @param track is Track-used(Getter) in this Fragment.
     */
    public static ViewTrackFragment newInstance(Track track) {
        // Arguments survive fragment recreation, so the track is passed there rather than through
        // a constructor.
        ViewTrackFragment fragment = new ViewTrackFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TRACK, track);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {

            // mTrack is only set here, so onCreateView relies on the fragment having been built
            // through newInstance.
            this.mTrack = (Track) getArguments().getSerializable(ARG_TRACK);
        }
        setHasOptionsMenu(true);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_view_track, container, false);

        TextView nameTextView = rootView.findViewById(R.id.nameItemTextView);
        TextView startDateTextView = rootView.findViewById(R.id.startDateTextView);
        TextView speedTextView = rootView.findViewById(R.id.speedTextView);
        TextView distanceTextView = rootView.findViewById(R.id.distanceTextView);
        TextView maxSpeedTextView = rootView.findViewById(R.id.maxSpeedTextView);
        TextView avgSpeedTextView = rootView.findViewById(R.id.avgSpeedTextView);

        TextView startAddressTextView = rootView.findViewById(R.id.startAddressTextView);
        TextView finishAddressTextView = rootView.findViewById(R.id.finishAddressTextView);

        mMapView = rootView.findViewById(R.id.mapView);

        // The MapView must receive onCreate with the saved state before getMapAsync; the other
        // lifecycle calls are forwarded further down.
        mMapView.onCreate(savedInstanceState);

        nameTextView.setText(this.mTrack.getName());
        SimpleDateFormat simpleDate = new SimpleDateFormat("dd MMM yy HH:mm", Locale.getDefault()); //$NON-NLS-1$

        if (this.mTrack.getStartDateTime() != null) {
            startDateTextView.setText(simpleDate.format(this.mTrack.getStartDateTime()));
        }

        if (this.mTrack.getFinishDateTime() != null) {
            speedTextView.setText(simpleDate.format(this.mTrack.getFinishDateTime()));
        }

        distanceTextView.setText(this.mTrack.getDistance() + " KM");
        maxSpeedTextView.setText(this.mTrack.getMaxSpeed() + " KM/h");
        avgSpeedTextView.setText(this.mTrack.getAvgSpeed() + " KM/h");

        // No country code is passed, so the country part is never appended to either address.
        startAddressTextView.setText(constructAddress(this.mTrack.getStartAddress1(), this.mTrack.getStartAddress2(), this.mTrack.getStartCityTown(), this.mTrack.getStartState(), this.mTrack.getStartPostCode(), null));
        finishAddressTextView.setText(constructAddress(this.mTrack.getFinishAddress1(), this.mTrack.getFinishAddress2(), this.mTrack.getFinishCityTown(), this.mTrack.getFinishState(), this.mTrack.getFinishPostCode(), null));

        try {
            // Initialises the Maps factories used later for camera updates and marker icons; a
            // failure is only printed.
            MapsInitializer.initialize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        FBEventLogClient.logCustom("track", "view");

        // onMapReady is called back with the map once it is available.
        mMapView.getMapAsync(this);
        return rootView;
    }

    //Google map
    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            // Shows the fixed point first so the map has a position while the points load. An
            // empty result leaves the camera here.
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(nzLatLng));
            getPointSummaryList(googleMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Get a Point list from a specific Track Item
    private void getPointSummaryList(final GoogleMap googleMap) {

        // The request runs on a new thread, and results are observed on the main thread, where
        // GoogleMap calls must be made.
        GeneralService.getInstance().getPelnerelMobileService().getPointListByTrack(this.mTrack.getGuid())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<List<PointSummary>>() {
                    @Override
                    public void onStart() {
                        Log.d(TAG, "getPointSummaryList API onStart");
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getPointSummaryList API onComplete");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Besides logging, the error is passed to checkTokenError, and nothing is
                        // drawn.
                        GeneralService.getInstance().checkTokenError(e);
                        Log.d(TAG, "getPointSummaryList API onError");

                    }

                    @Override
                    public void onNext(List<PointSummary> pointList) {
                        // A null list draws nothing.
                        if (pointList != null) {
                            drawOnGoogleMap(googleMap, pointList);
                        }
                    }
                });
    }

    //Draw points on the Google map
    private void drawOnGoogleMap(final GoogleMap googleMap, List<PointSummary> pointList) {

        // The reply can arrive after the fragment has left its activity; in that case nothing is
        // drawn.
        if (getActivity() != null) {

            LatLngBounds bounds;
            Double maxLng = null, minLng = null, maxLat = null, minLat = null;
            LatLngBounds.Builder builder;

            builder = new LatLngBounds.Builder();

            PolylineOptions trackingPolylineOptions = new PolylineOptions();
            trackingPolylineOptions.color(Color.BLUE);

            final CameraUpdate cu;

            // Sorts the list in place by date and time, earliest first, so index 0 is the start
            // and the last index is the finish. Every point needs a non-null date time, or compare
            // throws.
            Collections.sort(pointList, new CustomComparator());

            int i = 0;
            for (PointSummary pointSum : pointList) {
                trackingPolylineOptions.add(new LatLng(pointSum.getLatitude(), pointSum.getLongitude()));

                // With a single point both this check and the finish check hold, so a green and a
                // red marker share one position.
                if (i == 0) {//start marker
                    googleMap.addMarker(new MarkerOptions().position(new LatLng(pointSum.getLatitude(), pointSum.getLongitude())).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
                }

                if (i == (pointList.size() - 1)) {//finish marker
                    googleMap.addMarker(new MarkerOptions().position(new LatLng(pointSum.getLatitude(), pointSum.getLongitude())).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
                }

                // Running bounds; the boxed values stay null until the first point sets all four.
                maxLat = (maxLat != null) ? Math.max(pointSum.getLatitude(), maxLat) : pointSum.getLatitude();
                minLat = (minLat != null) ? Math.min(pointSum.getLatitude(), minLat) : pointSum.getLatitude();
                maxLng = (maxLng != null) ? Math.max(pointSum.getLongitude(), maxLng) : pointSum.getLongitude();
                minLng = (minLng != null) ? Math.min(pointSum.getLongitude(), minLng) : pointSum.getLongitude();

                i++;
            }

            if (trackingPolylineOptions.getPoints().size() > 0) {

                googleMap.addPolyline(trackingPolylineOptions);

                // When every point shares one latitude, the box would have no height, so the top
                // is moved up one degree; longitude is handled the same way. A lone point at
                // (-36.8, 174.7) yields the box from (-36.8, 174.7) to (-35.8, 175.7).
                if (maxLat != null && minLat != null && maxLat.equals(minLat)) { //only one changed
                    maxLat += 1;
                }

                if (maxLng != null && minLng != null && maxLng.equals(minLng)) {//only one changed
                    maxLng += 1;
                }

                if (maxLat != null && maxLng != null) {
                    builder.include(new LatLng(maxLat, maxLng));
                    builder.include(new LatLng(minLat, minLng));
                }

                bounds = builder.build();
                // 48 is the padding in pixels around the bounds.
                cu = CameraUpdateFactory.newLatLngBounds(bounds, 48);//bounds, padding

                // newLatLngBounds with only a padding needs the map to be laid out, so the camera
                // move waits for the load callback.
                googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {

                    @Override
                    public void onMapLoaded() {
                        googleMap.moveCamera(cu);
                    }
                });

            }
        }

    }

    //Constructs a post address from the supplied components.
    public String constructAddress(String address1, String address2, String cityTown, String state, String postCode, String countryCode) {

        // Joins the non-null parts in this order: address1; address2 and the town, each on a new
        // line; the post code after the town with a space; the state on a new line; and the
        // country code after it with a space. ("1 Main St", null, "Town", null, "1010", null)
        // gives "1 Main St\nTown 1010". A null address1 makes the result start with a newline, and
        // all nulls give an empty string.
        String fullAdr = "";

        if (address1 != null) {
            fullAdr += address1;
        }

        if (address2 != null) {
            fullAdr += "\n" + address2;
        }

        if (cityTown != null) {
            fullAdr += "\n" + cityTown;
        }

        if (postCode != null) {
            fullAdr += " " + postCode;
        }

        if (state != null) {
            fullAdr += "\n" + state;
        }

        if (countryCode != null) {
            fullAdr += " " + countryCode;
        }

        return fullAdr;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title string is shown upper-cased.
        String titleBar = Utils.getActivity(getActivity()).getString(R.string.title_track);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(titleBar.toUpperCase());
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        if (mMapView != null) {
            mMapView.onDestroy();
            // The reference is cleared so the pause, resume and low-memory forwards skip a
            // destroyed map.
            mMapView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null) {
            mMapView.onLowMemory();
        }
    }

    /**
     * Orders points by ascending date time. It is an inner class, so each instance holds a
     * reference to the fragment.
     */
    public class CustomComparator implements Comparator<PointSummary> {
        @Override
        public int compare(PointSummary object1, PointSummary object2) {
            return object1.getDateTime().compareTo(object2.getDateTime());
        }
    }
}
