/*
 * Lists vehicle and trailer devices grouped by type in an expandable list, filters them through
 * the search box, and opens a device when a child row is tapped. updateDevicesList rebuilds the
 * ordered type titles and the title-to-devices map that the adapter and the click and expand
 * listeners index into. Expanded groups are tracked by title as the user expands and collapses
 * them, saved to shared preferences on pause and expanded again when the view is built. A local
 * broadcast named accountDevices rebuilds the unfiltered list.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.backend.FBEventLogClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.ui.activity.DeviceActivity;
import nz.co.pelnerel.android.ui.adapter.DeviceExpandableListAdapter;

public class DeviceExpandableListFragment extends Fragment {

    private ExpandableListView mDevicesExpandableListView;

    private DeviceExpandableListAdapter mDeviceExpandableListAdapter;

    private BroadcastReceiver mReceivedDevicesBroadcastReceiver;

    /**
     * Devices per type title, rebuilt together with mDeviceTypeTitleList on each update so lookups
     * by group position match.
     */
    private HashMap<String, List<Device>> mDeviceArrayListHashMap;

    /**
     * Type titles in the order each type first appears; a group's position is its index here.
     */
    private List<String> mDeviceTypeTitleList;

    private MenuItem mSearchItem;

    private SearchView mSearchView;

    /**
     * Titles of expanded groups, kept by title rather than position so they can be matched again
     * after the groups are rebuilt.
     */
    private List<String> mGroupExpandTitleList;

    /**
     * True between onStop and the next onResume; child taps are ignored while it is set.
     */
    boolean onStopCalled = false;

    DeviceActivity mDeviceActivity;

    public DeviceExpandableListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Retained, so the same instance and its receiver field outlive view rebuilds.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View mView = inflater.inflate(R.layout.fragment_device_list, container, false);

        FBEventLogClient.logCustom("device", "list");

        mDevicesExpandableListView = (ExpandableListView) mView.findViewById(R.id.devicesExpandableListView);

        mDeviceExpandableListAdapter = new DeviceExpandableListAdapter(getActivity());
        mDevicesExpandableListView.setAdapter(mDeviceExpandableListAdapter);

        // Builds the titles and map before the listeners and the expanded-group restore below
        // index into them.
        updateDevicesList("");

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.title_activity_device));

        mDevicesExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                String key = mDeviceTypeTitleList.get(groupPosition);
                if (!mGroupExpandTitleList.contains(key)) {
                    // The contains check keeps each title once; the list is saved in onPause.
                    mGroupExpandTitleList.add(key);
                }
            }
        });

        mDevicesExpandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                String key = mDeviceTypeTitleList.get(groupPosition);
                if (mGroupExpandTitleList.contains(key)) {
                    mGroupExpandTitleList.remove(key);
                }
            }
        });

        mDevicesExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition,
                                        int childPosition,
                                        long id) {
                if (mDeviceActivity != null && !onStopCalled) {
                    // Finds the tapped device through the group's title in the current map;
                    // returning false leaves the tap unconsumed.
                    Device device = mDeviceArrayListHashMap.get(mDeviceTypeTitleList.get(groupPosition)).get(childPosition);

                    mDeviceActivity.goToViewDevice(device, true);
                }

                return false;
            }
        });

        // onCreateView can run again on the retained instance, so the previous receiver is
        // unregistered before a new one replaces it.
        if (mReceivedDevicesBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceivedDevicesBroadcastReceiver);
        }
        mReceivedDevicesBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateDevicesList("");
            }
        };

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceivedDevicesBroadcastReceiver,
                new IntentFilter("accountDevices"));

        // Rebuilt and filled from preferences; mDeviceTypeTitleList is unfiltered here because the
        // list was just built with an empty filter.
        mGroupExpandTitleList = new ArrayList<>();

        SharedPreferences preferences = PreferencesManager.GetSharedPreferences(ApplicationController.getInstance());

        Set<String> setGroupExpandTitleList = preferences.getStringSet("SetGroupExpandTitleList", null);
        if (setGroupExpandTitleList != null) {
            mGroupExpandTitleList.addAll(setGroupExpandTitleList);

            // Expands every group whose title was saved; expandGroup fires the expand listener,
            // whose contains check adds nothing. Saved titles with no current group stay in the
            // list and are saved again.
            for (String title : mGroupExpandTitleList) {
                for (int i = 0; i < mDeviceTypeTitleList.size(); i++) {
                    if (title.equals(mDeviceTypeTitleList.get(i))) {
                        mDevicesExpandableListView.expandGroup(i);
                    }
                }
            }
        }

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        onStopCalled = false;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mSearchItem != null){
            // Collapses the search view when the fragment is left.
            mSearchItem.collapseActionView();
        }

        if (mGroupExpandTitleList != null) {
            // The set drops order, which the restore does not need since it matches by title.
            Set<String> setGroupExpandTitleList = new HashSet<>();
            setGroupExpandTitleList.addAll(mGroupExpandTitleList);

            SharedPreferences preferences = PreferencesManager.GetSharedPreferences(ApplicationController.getInstance());
            SharedPreferences.Editor editor = preferences.edit();

            editor.putStringSet("SetGroupExpandTitleList", setGroupExpandTitleList);
            editor.apply();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        onStopCalled = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceivedDevicesBroadcastReceiver);
    }

    /**
     * Rebuilds the groups from all vehicle and trailer devices. A non-empty filter keeps devices
     * whose name contains it, ignoring case, so "ute" keeps a device named "Blue UTE"; an empty
     * filter keeps all. Titles follow the first appearance of each type, and each group keeps the
     * devices' order.
     */
    public void updateDevicesList(String filter) {
        List<Device> allDeviceArrayList = GeneralService.getInstance().getDeviceClient().getAllVehicleAndTrailerDeviceList();

        List<Device> deviceList = new ArrayList<Device>();
        if (!TextUtils.isEmpty(filter)) {
            for (Device device : allDeviceArrayList) {
                if (device.getName().toLowerCase().contains(filter.toLowerCase())) {
                    deviceList.add(device);
                }
            }

            allDeviceArrayList = deviceList;
        }

        mDeviceTypeTitleList = new ArrayList<String>();
        for (Device device : allDeviceArrayList) {
            if (!mDeviceTypeTitleList.contains(device.getType())) {
                mDeviceTypeTitleList.add(device.getType());
            }
        }

        mDeviceArrayListHashMap = new HashMap<String, List<Device>>();
        // Each title scans the whole device list, so building takes titles times devices steps.
        for (String title: mDeviceTypeTitleList) {

            List<Device> deviceArrayList = new ArrayList<Device>();
            for (Device device : allDeviceArrayList) {
                if (title.equals(device.getType())) {
                    deviceArrayList.add(device);
                }
            }

            mDeviceArrayListHashMap.put(title, deviceArrayList);
        }

        mDeviceExpandableListAdapter.updateData(mDeviceTypeTitleList, mDeviceArrayListHashMap);
        mDeviceExpandableListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.main_search, menu);

        mSearchItem = menu.findItem(R.id.menu_search);
        mSearchView = (SearchView) mSearchItem.getActionView();

        if (mSearchView != null) {

            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                // Each text change refilters the list; returning false leaves the SearchView's
                // default handling in place.
                public boolean onQueryTextChange(String newText) {

                    updateDevicesList(newText);
                    return false;
                }

                public boolean onQueryTextSubmit(String query) {

                    return false;
                }
            });

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item after the default handling, marking it handled.
        super.onOptionsItemSelected(item);
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must be a DeviceActivity or this cast throws; child taps navigate through it.
        mDeviceActivity = (DeviceActivity) context;
    }
}
