/*
 * Shows a form dialog where a new user's name, phone parts, email and job title are entered,
 * checks the required fields, and hands a filled OBUser to the host through
 * OnAddUserDialogInteractionListener. onCreateDialog builds the views and the Add click handler,
 * onStart attaches that handler once the dialog exists, and onDismiss tells the listener the
 * dialog has closed. The listener decides whether a confirmed user closes the dialog, so it can
 * keep the form open while it does slower work.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.data.model.OBUser;

public class AddUserDialogFragment extends DialogFragment {

    private View.OnClickListener mPositiveClickListener;
    private OnAddUserDialogInteractionListener onAddUserDialogInteractionListener;

    public AddUserDialogFragment() {
        super();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomBorder);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_time_sheet_add_user, null);
        final EditText firstNameEditText = (EditText) view.findViewById(R.id.firstNameTextEdit);
        final EditText lastNameEditText = (EditText) view.findViewById(R.id.lastNameTextEdit);
        final EditText countryCodeEditText = (EditText) view.findViewById(R.id.countryCodeTextEdit);
        final EditText areaCodeEditText = (EditText) view.findViewById(R.id.areaCodeTextEdit);
        final EditText phoneEditText = (EditText) view.findViewById(R.id.phoneTextEdit);
        final EditText emailEditText = (EditText) view.findViewById(R.id.emailTextEdit);
        final EditText jobTitleEditText = (EditText) view.findViewById(R.id.jobTitleTextEdit);
        final EditText cityEditText = (EditText) view.findViewById(R.id.cityTextEdit);
        final EditText addressEditText = (EditText) view.findViewById(R.id.addressTextEdit);

        // Built here so it can capture the final EditText references. It is not given to the
        // builder but attached in onStart, so an Add click does not dismiss the dialog
        // automatically.
        mPositiveClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isValidate = true;
                // Each check is called before the && with the running result, so every field is
                // still checked after an earlier one fails. Swapping the operands would skip the
                // later checks once one fails.
                isValidate = Utils.validateEditText(firstNameEditText) && isValidate;
                isValidate = Utils.validateEditText(lastNameEditText) && isValidate;
                isValidate = Utils.validateEditText(countryCodeEditText) && isValidate;
                isValidate = Utils.validateEditText(areaCodeEditText) && isValidate;
                isValidate = Utils.validateEditText(phoneEditText) && isValidate;
                // CheckEmail only runs when the email field passes its basic check.
                isValidate = Utils.validateEditText(emailEditText) && Utils.CheckEmail(emailEditText.getText().toString()) && isValidate;


                if (isValidate) {
                    OBUser user = new OBUser();
                    user.firstName = firstNameEditText.getText().toString();
                    user.lastName = lastNameEditText.getText().toString();

                    // The three phone parts are joined behind a plus sign with no separators, e.g.
                    // 64, 9 and 1234567 give +6491234567.
                    user.phone = "+" + countryCodeEditText.getText().toString()
                            + areaCodeEditText.getText().toString() + phoneEditText.getText().toString();
                    user.email = emailEditText.getText().toString();
                    // The job title travels alongside the user rather than being stored on it.
                    String jobTitle = jobTitleEditText.getText().toString();

                    // With a listener, the dialog closes only when addUserDialogConfirmation
                    // returns true. With none, a valid form simply closes it.
                    if (onAddUserDialogInteractionListener != null) {
                        if (onAddUserDialogInteractionListener.addUserDialogConfirmation(0, user, jobTitle))
                            dismiss();
                    } else {
                        dismiss();
                    }
                }
            }
        };
        builder.setView(view)
                .setPositiveButton(R.string.menu_add, null)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        AddUserDialogFragment.this.getDialog().cancel();
                    }
                });
        builder.setTitle(R.string.add_user);
        // Create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        AlertDialog d = (AlertDialog)getDialog();
        if(d != null)
        {
            // getButton only returns the button once the dialog has been shown, which
            // super.onStart does, so this must follow it. Setting the listener here replaces the
            // AlertDialog handling that would close the dialog on every click.
            Button positiveButton = d.getButton(Dialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(mPositiveClickListener);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every close, including Cancel and a successful add.
        if (onAddUserDialogInteractionListener != null)
            onAddUserDialogInteractionListener.onDialogDismiss();
    }

    public void setListener(OnAddUserDialogInteractionListener listener) {
        onAddUserDialogInteractionListener = listener;
    }
    public interface OnAddUserDialogInteractionListener {
        /**
         * type is always 0 from this class; the returned boolean says whether the dialog may
         * close.
         */
        boolean addUserDialogConfirmation(int type, OBUser user, String jobTitle);
        void onDialogDismiss();
    }
}
