/*
 * Base screen for the app's activities: it wraps each subclass layout in a navigation drawer,
 * optionally adds a bottom tab drawer, and sends every drawer or tab choice through
 * goToActivityFromMenu. That method maps a feature id to an Intent and restarts the task with
 * LunchPadActivity under the chosen screen. A static progress dialog is shared by all instances
 * and is shown or dismissed by GeneralEvent messages on EventBus, which is registered in onStart
 * and unregistered in onStop. Each onResume rebuilds the drawer, may prompt for run and vehicle
 * confirmation, and turns on NFC foreground dispatch, which onPause turns off. A scanned tag ID is
 * resolved to a user GUID and routed to the timecard screen or the PIN login.
 */
package nz.co.pelnerel.android.ui.activity.baseRoot;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.DrawerItem;
import nz.co.pelnerel.android.Utilities.Helper.PermissionsHelper;
import nz.co.pelnerel.android.Utilities.KeyboardUtility;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;
import nz.co.pelnerel.android.Utilities.TIDisplayUtility;
import nz.co.pelnerel.android.Utilities.TIMenuUtility;
import nz.co.pelnerel.android.Utilities.TabDrawer.TabDrawer;
import nz.co.pelnerel.android.Utilities.TabDrawer.model.Tab;
import nz.co.pelnerel.android.Utilities.TabDrawer.model.TabDrawerData;
import nz.co.pelnerel.android.Utilities.TabDrawer.model.TabListItem;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.DeviceClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PelnerelDataClient;
import nz.co.pelnerel.android.backend.UsersClient;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.Run;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserFeature;
import nz.co.pelnerel.android.backend.data.model.Option;
import nz.co.pelnerel.android.docketV1.activity.DocketActivity;
import nz.co.pelnerel.android.eventBus.GeneralEvent;
import nz.co.pelnerel.android.eventBus.NfcTimecardEvent;
import nz.co.pelnerel.android.ui.activity.AssetActivity;
import nz.co.pelnerel.android.ui.activity.AssetInventoryActivity;
import nz.co.pelnerel.android.ui.activity.AssetQrScanActivity;
import nz.co.pelnerel.android.ui.activity.AssetScanActivity;
import nz.co.pelnerel.android.ui.activity.AssetToolTrackingActivity;
import nz.co.pelnerel.android.ui.activity.BLEScanActivity;
import nz.co.pelnerel.android.ui.activity.CalendarActivity;
import nz.co.pelnerel.android.ui.activity.CheckListActivity;
import nz.co.pelnerel.android.ui.activity.DeviceActivity;
import nz.co.pelnerel.android.ui.activity.DocketActivityV2;
import nz.co.pelnerel.android.ui.activity.ExpensesActivity;
import nz.co.pelnerel.android.ui.activity.FormActivity;
import nz.co.pelnerel.android.ui.activity.FuelActivity;
import nz.co.pelnerel.android.ui.activity.HazardActivity;
import nz.co.pelnerel.android.ui.activity.HealthAndSafetyActivity;
import nz.co.pelnerel.android.ui.activity.IncidentActivity;
import nz.co.pelnerel.android.ui.activity.JobActivity;
import nz.co.pelnerel.android.ui.activity.JobTaskActivity;
import nz.co.pelnerel.android.ui.activity.KanbanActivity;
import nz.co.pelnerel.android.ui.activity.LogbookActivity;
import nz.co.pelnerel.android.ui.activity.LoginPinActivity;
import nz.co.pelnerel.android.ui.activity.LoneWorkerActivity;
import nz.co.pelnerel.android.ui.activity.LunchPadActivity;
import nz.co.pelnerel.android.ui.activity.MapActivity;
import nz.co.pelnerel.android.ui.activity.MeetingActivity;
import nz.co.pelnerel.android.ui.activity.MessagingActivity;
import nz.co.pelnerel.android.ui.activity.PlacesListActivity;
import nz.co.pelnerel.android.ui.activity.PoolBookingActivity;
import nz.co.pelnerel.android.ui.activity.RemindersActivity;
import nz.co.pelnerel.android.ui.activity.RucListActivity;
import nz.co.pelnerel.android.ui.activity.SOSActivity;
import nz.co.pelnerel.android.ui.activity.SettingActivity;
import nz.co.pelnerel.android.ui.activity.SurveyActivity;
import nz.co.pelnerel.android.ui.activity.TargaActivity;
import nz.co.pelnerel.android.ui.activity.TimeCardActivity;
import nz.co.pelnerel.android.ui.activity.TracksActivity;
import nz.co.pelnerel.android.ui.activity.VehicleReadingActivity;
import nz.co.pelnerel.android.ui.adapter.DrawerAdapter;
import nz.co.pelnerel.android.ui.fragment.SelectRunDialogFragment;
import nz.co.pelnerel.android.ui.fragment.TimeCardWorkerListFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses only supply getResourceLayout. It also listens for back-stack changes, so the drawer
 * indicator switches between the menu icon and the up arrow as fragments are pushed and popped.
 */
