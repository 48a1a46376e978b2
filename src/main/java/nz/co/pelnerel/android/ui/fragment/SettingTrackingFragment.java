/*
 * Shows and edits tracking settings: a tracking switch that starts or stops LocationService, a
 * power-saving switch, a picker for the user's mobile device, and three interval pickers for
 * tracking, foreground refresh and background refresh. onCreateView reads stored values from
 * PreferencesManager into the views before it attaches the change listeners, then
 * loadRefreshSpinner fills and preselects the interval pickers. Any picker selection runs
 * SaveSettingsAsyncTask, which reads the current picker values when it is created and writes them
 * back in the background. timeIntervalMap is shared by loadRefreshSpinner and
 * setIntervalPickerValue, so the pickers and the lookups hold the same entry objects.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.TIAsync.TIAsyncTask;
import nz.co.pelnerel.android.Utilities.TIFeatureUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.services.LocationService;

public class SettingTrackingFragment extends Fragment {

    private Spinner mTrackingDevice;
    private Spinner mTrackingIntervalSpinner;
    private Spinner mBackgroundRefreshSpinner;
    private Spinner mForegroundRefreshSpinner;

    /**
     * Keyed by interval in seconds. Each spinner's list is built from these same instances, so the
     * adapter's getPosition can find an entry taken from the map.
     */
    HashMap<Integer, IntervalTypeDetail> timeIntervalMap = new HashMap<>();
    /**
     * Loaded once when the fragment is created and shared by both switch listeners, which each
     * save the whole object after changing one flag.
     */
    PreferencesManager.Settings settings = PreferencesManager.Load(ApplicationController.getInstance());


    public SettingTrackingFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_setting_tracking, container, false);

        final SwitchCompat powerSaving = view.findViewById(R.id.powerSavingCheckBox);
        final SwitchCompat trackingSwitch = view.findViewById(R.id.trackingSwitch);
        mTrackingDevice = view.findViewById(R.id.trackingDevice);
        mTrackingIntervalSpinner = view.findViewById(R.id.trackingIntervalSpinner);
        mBackgroundRefreshSpinner = view.findViewById(R.id.refreshBackgroundSpinner);
        mForegroundRefreshSpinner = view.findViewById(R.id.refreshForegroundSpinner);

        // One listener serves all four pickers. Because it is attached before the adapters are
        // set, the initial and preselected items also reach it and cause a save.
        mTrackingIntervalSpinner.setOnItemSelectedListener(selectedListener);
        mBackgroundRefreshSpinner.setOnItemSelectedListener(selectedListener);
        mForegroundRefreshSpinner.setOnItemSelectedListener(selectedListener);
        mTrackingDevice.setOnItemSelectedListener(selectedListener);

        //bind eventListener
        trackingSwitch.setChecked(settings.isTracking);
        // When the feature is not viewable, the tracking controls are hidden and the switch is
        // forced on. This happens before the change listener is attached, so it neither starts the
        // service nor saves.
        boolean isTrackingDeviceAllowed = TIFeatureUtility.canViewForFeature(TIFeatureEnum.DISABLE_TRACKING.getId());
        if(isTrackingDeviceAllowed){
            trackingSwitch.setVisibility(View.VISIBLE);
            mTrackingIntervalSpinner.setVisibility(View.VISIBLE);
            view.findViewById(R.id.trackingIntervalRow).setVisibility(View.VISIBLE);
            view.findViewById(R.id.trackingSwitch).setVisibility(View.VISIBLE);
        } else{
            trackingSwitch.setVisibility(View.GONE);
            mTrackingIntervalSpinner.setVisibility(View.GONE);
            view.findViewById(R.id.trackingIntervalRow).setVisibility(View.GONE);
            view.findViewById(R.id.trackingSwitch).setVisibility(View.GONE);;
            trackingSwitch.setChecked(true);

        }
        // Attached only after the stored state has been applied, so that restoring the state does
        // not start or stop the service.
        trackingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isTracking) {

                // The shared settings object is updated before the service call and is saved
                // afterwards, whether tracking was switched on or off.
                settings.isTracking = isTracking;
                if(isTracking){
                    Intent startIntent = new Intent(getContext(), LocationService.class);
                    getActivity().startService(startIntent);
                } else {
                    Intent stopIntent = new Intent(getContext(), LocationService.class);
                    getActivity().stopService(stopIntent);
                }

                PreferencesManager.Save(getContext(), settings);
            }
        });
        //bind event
        powerSaving.setChecked(settings.isPowerSaving);
        powerSaving.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                settings.isPowerSaving = b;
                PreferencesManager.Save(getActivity(), settings);
            }
        });


        // A "None" entry with an empty guid is placed at index 0. Choosing it stores an empty guid
        // as the device.
        List<Device> list = GeneralService.getInstance().getDeviceClient().getUserMobileDeviceList();
        Device none = new Device();

        none.setName("None");
        none.setGuid("");
        list.add(0,none);
        ArrayAdapter<Device> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, list);
        mTrackingDevice.setAdapter(adapter);

        // Preselects the entry whose guid matches the stored one. If no entry matches, the spinner
        // stays on index 0, the "None" entry.
        if(PreferencesManager.isValidDeviceGuid()) {
            //check global settings for current selected device
            String guid = PreferencesManager.DeviceGuid();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getGuid().equals(guid)) {

                    mTrackingDevice.setSelection(i);
                    break;
                }
            }
        }

        //disable the mobile device picker, if they have no mobile devices (only the "None" entry)
        mTrackingDevice.setClickable((list.size()>1) ? true : false);
        // Must run after the spinners have been found above, because it sets their adapters and
        // selections.
        loadRefreshSpinner();
        return view;
    }

    AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // A device-picker change also pushes the registration token before the save task is
            // queued.
            if (adapterView == mTrackingDevice){
                GeneralService.getInstance().sendRegistrationTokenToServer();
            }

            //trigger a save of all the setting in this fragment
            new SaveSettingsAsyncTask().execute();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    @Override
    public void onStart() {
        // The cast requires the host to be an AppCompatActivity that has a support action bar.
        super.onStart();
        //set title
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.tracking_settings);
    }

    /**
     * The field initialisers run when the task is constructed on the UI thread, so they take a
     * snapshot of the spinner selections and of the stored guid and tracking interval before the
     * background work starts.
     */
    private class SaveSettingsAsyncTask extends TIAsyncTask<Integer, Integer, Void>{
        String deviceGuid = PreferencesManager.DeviceGuid();
        int foregroundRefresh =  getIntervalFromPicker(mForegroundRefreshSpinner);
        int backgroundRefresh =  getIntervalFromPicker(mBackgroundRefreshSpinner);
        int newTrackingInterval = getIntervalFromPicker(mTrackingIntervalSpinner);
        int trackingInterval = PreferencesManager.TrackingInterval();

        protected Void doInBackground(Integer... objects) {

            //check device
            Device device = (Device) mTrackingDevice.getSelectedItem();
            // A null item means the device picker has nothing selected. The guid is written and
            // the server is told only when the selection differs from the stored guid.
            if(device != null && !deviceGuid.equals(device.getGuid())){
                PreferencesManager.SaveDeviceGuid(device.getGuid());
                //update the server of this change
                GeneralService.getInstance().sendRegistrationTokenToServer();
            }

            // Only the tracking interval is compared before it is written. For example, a stored
            // 60 and a picked 300 writes 300. Both refresh intervals are written every time,
            // including 0 when their picker has no selection.
            if(trackingInterval != newTrackingInterval){
                PreferencesManager.SaveTrackingInterval(newTrackingInterval);
            }

            PreferencesManager.SaveRefreshBackgroundInterval(backgroundRefresh);
            PreferencesManager.SaveRefreshForegroundInterval(foregroundRefresh);

            return null;
        }

        @Override
        protected Void doInBackground(Integer integer) throws Exception {
            return null;
        }

        @Override
        protected void onBackgroundError(Exception e) {

        }
    }

    /**
     * Builds ten entries from 10 to 3600 seconds. HashMap values come in no set order, so each
     * list is sorted by value through compareTo before it goes into an adapter.
     */
    private void loadRefreshSpinner() {
        timeIntervalMap.put( 10, new IntervalTypeDetail(10,"10 Seconds"));
        timeIntervalMap.put( 15, new IntervalTypeDetail(15,"15 Seconds"));
        timeIntervalMap.put( 30, new IntervalTypeDetail(30,"30 Seconds"));
        timeIntervalMap.put(60, new IntervalTypeDetail(60, "1 Minute"));
        timeIntervalMap.put(120, new IntervalTypeDetail(120, "2 Minutes"));
        timeIntervalMap.put(300, new IntervalTypeDetail(300, "5 Minutes"));
        timeIntervalMap.put(600, new IntervalTypeDetail(600, "10 Minutes"));
        timeIntervalMap.put(900, new IntervalTypeDetail(900,"15 Minutes"));
        timeIntervalMap.put(1800,new IntervalTypeDetail(1800,"30 Minutes"));
        timeIntervalMap.put(3600,new IntervalTypeDetail(3600,"60 Minutes"));


        //Tracking Interval Spinner (in seconds)
        ArrayList<IntervalTypeDetail> trackingIntervalList = new ArrayList<>(timeIntervalMap.values());
        Collections.sort(trackingIntervalList);

        ArrayAdapter<IntervalTypeDetail> trackingAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, trackingIntervalList );
        mTrackingIntervalSpinner.setAdapter(trackingAdapter);


        ArrayList<IntervalTypeDetail> foregroundIntervalList = new ArrayList<>(timeIntervalMap.values());
        Collections.sort(foregroundIntervalList);
        //remove the smallest 4 intervals
        foregroundIntervalList.remove(0);
        foregroundIntervalList.remove(0);
        foregroundIntervalList.remove(0);
        foregroundIntervalList.remove(0);

        ArrayAdapter<IntervalTypeDetail> foregroundAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, foregroundIntervalList );
        mForegroundRefreshSpinner.setAdapter(foregroundAdapter);

        ArrayList<IntervalTypeDetail> backgroundIntervalList = new ArrayList<>(timeIntervalMap.values());
        Collections.sort(backgroundIntervalList);
        //remove the first 5
        backgroundIntervalList.remove(0);
        backgroundIntervalList.remove(0);
        backgroundIntervalList.remove(0);
        backgroundIntervalList.remove(0);
        backgroundIntervalList.remove(0);

        ArrayAdapter<IntervalTypeDetail> backgroundAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, backgroundIntervalList );
        mBackgroundRefreshSpinner.setAdapter(backgroundAdapter);

        //Set Default
        int trackingInterval = PreferencesManager.TrackingInterval();
        // A stored value of zero or less leaves the picker on its first item.
        if(trackingInterval >0)
            setIntervalPickerValue(mTrackingIntervalSpinner, trackingInterval);

        int foregroundInterval = PreferencesManager.RefreshForegroundInterval();
        if(foregroundInterval>0)
            setIntervalPickerValue(mForegroundRefreshSpinner,foregroundInterval);

        int backgroundInterval = PreferencesManager.RefreshBackgroundInterval();
        if(backgroundInterval>0)
            setIntervalPickerValue(mBackgroundRefreshSpinner,backgroundInterval);

    }

    /**
     * Returns 0 when the spinner has no selected item, and otherwise the interval in seconds.
     */
    private int getIntervalFromPicker(Spinner spinner){
        int interval = 0;
        IntervalTypeDetail detail = (IntervalTypeDetail) spinner.getSelectedItem();
        if(detail != null){
            interval = detail.value;
        }
        return interval;
    }

    /**
     * Does nothing when the interval is not a map key, for example 45. The entry is fetched from
     * the map so that it is the same object the adapter holds.
     */
    private void setIntervalPickerValue(Spinner spinner, int interval) {
        if(timeIntervalMap.containsKey(interval)){
            ArrayAdapter<IntervalTypeDetail> adapter = (ArrayAdapter<IntervalTypeDetail>) spinner.getAdapter();
            IntervalTypeDetail detail = timeIntervalMap.get(interval);

            int position = adapter.getPosition(detail);
            // getPosition returns -1 when this spinner's list no longer has the entry. For
            // example, a stored 30 is absent from the foreground list, so that picker keeps its
            // first item.
            if(position > -1) {
                spinner.setSelection(position);
            }
        }
    }

    /**
     * A spinner item: value is the interval in seconds and name is the label shown, since
     * ArrayAdapter displays toString.
     */
    private class IntervalTypeDetail implements Comparable<IntervalTypeDetail> {
        public Integer value;
        public String name;
        public IntervalTypeDetail(Integer value, String name) {
            this.value = value;
            this.name = name;
        }

        @Override
        public String toString(){
            return name;
        }

        @Override
        public int compareTo(IntervalTypeDetail intervalTypeDetail) {
            // Orders entries by ascending seconds, which the removal of the smallest entries in
            // loadRefreshSpinner depends on.
            return this.value.compareTo(intervalTypeDetail.value);
        }
    }
}
