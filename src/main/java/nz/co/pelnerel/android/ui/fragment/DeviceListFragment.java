package nz.co.pelnerel.android.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AlertDialogHelper;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.backend.FBEventLogClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.eventBus.DeviceListEvent;
import nz.co.pelnerel.android.ui.activity.DeviceActivity;
import nz.co.pelnerel.android.ui.adapter.DevicesListAdapter;
import nz.co.pelnerel.android.ui.fragment.baseRoot.BaseRootFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Device List Fragment
 */
public class DeviceListFragment extends BaseRootFragment  {

    /**
     * mDeviceArrayList is the full visible list and mFilteredDeviceArrayList is the last search
     * result. The adapter always shows one of the two.
     */
    private List<Device> mDeviceArrayList;
    private List<Device> mFilteredDeviceArrayList;
    private ListView mDevicesListView;
    private DevicesListAdapter mDeviceListAdapter;
    private BroadcastReceiver mReceivedDevicesBroadcastReceiver;
    private String mSearchStr;
    private SearchView mSearchView;
    private MenuItem mSearchItem;
    DeviceActivity mDeviceActivity;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set in onStop and cleared in onResume. While true, list taps do not open a device.
     */
    boolean onStopCalled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get all the device list for this account from the database
        mDeviceArrayList = GeneralService.getInstance().getDeviceClient().getUserCanSeeDeviceList();
        // Retained instance: the lists and mSearchStr survive configuration changes, and
        // onCreateView rebuilds the adapter from the retained full list.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    // when view is created first
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_device_list, container, false);
        FBEventLogClient.logCustom("device", "list");
        // device list view
        mDevicesListView = (ListView) view.findViewById(R.id.devicesListView);
        mDeviceListAdapter = new DevicesListAdapter(getActivity(), R.layout.listview_device_item_row, mDeviceArrayList);
        mDevicesListView.setAdapter(mDeviceListAdapter);
        // filtered list
        mFilteredDeviceArrayList = new ArrayList<>();
        // Set title
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_activity_device);

        mReceivedDevicesBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reload the device list and reapply the current search
                mDeviceArrayList = GeneralService.getInstance().getDeviceClient().getUserCanSeeDeviceList();
                // Reapplies the current query so a reload does not drop an active search.
                updateDevicesList(mSearchStr);
            }
        };
        // Attach click event listener for list view item click
        mDevicesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                if (mDeviceActivity != null && !onStopCalled ) {
                    // position indexes the adapter's current list, which may be the filtered one,
                    // not mDeviceArrayList.
                    mDeviceActivity.goToViewDevice(mDeviceListAdapter.getDeviceDetailArrayList().get(position), true);
                }

            }
        });
        // pull to refresh
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener
                (
                        new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                // refresh data
                                GeneralService.getInstance().getDeviceClient().syncDeviceList(null);
                                // 3 seconds delay then open no network alert, unless the screen is left
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // remove refreshing icon
                                        mSwipeRefreshLayout.setRefreshing(false);
                                        // check if there is no internet connection
                                        if (isAdded() && !NetworkUtility.isNetworkAvailable()) {
                                            AlertDialogHelper.showCustomAlertDialog(
                                                    getContext(), getString(R.string.error),
                                                    getString(R.string.no_internet_connection));
                                        }
                                    }
                                }, 3000);
                            }
                        }
                );

        // Local Broadcast
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceivedDevicesBroadcastReceiver, new IntentFilter("accountDevices"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceivedDevicesBroadcastReceiver, new IntentFilter("deviceListChanged"));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        onStopCalled = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        //collapse search item
        if (mSearchItem != null) mSearchItem.collapseActionView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with register in onStart. The subscriber is sticky, so an event sent with
        // postSticky while stopped is delivered on the next onStart.
        EventBus.getDefault().unregister(this);
        onStopCalled = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver stays registered while stopped, so the list keeps reloading in the
        // background until destroy.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceivedDevicesBroadcastReceiver);
    }

    /**
     * Update devices lists.
     * @param searchStr Search string
     */
    public void updateDevicesList(String searchStr) {
        //Reset adapter, clear all data in it
        if (searchStr == null || searchStr.isEmpty()) {
            mDeviceListAdapter.setDeviceDetailArrayList(mDeviceArrayList);
        } else {
            // Get all the device list within a search result
            mFilteredDeviceArrayList = GeneralService.getInstance().getDeviceClient().getUserCanSeeDeviceListSearch(searchStr);
            mDeviceListAdapter.setDeviceDetailArrayList(mFilteredDeviceArrayList);
        }
        mDeviceListAdapter.notifyDataSetChanged();
    }

    /**
     * Initialise the contents of the Activity's standard options menu.  You
     * should place your menu items in to <var>menu</var>.  For this method
     * to be called, you must have first called {@link #setHasOptionsMenu}.
     *
     * @param menu     The options menu in which you place your items.
     * @param inflater The inflater used to inflate the menu.
     * @see #setHasOptionsMenu
     * @see #onPrepareOptionsMenu
     * @see #onOptionsItemSelected
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // No menu while a fragment is on the back stack
        if (getParentFragmentManager().getBackStackEntryCount() > 0) return;

        inflater.inflate(R.menu.main_search_filter, menu);

        // Getting the search view
        mSearchItem = menu.findItem(R.id.menu_search);
        mSearchView = (SearchView) mSearchItem.getActionView();
        // if there is a search view
        if (mSearchView != null) {
            mSearchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submit to the SearchView's default handling. The list
                    // already follows each keystroke.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String searchString) {
                    // Stored so that later reloads from broadcasts and events reapply the same
                    // query.
                    mSearchStr = searchString;
                    updateDevicesList(mSearchStr);
                    return false;
                }
            });

// Don't display the search icon when the home icon is clicked.
            mSearchItem.setVisible(getParentFragmentManager().getBackStackEntryCount() == 0);
        }
    }

    public void btnFilter_Click() {
        DeviceFilterDialogFragment deviceFilterDialogFragment = new DeviceFilterDialogFragment();
        deviceFilterDialogFragment.show(getChildFragmentManager(), DeviceFilterDialogFragment.TAG);
    }

    /**
     * This hook is called whenever an item in your options menu is selected.
     * The default implementation simply returns false to have the normal
     * processing happen (calling the item's Runnable or sending a message to
     * its Handler as appropriate).  You can use this method for any items
     * for which you would like to do processing without those other
     * facilities.
     * <p>
     * <p>Derived classes should call through to the base class for it to
     * perform the default menu handling.</p>
     *
     * @param item The menu item that was selected.
     * @return boolean Return false to allow normal menu processing to
     * proceed, true to consume it here.
     * @see #onCreateOptionsMenu
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home pops one child entry if any exist. super is still called for every item, so the
        // host can also act on it.
        if (item.getItemId() == android.R.id.home) {
            if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                getChildFragmentManager().popBackStack();
            }
        } else if (item.getItemId() == R.id.menu_filter) {
            btnFilter_Click();
        }

        return super.onOptionsItemSelected(item);
    }

    // Get instance of the DeviceActivity to call gotoViewDevice in there when a device is
    // clicked on
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host is a DeviceActivity, so this fragment can only
        // be hosted there.
        mDeviceActivity =(DeviceActivity) context;
    }

    // Rebuilds the device list when a device list event is posted
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceListEvent event) {
        // Always reloads the full list from the device client, so a changed filter setting takes
        // effect, then reapplies the search.
        if (event != null) {
            mDeviceArrayList = GeneralService.getInstance().getDeviceClient().getUserCanSeeDeviceList();
            updateDevicesList(mSearchStr);
        }
    }
}
