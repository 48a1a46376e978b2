/*
 * Applies larger text sizes to an AlertDialog's message and buttons and makes its window resize
 * for the soft keyboard.
 */
package nz.co.pelnerel.android.Utilities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class TIAlertDialogUtility {
    /**
     * Call this before show. The sizes are set from an on-show listener because the message view
     * and buttons exist only once the dialog is shown, so a listener set after show misses that
     * showing.
     */
    public static void customSetup(final AlertDialog alert){
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Customize text size
                TextView messageText = (TextView)alert.findViewById(android.R.id.message);
                // The null checks cover dialogs without a message or without that button.
                if(messageText != null){
                    messageText.setTextSize(18f);
                }
                Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                if (positiveButton != null) {
                    positiveButton.setTextSize(16f);
                }

                Button negativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (negativeButton != null) {
                    negativeButton.setTextSize(16f);
                }
            }
        });

        // Forces the dialog above the keyboard
        alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
