/*
 * Home screen that lays out the app's features as a three-column grid and opens the chosen feature
 * through goToActivityFromMenu. On creation it starts a forced general-service update, a
 * short-period background fetch and an FCM token lookup. That lookup saves the token to
 * preferences and then asks GeneralService to send it to the server. Each resume retints the
 * status menu icon, may jump straight to the time card feature, and caches the last known device
 * position in ApplicationController. While resumed, the activity can be reached through a static
 * weak reference, and event-bus events keep the grid and the status icon current.
 */
package nz.co.pelnerel.android.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.WeakReference;
import java.util.Date;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DrawerItem;
import nz.co.pelnerel.android.Utilities.Helper.AlertDialogHelper;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
import nz.co.pelnerel.android.Utilities.Helper.PermissionsHelper;
import nz.co.pelnerel.android.Utilities.MenuTintUtils;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PelnerelFetchClient;
import nz.co.pelnerel.android.docketV1.evenBus.DocketListEvent;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.DeviceListEvent;
import nz.co.pelnerel.android.eventBus.InternalNotificationEvent;
import nz.co.pelnerel.android.eventBus.JobEvent;
import nz.co.pelnerel.android.eventBus.LogbookEvent;
import nz.co.pelnerel.android.eventBus.StatusEvent;
import nz.co.pelnerel.android.eventBus.TimeCardEvent;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseActivity;
import nz.co.pelnerel.android.ui.adapter.TILunchPadRecyclerViewAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen showing the available features as a grid.
 */
public class LunchPadActivity extends BaseActivity{

    private RecyclerView mRecyclerView;
    private TILunchPadRecyclerViewAdapter mLunchPadRecyclerViewAdapter;
    private OnListActivityInteractionListener mListener;
    private MenuItem mStatusItem;
    /**
     * True for the three seconds after a first back press; a second press inside that window
     * leaves the screen.
     */
    private boolean mIsAppExit;

    /**
     * Set in onResume and cleared in onPause, so getInstance returns an activity only while it is
     * in the foreground; the weak reference also does not keep a destroyed activity in memory.
     */
    private static WeakReference<LunchPadActivity> instance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GeneralService.getInstance().forceUpdateAsync();

        AnalyticHelper.screenSelectEvent("Home");

