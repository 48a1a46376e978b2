/*
 * Shows one device's activities for a chosen day, lets the user step between days or pick another
 * device, and opens a place, a map location or a track when a row is tapped. The device comes from
 * the argument bundle or, without one, from the stored device guid. A change of day first re-reads
 * the list the device client already holds, then asks the client for that day's tracks and, once
 * those succeed, for the activity list. A DeviceActivitiesEvent for the shown device makes the
 * fragment re-read the client's list. selectedDate and mSDVehicle are the state every step reads,
 * and the adapter and mDeviceActivitiesArrayList share one list object.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.Enum.TIDeviceTypeEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDDeviceVehicle;
import nz.co.pelnerel.android.Utilities.TIDateTimePickerUtility;
import nz.co.pelnerel.android.backend.DeviceClient;
import nz.co.pelnerel.android.backend.FBEventLogClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.data.RequestResultHandler;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.DeviceActivities;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.data.model.Track;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.DeviceActivitiesEvent;
import nz.co.pelnerel.android.eventBus.SelectedDateEvent;
import nz.co.pelnerel.android.ui.activity.DeviceActivity;
import nz.co.pelnerel.android.ui.adapter.DeviceActivitiesListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceActivitiesListFragment extends Fragment {
    public static final String TAG = "DeviceActivitiesListFragment";

    /**
     * Wraps the device being shown. The vehicle search dialog set up in onCreateView is handed
     * this object, and each request reads its guid at call time.
     */
    private SDDeviceVehicle mSDVehicle;
    private static final String ARG_DEVICE_PARAM = "ARG_DEVICE_PARAM";
    /**
     * List the adapter displays. It is null until onCreateView or updateDeviceActivitiesList
     * assigns it, and after an update it is the same object as the adapter's list, which onStart
     * tests by identity.
     */
    private List<DeviceActivities> mDeviceActivitiesArrayList;
    private Activity mActivity;
    private EditText mSelectedDateEditText;
    private EditText mDeviceNameEditText;
    private ListView mDeviceActivitiesListView;
    private DeviceActivitiesListAdapter mDeviceActivitiesListAdapter;
    /**
     * Day whose activities are shown; it starts as the current time in onCreate and is moved by
     * the arrow buttons or a SelectedDateEvent.
     */
    private Date selectedDate;

    public DeviceActivitiesListFragment() {
    }

    /**
     * Passes the device as a Serializable argument so it comes back with the fragment; without
     * arguments onCreate falls back to the stored device guid.
     */
    public static DeviceActivitiesListFragment newInstance(Device device) {
        DeviceActivitiesListFragment fragment = new DeviceActivitiesListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DEVICE_PARAM, device);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as the device when there are no arguments and no valid stored guid; such a device
        // may lack a guid, in which case updateDeviceActivitiesList does nothing.
        Device device = new Device();

        if (getArguments() != null) {
            device = (Device) getArguments().getSerializable(ARG_DEVICE_PARAM);
        } else {
            if (PreferencesManager.isValidDeviceGuid()) {
                String deviceGuid = PreferencesManager.DeviceGuid();
                device = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(deviceGuid);
            }
        }

        mActivity = this.getActivity();

        try {
            // A retained fragment is not recreated on configuration changes, so this adapter, the
            // vehicle and selectedDate are kept while only the view is rebuilt.
            setRetainInstance(true);
            setHasOptionsMenu(true);

            // The list field is not yet assigned at this point; the adapter gets its real list
            // through setDeviceActivitiesArrayList in updateDeviceActivitiesList.
            mDeviceActivitiesListAdapter = new DeviceActivitiesListAdapter
                    (getActivity(), R.layout.listview_device_activity_list_item, mDeviceActivitiesArrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mSDVehicle = new SDDeviceVehicle(null);
        mSDVehicle.setDevice(device);

        selectedDate = new Date();
        // Fills the adapter from the client's current list for today; the views do not exist yet,
        // so the date text and the row click handler are left to a later call.
        updateDeviceActivitiesList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are only received between onStart and onStop, and a fresh request is made on each
        // start below.
        EventBus.getDefault().register(this);

        List<DeviceActivities> deviceActivitiesList = mDeviceActivitiesListAdapter.getDeviceActivitiesList();
        // The identity check holds once updateDeviceActivitiesList has shared its list with the
        // adapter; clearing it empties the rows and shows the loading state until the reload
        // arrives.
        if (deviceActivitiesList == mDeviceActivitiesArrayList) {
            mDeviceActivitiesArrayList.clear();
            mDeviceActivitiesListAdapter.setLoading(true);
            mDeviceActivitiesListAdapter.notifyDataSetChanged();
        }

        if (mSDVehicle != null) {
            requestDeviceActivitiesAndTracks();
        } else {
            // Without a vehicle the loading state is turned off and a toast says no device is
            // selected.
            mDeviceActivitiesListAdapter.setLoading(false);
            mDeviceActivitiesListAdapter.notifyDataSetChanged();
            Toast.makeText(getActivity(),
                    R.string.no_device_selected
                    , Toast.LENGTH_SHORT).
                    show();
        }

        updateTitleFormSelectedDevice();
    }

    /**
     * Sets the title to the upper-cased activity string; the host must be an AppCompatActivity
     * with a support action bar.
     */
    private void updateTitleFormSelectedDevice() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.activity).toUpperCase());
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if (event == null) {
            return;
        }

        if (event instanceof DeviceActivitiesEvent) {
            String deviceGuid = ((DeviceActivitiesEvent) event).getDeviceGuid();
            // Only the shown device's guid triggers a reload. The reload reads the selected
            // device's list for selectedDate.
            if (!TextUtils.isEmpty(deviceGuid) && deviceGuid.equals(mSDVehicle.getDevice().getGuid())) {
                updateDeviceActivitiesList();
            }
        } else if (event instanceof SelectedDateEvent) {
            Date mDate = ((SelectedDateEvent) event).getSelectedDate();
            if (mDate != null) {
                // A day picked elsewhere shows the client's current list for it at once, then
                // requests fresh tracks and activities.
                selectedDate = mDate;
                updateDeviceActivitiesList();
                requestDeviceActivitiesAndTracks();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View mView = inflater.inflate(R.layout.fragment_device_activity_list,
                container, false);

        LinearLayout layoutCalendarArrowLeft = (LinearLayout) mView.findViewById(R.id.layoutCalendarArrowLeft);
        layoutCalendarArrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves one day back through Calendar, which rolls over month and year ends, then
                // shows the held list and requests fresh data.
                Calendar c = Calendar.getInstance();
                c.setTime(selectedDate);
                c.add(Calendar.DATE, -1);

                selectedDate = c.getTime();
                updateDeviceActivitiesList();
                requestDeviceActivitiesAndTracks();
            }
        });

        LinearLayout layoutCalendarArrowRight = (LinearLayout) mView.findViewById(R.id.layoutCalendarArrowRight);
        layoutCalendarArrowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the left arrow, one day forward.
                Calendar c = Calendar.getInstance();
                c.setTime(selectedDate);
                c.add(Calendar.DATE, 1);

                selectedDate = c.getTime();
                updateDeviceActivitiesList();
                requestDeviceActivitiesAndTracks();
            }
        });

        // Still null when onCreate's reload was skipped for lack of a guid; an empty list is put
        // in its place.
        if(mDeviceActivitiesArrayList == null){
            mDeviceActivitiesArrayList = new ArrayList<>();
        }

        mDeviceActivitiesListView = (ListView) mView.findViewById(R.id.deviceActivityListView);
        // The retained adapter is attached to each newly inflated list view.
        mDeviceActivitiesListView.setAdapter(mDeviceActivitiesListAdapter);

        mDeviceNameEditText = (EditText) mView.findViewById(R.id.vehicleEditText);
        FBEventLogClient.logCustom("device_activity", "list");

        String selectedDeviceGuid = mSDVehicle.getDevice().getGuid();
        mActivity = getActivity();

        // Ties the device field to a vehicle search dialog working on mSDVehicle; its dismiss
        // listener requests data for whatever device mSDVehicle holds at that moment.
        DeviceHelper.setDeviceEditText(
                TIDeviceTypeEnum.VEHICLE,
                mActivity,
                mDeviceNameEditText,
                selectedDeviceGuid,
                mSDVehicle,
                DeviceClient.sGetSearchDialogDeviceTrackData(),
                vehicleSimpleSearchDialogCompatDismissListener()
        );

        mSelectedDateEditText = (EditText) mView.findViewById(R.id.selectedDateEditText);
        // Tapping the date field opens the picker from TIDateTimePickerUtility; the field shows
        // selectedDate upper-cased in the display date-only format.
        mSelectedDateEditText.setOnClickListener(TIDateTimePickerUtility.sGetDateEditTextOnClickListener(mSelectedDateEditText, getActivity()));
        mSelectedDateEditText.setText(DateTimeUtility.getDisplayDateOnlyFormat().format(selectedDate).toUpperCase());

        return mView;
    }

    /**
     * Requests the tracks of the selected device for the selected date,
     * then its activity list
     */
    private void requestDeviceActivitiesAndTracks() {
        // Two-step request: the activity list is requested only after the tracks request reports
        // success, with the same guid. selectedDate is read again inside onSuccess, so a day
        // changed while tracks load is the one used for the activity request.
        String deviceGuid = mSDVehicle.getDevice().getGuid();
        GeneralService.getInstance().getDeviceClient().requestTracksListByDevice(deviceGuid, selectedDate, new RequestResultHandler<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                GeneralService.getInstance().getDeviceClient().requestDeviceActivityListByDeviceGuid(deviceGuid, selectedDate);
            }
        });
    }

    /**
     * Reads the client's activities for the shown device and selectedDate, copies them into a new
     * list shared by the field and the adapter, ends the loading state and, once the views exist,
     * refreshes the date text and the row click handler. Nothing happens when the guid is empty or
     * selectedDate is null.
     */
    private void updateDeviceActivitiesList() {
        String deviceGuid = mSDVehicle.getDevice().getGuid();
        if (!TextUtils.isEmpty(deviceGuid) && selectedDate != null) {
            List<DeviceActivities> deviceActivitiesList =  GeneralService.getInstance().getDeviceClient().getDeviceActivitiesList(deviceGuid,selectedDate);
            mDeviceActivitiesListAdapter.setLoading(false);
            // The copy keeps the adapter's list apart from the client's, so onStart's clear
            // empties only the copy.
            ArrayList<DeviceActivities> newDeviceActivitiesList = new ArrayList<>(deviceActivitiesList);
            mDeviceActivitiesArrayList = newDeviceActivitiesList;
            mDeviceActivitiesListAdapter.setDeviceActivitiesArrayList(newDeviceActivitiesList);
            mDeviceActivitiesListAdapter.notifyDataSetChanged();

            if (mSelectedDateEditText != null) {
                mSelectedDateEditText.setText(DateTimeUtility.getDisplayDateOnlyFormat().format(selectedDate).toUpperCase());
            }

            if (mDeviceActivitiesListView != null) {
                mDeviceActivitiesListView.setSelected(false);
                // Set again on each update; it reads mDeviceActivitiesArrayList at click time, so
                // a tap always maps to the latest list.
                mDeviceActivitiesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View view, int position,
                                            long id) {

                        if (mDeviceActivitiesArrayList != null) {
                            if (position >= 0) {
                                DeviceActivities deviceActivities = mDeviceActivitiesArrayList.get(position);
                                // A stationary activity opens its place when it has a place guid,
                                // otherwise the map at its coordinates when both coordinate
                                // strings are present.
                                if (deviceActivities.getTravelling() == false) {
                                    String deviceActivitiesPlaceGuid = deviceActivities.getPlaceGuid();
                                    if (!TextUtils.isEmpty(deviceActivitiesPlaceGuid)) {
                                        GeneralService.getInstance().getPlacesClient();
                                        OBPlace place = PlaceClient.getPlaceByGuid(deviceActivitiesPlaceGuid);
                                        ((DeviceActivity) getActivity()).goToViewPlace(place, true);
                                    } else {
                                        if (!TextUtils.isEmpty(deviceActivities.getLatitude()) && !TextUtils.isEmpty(deviceActivities.getLongitude())) {
                                            // Coordinates are held as strings and parsed to floats
                                            // before the LatLng is built.
                                            float latitude = Float.parseFloat(deviceActivities.getLatitude());
                                            float longitude = Float.parseFloat(deviceActivities.getLongitude());

                                            ((DeviceActivity) getActivity()).goToViewDeviceLocation(new LatLng(latitude, longitude));
                                        }
                                    }
                                } else {
                                    // A travelling activity opens the track with the same start
                                    // time and device; without a start time the tap does nothing.
                                    Date startDateTime = deviceActivities.getDateTimeStart();
                                    if (startDateTime != null) {
                                        String deviceGuid = deviceActivities.getDeviceGuid();
                                        Track track = GeneralService.getInstance().getDeviceClient().getTrackByStartDateTimeAndDevice(startDateTime, deviceGuid);
                                        if (track != null) {
                                            ((DeviceActivity) getActivity()).goToViewTrack(track);
                                        } else {
                                            Toast.makeText(getContext(), R.string.no_tracks_available, Toast.LENGTH_SHORT).show();
                                            // Clears the tapped row's checked state when no
                                            // matching track exists.
                                            mDeviceActivitiesListView.setItemChecked(position, false);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Create an OnDismissListener that requests the tracks and activities
     * of the device chosen in the search dialog
     */
    DialogInterface.OnDismissListener vehicleSimpleSearchDialogCompatDismissListener() {
        // Same two-step request as requestDeviceActivitiesAndTracks, but skipped when the vehicle,
        // its device or the guid is null, and the held list is not re-read first.
        return new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (mSDVehicle != null && mSDVehicle.getDevice() != null && mSDVehicle.getDevice().getGuid() != null) {
                    final String deviceGuid = mSDVehicle.getDevice().getGuid();
                    GeneralService.getInstance().getDeviceClient().requestTracksListByDevice(deviceGuid, selectedDate, new RequestResultHandler<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            GeneralService.getInstance().getDeviceClient().requestDeviceActivityListByDeviceGuid(deviceGuid, selectedDate);
                        }
                    });
                }
            }
        };
    }


}