public abstract class BaseActivity extends AppCompatActivity
        implements FragmentManager.OnBackStackChangedListener {
    /**
     * Used as the log tag, and as the back-stack entry name in showNavigationBackButton.
     */
    public static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * This dialog is shared by every BaseActivity. Each onCreate replaces it, and a request-start
     * event hands it back to the receiving activity's own dialog when it is not showing.
     * getProgressDialog returns the current one.
     */
    public static ProgressDialog mProgressDialog;
    /**
     * The spinner dialog this instance built in onCreate. RequestOnStart points the shared static
     * field back at it when the shared dialog is not showing, so the dialog appears over the
     * activity that got the event.
     */
    private ProgressDialog mOwnProgressDialog;
    /**
     * Holds the action bar title while the drawer is open. onDrawerOpened saves the title here and
     * blanks the bar, and onDrawerClosed puts it back.
     */
    private final Option actionBarTitleOption = new Option("");
    protected ImageView mConnectionStatusImageView;
    public ImageView mDrawerOverlayImageView;
    /**
     * Both context and activity are set to this in onCreate. prepareTabArray and the TabDrawer
     * constructor read them, so they are null until onCreate has run.
     */
    Context context;
    Activity activity;
    /**
     * Written by viewLogbook and viewTimeCard from PermissionsHelper.verifyLocationPermissions,
     * and by onRequestPermissionsResult for request codes 0 and 1. isPermissionGranted exposes the
     * latest value.
     */
    protected boolean permissionGranted;
    private DrawerAdapter mDrawerAdapter;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Loaded from R.array.menu_items in onCreate before initMenuSortOrder can run; that method
     * indexes this array.
     */
    private String[] mMenuTitles;
    /**
     * Stays null until prepareTabDrawer runs. Each call replaces it with a new instance, so code
     * that selects a tab after a rebuild must use this field again rather than an older reference.
     */
    public TabDrawer tabDrawer;
    /**
     * The feature the tab drawer treats as current. onStart sets it for asset and
     * health-and-safety screens, tab clicks update it, and onBackPressed and onTabDrawerClicked
     * read it to decide whether to rebuild the More tab or skip navigating to the same place.
     */
    private TIFeatureEnum mSelectedTabListItemFeature = TIFeatureEnum.UNDEFINED;

    // NFC
    private NfcAdapter mNfcAdapter;
    /**
     * Built only in initNfc, and only when the adapter exists and is enabled at that moment;
     * resumeNfc skips foreground dispatch while it is null.
     */
    private PendingIntent pendingIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkUtility.checkInternetAvailable();
        context = this;
        activity = this;
        // The base drawer layout must be set first, so that the findViewById calls below find the
        // DrawerLayout and the drawer list.
        setContentView(R.layout.base_drawer_activity);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means the subclass root's layout_* attributes are not
        // applied at inflate time; addView gives the view the DrawerLayout's default params.
        View childContentView = inflater.inflate(getResourceLayout(), null, false);
        // Index 0 makes the subclass content the DrawerLayout's first child, which is where
        // DrawerLayout expects the main content; the drawer views come after it.
        mDrawerLayout.addView(childContentView, 0);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mDrawerToggle = (new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                getSupportActionBar().setTitle(actionBarTitleOption.getName());
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Opening saves the visible title before clearing it, which is why onDrawerClosed
                // can put back whatever title the screen had, even one set after onCreate.
                actionBarTitleOption.setName(getSupportActionBar().getTitle().toString());
                getSupportActionBar().setTitle("");

                if (mDrawerAdapter != null) {
                    // Rebinds the drawer rows each time the drawer opens, so they show the
                    // adapter's current data without the drawer being rebuilt.
                    mDrawerAdapter.notifyDataSetChanged();
                }
            }
        });

        mMenuTitles = getResources().getStringArray(R.array.menu_items);
        SharedPreferences prefs =
                PreferencesManager.GetSharedPreferences(this);
        // The sort order is written only once; a stored value, even an empty JSON map, stops
        // initMenuSortOrder from running again. It relies on mMenuTitles, which is filled on the
        // line above.
        String menuSortOrder = prefs.getString("MenuSortOrder", null);
        if (menuSortOrder == null)
            initMenuSortOrder();
        mConnectionStatusImageView = (ImageView) findViewById(R.id.connectionStatusImageView);

        // Each onCreate replaces the shared dialog, so after a new activity is created the static
        // field points at that activity's dialog until a RequestOnStart event swaps it back.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage("Please wait...");
        mProgressDialog.setTitle("Loading");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        // Keeps this instance's own dialog even after a later activity overwrites the static
        // field.
        mOwnProgressDialog = mProgressDialog;

        // A missing key counts as true, so the first run stores false and later runs skip the
        // write.
        Boolean isFirstRun = Boolean.valueOf(PreferencesManager.GetSharedPreferences(BaseActivity.this).getBoolean("FirstRunUPDATE1012", true));
        if (isFirstRun) {
            SharedPreferences preferences =
                    PreferencesManager.GetSharedPreferences(BaseActivity.this);
            preferences.edit().putBoolean("FirstRunUPDATE1012", false).apply();
        }

        final String loginMessage =
                PreferencesManager.GetSharedPreferences(BaseActivity.this).getString("LoginMessage", "");
        // The login message is shown once: after the dialog is shown the key is removed, so the
        // next onCreate reads an empty string and skips this block. The OK handler is empty
        // because the button only has to close the dialog.
        if (!Utils.isNullOrEmptyString(loginMessage)) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder
                    .setMessage(loginMessage)
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();

            TIAlertDialogUtility.customSetup(alertDialog);

            alertDialog.show();
            SharedPreferences prefs1 =
                    PreferencesManager.GetSharedPreferences(BaseActivity.this);
            prefs1.edit().remove("LoginMessage").apply();
        }

        // Home and up must be enabled for the drawer toggle to get the home button presses that
        // onOptionsItemSelected passes to it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Each back-stack change calls onBackStackChanged, which runs shouldDisplayHomeUp.
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        // A missing UserAuth, or one with a null or empty feature list, leads to logout. onCreate
        // then carries on into the NFC setup below, because logout does not return early from this
        // method.
        UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
        if (userAuth != null) {
            List<UserFeature> userFeatures = userAuth.getUserFeatures();
            if (userFeatures == null || userFeatures.size() == 0) {
                logout();
            }
        } else logout();

        // initNfc must run before resolveNfcIntent, because both read the isUseNfc setting and
        // initNfc may have just turned it off on a device with no NFC adapter. resolveNfcIntent
        // then handles a tag intent that launched this activity.
        initNfc();
        resolveNfcIntent(getIntent());
    }

    /**
     * Reads the entry count once and pops that many times, immediately each time. With three
     * entries it pops three times and leaves an empty back stack.
     */
    public void popBackAllStacks() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < count; i++) {
            getSupportFragmentManager().popBackStackImmediate();
        }
    }

    /**
     * The drawer toggle gets first chance at the item. Any other item returns true only when its
     * id is R.id.home, so every other menu item returns false here and is left for other handlers.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home/up action should open or close the drawer.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        } else
            return item.getItemId() == R.id.home;
    }

    @Override
    protected void onDestroy() {
        // Dismisses whatever dialog the shared static field holds at this moment. Because each
        // onCreate and RequestOnStart can repoint that field, this may be another instance's
        // dialog.
        if (mProgressDialog.isShowing()) mProgressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Returns the tab index for a feature. The home tab is index 0, and the first three home-menu
     * items are tabs 1 to 3, so a match at list index i gives i + 1. For example, a feature
     * matching the item at index 1 gives 2. Items from index 3 on never match, because of the 3 >
     * i test, so those features and unknown ones get the default 4, the index the More tab takes
     * when prepareTabArray adds it.
     */
    private int getTabPosition(TIFeatureEnum tiFeatureEnum) {
        int position = 4;
        int featureId = tiFeatureEnum.getId();
        List<DrawerItem> menuList = TIMenuUtility.getHomeMenuItems(false,
                false);
        int listSize = menuList.size();
        for (int i = 0; i < listSize; i++) {
            if(3 > i &&
                    menuList.get(i).getFeatureId() ==
                            featureId) {
                position = i + 1;
                break;
            }
        }
        return position;
    }

    /**
     * Does nothing in single-feature timecard mode. Otherwise it looks up the overlay view before
     * building the tab drawer, because the drawer's openDrawer and closeDrawer overrides use that
     * view. It then selects the feature's tab and gives mainLayout a bottom margin equal to the
     * tab bar height.
     */
    public void initTabbar(TIFeatureEnum tiFeatureEnum) {
        if (!ApplicationController.getInstance().isSingleFeatureTimecard()) {
            int position = getTabPosition(tiFeatureEnum);
            mDrawerOverlayImageView = (ImageView) findViewById(R.id.drawerOverlayImageView);
            prepareTabDrawer(false, tiFeatureEnum);
            if (tabDrawer != null) {
                tabDrawer.setSelectedTab(position, 0, false);
                LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
                if (mainLayout != null) {
                    // These are RelativeLayout params, so they only take effect if mainLayout's
                    // parent is a RelativeLayout.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(0, 0, 0,
                            tabDrawer.getTabBarSize());
                    mainLayout.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * The view* methods below only build an explicit Intent for a screen, plus an extra for some.
     * goToActivityFromMenu decides the flags and starts the activity.
     */
    public Intent viewMap() {
        Log.d(TAG, "viewMap()");
        return new Intent(this, MapActivity.class);
    }

    public Intent viewHome() {
        Log.d(TAG, "viewMap()");
        return new Intent(this, LunchPadActivity.class);
    }

    public Intent viewJobs() {
        Log.d(TAG, "viewJobs()");
        return new Intent(this, JobActivity.class);
    }

    public Intent viewTasks() {
        Log.d(TAG, "viewTasks()");
        return new Intent(this, JobTaskActivity.class);
    }

    public Intent viewSettings() {
        Log.d(TAG, "viewSettings()");
        return new Intent(this, SettingActivity.class);
    }

    public Intent viewDevicesList() {
        Log.d(TAG, "view Devices Activity");
        return new Intent(this, DeviceActivity.class);
    }

    public Intent viewPlacesList() {
        Log.d(TAG, "view Places Activity");
        return new Intent(this, PlacesListActivity.class);
    }

    public Intent viewCalendar() {
        Log.d(TAG, "view Calendar Activity");
        return new Intent(this, CalendarActivity.class);
    }

    public Intent viewTracks() {
        Log.d(TAG, "view Tracks Activity");
        return new Intent(this, TracksActivity.class);
    }

    public Intent viewCheckList() {
        Log.d(TAG, "view Checklist Activity");
        return new Intent(this, CheckListActivity.class);
    }

    public Intent viewForms() {
        Log.d(TAG, "view Forms Activity");
        return new Intent(this, FormActivity.class);
    }

    public Intent viewSurvey() {
        Log.d(TAG, "view Survey Activity");
        return new Intent(this, SurveyActivity.class);
    }

    /**
     * Records the result of verifyLocationPermissions in permissionGranted; the Intent is returned
     * whether or not the check passes.
     */
    public Intent viewLogbook() {
        Log.d(TAG, "view Logbook Activity");
        if (!PermissionsHelper.verifyLocationPermissions(BaseActivity.this)) {
            permissionGranted = false;
        } else {
            permissionGranted = true;
        }
        return new Intent(this, LogbookActivity.class);
    }

    public Intent viewAsset() {
        Log.d(TAG, "view Asset Activity");
        return new Intent(this, AssetActivity.class);
    }

    public Intent viewAssetLocation() {
        Log.d(TAG, "view Asset Location Activity");
        return new Intent(this, AssetInventoryActivity.class);
    }

    public Intent viewDockets() {
        Log.d(TAG, "view Dockets Activity");
        // The isDocketV2 setting chooses between the two docket screens each time this is called,
        // so changing the setting takes effect on the next navigation.
        if (PreferencesManager.Load(getApplicationContext()).isDocketV2) {
            return new Intent(this, DocketActivityV2.class);
        } else {
            return new Intent(this, DocketActivity.class);
        }
    }

    public Intent viewMessaging() {
        Log.d(TAG, "view Dockets Activity");
        return new Intent(this, MessagingActivity.class);
    }

    public Intent viewVehicleReadingOBD() {
        Log.d(TAG, "view Vehicle Activity");
        return new Intent(this, VehicleReadingActivity.class);
    }

    public Intent viewReminders() {
        Log.d(TAG, "view Reminders Activity");
        return new Intent(this, RemindersActivity.class);
    }

    public Intent viewFuel() {
        Log.d(TAG, "view Fuel Activity");
        return new Intent(this, FuelActivity.class);
    }

    public Intent viewPoolBooking() {
        Log.d(TAG, "view Pool Booking Activity");
        return new Intent(this, PoolBookingActivity.class);
    }

    public Intent viewSOS() {
        Log.d(TAG, "view SOS Activity");
        return new Intent(this, SOSActivity.class);
    }

    private Intent viewBLEScanner() {
        Log.d(TAG, "view BLE Scan Activity");
        return new Intent(this, BLEScanActivity.class);
    }

    private Intent viewLocateAsset() {
        Log.d(TAG, "view Locate Asset Activity");
        return new Intent(this, AssetToolTrackingActivity.class);
    }

    private Intent viewAssetInventory() {
        return new Intent(this, AssetInventoryActivity.class);
    }

    public Intent viewLoneWorker() {
        return new Intent(this, LoneWorkerActivity.class);
    }

    /**
     * Returns null while the logging choice is still unset. In that case it shows a non-cancelable
     * dialog, and goToActivityFromMenu starts nothing.
     */
    public Intent viewTimeCard() {
        if (!PermissionsHelper.verifyLocationPermissions(BaseActivity.this)) {
            permissionGranted = false;
        } else {
            permissionGranted = true;
        }
        final PreferencesManager.Settings settings = PreferencesManager.Load(getApplicationContext());
        // 0: not chosen yet, 1: myself, 2: more than one
        if (settings.timeSheetLoggingFor == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTimeCard);
            builder.setMessage(R.string.choose_time_sheet_logging)
                    .setCancelable(false)
                    .setPositiveButton(R.string.myself, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Saving the choice before starting TimeCardActivity means the next
                            // call finds a value other than 0 and returns the Intent directly.
                            // These buttons start the screen themselves, without
                            // goToActivityFromMenu's LunchPad restart and without the reorder
                            // flag.
                            settings.timeSheetLoggingFor = PreferencesManager.TimeSheet.MYSELF;
                            PreferencesManager.Save(getApplicationContext(), settings);
                            Intent intent = new Intent(BaseActivity.this, TimeCardActivity.class);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(R.string.more_than_one, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            settings.timeSheetLoggingFor = PreferencesManager.TimeSheet.OTHER;
                            PreferencesManager.Save(getApplicationContext(), settings);
                            Intent intent = new Intent(BaseActivity.this, TimeCardActivity.class);
                            startActivity(intent);
                        }
                    });
            AlertDialog alertDialog = builder.create();
            TIAlertDialogUtility.customSetup(alertDialog);
            alertDialog.show();

            return null;
        }
        Log.d(TAG, "viewTimeCard()");
        return new Intent(this, TimeCardActivity.class);
    }

    public Intent viewTimeSheet() {
        Log.d(TAG, "view Timecard");
        return new Intent(this, TimeCardActivity.class);
    }

    public Intent viewExpenses() {
        Log.d(TAG, "view Expenses");
        return new Intent(this, ExpensesActivity.class);
    }

    public Intent viewTarga() {
        Log.d(TAG, "view Targa");
        return new Intent(this, TargaActivity.class);
    }

    public Intent viewHazard() {
        Log.d(TAG, "view Hazard");
        Intent intent = new Intent(this, HazardActivity.class);
        // Hazard opened from the menu always gets hazardDetailsShowNearBy set to false.
        intent.putExtra("hazardDetailsShowNearBy", false);
        return intent;
    }

    public Intent viewIncident() {
        Log.d(TAG, "view Incident");
        return new Intent(this, IncidentActivity.class);
    }

    public Intent viewKanBan() {
        Log.d(TAG, "view Kanban");
        return new Intent(this, KanbanActivity.class);
    }

    public Intent viewQRscan() {
        Log.d(TAG, "view QR Scan");
        Intent intent = new Intent(this, AssetQrScanActivity.class);
        // The QR extra marks this AssetQrScanActivity launch as a QR scan.
        intent.putExtra("QR", true);
        return intent;
    }

    public Intent viewHealthSafety() {
        Log.d(TAG, "Health and Safety");
        return new Intent(this, HealthAndSafetyActivity.class);
    }

    public Intent viewRuc() {
        return new Intent(this, RucListActivity.class);
    }

    public Intent viewMeeting() {
        return new Intent(this, MeetingActivity.class);
    }

    /**
     * Reached from the LOGOUT menu feature, and from onCreate when the signed-in user has no auth
     * or no features.
     */
    private void logout() {
        Log.d(TAG, "logout()");
        ApplicationController.getInstance().logout();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // syncState after the activity state is restored makes the drawer indicator match whether
        // the drawer is open or closed.
        mDrawerToggle.syncState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground: the drawer is rebuilt with current menu items,
        // currentActivity is set so NFC routing and others can find this screen, and the
        // device-confirmation window is checked. resumeNfc comes last, after the activity is fully
        // set up.
        ApplicationController.getInstance().activityResumed();
        ApplicationController.getInstance().setShutdown(false);
        initDrawer();
        shouldDisplayHomeUp();
        ApplicationController.getInstance().currentActivity = this;

        checkConnectionStatus();
        checkLatestConfirmDeviceTime();

        ApplicationController.getInstance().showGetPelnerelDataError();
        resumeNfc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ApplicationController.getInstance().activityPaused();
        // Foreground dispatch must be turned off before the activity leaves the foreground, so
        // pauseNfc is paired with resumeNfc in onResume.
        pauseNfc();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // ActionBarDrawerToggle needs configuration changes passed to it so the indicator stays
        // correct after rotation.
        mDrawerToggle.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                Log.d("tag", "Landscape");
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                Log.d("tag", "Portrait");
                break;
            default:
                Log.w("tag", "other: " + newConfig.orientation);
        }
    }

    /**
     * Called on every onResume. It builds a new adapter from TIMenuUtility.getV3DrawerMenuItems,
     * and the click listener uses that same list, so row positions always line up with the
     * adapter's items.
     */
    public void initDrawer() {
        final List<DrawerItem> drawerItemList = TIMenuUtility.getV3DrawerMenuItems();
        mDrawerAdapter = new DrawerAdapter(getBaseContext(), R.layout.list_item_drawer, drawerItemList);
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        mDrawerList.setAdapter(mDrawerAdapter);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                final DrawerItem item =
                        drawerItemList.get(position);
                final String item_title = item.getMenuTitle();
                // A row whose feature id is 1 returns here, so it neither navigates nor closes the
                // drawer.
                if (item.getFeatureId() == 1) {
                    return;
                }
                // A title of "asset", in any case, passes false, so the asset screen starts
                // without FLAG_ACTIVITY_REORDER_TO_FRONT; every other row passes true.
                if (item_title.equalsIgnoreCase("asset")) {
                    goToActivityFromMenu(item.getFeatureId(), false);
                } else
                    goToActivityFromMenu(item.getFeatureId(), true);
                mDrawerLayout.closeDrawers();
            }
        });

        // Removing before adding stops repeated onResume calls from registering the toggle more
        // than once.
        mDrawerLayout.removeDrawerListener(mDrawerToggle);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
    }

    /**
     * Go to Activity by enum featureID
     * @param featureID : from the drawer menu item or tab item.
     * @param shouldClearCurrentActivity : Should bring an existing instance of the activity to the front.
     */
    public void goToActivityFromMenu(int featureID,
                                     boolean shouldClearCurrentActivity) {
        // Every feature except the seven listed starts a data request with
        // PelnerelDataClient.sRequestPelnerelData(false) before navigating, even LOGOUT and even
        // features that end up with no Intent.
        if (featureID != TIFeatureEnum.ASSET.getId() &&
                featureID != TIFeatureEnum.SOS.getId() &&
                featureID != TIFeatureEnum.DOCKET.getId() &&
                featureID != TIFeatureEnum.JOB.getId() &&
                featureID != TIFeatureEnum.QR_SCAN.getId() &&
                featureID != TIFeatureEnum.PLACE.getId() &&
                featureID != TIFeatureEnum.HAZARD.getId()) {
            PelnerelDataClient.sRequestPelnerelData(false);
        }
        Intent intent = null;
        TIFeatureEnum item =
                TIFeatureEnum.getType(featureID);
        // LOGOUT, the default branch, and a TIME_CARD call that shows the chooser dialog all leave
        // intent null, so the launch block below is skipped.
        switch (item) {
            case HOME:
                intent = viewHome();
                break;
            case DEVICE:
                intent = viewDevicesList();
                break;
            case CALENDAR:
                intent = viewCalendar();
                break;
            case PLACE:
                intent = viewPlacesList();
                break;
            case TRACK:
                intent = viewTracks();
                break;
            case CHECKLIST:
                intent = viewCheckList();
                break;
            case FORM:
                intent = viewForms();
                break;
            case SURVEY:
                intent = viewSurvey();
                break;
            case LOGBOOK:
                intent = viewLogbook();
                break;
            case ASSET:
                intent = viewAsset();
                break;
            case TIME_CARD:
                intent = viewTimeCard();
                break;
            case DOCKET:
                intent = viewDockets();
                break;
            case LOGOUT:
                logout();
                break;
            case MESSAGE:
                intent = viewMessaging();
                break;
            case VEHICLE_READING:
                intent = viewVehicleReadingOBD();
                break;
            case JOB:
                intent = viewJobs();
                break;
            case TASK:
                intent = viewTasks();
                break;
            case REMINDER:
                intent = viewReminders();
                break;
            case FUEL:
                intent = viewFuel();
                break;
            case POOL_BOOKING:
                intent = viewPoolBooking();
                break;
            case MAP:
                intent = viewMap();
                break;
            case SOS:
                intent = viewSOS();
                break;
            case BLE_SCAN:
                intent = viewBLEScanner();
                break;
            case LOCATE_ASSET:
                intent = viewLocateAsset();
                break;
            case ASSET_INVENTORY:
                intent = viewAssetInventory();
                break;
            case QR_SCAN:
                intent = viewQRscan();
                break;
            case KAN_BAN:
                intent = viewKanBan();
                break;
            case HEALTH_SAFETY:
                intent = viewHealthSafety();
                break;
            case INCIDENT:
                intent = viewIncident();
                break;
            case HAZARD:
                intent = viewHazard();
                break;
            case MEETING:
                intent = viewMeeting();
                break;
            case LONE_WORKER:
                intent = viewLoneWorker();
                break;
            case RUC:
                intent = viewRuc();
                break;
            case SETTING:
                intent = viewSettings();
                break;
            default:
        }

        if (intent != null) {
            if (shouldClearCurrentActivity) {
                // setFlags replaces any flags already on the Intent with
                // FLAG_ACTIVITY_REORDER_TO_FRONT alone.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }

            // finishAffinity closes every activity in this task, then LunchPadActivity is started
            // and the target on top of it. Pressing back on the target therefore always returns to
            // LunchPad. For HOME, LunchPadActivity is started twice.
            final Intent mainIntent = new Intent(this, LunchPadActivity.class);
            finishAffinity();
            startActivity(mainIntent);
            startActivity(intent);
        }
    }

    /**
     * Layout resource that onCreate inflates and puts into the drawer layout as the main content.
     */
    abstract public int getResourceLayout();

    public ActionBarDrawerToggle getDrawerToggle() {
        return mDrawerToggle;
    }

    @Override
    public void onBackStackChanged() {
        shouldDisplayHomeUp();
    }

    public void shouldDisplayHomeUp() {
        // Show the drawer indicator unless a visible fragment container has back stack entries
        boolean canback = getSupportFragmentManager().getBackStackEntryCount() > 0;
        View fragmentContainer = findViewById(R.id.fragmentContainer);
        boolean isFragmentContainerDisplayed = fragmentContainer != null && fragmentContainer.getVisibility() != View.GONE;
        // The indicator is off only when the back stack is non-empty and the fragmentContainer
        // view exists and is not GONE. For example, one entry with the container VISIBLE turns it
        // off; one entry with the container GONE, or no container view, keeps it on.
        getDrawerToggle().setDrawerIndicatorEnabled(!canback || !isFragmentContainerDisplayed);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.e(TAG, "Low memory");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here delivers any sticky GeneralEvent right away to refreshScreen. onStop
        // unregisters, so only started activities get events.
        EventBus.getDefault().register(this);

        ApplicationController.getInstance().currentActivity = this;

        // Only these screens set the tab feature here; any other subclass keeps its current value,
        // which is UNDEFINED on a new instance.
        if (this instanceof HazardActivity || this instanceof IncidentActivity ||
                this instanceof SOSActivity || this instanceof LoneWorkerActivity) {
            mSelectedTabListItemFeature = TIFeatureEnum.HEALTH_SAFETY;
        } else if (this instanceof AssetScanActivity || this instanceof AssetActivity ||
                this instanceof BLEScanActivity || this instanceof AssetInventoryActivity || this instanceof AssetQrScanActivity) {
            mSelectedTabListItemFeature = TIFeatureEnum.ASSET;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request codes 0 and 1 are handled. A non-empty result sets permissionGranted to
        // true only if every entry is PERMISSION_GRANTED: {GRANTED, DENIED} gives false. An empty
        // result array leaves the previous value unchanged.
        switch (requestCode) {
            case 0:
            case 1: {
                if (grantResults.length > 0) {
                    permissionGranted = true;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            permissionGranted = false;
                        }
                    }

                    // Only code 1 shows the try_take_picture toast, and only when every permission
                    // was granted.
                    if (requestCode == 1 && permissionGranted) {
                        Toast.makeText(BaseActivity.this, R.string.try_take_picture,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Sticky and delivered on the main thread, so an event posted before this activity started
     * still reaches it at registration in onStart. Type matching ignores case.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshScreen(GeneralEvent generalEvent) {
        final String type = generalEvent.getType();
        final String title = generalEvent.getDialogTitle();
        if (type.equalsIgnoreCase("refreshConnectionStatus")) {
            checkConnectionStatus();
            if (mDrawerAdapter != null) {
                mDrawerAdapter.notifyDataSetChanged();
            }
        } else if (type.equalsIgnoreCase("RequestOnStart")) {
            // If another activity's dialog is showing, the shared field keeps pointing at it, and
            // show and the title apply to that dialog. Otherwise this instance's own dialog is
            // used. A null or empty title falls back to "Loading".
            if (!mProgressDialog.isShowing())
                mProgressDialog = mOwnProgressDialog;
            mProgressDialog.show();
            if (!TextUtils.isEmpty(title)) {
                mProgressDialog.setTitle(title);
            } else {
                mProgressDialog.setTitle("Loading");
            }
        } else if (type.equalsIgnoreCase("RequestOnError")
                || type.equalsIgnoreCase("RequestOnComplete")) {
            // Both error and completion dismiss the shared dialog and set FirstRunDevice to false
            // in the application-wide preferences.
            mProgressDialog.dismiss();
            SharedPreferences sharedPreferences =
                    PreferencesManager.GetSharedPreferences(
                            ApplicationController.getInstance());
            sharedPreferences.edit().putBoolean("FirstRunDevice", false).apply();
        }
    }

    protected void checkConnectionStatus() {
        TIDisplayUtility.UpdateColorConnectivityImageView(mConnectionStatusImageView, true);
    }

    /**
     * Does nothing when no timestamp is stored or it does not parse. A timestamp older than
     * Constants.Hour * 12 shows the run and vehicle dialog, but only if the user has at least one
     * of the four prompt or requirement flags. A newer timestamp is replaced with now, so each
     * resume inside the window moves the window's start forward. An old timestamp with none of
     * those flags is left unchanged.
     */
    protected void checkLatestConfirmDeviceTime() {
        String lastConfirmationTimeStr = PreferencesManager.LoadLatestConfirmDeviceTimestamp();
        if (!TextUtils.isEmpty(lastConfirmationTimeStr)) {
            Date now = new Date();
            Date previousConfirmationTime = DateTimeUtility.getServerDate(lastConfirmationTimeStr);
            if (previousConfirmationTime != null) {
                if (now.getTime() - previousConfirmationTime.getTime() > Constants.Hour * 12) {
                    UserAuth userAuth = ApplicationController.getInstance().getUserAuth();
                    if (userAuth != null && (userAuth.getLoginRunPrompt() || userAuth.getLoginVehiclePrompt()
                            || userAuth.getShowRunList() || userAuth.getVehicleRequired())) {
                        final SelectRunDialogFragment selectRunDialogFragment = new SelectRunDialogFragment();
                        selectRunDialogFragment.setListener(new SelectRunDialogFragment.OnSelectRunDialogFragmentInteractionListener() {
                            @Override
                            public void selectRunDialogConfirmation(Run run, Device vehicle, Device trailer1, Device trailer2) {
                                if (run != null) {
                                    PreferencesManager.SaveRunGuid(run.getGuid());
                                }
                                if (vehicle != null) {
                                    PreferencesManager.SaveVehicleGuid(vehicle.getGuid());
                                    GeneralService.getInstance().getLogbookClient().updateCurrentLogbookRule();
                                }
                                if (trailer1 != null) {
                                    PreferencesManager.SaveTrailer1Guid(trailer1.getGuid());
                                }
                                if (trailer2 != null) {
                                    PreferencesManager.SaveTrailer2Guid(trailer2.getGuid());
                                }
                                DeviceClient.confirmDevices();

                                KeyboardUtility.hideKeyboardFromActivity(BaseActivity.this, 100L);

                                ApplicationController.getInstance().fetchAccountData(true);
                                selectRunDialogFragment.dismiss();
                            }
                        });
                        // Any exception from show is printed and the dialog is skipped for this
                        // resume; it will be tried again on the next resume while the timestamp is
                        // still old.
                        try {
                            selectRunDialogFragment.show(getSupportFragmentManager(), "selectVehicle");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    PreferencesManager.SaveLatestConfirmDeviceTimestamp(DateTimeUtility.getServerDate(now));
                }
            }
        }
    }

    /**
     * Back goes first to popping a fragment, then to the open tab drawer, then to the default
     * behaviour. With the drawer open on an asset or health-and-safety screen, it rebuilds the
     * tabs and selects that feature's tab. If the feature is past the first three menu items, its
     * position is 4 and the feature becomes MORE, so the rebuilt More tab shows the normal menu
     * list instead of that feature's sub-list.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else if (tabDrawer != null && tabDrawer.isDrawerOpen()) {
            if (mSelectedTabListItemFeature == TIFeatureEnum.ASSET || mSelectedTabListItemFeature == TIFeatureEnum.HEALTH_SAFETY) {
                int selectedTabPosition = getTabPosition(mSelectedTabListItemFeature);
                if (selectedTabPosition > 3)
                    mSelectedTabListItemFeature = TIFeatureEnum.MORE;
                prepareTabDrawer(false, mSelectedTabListItemFeature);
                tabDrawer.initialize();
                tabDrawer.selectTab(selectedTabPosition);
            } else
                tabDrawer.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    public boolean isPermissionGranted() {
        return permissionGranted;
    }

    /**
     * Maps each menu title the user may see to its index in R.array.menu_items and stores the map
     * as JSON under MenuSortOrder. For example, titles Home, Map and Jobs with Map hidden give
     * {"Home":0,"Jobs":2}. A title that appears twice keeps its last index.
     */
    public void initMenuSortOrder() {
        Map<String, Integer> menuMap = new HashMap<>();
        for (int i = 0; i < mMenuTitles.length; i++) {
            if (TIMenuUtility.canViewMenuFeature(mMenuTitles[i]))
                menuMap.put(mMenuTitles[i], i);
        }

        Gson gson = new Gson();
        String json = gson.toJson(menuMap);
        PreferencesManager.GetSharedPreferences(this).edit().putString("MenuSortOrder", json).apply();
    }

    /**
     * Allow other activities to use the progress dialogue.
     */
    public static ProgressDialog getProgressDialog() {
        return mProgressDialog;
    }

    /**
     * Builds the tabs: Home, then up to three home-menu items, then a More tab if there are more
     * than three items. With seven items, that is Home, three tabs and More with four entries. For
     * ASSET or HEALTH_SAFETY the More tab instead holds that feature's fixed sub-list, five or
     * four entries, added once at the first item past index 2.
     */
    private TabDrawerData prepareTabArray(final TIFeatureEnum tiFeatureEnum) {
        TabDrawerData tabDrawerData = new TabDrawerData()
                .setTabIconColors(ContextCompat.getColor(context, R.color.dark_gray), ContextCompat.getColor(context, R.color.blue), ContextCompat.getColor(context, R.color.dark_gray))
                .setBoldTabTitleWhenSelected(false)
                .setAnimateScaleTabIconWhenSelected(false)
                .setTabIconScaleValueWhenSelected(1f)
                .setTabTitleSize(11)
                .setTabTitleColors(ContextCompat.getColor(context, R.color.dark_gray), ContextCompat.getColor(context, R.color.blue), ContextCompat.getColor(context, R.color.dark_gray))
                .setTabBackgroundColors(ContextCompat.getColor(context, R.color.darkGray), ContextCompat.getColor(context, R.color.darkGray))
                .setTabListItemTitleColors(ContextCompat.getColor(context, R.color.dark_gray))
                .setTabListItemTitleSize(11);
        // init the home tab, the home tab is one item
        tabDrawerData.addTab(new Tab().setTitle(TIFeatureEnum.getName(TIFeatureEnum.HOME))
                .setIconImage(R.drawable.ic_home));
        List<DrawerItem> menuList = TIMenuUtility.getHomeMenuItems(false,
                false);
        int listSize = menuList.size();

        // init the more tab
        Tab moreTab = new Tab().setTitle(TIFeatureEnum.getName(TIFeatureEnum.MORE))
                .setIconImage(R.drawable.ic_more);
        // The More tab's expanded list is laid out in five columns.
        moreTab.setDrawerListColumnNumber(5);
        for (int i = 0; i < listSize; i++) {
            DrawerItem drawerItem = menuList.get(i);
            String menuTitle =
                    drawerItem.getMenuTitle().toUpperCase();
            int menuImageResourceId = drawerItem.getResId();
            // The first three menu items become their own tabs, at indexes 1 to 3, which is the
            // layout getTabPosition relies on.
            if (i < 3) {
                tabDrawerData.addTab(new Tab().setTitle(menuTitle)
                        .setIconImage(menuImageResourceId));
            } else if (tiFeatureEnum == TIFeatureEnum.ASSET) {
                moreTab.addTabListItem(new TabListItem(
                        TIFeatureEnum.getName(TIFeatureEnum.ASSET_LIST),
                        R.drawable.ic_briefcase));
                moreTab.addTabListItem(new TabListItem(
                        TIFeatureEnum.getName(TIFeatureEnum.ASSET_INVENTORY),
                        R.drawable.ic_inventory));
                moreTab.addTabListItem(new TabListItem(
                        TIFeatureEnum.getName(TIFeatureEnum.BLE_SCAN),
                        R.drawable.ic_ble_scan));
                moreTab.addTabListItem(new TabListItem(
                        TIFeatureEnum.getName(TIFeatureEnum.LOCATE_ASSET),
                        R.drawable.ic_radar));
                moreTab.addTabListItem(new TabListItem(
                        TIFeatureEnum.getName(TIFeatureEnum.QR_SCAN),
                        R.drawable.ic_qrcode_solid));
                // Stops the loop, so the rest of the menu items are not added to More while the
                // asset sub-list is shown.
                break;
            } else if (tiFeatureEnum == TIFeatureEnum.HEALTH_SAFETY) {
                moreTab.addTabListItem(new TabListItem(
                        TIFeatureEnum.getName(TIFeatureEnum.HAZARD),
                        R.drawable.ic_menu_hazard));
                moreTab.addTabListItem(new TabListItem(
                        TIFeatureEnum.getName(TIFeatureEnum.INCIDENT),
                        R.drawable.ic_car_crash_solid));
                moreTab.addTabListItem(new TabListItem(
                        TIFeatureEnum.getName(TIFeatureEnum.SOS),
                        R.drawable.ic_sos));
                moreTab.addTabListItem(new TabListItem(
                        TIFeatureEnum.getName(TIFeatureEnum.LONE_WORKER),
                        R.drawable.ic_user_hard_hat));

                // As with assets, the loop stops, so More lists only these four health-and-safety
                // entries.
                break;
            } else
                moreTab.addTabListItem(new TabListItem(menuTitle,
                        menuImageResourceId));
        }
        // With three or fewer menu items there is no More tab, and the bar holds only Home and
        // those items.
        if (listSize > 3) {
            tabDrawerData.addTab(moreTab);
        }

        return tabDrawerData;
    }

    /**
     * HOME has no sub-list in prepareTabArray, so this builds the standard More tab from the
     * remaining menu items.
     */
    public void prepareTabDrawer() {
        prepareTabDrawer(false, TIFeatureEnum.HOME);
    }

    /**
     * Builds a new tab array, replaces tabDrawer with a new TabDrawer bound to R.id.tabDrawer, and
     * initializes it. The overrides read mDrawerOverlayImageView when they run, so they work with
     * whatever overlay initTabbar has found by then.
     */
    public void prepareTabDrawer(boolean isBottomTabVisible, final TIFeatureEnum tiFeatureEnum) {
        final TabDrawerData tabDrawerData = prepareTabArray(tiFeatureEnum);
        tabDrawer = new TabDrawer(context, activity, R.id.tabDrawer, tabDrawerData) {
            @Override
            public void openDrawer() {
                super.openDrawer();
                // cover the tab
                if (mDrawerOverlayImageView != null) {
                    // While the tab drawer is open, the overlay covers the screen; tapping it
                    // closes the drawer through tabDrawer, the newest instance.
                    mDrawerOverlayImageView.setVisibility(View.VISIBLE);
                    mDrawerOverlayImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            tabDrawer.closeDrawer();
                        }
                    });
                }
            }

            @Override
            public void closeDrawer() {
                super.closeDrawer();
                // uncover the tab
                if (mDrawerOverlayImageView != null) {
                    // Closing always hides the overlay, whether it was closed from the overlay,
                    // back, or the tab drawer itself.
                    mDrawerOverlayImageView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabDrawerClicked(int selectedTabPosition, int selectedListItemPosition) {
                super.onTabDrawerClicked(selectedTabPosition, selectedListItemPosition);
                String title = tabDrawerData.getTab(selectedTabPosition).getTitle();

                // A tab with no title is given the placeholder "... MORE ...".
                if (title == null)
                    title = "... MORE ...";

                String selectedTabName;
                if (tabDrawerData.getTab(selectedTabPosition).hasItems()) {
                    if (tabDrawerData.getTab(selectedTabPosition).getTabItemList().get(selectedListItemPosition).getTitle() != null)
                        selectedTabName = title + " → " + tabDrawerData.getTab(selectedTabPosition).getTabItemList().get(selectedListItemPosition).getTitle();
                    selectedTabName = tabDrawerData.getTab(selectedTabPosition).getTabItemList().get(selectedListItemPosition).getTitle();
                } else {
                    selectedTabName = tabDrawerData.getTab(selectedTabPosition).getTitle();
                }
                if (TIFeatureEnum.getName(mSelectedTabListItemFeature).equalsIgnoreCase(selectedTabName))
                    return;

                TIMenuUtility.getHomeMenuItems(false, false).size();
                // A title of "asset" is rewritten to "assets" before it is compared with the
                // feature names below.
                if (selectedTabName.equalsIgnoreCase("asset"))
                    selectedTabName = "assets";

                if (selectedTabName.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.ASSET))) {
                    mSelectedTabListItemFeature = TIFeatureEnum.ASSET;
                    // For assets and health and safety, an entry past position 3 rebuilds the tabs
                    // with that feature's sub-list and opens tab 4, More, so the sub-list is
                    // shown. Lower positions go to the feature's main screen without the reorder
                    // flag.
                    if (selectedListItemPosition > 3) {
                        prepareTabDrawer(false, mSelectedTabListItemFeature);
                        tabDrawer.initialize();
                        tabDrawer.selectTab(4);
                    } else
                        goToActivityFromMenu(
                                TIFeatureEnum.ASSET.getId(), false);
                } else if (selectedTabName.contains("HEALTH")) {
                    mSelectedTabListItemFeature = TIFeatureEnum.HEALTH_SAFETY;
                    if (selectedListItemPosition > 3) {
                        prepareTabDrawer(false, mSelectedTabListItemFeature);
                        tabDrawer.initialize();
                        tabDrawer.selectTab(4);
                    } else
                        goToActivityFromMenu(
                                TIFeatureEnum.HEALTH_SAFETY.getId(), false);
                } else if (selectedTabName.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.HOME))) {
                    mSelectedTabListItemFeature = TIFeatureEnum.HOME;
                    goToActivityFromMenu(
                            TIFeatureEnum.HOME.getId(), false);
                } else if (selectedTabName.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.MAP))) {
                    goToActivityFromMenu(
                            TIFeatureEnum.MAP.getId(), true);
                    mSelectedTabListItemFeature = TIFeatureEnum.MAP;
                } else if (selectedTabName.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.DEVICE))) {
                    mSelectedTabListItemFeature = TIFeatureEnum.DEVICE;
                    goToActivityFromMenu(
                            TIFeatureEnum.DEVICE.getId(), true);
                } else if (selectedTabName.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.FUEL))) {
                    mSelectedTabListItemFeature = TIFeatureEnum.FUEL;
                    goToActivityFromMenu(
                            TIFeatureEnum.FUEL.getId(), true);
                } else if (selectedTabName.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.LOGBOOK))) {
                    mSelectedTabListItemFeature = TIFeatureEnum.LOGBOOK;
                    goToActivityFromMenu(
                            TIFeatureEnum.LOGBOOK.getId(), true);
                } else if (selectedTabName.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.CHECKLIST))) {
                    mSelectedTabListItemFeature = TIFeatureEnum.CHECKLIST;
                    goToActivityFromMenu(
                            TIFeatureEnum.CHECKLIST.getId(), true);
                } else if (selectedTabName.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.FORM))) {
                    mSelectedTabListItemFeature = TIFeatureEnum.FORM;
                    goToActivityFromMenu(
                            TIFeatureEnum.FORM.getId(), true);
                } else if (selectedTabName.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.SURVEY))) {
                    mSelectedTabListItemFeature = TIFeatureEnum.SURVEY;
                    goToActivityFromMenu(
                            TIFeatureEnum.SURVEY.getId(), true);
                } else if (selectedTabName.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.TIME_CARD))) {
                    mSelectedTabListItemFeature = TIFeatureEnum.TIME_CARD;
                    goToActivityFromMenu(
                            TIFeatureEnum.TIME_CARD.getId(), true);
                } else if (selectedTabName.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.JOB))) {
                    mSelectedTabListItemFeature = TIFeatureEnum.JOB;
                    goToActivityFromMenu(
                            TIFeatureEnum.JOB.getId(), true);
                } else if (selectedTabName.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.TASK))) {
                    mSelectedTabListItemFeature = TIFeatureEnum.TASK;
                    goToActivityFromMenu(
                            TIFeatureEnum.TASK.getId(), true);
                } else if (selectedTabName.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.DOCKET))) {
                    mSelectedTabListItemFeature = TIFeatureEnum.DOCKET;
                    goToActivityFromMenu(
                            TIFeatureEnum.DOCKET.getId(), true);
                } else if (selectedTabName.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.PLACE))) {
                    mSelectedTabListItemFeature = TIFeatureEnum.PLACE;
                    goToActivityFromMenu(
                            TIFeatureEnum.PLACE.getId(), true);
                } else if (selectedTabName.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.TRACK))) {
                    mSelectedTabListItemFeature = TIFeatureEnum.TRACK;
                    goToActivityFromMenu(
                            TIFeatureEnum.TRACK.getId(), true);
                } else if (selectedTabName.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.RUC))) {
                    mSelectedTabListItemFeature = TIFeatureEnum.RUC;
                    goToActivityFromMenu(
                            TIFeatureEnum.RUC.getId(), true);
                } else if (selectedTabName.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.MESSAGE))) {
                    mSelectedTabListItemFeature = TIFeatureEnum.MESSAGE;
                    goToActivityFromMenu(
                            TIFeatureEnum.MESSAGE.getId(), true);
                } else if (selectedTabName.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.CALENDAR))) {
                    mSelectedTabListItemFeature = TIFeatureEnum.CALENDAR;
                    goToActivityFromMenu(
                            TIFeatureEnum.CALENDAR.getId(), true);
                } else if (selectedTabName.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.REMINDER))) {
                    mSelectedTabListItemFeature = TIFeatureEnum.REMINDER;
                    goToActivityFromMenu(
                            TIFeatureEnum.REMINDER.getId(), true);
                } else if (selectedTabName.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.LOCATE_ASSET))) {
                    mSelectedTabListItemFeature = TIFeatureEnum.LOCATE_ASSET;
                    goToActivityFromMenu(
                            TIFeatureEnum.LOCATE_ASSET.getId(), true);
                } else if (selectedTabName.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.ASSET_INVENTORY))) {
                    mSelectedTabListItemFeature = TIFeatureEnum.ASSET_INVENTORY;
                    goToActivityFromMenu(
                            TIFeatureEnum.ASSET_INVENTORY.getId(), true);
                } else if (selectedTabName.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.BLE_SCAN))) {
                    mSelectedTabListItemFeature = TIFeatureEnum.BLE_SCAN;
                    goToActivityFromMenu(
                            TIFeatureEnum.BLE_SCAN.getId(), true);
                } else if (selectedTabName.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.QR_SCAN))) {
                    mSelectedTabListItemFeature = TIFeatureEnum.QR_SCAN;
                    goToActivityFromMenu(
                            TIFeatureEnum.QR_SCAN.getId(), true);
                } else if (selectedTabName.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.HAZARD))) {
                    mSelectedTabListItemFeature = TIFeatureEnum.HAZARD;
                    goToActivityFromMenu(
                            TIFeatureEnum.HAZARD.getId(), true);
                } else if (selectedTabName.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.INCIDENT))) {
                    mSelectedTabListItemFeature = TIFeatureEnum.INCIDENT;
                    goToActivityFromMenu(
                            TIFeatureEnum.INCIDENT.getId(), true);
                } else if (selectedTabName.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.MEETING))) {
                    mSelectedTabListItemFeature = TIFeatureEnum.MEETING;
                    goToActivityFromMenu(
                            TIFeatureEnum.MEETING.getId(), true);
                } else if (selectedTabName.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.SOS))) {
                    mSelectedTabListItemFeature = TIFeatureEnum.SOS;
                    goToActivityFromMenu(
                            TIFeatureEnum.SOS.getId(), true);
                } else if (selectedTabName.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.PLACE))) {
                    mSelectedTabListItemFeature = TIFeatureEnum.PLACE;
                    goToActivityFromMenu(
                            TIFeatureEnum.PLACE.getId(), true);
                } else if (selectedTabName.equalsIgnoreCase(TIFeatureEnum.getName(TIFeatureEnum.LONE_WORKER))) {
                    mSelectedTabListItemFeature = TIFeatureEnum.LONE_WORKER;
                    goToActivityFromMenu(
                            TIFeatureEnum.LONE_WORKER.getId(), true);
                }
            }
        };

        tabDrawer.initialize();
    }

    /**
     * Returns false, so that progressNfc opens the PIN login, when there is no last login, no
     * current activity, or the current activity is not a BaseActivity. Otherwise it returns true
     * whether or not a worker list was found.
     */
    private boolean isNfcTimecard(String userGuid) {
        if (ApplicationController.getInstance().lastLogin == null
                || ApplicationController.getInstance().currentActivity == null) {
            return false;
        }
        if (!(ApplicationController.getInstance().currentActivity instanceof BaseActivity)) {
            return false;
        }

        if (!ApplicationController.getInstance().isSingleFeatureTimecard()) {
            // if did not set the single feature just move to lunchpad first, and to timecard
            Intent intent = new Intent(this, LunchPadActivity.class);
            // NEW_TASK with CLEAR_TASK removes the existing task before LunchPadActivity starts,
            // and TimeCardActivity is then started on top of it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            intent = new Intent(this, TimeCardActivity.class);
            startActivity(intent);
        } else {
            // hand the tag's user to the timecard worker list when it is showing
            if (ApplicationController.getInstance().currentActivity instanceof TimeCardActivity) {
                // In single-feature mode the tag is passed on only when TimeCardActivity is in
                // front and its worker list fragment exists; otherwise nothing is shown, but true
                // is still returned.
                TimeCardWorkerListFragment timeCardWorkerListFragment =
                        ((TimeCardActivity) ApplicationController.getInstance().currentActivity).getTimeCardWorkerListFragment();
                if (timeCardWorkerListFragment != null)
                    timeCardWorkerListFragment.showNFCWorkerTimecard(userGuid);
            }
        }

        return true;
    }

    /**
     * With NFC turned off in settings the adapter stays null, so pauseNfc and resumeNfc do
     * nothing. On a device with no adapter the setting is saved as false, so later screens skip
     * NFC without asking the system again. If the adapter is present but switched off, no
     * PendingIntent is built for this instance.
     */
    private void initNfc() {
        PreferencesManager.Settings settings = PreferencesManager.Load(ApplicationController.getInstance());
        if (!settings.isUseNfc) {
            mNfcAdapter = null;
            return;
        }
        // Check if NFC is available on device
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (mNfcAdapter == null) {
            settings.isUseNfc = false;
            PreferencesManager.Save(ApplicationController.getInstance(), settings);
        } else if (mNfcAdapter.isEnabled()) {
            // Set up an intent so that we will see the NFC tag as soon as possible
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From Android 12 a PendingIntent must declare its mutability, so this branch
                // passes FLAG_MUTABLE, letting the system add the tag extras. It targets this
                // activity's own class, so tags come back to the screen that enabled dispatch.
                pendingIntent = PendingIntent.getActivity(context, 0,
                        new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP),
                        PendingIntent.FLAG_MUTABLE);
            } else {
                // The PendingIntent reopens this activity's own class with SINGLE_TOP and
                // CLEAR_TOP, so a tag found while it is in front reaches onNewIntent instead of
                // creating a new instance.
                pendingIntent = PendingIntent.getActivity(this, 0,
                        new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP), 0);
            }
        }
    }

    private void resumeNfc() {
        PreferencesManager.Settings settings = PreferencesManager.Load(ApplicationController.getInstance());
        if (!settings.isUseNfc) return;

        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        try {
            ndef.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // A bad MIME type is rethrown as an unchecked exception.
            throw new RuntimeException("failure", e);
        }
        IntentFilter techFilter = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);

        // A tag is dispatched when it supports all the technologies in any one inner array, so
        // either NfcF or Ndef is enough.
        String[][] techListsArray = new String[][]{new String[]{"NfcF"}, new String[]{"Ndef"}};

        if (mNfcAdapter != null) {
            // When the adapter is switched off, only single-feature timecard users see a reminder
            // toast; other users get no message and no dispatch.
            if (!mNfcAdapter.isEnabled()) {
                // NFC is switched off; remind timecard-only users to turn it on
                if (ApplicationController.getInstance().isSingleFeatureTimecard()) {
                    Toast.makeText(this, "Please turn on NFC from Setting", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (pendingIntent != null)
                    mNfcAdapter.enableForegroundDispatch(this, pendingIntent, null, techListsArray);
            }
        }
    }

    private void pauseNfc() {
        if (mNfcAdapter != null) {
            // onPause stop listening for NFC events
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    /**
     * Runs for the launch Intent from onCreate and for each Intent passed to onNewIntent. It
     * returns at once when NFC is off in settings or the action is not a tag, tech or NDEF
     * discovery. Only Intents with no NDEF message extra reach the tag-ID lookup below.
     */
    private void resolveNfcIntent(Intent intent) {
        PreferencesManager.Settings settings = PreferencesManager.Load(ApplicationController.getInstance());
        if (!settings.isUseNfc) return;

        // Parse the intent
        String action = intent.getAction();
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action) ||
                NfcAdapter.ACTION_TECH_DISCOVERED.equals(action) ||
                NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            Parcelable[] rawMsgArray = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            if (rawMsgArray != null) {
                NdefMessage[] msgArray = new NdefMessage[rawMsgArray.length];
                for (int i = 0; i < rawMsgArray.length; i++) {
                    msgArray[i] = (NdefMessage) rawMsgArray[i];
                }
            } else {
                byte[] tagIdBytes = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
                StringBuilder sb = new StringBuilder();
                // Reads the ID bytes from last to first as two-digit upper-case hex. Bytes 04 A1
                // B2 C3 give "C3B2A104", which is 3283263748 in decimal.
                for (int i = tagIdBytes.length - 1; i >= 0; --i) {
                    sb.append(String.format("%02X", tagIdBytes[i]));
                }

                String tagHexId = sb.toString();

                // IDs longer than ten hex characters lose their first six. A seven-byte ID gives
                // 14 characters, which becomes the last 8.
                if (tagHexId.length() > 10) {
                    tagHexId = sb.toString().substring(6, tagHexId.length());
                }

                // Log the scanned tag
                long decimalValue = Long.parseLong(tagHexId, 16);
                Log.d("nfc ID", tagHexId + decimalValue);

                String tagId = "" + decimalValue;

                // The tag may starts from 0, the 0 could be missing
                if (tagId.length() < 10)
                    tagId = "0" + decimalValue;

                // Both the decimal string and the hex string are passed to the lookup. An empty
                // result means the tag is not tied to a user in the current account, and only a
                // toast is shown.
                String userGuid = UsersClient.getUserGuidFromTagIdStr(tagId, tagHexId);
                if (!TextUtils.isEmpty(userGuid)) {
                    progressNfc(userGuid);
                } else {
                    Toast.makeText(ApplicationController.getInstance(), "This Tag does not belong to current account.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * If isNfcTimecard did not route the tag, the PIN login opens with the user GUID and an NFC
     * flag. In both cases a sticky NfcTimecardEvent is posted, so a subscriber that registers
     * later still gets the GUID.
     */
    private void progressNfc(String userGuid) {
        if (!isNfcTimecard(userGuid)) {
            Intent intent = new Intent(this, LoginPinActivity.class);
            intent.putExtra(LoginPinActivity.ARG_IS_NFC_USER_GUID_KEY, userGuid);
            intent.putExtra(LoginPinActivity.ARG_IS_NFC_TAG_KEY, true);
            startActivity(intent);
        }

        NfcTimecardEvent nfcTimecardEvent = new NfcTimecardEvent(userGuid);
        EventBus.getDefault().postSticky(nfcTimecardEvent);
    }

    // show back button when we change the fragment in activity
    public void showNavigationBackButton(FragmentTransaction fragmentTransaction) {
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // Adds the transaction to the back stack under TAG; the caller still has to commit it.
        // Once it is committed, onBackStackChanged turns off the drawer indicator while a fragment
        // container is visible.
        fragmentTransaction.addToBackStack(TAG);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Reports up as handled without any navigation; the drawer toggle in onOptionsItemSelected
        // handles the home button instead.
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // NFC foreground dispatch delivers tags here while this activity is in front, because its
        // PendingIntent uses SINGLE_TOP.
        resolveNfcIntent(intent);
    }
}
