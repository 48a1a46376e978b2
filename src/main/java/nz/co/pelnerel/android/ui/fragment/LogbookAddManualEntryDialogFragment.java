/*
 * Shows a full-screen dialog for adding a logbook entry by hand, with a start date and time, a
 * duration, work notes and a location. The location starts as the address near the user's last
 * known position held by ApplicationController. The map button opens MapSearchPickerActivity, and
 * the chosen place comes back as a sticky SelectedLocationEvent on EventBus, which this fragment
 * receives only while registered between onStart and onStop. A shared Calendar holds the start
 * moment: the time and date pickers write to it, and the OK handler reads it. On OK, checkDate
 * runs first, then the location, duration and notes checks, and only then is the entry sent to the
 * logbook client and the dialog dismissed.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.maps.model.LatLng;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.PlaceHelper;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.TIDateTimePickerUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.PelnerelLocation;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.SelectedLocationEvent;
import nz.co.pelnerel.android.ui.activity.MapSearchPickerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LogbookAddManualEntryDialogFragment extends DialogFragment {
    public static String TAG = "LogbookAddManualEntryDialogFragment";
    protected AutoCompleteTextView locationAutoCompleteTextView;
    /**
     * Request code put on the map picker intent and compared with the returned event's picker
     * request, so only selections started from this dialog are applied.
     */
    protected int PLACE_PICKER_REQUEST_LOGBOOK_ADD = 219;
    /**
     * Location sent with the entry. A map pick replaces it with altitude 0, and on OK its address
     * is overwritten with whatever the text field holds, while its coordinates are kept.
     */
    protected PelnerelLocation pelnerelLocation;
    /**
     * Both listeners are created in initDialog, so they stay null until initDialog has run.
     */
    protected View.OnClickListener positiveClickListener;
    protected View.OnClickListener negativeClickListener;
    private EditText mDurationEditText;

    private EditText mNotesEditText;
    private ProgressBar mProgressBar;
    private View mNotesLayout;
    /**
     * Start of the entry, initialised to the moment the fragment is created. The time picker
     * changes only hour and minute and the date picker only year, month and day, so the two
     * choices combine into one instant.
     */
    protected Calendar calendar = Calendar.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogFullScreen);
        // Get the layout inflater
        // Pass null as the parent view because its going in the dialog layout
        View view = getActivity().getLayoutInflater().inflate(getResourceLayout(), null);
        // initDialog must run before the button lookups below, because it creates the listeners
        // those buttons receive; in the other order the buttons would get null listeners and do
        // nothing.
        initDialog(view);
        builder.setView(view);
        Button cancelButton = (Button) view.findViewById(R.id.cancelButton);
        // The buttons are looked up in the inflated layout and wired only if present, so a layout
        // without them still builds.
        if (cancelButton != null)
            cancelButton.setOnClickListener(negativeClickListener);
        Button okButton = (Button) view.findViewById(R.id.okButton);
        if (okButton != null)
            okButton.setOnClickListener(positiveClickListener);

        return builder.create();
    }

    public void initDialog(View view) {
        TextView titleTextView = (TextView) view.findViewById(R.id.dialog_titleTextView);
        titleTextView.setText("MANUAL ENTRY");
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        mNotesEditText = (EditText) view.findViewById(R.id.notesEditText);
        mNotesEditText.setBackgroundResource(R.drawable.textview_edittext_red_border_rounded_corner);
        mNotesLayout = view.findViewById(R.id.notesEditText);
        mDurationEditText = (EditText) view.findViewById(R.id.durationEditText);
        // The duration field opens a picker from TIDateTimePickerUtility when clicked, and its
        // text is later parsed by DateTimeUtility.getDurationInSecond.
        mDurationEditText.setOnClickListener(TIDateTimePickerUtility.durationTimePickerDialogOnClickListener(
                getParentFragmentManager(), mDurationEditText));

        TextView personConfirmationTextView = (TextView) view.findViewById(R.id.personConfirmationTextView);
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        // The identity_confirm string receives four arguments: first name, last name, then first
        // and last name again.
        personConfirmationTextView.setText(String.format(getString(R.string.identity_confirm), userAuth.getFirstName(), userAuth.getLastName(), userAuth.getFirstName(), userAuth.getLastName()));
        final EditText timeEditText = (EditText) view.findViewById(R.id.timeEditText);
        final EditText dateEditText = (EditText) view.findViewById(R.id.dateEditText);
        locationAutoCompleteTextView = (AutoCompleteTextView) view.findViewById(R.id.placeAddressAutoCompleteTextView);
        ImageButton placeMapButton = (ImageButton) view.findViewById(R.id.placeMapButton);

        final DateFormat timeFormatter = new SimpleDateFormat("HH:mm");
        // The date field's pattern also shows hour and minute. It is refreshed only by the initial
        // fill and the date picker, so a later time change does not show there.
        final DateFormat dateFormatter = new SimpleDateFormat("dd MMM yy HH:mm");

        double latitude = ApplicationController.getInstance().userLatitude;
        double longitude = ApplicationController.getInstance().userLongitude;
        // The address is resolved from the stored latitude and longitude and shown as the default
        // location text.
        String address = PlaceHelper.getNearPlaceFormLocation(new LatLng(latitude, longitude), getActivity()).getAddressSingleLine();
        double altitude = ApplicationController.getInstance().userAltitude;
        pelnerelLocation = new PelnerelLocation(latitude, longitude, altitude, address);
        locationAutoCompleteTextView.setText(address);
        placeMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a network, typing is disabled and the map picker is opened. Its result
                // arrives through onEvent, not an activity result, because the activity is started
                // with startActivity. Without a network, typing is enabled and a toast asks for a
                // manual address.
                if (NetworkUtility.isNetworkAvailable()) {
                    locationAutoCompleteTextView.setEnabled(false);
                    Intent mapSearchIntent = new Intent(getActivity(), MapSearchPickerActivity.class);
                    mapSearchIntent.putExtra("ARG_PLACE_PICKER_REQUEST_PARAM", PLACE_PICKER_REQUEST_LOGBOOK_ADD);
                    startActivity(mapSearchIntent);
                } else {
                    locationAutoCompleteTextView.setEnabled(true);
                    Toast.makeText(getContext(), R.string.enter_address_manually, Toast.LENGTH_LONG).show();
                }
            }
        });

        timeEditText.setText(timeFormatter.format(calendar.getTime()));
        dateEditText.setText(dateFormatter.format(calendar.getTime()));

        timeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A 24-hour picker, seeded from the calendar's current hour and minute.
                new TimePickerDialog(getActivity(), AlertDialog.THEME_HOLO_DARK, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        timeEditText.setText(timeFormatter.format(calendar.getTime()));
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        });

        dateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calendar and DatePicker both count months from zero, so the month is passed
                // through unchanged in both directions.
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        dateEditText.setText(dateFormatter.format(calendar.getTime()));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        positiveClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order of checks decides which message the user sees: time and overlap checks
                // first, then empty location, then empty duration, then empty notes. Each failure
                // returns early and leaves the dialog open.
                if (checkDate(calendar.getTime())) {
                    if (locationAutoCompleteTextView.getText() != null && !locationAutoCompleteTextView.getText().toString().isEmpty()) {
                        pelnerelLocation.setAddress(locationAutoCompleteTextView.getText().toString());
                        if(mDurationEditText.getText().length() == 0){
                            Toast.makeText(getActivity(),R.string.duration_not_zero, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (Utils.isNullOrEmptyString(mNotesEditText.getText().toString())) {
                            Toast.makeText(getActivity(),R.string.enter_work_detail, Toast.LENGTH_SHORT).show();
                            return;
                        }else{
                            // The duration is parsed again here, after checkDate has already used
                            // it for the finish time.
                            int duration =  DateTimeUtility.getDurationInSecond(mDurationEditText.getText().toString());
                            GeneralService.getInstance().getLogbookClient().addManualLogbook(
                                    calendar.getTime(), duration, mNotesEditText.getText().toString(), pelnerelLocation);
                            // Dismissed only after the entry has been handed to the logbook
                            // client.
                            dismiss();
                        }
                    } else {
                        // An empty location shows an inline error on the field instead of a toast.
                        locationAutoCompleteTextView.setError(getString(R.string.type_location));
                    }
                }
            }
        };
        negativeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().cancel();
            }
        };
        // Sets the initial typing state by the same network rule the map button uses.
        if (NetworkUtility.isNetworkAvailable()) {
            locationAutoCompleteTextView.setEnabled(false);
        } else {
            locationAutoCompleteTextView.setEnabled(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here, with the sticky subscription below, delivers a location event posted
        // while the map activity was in front as soon as this fragment starts again.
        EventBus.getDefault().register(this);
        AlertDialog d = (AlertDialog) getDialog();
        if (d != null) {
            Button positive = d.getButton(Dialog.BUTTON_POSITIVE);
            positive.setOnClickListener(positiveClickListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so events are not delivered while the fragment
        // is stopped.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rejects the entry if its start or finish lies in the future, or if the span overlaps another
     * entry, showing a toast for the first rule broken. The finish is start plus the parsed
     * duration scaled by Constants.Second. For example, a start one hour ago with a duration of
     * 7200 seconds finishes one hour from now, so it fails the second test.
     */
    public boolean checkDate(Date date) {
        Date today = new Date();
        if (today.before(date)) {
            Toast.makeText(getActivity(),R.string.future_date_not_allowed, Toast.LENGTH_SHORT).show();
            return false;
        }
        int durationInSecond = DateTimeUtility.getDurationInSecond(mDurationEditText.getText().toString());
        Date finishTripDate = new Date(date.getTime() + durationInSecond * Constants.Second);
        if (today.before(finishTripDate)) {
            Toast.makeText(getActivity(), R.string.future_date_duration_not_allowed, Toast.LENGTH_SHORT).show();
            return false;
        }
        // The overlap test is left to the logbook client, using the computed start and finish.
        if (GeneralService.getInstance().getLogbookClient().isOverLapEnteredDateAndFinishDate(date, finishTripDate)) {
            Toast.makeText(getActivity(), R.string.conflict_with_other_entry, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if (event != null) {
            if (event instanceof SelectedLocationEvent) {
                SelectedLocationEvent selectedLocationEvent = (SelectedLocationEvent) event;
                Log.d(TAG, "selectLocationButtonOnClick" + selectedLocationEvent.getAddressName() + selectedLocationEvent.getLatLng() + ", " + selectedLocationEvent.getPickerRequest());
                // Events from other pickers are ignored and left sticky for their own receiver.
                if (selectedLocationEvent.getPickerRequest() == PLACE_PICKER_REQUEST_LOGBOOK_ADD) {
                    String address = selectedLocationEvent.getAddressName();
                    locationAutoCompleteTextView.setText(selectedLocationEvent.getAddressName());
                    // The event carries only a LatLng, so altitude is set to 0.
                    pelnerelLocation = new PelnerelLocation(selectedLocationEvent.getLatLng().latitude, selectedLocationEvent.getLatLng().longitude, 0, address);
                    // Removing the sticky event stops it from being delivered again at the next
                    // registration in onStart.
                    EventBus.getDefault().removeStickyEvent(selectedLocationEvent);
                }
            }
        }
    }

    /**
     * The single layout used by onCreateDialog. Its IDs must match the findViewById calls in
     * initDialog, which dereference most of them without a null check.
     */
    private int getResourceLayout() {
        return R.layout.dialog_logbook_manual_entry;
    }
}
