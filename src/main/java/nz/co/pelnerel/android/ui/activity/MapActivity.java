/*
 * Map screen hosting a MapClusterFragment whose type comes from the feature id in the launch
 * intent; it can preselect a map object or a coordinate. The action bar toggles a dashboard panel,
 * opens search and filter dialogs bound to the same fragment, and hands the last selected location
 * to an external navigation app. New intents carrying notification extras show an alert and zoom
 * the map to coordinates taken from a link in the message. Event-bus subscribers keep the
 * navigation target and the speed and heading readouts up to date.
 */
package nz.co.pelnerel.android.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.model.LatLng;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.Enum.TIMapFragmentTypeEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.data.model.PelnerelLocation;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.DeviceLocationEvent;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseActivity;
import nz.co.pelnerel.android.ui.fragment.MapClusterFragment;
import nz.co.pelnerel.android.ui.fragment.MapFilterFragment;
import nz.co.pelnerel.android.ui.fragment.MapSearchDialogFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapActivity extends BaseActivity {
    private static final String TAG = "MapActivity";

    /**
     * Intent extra keys read in onCreate; missing numbers default to 0 and a missing GUID to null.
     */
    public static final String ARG_SELECT_FEATURE_ID_PARAM = "ARG_SELECT_FEATURE_ID_PARAM";
    public static final String ARG_SELECT_OBJECT_GUID_PARAM = "ARG_SELECT_OBJECT_GUID_PARAM";
    public static final String ARG_SELECT_OBJECT_ID_PARAM = "ARG_SELECT_OBJECT_ID_PARAM";
    public static final String ARG_SELECT_LAT = "ARG_SELECT_LAT";
    public static final String ARG_SELECT_LNG = "ARG_SELECT_LNG";

    /**
     * Created in onCreate and shared with the search and filter dialogs and the public delegate
     * methods below.
     */
    private MapClusterFragment mMapFragment;
    private MenuItem mNavigateMenuItem;
    /**
     * Last received location with both coordinates non-zero; used as the navigation target.
     */
    private PelnerelLocation mSelectedLocation;
    private View dashboardView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticHelper.screenSelectEvent("Map");

        dashboardView = findViewById(R.id.dashboard_layout);

        int featureId = 0;
        long pelneRelId = 0L;
        String guid = null;
        double lat = 0;
        double lng = 0;

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            featureId = bundle.getInt(ARG_SELECT_FEATURE_ID_PARAM);
            pelneRelId = bundle.getLong(ARG_SELECT_OBJECT_ID_PARAM);
            guid = bundle.getString(ARG_SELECT_OBJECT_GUID_PARAM);
            lat = bundle.getDouble(ARG_SELECT_LAT,0);
            lng = bundle.getDouble(ARG_SELECT_LNG,0);
        }

        // The count is read once, then each entry is popped immediately, so any stacked fragments
        // are gone before the new map fragment replaces the container's content.
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        for(int i=0; i < backStackEntryCount; i++) {
            getSupportFragmentManager().popBackStackImmediate();
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // featureId is 0 when no extra was given; the enum maps it to a fragment type whose name
        // configures the new fragment.
        TIMapFragmentTypeEnum fragmentTypeEnum = TIMapFragmentTypeEnum.getMapFragmentTypeEnum(featureId);

        mMapFragment = MapClusterFragment.newInstance(fragmentTypeEnum.getName());

        transaction.replace(R.id.fragmentContainer,
                mMapFragment);
        transaction.commit();

        if (mMapFragment != null) {
            // Coordinates win only when both are non-zero and no object id is given. For example,
            // lat -36.85, lng 174.76 with id 0 selects that point without moving to it. The same
            // values with id 42 select object 42 and move to it. A non-empty GUID takes precedence
            // over the numeric id.
            if(lat != 0 && lng != 0 && pelneRelId == 0) {
                mMapFragment.updateSelectedLocation(fragmentTypeEnum, new LatLng(lat, lng));
            } else {

                if(!TextUtils.isEmpty(guid)) {
                    mMapFragment.updateSelectedObject(fragmentTypeEnum, guid);
                } else {
                    mMapFragment.updateSelectedObject(fragmentTypeEnum, pelneRelId);
                }

                mMapFragment.goToSelectedMapObject(true);
            }
        }

        initTabbar(TIFeatureEnum.MAP);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.activity_map;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.map_menu, menu);
        // Kept so setLocationEvent can show or hide navigation.
        mNavigateMenuItem = menu.findItem(R.id.menu_navigate);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // These are independent checks, and super.onOptionsItemSelected runs for every item. The
        // dashboard flips between GONE and VISIBLE; an INVISIBLE panel counts as shown and becomes
        // GONE.
        if (item.getItemId() == R.id.menu_dashboard) {
            if(dashboardView.getVisibility() == View.GONE) {
                dashboardView.setVisibility(View.VISIBLE);
            } else {
                dashboardView.setVisibility(View.GONE);
            }
        }

        if(item.getItemId() == R.id.menu_search && mMapFragment != null) {
            // Both dialogs are handed the displayed map fragment instance.
            MapSearchDialogFragment mapSearchDialogFragment = new MapSearchDialogFragment();
            mapSearchDialogFragment.setMapClusterFragment(mMapFragment);
            mapSearchDialogFragment.show(getSupportFragmentManager(), MapSearchDialogFragment.TAG);
        }

        if(item.getItemId() == R.id.menu_filter && mMapFragment != null) {
            MapFilterFragment mapFilterFragment = MapFilterFragment.newInstance();
            mapFilterFragment.setMapFragment(mMapFragment);
            mapFilterFragment.show(getSupportFragmentManager(), MapFilterFragment.TAG);
        }

        if(item.getItemId() == R.id.menu_navigate && mSelectedLocation != null) {
            try {
                // Builds a navigation URI, for example "google.navigation:q=-36.85,174.76".
                String directUrl = "google.navigation:q=" + mSelectedLocation.getLatitude() + "," + mSelectedLocation.getLongitude();

                Uri gmmIntentUri = Uri.parse(directUrl);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

                // The intent is pinned to the maps package only when it is installed; otherwise
                // any app handling the URI may open it. If none does, startActivity throws and the
                // toast is shown instead.
                if(Utils.isPackageInstalled(this, "com.google.android.apps.maps")) {
                    mapIntent.setPackage("com.google.android.apps.maps");
                }

                startActivity(mapIntent);
            } catch (Exception ex) {
                Toast.makeText(this, "Please install google Map App", Toast.LENGTH_SHORT).show();
            }
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart()");

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Called when this activity is reused for a new intent; setIntent is not called, so
        // getIntent still returns the launch intent.
        if(intent != null) {
            //Look for notifications extra
            String notificationTitle = intent.getStringExtra("notificationTitle");
            String notificationMessage = intent.getStringExtra("notificationMessage");

            if (notificationTitle != null || notificationMessage != null) {
                //Parse body message

                int startingIndex = notificationMessage != null ? notificationMessage.indexOf("http:") : -1;
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustomBorder);

                if (startingIndex != -1) {
                    builder.setMessage(notificationMessage.substring(0, startingIndex));
                    Uri mapUri = Uri.parse(notificationMessage.substring(startingIndex));
                    if (mapUri != null) {
                        // A missing q parameter, a missing comma or a non-numeric part throws; the
                        // exception is only logged, and the dialog is still shown.
                        try {
                            String latLng = mapUri.getQueryParameter("q");
                            double lat = Double.parseDouble(latLng.split(",")[0]);
                            double lon = Double.parseDouble(latLng.split(",")[1]);
                            if (mMapFragment != null) {
                                mMapFragment.zoomToLocation(lat, lon);
                            }
                        } catch (Exception ex) {
                            Log.w("zooming", ex.getMessage());
                        }

                    }
                } else {
                    builder.setMessage(notificationMessage);
                }

                builder.setTitle(notificationTitle);
                // OK has no listener, so it only dismisses the dialog.
                builder.setPositiveButton("OK", null);
                builder.setCancelable(true);
                AlertDialog alert = builder.create();
                // The project's dialog styling is applied before show.
                TIAlertDialogUtility.customSetup(alert);
                alert.show();
            }
        }

    }

    /**
     * This override and the next two only call super.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

   /**
    * These delegates do nothing until the map fragment exists.
    */
   public void clearCurrentJob() {
        if(mMapFragment != null) {
            mMapFragment.clearCurrentJob();
        }
   }

    public void displayNoteFragment(RMJob rmJob) {
        if(mMapFragment != null) {
            mMapFragment.displayNoteFragment(rmJob);
        }
    }

    @Override
    public void onBackPressed() {
        // The map fragment handles back first. Then this activity pops its own back stack if it
        // has entries, or otherwise falls back to the default behaviour, which finishes the
        // activity.
        mMapFragment.onBackPressed();
        if(getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    private void updateDeviceLocation() {
        Location location = ApplicationController.getInstance().userLocation;
        TextView textView = (TextView) findViewById(R.id.speedTextView);
        TextView headingTextView = (TextView) findViewById(R.id.headingTextView);
        // Location speed is in metres per second, and multiplying by 3.6 gives km/h; for example,
        // 10 m/s shows "36.0 Km".
        textView.setText(location.getSpeed() * 3.6 + " Km");

        // With speed exactly 0 no bearing is shown; otherwise the bearing appears in degrees with
        // a degree sign.
        if(location.getSpeed() == 0) {
            headingTextView.setText("N/A");
        } else {
            headingTextView.setText(location.getBearing() + "\u00b0");
        }

    }

    /**
     * No thread mode is set, so EventBus delivers on the posting thread. Only a location with both
     * coordinates non-zero replaces the target and shows navigation; otherwise the item is hidden
     * and the previous target is kept.
     */
    @Subscribe
    public void setLocationEvent(PelnerelLocation location) {
        if(location.getLongitude() != 0 && location.getLatitude() != 0) {
            mSelectedLocation = location;
            mNavigateMenuItem.setVisible(true);
        } else {
            mNavigateMenuItem.setVisible(false);
        }
    }

    /**
     * Sticky delivery also hands over the most recent sticky event at registration, on the main
     * thread so views can be written. Only DeviceLocationEvent is acted on, and the display reads
     * ApplicationController.userLocation rather than data from the event.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if(event == null) {
            return;
        }

        if(event instanceof DeviceLocationEvent) {
            updateDeviceLocation();
        }
    }



}
