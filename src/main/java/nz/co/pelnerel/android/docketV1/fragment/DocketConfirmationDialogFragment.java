/*
 * Builds an alert dialog that asks the user to confirm a docket step, optionally with a location
 * field and with date and time fields, and reports the answer to an
 * OnDocketConfirmDialogInteractionListener. onCreateDialog fills the fields from the current time
 * and, when a location is wanted, from a reverse geocode of the user's position. The map button
 * opens MapSearchPickerActivity, and the dialog takes picked locations from sticky
 * SelectedLocationEvents tagged with its request code, received only between onStart and onStop.
 * onStart replaces the OK handler so that an empty location keeps the dialog open. On OK the
 * listener gets requestType, the shared calendar's time and pelnerelLocation.
 */
package nz.co.pelnerel.android.docketV1.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.LocationUtility;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;
import nz.co.pelnerel.android.backend.data.model.PelnerelLocation;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.SelectedLocationEvent;
import nz.co.pelnerel.android.ui.activity.MapSearchPickerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Confirmation dialog with optional location and date/time fields. The result goes to the listener
 * as the request type, the chosen time and a PelnerelLocation.
 */
public class DocketConfirmationDialogFragment extends DialogFragment {
    private TextView latLanLocationTextView;
    private EditText locationEditText;
    private Spinner vehicleSpinner;
    private OnDocketConfirmDialogInteractionListener mListener;
    private String message;
    private boolean showLocation;
    private boolean showDateTime;
    /**
     * Passed back unchanged to the listener as requestCode.
     */
    private int requestType;
    private View locationLayout;
    private View.OnClickListener positiveClickListener;
    /**
     * Replaced by a successful reverse geocode, by a matching map selection in onEvent, or created
     * on OK when it is still null and showLocation is false.
     */
    private PelnerelLocation pelnerelLocation;
    private static String TAG = "DocketConfirmationDialogFragment";
    /**
     * Sent to MapSearchPickerActivity as an extra and compared in onEvent, so only location events
     * carrying this code fill the field.
     */
    int PLACE_PICKER_REQUEST_DOCKET_CONFIRMATION = 1023;

    /**
     * State lives only in fields, not in a Bundle. This is the only constructor that creates
     * pelnerelLocation.
     */
    public DocketConfirmationDialogFragment(String message, boolean showLocation, boolean showDateTime, int requestType) {
        this.message = message;
        this.showLocation = showLocation;
        this.requestType = requestType;
        this.showDateTime = showDateTime;
        pelnerelLocation = new PelnerelLocation();
    }

    /**
     * Leaves message null, both flags false, requestType 0 and pelnerelLocation null.
     */
    public DocketConfirmationDialogFragment() {
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomBorder);
        View view = this.getActivity().getLayoutInflater().inflate(R.layout.docket_confimation_dialog, null);
        locationLayout = view.findViewById(R.id.locationLayout);
        latLanLocationTextView = view.findViewById(R.id.latlanLocationTextView);
        TextView confirmationMessageTextView = view.findViewById(R.id.confirmationMsgTextView);

        final EditText time = view.findViewById(R.id.timeEditText);
        final EditText date = view.findViewById(R.id.dateEditText);

        locationEditText = view.findViewById(R.id.locationEditText);
        ImageButton myLocationButton = view.findViewById(R.id.myLocationButton);

        // Both formatters use the default locale and time zone. The time is shown in 24-hour form,
        // so 7:05 PM appears as 19:05.
        final DateFormat timeFormatter = new SimpleDateFormat("HH:mm");
        final DateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd ");

