/*
 * Shows the tracks that one device recorded on one day, and lets the user step the day back or
 * forward, pick a date or pick another vehicle. The device comes from the fragment arguments or,
 * failing that, from the stored device guid. It is held in an SDDeviceVehicle that the vehicle
 * picker also receives. The day is held in selectedDate, which starts at the current time. Arrow
 * taps, onStart and a closed vehicle picker ask the device client to request tracks.
 * updateTracksList redraws from the client's local getTrackList, and a TrackEvent or
 * SelectedDateEvent, delivered only between onStart and onStop, triggers that redraw. Tapping a
 * row passes the track to the host activity.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.Enum.TIDeviceTypeEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.Utilities.Helper.DeviceHelper;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDDeviceVehicle;
import nz.co.pelnerel.android.Utilities.TIDateTimePickerUtility;
import nz.co.pelnerel.android.backend.DeviceClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.Track;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.SelectedDateEvent;
import nz.co.pelnerel.android.eventBus.TrackEvent;
import nz.co.pelnerel.android.ui.activity.DeviceActivity;
import nz.co.pelnerel.android.ui.activity.TracksActivity;
import nz.co.pelnerel.android.ui.adapter.TrackListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TracksListFragment extends Fragment {

    /**
     * Also passed as the screen name to the analytics event in onCreate.
     */
    public static final String TAG = TracksListFragment.class.getSimpleName();

    /**
     * Bundle key under which newInstance stores the serialized Device and onCreate reads it back.
     */
    private static final String ARG_DEVICE_PARAM = "ARG_DEVICE_PARAM";

    private EditText mDeviceNameEditText;
    private EditText mSelectedDateEditText;
    private ListView mTracksListView;

    private TrackListAdapter mTrackListAdapter;

    /**
     * Null until onCreateView or updateTracksList assigns it. After updateTracksList it is the
     * same object the adapter holds, which the reference check in onStart relies on.
     */
    private List<Track> mTrackArrayList;
    private Activity mActivity;
    /**
     * The vehicle picker set up in onCreateView receives this same object, and the dismiss
     * listener and updateTracksList read the device from it at the moment they run.
     */
    private SDDeviceVehicle mSDVehicle;

    /**
     * The day whose tracks are shown. It is moved by the arrows or by a SelectedDateEvent.
     */
    private Date selectedDate;

    /**
     * Stores the device as a Serializable argument, so that onCreate uses it instead of the stored
     * device guid.
     */
    public static TracksListFragment newInstance(Device device) {
        TracksListFragment fragment = new TracksListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DEVICE_PARAM, device);
        fragment.setArguments(args);
        return fragment;
    }

    public TracksListFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticHelper.screenSelectEvent(TAG);

        // Stays a blank Device when there are no arguments and no valid stored guid. If arguments
        // exist but hold no device, the cast yields null and updateTracksList stops at its
        // null-device check.
        Device device = new Device();

        if (getArguments() != null) {
            device = (Device) getArguments().getSerializable(ARG_DEVICE_PARAM);
        } else {
            if (PreferencesManager.isValidDeviceGuid()) {
                String deviceGuid = PreferencesManager.DeviceGuid();
                device = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(deviceGuid);
            }
        }

        mActivity = getActivity();
        try {
            // A retained instance keeps selectedDate, mSDVehicle and the adapter across
            // configuration changes, so the day is not reset to today on rotation.
            setRetainInstance(true);
            setHasOptionsMenu(true);
            // mTrackArrayList is still null here, because it is first assigned in onCreateView or
            // updateTracksList. The adapter receives its real list later through
            // setTrackArrayList.
            mTrackListAdapter = new TrackListAdapter(getActivity(), R.layout.listview_track_list_item, mTrackArrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mSDVehicle = new SDDeviceVehicle(null);
        mSDVehicle.setDevice(device);
        selectedDate = new Date();
        // Fills the adapter from local tracks before any view exists. The view steps in
        // updateTracksList are skipped while those fields are null.
        updateTracksList();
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
        // Paired with unregister in onStop, so events posted while the fragment is stopped are not
        // delivered.
        EventBus.getDefault().register(this);

        // This is a reference comparison. The list is emptied and put in the loading state only
        // when the adapter still shows this fragment's own list, so old tracks are not shown while
        // the new request runs.
        if (mTrackListAdapter.getTrackArrayList() == mTrackArrayList) {
            mTrackArrayList.clear();
            mTrackListAdapter.setLoading(true);
            mTrackListAdapter.notifyDataSetChanged();
        }

        if (mSDVehicle != null && mSDVehicle.getDevice() != null && mSDVehicle.getDevice().getGuid() != null) {
            // Only sends the request and does not redraw. Redrawing happens in updateTracksList,
            // which a TrackEvent with a device guid triggers.
            GeneralService.getInstance().getDeviceClient().requestTracksListByDevice(mSDVehicle.getDevice().getGuid(), selectedDate, null);
        } else {
            // Without a guid nothing is fetched, so the loading state is cleared and the list is
            // left empty.
            mTrackListAdapter.setLoading(false);
            mTrackListAdapter.notifyDataSetChanged();

            Toast.makeText(getActivity(), R.string.no_device_selected, Toast.LENGTH_SHORT).show();
        }
        updateTitleFormSelectedDevice();
    }

    /**
     * Sets the action bar title to the tracks label (uppercase).
     */
    private void updateTitleFormSelectedDevice() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.tracks).toUpperCase());
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread so that it can touch the adapter. A TrackEvent with any non-empty
     * guid redraws the list, and that guid is not compared with the selected device. A
     * SelectedDateEvent with a non-null date replaces selectedDate and redraws from local data
     * without sending a new request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if (event != null) {
            if (event instanceof TrackEvent) {
                if (!TextUtils.isEmpty(((TrackEvent) event).getDeviceGuid())) {
                    updateTracksList();
                }
            } else if (event instanceof SelectedDateEvent) {
                // This local variable hides the field, which is why the assignment below uses
                // this.selectedDate.
                Date selectedDate = ((SelectedDateEvent) event).getSelectedDate();
                if (selectedDate == null)
                    return;
                this.selectedDate = selectedDate;
                updateTracksList();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        View view = inflater.inflate(R.layout.fragment_track_list, container, false);

        LinearLayout layoutCalendarArrowLeft = (LinearLayout) view.findViewById(R.id.layoutCalendarArrowLeft);
        layoutCalendarArrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.add steps back one day and crosses month and year ends, e.g. the 1st
                // becomes the last day of the previous month. The list is redrawn from local data
                // first, and then a request is sent for the new day.
                Calendar cal = Calendar.getInstance();
                cal.setTime(selectedDate);
                cal.add(Calendar.DATE, -1);
                selectedDate = cal.getTime();
                updateTracksList();

                // mSDVehicle is always set here, because onCreate runs before onCreateView.
                if (mSDVehicle.getDevice() != null) {
                    GeneralService.getInstance().getDeviceClient().requestTracksListByDevice(mSDVehicle.getDevice().getGuid(), selectedDate, null);
                }
            }
        });

        LinearLayout layoutCalendarArrowRight = (LinearLayout) view.findViewById(R.id.layoutCalendarArrowRight);
        layoutCalendarArrowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the left arrow, but steps one day forward. No upper bound is applied.
                Calendar cal = Calendar.getInstance();
                cal.setTime(selectedDate);
                cal.add(Calendar.DATE, 1);
                selectedDate = cal.getTime();
                updateTracksList();

                if (mSDVehicle.getDevice() != null) {
                    GeneralService.getInstance().getDeviceClient().requestTracksListByDevice(mSDVehicle.getDevice().getGuid(), selectedDate, null);
                }
            }
        });

        // Keeps any list that updateTracksList has already built, and otherwise makes the field
        // non-null from here on.
        if (mTrackArrayList == null) {
            mTrackArrayList = new ArrayList<>();
        }

        mTracksListView = (ListView) view.findViewById(R.id.tracksListView);
        mTracksListView.setAdapter(mTrackListAdapter);

        mDeviceNameEditText = (EditText) view.findViewById(R.id.vehicleEditText);

        // Stays empty when no device with a guid is selected.
        String deviceGuid = "";

        if (mSDVehicle != null && mSDVehicle.getDevice() != null && mSDVehicle.getDevice().getGuid() != null) {
            deviceGuid = mSDVehicle.getDevice().getGuid();
        }

        // Passes the picker the shared mSDVehicle together with the dismiss listener below.
        DeviceHelper.setDeviceEditText(TIDeviceTypeEnum.VEHICLE, mActivity, mDeviceNameEditText, deviceGuid, mSDVehicle, DeviceClient.sGetSearchDialogDeviceTrackData(), vehicleSimpleSearchDialogCompatDismissListener());

        mSelectedDateEditText = (EditText) view.findViewById(R.id.selectedDateEditText);
        mSelectedDateEditText.setOnClickListener(TIDateTimePickerUtility.sGetDateEditTextOnClickListener(mSelectedDateEditText, getActivity()));
        // Uses the same uppercase display format that updateTracksList writes.
        mSelectedDateEditText.setText(DateTimeUtility.getDisplayDateOnlyFormat().format(selectedDate).toUpperCase());
        return view;
    }

    /**
     * Redraws from data the client already holds and sends no request. If there is no device, guid
     * or date, it returns and leaves the adapter untouched. The tracks are copied into a fresh
     * ArrayList, which becomes both mTrackArrayList and the adapter's list.
     */
    public void updateTracksList() {

        if (mSDVehicle == null)
            return;

        if (mSDVehicle.getDevice() == null)
            return;

        if (mSDVehicle.getDevice().getGuid() == null)
            return;

        String guid = mSDVehicle.getDevice().getGuid();
        if (TextUtils.isEmpty(guid) || selectedDate == null)
            return;

        List<Track> tracks = GeneralService.getInstance().getDeviceClient().getTrackList(guid, selectedDate);
        mTrackListAdapter.setLoading(false);
        mTrackArrayList = new ArrayList<>(tracks);
        // The cast holds because the line above always creates an ArrayList.
        mTrackListAdapter.setTrackArrayList((ArrayList<Track>) mTrackArrayList);
        mTrackListAdapter.notifyDataSetChanged();
        // These view fields are null until onCreateView runs, as during the call from onCreate.
        if (mSelectedDateEditText != null) {
            mSelectedDateEditText.setText((DateTimeUtility.getDisplayDateOnlyFormat().format(selectedDate)).toUpperCase());
        }
        if (mTracksListView != null) {
            mTracksListView.setSelected(false);
            // The listener is installed again on every call, and it reads the adapter's current
            // list at click time.
            mTracksListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mTrackListAdapter.getTrackArrayList() != null && mTrackListAdapter.getTrackArrayList().size() > 0) {
                        // Only a negative position is rejected. The row is taken from the same
                        // list the adapter displays.
                        if (position >= 0) {
                            Track track = mTrackListAdapter.getTrackArrayList().get(position);
                            if (track != null) {
                                // Hosts other than DeviceActivity and TracksActivity ignore the
                                // tap.
                                if (getActivity() instanceof DeviceActivity) {
                                    ((DeviceActivity) getActivity()).goToViewTrack(track);
                                } else if (getActivity() instanceof TracksActivity) {
                                    ((TracksActivity) getActivity()).goToViewTrack(track);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Returns null until onCreateView has run.
     */
    public ListView getTracksListView() {
        return mTracksListView;
    }

    DialogInterface.OnDismissListener vehicleSimpleSearchDialogCompatDismissListener() {
        DialogInterface.OnDismissListener dialogCompatDismissListener;

        dialogCompatDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Reads mSDVehicle when the dialog closes, so the request uses whichever device
                // that object holds then, together with the current selectedDate.
                if (mSDVehicle != null && mSDVehicle.getDevice() != null && mSDVehicle.getDevice().getGuid() != null) {
                    GeneralService.getInstance().getDeviceClient().requestTracksListByDevice(mSDVehicle.getDevice().getGuid(), selectedDate, null);
                }
            }
        };

        return dialogCompatDismissListener;
    }
}
