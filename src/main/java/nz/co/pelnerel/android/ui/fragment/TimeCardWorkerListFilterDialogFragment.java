/*
 * Dialog for choosing a time card filter by user, job and start and end dates, prefilled from the
 * last filter saved in shared preferences. onCreateView loads the saved values and builds a user
 * spinner headed by an "All users" entry and a job autocomplete. It also sets up two date fields;
 * tapping one opens a date-time picker whose callback writes back to the field that was tapped.
 * The chosen job is held in mSelectedJob, which two text watchers clear once the typed text stops
 * matching. OK passes the choices to the listener given to setListener and closes the dialog;
 * every dismissal also notifies that listener.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.CustomDialog;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.JobHelper;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.OBUser;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.ui.adapter.JobAutoCompleteAdapter;

public class TimeCardWorkerListFilterDialogFragment extends DialogFragment implements CustomDialog.iDateTimePicker {


    private static final String TAG = "TimeCardWorkerListFilterDialogFragment";
    private Activity mActivity;

    // date picker
    private Date mStartDate;
    /**
     * Both dates start from the saved preferences and are replaced only when the picker returns a
     * date for the matching text view.
     */
    private Date mEndDate;

    //-- Views
    // User
    private Spinner mUserSpinner;
    // Job
    private JobAutoCompleteAdapter mJobAutoCompleteAdapter;
    private AutoCompleteTextView mJobAutoCompleteTextView;
    /**
     * Set from the saved GUID or a dropdown pick, and set to null by the text watchers when the
     * typed text no longer names it; it is passed to the listener as-is.
     */
    private RMJob mSelectedJob;
    /**
     * Starts as the saved user and is overwritten with the spinner's current item in applyFilter.
     */
    private OBUser mSelectedUser;

    // Date TextViews
    private TextView mStartDateTextView;
    private TextView mEndDateTextView;

    // OK btn
    protected Button mOkButton;

    // Listener
    private OnTimeSheetFilterDialogInteractionListener mOnTimeSheetFilterDialogInteractionListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Local variables from shared preferences
        SharedPreferences prefs = PreferencesManager.GetSharedPreferences(ApplicationController.getInstance());
        // The four saved values: the two GUIDs are looked up as job and user records, and the two
        // date strings are parsed with the server date format.
        String lastSaveFilterJobGuid = prefs.getString("TimeCardFilterSharedPrefKeyJobGuid", "");
        String lastSaveFilterUserGuid = prefs.getString("TimeCardFilterSharedPrefKeyUserGuid", "");
        String lastSaveFilterStartDateString = prefs.getString("TimeCardFilterSharedPrefKeyStartDate", "");
        String lastSaveFilterEndDateString = prefs.getString("TimeCardFilterSharedPrefKeyEndDate", "");

        Date nilJobStartDate = DateTimeUtility.getServerDate(lastSaveFilterStartDateString);
        Date nilJobEndDate = DateTimeUtility.getServerDate(lastSaveFilterEndDateString);
        mSelectedJob = GeneralService.getInstance().getJobClient().getJobFromJobGuid(lastSaveFilterJobGuid);
        mSelectedUser = GeneralService.getInstance().getUsersClient().getUser(lastSaveFilterUserGuid);
        // Held in fields so each later picker callback can replace one date without touching the
        // other.
        mStartDate = nilJobStartDate;
        mEndDate = nilJobEndDate;

        mActivity = getActivity();

        // Inflated against the container but not attached; the dialog adds the view itself.
        final View rootView = inflater.inflate(R.layout.fragment_time_sheet_filter_dialog, container, false);

        // Config user Spinner
        mUserSpinner = (Spinner) rootView.findViewById(R.id.userSpinner);
        List<OBUser> users = GeneralService.getInstance().getUsersClient().getUsers();
        OBUser allUsers = new OBUser();
        allUsers.firstName = "All users";
        allUsers.guid = "";
        // Inserting at index 0 makes position 0 the "All users" choice with an empty GUID. This
        // changes the list getUsers returned, so that list must be modifiable.
        users.add(0, allUsers);
        updateUserSpinner(users);

        // Config jobAutoCompleteTextView
        mJobAutoCompleteTextView = (AutoCompleteTextView) rootView.findViewById(R.id.jobAutoCompleteTextView);
        // Added before the watcher that updateJobAutoCompleteAdapter adds, so on each edit this
        // one runs first; either may clear mSelectedJob.
        mJobAutoCompleteTextView.addTextChangedListener(jobAutoCompleteTextViewTextWatcher());
        List<RMJob> jobList = GeneralService.getInstance().getJobClient().getJobListSortedWithSearch("", "number", true);
        updateJobAutoCompleteAdapter(jobList);


        // Config start Date TextView
        mStartDateTextView = (TextView) rootView.findViewById(R.id.startDateTextView);
        mStartDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same handler serves both date fields; the tapped view goes through the
                // picker and back to onDateTimeSelected, which uses it to tell start from end.
                launchDatePicker(v);
            }
        });
        if (mStartDate != null) {
            mStartDateTextView.setText(DateTimeUtility.GetDateString(mStartDate));
        }

        // Config end Date TextView
        mEndDateTextView = (TextView) rootView.findViewById(R.id.endDateTextView);
        mEndDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchDatePicker(v);
            }
        });
        if (mEndDate != null) {
            mEndDateTextView.setText(DateTimeUtility.GetDateString(mEndDate));
        }

        // Config ok button
        mOkButton = (Button) rootView.findViewById(R.id.okButton);
        mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFilter();
            }
        });
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The base dialog is built first, then its window is asked to drop the title before any
        // content is set.
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.getWindow().requestFeature(DialogFragment.STYLE_NO_TITLE);

        setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Its signature, a public method taking a View, is the one a layout onClick attribute needs.
     * Dismissing also triggers onDismiss and its listener call.
     */
    public void close(View v) {
        dismiss();
    }

    /**
     * DatePicker
     */
    public void launchDatePicker(View v) {
        // A new picker is made on each tap, with this fragment as the iDateTimePicker that
        // receives onDateTimeSelected.
        CustomDialog customDialog = new CustomDialog();
        customDialog.DisplayDateTimeDialog((TextView) v, getActivity(), this);
    }

    /**
     * Interface Data Time Selected
     * @param v
     * @param date
     */
    public void onDateTimeSelected(TextView v, Date date) {
        updateDisplay(v, date);
    }

    /**
     * Listener
     * @param listener
     */
    public void setListener(OnTimeSheetFilterDialogInteractionListener listener) {
        mOnTimeSheetFilterDialogInteractionListener = listener;
    }

    /**
     * Helper to display Date And Time
     * @param v
     * @param date
     */
    private void updateDisplay(TextView v, Date date) {
        // A null date leaves both the text and the stored date unchanged.
        if (date != null) {
            v.setText(DateTimeUtility.GetDateString(date));

            // Fields are matched by reference; a view that is neither field gets the text but no
            // stored date.
            if (v == mStartDateTextView) {
                mStartDate = date;
            }
            else if (v == mEndDateTextView) {
                mEndDate = date;
            }
        }
    }

    /**
     * User Spinner
     */
    private void updateUserSpinner(List<OBUser> users) {
        // Each user appears through its toString. The saved user is reselected by a
        // case-insensitive GUID match, so a saved "ABC" selects a listed "abc". With no saved
        // user, or no match, the spinner stays on position 0, "All users".
        ArrayAdapter<OBUser> userArrayAdapter = new ArrayAdapter<OBUser>(mActivity, R.layout.spinner_item, users);
        mUserSpinner.setAdapter(userArrayAdapter);

        if (mSelectedUser != null) {
            for (int i = 0; i < users.size(); i++) {
                // Every listed user needs a non-null guid; the inserted "All users" entry uses an
                // empty string.
                if (users.get(i).guid.equalsIgnoreCase(mSelectedUser.guid)) {
                    mUserSpinner.setSelection(i);
                    break;
                }
            }
        }
        else {
            mUserSpinner.setSelection(0);
        }
    }

    /**
     * Job Autocomplete
     */
    private void updateJobAutoCompleteAdapter(List<RMJob> jobList) {
        mJobAutoCompleteAdapter = new JobAutoCompleteAdapter(mActivity, R.layout.spinner_dropdown_job_item, jobList, null);
        // A threshold of 1 opens the dropdown after the first typed character.
        mJobAutoCompleteTextView.setThreshold(1);
        mJobAutoCompleteTextView.setAdapter(mJobAutoCompleteAdapter);

        // Prefills the saved job's name. The first watcher sees text equal to the job's display
        // name and keeps the selection, and the second watcher is not attached yet.
        updateJobDetail(mSelectedJob);

        mJobAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JobAutoCompleteAdapter adapter = (JobAutoCompleteAdapter) parent.getAdapter();

                // A dropdown pick replaces the selection, and updateJobDetail then rewrites the
                // field to the job's display name.
                mSelectedJob = adapter.getItem(position);
                updateJobDetail(mSelectedJob);
            }
        });

        mJobAutoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mJobAutoCompleteTextView.getText() != null) {
                    // Runs a lookup on every edit. It clears the selection only when the text
                    // matches no job's full name, and leaves it unchanged when some job matches.
                    if (GeneralService.getInstance().getJobClient().getJobWithSameFullName(mJobAutoCompleteTextView.getText().toString()) == null) {
                        mSelectedJob = null;
                        updateJobDetail(mSelectedJob);
                    }
                }
            }
        });
    }

    /**
     * Update job auto complete
     * @param job
     */
    private void updateJobDetail(RMJob job) {
        // A null job leaves the field's text unchanged.
        if (job != null) {
            mJobAutoCompleteTextView.setText(JobHelper.getJobDisplayName(job));
            // Setting the text starts autocomplete filtering, which could open the dropdown over a
            // job that is already chosen.
            mJobAutoCompleteTextView.dismissDropDown();
        }
    }

    /**
     * Text watcher for auto complete
     */
    public TextWatcher jobAutoCompleteTextViewTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears the selection only when the display name is non-empty and differs from
                // the text, for example after one character is deleted from the shown name.
                if (mSelectedJob != null) {
                    String calculatedName = JobHelper.getJobDisplayName(mSelectedJob);
                    if (!TextUtils.isEmpty(calculatedName) && !s.toString().equals(calculatedName)) {
                        mSelectedJob = null;
                    }
                }
            }
        };
    }

    /**
     * Apply Filter to Worker List Fragment
     */
    private void applyFilter() {
        // The spinner is read only now; choosing "All users" passes that placeholder object with
        // its empty GUID, not null.
        mSelectedUser = (OBUser) mUserSpinner.getSelectedItem();
        // setListener must have been called before OK is pressed; the listener's boolean result is
        // ignored.
        mOnTimeSheetFilterDialogInteractionListener.timeSheetFilterDialogConfirmation(mSelectedJob, mSelectedUser, mStartDate, mEndDate);
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Also runs after OK, so the listener gets timeSheetFilterDialogConfirmation first and
        // then onDialogDismiss.
        super.onDismiss(dialog);

        // Notify the listener that the dialog was dismissed
        if (mOnTimeSheetFilterDialogInteractionListener != null) {
            mOnTimeSheetFilterDialogInteractionListener.onDialogDismiss();
        }
    }

    /**
     * Listener Interface
     */
    public interface OnTimeSheetFilterDialogInteractionListener{
        /**
         * Receives the chosen job (null when none is selected), the spinner's user object and the
         * two dates, either of which may still be null.
         */
        boolean timeSheetFilterDialogConfirmation(RMJob nilJob, OBUser selectedUser, Date startDate, Date endDate);
        void onDialogDismiss();
    }
}
