/*
 * Shows a form for reporting an incident, with pickers for vehicle, user, type and severity, an
 * address field with autocomplete and a map picker, a date-time field and a strip of photos.
 * onCreateView finds the widgets, fills them from GeneralService lists and wires their listeners.
 * onStart registers with EventBus and, when no address has been picked or typed, fills the address
 * by reverse geocoding the user's stored location. A map pick goes out to MapSearchPickerActivity
 * and returns as a sticky SelectedLocationEvent handled in onEvent, while camera results arrive in
 * onActivityResult and are kept as file paths in mPhotoList, a list shared with
 * ImageScrollAdapter. Submit checks the fields in a fixed order, saves the photos and the
 * incident, asks for a server sync and pops the back stack.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.EnlargeImageView;
import nz.co.pelnerel.android.Utilities.Helper.PermissionsHelper;
import nz.co.pelnerel.android.Utilities.LocationUtility;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;
import nz.co.pelnerel.android.Utilities.TIImageFileUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.Incident;
import nz.co.pelnerel.android.backend.data.model.IncidentPhoto;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.Option;
import nz.co.pelnerel.android.backend.data.model.OBUser;
import nz.co.pelnerel.android.backend.data.model.PelnerelLocation;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.SelectedLocationEvent;
import nz.co.pelnerel.android.ui.activity.MapSearchPickerActivity;
import nz.co.pelnerel.android.ui.adapter.AddressAutoCompleteAdapter;
import nz.co.pelnerel.android.ui.adapter.ImageScrollAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IncidentAddFragment extends Fragment implements ImageScrollAdapter.OnPhotoListInteractionListener {
    private static String TAG = "IncidentAddFragment";
    /**
     * Request code sent as an extra to the map picker; onEvent compares it with the event's picker
     * request, so only location events meant for this screen are applied.
     */
    private static final int PLACE_PICKER_REQUEST_INCEDENT = 1028;
    /**
     * Request code passed to TakePhoto; onActivityResult only adds a photo when the result carries
     * this code together with RESULT_OK.
     */
    private static final int REQUEST_TAKE_PHOTO = 12;
    /**
     * Two-digit day, short month name, two-digit year and 24-hour time, in the device locale. It
     * formats both the initial "now" value and every picked date-time.
     */
    DateFormat dateFormatter = new SimpleDateFormat("dd MMM yy HH:mm", Locale.getDefault());
    boolean isActivityRequested = false;
    ImageScrollAdapter imageScrollAdapter;
    private Spinner mVehicleSpinner;
    private Spinner mUserSpinner;
    private AutoCompleteTextView mAddressEditText;
    private EditText mDescriptionEditText;
    private Spinner mTypeSpinner;
    private Spinner mSeveritySpinner;
    private EditText mDateEditText;
    private ImageButton mMapImageButton;
    private ImageButton mCameraImageButton;
    private Button mSubmitButton;
    private TimePickerDialog mTimePickerDialog;
    /**
     * Both coordinates start at 0. Submit treats 0,0 together with an empty address as "no place
     * chosen". They are set by the reverse-geocode callback or by a map pick.
     */
    private double longitude = 0;
    private double latitude = 0;
    private RecyclerView imagesScrollView;
    /**
     * Holds the file paths of the photos taken. The same list instance is given to
     * ImageScrollAdapter, so every change here must be followed by notifyDataSetChanged.
     */
    private List<String> mPhotoList = new ArrayList<>();
    private EnlargeImageView enlargeImageview;
    /**
     * Path returned by TakePhoto for the photo being taken, held until onActivityResult checks
     * that the file exists.
     */
    private String mCurrentShowingPhotoPath;
    /**
     * Set when the map button is tapped, so that onStart, which runs again when the picker
     * activity closes, does not replace a picked address with the geocoded one. It is cleared on
     * submit.
     */
    private boolean isPlacePicker = false;

    public static IncidentAddFragment newInstance() {
        IncidentAddFragment fragment = new IncidentAddFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it mPhotoList and the coordinates, across configuration
        // changes.
        setRetainInstance(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop. Because onEvent is sticky, a
        // location posted while the picker activity was in front is delivered as soon as this
        // fragment registers again.
        EventBus.getDefault().register(this);
        isActivityRequested = false;
        ((AppCompatActivity) getActivity()).
                getSupportActionBar().setTitle(R.string.add_incident_cap);

        // mAddressEditText is assigned in onCreateView, which always runs before onStart.
        if (!isPlacePicker && mAddressEditText.getText().toString().isEmpty()) {
            // reverse geocode the user's current location to prefill the address.
            final double userLatitude = ApplicationController.getInstance().userLatitude;
            final double userLongitude = ApplicationController.getInstance().userLongitude;
            // The Handler is created on the main thread, so the callback can update the view. Only
            // a message with what == 1 and a non-null address changes anything, and the
            // coordinates are copied only in that case, which keeps them paired with the address
            // text.
            LocationUtility.getAddressFromLocation(userLatitude,
                    userLongitude, getContext(), new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            if (msg.what == 1) {
                                String addressString = msg.getData().getString("message_address_key");
                                if (addressString != null) {
                                    mAddressEditText.setText(addressString);
                                    latitude = userLatitude;
                                    longitude = userLongitude;
                                }
                            }
                            return true;
                        }
                    }));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_incident_add, container, false);

        mVehicleSpinner = (Spinner) view.findViewById(R.id.vehicleSpinner);
        mUserSpinner = (Spinner) view.findViewById(R.id.userSpinner);
        mAddressEditText = (AutoCompleteTextView) view.findViewById(R.id.placeAutoCompleteTextView);
        mDescriptionEditText = (EditText) view.findViewById(R.id.descriptionEditText);
        mTypeSpinner = (Spinner) view.findViewById(R.id.typeSpinner);
        mSeveritySpinner = (Spinner) view.findViewById(R.id.severitySpinner);
        mDateEditText = (EditText) view.findViewById(R.id.dateTimeEditText);
        mMapImageButton = (ImageButton) view.findViewById(R.id.placeMapButton);
        mCameraImageButton = (ImageButton) view.findViewById(R.id.photoButton);
        mSubmitButton = (Button) view.findViewById(R.id.submitButton);
        imagesScrollView = (RecyclerView) view.findViewById(R.id.imagesScrollView);
        enlargeImageview = (EnlargeImageView) view.findViewById(R.id.enlargeImageView);

        /*******Vehicle Spinner*******/
        List<Device> devices = GeneralService.getInstance().getDeviceClient().getAllVehicleAndTrailerDeviceList();
        int selectedDeviceIndex = 0;
        // A "None" device with an empty guid is inserted at index 0 of the list the client
        // returned. Submit rejects an empty guid, so leaving "None" selected forces the user to
        // choose a vehicle.
        if (devices != null) {
            final Device none = new Device();
            none.setName("None");
            none.setGuid("");
            devices.add(0, none);
            ArrayAdapter<Device> deviceArrayAdapter =
                    new ArrayAdapter<Device>(getActivity(), R.layout.spinner_item, devices);
            mVehicleSpinner.setAdapter(deviceArrayAdapter);

            // Preselects the stored default vehicle at its first match; with no match the spinner
            // stays on "None" at index 0.
            if (PreferencesManager.isValidVehicleGuid()) {
                String defaultVehicleGuid = PreferencesManager.VehicleGuid();
                for (int i = 0; i < devices.size(); i++) {
                    Device device = devices.get(i);
                    if (device.getGuid().equals(defaultVehicleGuid)) {
                        selectedDeviceIndex = i;
                        mVehicleSpinner.setSelection(selectedDeviceIndex);
                        break;
                    }
                }
            }
        }
        /*******Map Button*******/
        mMapImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the network check, so onStart will not geocode over the field once
                // the map has been asked for.
                isPlacePicker = true;
                if (NetworkUtility.isNetworkAvailable()) {
                    Intent localIntent = new Intent(getActivity(), MapSearchPickerActivity.class);
                    // The picker is expected to echo this code back in
                    // SelectedLocationEvent.getPickerRequest.
                    localIntent.putExtra("ARG_PLACE_PICKER_REQUEST_PARAM",
                            PLACE_PICKER_REQUEST_INCEDENT);
                    startActivity(localIntent);
                } else {
                    Toast.makeText(getContext(), R.string.enter_address_manually, Toast.LENGTH_LONG).show();
                }

            }
        });

        /*******Date Picker*******/
        final Calendar dateCalendar = Calendar.getInstance();
        mDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.MONTH is 0-based, the same as DatePicker's monthOfYear, so the values
                // pass through without adjustment.
                DatePickerDialog datePickerDialog =
                        new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                dateCalendar.set(Calendar.YEAR, year);
                                dateCalendar.set(Calendar.MONTH, monthOfYear);
                                dateCalendar.set(Calendar.DATE, dayOfMonth);

                                // Only one time dialog is open at a time. The dismiss listener
                                // clears the field so that the next date pick can create a new
                                // one.
                                if (mTimePickerDialog == null) {
                                    // The final false shows a 12-hour clock, but hourOfDay still
                                    // arrives in 24-hour form. For example, choosing 3:45 PM sets
                                    // HOUR_OF_DAY to 15 and MINUTE to 45, and the field ends with
                                    // "15:45".
                                    mTimePickerDialog = new TimePickerDialog(getActivity(),
                                            TimePickerDialog.THEME_HOLO_DARK, new TimePickerDialog.OnTimeSetListener() {
                                        @Override
                                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                            dateCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                            dateCalendar.set(Calendar.MINUTE, minute);
                                            mDateEditText.setText(dateFormatter.format(dateCalendar.getTime()));
                                        }
                                    }, dateCalendar.get(Calendar.HOUR_OF_DAY), dateCalendar.get(Calendar.MINUTE), false);

                                    mTimePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            mTimePickerDialog = null;
                                        }
                                    });
                                    mTimePickerDialog.show();
                                }
                            }
                        }, dateCalendar.get(Calendar.YEAR), dateCalendar.get(Calendar.MONTH),
                                dateCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        // Starting the field at the current time lets an untouched form pass the future-date check
        // on submit.
        mDateEditText.setText(dateFormatter.format(new Date()));

        /*******Address Autocomplete*******/
        List<OBPlace> nearbyLocations = GeneralService.getInstance().getPlacesClient().getOBPlaceList();
        AddressAutoCompleteAdapter addressAutoCompleteAdapter =
                new AddressAutoCompleteAdapter(getActivity(),
                        R.layout.list_item, nearbyLocations, true);
        mAddressEditText.setAdapter(addressAutoCompleteAdapter);
        // Caps the suggestion drop-down at 120dp, converted to pixels for this device.
        int dimOf120 = Utils.dpToPx(120, getActivity());
        mAddressEditText.setDropDownHeight(dimOf120);

        /*******User Spinner*******/
        String token = ApplicationController.getInstance().getUserAuth().getGuid();
        // The user list holds only the logged-in user, so the loop below can select index 0 at
        // most.
        OBUser loggedInUser = GeneralService.getInstance().getUsersClient().getUser(token);
        int userIndex = 0;
        List<OBUser> users = new ArrayList<>();
        users.add(loggedInUser);
        ArrayAdapter<OBUser> userArrayAdapter = new ArrayAdapter<OBUser>(getActivity(), R.layout.spinner_item, users);
        mUserSpinner.setAdapter(userArrayAdapter);
        // TextUtils.isEmpty also returns true for null, so this test alone skips both a null and
        // an empty token.
        if (token != null && !TextUtils.isEmpty(token)) {
            for (int i = 0; i < users.size(); i++) {
                OBUser user = users.get(i);
                if (user.guid.equals(token)) {
                    userIndex = i;
                    mUserSpinner.setSelection(userIndex);
                    break;
                }
            }
        }
        /*******Type Spinner*******/
        List<Option> incidentTypes = GeneralService.getInstance().getIncidentClient().getIncidentTypeList();
        ArrayAdapter<Option> typeAdapter =
                new ArrayAdapter<Option>(getActivity(), R.layout.spinner_item, incidentTypes);
        mTypeSpinner.setAdapter(typeAdapter);

        /*******Severity Spinner*******/
        List<Option> incidentSeverities = GeneralService.getInstance().getIncidentClient().getIncidentSeverityList();
        ArrayAdapter<Option> severityAdapter =
                new ArrayAdapter<Option>(getActivity(), R.layout.spinner_item, incidentSeverities);
        mSeveritySpinner.setAdapter(severityAdapter);
        // Preselects the middle severity through integer division. With 5 options this is index 2,
        // with 4 it is also index 2, and with an empty list it is 0.
        mSeveritySpinner.setSelection(incidentSeverities.size() / 2);

        /******* Submit Button*******/
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date is parsed back from the field's text. The checks below run in order and
                // report only the first failure.
                Date selectDate = DateTimeUtility.
                        getDisplayDate(mDateEditText.getText().toString());
                Calendar now = Calendar.getInstance();
                Calendar selectCal = Calendar.getInstance();
                selectCal.setTime(selectDate);
                if (now.before(selectCal)) {
                    showAlertDialog("Can't not submit a Incident which is in the future.", null);
                } else if (mDescriptionEditText.getText().toString().isEmpty()) {
                    mDescriptionEditText.setError(null);
                    Toast.makeText(getContext(), R.string.fill_description, Toast.LENGTH_SHORT).show();
                } else if (mTypeSpinner.getSelectedItemPosition() == 0) {
                    Toast.makeText(getContext(), R.string.select_incident_type, Toast.LENGTH_SHORT).show();
                } else if (latitude == 0 && longitude == 0 && mAddressEditText.getText().toString().isEmpty()) {
                    Toast.makeText(getContext(), R.string.select_place, Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(((Device) mVehicleSpinner.getSelectedItem()).getGuid())) {
                    Toast.makeText(getContext(), R.string.settings_device_prompt, Toast.LENGTH_SHORT).show();
                } else {
                    Incident incident = new Incident();
                    incident.address = mAddressEditText.getText().toString();
                    incident.dateTime = selectDate;
                    incident.description = mDescriptionEditText.getText().toString();
                    // Severity and type are stored as the Option's toString text, not as an index.
                    incident.severity = mSeveritySpinner.getSelectedItem().toString();
                    incident.type = mTypeSpinner.getSelectedItem().toString();
                    incident.userGuid = ApplicationController.getInstance().getUserAuth().getGuid();
                    incident.deviceGuid = ((Device) mVehicleSpinner.getSelectedItem()).getGuid();
                    incident.latitude = latitude;
                    incident.longitude = longitude;
                    // Links each photo to the incident through setTarget and saves it with photo
                    // type "Incident", before the incident itself is saved.
                    for (String photoPath : mPhotoList) {
                        IncidentPhoto incidentPhoto = new IncidentPhoto();
                        incidentPhoto.photo = photoPath;
                        incidentPhoto.incident.setTarget(incident);
                        incidentPhoto.photoType = "Incident";
                        GeneralService.getInstance().getIncidentClient().savePhotoIncident(incidentPhoto);
                    }
                    Toast.makeText(getContext(), R.string.hazard_submit_message, Toast.LENGTH_SHORT).show();

                    // Resets the form after the photo loop has finished reading mPhotoList. The
                    // adapter is told to refresh because it holds the same list.
                    mDescriptionEditText.setText("");
                    isPlacePicker = false;
                    mCurrentShowingPhotoPath = null;
                    mPhotoList.clear();
                    imageScrollAdapter.notifyDataSetChanged();

                    GeneralService.getInstance().getIncidentClient().saveIncident(incident);
                    // sync with server and return to the previous fragment.
                    GeneralService.getInstance().getIncidentClient().syncWithServer(null);

                    // Disabled so that a second tap before the back stack pops cannot save a
                    // duplicate incident.
                    mSubmitButton.setEnabled(false);
                    getParentFragmentManager().popBackStack();
                }
            }
        });
        mCameraImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the permissions this tap only asks for them, and the user must tap again
                // once they are granted.
                if (!PermissionsHelper.hasReadWriteCameraStoragePermission()) {
                    PermissionsHelper.verifyCamaraPermissions(getActivity());
                } else {
                    // The returned path is kept so that onActivityResult can add it to the strip.
                    mCurrentShowingPhotoPath = TIImageFileUtility.
                            TakePhoto(REQUEST_TAKE_PHOTO, getActivity(), IncidentAddFragment.this, "pelnerel/incident");
                }
            }
        });
        imageScrollAdapter = new ImageScrollAdapter(mPhotoList, getActivity());
        imageScrollAdapter.setOnPhotoListInteractionListener(this);
        // Set the adapter
        imagesScrollView.setAdapter(imageScrollAdapter);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isActivityRequested = false;
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            if (mCurrentShowingPhotoPath != null) {
                // The path is added only if the camera actually wrote a file there.
                boolean success = new File(mCurrentShowingPhotoPath).exists();
                if (success) {
                    mPhotoList.add(mCurrentShowingPhotoPath);
                    //Update the Preview
                    imagesScrollView.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    /*****Image Scroll View Listener*****/
    @Override
    public void onPhotoClicked(final String photo) {
        enlargeImageview.enlargeImage(photo);
        // The delete button is rebound each time a photo is enlarged, so it always acts on the
        // photo now shown. It removes the path, refreshes the strip and deletes the file from
        // disk.
        enlargeImageview.getDeleteButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoList.remove(photo);
                imageScrollAdapter.notifyDataSetChanged();
                new File(photo).delete();
            }
        });
    }


    /**
     * Sticky delivery on the main thread means a location posted before registration still arrives
     * here, and the widgets can be updated directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if (event != null) {
            if (event instanceof SelectedLocationEvent) {
                final SelectedLocationEvent selectedLocationEvent = (SelectedLocationEvent) event;
                Log.d(TAG, "selectLocationButtonOnClick"
                        + selectedLocationEvent.getAddressName()
                        + selectedLocationEvent.getLatLng() + ", " +
                        selectedLocationEvent.getPickerRequest());

                String placeName = selectedLocationEvent.getAddressName();
                // Events with no address name or with another request code are ignored and stay
                // sticky, because removeStickyEvent is only called inside this branch.
                if (!TextUtils.isEmpty(placeName) && selectedLocationEvent.getPickerRequest() ==
                        PLACE_PICKER_REQUEST_INCEDENT) {
                    // Built with altitude 0; it supplies only the "(lat,lng)" fallback text below.
                    PelnerelLocation pelnerelLocation = new PelnerelLocation(
                            selectedLocationEvent.getLatLng().latitude,
                            selectedLocationEvent.getLatLng().longitude,
                            0, selectedLocationEvent.getAddressName());
                    pelnerelLocation.setPlaceGuid(selectedLocationEvent.getPlaceGuid());
                    latitude = selectedLocationEvent.getLatLng().latitude;
                    longitude = selectedLocationEvent.getLatLng().longitude;

                    // If Utils reports the name as empty, the field shows the coordinates instead,
                    // e.g. "(-36.85,174.76)".
                    if (!Utils.isNullOrEmptyString(placeName)) {
                        mAddressEditText.setText(placeName);
                    } else {
                        mAddressEditText.setText("("
                                + pelnerelLocation.getLatitude() + "," + pelnerelLocation.getLongitude() + ")");
                    }

                    // Removing the sticky event stops it from being applied again the next time
                    // onStart registers.
                    EventBus.getDefault().removeStickyEvent(selectedLocationEvent);
                }
            }
        }
    }

    /**
     * Submit passes a null title. The OK button has no listener and just closes the dialog, and
     * customSetup is applied before the dialog is shown.
     */
    public void showAlertDialog(String message, CharSequence title) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomBorder);
        builder.setTitle(title)
                .setMessage(message)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, null);
        AlertDialog alertDialog = builder.create();
        TIAlertDialogUtility.customSetup(alertDialog);
        alertDialog.show();
    }

}
