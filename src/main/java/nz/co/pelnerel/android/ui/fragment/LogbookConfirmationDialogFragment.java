/*
 * Builds the start-workday and finish-workday confirmation dialog for the logbook. It collects a
 * driving licence, date, location and notes, and validates them before handing them to a
 * registered listener. newInstance packs the arguments. onCreate reads them back, and
 * onCreateDialog inflates the layout and calls initDialog, which fills the fields and builds the
 * OK handler. The OK handler runs checkDate against the latest stored logbook entries, then passes
 * the values to OnLogbookDialogConfirmListener. The dialog is dismissed only if that listener
 * returns true or no listener is set.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.PelnerelLocation;
import nz.co.pelnerel.android.backend.realmModels.RMLogbook;
import nz.co.pelnerel.android.backend.realmModels.RMLogbookEntry;

/**
 * Dialog fragment shown when user starts or finishes their workday
 * It contains additional information such as driving license id and mandatory notes
 */

public class LogbookConfirmationDialogFragment extends LogbookBaseConfirmationDialogFragment {
    public static final String TAG = LogbookConfirmationDialogFragment.class.getSimpleName();
    /**
     * These codes are compared against the inherited requestType. Any value other than START_WORK
     * gets the finish-workday title in onCreateDialog.
     */
    public static int START_WORK = 1;
    public static int FINISH_WORK = 2;
    /**
     * Set from the arguments. The "yes" answer in the minimum-rest prompt can also switch it on,
     * so the next OK press then demands a note and skips that rest prompt.
     */
    private boolean mIsNoteMandatory;
    private EditText mDrivingLicenceEditText;
    private EditText mNotesEditText;
    private View mDrivingLicenceLayout;
    private RMLogbook mLogBook;
    private TextView mStartWorkDayMessageTextView;
    private String mCurrentVehicleGuid;
    protected OnLogbookDialogConfirmListener mLogBookConfirmListener;

    /**
     * The message is stored under the "note" key, and showLocation is always true. Of these keys,
     * onCreate here reads back only currentVehicleGuid and noteMandatory.
     */
    public static LogbookConfirmationDialogFragment newInstance(String currentVehicleGuid, String title, String message,
                                                                boolean showVehicle, boolean isNoteMandatory, int requestType) {
        LogbookConfirmationDialogFragment fragment = new LogbookConfirmationDialogFragment();
        fragment.setArguments(new Bundle());
        fragment.getArguments().putString("currentVehicleGuid", currentVehicleGuid);
        fragment.getArguments().putString("title", title);
        fragment.getArguments().putString("note", message);
        fragment.getArguments().putBoolean("showVehicle", showVehicle);
        fragment.getArguments().putBoolean("showLocation", true);
        fragment.getArguments().putInt("requestType", requestType);
        fragment.getArguments().putBoolean("noteMandatory", isNoteMandatory);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCurrentVehicleGuid = getArguments().getString("currentVehicleGuid", "");
            mIsNoteMandatory = getArguments().getBoolean("noteMandatory", false);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogFullScreen);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View theView = inflater.inflate(getResourceLayout(), null);
        // initDialog must run before the buttons are wired, because it is what assigns
        // positiveClickListener. Setting the OK listener first would attach whatever value the
        // field held before.
        initDialog(theView);
        builder.setView(theView);

        TextView title = (TextView) theView.findViewById(R.id.dialog_titleTextView);
        // The title follows the same START_WORK test, so any other request code reads as finish
        // workday.
        if (requestType == START_WORK) {
            title.setText(R.string.start_workday_c);
        } else {
            title.setText(R.string.finish_workday_c);
        }

        final AlertDialog dialog = builder.create();
        TIAlertDialogUtility.customSetup(dialog);
        Button cancel = (Button) theView.findViewById(R.id.cancelButton);
        cancel.setOnClickListener(negativeClickListener);
        Button ok = (Button) theView.findViewById(R.id.okButton);
        ok.setOnClickListener(positiveClickListener);

