/*
 * Shows a dialog for adding a note to one logbook entry, which the caller supplies through
 * setLogBookEntry before the user saves. The dialog sits 50dp from the top of the screen at full
 * width, and the soft keyboard is shown each time it resumes. Save merges the existing notes with
 * the new text using LogbookHelper.getNotes, stores the result through the logbook client, hides
 * the keyboard and dismisses. Any exception during save leaves the dialog open and shows a toast.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.LogbookHelper;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.realmModels.RMLogbookEntry;

public class LogbookNoteFragment extends DialogFragment {
    private static final String TAG = "LogbookNoteFragment";
    private EditText mNotesEditText;
    private Button btnSave;
    private Button btnClose;
    private Activity mActivity;
    /**
     * Set only through setLogBookEntry. If it is still null when save is tapped, the exception is
     * caught and the failure toast appears.
     */
    private RMLogbookEntry logBookEntry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Change the style of the dialog so it is displayed without title (simpler to make it match our design)
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_logbook_note, container, false);
        mActivity = getActivity();

        // Display the dialog at the top of the screen
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.TOP);
        WindowManager.LayoutParams attributes = window.getAttributes();

        // Set the dialog 50dp from the top of the screen
        attributes.y = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getActivity().getResources().getDisplayMetrics());

        mNotesEditText = (EditText) v.findViewById(R.id.addNoteTextView);

        // Setup the save button
        btnSave = (Button) v.findViewById(R.id.saveButton);
        // Disabled until the first text change, so the note cannot be saved before anything has
        // been typed.
        btnSave.setEnabled(false);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "btnSave_Click()");
                try {
                    String newNote = mNotesEditText.getText().toString();

                    // The stored notes are replaced by the combination of the old notes and the
                    // new text. The result depends on how LogbookHelper.getNotes joins them.
                    String updateNoteString = LogbookHelper.getNotes(logBookEntry.realmGet$notes(), newNote);

                    logBookEntry.realmSet$notes(updateNoteString);
                    GeneralService.getInstance().getLogbookClient().saveLogEntryNote(logBookEntry);

                    // The keyboard is hidden before dismissing, using the edit text's window
                    // token.
                    closeKeyboard(mActivity, mNotesEditText.getWindowToken());
                    LogbookNoteFragment.this.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(v.getContext(), "The note could not be saved.", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Listen for text changes to control enabling the save button
        mNotesEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Any change enables saving, including deleting the text back to empty. Nothing
                // disables the button again.
                if(!btnSave.isEnabled()){
                    btnSave.setEnabled(true);
                }
            }
        });

        // Setup the close button
        btnClose = (Button) v.findViewById(R.id.closeButton);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "btnClose_Click()");
                closeKeyboard(mActivity, mNotesEditText.getWindowToken());
                LogbookNoteFragment.this.dismiss();
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume()");

        // Showing soft keyboard
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard every time the dialog resumes, without waiting for the
        // user to tap the field.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretch the dialog to the full width of the screen
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Static helper, also used by the save and close buttons, that hides the soft keyboard
     * attached to the given window token.
     */
    public static void closeKeyboard(Context c, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    public void setLogBookEntry(RMLogbookEntry logBookEntry){
        this.logBookEntry = logBookEntry;
    }
}
