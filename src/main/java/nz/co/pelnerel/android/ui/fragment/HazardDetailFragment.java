/*
 * Shows one hazard either as a read-only record or as an editable form for reporting a new one;
 * the mode depends on whether newInstance supplied arguments. onCreate picks the mode and caches
 * the place list, and onCreateView binds the views and calls updateContent, which fills spinners,
 * text, photos and the map and wires every click handler. A new hazard's coordinates come from the
 * user's current location in onStart, from a sticky SelectedLocationEvent after the map picker,
 * from a matching cached place at submit time, or last from the platform Geocoder. Submitting
 * builds a Hazard and one HazardPhoto per captured path, saves them as dirty, requests a sync and
 * pops the back stack.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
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
import nz.co.pelnerel.android.Utilities.Helper.HazardHelper;
import nz.co.pelnerel.android.Utilities.Helper.PermissionsHelper;
import nz.co.pelnerel.android.Utilities.LocationUtility;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;
import nz.co.pelnerel.android.Utilities.TIImageFileUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.data.model.Hazard;
import nz.co.pelnerel.android.backend.data.model.HazardPhoto;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.OBUser;
import nz.co.pelnerel.android.backend.data.model.Option;
import nz.co.pelnerel.android.backend.data.model.PelnerelLocation;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.HazardPhotoListEvent;
import nz.co.pelnerel.android.eventBus.SelectedLocationEvent;
import nz.co.pelnerel.android.ui.activity.MapSearchPickerActivity;
import nz.co.pelnerel.android.ui.adapter.AddressAutoCompleteAdapter;
import nz.co.pelnerel.android.ui.adapter.ImageScrollAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HazardDetailFragment extends Fragment {

    /**
     * Request code passed to TIImageFileUtility.TakePhoto and checked again in onActivityResult
     * before a captured photo path is accepted.
     */
    private static final int REQUEST_TAKE_NEW_HAZARD_PHOTO = 348;

    private static String TAG = HazardDetailFragment.class.getSimpleName();

    /**
     * Sent to MapSearchPickerActivity as ARG_PLACE_PICKER_REQUEST_PARAM; onEvent applies a
     * SelectedLocationEvent only when its picker request equals this value.
     */
    private static final int PLACE_PICKER_NEW_HAZARD_REQUEST = 348;

    private Context mContext;

    /**
     * Hazard loaded in updateContent by id, then by guid; the map callback and the severity colour
     * listener read it later.
     */
    private Hazard mHazard;

    private EditText mNameEditText;

    private Spinner mUserSpinner;

    private AutoCompleteTextView mLocationAutoCompleteTextView;

    private EditText mDescriptionEditText;

    private Spinner mSeveritySpinner;

    private Spinner mTypeSpinner;

    private EditText mDateEditText;

    private Spinner mProbabilitySpinner;

    private LinearLayout mLocationLinearLayout;

    private ImageButton mMapImageButton;

    private Button mSubmitButton;

    private ImageButton mCameraImageButton;

    private MapView mMapView;

    private RecyclerView mImagesScrollView;

    private EnlargeImageView mEnlargeImageView;

    ImageScrollAdapter mImageScrollAdapter;

    /**
     * Path returned by TakePhoto for the photo currently being captured; onActivityResult adds it
     * to mPhotoList only if the file exists.
     */
    private String mCurrentShowingPhotoPath;

    /**
     * Identity from the fragment arguments, used as the fallback lookup key when no hazard is
     * found by mHazardId.
     */
    private String mHazardGuid;

    private long mHazardId;

    /**
     * Display pattern for the date field: day, short month name, two-digit year and 24-hour time.
     * The submit handler parses the field text back with this same formatter, so both must keep
     * the same pattern.
     */
    DateFormat mDateFormatter = new SimpleDateFormat("dd MMM yy HH:mm", Locale.getDefault());

    /**
     * True when no arguments were given, meaning the form creates a new hazard; false shows an
     * existing hazard read-only.
     */
    private boolean isAddNew;

    /**
     * Set when the map picker is opened so that onStart, which runs again on return, does not
     * overwrite the picked address with the current-location address; the submit handler clears
     * it.
     */
    private boolean isPlacePicker = false;

    /**
     * File paths shown in the photo strip; ImageScrollAdapter holds this same list, so every
     * change here must be followed by notifyDataSetChanged.
     */
    private List<String> mPhotoList = new ArrayList<>();

    /**
     * Non-null while a time picker is open; the date callback checks it so only one time picker
     * can show at a time.
     */
    private TimePickerDialog mTimePickerDialog;

    private List<OBPlace> mPlaceList;

    /**
     * Coordinates for the new hazard, seeded from the user's location, replaced by a picker event
     * or a matching place, and copied into the Hazard on submit.
     */
    private double latitude;

    private double longitude;

    private Activity mActivity;

    public HazardDetailFragment() {
        // Default is view mode; onCreate switches to add mode when no arguments are present.
        isAddNew = false;
    }

    /**
     * With a null hazard no arguments are set, and onCreate treats that as creating a new hazard;
     * otherwise both id and guid are passed so either can find the stored record.
     */
    public static HazardDetailFragment newInstance(Hazard hazard) {
        HazardDetailFragment fragment = new HazardDetailFragment();
        if (hazard != null) {
            Bundle args = new Bundle();
            args.putLong("hazard_id", hazard.id);
            args.putString("hazard_Guid", hazard.guid);
            fragment.setArguments(args);
        }

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retain this fragment across configuration changes.
        setRetainInstance(true);

        Bundle b = getArguments();
        if (b != null) {
            mHazardId = b.getLong("hazard_id");
            mHazardGuid = b.getString("hazard_Guid");
        } else {
            isAddNew = true;
        }

        mActivity = getActivity();

        // Cached once here and used for the address autocomplete and for matching the typed
        // address to a place on submit.
        mPlaceList = GeneralService.getInstance().getPlacesClient().getOBPlaceList();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registering here delivers any pending sticky SelectedLocationEvent or
        // HazardPhotoListEvent straight to onEvent; onStop unregisters to match.
        EventBus.getDefault().register(this);

        if (isAddNew) {
            ((AppCompatActivity) mActivity).getSupportActionBar().
                    setTitle(R.string.add_hazard_cap);
        } else {
            ((AppCompatActivity) mActivity).getSupportActionBar().
                    setTitle(R.string.hazard_cap);
        }

        // Skipped after the map picker has been opened, so returning from it keeps the chosen
        // location instead of reverse-geocoding the device position again.
        if (!isPlacePicker) {
            if (isAddNew) {
                double latitude = ApplicationController.getInstance().userLatitude;
                double longitude = ApplicationController.getInstance().userLongitude;
                this.latitude = latitude;
                this.longitude = longitude;
                // The Handler is built here on the main thread, so the address callback runs on
                // the UI thread and can set the text directly; only a message with what == 1 and a
                // non-null address changes the field.
                LocationUtility.getAddressFromLocation(latitude, longitude, getContext(), new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        String action = null;
                        if (message.what == 1) {
                            Bundle bundle = message.getData();
                            action = bundle.getString("message_address_key");
                            if (action != null)
                                mLocationAutoCompleteTextView.setText(action);
                        }
                        return true;
                    }
                }));
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_hazard_detail, container, false);
        mContext = view.getContext();
        mActivity = getActivity();

        mNameEditText = view.findViewById(R.id.nameEditText);
        // Red border marks the name as required; in view mode updateContent swaps it for the blank
        // border.
        mNameEditText.setBackgroundResource(R.drawable.textview_edittext_red_border_rounded_corner);
        mUserSpinner = view.findViewById(R.id.userSpinner);
        mLocationLinearLayout = view.findViewById(R.id.locationLinearLayout);
        mLocationAutoCompleteTextView = view.findViewById(R.id.locationAutoCompleteTextView);
        mDescriptionEditText = view.findViewById(R.id.descriptionEditText);
        mTypeSpinner = view.findViewById(R.id.typeSpinner);
        mSeveritySpinner = view.findViewById(R.id.severitySpinner);
        mDateEditText = view.findViewById(R.id.dateTimeEditText);
        mProbabilitySpinner = view.findViewById(R.id.probabilitySpinner);
        mMapImageButton = view.findViewById(R.id.placeMapButton);
        mSubmitButton = view.findViewById(R.id.submitButton);

        mCameraImageButton = view.findViewById(R.id.photoButton);

        mImagesScrollView = view.findViewById(R.id.imagesScrollView);

        mEnlargeImageView = view.findViewById(R.id.enlargeImageView);

        mMapView = view.findViewById(R.id.mapView);
        // The MapView must receive the lifecycle calls itself; onCreate is forwarded here, and
        // onResume, onLowMemory and onDestroy below.
        mMapView.onCreate(savedInstanceState);

        // Read-only values are aligned to the end, away from their labels.
        if (!isAddNew) {
            mNameEditText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
            mLocationAutoCompleteTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
            mDateEditText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
            mDescriptionEditText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        }

        // Runs after every view field is bound, because updateContent reads and configures all of
        // them.
        updateContent();

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful capture with the matching request code is accepted, and the file must
        // exist, so a cancelled camera leaves the list unchanged.
        if (requestCode == REQUEST_TAKE_NEW_HAZARD_PHOTO && resultCode == Activity.RESULT_OK) {
            if (mCurrentShowingPhotoPath != null) {
                File f = new File(mCurrentShowingPhotoPath);
                if (f.exists()) {
                    mPhotoList.add(mCurrentShowingPhotoPath);
                    mImagesScrollView.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Sticky and main-thread delivery let an event posted while this fragment was stopped, for
     * example by the picker activity, arrive on the UI thread once onStart registers again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent closeEventFinishActivity) {
        if (closeEventFinishActivity != null) {

            if (closeEventFinishActivity instanceof SelectedLocationEvent) {
                final SelectedLocationEvent locationEvent = (SelectedLocationEvent) closeEventFinishActivity;

                Log.d(TAG, "selectLocationButtonOnClick" + locationEvent.getAddressName() +
                        locationEvent.getLatLng() +
                        ", " + locationEvent.getPickerRequest());

                // Applied only in add mode and only for this fragment's picker request, so a
                // location picked for another screen is ignored.
                if (locationEvent.getPickerRequest() == PLACE_PICKER_NEW_HAZARD_REQUEST &&
                        isAddNew) {
                    String address = locationEvent.getAddressName();
                    PelnerelLocation pelnerelLocation = new PelnerelLocation(locationEvent.getLatLng().latitude,
                            locationEvent.getLatLng().longitude,
                            0.0, address);
                    pelnerelLocation.setPlaceGuid(locationEvent.getPlaceGuid());
                    latitude = locationEvent.getLatLng().latitude;
                    longitude = locationEvent.getLatLng().longitude;
                    // With no address name the field falls back to the coordinates in brackets,
                    // for example "(1.5,2.25)".
                    if (!Utils.isNullOrEmptyString(address))
                        mLocationAutoCompleteTextView.setText(address);
                    else {
                        mLocationAutoCompleteTextView.setText("(" + pelnerelLocation.getLatitude() +
                                "," + pelnerelLocation.getLongitude() + ")");
                    }

                    // Removing the sticky event stops it from being applied again on the next
                    // registration in onStart.
                    EventBus.getDefault().removeStickyEvent(locationEvent);
                }
            }

            // A change in the hazard's photo list reloads the whole form from storage.
            if (closeEventFinishActivity instanceof HazardPhotoListEvent) {
                updateContent();
            }
        }
    }

    public void showAlertDialog(String message, CharSequence title) {
        AlertDialog.Builder alertDialogBuilder;
        // Cancelable, with an OK button that only closes the dialog.
        alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomBorder);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message)
                .setIcon(android.R.drawable.ic_dialog_alert).setCancelable(
                true).setPositiveButton(R.string.ok, null);

        final AlertDialog dialog = alertDialogBuilder.create();
        TIAlertDialogUtility.customSetup(dialog);
        dialog.show();
    }

    private void updateContent() {

        // In add mode no id or guid was passed, so these lookups run with the default values;
        // every use of mHazard below is guarded against null.
        mHazard = GeneralService.getInstance().getHazardClient().getHazardFromId(mHazardId);
        if (mHazard == null) {
            mHazard =
                    GeneralService.getInstance().getHazardClient().getHazardFromGuid(mHazardGuid);
        }

        // View mode: fields get blank borders, text fields are disabled, spinners stop taking
        // clicks, and the map, submit and camera buttons are hidden.
        if (!isAddNew) {
            mNameEditText.setBackgroundResource(R.drawable.textview_edittext_blank_border_rounded_corner);
            mUserSpinner.setBackgroundResource(R.drawable.textview_edittext_blank_border_rounded_corner);
            mLocationLinearLayout.setBackgroundResource(R.drawable.textview_edittext_blank_border_rounded_corner);
            mDescriptionEditText.setBackgroundResource(R.drawable.textview_edittext_blank_border_rounded_corner);
            mTypeSpinner.setBackgroundResource(R.drawable.textview_edittext_blank_border_rounded_corner);
            mSeveritySpinner.setBackgroundResource(R.drawable.textview_edittext_blank_border_rounded_corner);
            mDateEditText.setBackgroundResource(R.drawable.textview_edittext_blank_border_rounded_corner);
            mProbabilitySpinner.setBackgroundResource(R.drawable.textview_edittext_blank_border_rounded_corner);

            mNameEditText.setEnabled(false);
            mUserSpinner.setClickable(false);
            mLocationAutoCompleteTextView.setEnabled(false);
            mDescriptionEditText.setEnabled(false);
            mTypeSpinner.setClickable(false);
            mSeveritySpinner.setClickable(false);
            mDateEditText.setEnabled(false);
            mProbabilitySpinner.setClickable(false);
            mMapImageButton.setVisibility(View.GONE);
            mSubmitButton.setVisibility(View.GONE);
            mCameraImageButton.setVisibility(View.GONE);
        }

        mMapImageButton.setOnClickListener(v -> {
            isPlacePicker = true;
            // Without a network the picker is not opened and the user is asked to type the
            // address; isPlacePicker still becomes true, so onStart will not refill the field.
            if(NetworkUtility.isNetworkAvailable()) {
                Intent intent = new Intent(getActivity(), MapSearchPickerActivity.class);
                intent.putExtra("ARG_PLACE_PICKER_REQUEST_PARAM", PLACE_PICKER_NEW_HAZARD_REQUEST);
                startActivity(intent);
            }
            else{
                Toast.makeText(getContext(),R.string.enter_address_manually,Toast.LENGTH_LONG).show();
            }
        });

        // A single Calendar is shared by the date and time pickers, so each later opening starts
        // from the last chosen date and time.
        final Calendar myCalendar = Calendar.getInstance();

        if (isAddNew) {
            mDateEditText.setClickable(true);
            mDateEditText.setOnClickListener(getDateEditOnClickListener(myCalendar));
        }
        // Shows the current time first; in view mode the hazard's own date replaces it when
        // present.
        mDateEditText.setText(mDateFormatter.format(new Date()));
        if (!isAddNew && mHazard != null && mHazard.dateTime != null) {
            mDateEditText.setText(mDateFormatter.format(mHazard.dateTime));
        }

        // The autocomplete suggests from the cached places; the drop-down is limited to 120dp,
        // converted to pixels for this screen.
        AddressAutoCompleteAdapter adapter = new AddressAutoCompleteAdapter(mActivity,
                R.layout.list_item, mPlaceList, true);

        mLocationAutoCompleteTextView.setAdapter(adapter);
        mLocationAutoCompleteTextView.setDropDownHeight(Utils.dpToPx(120, mActivity));

        mSubmitButton.setOnClickListener(getSubmitButtonOnClickListener());

        List<OBUser> userCheckSpinnerList = new ArrayList<>();

        // The logged-in user always fills the first spinner entry, and in add mode is the only
        // entry.
        OBUser mLoginUser = GeneralService.getInstance().getUsersClient().getUser(ApplicationController.getInstance().getUserAuth().getGuid());

        userCheckSpinnerList.add(mLoginUser);

        String userGuidId = ApplicationController.getInstance().getUserAuth().getGuid();

        // In view mode the hazard's author is added as a second entry and becomes the one to
        // select. If the author is the logged-in user, both entries match and the loop below stops
        // at index 0.
        if (!isAddNew && mHazard != null && mHazard.userGuid != null) {
            userGuidId = mHazard.userGuid;
            OBUser otherUser = GeneralService.getInstance().getUsersClient().
                    getUser(userGuidId);
            userCheckSpinnerList.add(otherUser);
        }

        int spinnerlayout;
        // View mode uses a non-editable item layout for all four spinners.
        if (!isAddNew) {
            spinnerlayout = R.layout.spinner_item_non_editable;
        } else {
            spinnerlayout = R.layout.spinner_item;
        }
        ArrayAdapter<OBUser> userSpinnerAdapter = new ArrayAdapter<>
                (mActivity, spinnerlayout, userCheckSpinnerList);
        mUserSpinner.setAdapter(userSpinnerAdapter);

        if (!TextUtils.isEmpty(userGuidId)) {
            for (int i = 0; i < userCheckSpinnerList.size(); i++) {
                OBUser user = userCheckSpinnerList.get(i);
                // Null users are skipped, because a lookup can return null and a null would fail
                // on user.guid.
                if (user != null && user.guid.equals(userGuidId)) {
                    mUserSpinner.setSelection(i);
                    break;
                }
            }
        }

        List<Option> severityList = GeneralService.getInstance().getHazardClient().getHazardSeverityList();
        ArrayAdapter<Option> listSeverityAdapter =
                new ArrayAdapter<>(mActivity, spinnerlayout, severityList);
        mSeveritySpinner.setAdapter(listSeverityAdapter);
        // Default is the middle entry, for example index 2 of 5 or index 2 of 4; in view mode a
        // case-insensitive name match replaces it.
        int severityDefaultIndex = severityList.size() / 2;
        if (!isAddNew && mHazard != null && mHazard.severity != null) {
            for (int i = 0; i < severityList.size(); i++) {
                Option indexOption = severityList.get(i);
                if (indexOption.getName().equalsIgnoreCase(mHazard.severity)) {
                    severityDefaultIndex = i;
                    break;
                }
            }
        }

        // Set before setSelection below, so the first selection already gets the severity colour;
        // this spinner item layout is expected to contain R.id.spinnerTextView, and the null check
        // covers one that does not.
        if (!isAddNew) {
            // Colour the selected severity according to the hazard's severity
            mSeveritySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    TextView selectedText = (TextView) view.findViewById(R.id.spinnerTextView);
                    if (selectedText != null) {
                        selectedText.setTextColor(HazardHelper.getSeverityResourcesCompatColor(mHazard.severity));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        mSeveritySpinner.setSelection(severityDefaultIndex);

        List<Option> typeList = GeneralService.getInstance().getHazardClient().getHazardTypeList();
        ArrayAdapter<Option> listTypeAdapter =
                new ArrayAdapter<>(mActivity, spinnerlayout, typeList);
        mTypeSpinner.setAdapter(listTypeAdapter);
        // Same middle-entry default and case-insensitive name match as severity, here for the
        // hazard type.
        int typeDefaultIndex = typeList.size() / 2;
        if (!isAddNew && mHazard != null && mHazard.type != null) {
            for (int i = 0; i < typeList.size(); i++) {
                Option indexOption = typeList.get(i);
                if (indexOption.getName().equalsIgnoreCase(mHazard.type)) {

                    typeDefaultIndex = i;
                    break;
                }
            }
        }
        mTypeSpinner.setSelection(typeDefaultIndex);

        List<Option> probabilityList = GeneralService.getInstance().getHazardClient().
                getHazardProbabilityList();
        ArrayAdapter<Option> listProbabilityAdapter =
                new ArrayAdapter<>(mActivity, spinnerlayout, probabilityList);
        mProbabilitySpinner.setAdapter(listProbabilityAdapter);
        // Same selection rule again, matched against the stored probability text.
        int probabilityDefaultIndex = probabilityList.size() / 2;
        if (!isAddNew && mHazard != null && mHazard.probability != null) {
            String probabilityOption = mHazard.probability;
            for (int i = 0; i < probabilityList.size(); i++) {
                Option indexOption = probabilityList.get(i);
                if (indexOption.getName().equalsIgnoreCase(probabilityOption)) {
                    probabilityDefaultIndex = i;
                    break;
                }
            }
        }
        mProbabilitySpinner.setSelection(probabilityDefaultIndex);

        // Location shown in order of preference: the stored address, then the address of the
        // linked place, then the raw coordinates when both are non-zero, for example "1.5, 2.25".
        if (mHazard != null) {
            if (mHazard.address != null) {
                mLocationAutoCompleteTextView.setText(mHazard.address);
            } else {
                if (mHazard.placeGuid != null) {
                    GeneralService.getInstance().getPlacesClient();
                    OBPlace obPlace = PlaceClient.getPlaceByGuid(mHazard.placeGuid);

                    if (obPlace != null) {
                        mLocationAutoCompleteTextView.setText(obPlace.getAddressOnly());
                    }

                } else if (mHazard.latitude != 0 && mHazard.longitude != 0) {
                    mLocationAutoCompleteTextView.setText(mHazard.latitude + ", " +
                            mHazard.longitude);
                }
            }

            if (mHazard.dateTime != null) {
                mDateEditText.setText(mDateFormatter.format(mHazard.dateTime));
            }

            if (mHazard.name != null) {
                mNameEditText.setText(mHazard.name);
            }

            if (mHazard.description != null) {
                mDescriptionEditText.setText(mHazard.description);
            }

            // Stored photos replace the list only when the hazard has at least one, and entries
            // with empty paths are skipped.
            if (mHazard.hazardPhotoList != null && mHazard.hazardPhotoList.size() > 0) {
                mPhotoList.clear();
                for (HazardPhoto ph : mHazard.hazardPhotoList) {
                    if (!TextUtils.isEmpty(ph.photo)) {
                        mPhotoList.add(ph.photo);
                    }
                }
            }
        }

        // A new adapter is built on every updateContent call but always wraps the same mPhotoList.
        mImageScrollAdapter = new ImageScrollAdapter(mPhotoList, getActivity());
        mImageScrollAdapter.setOnPhotoListInteractionListener(new ImageScrollAdapter.OnPhotoListInteractionListener() {
            /**
             * A Photo from the list was selected by the user
             * Display The Enlarged version of the photo
             *
             * @param photo the photo to display
             */
            @Override
            public void onPhotoClicked(final String photo) {
                mEnlargeImageView.enlargeImage(photo);
                // Only new hazards can drop a photo: the path leaves the list and its file is
                // deleted from storage. In view mode the delete button is hidden.
                if (isAddNew) {
                    mEnlargeImageView.getDeleteButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPhotoList.remove(photo);
                            mImageScrollAdapter.notifyDataSetChanged();

                            File f = new File(photo);
                            f.delete();
                        }
                    });
                } else {
                    mEnlargeImageView.getDeleteButton().setVisibility(View.GONE);
                }
            }
        });
        mImagesScrollView.setAdapter(mImageScrollAdapter);

        mCameraImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without camera and storage permission this only asks for it; the user has to tap
                // again once it is granted.
                if (!PermissionsHelper.hasReadWriteCameraStoragePermission()) {
                    PermissionsHelper.verifyCamaraPermissions(mActivity);
                    return;
                }

                // TakePhoto returns the target path before the capture finishes, and
                // onActivityResult later checks that the file exists.
                String path = TIImageFileUtility.TakePhoto(REQUEST_TAKE_NEW_HAZARD_PHOTO,
                        mActivity, HazardDetailFragment.this, "pelnerel/hazard");
                mCurrentShowingPhotoPath = path;
            }
        });
        mMapView.getMapAsync(getOnMapReadyCallback());
    }

    private OnMapReadyCallback getOnMapReadyCallback() {
        return new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {

                // The map is cleared first because this callback runs on every updateContent call,
                // which would otherwise stack up markers.
                map.clear();
                map.getUiSettings().setMyLocationButtonEnabled(false);
                // The my-location layer needs a granted location permission, and either coarse or
                // fine is enough; any exception from enabling it is only logged.
                try {
                    if ((ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED)

                    ) {
                        map.setMyLocationEnabled(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // An existing hazard gets a severity and type icon at its coordinates, gestures
                // are turned off, and the camera zooms to level 14; otherwise the camera centres
                // on the user's last known position.
                if (mHazard != null) {
                    map.addMarker(new MarkerOptions().
                            position(new LatLng(mHazard.latitude,
                            mHazard.longitude)).title("")
                            .snippet("")).setIcon(BitmapDescriptorFactory.fromBitmap(HazardHelper.getBitmapFromVectorHazardDrawable(getContext(), mHazard.severity, mHazard.type)));
                    map.getUiSettings().setAllGesturesEnabled(false);
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mHazard.latitude, mHazard.longitude), 14.0f));
                } else {
                    double latitude = ApplicationController.getInstance().userLatitude;
                    double longitude = ApplicationController.getInstance().userLongitude;
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 14.0f));
                }
            }
        };
    }

    /**
     * Date first, then time: the time picker opens from the date callback, and the field text is
     * updated only once a time is set.
     */
    private View.OnClickListener getDateEditOnClickListener(final Calendar myCalendar) {
        return v -> new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                    int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // The null check stops a second time picker from opening; the dismiss listener
                // clears the field so the next date pick can open one again.
                if (mTimePickerDialog == null) {
                    mTimePickerDialog
                            = new TimePickerDialog(mActivity, AlertDialog.THEME_HOLO_DARK,
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker timePicker, int selectedHour,
                                        int selectedMinute) {
                                    myCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                                    myCalendar.set(Calendar.MINUTE, selectedMinute);

                                    mDateEditText.setText(mDateFormatter.format(
                                            myCalendar.getTime()));
                                }
                            }, myCalendar.get(Calendar.HOUR_OF_DAY), myCalendar.get(Calendar.MINUTE), false);

                    mTimePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mTimePickerDialog = null;
                        }
                    });
                    mTimePickerDialog.show();
                }
            }
        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private View.OnClickListener getSubmitButtonOnClickListener() {
        return view -> {
            // Rejects a date after the present moment before any other check runs.
            Date selectDate =  DateTimeUtility.getDisplayDate(mDateEditText.getText().toString());
            Calendar calendar = Calendar.getInstance();
            Calendar selectCal = Calendar.getInstance();
            selectCal.setTime(selectDate);
            if(calendar.before(selectCal)){
                showAlertDialog("Can't not submit a Hazard which is in the future.",null);
                return;
            }


            // The name is required; setError(null) clears any earlier error marker and a toast
            // asks for the name instead.
            if (mNameEditText.getText().toString().isEmpty()) {
                mNameEditText.setError(null);
                Toast.makeText(getContext(), R.string.fill_name, Toast.LENGTH_SHORT).show();
                return;
            } else {
                // Looks for a cached place whose address line (three or more characters) appears
                // in the typed text together with either its city and postcode or its name. The
                // first match supplies the coordinates; with no match the current
                // latitude/longitude stay.
                for (int i = 0; i < mPlaceList.size(); i++) {
                    OBPlace place = mPlaceList.get(i);
                    if (place.getAddress1() != null
                            && place.getAddress1().length() >= 3) {
                        String selectedAddress = mLocationAutoCompleteTextView.getText().
                                toString();
                        if (selectedAddress.contains(place.getAddress1()) &&
                                !TextUtils.isEmpty(place.getCityTown()) &&
                                selectedAddress.contains(place.getCityTown()) &&
                                !TextUtils.isEmpty(place.getPostCode()) &&
                                selectedAddress.contains(place.getPostCode())) {
                            latitude = place.getLatitude();
                            longitude = place.getLongitude();
                            break;
                        }
                        else if (selectedAddress.contains(place.getAddress1()) &&
                                !TextUtils.isEmpty(place.getName()) &&
                                selectedAddress.contains(place.getName())) {
                            latitude = place.getLatitude();
                            longitude = place.getLongitude();
                            break;
                        }
                    }
                }

                // Stops only when there are no coordinates (both exactly 0) and the address text
                // is empty; an address with zero coordinates is passed on to the Geocoder below.
                if ((latitude == 0 && longitude == 0) && mLocationAutoCompleteTextView.
                        getText().toString().isEmpty()) {

                    Toast.makeText(getContext(), R.string.select_place, Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // Disabled while the hazard is being built, so a double tap cannot submit twice; it is
            // enabled again before the save calls.
            mSubmitButton.setEnabled(false);

            Hazard newHazard = new Hazard();

            newHazard.address = mLocationAutoCompleteTextView.getText().toString();
            try {
                // If parsing fails the exception is only logged and dateTime stays unset on the
                // new hazard.
                Date date = mDateFormatter.parse(mDateEditText.getText().toString());
                newHazard.dateTime = date;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            newHazard.name = mNameEditText.getText().toString();
            newHazard.description = mDescriptionEditText.getText().toString();
            if (mSeveritySpinner.getSelectedItem() != null) {
                newHazard.severity = mSeveritySpinner.getSelectedItem().toString();
            }
            if (mTypeSpinner.getSelectedItem() != null) {
                newHazard.type = mTypeSpinner.getSelectedItem().toString();
            }
            if (mProbabilitySpinner.getSelectedItem() != null) {
                newHazard.probability = mProbabilitySpinner.getSelectedItem().toString();
            }
            // The author is always the logged-in user, whatever the user spinner shows.
            newHazard.userGuid = ApplicationController.getInstance().getUserAuth().getGuid();
            newHazard.latitude = latitude;
            newHazard.longitude = longitude;

            try {
                // Zero coordinates are resolved from the typed address with the platform Geocoder,
                // taking only the first result; a failure or an empty result leaves them at 0.
                if (newHazard.longitude == 0 &&
                        newHazard.latitude == 0) {
                    Geocoder geocoder;
                    List<Address> addresses;
                    geocoder =
                            new Geocoder(ApplicationController.getInstance(), Locale.ENGLISH);
                    addresses = geocoder.getFromLocationName(newHazard.address, 1);
                    if (addresses.size() > 0) {

                        newHazard.longitude = addresses.get(0).getLongitude();
                        newHazard.latitude = addresses.get(0).getLatitude();

                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // Each captured path becomes a dirty HazardPhoto linked to the new hazard and is saved
            // on its own, before the hazard itself.
            for (String path : mPhotoList) {
                HazardPhoto ph = new HazardPhoto();
                ph.photo = path;
                ph.hazard.setTarget(newHazard);
                ph.photoType = "Hazard";
                ph.dirty = true;
                GeneralService.getInstance().getHazardClient().saveHazardPhoto(ph);
            }

            Toast.makeText(getContext(), R.string.hazard_submit_message,
                    Toast.LENGTH_SHORT).show();

            // Clears the form state, including the retained photo list, so a reused instance
            // starts empty.
            isPlacePicker = false;
            mCurrentShowingPhotoPath = null;
            mPhotoList.clear();
            mImageScrollAdapter.notifyDataSetChanged();
            mDescriptionEditText.setText("");
            mSubmitButton.setEnabled(true);

            // Saved as dirty first so the sync that follows picks it up; null is passed as the
            // sync argument.
            GeneralService.getInstance().getHazardClient().saveDirtyHazard(newHazard);

            GeneralService.getInstance().getHazardClient().syncHazardWithServer(null);

            // Leaves the form right after submitting.
            getParentFragmentManager().popBackStack();
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each MapView forward is null-checked because these callbacks can run when onCreateView
        // never created the view.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null) {
            mMapView.onLowMemory();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

}