        return dialog;
    }

    @Override
    public void initDialog(View view) {
        super.initDialog(view);
        mStartWorkDayMessageTextView = (TextView) view.findViewById(R.id.startWorkDayMessageTextview);
        mNotesEditText = (EditText) view.findViewById(R.id.notesEditText);
        mDrivingLicenceLayout = view.findViewById(R.id.drivingLicenceLayout);
        mDrivingLicenceEditText = (EditText) view.findViewById(R.id.drivingLicenceEditText);

        // The notes are prefilled only when finishing and only if setLogBook was called before the
        // dialog was created.
        if (requestType == FINISH_WORK) {
            mDrivingLicenceLayout.setVisibility(View.GONE);
            if (mLogBook != null) {
                mNotesEditText.setText(mLogBook.getNotes());
            }
        }

        if (requestType == START_WORK) {
            mDrivingLicenceLayout.setVisibility(View.VISIBLE);
            mStartWorkDayMessageTextView.setVisibility(View.VISIBLE);
        } else {
            mStartWorkDayMessageTextView.setVisibility(View.GONE);
        }

        TextView confirmationTextView = (TextView) view.findViewById(R.id.personConfirmationTextView);

        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        String drivingLicence = PreferencesManager.DriverLicense();
        // A driving licence saved in preferences wins; an empty one falls back to the licence on
        // the logged-in user's auth record.
        drivingLicence = TextUtils.isEmpty(drivingLicence) ? userAuth.getDrivingLicence() : drivingLicence;
        mDrivingLicenceEditText.setText(drivingLicence);
        // The identity_confirm format receives the first and last name twice, in that order.
        confirmationTextView.setText(String.format(getString(R.string.identity_confirm),
                userAuth.getFirstName(), userAuth.getLastName(),
                userAuth.getFirstName(), userAuth.getLastName()));

        List<Device> deviceLists = GeneralService.getInstance().getDeviceClient().getVehicleDeviceListByAccount(false);
        Device other = new Device();
        other.setName("Other");
        other.setGuid("");
        // A synthetic "Other" device is put at the front of the list before the selected vehicle
        // is searched for.
        deviceLists.add(0, other);

        if (showVehicle) {
            String regoNumber = getActivity().getSharedPreferences("", Context.MODE_PRIVATE).getString("Rego", "");
            // for registration number first see if we have vehicle guid else try regoNumber

            String currentVehicleGuid = (!TextUtils.isEmpty(mCurrentVehicleGuid)) ? mCurrentVehicleGuid : regoNumber;
            if (!currentVehicleGuid.isEmpty()) {
                Device match = null;
                // Each device is checked first for a guid match, which ends the search at once. A
                // rego match is kept only if no device has matched yet. For example, with devices
                // [A rego match, B guid match], A is picked first, then B replaces it and the loop
                // breaks.
                for (int i = 0; i < deviceLists.size(); ++i) {
                    Device device = deviceLists.get(i);
                    if (currentVehicleGuid.equals(device.getGuid())) {
                        match = device;
                        break;
                    }
                    if (match == null && regoNumber.equals(device.getRegistrationNumber())) {
                        match = device;
                    }
                }
                // If nothing matches, the inherited mSelectedDevice is left as it was.
                if (match != null) {
                    mSelectedDevice = match;
                }
            }
        }

        positiveClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each failed check returns without dismissing, so the user stays in the dialog to
                // correct input.
                if (!checkDate(mCalendar.getTime())) {
                    return;
                }

                if (locationEditText.getText() == null
                        || locationEditText.getText().toString().isEmpty()) {
                    locationEditText.setError(getString(R.string.type_location));
                    Toast.makeText(getContext(), getString(R.string.type_location), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The typed address is copied into the inherited location object that is later
                    // handed to the listener.
                    pelnerelLocation.setAddress(locationEditText.getText().toString());
                }

                if (mIsNoteMandatory && mNotesEditText.getText().toString().isEmpty()) {
                    mNotesEditText.setError(getString(R.string.enter_note));
                    return;
                }

                if (mLogBookConfirmListener != null) {

                    // The listener decides success. Returning false keeps the dialog open and
                    // shows a retry toast.
                    if (mLogBookConfirmListener.LogbookDialogConfirmation(
                            requestType,
                            mDrivingLicenceEditText.getText().toString(),
                            mCalendar.getTime(),
                            mNotesEditText.getText().toString(),
                            pelnerelLocation)) {
                        dismiss();
                    } else {
                        Toast.makeText(getContext(), "Error, try again", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    dismiss();
                }
            }
        };

    }

    /**
     * The checks run in this order: no future date, not before the latest entry's finish or start
     * when that time is already past, not more than ONE_DAY back for a start, then the minimum
     * rest gap. The first failure shows a message and returns false.
     */
    @Override
    public boolean checkDate(Date selectedDate) {
        Date currentDate = new Date();

        //check for future date
        if (currentDate.before(selectedDate)) {
            Toast.makeText(getActivity(), R.string.future_date_not_allowed, Toast.LENGTH_SHORT).show();
            return false;
        }

        RMLogbookEntry latestLogEntry = GeneralService.getInstance().getLogbookClient().getLatestWorkLogEntry();

        if (latestLogEntry != null) {
            if (latestLogEntry.getFinishDateTime() != null) {
                // The second condition only applies the rule when the previous entry's finish time
                // lies in the past.
                if (selectedDate.before(latestLogEntry.getFinishDateTime()) && latestLogEntry.getFinishDateTime().before(currentDate)) {
                    Toast.makeText(getActivity(), R.string.start_date_before_finish_date_pre_entry, Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

            if (latestLogEntry.getStartDateTime() != null) {
                if (selectedDate.before(latestLogEntry.getStartDateTime()) && latestLogEntry.getStartDateTime().before(currentDate)) {
                    Toast.makeText(getActivity(), R.string.end_date_before_start_date, Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

        }

        // check if  time difference is greater than ONE_DAY milliseconds
        long diff = currentDate.getTime() - selectedDate.getTime();
        // Only starting is limited to the last day. A finish may be dated further back.
        if ((diff > ONE_DAY) && (requestType == START_WORK)) {
            Toast.makeText(getActivity(), R.string.date_before_24_hours, Toast.LENGTH_SHORT).show();
            return false;
        }

        // checking minimum rest between two workdays
        RMLogbook logBook = GeneralService.getInstance().getLogbookClient().getLatestLogBook();

        if (logBook != null && logBook.getFinishDateTime() != null) {
            Date latestWorkDayEndDate = logBook.getFinishDateTime();
            // The gap is measured from the dialog's calendar rather than the selectedDate
            // parameter. These are the same when called from the OK handler, which passes
            // mCalendar.getTime().
            long timeDiff = (mCalendar.getTime().getTime() - latestWorkDayEndDate.getTime());
            // This prompt is skipped once a note is mandatory, so answering "yes" lets the next OK
            // press through, provided a note is entered.
            if (requestType == START_WORK
                    && timeDiff < GeneralService.getInstance().getLogbookClient().getMinRestBreakBetweenWorkday()
                    && !mIsNoteMandatory) {
                final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                // The remaining rest in milliseconds is wrapped in a Date and formatted in UTC so
                // it reads as a duration. For example, a 10-hour minimum with 6 hours elapsed
                // gives 14,400,000 ms, shown as 04:00:00.
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogCustomBorder);
                Date _timeDiff = new Date(GeneralService.getInstance().getLogbookClient().getMinRestBreakBetweenWorkday() - timeDiff);
                builder.setMessage(String.format(getString(R.string.minimum_rest_between_workday), sdf.format(_timeDiff)));
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mIsNoteMandatory = true;
                    }
                });
                builder.setNegativeButton(R.string.no, null);
                AlertDialog dialog = builder.create();
                TIAlertDialogUtility.customSetup(dialog);
                dialog.show();
                // False is returned whatever the user answers. The prompt only changes what the
                // next OK press requires.
                return false;
            }
        }
        return true;
    }

    /**
     * Receives the values on confirmation. It is cleared again in onDetach.
     */
    public void setListener(OnLogbookDialogConfirmListener listener) {
        mLogBookConfirmListener = listener;
    }

    /**
     * Must be called before the dialog view is built for the finish-workday notes to be prefilled.
     */
    public void setLogBook(RMLogbook logBook) {
        mLogBook = logBook;
    }

    @Override
    public int getResourceLayout() {
        return R.layout.dialog_logbook_confimation;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is told about the detach before the reference is dropped, so no callback
        // reaches it after this point.
        if (mLogBookConfirmListener != null) {
            mLogBookConfirmListener.onFragmentDetach();
        }
        mLogBookConfirmListener = null;
    }

    public interface OnLogbookDialogConfirmListener {
        /**
         * A return of true means the values were accepted and the dialog may close. A return of
         * false keeps it open with an error toast.
         */
        boolean LogbookDialogConfirmation(int type, String drivingLicense, Date dateTime, String notes, PelnerelLocation location);

        void onFragmentDetach();
    }
}
