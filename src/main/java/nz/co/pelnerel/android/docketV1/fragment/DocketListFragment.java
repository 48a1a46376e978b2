/*
 * Shows the user's dockets in a RecyclerView, grouped by address, with text search,
 * pull-to-refresh sync with the server and menu entries for filter, sort, barcode scan and docket
 * sharing dialogs. The fragment owns mDocketGroupList and hands that same list to
 * DocketListAdapter, so every reload clears and refills it and then notifies the adapter. A
 * multi-select mode shows a bottom bar whose buttons act on selectedDockets: one marks pickable
 * dockets as picked up, and one opens a maps route through their locations. When the host layout
 * has a fragmentContainer view, the list runs in a two-pane style and the selected row is tracked
 * and highlighted. onStart registers the EventBus subscriber and a "docketUpdated" local broadcast
 * receiver that reloads the list, and onStop unregisters both, so the two calls must stay paired.
 */
package nz.co.pelnerel.android.docketV1.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.Enum.TIJobStatusEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.Helper.AlertDialogHelper;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.SimpleDividerItemDecoration;
import nz.co.pelnerel.android.Utilities.TIFeatureUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.FBEventLogClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.DocketGroup;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.docketV1.activity.DocketActivity;
import nz.co.pelnerel.android.docketV1.adapter.DocketListAdapter;
import nz.co.pelnerel.android.docketV1.backend.DocketClient;
import nz.co.pelnerel.android.docketV1.evenBus.DocketListEvent;
import nz.co.pelnerel.android.eventBus.BaseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DocketListFragment extends Fragment {

    private SearchView mSearchView;
    private RecyclerView mDocketListView;
    private DocketListAdapter mDocketArrayAdapter;

    /**
     * Holds the groups that DocketListAdapter displays; it is cleared and refilled in place on
     * each load rather than replaced.
     */
    private List<DocketGroup> mDocketGroupList = new ArrayList<>();

    private MenuItem mBarcodeScanItem;
    private FloatingActionButton mAddDocketButton;

    private MenuItem mSearchItem;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private BroadcastReceiver mReceivedDocketBroadcastReceiver;

    private String currentSearch;

    private Button mCancelButton;
    private Button mPickupButton;
    private Button mNavigateButton;
    private View mBottomOptionBar;


    /**
     * Flat adapter position of the highlighted row in the two-pane layout; -1 means nothing has
     * been chosen yet.
     */
    private int selected = -1;
    /**
     * Dockets picked in multi-select mode. They are matched by id or by guid, and both bottom-bar
     * actions read from this list.
     */
    private List<Docket> selectedDockets = new ArrayList<>();
    private boolean multiSelectMode = false;
    /**
     * Read once, when the fragment object is constructed, so it reflects the login state at that
     * moment.
     */
    protected UserAuth userAuth = ApplicationController.getInstance().getUserAuth();

    /**
     * Always attaches an empty arguments bundle; nothing is read back from it.
     */
    public static DocketListFragment newInstance() {
        DocketListFragment fragment = new DocketListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // Retaining the instance keeps mDocketGroupList, selected and selectedDockets across
        // configuration changes, which is what lets onCreateView restore the two-pane selection
        // from the existing list.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.title_activity_dockets);
        View view = inflater.inflate(R.layout.fragment_docket_list, container, false);

        //bottom option bar init
        mBottomOptionBar = view.findViewById(R.id.bottomOptionBar);
        mCancelButton = view.findViewById(R.id.cancelButton);
        mAddDocketButton = (FloatingActionButton) view.findViewById(R.id.addDocketButton);
        mPickupButton = view.findViewById(R.id.pickupButton);
        mPickupButton.setText(getString(R.string.picked__up));
        // The pickup label defaults to the app string and is replaced only by a non-empty text
        // from the user's auth settings.
        String pickupText  = userAuth.getDocketPickupButtonText();
        if(!TextUtils.isEmpty(pickupText)){
            mPickupButton.setText(pickupText);
        }
        mNavigateButton = view.findViewById(R.id.navigateButton);
        mDocketListView = (RecyclerView) view.findViewById(R.id.docketList);
        mDocketListView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe starts a server sync with no callback. The list itself is reloaded by
                // the "docketUpdated" receiver registered in onStart.
                GeneralService.getInstance().getDocketsClient().syncDocketsWithServer(null);
                final Handler handler = new Handler();
                // The sync call gives no completion callback here, so the spinner is simply hidden
                // after a fixed 4000 ms. Only then is connectivity checked and the no-internet
                // dialog shown, unless the screen was left by then.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (isAdded() && !NetworkUtility.isNetworkAvailable()) {
                            AlertDialogHelper.showCustomAlertDialog(getContext(), getString(R.string.error), getString(R.string.no_internet_connection));
                        }
                    }
                }, 4000);
            }
        });

        // Selection is restored only in the two-pane layout. With no previous choice, or while the
        // list is still empty, the first position is selected instead.
        if (getActivity().findViewById(R.id.fragmentContainer) != null) {

            if (selected >= 0 && mDocketGroupList.size() > 0) {
                // map the flat selected position onto a docket within its group
                int count = 0;

                for (int i = 0; i < mDocketGroupList.size(); i++) {
                    count += mDocketGroupList.get(i).docketList.size();

                    // Each group takes its docket rows plus one header row, which is counted by
                    // count++ below. Worked through with a first group of 3 dockets: count is 3,
                    // and position 1 gives index 3-(3-1)-1=0, the first docket. After the header,
                    // a second group of 2 makes count 6, and position 5 gives 2-(6-5)-1=0. A
                    // position that lands on a header works out to -1, and the catch absorbs the
                    // exception that follows.
                    if (selected <= count) {
                        try {
                            DocketGroup docketGroup = mDocketGroupList.get(i);
                            Docket docket = docketGroup.docketList.get(docketGroup.docketList.size() - (count - selected) - 1);
                            ((DocketActivity)getActivity()).goToDocketFragment(docket, docketGroup, true);
                            setSelected(selected);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    // Steps past the header row of the next group.
                    count++;
                }
            }else{
                setSelected(0);
            }
        }

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMultiSelectOff();
            }
        });

        mPickupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection does nothing. Only Pending or Assigned dockets that pass
                // validatePickupDocket are saved; the others in the selection are skipped without
                // notice.
                if(selectedDockets.size() == 0) return;

                for(Docket docket : selectedDockets){
                    if(docket.status.equalsIgnoreCase("Pending")
                            || docket.status.equalsIgnoreCase("Assigned")){

                        if(validatePickupDocket(docket)){
                            saveQuickPickupDocket(docket);
                        }
                    }
                }

                // The selection is emptied after the saves, but multi-select mode and the bottom
                // bar stay as they were.
                selectedDockets.clear();
            }
        });

        mNavigateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops are visited in the order given by sortDocketByDistance. An empty result
                // means no maps intent is built.
                List<Docket> sortedDocketList = DocketClient.sortDocketByDistance(selectedDockets);
                if(sortedDocketList.size() == 0) return;

                StringBuilder uri = new StringBuilder("http://maps.google.com/maps?daddr=");
                Docket nextSortedDocket;
                // Pending or Assigned dockets route to their pickup coordinates and all others to
                // their delivery coordinates. Stops after the first are joined with "+to:", so two
                // dockets give daddr=lat1,lng1+to:lat2,lng2.
                for(int i = 0; i < sortedDocketList.size(); i++){
                    nextSortedDocket = sortedDocketList.get(i);

                    if(nextSortedDocket.status.equalsIgnoreCase("Pending")
                            || nextSortedDocket.status.equalsIgnoreCase("Assigned")){
                        if(i > 0){
                            uri.append("+to:");
                        }

                        uri.append(nextSortedDocket.pickupLatitude).append(",").append(nextSortedDocket.pickupLongitude);
                    }else{
                        if(i > 0){
                            uri.append("+to:");
                        }

                        uri.append(nextSortedDocket.deliveryLatitude).append(",").append(nextSortedDocket.deliveryLongitude);
                    }
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The intent names the Google Maps activity directly. If no app resolves it,
                // nothing happens at all; the toast only appears when the start itself throws.
                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getContext(), "Please Install Google Maps to Navigate", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The add button is wired only when the DOCKET feature allows adding; otherwise it is
        // removed from the layout entirely.
        if(TIFeatureUtility.canAddForFeature(TIFeatureEnum.DOCKET.getId())){
            mAddDocketButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((DocketActivity)getActivity()).goToDocketAddFragment();
                }
            });
        } else {
            mAddDocketButton.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Clears the selection, hides the bar and redraws the rows, so the adapter can drop any
     * selection marks. The redraw is wrapped in a try because the list may have no adapter yet.
     */
    private void toggleMultiSelectOff() {
        selectedDockets.clear();
        mBottomOptionBar.setVisibility(mBottomOptionBar.GONE);
        multiSelectMode = false;
        try {
            mDocketListView.getAdapter().notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
            ErrorCatchUtility.sendErrorEventMessage(e, "toggleMultiSelectOff");
        }

    }

    /**
     * A docket qualifies for quick pickup only when its pickup address, its pickup date-time and
     * its reference are all non-empty.
     */
    private boolean validatePickupDocket(Docket docket) {
        return !TextUtils.isEmpty(docket.pickupAddress)
        && !TextUtils.isEmpty(docket.pickupDateTime)
        && !TextUtils.isEmpty(docket.reference);
    }

    /**
     * Marks the docket as EnRoute, taken at the device's current position and time, and then
     * stores it through updateDirtyDocket.
     */
    private void saveQuickPickupDocket(Docket docket) {
        DateFormat dateFormat = DateTimeUtility.getServerDataFormat();

        docket.status = "EnRoute";
        // Altitude is rounded to 1 decimal place and latitude and longitude to 6, from the last
        // position the app recorded.
        docket.pickupAltitude = Utils.roundAvoid(ApplicationController.getInstance().userAltitude, 1);
        docket.pickupLatitude = Utils.roundAvoid(ApplicationController.getInstance().userLatitude, 6);
        docket.pickupLongitude = Utils.roundAvoid(ApplicationController.getInstance().userLongitude, 6);
        docket.actualPickupDateTime = dateFormat.format(new Date());

        GeneralService.getInstance().getDocketsClient().updateDirtyDocket(docket, null, null, null, null);

        RMJob clientRMJob = GeneralService.getInstance().getJobClient().getJobFromJobGuid(docket.jobGuid);

        // A linked job that is on hold or pending moves to in progress once one of its dockets is
        // picked up. Any other job status is left unchanged.
        if(clientRMJob != null
                && (clientRMJob.realmGet$status().equalsIgnoreCase(TIJobStatusEnum.JOB_STATUS_ON_HOLD.getName())
                || clientRMJob.realmGet$status().equalsIgnoreCase(TIJobStatusEnum.JOB_STATUS_PENDING.getName()))){
            clientRMJob.realmSet$status(TIJobStatusEnum.JOB_STATUS_IN_PROGRESS.getName());
            GeneralService.getInstance().getJobClient().saveJob(clientRMJob, true, null);
        }
    }

    /**
     * The sticky EventBus subscription delivers the latest DocketListEvent as soon as register
     * runs. onStop must undo both registrations made here.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        FBEventLogClient.logCustom("docket","list");
        // A fresh receiver is built on each start. It reloads using the last search text, so any
        // filter the user typed is kept.
        mReceivedDocketBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadListWithSearch(currentSearch);
            }
        };

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceivedDocketBroadcastReceiver,
                new IntentFilter("docketUpdated"));

        Toolbar supportToolbar = (Toolbar)getActivity().findViewById(R.id.action_bar);
        supportToolbar.setTitleTextColor(Color.WHITE);
    }

    /**
     * Local data is shown first and a server sync is started after it. The title text colour is
     * set again here because onStart may not run on every return to the screen.
     */
    @Override
    public void onResume() {
        super.onResume();

        Toolbar supportToolbar = (Toolbar)getActivity().findViewById(R.id.action_bar);
        supportToolbar.setTitleTextColor(Color.WHITE);

        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.dockets_cap);

        loadListWithSearch(currentSearch);
        GeneralService.getInstance().getDocketsClient().syncDocketsWithServer(null);
    }

    /**
     * Stores the query so that later reloads from the broadcast or from onResume repeat it. Group
     * data comes from getDocketsGroup grouped by address.
     */
    public void loadListWithSearch(String searchContext) {
        currentSearch = searchContext;

        // The list is cleared and the adapter notified before the query runs, so no stale rows
        // stay on screen while it runs.
        mDocketGroupList.clear();
        if(mDocketArrayAdapter != null){
            mDocketArrayAdapter.notifyDataSetChanged();
        }

        List<DocketGroup> docketGroups = GeneralService.getInstance().getDocketsClient().getDocketsGroup(searchContext, DocketClient.GROUP_BY_ADDRESS);
        // A null or empty result returns here, leaving the list empty. The adapter was already
        // notified above, so it shows no rows.
        if(docketGroups == null)return;
        if(docketGroups.size() == 0)return;
        mDocketGroupList.addAll(docketGroups);

        if (mDocketGroupList != null) {
            // The adapter is created once, on the first load that returns groups, and reused after
            // that with setDocketGroupList.
            if (mDocketArrayAdapter == null) {
                mDocketArrayAdapter = new DocketListAdapter(this, mDocketGroupList);
            } else {
                mDocketArrayAdapter.setDocketGroupList(mDocketGroupList);

            }

            // Applies the remembered selection once an adapter exists; onCreateView could not
            // apply it because no adapter existed then.
            if (getActivity().findViewById(R.id.fragmentContainer) != null) {
                setSelected(selected);
            }
        } else {

            ArrayList<Docket> docketlist = new ArrayList<>();
            if (mDocketArrayAdapter == null) {
                mDocketArrayAdapter = new DocketListAdapter(docketlist, this);
            } else {
                mDocketArrayAdapter.setDocketList(docketlist);

            }

            try{
                mDocketArrayAdapter.setSelected(0);
            }catch (Exception e){
                e.printStackTrace();
                ErrorCatchUtility.sendErrorEventMessage(e, "setSelected DocketArrayAdapter");
            }
        }

        mDocketListView.setAdapter(mDocketArrayAdapter);

        mDocketArrayAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.dockets_menu, menu);

        mSearchItem = menu.findItem(R.id.menu_docket_search);
        mSearchView = (SearchView) mSearchItem.getActionView();

        if (mSearchView != null) {

            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    loadListWithSearch(query);
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Reloads on every text change only while the search view is expanded, so
                    // changes made while it is collapsed do not trigger a query.
                    if (!mSearchView.isIconified()) {
                        loadListWithSearch(newText);
                    }
                    return false;
                }
            });
        }
        mBarcodeScanItem = menu.findItem(R.id.menu_docket_barcode_scan);
    }

    /**
     * The multi-select item toggles the mode on and off. Every branch still falls through to the
     * superclass call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_filter) {

            DocketFilterDialogFragment docketFilterDialogFragment = new DocketFilterDialogFragment();
            docketFilterDialogFragment.setDocketListFragment(this);
            docketFilterDialogFragment.show(getParentFragmentManager(), "DocketFilter");
        } else if (item.getItemId() == R.id.menu_sort) {
            DocketSortDialogFragment docketSortDialogFragment = new DocketSortDialogFragment();
            docketSortDialogFragment.show(getParentFragmentManager(), "DocketSort");
        } else if(item.getItemId() == R.id.menu_multi_select){
            if(multiSelectMode){
                toggleMultiSelectOff();
            }else{
                toggleMultiSelectOn(null);
            }
        } else if (item.getItemId() == R.id.menu_docket_barcode_scan) {
            gotoDocketScan();
        } else if (item.getItemId() == R.id.menu_docket_receiver) {
            DocketShareReceiverDialogFragment docketShareReceiverDialogFragment = new DocketShareReceiverDialogFragment();
            docketShareReceiverDialogFragment.setDocketListFragment(this);
            docketShareReceiverDialogFragment.show(getParentFragmentManager(), "DocketShareReceiver");
            docketShareReceiverDialogFragment.setCancelable(false);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opening a docket is refused with a toast while dirty dockets are being synced.
     */
    public void openDocket(Docket docket, DocketGroup docketGroup) {
        if(!GeneralService.getInstance().getDocketsClient().getSyncingDirtyDocket()){
            ((DocketActivity)getActivity()).goToDocketFragment(docket, docketGroup, true);
        }else{
            Toast.makeText(getContext(), R.string.please_wait_for_loading, Toast.LENGTH_SHORT).show();
        }
    }

    public void showMapDocket(Docket docket) {
        ((DocketActivity)getActivity()).goToMapShowDocket(docket);
    }

    /**
     * The share dialog cannot be dismissed by tapping outside or pressing back; it is set this way
     * right after being shown.
     */
    public void shareDocket(Docket docket) {
        DocketShareSenderDialogFragment docketShareSenderDialogFragment = new DocketShareSenderDialogFragment();
        docketShareSenderDialogFragment.setDocketListFragment(this);
        docketShareSenderDialogFragment.setDocket(docket);
        docketShareSenderDialogFragment.show(getParentFragmentManager(), "DocketShareSender");
        docketShareSenderDialogFragment.setCancelable(false);
    }

    public void gotoDocketListPhoto(Docket docket) {
        ((DocketActivity)getActivity()).goToDocketPhotoFragment(docket);
    }

    public void gotoDocketScan() {
        ((DocketActivity)getActivity()).goToDocketBarcodeScan();
    }

    /**
     * Turns on multi-select mode and, when a docket is given, selects the copy returned by
     * getDocket. The bar slides in and its buttons start disabled only when it was hidden, so a
     * second call does not replay the animation.
     */
    public void toggleMultiSelectOn(Docket docket){

        Docket tempDocket = null;
        if(docket != null){
            tempDocket = GeneralService.getInstance().getDocketsClient().getDocket(docket);

        }

        multiSelectMode = true;
        if(mBottomOptionBar.getVisibility() == View.GONE) {
            mBottomOptionBar.setVisibility(View.VISIBLE);

            Animation bottomUp = AnimationUtils.loadAnimation(getActivity(), R.anim.showup);
            mBottomOptionBar.startAnimation(bottomUp);

            mPickupButton.setEnabled(false);
            mNavigateButton.setEnabled(false);
        }

        if(tempDocket != null){
            multiSelectionDocketClick(tempDocket);


        }
    }

    /**
     * Toggles the docket in or out of selectedDockets and then recomputes whether the bottom-bar
     * buttons are enabled. It is ignored with a toast while dirty dockets are syncing, and also
     * for a null docket.
     */
    public void multiSelectionDocketClick(Docket docket) {


        if (docket != null && !GeneralService.getInstance().getDocketsClient().getSyncingDirtyDocket()) {
            boolean docketNotInSelectedList = true;

            for(Docket d : selectedDockets){
                // A match on either the id or the guid (ignoring case) counts as the same docket.
                // The loop breaks right after remove, so the iteration does not continue over the
                // changed list.
                if(d.id == docket.id || d.guid.equalsIgnoreCase(docket.guid)){
                    selectedDockets.remove(d);
                    docketNotInSelectedList = false;
                    break;
                }
            }

            if(docketNotInSelectedList){
                selectedDockets.add(docket);
            }

            // Both buttons are enabled, at full opacity, whenever anything is selected.
            if(selectedDockets.size() > 0) {
                mNavigateButton.setEnabled(true);
                mNavigateButton.setAlpha((float)1);

                mPickupButton.setEnabled(true);
                mPickupButton.setAlpha((float)1);
            }else{
                mNavigateButton.setEnabled(false);
                mNavigateButton.setAlpha((float)0.5);

                mPickupButton.setEnabled(false);
                mPickupButton.setAlpha((float)0.5);
            }

            // Pickup is then turned back off if any selected docket is not Pending or Assigned, or
            // fails validatePickupDocket. With Pending and Delivered selected together, the
            // Delivered one disables it.
            for(Docket selectedDocket : selectedDockets){
                if(selectedDocket.status.equalsIgnoreCase("Pending")
                    || selectedDocket.status.equalsIgnoreCase("Assigned")){

                    if(!validatePickupDocket(selectedDocket)){
                        mPickupButton.setEnabled(false);
                        mPickupButton.setAlpha((float)0.5);
                        break;
                    }
                }else{
                    mPickupButton.setEnabled(false);
                    mPickupButton.setAlpha((float)0.5);
                    break;
                }
            }

            mDocketArrayAdapter.notifyDataSetChanged();

        }else{
            Toast.makeText(getContext(), R.string.please_wait_for_loading, Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Collapses the search view and stops the refresh spinner, then removes both registrations
     * made in onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mSearchItem != null) {
            MenuItemCompat.collapseActionView(mSearchItem);
        }

        mSwipeRefreshLayout.setRefreshing(false);
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceivedDocketBroadcastReceiver);
    }

    public int getSelected() {
        return selected;
    }

    /**
     * The value is always stored, even when it isn't shown. The adapter highlights it only when
     * the host layout has fragmentContainer and the value is at least 0; on the first
     * onCreateView no adapter exists yet, and loadListWithSearch applies the value once it does.
     * Otherwise the adapter is reset to 0 inside a try, as it may not exist yet either.
     */
    public void setSelected(int selected) {
        this.selected = selected;
        if (getActivity().findViewById(R.id.fragmentContainer) != null && selected > -1) {
            if (mDocketArrayAdapter != null) {
                mDocketArrayAdapter.setSelected(selected);
                mDocketArrayAdapter.notifyDataSetChanged();
            }
        } else {
            try{
                mDocketArrayAdapter.setSelected(0);
            }catch (Exception e){
                e.printStackTrace();
                ErrorCatchUtility.sendErrorEventMessage(e, "setSelected DocketArrayAdapter");
            }
        }
    }

    public List<Docket> getSelectedDockets() {
        return selectedDockets;
    }

    public boolean isMultiSelectMode() {
        return multiSelectMode;
    }

    /**
     * Runs on the main thread, and because the subscription is sticky it can also fire during
     * register in onStart. Any event other than a DocketListEvent is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if(event == null) return;
        if(!(event instanceof DocketListEvent)) return;


        final Docket d = ((DocketListEvent) event).getTransitDocket();
        if(d != null){
            try{
                // Looks up the transit docket in mDocketGroupList and, in the two-pane layout,
                // passes the index to setSelected. An index of -1 takes setSelected's branch that
                // resets the adapter to 0.
                int index = mDocketGroupList.indexOf(d);

                if (getActivity().findViewById(R.id.fragmentContainer) != null) {
                    setSelected(index);
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }



    }
}
