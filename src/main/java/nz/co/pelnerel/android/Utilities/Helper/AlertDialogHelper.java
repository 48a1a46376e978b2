/*
 * Builds and shows two styled AlertDialogs from inflated layouts: a one-button message dialog, and
 * a start-or-finish chooser that hands off to TimeCardConfirmationDialogFragment. Both methods
 * follow the same order: inflate the layout, build the dialog with the AlertDialogCustomBorder
 * style, fill the title, content and buttons, pass the dialog to TIAlertDialogUtility.customSetup,
 * then show it. Each button listener captures the already created dialog so it can dismiss it
 * after acting.
 */
package nz.co.pelnerel.android.Utilities.Helper;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;
import nz.co.pelnerel.android.backend.data.model.OBTimeCard;
import nz.co.pelnerel.android.ui.fragment.TimeCardConfirmationDialogFragment;

public class AlertDialogHelper {

    public static void showCustomAlertDialog(Context context, String title, String content) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View alertDialogView = mInflater.inflate(R.layout.dialog_custom_alert, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustomBorder);
        builder.setView(alertDialogView);
        builder.setCancelable(true);
        // The dialog is created before the listeners are attached because the OK listener captures
        // this final reference in order to dismiss it.
        final AlertDialog alertMandatoryDialog = builder.create();
        TextView titleTextView = alertDialogView.findViewById(R.id.dialog_titleTextView);
        titleTextView.setText(title);
        TextView contentTextView = alertDialogView.findViewById(R.id.dialog_contentTextView);
        Button ok_button = alertDialogView.findViewById(R.id.dialog_ok_button);
        // OK only closes the dialog; with setCancelable(true) the back key can close it as well.
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertMandatoryDialog.dismiss();
            }
        });
        contentTextView.setText(content);
        // customSetup is applied after the views are filled and before show, the same order used
        // by the time card dialog below.
        TIAlertDialogUtility.customSetup(alertMandatoryDialog);
        alertMandatoryDialog.show();
    }

    public static void showTimecardConfirmDialog(Context context, final FragmentManager fragmentManager, final boolean showLocation, final boolean showVehicle, final boolean showJob, final int timecardStatus, final OBTimeCard timecard) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View alertDialogView = mInflater.inflate(R.layout.dialog_timecard_confirm_start_finish, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustomBorder);
        builder.setView(alertDialogView);
        final AlertDialog alertMandatoryDialog = builder.create();
        TextView titleTextView = alertDialogView.findViewById(R.id.dialog_titleTextView);
        titleTextView.setText("PLEASE SELECT");
        TextView contentTextView = alertDialogView.findViewById(R.id.dialog_contentTextView);
        Button dialog_start_button = alertDialogView.findViewById(R.id.dialog_start_button);
        dialog_start_button.setText("START");
        dialog_start_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start begins a new time card that copies only userGuid and userId from the given
                // card, and passes false as the last argument; Finish instead passes the existing
                // card with true.
                OBTimeCard timecardToStart = new OBTimeCard();
                timecardToStart.userGuid = timecard.userGuid;
                timecardToStart.userId = timecard.userId;
                TimeCardConfirmationDialogFragment timeCardConfirmationDialogFragment = TimeCardConfirmationDialogFragment.newInstance(showLocation, showVehicle, showJob, timecardStatus, timecardToStart, false);
                // With a null fragmentManager the confirmation fragment is never shown, but the
                // chooser is still dismissed.
                if (fragmentManager != null) {
                    timeCardConfirmationDialogFragment.show(fragmentManager, TimeCardConfirmationDialogFragment.TAG);
                }
                alertMandatoryDialog.dismiss();
            }
        });
        Button dialog_finish_button = alertDialogView.findViewById(R.id.dialog_finish_button);
        dialog_finish_button.setText("FINISH");
        // Finish is made visible explicitly, while Start only gets its text and listener.
        dialog_finish_button.setVisibility(View.VISIBLE);
        dialog_finish_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The original timecard object is handed to the fragment as is, so the finish flow
                // works on the caller's instance rather than a copy.
                TimeCardConfirmationDialogFragment timeCardConfirmationDialogFragment = TimeCardConfirmationDialogFragment.newInstance(showLocation, showVehicle, showJob, timecardStatus, timecard, true);
                if (fragmentManager != null) {
                    timeCardConfirmationDialogFragment.show(fragmentManager, TimeCardConfirmationDialogFragment.TAG);
                }
                alertMandatoryDialog.dismiss();
            }
        });
        contentTextView.setText("Please select whether you are Starting or Finishing work.");
        TIAlertDialogUtility.customSetup(alertMandatoryDialog);
        alertMandatoryDialog.show();
    }
}
