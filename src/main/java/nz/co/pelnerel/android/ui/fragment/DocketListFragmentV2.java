/*
 * Shows the docket list in a RecyclerView, rebuilt from the docket client's sorted,
 * search-filtered list whenever the search text changes or a docket list, deleted or sync event
 * arrives. A multi-select mode is entered from the options menu or through toggleMultiSelectOn. It
 * collects dockets in selectedDockets, shows a bottom bar, and enables the pickup and navigate
 * buttons according to what is selected. Pickup marks eligible Pending or Assigned dockets EnRoute
 * at the user's current position and can move their job to in progress. Navigate opens Google Maps
 * with a multi-stop directions URI. A server sync starts on create, on pull-to-refresh and on
 * every sync event, and events arrive only between onStart and onStop.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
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

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIJobStatusEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.Helper.AlertDialogHelper;
import nz.co.pelnerel.android.Utilities.Helper.DocketHelper;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.SimpleDividerItemDecoration;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.realmModels.RMDocket;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.databinding.FragmentDocketListV2Binding;
import nz.co.pelnerel.android.docketV1.evenBus.DocketListEvent;
import nz.co.pelnerel.android.docketV1.fragment.DocketFilterDialogFragment;
import nz.co.pelnerel.android.docketV1.fragment.DocketSortDialogFragment;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.DocketDeletedEvent;
import nz.co.pelnerel.android.eventBus.DocketSyncEvent;
import nz.co.pelnerel.android.ui.activity.DocketActivityV2;
import nz.co.pelnerel.android.ui.adapter.DocketListViewItemAdapterV2;
import nz.co.pelnerel.android.ui.fragment.baseRoot.BaseRootFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DocketListFragmentV2 extends BaseRootFragment {

    private static final String TAG = DocketListFragmentV2.class.getSimpleName();
    private SearchView mSearchView;
    private MenuItem mSearchItem;

    private RecyclerView mDocketListView;
    private DocketListViewItemAdapterV2 mDocketListViewItemAdapter;
    private Context mContext;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private View mBottomOptionBar;
    private Button mCancelButton, mPickupButton, mNavigateButton;

    private FragmentDocketListV2Binding mBinding;

    private String currentSearch;

    /**
     * Position last passed to setSelected; it stays -1 until setSelected is first called.
     */
    private int selected = -1;
    /**
     * Dockets picked in multi-select mode. multiSelectionDocketClick matches entries by guid, so a
     * docket is added at most once through it. The list is emptied on cancel, after a pickup and
     * when multi-select is turned off.
     */
    private List<RMDocket> selectedDockets = new ArrayList<>();

    private boolean multiSelectMode = false;

    /**
     * Read once, when the fragment instance is built, from the application controller. Here it
     * only supplies the pickup button's label.
     */
    protected UserAuth userAuth = ApplicationController.getInstance().getUserAuth();


    public static DocketListFragmentV2 newInstance() {
        DocketListFragmentV2 fragment = new DocketListFragmentV2();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // sync docket with server (not block main thread)
        GeneralService.getInstance().getRMDocketClient().syncDocketWithServer(null);
        // A retained instance is not re-created on configuration changes. onCreate, with its sync,
        // does not run again, and fields such as currentSearch, selectedDockets and
        // multiSelectMode survive rotation.
        setRetainInstance(true);
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_docket_list_v2, container, false);

        mContext = getContext();

        mBottomOptionBar = mBinding.bottomOptionBar;
        mCancelButton = mBinding.cancelButton;
        mPickupButton = mBinding.pickupButton;
        // Default label first, replaced below only when the user's configured pickup text is
        // non-empty.
        mPickupButton.setText(getString(R.string.picked__up));
        String docketPickupButtonText = userAuth.getDocketPickupButtonText();
        if (!TextUtils.isEmpty(docketPickupButtonText)) {
            mPickupButton.setText(docketPickupButtonText);
        }

        mNavigateButton = mBinding.navigateButton;

        mDocketListView = mBinding.docketList;
        mDocketListView.addItemDecoration(new SimpleDividerItemDecoration(mContext));

        mSwipeRefreshLayout = mBinding.swipeRefresh;
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                GeneralService.getInstance().getRMDocketClient().syncDocketWithServer(null);

                // The spinner is cleared after a fixed 4 seconds, whatever the sync's outcome. The
                // network check also runs only after that delay, unless the screen was left.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // stopping swipe refresh
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (isAdded() && !NetworkUtility.isNetworkAvailable()) {
                            AlertDialogHelper.showCustomAlertDialog(getContext(), getString(R.string.error), getString(R.string.no_internet_connection));
                        }
                    }
                }, 4000);
            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMultiSelectOff();
            }
        });

        mPickupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected there is nothing to pick up. multiSelectionDocketClick
                // normally keeps the button disabled in that case anyway.
                if (selectedDockets.size() == 0) {
                    return;
                }
                // Each docket is re-checked here. Only Pending or Assigned dockets
                // (case-insensitive) that pass validatePickupDocket are saved, and any others are
                // skipped without notice.
                for (RMDocket docket : selectedDockets) {
                    if (docket.realmGet$status().equalsIgnoreCase("Pending") || docket.realmGet$status().equalsIgnoreCase("Assigned")) {
                        if (validatePickupDocket(docket)) {
                            saveQuickPickupDocket(docket);
                        }
                    }
                }
                // The selection is emptied once all dockets are processed, but multi-select mode
                // and the bottom bar stay on.
                selectedDockets.clear();
            }
        });

        mNavigateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops are visited in the order DocketHelper.sortRMDocketByDistance returns them,
                // and an empty result leaves the click without effect.
                List<RMDocket> sortDockets = DocketHelper.sortRMDocketByDistance(selectedDockets);
                if (sortDockets.size() == 0) {
                    return;
                }
                StringBuilder locationQuery = new StringBuilder();
                String prefix = "http://maps.google.com/maps?daddr=";
                locationQuery.append(prefix);

                for (int i = 0; i < sortDockets.size(); i++) {
                    RMDocket doc = sortDockets.get(i);

                    if (doc.realmGet$status().equalsIgnoreCase("Pending") || doc.realmGet$status().equalsIgnoreCase("Assigned")) {
                        if (i > 0) {
                            locationQuery.append("+to:");
                        }
                        locationQuery.append(doc.realmGet$pickupLatitude());
                        locationQuery.append(",");
                        locationQuery.append(doc.realmGet$pickupLongitude());

                    } else {
                        if (i > 0) {
                            locationQuery.append("+to:");
                        }
                        locationQuery.append(doc.realmGet$deliveryLatitude());
                        locationQuery.append(",");
                        locationQuery.append(doc.realmGet$deliveryLongitude());
                    }
                }

                Uri mapUri = Uri.parse(locationQuery.toString());
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, mapUri);
                mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Pinning the class restricts the intent to the Maps app's activity. If that
                // activity does not resolve, resolveActivity returns null and nothing happens. The
                // toast only appears when startActivity itself throws.
                mapIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                if (mapIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    try {
                        startActivity(mapIntent);
                    } catch (Exception e) {
                        Toast.makeText(getContext(), "Please Install Google Maps to Navigate", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });


        // First fill of the list uses currentSearch, which is null until a search is entered but
        // kept across view re-creation because the instance is retained.
        updateContent();
        return mBinding.getRoot();
    }



    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG,"onPause()");
        // Hides the spinner when the screen is left. The delayed runnable posted in onRefresh can
        // still run afterwards.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void shareDocket(RMDocket doc) {
    }

    //region ---------------- OPTIONS MENU ----------------------

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // While the parent manager has back stack entries, no menu is inflated, so search, sort,
        // filter and multi-select are absent.
        if (getParentFragmentManager().getBackStackEntryCount() > 0) {
            return;
        }
        inflater.inflate(R.menu.dockets_menu, menu);

        mSearchItem = menu.findItem(R.id.menu_docket_search);
        mSearchView = (SearchView) mSearchItem.getActionView();

        if (null != mSearchView) {
            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String newText) {
                    loadListWithSearch(newText);
                    // Returning false lets SearchView still perform its default submit action
                    // after the list is filtered.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // only need this when you want to do the search during typing
                    if (!mSearchView.isIconified()) {
                        loadListWithSearch(newText);
                    }
                    return false;
                }
            });
        }

        MenuItem receiverMenuItem = menu.findItem(R.id.menu_docket_receiver);
        if (receiverMenuItem != null) {
            // The receiver action from the shared menu resource is hidden in this list.
            receiverMenuItem.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // Home pops the child back stack only when it has entries; otherwise it does nothing
            // here.
            if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                getChildFragmentManager().popBackStack();
            }
        }else if (item.getItemId() == R.id.menu_add) {
            btnAdd_Click();
        }else if (item.getItemId() == R.id.menu_multi_select) {
            if (multiSelectMode) {
                toggleMultiSelectOff();
            }else {
                // Null enters multi-select with an empty selection.
                toggleMultiSelectOn(null);
            }
        }else if (item.getItemId() == R.id.menu_sort) {
            DocketSortDialogFragment dialog = new DocketSortDialogFragment();
            dialog.show(getParentFragmentManager(), DocketSortDialogFragment.TAG);
        }else if (item.getItemId() == R.id.menu_filter) {
            DocketFilterDialogFragment dialog = new DocketFilterDialogFragment();
            dialog.setDocketListFragmentV2(this);
            dialog.show(getParentFragmentManager(), DocketFilterDialogFragment.TAG);
        }

        // Every item, handled above or not, still returns the superclass result.
        return super.onOptionsItemSelected(item);
    }

    //endregion

    /**
     * load docket list with search
     *
     * @param newText
     */
    public void loadListWithSearch(String newText) {
        // Kept in a field so later refreshes triggered by events reuse the same filter.
        this.currentSearch = newText;
        updateContent();
    }

    /**
     * Refresh docket List
     */
    private void updateContent() {
        // A fresh adapter is built on each refresh rather than updating the old one. When the
        // client returns null, the previous adapter and rows stay in place.
        // multiSelectionDocketClick and setSelected notify whichever adapter was set last.
        List<RMDocket> docketList = GeneralService.getInstance().getRMDocketClient().getDocketListSortedWithSearch(currentSearch, "");
        if (docketList != null) {
            mDocketListViewItemAdapter = new DocketListViewItemAdapterV2(mContext, docketList,this);
            mDocketListView.setAdapter(mDocketListViewItemAdapter);
        }
    }

    public boolean isMultiSelectMode() {
        return multiSelectMode;
    }

    private void toggleMultiSelectOff() {
        selectedDockets.clear();
        mBottomOptionBar.setVisibility(View.GONE);
        multiSelectMode = false;
        try {
            // If no adapter has been set yet, getAdapter() is null. The resulting exception is
            // caught and reported rather than crashing the cancel action.
            mDocketListView.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            ErrorCatchUtility.sendErrorEventMessage(e, "toggleMultiSelectOff");
        }
    }

    public void toggleMultiSelectOn(RMDocket docketSelected) {
        RMDocket selectedDocket = null;
        if (docketSelected != null) {
            // The docket is looked up again by guid, so the selection holds the client's copy
            // rather than the instance passed in.
            selectedDocket = GeneralService.getInstance().getRMDocketClient().getDocketFromDocketGuid(docketSelected.realmGet$guid());
        }
        multiSelectMode = true;
        // Only when the bar is hidden: it slides in with the showup animation, and both buttons
        // start disabled until a docket is tapped.
        if (mBinding.bottomOptionBar.getVisibility() == View.GONE) {
            mBinding.bottomOptionBar.setVisibility(View.VISIBLE);
            Animation animShowUp = AnimationUtils.loadAnimation(getActivity(), R.anim.showup);
            mBinding.bottomOptionBar.startAnimation(animShowUp);
            mBinding.pickupButton.setEnabled(false);
            mBinding.navigateButton.setEnabled(false);
        }

        if (selectedDocket != null) {
            multiSelectionDocketClick(selectedDocket);
        }
    }


    /**
     * Perform the docket action when tapping - for mutli select only.
     *
     * @param doc
     */
    public void multiSelectionDocketClick(RMDocket doc) {
        // Taps are refused, with a toast, for a null docket or while the dockets client reports a
        // dirty-docket sync in progress.
        if (doc == null || GeneralService.getInstance().getDocketsClient().getSyncingDirtyDocket()) {
            Toast.makeText(getContext(), R.string.please_wait_for_loading, Toast.LENGTH_SHORT).show();
            return;
        }

        boolean existed = false;
        // A tap toggles the docket: a guid match (case-insensitive) is removed, otherwise the
        // docket is added. The loop breaks straight after the remove, so the iterator is never
        // advanced over a modified list.
        for (RMDocket d : selectedDockets) {
            if (d.realmGet$guid().equalsIgnoreCase(doc.realmGet$guid())) {
                selectedDockets.remove(d);
                existed = true;
                break;
            }
        }
        if (!existed) {
            selectedDockets.add(doc);
        }

        // Navigate works for any non-empty selection. Pickup is enabled here but may be switched
        // off again by the check below.
        if (selectedDockets.size() > 0) {
            mBinding.navigateButton.setEnabled(true);
            mBinding.navigateButton.setAlpha(1.0f);
            mBinding.pickupButton.setEnabled(true);
            mBinding.pickupButton.setAlpha(1.0f);
        } else {
            mBinding.navigateButton.setEnabled(false);
            mBinding.navigateButton.setAlpha(0.5f);
            mBinding.pickupButton.setEnabled(false);
            mBinding.pickupButton.setAlpha(0.5f);
        }

        // Pickup stays enabled only if every selected docket is Pending or Assigned and passes
        // validatePickupDocket. Example: a valid Pending docket plus a Delivered docket disables
        // pickup at the second entry.
        for (RMDocket d : selectedDockets) {
            if (d.realmGet$status().equalsIgnoreCase("Pending") || d.realmGet$status().equalsIgnoreCase("Assigned")) {
                if (!validatePickupDocket(d)) {
                    mBinding.pickupButton.setEnabled(false);
                    mBinding.pickupButton.setAlpha(0.5f);
                    break;
                }
            } else {
                mBinding.pickupButton.setEnabled(false);
                mBinding.pickupButton.setAlpha(0.5f);
                break;
            }
        }

        // Redraws the rows so they reflect the changed selection.
        mDocketListViewItemAdapter.notifyDataSetChanged();
    }

    /**
     * mContext is cast to DocketActivityV2 here, in openDocket and in btnAdd_Click. Hosting this
     * fragment in any other activity makes these calls throw ClassCastException.
     */
    public void showMapDocket(RMDocket doc) {
        ((DocketActivityV2) mContext).goToMapShowDocket(doc);
    }

    public void openDocket(RMDocket doc) {
        ((DocketActivityV2) mContext).goToViewDocket(doc, true);
    }

    /**
     * A docket can be picked up only with a non-empty pickup address, a pickup date and time, and
     * a non-empty reference.
     */
    private boolean validatePickupDocket(RMDocket doc) {
        return (TextUtils.isEmpty(doc.realmGet$pickupAddress()) == false
                && doc.realmGet$pickupDateTime() != null
                && TextUtils.isEmpty(doc.realmGet$reference()) == false);
    }

    private void saveQuickPickupDocket(RMDocket doc) {

        // The docket becomes EnRoute, and its actual pickup time is now. Its pickup position comes
        // from the application-wide user altitude, latitude and longitude, passed through
        // Utils.roundAvoid with 1 for altitude and 6 for latitude and longitude.
        doc.realmSet$status("EnRoute");
        doc.realmSet$pickupAltitude(Utils.roundAvoid(ApplicationController.getInstance().userAltitude, 1));
        doc.realmSet$pickupLatitude(Utils.roundAvoid(ApplicationController.getInstance().userLatitude, 6));
        doc.realmSet$pickupLongitude(Utils.roundAvoid(ApplicationController.getInstance().userLongitude, 6));
        doc.realmSet$actualPickupDateTime(new Date());

        // The docket is saved before its job is looked at, so it is stored even when no job is
        // found.
        GeneralService.getInstance().getRMDocketClient().saveDocket(doc, true, "");

        // The parent job moves to In Progress only from On Hold or Pending. Other statuses are
        // left alone, and a missing job is ignored.
        RMJob job = GeneralService.getInstance().getJobClient().getJobFromJobGuid(doc.realmGet$jobGuid());
        if (job != null) {
            if (job.realmGet$status().equalsIgnoreCase(TIJobStatusEnum.JOB_STATUS_ON_HOLD.getName())
                    || job.realmGet$status().equalsIgnoreCase(TIJobStatusEnum.JOB_STATUS_PENDING.getName())) {
                job.realmSet$status(TIJobStatusEnum.JOB_STATUS_IN_PROGRESS.getName());
                GeneralService.getInstance().getJobClient().saveJob(job, true, null);
            }
        }
    }

    public void btnAdd_Click() {
        Log.d(TAG,"btnAdd_Click()");
        ((DocketActivityV2) mContext).goToViewDocketNew();
    }






    /**
     * The position is stored. The adapter highlights it only when the activity has a
     * fragmentContainer view and the position is 0 or more; otherwise the adapter is set to 0, and
     * any exception, such as a missing adapter, is reported.
     */
    public void setSelected(int position) {
        this.selected = position;

        if (getActivity().findViewById(R.id.fragmentContainer) != null && position > -1) {
            mDocketListViewItemAdapter.setSelected(position);
            mDocketListViewItemAdapter.notifyDataSetChanged();
        } else {
            try {
                mDocketListViewItemAdapter.setSelected(0);
            } catch (Exception e) {
                e.printStackTrace();
                ErrorCatchUtility.sendErrorEventMessage(e, "setSelected DocketArrayAdapter");
            }
        }
    }

    /**
     * Returns the field itself, not a copy, so callers see later changes and can alter the
     * selection.
     */
    public List<RMDocket> getSelectedDockets() {
        return selectedDockets;
    }

    //region ---------------------- EVENT BUS -----------------------

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so no events are delivered while the
        // fragment is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery lets updateContent touch views directly. List and deleted events only reload
     * the list, while a sync event reloads it and starts another server sync.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if (event instanceof DocketListEvent || event instanceof DocketDeletedEvent) {
            updateContent();

        } else if (event instanceof DocketSyncEvent) {
            updateContent();
            GeneralService.getInstance().getRMDocketClient().syncDocketWithServer(null);
        }
    }

    //endregion


}
