/*
 * Shows one logbook entry, found by its guid, as a full-screen dialog in which every field is
 * read-only except the notes, and saves the notes when the user confirms. newInstance puts the
 * guid in the fragment arguments. onCreate loads the entry through the logbook client into
 * mLogBookEntry. onCreateDialog then fills the fields from that entry and hides rows that do not
 * apply to it. The positive listener copies the edited notes back into the same entry object and
 * hands it to the logbook client to save; both buttons close the dialog.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import java.text.SimpleDateFormat;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
import nz.co.pelnerel.android.Utilities.Helper.TextViewHelper;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.realmModels.RMLogbookEntry;

public class LogBookEntryFragment extends DialogFragment {

    public static final String TAG = "LogBookEntryFragment";

    /**
     * Bundle key under which newInstance stores the guid and onCreate reads it back.
     */
    private static final String ARG_LOG_BOOK_ENTRY_GUID = "ARG_LOG_BOOK_ENTRY_GUID";

    /**
     * Shared by onCreateDialog, which reads every displayed value from it, and the positive
     * listener, which writes the notes into it before saving.
     */
    private RMLogbookEntry mLogBookEntry;
    /**
     * Assigned in onCreateDialog; the positive listener checks it for null so a click before the
     * view exists saves nothing.
     */
    private EditText mNotesEditText;

    /**
     * Passing the guid through arguments rather than a field lets onCreate look the entry up again
     * whenever the fragment is created from its arguments.
     */
    public static LogBookEntryFragment newInstance(String guid) {
        LogBookEntryFragment fragment = new LogBookEntryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LOG_BOOK_ENTRY_GUID, guid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the entry is never loaded, yet onCreateDialog dereferences it, so the
        // fragment has to be built through newInstance with a guid that resolves to an entry.
        if (getArguments() != null) {
            final String guid = getArguments().getString(ARG_LOG_BOOK_ENTRY_GUID);
            // The entry is loaded once, here; onCreateDialog runs after onCreate and relies on it
            // already being set.
            mLogBookEntry = GeneralService.getInstance().getLogbookClient().
                    getLogbookEntryFromLogbookEntryGuid(guid);
        }

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.logbook_entry);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The full-screen style makes the dialog fill the screen instead of showing as a small
        // alert.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogFullScreen);

        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_log_book_entry,
                null);

        final TextView titleTextView = view.findViewById(R.id.dialog_titleTextView);
        final TextView startDateTextView = view.findViewById(R.id.startDateTextView);
        final TextView finishDateTextView = view.findViewById(R.id.finishDateTextView);
        final TextView startLocationTextView = view.findViewById(R.id.startLocationTextView);
        final TextView finishLocationTextView = view.findViewById(R.id.finishLocationTextView);
        final TextView vehicleNameTextView = view.findViewById(R.id.vehicleNameTextView);
        final TextView startDistanceReadingTextView = view.findViewById(R.id.startDistanceReadingTextView);
        final TextView finishDistanceReadingTextView = view.findViewById(R.id.finishDistanceReadingTextView);

        // The display fields are locked so that only the notes box, unlocked below, accepts input.
        TextViewHelper.setEditable(startDateTextView, false);
        TextViewHelper.setEditable(finishDateTextView, false);
        TextViewHelper.setEditable(startLocationTextView, false);
        TextViewHelper.setEditable(finishLocationTextView, false);
        TextViewHelper.setEditable(vehicleNameTextView, false);
        TextViewHelper.setEditable(startDistanceReadingTextView, false);
        TextViewHelper.setEditable(finishDistanceReadingTextView, false);

        mNotesEditText = view.findViewById(R.id.notesEditText);
        TextViewHelper.setEditable(mNotesEditText, true);

        titleTextView.setText(mLogBookEntry.getLogbookEntryTypeName().toUpperCase());

        SimpleDateFormat dateTimeFormat = DateTimeUtility.getDisplayDateFormat();
        // The start date is always formatted, while the finish date is shown only when one is set;
        // an entry without a finish date has its finish date view hidden.
        startDateTextView.setText(dateTimeFormat.format(mLogBookEntry.realmGet$startDateTime()));

        if (mLogBookEntry.realmGet$finishDateTime() != null) {
            finishDateTextView.setText(dateTimeFormat.format(mLogBookEntry.realmGet$finishDateTime()));
            finishDateTextView.setVisibility(View.VISIBLE);
        } else {
            finishDateTextView.setVisibility(View.GONE);
        }

        mNotesEditText.setText(mLogBookEntry.realmGet$notes());

        final String logbookEntryTypeName = mLogBookEntry.getLogbookEntryTypeName();

        GeneralService.getInstance().getLogbookClient();
        // The match is case-insensitive, so "driving" or "DRIVING" also count. Only driving
        // entries show the vehicle and the distance readings; every other type hides all three
        // rows.
        if (logbookEntryTypeName.equalsIgnoreCase("Driving")) {
            final String deviceGuid = mLogBookEntry.realmGet$deviceGuid();

            // Each vehicle and trailer device is compared with the entry's device guid. If none
            // matches, the vehicle field stays blank; if several match, the last one's name is the
            // one left showing.
            for (Device device : GeneralService.getInstance().getDeviceClient().getAllVehicleAndTrailerDeviceList()) {
                if (device.getGuid().equalsIgnoreCase(deviceGuid)) {
                    vehicleNameTextView.setText(DeviceHelper.getDeviceFullName(device));
                }
            }

            // A missing reading hides its whole row layout, label included, rather than leaving an
            // empty value.
            if (mLogBookEntry.realmGet$startDistanceReading() != null) {
                startDistanceReadingTextView.setText(String.valueOf(mLogBookEntry.realmGet$startDistanceReading()));
            } else {
                View startReadingLayout = view.findViewById( R.id.startReadingLayout );
                startReadingLayout.setVisibility( View.GONE );
            }

            if (mLogBookEntry.realmGet$finishDistanceReading() != null) {
                finishDistanceReadingTextView.setText(String.valueOf(mLogBookEntry.realmGet$finishDistanceReading()));
            } else {
                View finishReadingLayout = view.findViewById( R.id.finishReadingLayout );
                finishReadingLayout.setVisibility( View.GONE );
            }
        } else {
            View vehicleNameLayout = view.findViewById( R.id.vehicleNameLayout );
            vehicleNameLayout.setVisibility( View.GONE );

            View startReadingLayout = view.findViewById( R.id.startReadingLayout );
            startReadingLayout.setVisibility( View.GONE );

            View finishReadingLayout = view.findViewById( R.id.finishReadingLayout );
            finishReadingLayout.setVisibility( View.GONE );
        }

        // The location shows the address when there is one, otherwise the coordinates joined by a
        // comma, e.g. latitude -36.85 and longitude 174.76 give "-36.85,174.76". With neither, the
        // field stays empty.
        if (mLogBookEntry.realmGet$startAddress() != null) {
            startLocationTextView.setText(mLogBookEntry.realmGet$startAddress());
        } else if (mLogBookEntry.realmGet$startLatitude() != null && mLogBookEntry.realmGet$startLongitude() != null) {
            startLocationTextView.setText(mLogBookEntry.realmGet$startLatitude() + "," + mLogBookEntry.realmGet$startLongitude());
        }

        if (mLogBookEntry.realmGet$finishAddress() != null) {
            finishLocationTextView.setText(mLogBookEntry.realmGet$finishAddress());
        } else if (mLogBookEntry.realmGet$finishLatitude() != null && mLogBookEntry.realmGet$finishLongitude() != null) {
            finishLocationTextView.setText(mLogBookEntry.realmGet$finishLatitude() + "," + mLogBookEntry.realmGet$finishLongitude());
        }

        Button cancelButton = view.findViewById(R.id.cancelButton);
        // Cancel only dismisses, so edits to the notes are dropped.
        cancelButton.setOnClickListener(getNegativeClickListener());

        Button okButton = view.findViewById(R.id.okButton);
        // The confirm button is relabelled so that it reads as saving the notes.
        okButton.setText(R.string.save);
        okButton.setOnClickListener(getPositiveClickListener());

        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        TIAlertDialogUtility.customSetup(alertDialog);

        return alertDialog;
    }

    public View.OnClickListener getNegativeClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogBookEntryFragment.this.dismiss();
            }
        };
    }

    public View.OnClickListener getPositiveClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed text replaces the entry's notes as is, so clearing the box saves an
                // empty note; the close step below runs whether or not a save happened.
                if (mNotesEditText != null) {
                    final String note = mNotesEditText.getText().toString();
                    mLogBookEntry.realmSet$notes(note);
                    GeneralService.getInstance().getLogbookClient().saveLogEntryNote(mLogBookEntry);
                }

                LogBookEntryFragment.this.dismiss();
            }
        };
    }
}
