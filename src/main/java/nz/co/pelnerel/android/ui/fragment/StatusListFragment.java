/*
 * Shows a status screen with a list of feature entries and a row of indicator icons for location,
 * Bluetooth, NFC, photo, camera and internet. onCreateView builds the list from TIMenuUtility's
 * status items and binds it to a StatusListAdapter. Tapping an entry maps its feature id to one
 * backend client's logger and stacks a LogViewFragment on top. Every icon is first tinted light
 * gray, then recolored from DeviceHelper, NetworkUtility, a BleScanner and runtime permission
 * checks. The colors are computed once per view creation, and pull-to-refresh only redraws the
 * list and checks the network after a delay.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.BleScanner;
import nz.co.pelnerel.android.Utilities.DrawerItem;
import nz.co.pelnerel.android.Utilities.Helper.AlertDialogHelper;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.TIMenuUtility;
import nz.co.pelnerel.android.Utilities.PelneRelLogger.PelneRelLogger;
import nz.co.pelnerel.android.backend.DeviceClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.ui.adapter.StatusListAdapter;

public class StatusListFragment extends Fragment {
    public final static String TAG = "StatusListFragment";
    private StatusListAdapter mStatusListAdapter;
    private ListView mStatusListView;
    /**
     * The same list instance handed to the adapter; the click handler indexes into it by position,
     * so the two must stay in step.
     */
    private List<DrawerItem> mMenuItemArrayList;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    public static StatusListFragment newInstance() {

        return new StatusListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_status_list, container, false);
        mStatusListView = (ListView) v.findViewById(R.id.statusListView);

        mMenuItemArrayList = TIMenuUtility.getStatusMenuItems();

        mStatusListAdapter = new StatusListAdapter(getActivity(), R.layout.listview_status_item_row, mMenuItemArrayList);

        mStatusListView.setAdapter(mStatusListAdapter);

        mStatusListView.setOnItemClickListener(
                new AdapterView.OnItemClickListener(){
                    @Override
                    public void onItemClick(
                            AdapterView<?> parent,
                            View view,
                            int position,
                            long id) {

                        // Ignores any position past the end of the item list, so the get() below
                        // can never throw for it.
                        if (position >= mMenuItemArrayList.size()) return;

                        DrawerItem drawerItem = mMenuItemArrayList.get(position);
                        // Defaults to the menu title as the log screen's title; the CHECKLIST and
                        // FORM case overrides it.
                        String name = drawerItem.getMenuTitle();

                        PelneRelLogger logger = null;

                        // Several feature types share one client: CHECKLIST and FORM use the
                        // checklist client, INTERNAL_NOTIFICATION and MESSAGE the internal
                        // notification client, JOB and TASK the job client. Any type not listed
                        // falls to default and leaves logger null, so the tap does nothing.
                        switch (TIFeatureEnum.getType(drawerItem.getFeatureId())) {
                            case ASSET:
                                logger = GeneralService.getInstance().getAssetClient().getMyLogger();
                                break;
                            case CHECKLIST:
                            case FORM:
                                logger = GeneralService.getInstance().getChecklistClient().getMyLogger();
                                // Both checklist and form entries show the fixed title "FORMS"
                                // instead of their own menu title.
                                name = "FORMS";
                                break;
                            case INCIDENT:
                                logger = GeneralService.getInstance().getIncidentClient().getMyLogger();
                                break;
                            case HAZARD:
                                logger = GeneralService.getInstance().getHazardClient().getMyLogger();
                                break;
                            case INTERNAL_NOTIFICATION:
                            case MESSAGE:
                                logger = GeneralService.getInstance().getInternalNotificationClient().getMyLogger();
                                break;
                            case JOB:
                            case TASK:
                                logger = GeneralService.getInstance().getJobClient().getMyLogger();
                                break;
                            case MEETING:
                                logger = GeneralService.getInstance().getMeetingClient().getMyLogger();
                                break;
                            case POOL_BOOKING:
                                logger = GeneralService.getInstance().getPoolBookingClient().getMyLogger();
                                break;
                            case PRODUCT:
                                logger = GeneralService.getInstance().getProductClient().getMyLogger();
                                break;
                            case PLACE:
                                logger = GeneralService.getInstance().getPlacesClient().getMyLogger();
                                break;
                            case KAN_BAN:
                                logger = GeneralService.getInstance().getKanbanClient().getMyLogger();
                                break;
                            case TIME_CARD:
                                logger = GeneralService.getInstance().getTimeCardClient().getMyLogger();
                                break;
                            case LOGBOOK:
                                logger = GeneralService.getInstance().getLogbookClient().getMyLogger();
                                break;
                            case SOS:
                                logger = GeneralService.getInstance().getSosClient().getMyLogger();
                                break;
                            case RUC:
                                logger = GeneralService.getInstance().getRucClient().getMyLogger();
                                break;
                            case REMINDER:
                                logger = GeneralService.getInstance().getReminderClient().getMyLogger();
                                break;
                            case DEVICE:
                                logger = GeneralService.getInstance().getDeviceClient().getMyLogger();
                                break;
                            case USER:
                                logger = GeneralService.getInstance().getUsersClient().getMyLogger();
                                break;
                            case DOCKET:
                                logger = GeneralService.getInstance().getDocketsClient().getMyLogger();
                                break;
                            case SURVEY:
                                logger = GeneralService.getInstance().getSurveyClient().getMyLogger();
                                break;
                            default:
                                break;
                        }

                        // Only a matched feature opens a log view; unmatched types end here
                        // silently.
                        if (logger != null) {

                            // prepare a new fragment
                            LogViewFragment logViewFragment = new LogViewFragment(logger, name);

                            // An empty title falls back to the logger's folderName, so an entry
                            // titled "" still shows a label; the title passed to the constructor
                            // is left unchanged.
                            logViewFragment.mLogFeatureString = name.isEmpty() ? logger.folderName : name;

                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

                            // Uses add rather than replace, so this list stays in the container
                            // beneath the log view and the back stack entry removes only the log
                            // view.
                            fragmentTransaction.add(R.id.fragmentContainer, logViewFragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                        }
                    }
                });

        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        // Refresh only redraws from the existing item list; it neither reloads the
                        // menu items nor recomputes any icon color.
                        mStatusListAdapter.notifyDataSetChanged();

                        // The spinner stops after a fixed 3000 ms, whatever work is running. The
                        // network check happens only at that point, unless the screen was left.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // This method will be executed once the timer is over
                                // Stop animation (This will be after 3 seconds)
                                mSwipeRefreshLayout.setRefreshing(false);

                                if (isAdded() && !NetworkUtility.isNetworkAvailable()) {
                                    AlertDialogHelper.showCustomAlertDialog(getContext(),
                                            getString(R.string.error),
                                            getString(R.string.no_internet_connection));
                                }
                            }
                        }, 3000);

                    }
                }
        );

        ImageView imgLocation = (ImageView)v.findViewById(R.id.locationImageView);

        // Light gray is the default "not available" tint for every icon; the checks below
        // overwrite it only for features reported as available.
        imgLocation.setColorFilter(ResourcesCompat.getColor(getContext().getResources(), R.color.lightGray, null));

        ImageView imgBluetooth = (ImageView)v.findViewById(R.id.bluetoothImageView);

        imgBluetooth.setColorFilter(ResourcesCompat.getColor(getContext().getResources(), R.color.lightGray, null));

        ImageView imgNfc = (ImageView)v.findViewById(R.id.nfcImageView);

        imgNfc.setColorFilter(ResourcesCompat.getColor(getContext().getResources(), R.color.lightGray, null));

        ImageView imgPhoto = (ImageView)v.findViewById(R.id.photoImageView);

        imgPhoto.setColorFilter(ResourcesCompat.getColor(getContext().getResources(), R.color.lightGray, null));

        ImageView imgCamera = (ImageView)v.findViewById(R.id.cameraImageView);

        imgCamera.setColorFilter(ResourcesCompat.getColor(getContext().getResources(), R.color.lightGray, null));

        ImageView imgInternet = (ImageView)v.findViewById(R.id.internetImageView);

        imgInternet.setColorFilter(ResourcesCompat.getColor(getContext().getResources(), R.color.lightGray, null));

        // The location tint is whatever color resource DeviceHelper returns, so it is not limited
        // to gray or green like the other icons.
        Integer color = DeviceHelper.getLocationServiceColor();

        imgLocation.setColorFilter(ResourcesCompat.getColor(getContext().getResources(), color, null));

        // Reads the stored static flag rather than calling isNetworkAvailable(), so the icon
        // reflects the last recorded state, not a fresh check.
        if (NetworkUtility.isInternetAvailable) {

            imgInternet.setColorFilter(ResourcesCompat.getColor(getContext().getResources(), R.color.level_green, null));
        }

        // The scanner is created and initialized here only so isBleEnabled() can be asked below.
        BleScanner bleScanner = new BleScanner(getActivity());

        bleScanner.init();

        Boolean needBlePermission = false;

        // Permission counts as missing if either BLUETOOTH_SCAN or BLUETOOTH_CONNECT is not
        // granted; both are checked against the application context.
        if (ContextCompat.checkSelfPermission(ApplicationController.getInstance(), Manifest.permission.BLUETOOTH_SCAN) !=
                PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(ApplicationController.getInstance(), Manifest.permission.BLUETOOTH_CONNECT) !=
                        PackageManager.PERMISSION_GRANTED) {

            needBlePermission = true;
        }

        Boolean bleEnabled = bleScanner.isBleEnabled();
        Boolean bleServiceEnabled = PreferencesManager.Load(getContext()).isBle;

        // Bluetooth tint: green when BLE is enabled, the isBle preference is on and both
        // permissions are granted; orange when BLE is enabled and the preference is on but a
        // permission is missing; gray in every other case, including whenever the preference is
        // off.
        color = R.color.lightGray;

        if (bleEnabled) {

            if (!needBlePermission && bleServiceEnabled) {

                color = R.color.level_green;

            } else if (needBlePermission && bleServiceEnabled) {

                color = R.color.level_orange;
            }
        }

        imgBluetooth.setColorFilter(ResourcesCompat.getColor(getContext().getResources(), color, null));

        // NFC, photo and camera turn green only when their helper returns true; otherwise they
        // keep the gray set above.
        if (DeviceHelper.isNfcEnabled()) {

            imgNfc.setColorFilter(ResourcesCompat.getColor(getContext().getResources(), R.color.level_green, null));
        }

        if (DeviceHelper.isPhotoEnabled()) {

            imgPhoto.setColorFilter(ResourcesCompat.getColor(getContext().getResources(), R.color.level_green, null));
        }

        if (DeviceHelper.isCameraEnabled()) {

            imgCamera.setColorFilter(ResourcesCompat.getColor(getContext().getResources(), R.color.level_green, null));
        }

        // Runs on every creation of this view, not only on first display.
        DeviceClient.confirmDevices();

        return v;
    }
}
