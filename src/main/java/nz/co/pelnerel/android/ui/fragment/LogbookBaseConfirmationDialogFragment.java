/*
 * Builds the confirmation dialog for a logbook entry: a date and time, a note, and, depending on
 * the arguments, a vehicle section and a location section with an address field. onCreate reads
 * the arguments, and onCreateDialog inflates the layout from getResourceLayout and hands it to
 * initDialog, which finds and wires the views. The chosen date and time live in one shared
 * Calendar that both pickers read and write. pelnerelLocation holds the entry's position and is
 * replaced in turn by cached coordinates, a fused last-known fix or a map pick. A map pick comes
 * back as a sticky SelectedLocationEvent on EventBus rather than as an activity result, and is
 * received only between onStart and onStop.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.LocationUtility;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.PelnerelLocation;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.SelectedLocationEvent;
import nz.co.pelnerel.android.ui.activity.MapSearchPickerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses can swap the layout through getResourceLayout, accept or reject dates through
 * checkDate, and change the picker request code, since all three are overridable or non-final.
 */
public class LogbookBaseConfirmationDialogFragment extends DialogFragment {

    private static String TAG = "LogbookBaseConfirmationDialogFragment";



    protected Device mSelectedDevice;

    /**
     * The map picker gets this code as an extra, and onEvent consumes only events that carry the
     * same code back. Events for other codes stay sticky for their own receivers.
     */
    protected int PLACE_PICKER_REQUEST_LOGBOOK_CONFIRMATION = 1020;

    protected View.OnClickListener positiveClickListener;
    protected View.OnClickListener negativeClickListener;
    protected String title = null;
    protected String note;
    protected EditText mVehicleEditText;
    protected Device mSelectedTrailer1;
    protected Device mSelectedTrailer2;

    protected int requestType = 0;

    protected boolean showLocation;
    protected boolean showVehicle;

    protected EditText timeEditText;
    protected EditText dateEditText;
    protected EditText notesEditText;
    protected TextView latLanLocationTextView;
    protected AutoCompleteTextView locationEditText;
    protected View vehicleLayout;
    protected View locationLayout;

    protected EditText mTrailer1EditText;
    protected EditText mTrailer2EditText;

    /**
     * Only created in onCreate when arguments are present, and used only on the fused
     * last-location path in initDialog.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    private ProgressBar mProgressBar;

    /**
     * The entry's position. Whichever source writes last wins: cached app coordinates at init, a
     * fused fix in the success callback, or a map pick in onEvent.
     */
    protected PelnerelLocation pelnerelLocation;


