/*
 * Shows a four-digit PIN pad that signs a user back in and then sends them to their start screen.
 * The PIN is checked against either the stored user GUID or a GUID read from an NFC tag. Digits
 * from the NumberKeyboard fill mPinEditText, and the fourth digit starts the check. Without a
 * network the PIN is compared with the saved one; otherwise it goes through the LoginClient, which
 * answers through loginSuccess or loginFail on this activity. loginSuccess runs finishLogin, which
 * stores the new user's settings and wipes per-user data when the user changed. finishLogin then
 * opens the screen for the user's only feature, possibly after a run and vehicle picker.
 */
package nz.co.pelnerel.android.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Date;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.Utilities.Helper.PermissionsHelper;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.NumberKeyboard;
import nz.co.pelnerel.android.Utilities.NumberKeyboardListener;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;
import nz.co.pelnerel.android.Utilities.TIFeatureUtility;
import nz.co.pelnerel.android.Utilities.TIImageFileUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.DeviceClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.LoginClient;
import nz.co.pelnerel.android.backend.PelnerelDataClient;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.Run;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.OBUser;
import nz.co.pelnerel.android.docketV1.activity.DocketActivity;
import nz.co.pelnerel.android.services.LocationService;
import nz.co.pelnerel.android.ui.fragment.SelectRunDialogFragment;

public class LoginPinActivity extends AppCompatActivity implements LoginClient.LoginCallback {
    /**
     * Request code handed to the Play services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Extras keys read in onCreate for the tag's user GUID and whether the login came from a tag;
     * callers use them when building the intent that launches this screen.
     */
    public static String ARG_IS_NFC_USER_GUID_KEY = "ARG_IS_NFC_USER_GUID_KEY";
    public static String ARG_IS_NFC_TAG_KEY = "ARG_IS_NFC_TAG_KEY";
    private static final String TAG = LoginPinActivity.class.getSimpleName();

    /**
     * Loaded once when the activity is constructed and used for the displayed name and the offline
     * PIN check; loginSuccess and finishLogin load their own copies instead of using this field.
     */
    PreferencesManager.Settings settings = PreferencesManager.Load(ApplicationController.getInstance());
    EditText mPinEditText;
    /**
     * Decides which GUID the PIN is sent for, and stops the stored name from replacing the name
     * read from the tag.
     */
    private boolean isNFCTag;
    /**
     * Set from extras or from record 1 of a tag message; when null, the PIN is sent for the GUID
     * stored by an earlier login.
     */
    private String mNfcUserGuid;
    private TextView mNameTextView;
    private ProgressBar mProgressPar;

    public LoginPinActivity() {
        this.isNFCTag = false;
    }

