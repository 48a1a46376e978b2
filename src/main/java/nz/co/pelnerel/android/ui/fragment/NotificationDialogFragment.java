/*
 * Builds a fixed alert dialog with Accept and Reject buttons, styled with the app's bordered
 * dialog theme and the shared custom setup. The title and the address text are set in code. The
 * buttons are tinted only once the dialog is shown, because AlertDialog creates its button views
 * during show and getButton returns them only after that.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;

public class NotificationDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        //Use the builder class for convenience.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomBorder);
        builder.setTitle("New Pickup");
        builder.setMessage("1 Example Street\r\n" +
                "Sampletown\r\n" +
                "Exampleville 0000");



        builder.setPositiveButton("Accept", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.setNegativeButton("Reject", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        AlertDialog dialog = builder.create();
        // Applied after create and before show, so the setup works on the built dialog.
        TIAlertDialogUtility.customSetup(dialog);

        dialog.setOnShowListener( new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                AlertDialog alert = ((AlertDialog) dialogInterface);
                Button negativeButton = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                // MULTIPLY blends the colour into the existing button background, so its shape and
                // shading remain while it turns red, and green for the positive button on the next
                // line.
                negativeButton.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
                positiveButton.getBackground().setColorFilter(Color.GREEN, PorterDuff.Mode.MULTIPLY);
                // Redraws the buttons so that the new filters appear at once.
                negativeButton.invalidate();
                positiveButton.invalidate();
            }
        });
        return dialog;
    }
}
