/*
 * Shows one tracked device's immobilization screen: its status, address or coordinates, last
 * update time, and a fixed map marker, plus a button that asks the server to immobilize or
 * mobilize the device. The device passed to newInstance is reread from the device client on each
 * refreshDevice, which redraws every view and the map. mImmobilizeOn is shared state: it picks the
 * dialog text and which request syncImmobilize sends, and the server status fetch overwrites it
 * before each redraw. Status is fetched when the view is built and on every onStart, and an
 * immobilize request that reports success also refetches it. EventBus delivers DeviceEvent to
 * refreshDevice only between onStart and onStop.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;
import nz.co.pelnerel.android.backend.FBEventLogClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.GenericResponse;
import nz.co.pelnerel.android.backend.data.model.WSControlStatus;
import nz.co.pelnerel.android.eventBus.DeviceEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ImmobilizeDeviceViewFragment extends Fragment {
    public static final String TAG = "DeviceView";

    /**
     * Argument key under which newInstance stores the serialized device and onCreate reads it
     * back.
     */
    private static final String ARG_DEVICE_DETAIL_PARAM = "deviceDetail";
    private Device mDevice;
    private TextView mStatusTextView;
    private TextView mLocationTextView;
    private TextView mImmobilizeDateTextView;

    private TextView mImmobilizeStatusTextView;
    private Button mImmobilizeButton;

    private View mLoadingView;
    private TextView mLastUpdateTextView;

    private MapView mMapView;
    /**
     * Local copy of whether the device is immobilized: seeded from the device, then replaced by
     * each server status response, and flipped after a successful request.
     */
    private boolean mImmobilizeOn = false;
    /**
     * Parsed with the display format when the view is built, but with the server format after a
     * status fetch; refreshDevice shows it only while the device also has a last-immobilize
     * string.
     */
    private Date mLastImmobilizeDate;

    public static ImmobilizeDeviceViewFragment newInstance(Device device) {
        ImmobilizeDeviceViewFragment fragment = new ImmobilizeDeviceViewFragment();
        Bundle args = new Bundle();
        // Storing the device in the arguments lets the framework restore it when it recreates the
        // fragment.
        args.putSerializable(ARG_DEVICE_DETAIL_PARAM, device);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mDevice = (Device) getArguments().getSerializable(ARG_DEVICE_DETAIL_PARAM);
        }
        setHasOptionsMenu(true);
        // The retained instance keeps mDevice and the flag across configuration changes, while
        // onCreateView rebuilds and rebinds every view field.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_view_immobilize_device, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(mDevice.getName() + " Device");
        mStatusTextView = rootView.findViewById(R.id.statusTextView);
        mLocationTextView = rootView.findViewById(R.id.locationTextView);
        mImmobilizeButton = rootView.findViewById(R.id.immobilizeButton);
        mImmobilizeDateTextView = rootView.findViewById(R.id.immobilizeDateTextView);
        mImmobilizeStatusTextView = rootView.findViewById(R.id.immobilizeStatusTextView);
        mLoadingView = rootView.findViewById(R.id.loadingView);
        mLastUpdateTextView = rootView.findViewById(R.id.updateTimeTextView);
        Button btnStolenVehicle = rootView.findViewById(R.id.stolenVehicleButton);
        mMapView = rootView.findViewById(R.id.deviceMapView);
        // The MapView needs its host lifecycle forwarded. onCreate, onStart, onResume, onPause,
        // onStop, onLowMemory and onDestroy are passed through here.
        mMapView.onCreate(savedInstanceState);

        try {
            // A failure to initialize maps is only printed, and the view setup continues.
            MapsInitializer.initialize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The result is delivered through the main thread, so it can only arrive after this method
        // returns and overrides the flag seeded below.
        getDeviceMobilizationStatus(false);

        btnStolenVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mImmobilizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomBorder);
                String message;
                // The message describes the opposite of the current state: immobilize while not
                // immobilized, mobilize while immobilized.
                if (!mImmobilizeOn) {
                    message = getString(R.string.immobilize_message);
                } else {
                    message = getString(R.string.mobilize_message);
                }
                builder.setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Only the Yes button sends a request; No just closes the dialog.
                                syncImmobilize();
                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                AlertDialog alert = builder.create();
                TIAlertDialogUtility.customSetup(alert);
                alert.show();
            }
        });

        // Gives the flag a starting value from the cached device until the status response
        // replaces it.
        mImmobilizeOn = mDevice.getImmobilizeOn();
        if (!TextUtils.isEmpty(mDevice.getLastImmobilize())) {
            try {
                DateFormat format = DateTimeUtility.getDisplayDateFormat();
                mLastImmobilizeDate = format.parse(mDevice.getLastImmobilize());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        FBEventLogClient.logCustom("place", "detail");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMapView != null) {
            // The fragment outlives its view, so the old MapView is destroyed and dropped here and
            // onCreateView supplies a new one.
            mMapView.onDestroy();
            mMapView = null;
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
        DeviceEvent event = new DeviceEvent();
        // Redraws from the cached device before registering, so the screen is filled even if no
        // event comes; registering here and unregistering in onStop keeps events from reaching
        // stopped views.
        refreshDevice(event);
        EventBus.getDefault().register(this);
        // Refetches status each time the fragment becomes visible, which then calls refreshDevice
        // again with the server values.
        getDeviceMobilizationStatus(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        mMapView.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Subscribe
    public void refreshDevice(DeviceEvent event) {
        if (mDevice == null) {
            return;
        }
        // Replaces the cached device with the client's current copy by guid, so each redraw uses
        // the latest stored status and position.
        mDevice = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(mDevice.getGuid());
        // An empty or null status leaves the previous text on screen instead of clearing it.
        if (mDevice.getStatus() != null && !mDevice.getStatus().isEmpty()) {
            mStatusTextView.setText(mDevice.getStatus());
        }

        if (mDevice.getAddress1() != null && !mDevice.getAddress1().isEmpty()) {
            // Shows two address lines when the first exists; otherwise falls back to raw latitude
            // and longitude on separate lines.
            mLocationTextView.setText(mDevice.getAddress1() + "\n" + mDevice.getAddress2());
        } else {
            mLocationTextView.setText(mDevice.getLatitude() + "\n" + mDevice.getLongitude());
        }

        // Day, abbreviated month, year and 24-hour time in the default locale, used for both the
        // update time and the last-immobilize time.
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.getDefault());

        Date updatedDate = DateTimeUtility.getServerDate(mDevice.getUpdatedDate());

        // The update time label is written only when the server string is non-empty; otherwise it
        // keeps its old text.
        if (!TextUtils.isEmpty(mDevice.getUpdatedDate())) {
            mLastUpdateTextView.setText(formatter.format(updatedDate));
        }

        if (!TextUtils.isEmpty(mDevice.getLastImmobilize())) {
            if (mLastImmobilizeDate != null) {
                mImmobilizeDateTextView.setText(formatter.format(mLastImmobilizeDate));
            }
        }

        // "Active" means immobilized, so the button offers the reverse action: mobilize in dark
        // green, or immobilize in red.
        if (mImmobilizeOn) {
            mImmobilizeStatusTextView.setText("Active");
            mImmobilizeButton.setText(R.string.mobilize);
            // getResources needs the fragment attached to an activity, so the color is set only
            // while it is added.
            if (isAdded()) {
                mImmobilizeButton.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.dark_green, null));
            }
        } else {
            mImmobilizeStatusTextView.setText("Not active");
            mImmobilizeButton.setText(R.string.immobilize);
            if (isAdded()) {
                mImmobilizeButton.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.red, null));
            }
        }

        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // Clearing first stops repeated refreshes from stacking markers.
                googleMap.clear();
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                // setMyLocationEnabled needs a location permission, so it is turned on only if
                // coarse or fine access is granted.
                if (getActivity() != null && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                    googleMap.setMyLocationEnabled(true);
                }

                Marker markerLocation = googleMap.addMarker(
                        new MarkerOptions()
                                .position(new LatLng(Double.valueOf(mDevice.getLatitude()), Double.valueOf(mDevice.getLongitude())))
                                .title(mDevice.getName())
                );
                int deviceTypeIconID = DeviceHelper.GetDeviceTypeIcon(mDevice.getType());
                markerLocation.setIcon(BitmapDescriptorFactory.fromResource(deviceTypeIconID));
                // With gestures off and the camera fixed at zoom 15 on the device, the map is a
                // static preview of its position.
                googleMap.getUiSettings().setAllGesturesEnabled(false);
                LatLng location = new LatLng(Double.valueOf(mDevice.getLatitude()), Double.valueOf(mDevice.getLongitude()));
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15));
            }
        });
    }

    private void syncImmobilize() {
        String deviceGuid = mDevice.getGuid();
        String userGuid = PreferencesManager.UserGuid();
        // Without both a device and a user guid no request is made and the user gets no feedback.
        if (TextUtils.isEmpty(deviceGuid) || TextUtils.isEmpty(userGuid)) {
            return;
        }

        Observable<GenericResponse> offlineObservable = GeneralService.getInstance().getPelnerelMobileService().immobolizeOff(deviceGuid, userGuid);
        // The off request is the default; while not immobilized it is replaced with the on
        // request, so the button always asks for the opposite of mImmobilizeOn.
        if (!mImmobilizeOn) {
            offlineObservable = GeneralService.getInstance().getPelnerelMobileService().immobolizeOn(deviceGuid, userGuid);
        }
        offlineObservable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<GenericResponse>() {
                    @Override
                    protected void onStart() {
                        Log.d(TAG, "Immobilize API onStart");
                    }

                    @Override
                    public void onNext(GenericResponse response) {
                        if (response != null) {
                            mLoadingView.setVisibility(View.INVISIBLE);

                            if (response.getSuccess() != null) {
                                // The success string is compared ignoring case, so both "true" and
                                // "TRUE" count as success.
                                if (response.getSuccess().equalsIgnoreCase("true")) {
                                    if (mImmobilizeOn) {
                                        Toast.makeText(ApplicationController.getInstance(), R.string.mobilization_message_sent, Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(ApplicationController.getInstance(), R.string.immobilization_message_sent, Toast.LENGTH_SHORT).show();
                                    }
                                    // Example: flag false, on-request succeeds, toast says
                                    // immobilization sent, flag becomes true; the status fetch
                                    // below then sets it to whatever the server reports before
                                    // redrawing.
                                    mImmobilizeOn = !mImmobilizeOn;
                                } else {
                                    // Any other success value shows the server's reason text, and
                                    // the flag is left unchanged.
                                    Toast.makeText(ApplicationController.getInstance(), response.getReason(), Toast.LENGTH_SHORT).show();
                                }
                                // Refresh status after the request
                                getDeviceMobilizationStatus( false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any request error marks the shared internet flag as unavailable and
                        // passes the error to the token check; the screen is not updated.
                        NetworkUtility.isInternetAvailable = false;
                        e.printStackTrace();
                        GeneralService.getInstance().checkTokenError(e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "Immobilize API onComplete");
                    }
                });
    }

    public void getDeviceMobilizationStatus(boolean showLoading) {
        String deviceGuid = mDevice.getGuid();
        if (TextUtils.isEmpty(deviceGuid)) {
            return;
        }
        // The calls in this class pass false, so the loading view is only hidden here, never
        // shown.
        if (showLoading) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
     GeneralService.getInstance().getPelnerelMobileService().controlStatus(deviceGuid)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<JsonObject>() {
                    @Override
                    protected void onStart() {
                        Log.d(TAG, "Immobilize API onStart");
                    }

                    @Override
                    public void onNext(JsonObject response) {
                        // Hidden on every response, even a null one, before any parsing.
                        mLoadingView.setVisibility(View.INVISIBLE);
                        if (response != null) {
                            try {
                                Gson gson = DateTimeUtility.getGsonServerTimeFromObject();
                                // The JsonObject is written back to JSON and read again with the
                                // server-time Gson, so date fields go through its date handling
                                // into WSControlStatus.
                                WSControlStatus immo = gson.fromJson(gson.toJson(response), WSControlStatus.class);
                                mImmobilizeOn = immo.getImmobolizeOn();
                                if (!TextUtils.isEmpty(immo.getLastImmobolize())) {
                                    DateFormat format = DateTimeUtility.getServerDataFormat();
                                    // Uses the server format, unlike onCreateView, which parses
                                    // the device's copy with the display format.
                                    mLastImmobilizeDate = format.parse(immo.getLastImmobolize());
                                }
                            } catch (Exception e) {
                                // A parse failure keeps the values set so far and still falls
                                // through to the redraw.
                                e.printStackTrace();
                            }
                        }
                        // Redraws with the new flag and date; refreshDevice ignores its event
                        // argument.
                        refreshDevice(null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetworkUtility.isInternetAvailable = false;
                        e.printStackTrace();
                        GeneralService.getInstance().checkTokenError(e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "Immobilize API onComplete");
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }
}
