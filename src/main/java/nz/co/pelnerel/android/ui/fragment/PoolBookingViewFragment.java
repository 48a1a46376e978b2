/*
 * Shows one pool booking either as a read-only view of an existing booking or as an editable form
 * for a new one, chosen by the arguments that newInstance stores and onCreate reads. onCreateView
 * wires the views and branches on isAddNew: read mode disables every input and fills it through
 * updateContent, while edit mode attaches date pickers, search-select helpers and map buttons. The
 * map buttons start MapSearchPickerActivity, and the chosen location comes back as a sticky
 * SelectedLocationEvent on the EventBus, which this fragment listens for only between onStart and
 * onStop. The two selected places, the user and vehicle holders and mPoolBooking are shared state
 * that saveContent validates and writes before saving the booking and popping the back stack.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIDeviceTypeEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDDeviceVehicle;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDUser;
import nz.co.pelnerel.android.Utilities.TIDateTimePickerUtility;
import nz.co.pelnerel.android.Utilities.TISearchSelectUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.BookingClient;
import nz.co.pelnerel.android.backend.DeviceClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.UsersClient;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.OBUser;
import nz.co.pelnerel.android.backend.data.model.PoolBooking;
import nz.co.pelnerel.android.backend.data.model.PelnerelLocation;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.SelectedLocationEvent;
import nz.co.pelnerel.android.ui.activity.MapSearchPickerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PoolBookingViewFragment extends TIAddressBaseFragment {

    /**
     * Request codes passed to the map picker and echoed back by getPickerRequest in the event;
     * onEvent treats any code other than the pickup one as drop-off.
     */
    public static final int PLACE_PICKER_REQUEST_POOLBOOKING_PICKUP_CONFIRMATION = 1033;
    public static final int PLACE_PICKER_REQUEST_POOLBOOKING_DROPOFF_CONFIRMATION = 1034;

    public static final String TAG = "PoolBookingViewFragment";
    /**
     * Set in onCreate from the arguments and read in onCreateView to pick between read-only and
     * edit mode.
     */
    private boolean isAddNew;

    private Activity mActivity;

    private EditText mUserEditText;
    private AutoCompleteTextView mReasonEditText;
    private EditText mVehicleEditText;
    private AutoCompleteTextView mPickupAddressAutoCompleteTextView;
    private AutoCompleteTextView mDropOffAddressAutoCompleteTextView;
    private EditText mStartDateEditText;
    private EditText mReturnDateEditText;
    private ImageButton mPickupMapButton;
    private ImageButton mDropOffMapButton;
    private Button mSubmitButton;

    /**
     * Filled only by onEvent after a map pick; saveContent requires each to be non-null with a
     * non-empty guid, and showPlacePicker uses it as the starting point.
     */
    private OBPlace mAddressBaseDialogSelectedPickupPlace;
    private OBPlace mAddressBaseDialogSelectedDropOffPlace;

    /**
     * Holders created empty and passed to the search-select helpers; saveContent reads the user
     * and device from these holders, not from the field text.
     */
    private SDUser mSDUser = new SDUser(null);
    private SDDeviceVehicle mSDVehicle = new SDDeviceVehicle(null);

    /**
     * The booking being shown or built; stays null when the id is 0 and isAddNew is false.
     */
    private PoolBooking mPoolBooking;

    /**
     * The bundle keys must match the ones read in onCreate; a new booking is requested with
     * isAddNew true, and the id is then ignored.
     */
    public static PoolBookingViewFragment newInstance(long poolBookingId, boolean isAddNew) {
        PoolBookingViewFragment fragment = new PoolBookingViewFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("poolbooking_id", poolBookingId);
        bundle.putBoolean("poolbooking_isAddNew", isAddNew);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // getLong returns 0 for a missing key, so 0 means no lookup is attempted.
            long id = bundle.getLong("poolbooking_id");
            if (id != 0) {
                mPoolBooking = BookingClient.getPoolBookingFromId(id);
            }

            isAddNew = bundle.getBoolean("poolbooking_isAddNew");
            // Runs after the lookup, so add-new mode replaces any booking found by id with a fresh
            // one.
            if (isAddNew) {
                mPoolBooking = new PoolBooking();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = this.getActivity();
        View rootView = inflater.inflate(R.layout.fragment_pool_booking_view, container, false);

        mUserEditText = (EditText) rootView.findViewById(R.id.userEditText);
        mReasonEditText = (AutoCompleteTextView) rootView.findViewById(R.id.reasonEditText);
        mStartDateEditText = (EditText) rootView.findViewById(R.id.startDateEditText);
        mReturnDateEditText = (EditText) rootView.findViewById(R.id.returnDateEditText);
        mVehicleEditText = (EditText) rootView.findViewById(R.id.vehicleEditText);
        mPickupAddressAutoCompleteTextView = (AutoCompleteTextView) rootView.findViewById(R.id.pickupAddressAutoCompleteTextView);
        mDropOffAddressAutoCompleteTextView = (AutoCompleteTextView) rootView.findViewById(R.id.dropOffAddressAutoCompleteTextView);
        mPickupMapButton = (ImageButton) rootView.findViewById(R.id.pickupMapButton);
        mDropOffMapButton = (ImageButton) rootView.findViewById(R.id.dropOffMapButton);
        mSubmitButton = (Button) rootView.findViewById(R.id.submitButton);

        // The submit button is only visible in edit mode, since read mode sets it to GONE below.
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveContent();
            }
        });

        // The user field is never editable; in edit mode it is filled with the signed-in user.
        mUserEditText.setBackgroundResource(R.drawable.rectangle_transparent);
        mUserEditText.setEnabled(false);

        if (!isAddNew) {
            mReasonEditText.setBackgroundResource(R.drawable.rectangle_transparent);
            mReasonEditText.setEnabled(false);
            mStartDateEditText.setBackgroundResource(R.drawable.rectangle_transparent);
            mStartDateEditText.setEnabled(false);
            mReturnDateEditText.setBackgroundResource(R.drawable.rectangle_transparent);
            mReturnDateEditText.setEnabled(false);
            mVehicleEditText.setBackgroundResource(R.drawable.rectangle_transparent);
            mVehicleEditText.setEnabled(false);
            mDropOffAddressAutoCompleteTextView.setBackgroundResource(R.drawable.rectangle_transparent);
            mDropOffAddressAutoCompleteTextView.setEnabled(false);
            mPickupAddressAutoCompleteTextView.setBackgroundResource(R.drawable.rectangle_transparent);
            mPickupAddressAutoCompleteTextView.setEnabled(false);
            // INVISIBLE keeps the buttons' layout space, while GONE on the submit button removes
            // it from the layout.
            mPickupMapButton.setVisibility(View.INVISIBLE);
            mDropOffMapButton.setVisibility(View.INVISIBLE);
            mSubmitButton.setVisibility(View.GONE);

            updateContent();
        } else {
            mPickupMapButton.setOnClickListener(mapImageButtonOnClickListener(PLACE_PICKER_REQUEST_POOLBOOKING_PICKUP_CONFIRMATION));
            mDropOffMapButton.setOnClickListener(mapImageButtonOnClickListener(PLACE_PICKER_REQUEST_POOLBOOKING_DROPOFF_CONFIRMATION));
            mStartDateEditText.setOnClickListener(TIDateTimePickerUtility.sGetTimeEditTextOnClickListener(mStartDateEditText, getContext()));
            mReturnDateEditText.setOnClickListener(TIDateTimePickerUtility.sGetTimeEditTextOnClickListener(mReturnDateEditText, getContext()));

            // The signed-in user's guid is looked up, and the full name becomes both the holder's
            // title and the field text.
            String guid = ApplicationController.getInstance().getUserAuth().getGuid();
            final OBUser user = GeneralService.getInstance().getUsersClient().getUser(guid);
            mSDUser.setUser(user);
            mSDUser.setTitle(user.getFullName());

            mUserEditText.setText(user.getFullName());
            TISearchSelectUtility.setUserEditText(mActivity, mUserEditText, guid, mSDUser, UsersClient.sGetSearchDialogUserData());
            // The vehicle holder starts with no device, so saveContent rejects the form until one
            // is picked through this field.
            DeviceHelper.setDeviceEditText(TIDeviceTypeEnum.VEHICLE, mActivity, mVehicleEditText, null, mSDVehicle, DeviceClient.sGetSearchDialogDeviceVehicleData(), null);
        }
        return rootView;
    }

    private void updateContent() {
        // Nothing is filled when there is no booking, leaving the disabled fields empty.
        if (mPoolBooking == null) return;

        if (mPoolBooking.userGuid != null) {
            OBUser user = GeneralService.getInstance().getUsersClient().getUser(mPoolBooking.userGuid);
            if (user != null) {
                mUserEditText.setText(user.toString());
            }
        }

        // Vehicle text has three cases: the device's full name, "None" when the guid does not
        // resolve, or "Not Assigned" when there is no guid.
        if (mPoolBooking.deviceGuid != null) {
            Device device = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(mPoolBooking.deviceGuid);
            if (device != null) {
                String deviceName = DeviceHelper.getDeviceFullName(device);
                mVehicleEditText.setText(deviceName);
            } else {
                mVehicleEditText.setText("None");
            }
        } else {
            mVehicleEditText.setText("Not Assigned");
        }

        mReasonEditText.setText(mPoolBooking.reason);
        // Written with the display format, the same format that saveContent parses back with
        // getDisplayDate.
        mStartDateEditText.setText(DateTimeUtility.getDisplayDateFormat().format(mPoolBooking.pickupDateTime));
        mReturnDateEditText.setText(DateTimeUtility.getDisplayDateFormat().format(mPoolBooking.dropoffDateTime));

        // The stored free-text addresses are fallbacks; each guid lookup that finds a place
        // overrides them. The destination guid is checked before the drop-off guid, so when both
        // resolve the drop-off place wins.
        String dropoffAddress = mPoolBooking.dropoffAddress;
        String pickupAddress = mPoolBooking.pickupAddress;

        if (!TextUtils.isEmpty(mPoolBooking.destinationAddressGuid)) {
            OBPlace place = PlaceClient.getPlaceByGuid(mPoolBooking.destinationAddressGuid);
            if (place != null) {
                dropoffAddress = place.getAddressSingleLine();
            }
        }

        if (!TextUtils.isEmpty(mPoolBooking.dropoffAddressGuid)) {
            OBPlace place = PlaceClient.getPlaceByGuid(mPoolBooking.dropoffAddressGuid);
            if (place != null) {
                dropoffAddress = place.getAddressSingleLine();
            }
        }

        if (!TextUtils.isEmpty(mPoolBooking.pickupAddressGuid)) {
            OBPlace place = PlaceClient.getPlaceByGuid(mPoolBooking.pickupAddressGuid);
            if (place != null) {
                pickupAddress = place.getAddressSingleLine();
            }
        }

        mPickupAddressAutoCompleteTextView.setText(pickupAddress);
        mDropOffAddressAutoCompleteTextView.setText(dropoffAddress);
    }

    /**
     * Validates in a fixed order: pickup place, start date, drop-off place, return date, vehicle.
     * The first failure shows an alert and returns, but fields already checked stay written into
     * mPoolBooking; for example a valid pickup with an empty start date sets pickupAddress without
     * saving.
     */
    private void saveContent() {
        if (mAddressBaseDialogSelectedPickupPlace != null && !TextUtils.isEmpty(mAddressBaseDialogSelectedPickupPlace.getGuid())) {
            String pickupAddress = mPickupAddressAutoCompleteTextView.getText().toString();
            // Turns a multi-line address into one line, so "1 Main St\nTown" is stored as "1 Main
            // St, Town".
            pickupAddress = pickupAddress.replace("\n", ", ");
            mPoolBooking.pickupAddress = pickupAddress;
            mPoolBooking.pickupAddressGuid = mAddressBaseDialogSelectedPickupPlace.getGuid();
        } else {
            showAlertDialog("Please enter a Pickup address", null);
            return;
        }

        if (mStartDateEditText.getText() != null && !TextUtils.isEmpty(mStartDateEditText.getText().toString())) {
            Date startDate = DateTimeUtility.getDisplayDate(mStartDateEditText.getText().toString());

            Calendar now = Calendar.getInstance();
            Calendar startDateCal = Calendar.getInstance();
            startDateCal.setTime(startDate);

            // Compared against the current moment, so a start time even one minute in the past is
            // rejected.
            if (startDateCal.before(now)) {
                showAlertDialog("Can't not select a pass start date", "Error");
                return;
            }

            mPoolBooking.pickupDateTime = startDate;
        } else {
            showAlertDialog("Please enter a start date time", null);
            return;
        }

        if (mAddressBaseDialogSelectedDropOffPlace != null && !TextUtils.isEmpty(mAddressBaseDialogSelectedDropOffPlace.getGuid())) {
            String dropoffAddress = mDropOffAddressAutoCompleteTextView.getText().toString();
            dropoffAddress = dropoffAddress.replace("\n", ", ");
            mPoolBooking.dropoffAddress = dropoffAddress;
            mPoolBooking.dropoffAddressGuid = mAddressBaseDialogSelectedDropOffPlace.getGuid();
        } else {
            showAlertDialog("Please enter a Drop off address", null);
            return;
        }

        if (mReturnDateEditText.getText() != null && !TextUtils.isEmpty(mReturnDateEditText.getText().toString())) {
            Date returnDate = DateTimeUtility.getDisplayDate(mReturnDateEditText.getText().toString());

            Calendar returnDateCal = Calendar.getInstance();
            returnDateCal.setTime(returnDate);
            // The start date is parsed again from the field; because before is strict, a return
            // time equal to the start passes.
            Date stdDate = DateTimeUtility.getDisplayDate(mStartDateEditText.getText().toString());

            Calendar stdDateCal = Calendar.getInstance();
            stdDateCal.setTime(stdDate);

            if (returnDateCal.before(stdDateCal)) {
                showAlertDialog("Can't select return date earlier than start date", "Error");
                return;
            }

            mPoolBooking.dropoffDateTime = returnDate;
        } else {
            showAlertDialog("Please enter a return date time", null);
            return;
        }

        Device device = mSDVehicle.getDevice();
        if (device != null) {
            mPoolBooking.deviceGuid = device.getGuid();
        } else {
            showAlertDialog("Please select a Vehicle", null);
            return;
        }

        // The reason is optional, and a blank field leaves the booking's existing reason
        // unchanged.
        if (mReasonEditText.getText() != null && !TextUtils.isEmpty(mReasonEditText.getText().toString())) {
            mPoolBooking.reason = mReasonEditText.getText().toString();
        }

        // The user always comes from the holder filled in onCreateView.
        mPoolBooking.userGuid = mSDUser.getUser().guid;
        // Marked dirty before handing the booking to the pool booking client's sSaveDirtyBooking.
        mPoolBooking.dirty = true;

        GeneralService.getInstance().getPoolBookingClient().sSaveDirtyBooking(mPoolBooking);

        // Returns to the previous screen once the booking has been handed off.
        if (getParentFragmentManager() != null)
            getParentFragmentManager().popBackStack();
    }

    /**
     * Builds a listener bound to one request code; with a network it opens the picker at the
     * current selection for that code, otherwise it shows a toast asking for manual entry. Codes
     * other than the two constants do nothing.
     */
    public View.OnClickListener mapImageButtonOnClickListener(final int placePickerId) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtility.isNetworkAvailable()) {
                    switch (placePickerId) {
                        case PLACE_PICKER_REQUEST_POOLBOOKING_PICKUP_CONFIRMATION:
                            showPlacePicker(mAddressBaseDialogSelectedPickupPlace, placePickerId);
                            break;

                        case PLACE_PICKER_REQUEST_POOLBOOKING_DROPOFF_CONFIRMATION:
                            showPlacePicker(mAddressBaseDialogSelectedDropOffPlace, placePickerId);
                            break;
                    }
                } else {
                    Toast.makeText(getContext(), R.string.enter_address_manually, Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    @Override
    public void showPlacePicker(OBPlace obAddress, int pickerRequest) {
        // With no selection yet, the first known place is used as the map's starting point; if
        // there is neither, no picker opens.
        List<OBPlace> obPlaceList = GeneralService.getInstance().getPlacesClient().getOBPlaceList();
        if (obAddress == null && obPlaceList != null && obPlaceList.size() > 0)
            obAddress = obPlaceList.get(0);

        if (obAddress != null) {
            try {
                Intent intent = new Intent(getActivity(), MapSearchPickerActivity.class);
                intent.putExtra("ARG_PLACE_PICKER_REQUEST_PARAM", pickerRequest);
                intent.putExtra("ARG_PLACE_LAT_REQUEST_PARAM", obAddress.getLatitude());
                intent.putExtra("ARG_PLACE_LON_REQUEST_PARAM", obAddress.getLongitude());
                // Started with startActivity rather than for a result, so the chosen location
                // arrives through the EventBus in onEvent.
                startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits events to while the fragment is
        // started; sticky delivery hands over an event posted while stopped as soon as it
        // registers again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if (event != null) {
            if (event instanceof SelectedLocationEvent) {
                // Location chosen in the map picker
                SelectedLocationEvent selectedLocationEvent = (SelectedLocationEvent) event;
                EventBus.getDefault().removeStickyEvent(selectedLocationEvent);
                Log.d(TAG, "selectLocationButtonOnClick" + selectedLocationEvent.getAddressName() +
                        selectedLocationEvent.getLatLng() + ", " + selectedLocationEvent.getPickerRequest());
                String placeName = selectedLocationEvent.getAddressName();
                PelnerelLocation currentLocation = new PelnerelLocation(selectedLocationEvent.getLatLng().latitude,
                        selectedLocationEvent.getLatLng().longitude,
                        0D, placeName);
                currentLocation.setPlaceGuid(selectedLocationEvent.getPlaceGuid());

                if (!Utils.isNullOrEmptyString(placeName)) {
                    if (selectedLocationEvent.getPickerRequest() == PLACE_PICKER_REQUEST_POOLBOOKING_PICKUP_CONFIRMATION) {
                        mAddressBaseDialogSelectedPickupPlace = updatePlaceFormSelectLocation(currentLocation, mPickupAddressAutoCompleteTextView);
                    } else {
                        mAddressBaseDialogSelectedDropOffPlace = updatePlaceFormSelectLocation(currentLocation, mDropOffAddressAutoCompleteTextView);
                    }
                }
            }
        }
    }
}
