/*
 * Lets the user start time cards for one or more workers. The dialog collects users from a
 * multi-select spinner, a job from either the passed-in argument or an autocomplete search, and an
 * optional job task, then creates and saves a time card per user and posts a TimeCardEvent.
 * newInstance stores the job in the arguments, onCreateDialog reads it and wires the views, and
 * onStart attaches the Add handler so that invalid input leaves the dialog open. The class also
 * serves as the listener for an add-user dialog: it registers the new user with the server and
 * inserts that user into the user list. mSelectedJob and mSelectedJobTask are shared state,
 * changed by the autocomplete, the task spinner and updateJobDetail, and read when Add is pressed.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Nonnull;

import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.DialogUtility;
import nz.co.pelnerel.android.Utilities.Helper.JobHelper;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;
import nz.co.pelnerel.android.Utilities.TIFeatureUtility;
import nz.co.pelnerel.android.Utilities.TIMultiUsersSelectionSpinner;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.GenericResponse;
import nz.co.pelnerel.android.backend.data.model.OBTimeCard;
import nz.co.pelnerel.android.backend.data.model.OBUser;
import nz.co.pelnerel.android.backend.data.model.OBWorker;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.backend.realmModels.RMJobTask;
import nz.co.pelnerel.android.eventBus.TimeCardEvent;
import nz.co.pelnerel.android.ui.activity.JobActivity;
import nz.co.pelnerel.android.ui.adapter.JobAutoCompleteAdapter;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddWorkerDialogFragment extends DialogFragment implements AddUserDialogFragment.OnAddUserDialogInteractionListener {
    private static final String ARG_JOB_PARAM = "arg_job_param";

    private Activity mActivity;

    // param
    private RMJob mSelectedJob;
    /**
     * Set by the task spinner listener. Both null and an entry with an empty guid give an empty
     * jobTaskGuid on the time card.
     */
    private RMJobTask mSelectedJobTask;
    /**
     * The same list instance that is given to the user spinner; registerUser inserts into it.
     */
    private List<OBUser> mUserList;

    // UI
    private JobAutoCompleteAdapter mJobAutoCompleteAdapter;
    private AutoCompleteTextView mJobAutoCompleteTextView;
    private Spinner mJobTaskSpinner;
    private TIMultiUsersSelectionSpinner mSelectUserSpinner;
    public View mJobTaskLayout;

    private OnAddWorkerDialogInteractionListener onAddWorkerDialogInteractionListener;
    /**
     * When set, registerUser closes this add-user dialog after a successful registration;
     * onDialogDismiss clears it.
     */
    private AddUserDialogFragment addUserDialogFragment;

    private View.OnClickListener mPositiveClickListener;

    public AddWorkerDialogFragment() {
        super();
    }

    public static AddWorkerDialogFragment newInstance(RMJob job) {
        AddWorkerDialogFragment fragment = new AddWorkerDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        // getArguments returns the Bundle just set, so the job lands in the fragment's arguments
        // even though it is put after setArguments.
        fragment.getArguments().putSerializable(ARG_JOB_PARAM, job);
        return fragment;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        if (getArguments() != null) {
            mSelectedJob = (RMJob) getArguments().getSerializable(ARG_JOB_PARAM);
        }
        // Use the Builder class for convenient dialog construction

        mActivity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.AlertDialogCustomBorder);
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_time_sheet_add_worker, null);
        mJobTaskLayout = view.findViewById(R.id.jobTaskLayout);
        mJobTaskSpinner = (Spinner) view.findViewById(R.id.jobTaskSpinner);
        mSelectUserSpinner = (TIMultiUsersSelectionSpinner) view.findViewById(R.id.selectUserSpinner);
        mJobAutoCompleteTextView = (AutoCompleteTextView) view.findViewById(R.id.jobAutoCompleteTextView);

        // Before any job is chosen, the task spinner lists only these tasks, behind the None entry
        // that updateJobTask inserts.
        List<RMJobTask> jobTasks = GeneralService.getInstance().getJobClient().getGenerateRMJobTaskListFromTask();
        updateJobTask(jobTasks);

        List<OBUser> userList = GeneralService.getInstance().getUsersClient().getUsers();
        mUserList = userList;
        mSelectUserSpinner.setUsers(userList);

        Button newJobButton = (Button) view.findViewById(R.id.newJobButton);
        // A new job can only be created or searched for when the feature allows adding jobs and no
        // job was passed in. Otherwise the job field is locked.
        if (TIFeatureUtility.canAddForFeature(TIFeatureEnum.JOB.getId()) && mSelectedJob== null) {
            newJobButton.setVisibility(View.VISIBLE);
            newJobButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), JobActivity.class);
                    intent.putExtra(JobActivity.ARG_JOB_PARAM_GUID, DateTimeUtility.getServerDataFormat().format(new Date()));
                    getActivity().startActivity(intent);
                    dismiss();
                }
            });
            // The search text is empty, so the autocomplete is loaded with the job list the client
            // returns for no filter, sorted by number.
            updateJobAutoCompleteAdapter(GeneralService.getInstance().getJobClient().getJobListSortedWithSearch("", "number", true));
        } else {
            newJobButton.setVisibility(View.GONE);
            mJobAutoCompleteTextView.setEnabled(false);
            mJobAutoCompleteTextView.setFocusable(false);
        }

        // Add action buttons
        mPositiveClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<OBUser> selectedUserList = mSelectUserSpinner.getSelectedUsers();
                // Nothing is created without at least one user; the toast explains why and the
                // dialog stays open.
                if (selectedUserList == null || selectedUserList.size() == 0) {
                    Toast.makeText(getActivity(), R.string.no_user_selected, Toast.LENGTH_SHORT).show();
                    return;
                }
                for (OBUser user : selectedUserList) {
                    OBTimeCard timeCard = new OBTimeCard();
                    timeCard.dirty = true;
                    timeCard.userGuid = user.guid;

                    // userId is only filled when the user exists in the local store; otherwise it
                    // keeps its default.
                    OBUser localUser = GeneralService.getInstance().getUsersClient().getUser(timeCard.userGuid);
                    if (localUser != null)
                        timeCard.userId = localUser.id;

                    // A chosen job contributes its guid, or an empty string if it has none.
                    // Without a job, whatever was typed in the job field is kept as the time card
                    // notes.
                    if (mSelectedJob != null) {
                        timeCard.jobGuid = mSelectedJob.realmGet$guid() != null ? mSelectedJob.realmGet$guid() : "";
                    } else if (mJobAutoCompleteTextView != null && mJobAutoCompleteTextView.getText() != null) {
                        timeCard.notes = mJobAutoCompleteTextView.getText().toString();
                    }
                    if (mSelectedJobTask != null && mSelectedJobTask.realmGet$guid() != null) {
                        timeCard.jobTaskGuid = mSelectedJobTask.realmGet$guid();
                    } else {
                        timeCard.jobTaskGuid = "";
                    }

                    // The listener is asked once per selected user. A true answer, a missing
                    // listener or a null worker each call dismiss. The time card below is saved
                    // for that user either way.
                    OBWorker worker = GeneralService.getInstance().getUsersClient().addWorkerByTimeCard(timeCard);
                    if (onAddWorkerDialogInteractionListener != null && worker != null) {
                        if (onAddWorkerDialogInteractionListener.addWorkerDialogConfirmation(0, worker))
                            dismiss();
                    } else {
                        dismiss();
                    }
                    GeneralService.getInstance().getTimeCardClient().saveDirtyTimecardUniqueEntry(timeCard);
                }

                // Posted once after the loop, however many time cards were saved.
                EventBus.getDefault().post(new TimeCardEvent());


            }
        };

        // Fills the job text and the tasks when a job was passed in; with null it does nothing.
        updateJobDetail(mSelectedJob);

        builder.setView(view)
                .setPositiveButton(R.string.menu_add, null)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        AddWorkerDialogFragment.this.getDialog().cancel();
                    }
                });
        builder.setTitle(R.string.start_timecard);
        final AlertDialog dialog = builder.create();
        // Create the AlertDialog object and return it

        TIAlertDialogUtility.customSetup(dialog);

        return dialog;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        AlertDialog d = (AlertDialog)getDialog();
        if(d != null) {
            // Replacing the button's listener after super.onStart has shown the dialog keeps the
            // dialog open when no user is selected.
            Button positiveButton = d.getButton(Dialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(mPositiveClickListener);
        }
    }


    private void updateJobAutoCompleteAdapter(List<RMJob> selectedJobs) {
        // Create the adapter and set it to the AutoCompleteTextView
        mJobAutoCompleteAdapter = new JobAutoCompleteAdapter(mActivity, R.layout.spinner_dropdown_job_item, selectedJobs, null);
        // Suggestions appear after one typed character.
        mJobAutoCompleteTextView.setThreshold(1);
        mJobAutoCompleteTextView.setAdapter(mJobAutoCompleteAdapter);
        // on text changes/ item selected.
        mJobAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Get the selected job from the adapter
                mSelectedJob = ((JobAutoCompleteAdapter) parent.getAdapter()).getItem(position);
                updateJobDetail(mSelectedJob);
            }
        });
        mJobAutoCompleteTextView.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                if (mJobAutoCompleteTextView.getText() != null) {
                    // Text that matches a job's full name keeps the current selection, so the
                    // setText in updateJobDetail does not undo a pick. Any other text clears the
                    // job, and Add then stores the text as notes.
                    RMJob matchedJob = GeneralService.getInstance().getJobClient().getJobWithSameFullName(mJobAutoCompleteTextView.getText().toString());
                    if (matchedJob != null)
                        return;
                    mSelectedJob = null;
                    updateJobDetail(mSelectedJob);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }
    private void updateJobDetail(RMJob job) {
        if (job != null) {
            mJobAutoCompleteTextView.setText(JobHelper.getJobDisplayName(job));
            // The job's own tasks come first, then the generated ones. For example, two job tasks
            // and one generated task give three, and updateJobTask puts None in front for four.
            List<RMJobTask> jobTasks = new ArrayList<>(job.realmGet$tasks());
            List<RMJobTask> additionalTasks = GeneralService.getInstance().getJobClient().getGenerateRMJobTaskListFromTask();
            jobTasks.addAll(additionalTasks);
            if (jobTasks.size() > 0 && mJobTaskSpinner != null)
                updateJobTask(jobTasks);
            else {
                // With no tasks, the earlier task choice is dropped, so Add gives an empty task
                // guid.
                mSelectedJobTask = null;
            }

        }

    }

    private void updateJobTask(List<RMJobTask> jobTasks) {
        RMJobTask jobTask = new RMJobTask();
        jobTask.realmSet$name("None");
        jobTask.realmSet$guid("");
        // The passed list is changed in place: a None entry with an empty guid goes to index 0 and
        // is selected by default.
        jobTasks.add(0, jobTask);

        if (jobTasks.size() > 0) {
            ArrayAdapter<RMJobTask> adapter = new ArrayAdapter<RMJobTask>(mActivity, R.layout.spinner_item, jobTasks);

            mJobTaskSpinner.setAdapter(adapter);
            mJobTaskSpinner.setSelection(0);
            mJobTaskSpinner.setOnItemSelectedListener(jobTaskSpinnerOnItemSelectedListener);
            // A task chosen earlier is reselected by a case-insensitive guid match. For example,
            // with [None, A, B, C] and B chosen before, position 2 is selected.
            if (this.mSelectedJobTask != null) {
                for (int i = 0; i < jobTasks.size(); i++) {
                    RMJobTask task = jobTasks.get(i);
                    if (task.realmGet$guid().equalsIgnoreCase(mSelectedJobTask.realmGet$guid())) {
                        mJobTaskSpinner.setSelection(i);
                        break;
                    }
                }

            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onAddWorkerDialogInteractionListener != null)
            onAddWorkerDialogInteractionListener.onDialogDismiss();
    }

    public void setListener(OnAddWorkerDialogInteractionListener listener) {
        onAddWorkerDialogInteractionListener = listener;
    }
    public interface OnAddWorkerDialogInteractionListener {
        boolean addWorkerDialogConfirmation(int type, OBWorker worker);
        void onDialogDismiss();
    }


    AdapterView.OnItemSelectedListener jobTaskSpinnerOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The None entry is stored too, and its empty guid is treated like no task.
            RMJobTask jobTask = (RMJobTask) parent.getItemAtPosition(position);
            mSelectedJobTask = jobTask;
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    @Override
    public boolean addUserDialogConfirmation(int type, OBUser user, String jobTitle) {
        registerUser(user);
        // Returns false so the add-user dialog stays open while registration runs; registerUser
        // closes it on success.
        return false;
    }


    public void registerUser(final OBUser user) {

        // The activity is captured once so the callbacks can show toasts and post to its UI thread
        // after the request returns. With no activity, nothing is sent.
        final Activity activity = getActivity();
        if (activity != null) {

            final ProgressDialog progressDialog = DialogUtility.createProgressDialog(activity, getString(R.string.register_user), getString(R.string.please_wait));
            progressDialog.show();


            String accountGuid = PreferencesManager.AccountGuid();
            String version = "3.2.122";
            String createDevice = "false";

            JsonObject postBody = new JsonObject();
            postBody.addProperty("accountGuid", accountGuid);
            postBody.addProperty("email", user.email);
            postBody.addProperty("firstName", user.firstName);
            postBody.addProperty("lastName", user.lastName);
            postBody.addProperty("phone", user.phone);
            // platform carries the Android API level, and createDevice is sent as the string
            // false.
            postBody.addProperty("platform", "Android " + Build.VERSION.SDK_INT);
            postBody.addProperty("Version", version);
            postBody.addProperty("createDevice", createDevice);

            GeneralService.getInstance().getPelnerelMobileService().postRegister(postBody)
                    .enqueue(new Callback<GenericResponse>() {
                        @Override
                        public void onResponse(@Nonnull Call<GenericResponse> call,
                                               @Nonnull Response<GenericResponse> response) {
                            progressDialog.dismiss();

                            // Retrofit gives a null body for an unsuccessful HTTP status, which is
                            // reported below as a request error.
                            final GenericResponse responseBody = response.body();

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (responseBody == null) {
                                        Toast.makeText(getActivity(), R.string.request_error, Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    // Success is a string compared with true regardless of case.
                                    // The returned key becomes the user's guid before the user is
                                    // saved locally.
                                    if (responseBody.getSuccess() != null && responseBody.getSuccess().toLowerCase().equals("true")) {
                                        user.guid = responseBody.getKey();
                                        long success = GeneralService.getInstance().getUsersClient().saveUser(user);
                                        // A failed local save only shows an error: the dialog is
                                        // still closed and the user is still added to the list.
                                        if (success < 0) {
                                            Toast.makeText(getActivity(), R.string.request_error, Toast.LENGTH_SHORT).show();
                                        }
                                        if (addUserDialogFragment != null)
                                            addUserDialogFragment.dismiss();
                                        Toast.makeText(getActivity(), R.string.user_created, Toast.LENGTH_SHORT).show();
                                        // add it to the list and show it in the spinner.
                                        mUserList.add(1, user);
                                        mSelectUserSpinner.setSelection(1);

                                    } else {
                                        // On a refusal the server's reason is shown and the
                                        // add-user dialog stays open.
                                        Toast.makeText(getActivity(), responseBody.getReason(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(@Nonnull Call<GenericResponse> call, @Nonnull Throwable e) {
                            // A network failure shows the generic error. The add-user dialog stays
                            // open for another try.
                            progressDialog.dismiss();
                            e.printStackTrace();
                            Toast.makeText(activity, R.string.request_error, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    @Override
    public void onDialogDismiss() {
        addUserDialogFragment = null;
        // When the selected spinner entry has an id of 0, the selection goes back to position 0.
        if (((OBUser) mSelectUserSpinner.getSelectedItem()).id == 0L) {
            mSelectUserSpinner.setSelection(0);
        }
    }



}
