/*
 * Collects company details and a set of wanted features on a second registration screen, joins
 * them with the user, account name and password passed in as fragment arguments, and posts one
 * registration request. newInstance packs the three arguments into a Bundle, onCreate reads them
 * back, and onCreateView binds the views and wires the solution search dialog and the send button.
 * The send button calls registerUser, which builds a JSON body, sends it asynchronously and
 * handles the reply on the UI thread. On success it shows the server's reason text, finishes the
 * hosting activity and saves that text in shared preferences. onCreateView must run before
 * registerUser, because it fills the activity, context and view fields that registerUser reads.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;

import javax.annotation.Nonnull;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DialogUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.SearchDialog.SimpleSearchDialogCompat;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.BaseSearchDialogCompat;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.SearchResultListener;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDRegisterSolution;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.FBEventLogClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.UsersClient;
import nz.co.pelnerel.android.backend.data.model.GenericResponse;
import nz.co.pelnerel.android.backend.data.model.OBUser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterMoreInfoFragment extends Fragment {
    public final static String TAG = "RegisterActivity";
    /**
     * Bundle keys shared by newInstance and onCreate; a key changed in one place must be changed
     * in the other, or the value reads back as null.
     */
    private static final String ARG_PARAM_USER = "param_user";
    private static final String ARG_PARAM_ACCOUNT_NAME = "param_account_name";
    private static final String ARG_PARAM_PASSWORD = "param_password";
    /**
     * Shared-preferences key under which the server's reason text is saved after a successful
     * registration.
     */
    private static final String REGISTER_SUCCEED_MESSAGE_KEY = "registerSucceedMessage";
    /**
     * These three fields are set in onCreateView and stay null until it runs.
     */
    protected Activity mActivity;
    protected Context mContext;
    protected FragmentManager mFragmentManager;
    /**
     * Set to true just before the request is enqueued and back to false in both callbacks.
     */
    private boolean mIsRegisterRequesting = false;
    /**
     * The same object is handed to registerUser, which writes the returned key into its guid on
     * success.
     */
    private OBUser mParamUser;
    private String mParamAccountName;
    private String mParamPassword;

    private EditText mCompanyNameEditText;
    private EditText mNoOfVehiclesEditText;
    /**
     * Filled with the title of the entry picked in the search dialog that opens when this field is
     * clicked.
     */
    private EditText mSolutionEditText;
    private EditText mIndustryEditText;
    /**
     * When checked, each of these checkboxes adds one string-resource label to the comma-separated
     * features value. The order of the checks in registerUser sets the order of the labels.
     */
    private CheckBox mJobDispatchCheckbox;
    private CheckBox mRealTimeTrackingCheckBox;
    private CheckBox mRoadUserChargeCheckBox;
    private CheckBox mDashboardsCheckbox;
    private CheckBox mFleetManagementCheckbox;
    private CheckBox mAlertsCheckbox;
    private CheckBox mTimeSheetingCheckbox;
    private CheckBox mGeofencingCheckbox;
    private CheckBox mRemindersCheckbox;
    private CheckBox mDriverBehavioursCheckbox;
    private CheckBox mPoolBookingCheckbox;
    private CheckBox mIntegrationCheckbox;
    private CheckBox mDriverLogbookCheckbox;
    private CheckBox mChecklistCheckbox;
    private CheckBox mHealthAndSafetyCheckbox;
    private CheckBox mRoutePlanningCheckbox;
    private CheckBox mFuelMonitoringCheckbox;
    private CheckBox mMaintenancePlansCheckbox;

    private EditText mMessageEditText;
    private Button mSendButton;

    public RegisterMoreInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param user        Parameter 1.
     * @param accountName Parameter 2.
     * @param password    Parameter 3.
     * @return A new instance of fragment RegisterMoreInfoFragment.
     */
    public static RegisterMoreInfoFragment newInstance(OBUser user, String accountName, String password) {
        RegisterMoreInfoFragment fragment = new RegisterMoreInfoFragment();
        Bundle args = new Bundle();
        // putSerializable takes a Serializable, so OBUser is stored and restored through Java
        // serialisation.
        args.putSerializable(ARG_PARAM_USER, user);
        args.putString(ARG_PARAM_ACCOUNT_NAME, accountName);
        args.putString(ARG_PARAM_PASSWORD, password);

        // Arguments set here survive the fragment being recreated and are read back in onCreate.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the user, account name and password fields all stay null.
        if (getArguments() != null) {
            mParamUser = (OBUser) getArguments().getSerializable(ARG_PARAM_USER);
            mParamAccountName = getArguments().getString(ARG_PARAM_ACCOUNT_NAME);
            mParamPassword = getArguments().getString(ARG_PARAM_PASSWORD);
        }
        // The options menu lets onOptionsItemSelected receive clicks. Retaining the instance keeps
        // these fields across configuration changes.
        setHasOptionsMenu(true);
        setRetainInstance(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, whatever its id, pops the back stack and leaves this screen. Returning
        // true marks the click as handled.
        super.onOptionsItemSelected(item);
        mFragmentManager.popBackStack();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_register_more_info, container, false);
        mActivity = getActivity();
        // The parent manager is the one that holds this fragment's transaction, so popBackStack in
        // onOptionsItemSelected removes this screen.
        mFragmentManager = getParentFragmentManager();
        mContext = getContext();

        ((AppCompatActivity) mActivity).getSupportActionBar().setTitle(R.string.title_register_more_info);
        mCompanyNameEditText = rootView.findViewById(R.id.companyNameEditText);
        mNoOfVehiclesEditText = rootView.findViewById(R.id.noOfVehiclesEditText);
        mSolutionEditText = rootView.findViewById(R.id.solutionEditText);
        // A click opens a searchable list of registration solutions from UsersClient instead of
        // relying on typing alone.
        mSolutionEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SimpleSearchDialogCompat<SDRegisterSolution> searchDialog = new SimpleSearchDialogCompat<>(
                        mActivity, "SOLUTION SEARCH", false, "",
                        null, UsersClient.sGetSearchDialogRegisterSolutionData(),
                        false, new SearchResultListener<SDRegisterSolution>() {
                    @Override
                    public void onSelected(BaseSearchDialogCompat dialog,
                                           SDRegisterSolution item, int position) {
                        // The chosen item's title replaces the field's text, and the dialog closes
                        // itself.
                        mSolutionEditText.setText(item.getTitle());
                        dialog.dismiss();
                    }
                });
                // A cancelable dialog can be closed without a choice, which leaves the field
                // unchanged.
                searchDialog.setCancelable(true);
                searchDialog.show();
            }
        });
        mIndustryEditText = rootView.findViewById(R.id.industryEditText);
        mJobDispatchCheckbox = rootView.findViewById(R.id.jobDispatchCheckbox);
        mRealTimeTrackingCheckBox = rootView.findViewById(R.id.realTimeTrackingCheckBox);
        mRoadUserChargeCheckBox = rootView.findViewById(R.id.roadUserChargeCheckBox);
        mDashboardsCheckbox = rootView.findViewById(R.id.dashboardsCheckbox);
        mFleetManagementCheckbox = rootView.findViewById(R.id.fleetManagementCheckbox);
        mAlertsCheckbox = rootView.findViewById(R.id.alertsCheckbox);
        mTimeSheetingCheckbox = rootView.findViewById(R.id.timeSheetCheckBox);
        mGeofencingCheckbox = rootView.findViewById(R.id.geofencingCheckbox);
        mRemindersCheckbox = rootView.findViewById(R.id.remindersCheckBox);
        mDriverBehavioursCheckbox = rootView.findViewById(R.id.driverBehaviourCheckbox);
        mPoolBookingCheckbox = rootView.findViewById(R.id.poolbookingCheckBox);
        mIntegrationCheckbox = rootView.findViewById(R.id.integrationCheckbox);
        mDriverLogbookCheckbox = rootView.findViewById(R.id.driverLogbookCheckBox);
        mChecklistCheckbox = rootView.findViewById(R.id.checklistCheckBox);
        mHealthAndSafetyCheckbox = rootView.findViewById(R.id.healthAndSafetyCheckBox);
        mRoutePlanningCheckbox = rootView.findViewById(R.id.routePlanningCheckBox);
        mFuelMonitoringCheckbox = rootView.findViewById(R.id.fuelMonitoringCheckBox);
        mMaintenancePlansCheckbox = rootView.findViewById(R.id.maintenancePlansCheckBox);
        mMessageEditText = rootView.findViewById(R.id.messageEditText);
        mSendButton = rootView.findViewById(R.id.sendButton);
        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the values read from the arguments in onCreate, not values typed on this
                // screen.
                registerUser(mParamUser, mParamAccountName, mParamPassword);
            }
        });

        return rootView;
    }

    /**
     * Shows a blocking progress dialog, builds the request body from the arguments and the form,
     * and enqueues the call. Both callbacks dismiss the dialog. The user's guid is set only when
     * the server reports success.
     */
    private void registerUser(final OBUser user, final String accountName,
                              final String password) {
        final ProgressDialog progressDialog = DialogUtility.createProgressDialog(getActivity(),
                getString(R.string.register_user), getString(R.string.please_wait));
        progressDialog.show();

        JsonObject body = new JsonObject();

        // Every property is added as a JSON string, including the vehicle count, which is sent
        // unparsed, so an empty field goes out as "".
        body.addProperty("accountName", accountName);
        body.addProperty("email", user.email);
        body.addProperty("firstName", user.firstName);
        body.addProperty("lastName", user.lastName);
        body.addProperty("phone", user.phone);
        body.addProperty("password", password);
        // Built from the device API level; on an API 33 device the value is "Android 33".
        body.addProperty("platform", "Android " + Build.VERSION.SDK_INT);
        body.addProperty("version", "3.2.122");
        // Sent as the string "true", not as a JSON boolean.
        body.addProperty("createDevice", "true");
        body.addProperty("companyNameEditText", mCompanyNameEditText.getText().toString());
        body.addProperty("industry", mIndustryEditText.getText().toString());
        body.addProperty("numberOfVehicles", mNoOfVehiclesEditText.getText().toString());
        body.addProperty("solution", mSolutionEditText.getText().toString());
        // The message is added whenever the text is non-null, so an empty field still sends
        // "message" as an empty string.
        if (null != mMessageEditText.getText() &&
                null != mMessageEditText.getText().toString())
            body.addProperty("message", mMessageEditText.getText().toString());

        // Comma-separated list of the selected features
        StringBuilder features = new StringBuilder("");
        // Labels come from the activity's string resources, so the text sent follows the app's
        // resources rather than being a fixed code.
        if (mJobDispatchCheckbox.isChecked()) {
            features.append(Utils.getActivity(mActivity)
                    .getString(R.string.register_more_info_job_dispatch));
        }
        if (mRealTimeTrackingCheckBox.isChecked()) {
            // A comma is added only before a label that is not first, so the result has no leading
            // or trailing comma. With only real-time tracking and alerts checked, this gives
            // "tracking label,alerts label". With nothing checked, it gives "".
            if (features.length() > 0)
                features.append(",");
            features.append(Utils.getActivity(mActivity)
                    .getString(R.string.register_more_info_real_time_tracking));
        }
        if (mRoadUserChargeCheckBox.isChecked()) {
            if (features.length() > 0)
                features.append(",");
            features.append(Utils.getActivity(mActivity)
                    .getString(R.string.register_more_info_road_user_charge));
        }
        if (mDashboardsCheckbox.isChecked()) {
            if (features.length() > 0)
                features.append(",");
            features.append(Utils.getActivity(mActivity)
                    .getString(R.string.register_more_info_dashboards));
        }
        if (mFleetManagementCheckbox.isChecked()) {
            if (features.length() > 0)
                features.append(",");
            features.append(Utils.getActivity(mActivity)
                    .getString(R.string.register_more_info_fleet_management));
        }
        if (mAlertsCheckbox.isChecked()) {
            if (features.length() > 0)
                features.append(",");
            features.append(Utils.getActivity(mActivity)
                    .getString(R.string.register_more_info_alerts));
        }
        if (mTimeSheetingCheckbox.isChecked()) {
            if (features.length() > 0)
                features.append(",");
            features.append(Utils.getActivity(mActivity)
                    .getString(R.string.register_more_info_time_sheeting));
        }
        if (mGeofencingCheckbox.isChecked()) {
            if (features.length() > 0)
                features.append(",");
            features.append(Utils.getActivity(mActivity)
                    .getString(R.string.register_more_info_geofencing));
        }
        if (mRemindersCheckbox.isChecked()) {
            if (features.length() > 0)
                features.append(",");
            features.append(Utils.getActivity(mActivity)
                    .getString(R.string.register_more_info_reminders));
        }
        if (mDriverBehavioursCheckbox.isChecked()) {
            if (features.length() > 0)
                features.append(",");
            features.append(Utils.getActivity(mActivity)
                    .getString(R.string.register_more_info_driver_behaviour));
        }
        if (mPoolBookingCheckbox.isChecked()) {
            if (features.length() > 0)
                features.append(",");
            features.append(Utils.getActivity(mActivity)
                    .getString(R.string.register_more_info_pool_booking));
        }
        if (mIntegrationCheckbox.isChecked()) {
            if (features.length() > 0)
                features.append(",");
            features.append(Utils.getActivity(mActivity)
                    .getString(R.string.register_more_info_integration));
        }
        if (mDriverLogbookCheckbox.isChecked()) {
            if (features.length() > 0)
                features.append(",");
            features.append(Utils.getActivity(mActivity)
                    .getString(R.string.register_more_info_driver_logbook));
        }
        if (mChecklistCheckbox.isChecked()) {
            if (features.length() > 0)
                features.append(",");
            features.append(Utils.getActivity(mActivity)
                    .getString(R.string.register_more_info_checklists));
        }
        if (mHealthAndSafetyCheckbox.isChecked()) {
            if (features.length() > 0)
                features.append(",");
            features.append(Utils.getActivity(mActivity)
                    .getString(R.string.register_more_info_health_and_safety));
        }
        if (mRoutePlanningCheckbox.isChecked()) {
            if (features.length() > 0)
                features.append(",");
            features.append(Utils.getActivity(mActivity)
                    .getString(R.string.register_more_info_route_planning));
        }
        if (mFuelMonitoringCheckbox.isChecked()) {
            if (features.length() > 0)
                features.append(",");
            features.append(Utils.getActivity(mActivity)
                    .getString(R.string.register_more_info_fuel_monitoring));
        }
        if (mMaintenancePlansCheckbox.isChecked()) {
            if (features.length() > 0)
                features.append(",");
            features.append(Utils.getActivity(mActivity)
                    .getString(R.string.register_more_info_maintenance_plans));
        }
        // The complete list goes out as one string, empty when no box is checked.
        body.addProperty("features", features.toString());

        mIsRegisterRequesting = true;
        // The request runs asynchronously, and exactly one of the two callbacks below handles its
        // end.
        GeneralService.getInstance()
                .getPelnerelMobileService()
                .postRegister(body)
                .enqueue(new Callback<GenericResponse>() {
                    @Override
                    public void onResponse(@Nonnull Call<GenericResponse> call,
                                           @Nonnull final Response<GenericResponse> response) {

                        // Dismissed before any checks, so the dialog closes whatever the reply
                        // holds.
                        progressDialog.dismiss();
                        mIsRegisterRequesting = false;
                        // Retrofit returns a null body for non-2xx statuses or an empty reply, and
                        // this is reported as a generic request error.
                        final GenericResponse responseBody = response.body();

                        // Toasts and finishing the activity are posted to the activity's UI
                        // thread.
                        Utils.getActivity(mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (null == responseBody) {
                                    Toast.makeText(mContext, R.string.request_error,
                                            Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // Success is matched against "true" ignoring case, so "TRUE"
                                // passes, while null or any other text shows the server's reason
                                // as a short toast.
                                if (null == responseBody.getSuccess() || !responseBody.getSuccess().toLowerCase().equals("true")) {

                                    Toast.makeText(mContext, responseBody.getReason(),
                                            Toast.LENGTH_SHORT).show();
                                } else {

                                    // Stores the returned key on the user object that was passed
                                    // in, which is the same instance held in mParamUser.
                                    user.guid = responseBody.getKey();

                                    Toast.makeText(mContext, responseBody.getReason(),
                                            Toast.LENGTH_LONG).show();
                                    FBEventLogClient.logCustom("register", "success");

                                    // Finishing the activity closes the registration flow. The
                                    // code that follows still runs, because finish only schedules
                                    // the close.
                                    Utils.getActivity(mContext).finish();

                                    final String dashboardsPrefMessage = responseBody.getReason();
                                    // The reason text is saved under REGISTER_SUCCEED_MESSAGE_KEY.
                                    // apply updates the in-memory preferences at once and writes
                                    // to disk in the background.
                                    SharedPreferences prefs = PreferencesManager.GetSharedPreferences(ApplicationController.getInstance());
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putString(REGISTER_SUCCEED_MESSAGE_KEY, dashboardsPrefMessage);
                                    editor.apply();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(@Nonnull Call<GenericResponse> call, @Nonnull Throwable t) {
                        // Reached when the call fails without a usable HTTP response, for example
                        // a network error or a failure to convert the response.
                        t.printStackTrace();
                        mIsRegisterRequesting = false;
                        progressDialog.dismiss();

                        Utils.getActivity(mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, R.string.error,
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }
}
