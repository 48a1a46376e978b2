/*
 * Builds and shows two dialogs that share one custom border style: a message dialog with a single
 * OK button, and a chooser that lets the user start or finish a time card. Each method follows the
 * same steps. It inflates its own layout, creates the dialog from a builder, finds the views
 * inside that inflated layout and wires button listeners that dismiss the dialog. It then sets the
 * text and passes the dialog to TIAlertDialogUtility.customSetup before showing it. The chooser
 * hands the user's choice to a TimeCardConfirmationDialogFragment shown through the given fragment
 * manager, and nothing is returned or kept between calls.
 */
package nz.co.pelnerel.android.Utilites.Helper;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilites.TIAlertDialogUtility;
import nz.co.pelnerel.android.backend.data.model.OBTimeCard;
import nz.co.pelnerel.android.ui.fragment.TimeCardConfirmationDialogFragment;

public class AlertDialogHelper {

    /**
     * Shows the title and content exactly as given, and the dialog can be closed with the OK
     * button or by cancelling it.
     */
    public static void showCustomAlertDialog(Context context, String title, String content){
        // The view is inflated with a null parent and is only attached to the dialog by setView,
        // so every view lookup below must use customView rather than an activity layout.
        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_custom_alert, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustomBorder);
        builder.setView(customView);
        builder.setCancelable(true);
        // The dialog is created before the listener is attached so that the click handler can
        // capture this final reference and dismiss it.
        final AlertDialog alertMandatoryDialog = builder.create();

        TextView titleTextView = customView.findViewById(R.id.dialog_titleTextView);
        TextView contentTextView = customView.findViewById(R.id.dialog_contentTextView);
        Button okButton = customView.findViewById(R.id.dialog_ok_button);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertMandatoryDialog.dismiss();
            }
        });

        titleTextView.setText(title);
        contentTextView.setText(content);

        // Custom setup runs after the dialog is created and before it is shown, and both methods
        // keep this order.
        TIAlertDialogUtility.customSetup(alertMandatoryDialog);
        alertMandatoryDialog.show();
    }

    /**
     * Asks whether the user is starting or finishing work and opens the confirmation fragment in
     * that mode. The three require flags and existedTimeCard reach the fragment unchanged from
     * either button.
     */
    public static void showTimecardConfirmDialog(Context context, FragmentManager fragmentManager,
                                                 boolean requireLocation, boolean requireVehicle,
                                                 boolean requireJob, int existedTimeCard, OBTimeCard obTimeCard) {

        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_timecard_confirm_start_finish, null, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustomBorder);
        builder.setView(customView);

        // Unlike the message dialog, setCancelable is not called here, so the builder's default
        // applies.
        final AlertDialog alertMandatoryDialog = builder.create();

        TextView titleTextView = customView.findViewById(R.id.dialog_titleTextView);
        TextView contentTextView = customView.findViewById(R.id.dialog_contentTextView);
        Button startButton = customView.findViewById(R.id.dialog_start_button);
        startButton.setText("START");
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting uses a fresh time card that takes only the user guid and user id from
                // the passed card, so no other field of that card reaches the start flow.
                OBTimeCard card = new OBTimeCard();
                card.userGuid = obTimeCard.userGuid;
                card.userId = obTimeCard.userId;
                // The last argument is false here and true for finish; apart from the card, this
                // is the only difference in how the two buttons build the fragment.
                TimeCardConfirmationDialogFragment fragment = TimeCardConfirmationDialogFragment.newInstance(
                        requireLocation, requireVehicle, requireJob, existedTimeCard, card, false);
                // With a null fragment manager no fragment is shown, but the dialog is still
                // dismissed, so the tap leaves neither on screen.
                if (fragmentManager != null)
                    fragment.show(fragmentManager, TimeCardConfirmationDialogFragment.TAG);
                alertMandatoryDialog.dismiss();
            }
        });

        Button finishButton = customView.findViewById(R.id.dialog_finish_button);
        finishButton.setText("FINISH");
        // Visibility is set here in code instead of depending on the layout's default for this
        // button.
        finishButton.setVisibility(View.VISIBLE);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing passes the caller's own card object rather than one built here.
                TimeCardConfirmationDialogFragment fragment = TimeCardConfirmationDialogFragment.newInstance(
                        requireLocation, requireVehicle, requireJob, existedTimeCard, obTimeCard, true);
                if (fragmentManager != null)
                    fragment.show(fragmentManager, TimeCardConfirmationDialogFragment.TAG);
                alertMandatoryDialog.dismiss();
            }
        });

        String titleString = "PLEASE SELECT";
        String contentString = "Please select whether you are Starting or Finishing work.";

        titleTextView.setText(titleString);
        contentTextView.setText(contentString);

        TIAlertDialogUtility.customSetup(alertMandatoryDialog);
        alertMandatoryDialog.show();
    }

}