    /**
     * 1000 × 60 × 60 × 24 = 86,400,000 ms. This fits in an int, so the multiplication does not
     * overflow before widening to long.
     */
    protected static long ONE_DAY = 1000*60*60*24;
    /**
     * Created when the fragment instance is constructed, so the fields start at that moment. Later
     * picker edits change only the fields they set, keeping the other half of date and time.
     */
    protected Calendar mCalendar = Calendar.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments exist they overwrite values given to setTitle, setNote and
        // setRequestType. A missing key gives null for strings, false for booleans and 0 for the
        // int.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            note = getArguments().getString("note");
            showLocation = getArguments().getBoolean("showLocation");
            showVehicle = getArguments().getBoolean("showVehicle");
            requestType = getArguments().getInt("requestType");
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getContext());

        }
    }



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomBorder);
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The layout comes from the overridable getResourceLayout, so initDialog must cope with
        // views a subclass layout may lack. The title and vehicle views are null-checked for that
        // reason.
        View customView = inflater.inflate(getResourceLayout(), null);
        initDialog(customView);

        builder.setView(customView)
                // Add action buttons
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // cancel goes through the dialog, so cancel callbacks fire as well as the
                        // dismissal.
                        LogbookBaseConfirmationDialogFragment.this.getDialog().cancel();
                    }
                });

        builder.setTitle(R.string.confirmation);
        Dialog alertDialog = builder.create();
        // Resize mode shrinks the dialog when the keyboard opens, keeping the notes and address
        // fields reachable.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return alertDialog;
    }

    public void initDialog(View customView) {

        vehicleLayout = customView.findViewById(R.id.vehicleLayout);
        locationLayout = customView.findViewById(R.id.locationLayout);
        mProgressBar = (ProgressBar) customView.findViewById(R.id.progressBar);
        notesEditText = (EditText) customView.findViewById(R.id.notesEditText);
        latLanLocationTextView = (TextView) customView.findViewById(R.id.latlanLocationTextView);
        mVehicleEditText = customView.findViewById(R.id.vehicleEditText);

        timeEditText = customView.findViewById(R.id.timeEditText);
        dateEditText = customView.findViewById(R.id.dateEditText);
        locationEditText = customView.findViewById(R.id.placeAddressAutoCompleteTextView);

        ImageButton mapButton = customView.findViewById(R.id.placeMapButton);


        final DateFormat timeFormatter = DateTimeUtility.getDisplayDateTimeOnlyFormat();
        final DateFormat dateFormatter = DateTimeUtility.getDisplayDateOnlyFormat();

        latLanLocationTextView.setVisibility(View.GONE);


        // A "None" placeholder is inserted at index 0 so it heads the list. mSelectedDevice is
        // picked only when the vehicle section is shown and a saved vehicle guid is valid. If no
        // guid matches, mSelectedDevice keeps its previous value.
        List<Device> deviceList = GeneralService.getInstance().getDeviceClient().getVehicleDeviceListByAccount(false);

        Device emptyDevice = new Device();
        emptyDevice.setName("None");
        emptyDevice.setGuid("");
        deviceList.add(0,emptyDevice);

        if(showVehicle && PreferencesManager.isValidVehicleGuid()) {
            String vGuid = PreferencesManager.VehicleGuid();
            for (int j = 0;j < deviceList.size();j++) {
                Device device = deviceList.get(j);
                if (device.getGuid().equals(vGuid)) {
                    mSelectedDevice = device;
                    break;
                }
            }
        }


        TextView titleTextView = customView.findViewById(R.id.dialog_titleTextView);
        // The prefilled note is written only when the layout has a title view, because that step
        // sits inside this check.
        if(titleTextView!=null) {
            if (title != null && !title.isEmpty())
                titleTextView.setText((title));
            else
                titleTextView.setVisibility(View.GONE);

            if(note!=null && !note.isEmpty()) {
                notesEditText.setText(note);
            }
        }

        double lat = ApplicationController.getInstance().userLatitude;
        double lon = ApplicationController.getInstance().userLongitude;
        double alt = ApplicationController.getInstance().userAltitude;

        // Starts from the app-wide cached coordinates with an empty address. This gives a position
        // even when the location section is hidden or no fix arrives.
        pelnerelLocation = new PelnerelLocation(lat, lon, alt,"");

        if (showLocation) {

            boolean isTracking = PreferencesManager.Load(ApplicationController.getInstance()).isTracking;

            locationLayout.setVisibility(View.VISIBLE);
            // Request current Location
            locationEditText.setText("");
            // Cached coordinates are reused only when tracking is on and latitude is non-zero. For
            // example, latitude -36.85 with tracking on is geocoded at once, while latitude 0 or
            // tracking off falls back to the fused last-known location, if either permission is
            // granted.
            if (lat != 0 && isTracking) {
                geocodeLocation(lat, lon);
            } else {

            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    mFusedLocationClient.getLastLocation()
                            .addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
                                @Override
                                public void onSuccess(Location location) {

                                    // The success callback refreshes the application-wide
                                    // cached position, then fills pelnerelLocation and the
                                    // address field for this dialog. With neither location
                                    // permission granted, nothing is requested.
                                    if (location != null && location.getLatitude() != 0) {

                                        // Latitude and longitude go through Utils.roundAvoid with
                                        // 6 and altitude with 1. The timestamp is refreshed as
                                        // well, so the shared cache reflects this fix.
                                        ApplicationController.getInstance().userLatitude = Utils.roundAvoid(location.getLatitude(), 6);
                                        ApplicationController.getInstance().userLongitude = Utils.roundAvoid(location.getLongitude(), 6);
                                        ApplicationController.getInstance().userAltitude = Utils.roundAvoid(location.getAltitude(), 1);
                                        ApplicationController.getInstance().userLocationUpdatedAt = new Date();

                                        pelnerelLocation = new PelnerelLocation(ApplicationController.getInstance().userLatitude,
                                                ApplicationController.getInstance().userLongitude,
                                                ApplicationController.getInstance().userAltitude, "");
                                        geocodeLocation(ApplicationController.getInstance().userLatitude,
                                                ApplicationController.getInstance().userLongitude);


                                    }
                                }
                            });

            }
            }

        } else {
            locationLayout.setVisibility(View.GONE);

        }

        if(vehicleLayout != null) {

            if (showVehicle) {
                vehicleLayout.setVisibility(View.VISIBLE);
            } else {
                vehicleLayout.setVisibility(View.GONE);
            }
        }


        //set map picker button on click
        mapButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {

                if(NetworkUtility.isNetworkAvailable()){

                    locationEditText.setEnabled(false);
                    Intent i = new Intent(getActivity(), MapSearchPickerActivity.class);
                    i.putExtra("ARG_PLACE_PICKER_REQUEST_PARAM", PLACE_PICKER_REQUEST_LOGBOOK_CONFIRMATION);
                    startActivity(i);

                }else {

                    locationEditText.setEnabled(true);
                    Toast.makeText(getContext(), R.string.enter_address_manually,Toast.LENGTH_LONG).show();

                }
            }
        });



        timeEditText.setText(timeFormatter.format(mCalendar.getTime()));
        dateEditText.setText(dateFormatter.format(mCalendar.getTime()));

        timeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The last argument false requests the 12-hour picker. Only hour and minute are
                // written back, so a date chosen earlier survives.
                TimePickerDialog tpd = new TimePickerDialog(getActivity(), TimePickerDialog.THEME_HOLO_DARK,
                        new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {

                        mCalendar.set(Calendar.HOUR_OF_DAY, hour);
                        mCalendar.set(Calendar.MINUTE, minute);

                        timeEditText.setText(timeFormatter.format(
                                mCalendar.getTime()));

                    }
                }, mCalendar.get(Calendar.HOUR_OF_DAY),mCalendar.get(Calendar.MINUTE), false);

                tpd.show();
            }
        });

        dateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // DatePicker months are zero-based like Calendar.MONTH, so the value is stored
                // unchanged. For example, March arrives as 2 and is set as 2.
                DatePickerDialog dpd = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                        mCalendar.set(Calendar.YEAR, year);
                        mCalendar.set(Calendar.MONTH, month);
                        mCalendar.set(Calendar.DAY_OF_MONTH, day);

                        dateEditText.setText(dateFormatter.format(mCalendar.getTime()));

                    }
                }, mCalendar.get(Calendar.YEAR),mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));

                dpd.show();
            }
        });
        // Dismisses the fragment itself rather than only cancelling its dialog.
        negativeClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        };

        // Same rule as the map button: online, the address comes from geocoding or the picker;
        // offline, the user can type it.
        if(NetworkUtility.isNetworkAvailable()){

            locationEditText.setEnabled(false);
        }else {

            locationEditText.setEnabled(true);
        }


    }

    /**
     * The progress bar is shown before the lookup and hidden on any reply message. The Handler is
     * bound to the calling thread's looper, so the callback touches views on that thread.
     */
    protected void geocodeLocation(double lat, double lon){

        mProgressBar.setVisibility(View.VISIBLE);

        LocationUtility.getAddressFromLocation(lat,
                lon, this.getContext(), new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        String addressName = null;

                        switch (message.what) {
                            // Only message 1 with a non-null address fills the field. replaceFirst
                            // drops the first ", New Zealand" and the first newline, so "12 Queen
                            // St, Auckland, New Zealand" becomes "12 Queen St, Auckland".
                            case 1: {
                                Bundle bundle = message.getData();
                                addressName = bundle.getString("message_address_key");
                                if (addressName != null) {
                                    addressName = addressName.replaceFirst(", New Zealand", "");
                                    addressName = addressName.replaceFirst("\n", "");
                                    locationEditText.setText(addressName);

                                }
                                break;
                            }


                        }

                        mProgressBar.setVisibility(View.GONE);

                        // Returning true marks the message as handled by this callback.
                        return true;
                    }

                }));
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Base hook that accepts every date. Subclasses may override it to restrict dates.
     */
    public boolean checkDate(Date date){
        return true;
    }

    public int getResourceLayout(){
        return R.layout.dialog_logbook_entry_confimation;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public void setNote(String note) {
        this.note = note;
    }
    public void setRequestType(int requestType) {

        this.requestType = requestType;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here means a sticky event posted while the picker activity covered this
        // dialog is delivered as soon as the dialog returns to the foreground.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering is paired with onStart, so the fragment receives no events while stopped.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Being sticky and on the main thread, the last posted event is replayed on registration, and
     * the handler may update views directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {

        if (event != null) {

            if (event instanceof SelectedLocationEvent) {
                SelectedLocationEvent selectedLocationEvent = (SelectedLocationEvent) event;
                Log.d(TAG, "selectLocationButtonOnClick" + selectedLocationEvent.getAddressName() + selectedLocationEvent.getLatLng() + ", " + selectedLocationEvent.getPickerRequest());


                if (selectedLocationEvent.getPickerRequest() == PLACE_PICKER_REQUEST_LOGBOOK_CONFIRMATION) {

                    String addressName = selectedLocationEvent.getAddressName();
                    locationEditText.setText(addressName);
                    // A picked place has no altitude, so 0 is stored along with the picker's
                    // address. A place guid is attached only when it is non-empty.
                    pelnerelLocation = new PelnerelLocation(selectedLocationEvent.getLatLng().latitude,selectedLocationEvent.getLatLng().longitude,0,addressName);
                    if(!TextUtils.isEmpty(selectedLocationEvent.getPlaceGuid())) {
                        pelnerelLocation.setPlaceGuid(selectedLocationEvent.getPlaceGuid());
                    }
                    // The event is removed after use so it is not replayed on the next onStart or
                    // to other sticky subscribers.
                    EventBus.getDefault().removeStickyEvent(selectedLocationEvent);

                }
            }
        }
    }
}