        mRecyclerView = (RecyclerView) findViewById(R.id.gridView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        // The adapter is given this listener; a clicked item is routed by its feature id to
        // goToActivityFromMenu, with false as the second argument.
        mListener = new OnListActivityInteractionListener() {
            @Override
            public void onListActivityInteraction(DrawerItem tiDrawerItem) {
                goToActivityFromMenu(tiDrawerItem.getFeatureId(), false);
            }
        };

        mLunchPadRecyclerViewAdapter = new TILunchPadRecyclerViewAdapter(this, mListener);
        mRecyclerView.setAdapter(mLunchPadRecyclerViewAdapter);

        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, "Low Energy Bluetooth not supported", Toast.LENGTH_SHORT).show();
        }

        PermissionsHelper.verifyCamaraPermissions(this);
        PermissionsHelper.verifyLocationPermissions(this);

        // The application context is passed so the periodic fetch is not bound to this activity
        // instance.
        PelnerelFetchClient.getInstance().startFetchShortPeriod(getApplicationContext());
        retrieveFirebaseNotificationToken();

    }

    public void retrieveFirebaseNotificationToken() {
        // The token arrives asynchronously; the listener runs later, after onCreate has returned.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // On failure the reason is printed, and nothing is stored or sent.
                        if (!task.isSuccessful()) {
                            System.out.println("Fetching FCM registration token failed " + task.getException().getLocalizedMessage());
                            return;
                        }else {
                            // Get new FCM registration token
                            String token = task.getResult();
                            System.out.println("Firebase Notification Token received");
                            // An empty token is skipped. A valid one is saved under
                            // "FirebaseMessagingToken" in the private "Settings" preferences
                            // before sendRegistrationTokenToServer is called, and that call
                            // receives no token argument. apply updates the in-memory preferences
                            // at once and writes to disk in the background.
                            if (!TextUtils.isEmpty(token)) {
                                SharedPreferences settings = getSharedPreferences("Settings", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = settings.edit();
                                editor.putString("FirebaseMessagingToken", token).apply();
                                GeneralService.getInstance().sendRegistrationTokenToServer();
                            }
                        }
                    }
                });
    }

    @Override
    public int getResourceLayout() {
        return R.layout.activity_lunch_pad;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_menu_status, menu);
        // Kept so that updateStatusIconColor can retint it later. Tinting here covers the case
        // where onResume ran before the menu existed, when the null check skipped the tint.
        mStatusItem = menu.findItem(R.id.statusItem);
        updateStatusIconColor();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.statusItem) {
            showFeatureStatus();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        getSupportActionBar().setTitle(R.string.title_activity_home);

        instance = new WeakReference<>(this);

        updateStatusIconColor();

        // When time card is configured as the only feature, the grid is bypassed and time card
        // opens on every resume.
        if (ApplicationController.getInstance().isSingleFeatureTimecard()) {
            goToActivityFromMenu(TIFeatureEnum.TIME_CARD.getId(), false);
        } else if(ApplicationController.getInstance().isLoginStop) {
            ApplicationController.getInstance().isLoginStop = false;
            if(!NetworkUtility.isNetworkAvailable()) {
                AlertDialogHelper.showCustomAlertDialog(this, getString(R.string.error), getString(R.string.no_internet_connection));
            }
        }

        // The location is read only when fine or coarse permission is granted; otherwise the
        // cached values stay unchanged.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            FusedLocationProviderClient fl = LocationServices.getFusedLocationProviderClient(this);
            // Passing the activity scopes the listener to it, so the Play services task drops the
            // listener when the activity stops. getLastLocation can yield null when no fix is
            // cached.
            fl.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                @Override public void onSuccess(Location location) {
                    if(location != null) {
                        // A latitude of exactly 0.0 counts as no fix, and the previous cached
                        // values are kept. Otherwise roundAvoid is given 6 for latitude and
                        // longitude and 1 for altitude, and the update time is recorded.
                        if(location.getLatitude() != 0.0) {
                            ApplicationController.getInstance().userLatitude = Utils.roundAvoid(location.getLatitude(),6);
                            ApplicationController.getInstance().userLongitude = Utils.roundAvoid(location.getLongitude(), 6);
                            ApplicationController.getInstance().userAltitude = Utils.roundAvoid(location.getAltitude(), 1);
                            ApplicationController.getInstance().userLocationUpdatedAt = new Date();
                        }
                    }
                }
            });
        }

    }

    @Override
    public void onPause() {
        super.onPause();


        // From here until the next resume, getInstance returns null.
        instance = null;

    }

    /**
     * Opens the feature status screen.
     */
    private void showFeatureStatus() {

        Intent mapIntent = new Intent(this, StatusActivity.class);
        startActivity(mapIntent);
    }

    public static LunchPadActivity getInstance(){
        return instance == null ? null : instance.get();
    }


    @Override
    public void onBackPressed() {
        // Example: a press at 0 s shows the toast; a press at 2 s exits. If the second press comes
        // at 4 s, the flag was reset at 3 s, so the toast shows again.
        if(mIsAppExit){
            super.onBackPressed();
        }else{
            Toast.makeText(this, R.string.press_back_again_to_exit, Toast.LENGTH_SHORT).show();
            mIsAppExit = true;

            // The Handler uses the looper of the calling main thread, so the reset runs on the UI
            // thread 3000 ms later.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    mIsAppExit = false;
                }
            }, 3000);
        }
    }

    /**
     * mStatusItem is null until the options menu is created. The location-service colour is
     * applied first, and when there is no network it is replaced by level_red, so being offline
     * takes precedence.
     */
    private void updateStatusIconColor() {
        if (mStatusItem != null) {
            int color = ResourcesCompat.getColor(getResources(), DeviceHelper.getLocationServiceColor(), null);

            MenuTintUtils.tintMenuItemIcon(color, mStatusItem);

            if (!NetworkUtility.isNetworkAvailable()) {
                color = ResourcesCompat.getColor(getResources(), R.color.level_red, null);
                MenuTintUtils.tintMenuItemIcon(color, mStatusItem);
            }
        }
    }



    /**
     * Runs on the main thread, so the adapter and menu can be touched directly. Any of the six
     * data event types redraws the whole grid, StatusEvent only retints the icon, and other
     * BaseEvent subclasses are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if(event == null) {
            return;
        }

        if(event instanceof DeviceListEvent
                || event instanceof InternalNotificationEvent
                || event instanceof TimeCardEvent
                || event instanceof LogbookEvent
                || event instanceof DocketListEvent
                || event instanceof JobEvent) {
            mLunchPadRecyclerViewAdapter.notifyDataSetChanged();

        } else if(event instanceof StatusEvent) {
            updateStatusIconColor();
        }
    }

    /**
     * Receives clicks on the feature items of the grid.
     */
    public interface OnListActivityInteractionListener {
        /**
         * Implemented inline in onCreate, where it forwards the item's feature id.
         */
        void onListActivityInteraction(DrawerItem tiDrawerItem);
    }
}