        latLanLocationTextView.setVisibility(View.GONE);
        if(confirmationMessageTextView != null){
            if(message != null)
                confirmationMessageTextView.setText(message);
        }
        if(showLocation){
            locationLayout.setVisibility(View.VISIBLE);
            final double latitude = ApplicationController.getInstance().userLatitude;
            final double longitude = ApplicationController.getInstance().userLongitude;
            // When the lookup returns an address under "message_address_key" with what == 1, it
            // fills the field and replaces pelnerelLocation. Any other message leaves both as they
            // are.
            LocationUtility.getAddressFromLocation(latitude, longitude, getContext(), new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    if (message.what == 1) {
                        String address = message.getData().getString("message_address_key");
                        if(address != null) {
                            locationEditText.setText(address);
                            // Altitude is read when the answer arrives, while latitude and
                            // longitude were captured when the lookup started.
                            double altitude = ApplicationController.getInstance().userAltitude;
                            pelnerelLocation = new PelnerelLocation(latitude, longitude, altitude, address);
                        }
                    }
                    return true;
                }
            }));
        }else {
            locationLayout.setVisibility(View.GONE);
        }
        // Only the widgets are hidden. The listener still receives the calendar's time, which is
        // the moment the dialog was built.
        if (!showDateTime){
            time.setVisibility(View.GONE);
            date.setVisibility(View.GONE);
            view.findViewById(R.id.timeTextView).setVisibility(View.GONE);
            view.findViewById(R.id.dateTextView).setVisibility(View.GONE);
        }

        myLocationButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The picker is started without a result callback, so its choice can only come
                // back through onEvent. Online, manual typing is turned off; offline, the user
                // must type the address.
                if (NetworkUtility.isNetworkAvailable()) {
                    locationEditText.setEnabled(false);
                    Intent intent = new Intent(getActivity(), MapSearchPickerActivity.class);
                    intent.putExtra("ARG_PLACE_PICKER_REQUEST_PARAM", PLACE_PICKER_REQUEST_DOCKET_CONFIRMATION);
                    startActivity(intent);
                } else {
                    locationEditText.setEnabled(true);
                    Toast.makeText(getContext(), R.string.enter_address_manually, Toast.LENGTH_LONG).show();
                }
            }
        });

        // Shared by both pickers and the OK handler, so the reported time combines the chosen date
        // and time. Seconds and milliseconds keep their values from creation.
        final Calendar myCalendar = Calendar.getInstance();
        time.setText(timeFormatter.format(myCalendar.getTime()));
        date.setText(dateFormatter.format(myCalendar.getTime()));
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new TimePickerDialog(getActivity(), TimePickerDialog.THEME_HOLO_DARK, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        myCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        myCalendar.set(Calendar.MINUTE, minute);
                        time.setText(timeFormatter.format(myCalendar.getTime()));
                    }
                }, myCalendar.get(Calendar.HOUR_OF_DAY), myCalendar.get(Calendar.MINUTE), false).show();
            }
        });

        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based like Calendar.MONTH, so the value
                        // passes straight through.
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, month);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        date.setText(dateFormatter.format(myCalendar.getTime()));
                    }
                }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });
        // Built here but attached in onStart. The builder gets a null OK listener, and the
        // button's own listener is replaced after the dialog is shown, which stops AlertDialog
        // from dismissing on every click. This lets the early return below keep the dialog open.
        positiveClickListener = new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if(showLocation){
                    if(locationEditText.getText() == null || locationEditText.getText().toString().isEmpty()){
                        locationEditText.setError(getString(R.string.type_location));
                        return;
                    }else{
                        // Only the address is replaced by the typed text. The coordinates stay as
                        // the last source set them: the geocode, the map pick, or the defaults
                        // from the four-argument constructor, which is the only way showLocation
                        // can be true with a non-null pelnerelLocation.
                        pelnerelLocation.setAddress(locationEditText.getText().toString());
                    }
                }else {
                    // Reached with the no-argument constructor, which leaves pelnerelLocation
                    // null.
                    if(pelnerelLocation == null){
                        pelnerelLocation = new PelnerelLocation();
                    }
                    // Overwrites the coordinates with the user's current position. Any address
                    // already set is kept.
                    pelnerelLocation.setAltitude(ApplicationController.getInstance().userAltitude);
                    pelnerelLocation.setLatitude(ApplicationController.getInstance().userLatitude);
                    pelnerelLocation.setLongitude(ApplicationController.getInstance().userLongitude);
                }
                if(mListener != null){
                    mListener.docketConfirmDialogConfirmation(requestType, myCalendar.getTime(), pelnerelLocation);
                }
                dismiss();
            }
        };

        // The initial editability follows the same network rule as the map button.
        if (NetworkUtility.isNetworkAvailable()) {
            locationEditText.setEnabled(false);
        } else {
            locationEditText.setEnabled(true);
        }

        // Add action buttons
        builder.setView(view)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancels without calling the listener.
                        DocketConfirmationDialogFragment.this.getDialog().cancel();
                    }
                });

        builder.setTitle(R.string.confirmation);
        // Create the AlertDialog object and return it
        AlertDialog dialog = builder.create();
        TIAlertDialogUtility.customSetup(dialog);
        return dialog;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is told before its reference is cleared, so the dialog does not keep
        // holding it after detaching.
        if(mListener!= null){
            mListener.onFragmentDetach();
        }
        mListener = null;
    }

    /**
     * The message is only read in onCreateDialog, so calling this after the dialog is built does
     * not change its text.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    /**
     * Without a listener, OK still validates and dismisses but reports nothing.
     */
    public void setListener(OnDocketConfirmDialogInteractionListener mListener) {
        this.mListener = mListener;
    }



    @Override
    public void onStart()
    {
        super.onStart();    //super.onStart() is where dialog.show() is actually called
        // on the underlying dialog, so we have to do it after this point
        EventBus.getDefault().register(this);
        // getDialog() is null when the fragment is not shown as a dialog, and then the OK hook is
        // skipped.
        AlertDialog d = (AlertDialog)getDialog();
        if(d != null)
        {
            Button positiveButton = d.getButton(Dialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(positiveClickListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the register in onStart, so location events are handled only while the dialog
        // is started.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if(event != null && event instanceof SelectedLocationEvent){
            SelectedLocationEvent locationEvent = (SelectedLocationEvent) event;
            Log.d(TAG,"selectLocationButtonOnClick" + locationEvent.getAddressName() + locationEvent.getLatLng() +", "+locationEvent.getPickerRequest());
            // The field and location change only for a non-empty address carrying this dialog's
            // request code. The altitude is set to 0 because the event provides none.
            if(!TextUtils.isEmpty(locationEvent.getAddressName()) && locationEvent.getPickerRequest() == PLACE_PICKER_REQUEST_DOCKET_CONFIRMATION){
                locationEditText.setText(locationEvent.getAddressName());
                pelnerelLocation = new PelnerelLocation(locationEvent.getLatLng().latitude, locationEvent.getLatLng().longitude, 0, locationEvent.getAddressName());
            }
            // Removed whether or not it matched, so an event meant for another request is consumed
            // here as well.
            EventBus.getDefault().removeStickyEvent(locationEvent);
        }
    }

    public interface OnDocketConfirmDialogInteractionListener {
        void docketConfirmDialogConfirmation(int requestCode, Date date, PelnerelLocation pelnerelLocation);

        void onFragmentDetach();
    }
}