    /**
     * Only passes the intent to super, so only the intent that created this activity is read by
     * handleNFCIntent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * When a session already exists, closes this screen and relaunches SplashActivity as a
     * launcher entry. For an NDEF-discovered intent, it also reads the user GUID and display name
     * from the first message.
     */
    private void handleNFCIntent(Intent intent) {
        // A stored UserAuth means someone is already signed in; finish() only schedules closing,
        // so the tag parsing below still runs.
        if (ApplicationController.getInstance().getUserAuth() != null) {
            finish();

            Intent i = new Intent(this, SplashActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.setAction(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(i);
        }

        // Other actions leave isNFCTag and mNfcUserGuid as the extras set them.
        if (intent != null && NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) {
            this.isNFCTag = true;
            final Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);

            if (rawMsgs != null) {
                // The extras arrive as Parcelables and are cast one by one into NdefMessage so
                // their records can be read.
                NdefMessage[] beams = new NdefMessage[rawMsgs.length];
                for (int i = 0; i < rawMsgs.length; i++) {
                    beams[i] = (NdefMessage) rawMsgs[i];
                }

                try {
                    // Record index 1 of the first message is read as the user GUID, and index 2 as
                    // the name shown instead of the stored one.
                    mNfcUserGuid = Utils.ReadText(beams[0].getRecords()[1]);
                    mNameTextView.setText(Utils.ReadText(beams[0].getRecords()[2]));

                } catch (UnsupportedEncodingException e) {
                    // On an encoding error mNfcUserGuid keeps its value from extras; if that is
                    // null, the PIN is sent for the stored user GUID.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // check if internet is available
        NetworkUtility.checkInternetAvailable();

        AnalyticHelper.screenSelectEvent("Login Pin");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mNfcUserGuid = extras.getString(ARG_IS_NFC_USER_GUID_KEY);
            // getBoolean gives false when the flag is missing, so a plain launch counts as a
            // non-tag login.
            this.isNFCTag = extras.getBoolean(ARG_IS_NFC_TAG_KEY);
        }

        // show main activity layout
        setContentView(R.layout.activity_login_pin);

        mPinEditText = (EditText) findViewById(R.id.pinCodeEditText);
        NumberKeyboard numberKeyboard = (NumberKeyboard) findViewById(R.id.numberKeyboard);
        mNameTextView = findViewById(R.id.usernameTextView);
        mProgressPar = findViewById(R.id.progressBar);

        TextView versionTextView= (TextView) findViewById(R.id.versionTextView);
        // Fixed version label; the same string is sent in the login analytics bundle in
        // finishLogin, so both must change together.
        String version = "v 3.2.122";
        versionTextView.setText(version);

        // Any intent with an action goes through handleNFCIntent, which ignores everything but
        // NDEF-discovered intents except for closing the screen when a session exists.
        if(getIntent()!=null && getIntent().getAction()!= null) {
            handleNFCIntent(getIntent());
        }

        if (! isNFCTag){
            // The email stands in only when both names are empty; with one name set, the other's
            // space remains, e.g. first "Ann" and last "" shows "Ann ".
            if(settings.firstName.length() <= 0 && settings.lastName.length() <=0) {
                mNameTextView.setText(settings.email);
            }else{
                mNameTextView.setText(settings.firstName+" "+settings.lastName);
            }
        }


        // The left aux button leads to the full email login, see onLeftAuxButtonClicked.
        numberKeyboard.showLeftAuxButton();
        numberKeyboard.setListener(new NumberKeyboardListener() {
            @Override
            public void onNumberClicked(int number) {
                // Digits are appended until four are present and further taps are ignored. There
                // is no confirm key: typing 1, 2, 3, 4 makes "1234" and triggers the check at
                // once.
                if (mPinEditText.getText().length() < 4) {
                    mPinEditText.setText(mPinEditText.getText().toString() + number);
                } else {
                    return;
                }
                if (mPinEditText.getText().toString().length() == 4) {
                    // Offline path: the PIN must equal the one saved in settings, and the session
                    // UserAuth already held by the application controller is reused.
                    if (!NetworkUtility.isNetworkAvailable()) {
                        if (mPinEditText.getText().toString().equals(settings.userPin)) {
                            try {
                                UserAuth auth = ApplicationController.getInstance().getUserAuth();
                                // If that auth is null, loginSuccess throws when it reads the
                                // device GUID, and the catch below sends the user to the full
                                // login screen.
                                loginSuccess(auth);
                            } catch (Exception e) {
                                Toast.makeText(LoginPinActivity.this, "Something went Wrong", Toast.LENGTH_SHORT).show();
                                Intent i = new Intent(LoginPinActivity.this, LoginActivity.class);
                                // Clearing the task means back cannot return to the PIN pad.
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(LoginPinActivity.this, "Error: Pin is Wrong,try again", Toast.LENGTH_SHORT).show();
                            // A wrong PIN empties the field, so the next four digits start a fresh
                            // attempt.
                            mPinEditText.setText("");
                        }
                    } else {
                        // The callback is registered before each request so that loginSuccess or
                        // loginFail reaches this activity.
                        GeneralService.getInstance().getLoginClient().setLoginCallback(LoginPinActivity.this);
                        // Tag logins use the tag's GUID; otherwise the GUID saved by an earlier
                        // login is used. The progress bar stays visible until a callback hides it.
                        if(isNFCTag && mNfcUserGuid != null) {
                            GeneralService.getInstance().getLoginClient().loginRequest(mNfcUserGuid, mPinEditText.getText().toString(), true);
                            mProgressPar.setVisibility(View.VISIBLE);
                        } else {
                            try {
                                GeneralService.getInstance().getLoginClient().loginRequest(PreferencesManager.UserGuid(), mPinEditText.getText().toString(), true);
                                mProgressPar.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                // If reading the stored GUID or sending the request throws, the
                                // field is cleared and the user is sent to the full login screen.
                                Toast.makeText(LoginPinActivity.this, "Something went Wrong", Toast.LENGTH_SHORT).show();
                                Intent i = new Intent(LoginPinActivity.this, LoginActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                                mPinEditText.setText("");
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            @Override
            public void onLeftAuxButtonClicked() {
                // Gives up on PIN entry and opens the email login in a cleared task.
                Intent i = new Intent(LoginPinActivity.this, LoginActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }

            @Override
            public void onRightAuxButtonClicked() {
                // remove the last entered digit
                if (mPinEditText.getText().toString().length() > 1) {
                    mPinEditText.setText(mPinEditText.getText().toString().substring(0, mPinEditText.getText().length() - 1));
                } else {
                    // With one digit or none the field is simply emptied.
                    mPinEditText.setText("");
                }
            }
        });

        // send audit trail to server if there any.

        try {
            // Pending audit entries are pushed each time this screen is created; a failure is only
            // printed, so the PIN pad stays usable.
            GeneralService.getInstance().getAuditTrailClient().syncWithServer();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The run and vehicle pickers of the login open on the current activity.
        ApplicationController.getInstance().currentActivity = this;
    }

    @Override
    public void loginSuccess(UserAuth auth) {
        mProgressPar.setVisibility(View.GONE);
        finishLogin(auth);

        // Store the user auth and refresh account and Pelnerel data.
        ApplicationController.getInstance().setUserAuth(auth);
        ApplicationController.getInstance().fetchAccountData(true);
        PelnerelDataClient.sRequestPelnerelData(false);

        // Mark that the user has logged in
        PreferenceManager.getDefaultSharedPreferences(this).
                edit().putBoolean("lastLogin", true).apply();

        // Remove server time for current selected vehicle.
        String vehicleGuid = PreferencesManager.VehicleGuid();
        // The key is the vehicle GUID plus a suffix, so only the journey server time of the
        // currently selected vehicle is removed.
        PreferencesManager.GetSharedPreferences(ApplicationController.getInstance()).edit().remove(vehicleGuid + "_JourneyServerTime").apply();

        //Save Device Guid in Local storage (PreferenceManager).
        PreferencesManager.SaveDeviceGuid(auth.getDeviceGuid());

        //Save Driving Licence Number in Local storage (PreferenceManager)
        if (auth.getDrivingLicence() != null) {
            PreferencesManager.SaveDrivingLicence(auth.getDrivingLicence());
        }

        // Enable tracking for the user if feature 232 is not accessible
        if (!TIFeatureUtility.canViewForFeature(TIFeatureEnum.DISABLE_TRACKING.getId())) {
            PreferencesManager.Settings settings = PreferencesManager.Load(getApplicationContext());
            settings.isTracking = true;
            PreferencesManager.Save(LoginPinActivity.this, settings);
        }

        // Disable tracking for the user if Device Guid is Empty
        if (TextUtils.isEmpty(auth.getDeviceGuid())) {
            PreferencesManager.Settings settings = PreferencesManager.Load(getApplicationContext());
            settings.isTracking = false;
            PreferencesManager.Save(LoginPinActivity.this, settings);
        }

        // Verify Location Permission
        PermissionsHelper.verifyLocationPermissions(LoginPinActivity.this);

    }

    @Override
    public void loginFail(String error) {

        if(!isFinishing()) {
            try{
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialogCustomBorder);
                alertDialogBuilder
                        .setMessage(error)
                        .setCancelable(false)
                        .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {

                            }
                        });
                //create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();
                TIAlertDialogUtility.customSetup(alertDialog);
                //show the alert dialog
                alertDialog.show();
                mProgressPar.setVisibility(View.GONE);
                mPinEditText.setText("");
            }catch (Exception e){
                // If the dialog cannot be built or shown, the same reset happens and the error
                // text is shown as a toast instead.
                Log.e(TAG, "loginFail()", e);
                mProgressPar.setVisibility(View.GONE);
                mPinEditText.setText("");
                Toast.makeText(LoginPinActivity.this, error, Toast.LENGTH_SHORT).show();
            }


        }

    }

    /**
     * Applies a login: records the time and UserAuth, copies identity fields into settings, and
     * resets stored data on a user change. It then saves the user record and opens either the
     * screen for the user's single feature or the launch pad. A null auth only sets isLoginStop.
     */
    public void finishLogin(final UserAuth auth) {


        Log.d(TAG, "finishLogin()");

        // Set before the null check, so even a null auth marks the login flow as stopped.
        ApplicationController.getInstance().isLoginStop = true;


        if (auth != null) {

            ApplicationController.getInstance().lastLogin = new Date();
            ApplicationController.getInstance().setUserAuth(auth);

            PreferencesManager.Settings settings = PreferencesManager.Load(getApplicationContext());
            // Captured before the fields below are overwritten, so the user-change branch can tell
            // whether these settings belonged to someone else.
            String previousUserGuid = settings.userGuid;

            SharedPreferences appSharedPrefs = PreferencesManager.GetSharedPreferences(this);
            SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();

            settings.accountGuid = auth.getAccountGuid();
            settings.userGuid = auth.getGuid();
            settings.deviceGuid = auth.getDeviceGuid();
            settings.firstName = auth.getFirstName();
            settings.lastName = auth.getLastName();

            // Exactly one feature makes its name the start screen; zero or several give an empty
            // name, which falls through to LunchPadActivity below.
            if (auth.getUserFeatures().size() == 1) {
                settings.singleFeatureScreen = auth.getUserFeatures().get(0).getName();
            } else {

                settings.singleFeatureScreen = "";
            }

            String appVersionKeyInSharedPref = appSharedPrefs.getString("current_version_code", "");
            // A missing or different stored version code marks the device as a first run and
            // clears the places timestamp; storing the code makes this happen once per change of
            // code.
            if (TextUtils.isEmpty(appVersionKeyInSharedPref) || !appVersionKeyInSharedPref.equalsIgnoreCase("1012")) {
                // Each apply() writes every edit made on this editor so far, so the later puts on
                // the same editor are written by whichever apply follows them.
                prefsEditor.putBoolean("FirstRunDevice", true).apply();

                prefsEditor.putString("current_version_code", "1012").apply();

                //reset the 'latestUpdatedAt' so that all of the places are loaded for the first launch of this version
                PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_PLACES_UPDATED_AT_TIMESTAMP", null);
            }

            // user change
            if (!auth.getGuid().equals(appSharedPrefs.getString("preUserGuid", ""))) {

                PreferencesManager.Clear(getApplicationContext());
                // The settings loaded above are saved back below. Those of another user stored
                // before (email, PIN, flags) are dropped; the same user, or the first, keeps them.
                if (!TextUtils.isEmpty(previousUserGuid) && !previousUserGuid.equals(auth.getGuid())) {
                    // Loading after Clear gives default settings, into which only identity fields,
                    // the new email and the NFC choice are copied. For example, going from user A
                    // to user B, B's settings start without A's PIN.
                    PreferencesManager.Settings cleared = PreferencesManager.Load(getApplicationContext());
                    cleared.accountGuid = settings.accountGuid;
                    cleared.userGuid = settings.userGuid;
                    cleared.deviceGuid = settings.deviceGuid;
                    cleared.firstName = settings.firstName;
                    cleared.lastName = settings.lastName;
                    cleared.email = auth.getEmail();
                    cleared.singleFeatureScreen = settings.singleFeatureScreen;
                    // NFC badges are the device's way in for the next user.
                    cleared.isUseNfc = settings.isUseNfc;
                    settings = cleared;
                }

                // Besides preferences, the user's database rows are cleared; below Android 10 the
                // app's image folder on external storage is deleted too.
                ApplicationController.getInstance().clearUserRelatedDB();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    String imageSaveLocation;
                    imageSaveLocation = TIImageFileUtility.getExternalStorageDirectoryPath();
                    File fdelete = new File(imageSaveLocation + "pelnerel");
                    if (fdelete.exists()) {
                        deleteRecursively(fdelete);
                    }
                }

                // The job counter starts at zero for the new user.
                prefsEditor.putInt("newJobCount", 0).apply();
                prefsEditor.apply();

            }

            // This is the UserAuth set at the top of this method; routing, saving settings and
            // starting services all happen only while it is non-null.
            UserAuth ua = ApplicationController.getInstance().getUserAuth();
            if (ua != null) {

                ua.getVehicleList();

                // Stored as the last user, so the next login can detect a user change.
                prefsEditor.putString("preUserGuid", auth.getGuid());
                prefsEditor.putString("preAccountGuid", auth.getAccountGuid());
                prefsEditor.apply();

                // save/update user info
                OBUser user = GeneralService.getInstance().getUsersClient().getUser(auth.getGuid());
                if (user == null) {
                    user = new OBUser();
                }

                user.guid = auth.getGuid();
                user.firstName = auth.getFirstName();
                user.lastName = auth.getLastName();
                user.accountGuid = auth.getAccountGuid();

                GeneralService.getInstance().getUsersClient().saveUser(user);

                // this account uses grouped V1 dockets
                if (user.accountGuid.equalsIgnoreCase("22bcf69d-64f4-4131-9d06-5aebb4026cd9")) {
                    settings.isDocketV2 = false;
                    settings.isShowGroupedDocket = true;
                } else {
                    // sync dockets with server
                    GeneralService.getInstance().getRMDocketClient().syncDocketWithServer(null);
                }
                // Settings are saved only here, after the docket flags are set, so the identity
                // fields copied above persist only on this path.
                PreferencesManager.Save(getApplicationContext(), settings);
                Intent it = null;


                // Names are compared case-insensitively. The docket feature picks the V2 or V1
                // screen from isDocketV2, and an empty or unmatched name opens LunchPadActivity.
                if (settings.singleFeatureScreen.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.JOB))) {
                    it = new Intent(this, JobActivity.class);

                } else if (settings.singleFeatureScreen.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.CALENDAR))) {
                    it = new Intent(this, CalendarActivity.class);

                } else if (settings.singleFeatureScreen.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.DOCKET))) {
                    if (settings.isDocketV2) {
                        it = new Intent(this, DocketActivityV2.class);
                    } else {
                        it = new Intent(this, DocketActivity.class);
                    }
                } else if (settings.singleFeatureScreen.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.DEVICE))) {
                    it = new Intent(this, DeviceActivity.class);

                } else if (settings.singleFeatureScreen.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.PLACE))) {
                    it = new Intent(this, PlacesListActivity.class);

                } else if (settings.singleFeatureScreen.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.TRACK))) {
                    it = new Intent(this, TracksActivity.class);

                } else if (settings.singleFeatureScreen.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.MESSAGE))) {
                    it = new Intent(this, MessagingActivity.class);

                } else if (settings.singleFeatureScreen.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.LOGBOOK))) {
                    it = new Intent(this, LogbookActivity.class);

                } else if (settings.singleFeatureScreen.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.TIME_CARD))) {
                    it = new Intent(this, TimeCardActivity.class);

                } else if (settings.singleFeatureScreen.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.CHECKLIST))) {
                    it = new Intent(this, CheckListActivity.class);

                } else if (settings.singleFeatureScreen.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.KAN_BAN))) {
                    it = new Intent(this, KanbanActivity.class);

                } else if (settings.singleFeatureScreen.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.MAP))) {
                    it = new Intent(this, MapActivity.class);

                } else if (settings.singleFeatureScreen.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.REMINDER))) {
                    it = new Intent(this, RemindersActivity.class);

                } else if (settings.singleFeatureScreen.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.HEALTH_SAFETY))) {
                    it = new Intent(this, HealthAndSafetyActivity.class);

                } else {
                    it = new Intent(this, LunchPadActivity.class);
                }

                // Makes the chosen screen the only one in its task.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                final Intent finalIt = it;

                //For first launch of the device, we load all of the place lists
                boolean runFirst = PreferencesManager.GetSharedPreferences(ApplicationController.getInstance()).getBoolean("FirstRunDevice", true);
                if (runFirst) {
                    //reset the 'latestUpdatedAt' so that we load all of the places for the first launch of the device
                    PreferencesManager.SaveLatestUpdatedAtTimestamp("LATEST_PLACES_UPDATED_AT_TIMESTAMP", null);
                    ApplicationController.getInstance().setDefaultSharedPreferences();
                }

                // Any of the four run or vehicle prompts shows the picker, unless the user's only
                // feature is the time card. In that case the next screen starts only after the
                // user confirms in the dialog.
                if((ua.getLoginRunPrompt() || ua.getLoginVehiclePrompt() || ua.getShowRunList() || ua.getVehicleRequired()) && !settings.singleFeatureScreen.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.TIME_CARD))) {

                    final SelectRunDialogFragment dialogFragment = new SelectRunDialogFragment();
                    dialogFragment.setListener(new SelectRunDialogFragment.OnSelectRunDialogFragmentInteractionListener() {
                        @Override
                        public void selectRunDialogConfirmation(Run run,
                                                                Device vehicle,
                                                                Device trailer1,
                                                                Device trailer2) {
                            // After confirmation the order is start, confirm devices, then finish;
                            // the direct path below confirms devices before starting.
                            startActivity(finalIt);
                            DeviceClient.confirmDevices();
                            LoginPinActivity.this.finish();
                        }
                    });

                    if (!isFinishing()) {
                        // The dialog is shown only while this activity is not finishing.
                        dialogFragment.show(getSupportFragmentManager(), "selectVehicle");
                    }

                } else {
                    DeviceClient.confirmDevices();
                    startActivity(finalIt);
                    LoginPinActivity.this.finish();
                }

                // Logged straight after routing, whether or not the picker is still open, with the
                // stored email and the fixed version string.
                Bundle bundle = new Bundle();
                bundle.putString("Email", settings.email);
                bundle.putString("Version", "3.2.122");


                ApplicationController.getInstance().getFirebaseAnalytics().logEvent("Login_Pin", bundle);

                // Start Location Service
                startService(new Intent(LoginPinActivity.this, LocationService.class));

                // request general data from server
                PelnerelDataClient.sRequestGeneralData(null);

                // init BLE service
                ApplicationController.getInstance().startBeaconService();


            }

        }
    }

    /**
     * Deletes children before their parent, because File.delete does not remove a non-empty
     * directory. listFiles returns null for a plain file, which ends the recursion; failed deletes
     * are ignored.
     */
    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * Returns true only when Play services report SUCCESS. A problem the user can resolve shows
     * Google's error dialog; any other problem closes this screen. Both cases return false.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.d("LoginPinActivity", "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // send registration token to server
        if (checkPlayServices()) {
            GeneralService.getInstance().sendRegistrationTokenToServer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set whenever this screen leaves the foreground, the same flag finishLogin sets.
        ApplicationController.getInstance().isLoginStop = true;
    }
}
