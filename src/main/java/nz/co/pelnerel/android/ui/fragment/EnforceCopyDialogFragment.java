/*
 * Dialog that collects an office number and an e-mail address and records an enforcement copy of
 * the logbooks through the logbook client. onCreateDialog builds an alert dialog with Send and
 * Cancel buttons, and onStart then replaces the Send handler, so a failed check keeps the dialog
 * open. On Send it validates both fields and finds the earliest logbook start in the work period.
 * It saves the copy with that start and the current time as its end, then dismisses the dialog.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AlertDialogHelper;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.realmModels.RMLogbook;

public class EnforceCopyDialogFragment extends DialogFragment {
    private EditText policeOfficeNumber;
    private EditText emailEditText;
    public static String TAG = "EnforceCopyDialogFragment";

    public EnforceCopyDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity(),
                R.style.AlertDialogCustomBorder
        );
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dView = inflater.inflate(R.layout.fragment_enforce_copy_dialog, null);

        policeOfficeNumber = (EditText) dView.findViewById(R.id.policeOfficeEditText);
        emailEditText = (EditText) dView.findViewById(R.id.emailEditText);

        // Pass null as the parent view because its going in the dialog layout
        builder.setView(dView);
        // Passed as null here because an alert dialog closes on every click of its own button
        // handlers; the real Send handler is attached in onStart.
        builder.setPositiveButton("Send", null);
        builder.setNegativeButton("Cancel", null);
        builder.setTitle(R.string.send_enforcement_copy);
        AlertDialog localDialog = builder.create();
        TIAlertDialogUtility.customSetup(localDialog);
        return localDialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            // The button exists at this point because super.onStart has already shown the dialog.
            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The offline notice only informs the user; the handler goes on to validate
                    // and save either way.
                    if (!NetworkUtility.isNetworkAvailable()) {
                        // Show Error Message
                        AlertDialogHelper.showCustomAlertDialog(
                                getContext(),
                                getString(R.string.no_internet_connection),
                                "Enforce Copy has been saved, but it will only send once when the internet connection available"
                        );
                    }

                    // Make sure the office number is not empty
                    if (policeOfficeNumber.getText().toString().isEmpty()) {
                        // Returning here skips dismiss, so the dialog stays open showing the field
                        // error.
                        policeOfficeNumber.setError("Enter Office number");
                        return;
                    }

                    if (emailEditText.getText().toString().isEmpty()) {
                        emailEditText.setError("Enter Office e-mail address");
                        return;
                    }

                    // startDate stays null when the work period has no logbooks, and it is passed
                    // to the save as null.
                    Date startDate = null;
                    Date endDate = new Date();

                    // Find the earliest start time among the logbooks in the work period
                    List<RMLogbook> logbooks = GeneralService
                            .getInstance()
                            .getLogbookClient()
                            .getAllLogbookInWorkPeriod("");
                    // The first logbook seeds startDate, and each later one replaces it only when
                    // it starts earlier. For example, starts of 09:00, 07:30 and 08:00 give 07:30.
                    for (RMLogbook item : logbooks) {
                        if (startDate == null) {
                            startDate = item.realmGet$startDateTime();
                        }
                        if (item.realmGet$startDateTime().before(startDate)) {
                            startDate = item.realmGet$startDateTime();
                        }

                    }

                    // The dialog is dismissed only after the save call returns.
                    GeneralService
                            .getInstance()
                            .getLogbookClient()
                            .saveLogbookEnforceCopy(
                                    policeOfficeNumber.getText().toString(),
                                    emailEditText.getText().toString(),
                                    startDate,
                                    endDate
                            );

                    dismiss();
                }
            });
        }
    }
}
