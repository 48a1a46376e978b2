/*
 * Shows one stage's details and map, and fetches driving directions from the user's stored
 * location to a stage point. newInstance puts the stage guid in the arguments, onCreate resolves
 * it to a StageSummary through EventStageClient, and onCreateView fills the text views, draws the
 * markers via reloadMap and wires four route buttons. Each button builds a Directions web service
 * URL with getDirectionsUrl and starts a DownloadTask, whose onPostExecute passes the downloaded
 * text to a new ParserTask; ParserTask's onPostExecute draws a list of paths of lat/lng maps as a
 * polyline when it gets a non-null list. The fragment forwards its lifecycle calls to the MapView,
 * which the map needs in order to show itself and release its resources.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.TIAsync.TIAsyncTask;
import nz.co.pelnerel.android.backend.EventStageClient;
import nz.co.pelnerel.android.backend.data.model.StageSummary;

public class StageInfoFragment extends Fragment {

    public static final String TAG = "StageInfoFragment";

    /**
     * Argument key under which newInstance stores the stage guid and onCreate reads it back.
     */
    private static final String STAGE_PARAM = "Stage";

    private static final int START_STAGE_POINT = 0;
    private static final int FINISH_STAGE_POINT = 1;
    private static final int CONTROL_STAGE_START = 2;
    private static final int CONTROL_STAGE_FINISH = 3;

    /**
     * Set once in onCreate and then read by onCreateView, reloadMap and every route button
     * listener; it stays null when the fragment has no arguments.
     */
    private StageSummary mStageSummary;

    private MapView mMapView;
    private TextView mStageNumberTextView;
    private TextView mLengthTextView;
    private TextView mStageStartTimeTextView;
    private TextView mStageFinishTimeTextView;
    private TextView mRoadClosureStartTextView;
    private TextView mRoadClosureFinishTextView;

    private Button mRouteControlStartButton;
    private Button mRouteControlFinishButton;
    private Button mRouteStartPointButton;
    private Button mRouteFinishPointButton;

    /**
     * Formats stage times as 24-hour hour and minute followed by day and short month name, using
     * the device's default locale for the month text.
     */
    final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm dd-MMM");

    public StageInfoFragment() {
    }

    /**
     * The guid travels in the argument Bundle rather than a field, so it is still there when the
     * system recreates the fragment through the empty constructor.
     */
    public static StageInfoFragment newInstance(String stageGuid) {
        StageInfoFragment fragment = new StageInfoFragment();
        Bundle args = new Bundle();
        args.putString(STAGE_PARAM, stageGuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mStageSummary = EventStageClient.getStageFromGuid(getArguments().getString(STAGE_PARAM));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_stage_info, container, false);

        mMapView = rootView.findViewById(R.id.mapView);
        // The MapView must get onCreate before reloadMap calls getMapAsync, and it is given
        // savedInstanceState so it can restore its own state.
        mMapView.onCreate(savedInstanceState);
        mStageNumberTextView = rootView.findViewById(R.id.stageNumberTextView);
        mLengthTextView = rootView.findViewById(R.id.lengthTextView);
        mStageStartTimeTextView = rootView.findViewById(R.id.startTimeTextView);
        mStageFinishTimeTextView = rootView.findViewById(R.id.finishTimeTextView);
        mRoadClosureStartTextView = rootView.findViewById(R.id.roadClosureStartTextView);
        mRoadClosureFinishTextView = rootView.findViewById(R.id.roadClosureFinishTextView);
        mRouteControlStartButton = rootView.findViewById(R.id.startControlRouteButton);
        mRouteControlFinishButton = rootView.findViewById(R.id.finishControlRouteButton);
        mRouteStartPointButton = rootView.findViewById(R.id.startPointRoutebutton);
        mRouteFinishPointButton = rootView.findViewById(R.id.finishPointRouteButton);

        // Without a stage the text views keep their layout contents and the action bar title is
        // left as it was.
        if (mStageSummary != null) {
            // The host must be an AppCompatActivity with a support action bar, otherwise the cast
            // or the setTitle call throws.
            AppCompatActivity appCompatActivity = ((AppCompatActivity) getActivity());
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            actionBar.setTitle(mStageSummary.getName());

            mStageNumberTextView.setText(mStageSummary.getNumber());
            // The length is joined to a unit suffix as text, so a length of 12.5 shows as "12.5
            // km".
            mLengthTextView.setText(mStageSummary.getLength() + " km");
            mStageStartTimeTextView.setText(dateFormat.format(mStageSummary.getStartTime()));
            mStageFinishTimeTextView.setText(dateFormat.format(mStageSummary.getFinishTime()));
            mRoadClosureStartTextView.setText(mStageSummary.getRoadClosureStart());
            mRoadClosureFinishTextView.setText(mStageSummary.getRoadClosureFinish());
        }

        if (mMapView != null) {
            // Markers are drawn first, then the four buttons get listeners that each request a
            // route from the user to one stage point.
            reloadMap();

            mRouteStartPointButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The origin is the location held on ApplicationController at the moment of
                    // the click, not the map's own my-location dot.
                    LatLng startPoint = new LatLng(ApplicationController.getInstance().userLatitude,
                                                   ApplicationController.getInstance().userLongitude);
                    // Coordinates are stored as strings, so text that is not a number makes
                    // parseDouble throw NumberFormatException here.
                    double startAddressLatitude = Double.parseDouble(mStageSummary.getStartLatitude());
                    double startAddressLongitude = Double.parseDouble(mStageSummary.getStartLongitude());
                    LatLng startAddress = new LatLng(startAddressLatitude, startAddressLongitude);

                    String routeUrl = getDirectionsUrl(startPoint, startAddress);
                    DownloadTask downloadTask = new DownloadTask();
                    downloadTask.execute(routeUrl);
                }
            });

            mRouteFinishPointButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LatLng startPoint = new LatLng(ApplicationController.getInstance().userLatitude,
                                                   ApplicationController.getInstance().userLongitude);
                    double finishAddressLatitude = Double.parseDouble(mStageSummary.getFinishLatitude());
                    double finishAddressLongitude = Double.parseDouble(mStageSummary.getFinishLongitude());
                    LatLng finishAddress = new LatLng(finishAddressLatitude, finishAddressLongitude);

                    String routeUrl = getDirectionsUrl(startPoint, finishAddress);
                    DownloadTask downloadTask = new DownloadTask();
                    downloadTask.execute(routeUrl);
                }
            });

            mRouteControlStartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LatLng startPoint = new LatLng(ApplicationController.getInstance().userLatitude,
                                                   ApplicationController.getInstance().userLongitude);

                    // Control points are optional; the click does nothing when either coordinate
                    // is missing, the same test reloadMap uses before adding the orange marker.
                    if (mStageSummary.getControlStartLatitude() == null || mStageSummary.getControlStartLongitude() == null) {
                        return;
                    }
                    double controlAddressLatitude = Double.parseDouble(mStageSummary.getControlStartLatitude());
                    double controlAddressLongitude = Double.parseDouble(mStageSummary.getControlStartLongitude());
                    LatLng controlAddress = new LatLng(controlAddressLatitude, controlAddressLongitude);

                    String routeUrl = getDirectionsUrl(startPoint, controlAddress);
                    DownloadTask downloadTask = new DownloadTask();
                    downloadTask.execute(routeUrl);
                }
            });

            mRouteControlFinishButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LatLng startPoint = new LatLng(ApplicationController.getInstance().userLatitude,
                                                   ApplicationController.getInstance().userLongitude);
                    if (mStageSummary.getControlFinishLatitude() == null || mStageSummary.getControlFinishLongitude() == null) {
                        return;
                    }
                    double controlAddressLatitude = Double.parseDouble(mStageSummary.getControlFinishLatitude());
                    double controlAddressLongitude = Double.parseDouble(mStageSummary.getControlFinishLongitude());
                    LatLng controlAddress = new LatLng(controlAddressLatitude, controlAddressLongitude);

                    String routeUrl = getDirectionsUrl(startPoint, controlAddress);
                    DownloadTask downloadTask = new DownloadTask();
                    downloadTask.execute(routeUrl);
                }
            });

        }

        return rootView;
    }

    @Override
    public void onResume() {
        // Forwarded to the MapView before the fragment's own resume so the map is live when the
        // fragment becomes visible.
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Checked here because onDestroy can run even if onCreateView never assigned the MapView.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    public void reloadMap() {
        // The callback runs once the map is ready, and each call rebuilds every marker and resets
        // the camera, so it can be called again to redraw.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @SuppressLint("MissingPermission")
            @Override
            public void onMapReady(@NonNull GoogleMap googleMap) {
                googleMap.getUiSettings().setMyLocationButtonEnabled(true);

                // The my-location layer is switched on only when fine or coarse location
                // permission is already granted; otherwise it stays off and the MissingPermission
                // lint warning is suppressed because this check stands in front of the call.
                if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                            ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    googleMap.setMyLocationEnabled(true);
                }

                double startLatitude = Double.parseDouble(mStageSummary.getStartLatitude());
                double startLongitude = Double.parseDouble(mStageSummary.getStartLongitude());
                double finishLatitude = Double.parseDouble(mStageSummary.getFinishLatitude());
                double finishLongitude = Double.parseDouble(mStageSummary.getFinishLongitude());

                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(new LatLng(startLatitude, startLongitude));
                builder.include(new LatLng(finishLatitude, finishLongitude));

                // Clearing first removes earlier markers and any route polyline, so a second
                // reload does not stack duplicate markers.
                googleMap.clear();

                // Start is green and finish is red; the optional control points below use orange
                // and carry "Start Control" or "Finish Control" in their titles.
                googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(startLatitude, startLongitude))
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
                        .title(mStageSummary.getName() + " Start"));
                googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(finishLatitude, finishLongitude))
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
                        .title(mStageSummary.getName() + " Finish"));

                // A control marker is added only when both of its coordinates are present.
                if (mStageSummary.getControlStartLatitude() != null && mStageSummary.getControlStartLongitude() != null) {
                    double controlStartLatitude = Double.parseDouble(mStageSummary.getControlStartLatitude());
                    double controlStartLongitude = Double.parseDouble(mStageSummary.getControlStartLongitude());

                    googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(controlStartLatitude, controlStartLongitude))
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE))
                            .title(mStageSummary.getName() +" Start Control"));
                }

                if (mStageSummary.getControlFinishLatitude() != null && mStageSummary.getControlFinishLongitude() != null) {
                    double controlFinishLatitude = Double.parseDouble(mStageSummary.getControlFinishLatitude());
                    double controlFinishLongitude = Double.parseDouble(mStageSummary.getControlFinishLongitude());

                    googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(controlFinishLatitude, controlFinishLongitude))
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE))
                            .title(mStageSummary.getName() + " Finish Control"));
                }

                // The bounds hold only start and finish, so the view fits those two with 75 pixels
                // of padding and control markers may lie outside it.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 75));
            }
        });
    }

    private String getDirectionsUrl(LatLng origin, LatLng dest) {
        // Origin of route
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;
        // Destination of route
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;
        // Sensor flag
        String sensor = "sensor=false";
        // Building the parameters to the web service
        String parameters = str_origin + "&" + str_dest + "&" + sensor;
        // Output format
        String output = "json";
        // Building the url to the web service
        return "https://maps.googleapis.com/maps/api/directions/" + output + "?" + parameters;
    }

    /**
     * A method to download json data from url
     */
    private String downloadUrl(String strUrl) throws IOException {
        // data is set only after the whole body is read, so any failure inside the try returns
        // this empty string.
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(
                    iStream));
            StringBuffer sb = new StringBuffer();
            String line = "";
            // readLine drops line terminators and none are added back, so the body comes out as
            // one joined line.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            data = sb.toString();

            br.close();

        } catch (Exception e) {
            Log.d("Exception", e.toString());
        } finally {
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }

    /**
     * Turns directions text into a list of paths, each path a list of maps with "lat" and "lng"
     * strings, and draws them on the map.
     */
    private class ParserTask extends TIAsyncTask<String, Integer, List<List<HashMap<String, String>>>> {
        @Override
        protected void onBackgroundError(Exception e) {
        }

        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String jsonData) {
            return null;
        }

        @Override
        protected void onPostExecute(final List<List<HashMap<String, String>>> result) {
            // A null result means there is nothing to draw and the map is left unchanged.
            if (result == null) {
                return;
            }
            mMapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap map) {
                    MarkerOptions markerOptions = new MarkerOptions();
                    PolylineOptions lineOptions = null;
                    LatLng finishLatLng = null;

                    // Each point must hold both keys; a missing one passes null to parseDouble,
                    // which throws NullPointerException.
                    for (int i = 0; i < result.size(); i++) {
                        List<LatLng> points = new ArrayList<>();
                        // lineOptions is rebuilt for each path, so the polyline added after the
                        // loop holds the points of the last path only, while finishLatLng ends as
                        // the last point seen.
                        lineOptions = new PolylineOptions();

                        List<HashMap<String, String>> path = result.get(i);

                        for (int j = 0; j < path.size(); j++) {
                            HashMap<String, String> point = path.get(j);

                            double lat = Double.parseDouble(point.get("lat"));
                            double lng = Double.parseDouble(point.get("lng"));
                            finishLatLng = new LatLng(lat, lng);
                            points.add(finishLatLng);
                        }

                        lineOptions.addAll(points);
                        lineOptions.width(5);
                        lineOptions.color(Color.BLUE);
                    }

                    // An empty list, or paths that hold no points, leave one of these null and
                    // nothing is drawn.
                    if (lineOptions == null || finishLatLng == null) {
                        return;
                    }
                    map.addPolyline(lineOptions);


                    // The camera is fitted from the user's stored location to the route's last
                    // point with 75 pixels of padding.
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();

                    LatLng startLatLng = new LatLng(ApplicationController.getInstance().userLatitude,
                                                    ApplicationController.getInstance().userLongitude);

                    builder.include(startLatLng);
                    builder.include(finishLatLng);

                    map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 75));
                }
            });

        }
    }

    /**
     * Fetches the directions text for one URL and passes it on for parsing.
     */
    private class DownloadTask extends TIAsyncTask<String, Integer, String> {
        @Override
        protected void onBackgroundError(Exception e) {
        }

        @Override
        protected String doInBackground(String locationUrl) {
            // Returned as is when downloadUrl throws, so a failed fetch yields an empty string
            // rather than an exception.
            String data = "";

            try{
                // Fetching the data from web service
                data = downloadUrl(locationUrl);
            } catch (Exception e) {
                Log.d("Background Task",e.toString());
            }

            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A new ParserTask is made for every result, even an empty one, since each task
            // instance is used for a single execute call.
            ParserTask parserTask = new ParserTask();
            parserTask.execute(result);
        }

    }
}
