/*
 * Shows the docket groups in a RecyclerView and rebuilds its adapter from the docket client's
 * search-filtered list. The rebuild happens when the view is created, when the search text
 * changes, and when a docket list, deletion or sync event arrives; currentSearch carries the
 * filter between these refreshes. Pull-to-refresh starts a server sync and stops the spinner after
 * a fixed delay, warning if there is no network. In multi-select mode, docket clicks toggle
 * entries in selectedDockets, which sets the enabled state of the navigate and pickup buttons in
 * the bottom bar. Navigation is handed to the host, which must be a DocketActivityV2.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AlertDialogHelper;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.SimpleDividerItemDecoration;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.realmModels.RMDocket;
import nz.co.pelnerel.android.backend.realmModels.RMDocketGroup;
import nz.co.pelnerel.android.databinding.FragmentDocketGroupListV2Binding;
import nz.co.pelnerel.android.docketV1.evenBus.DocketListEvent;
import nz.co.pelnerel.android.docketV1.fragment.DocketFilterDialogFragment;
import nz.co.pelnerel.android.docketV1.fragment.DocketSortDialogFragment;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.DocketDeletedEvent;
import nz.co.pelnerel.android.eventBus.DocketSyncEvent;
import nz.co.pelnerel.android.ui.activity.DocketActivityV2;
import nz.co.pelnerel.android.ui.adapter.DocketGroupListViewItemAdapterV2;
import nz.co.pelnerel.android.ui.fragment.baseRoot.BaseRootFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DocketGroupListFragmentV2 extends BaseRootFragment {

    private static final String TAG = DocketGroupListFragmentV2.class.getSimpleName();

    private FragmentDocketGroupListV2Binding mBinding;
    private Context mContext;

    private RecyclerView mDocketListView;
    private DocketGroupListViewItemAdapterV2 mDocketGroupListViewItemAdapter;
    private MenuItem mSearchItem;
    private SearchView mSearchView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Set to true by toggleMultiSelectOn; nothing in this class sets it back to false.
     */
    private boolean multiSelectMode = false;
    /**
     * Dockets are matched by guid, ignoring case, and a second click on the same docket removes
     * it, so each guid is held at most once. getSelectedDockets returns this same list, not a
     * copy.
     */
    private List<RMDocket> selectedDockets = new ArrayList<>();

    /**
     * Stays null until the first search. Events and refreshes reuse it, so a later reload keeps
     * the same filter.
     */
    private String currentSearch;

    public static DocketGroupListFragmentV2 newInstance() {
        DocketGroupListFragmentV2 fragment = new DocketGroupListFragmentV2();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The returned Bundle is not read.
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_docket_group_list_v2, container, false);
        View view = mBinding.getRoot();
        mContext = getContext();

        mDocketListView = mBinding.docketList;
        mDocketListView.addItemDecoration(new SimpleDividerItemDecoration(mContext));

        mSwipeRefreshLayout = mBinding.swipeRefresh;
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                GeneralService.getInstance().getRMDocketClient().syncDocketWithServer(null);
                // run after 4s
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                        // isAdded() guards getString and getContext, because the fragment may have
                        // been detached during the delay.
                        if (isAdded() && !NetworkUtility.isNetworkAvailable()) {
                            AlertDialogHelper.showCustomAlertDialog(getContext(),
                                    getString(R.string.error),
                                    getString(R.string.no_internet_connection));
                        }
                    }
                }, 4000);
            }
        });

        updateContent();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.d(TAG, "onPause()");
        // Clears the spinner in case the fragment pauses before the delayed runnable runs.
        mSwipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The menu is built only when the parent back stack is empty. Otherwise no menu is added,
        // and mSearchItem and mSearchView keep their earlier values or stay null.
        int backStackCount = getParentFragmentManager().getBackStackEntryCount();
        if (backStackCount > 0)
            return;

        inflater.inflate(R.menu.dockets_menu, menu);

        mSearchItem = menu.findItem(R.id.menu_docket_search);
        mSearchView = (SearchView) mSearchItem.getActionView();

        if (mSearchView != null) {

            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    loadListWithSearch(s);
                    // Returning false leaves the SearchView to do its default handling of the
                    // event.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Reloads only while the search field is expanded, so text changes that happen
                    // while it is iconified do not trigger a reload.
                    if (!mSearchView.isIconified()) {
                        loadListWithSearch(newText);
                    }
                    return false;
                }
            });
        }

        MenuItem menu_docket_receiver_item = menu.findItem(R.id.menu_docket_receiver);

        if (menu_docket_receiver_item != null) {
            menu_docket_receiver_item.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Home pops this fragment's child back stack when it has entries, then still falls through
        // to super.
        if (itemId == android.R.id.home) {
            if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                getChildFragmentManager().popBackStack();
            }
        } else if (itemId == R.id.menu_add) {
            btnAdd_Click();
        } else if (itemId == R.id.menu_sort) {
            new DocketSortDialogFragment().show(getParentFragmentManager(), DocketSortDialogFragment.TAG);
        } else if (itemId == R.id.menu_filter) {
            DocketFilterDialogFragment docketFilterDialogFragment = new DocketFilterDialogFragment();
            // Unlike the sort dialog, the filter dialog is given a reference to this fragment.
            docketFilterDialogFragment.setDocketGroupListFragmentV2(this);
            docketFilterDialogFragment.show(getParentFragmentManager(), DocketFilterDialogFragment.TAG);
        }

        return super.onOptionsItemSelected(item);
    }

    public void loadListWithSearch(String search) {
        currentSearch = search;

        updateContent();
    }

    private void updateContent() {
        // If the client returns null, the previous adapter and list stay on screen.
        List<RMDocketGroup> docketGroupList = GeneralService.getInstance().getRMDocketClient().getDocketGroupListSortedWithSearch(currentSearch, "");

        if (docketGroupList != null) {
            // A new adapter is made on each call, and multiSelectionDocketClick notifies whichever
            // adapter is current at that time.
            mDocketGroupListViewItemAdapter = new DocketGroupListViewItemAdapterV2(mContext, docketGroupList, this);
            mDocketListView.setAdapter(mDocketGroupListViewItemAdapter);
        }
    }


    public boolean isMultiSelectMode() {
        return multiSelectMode;
    }

    public void setSelected(int flag) {
    }

    public void toggleMultiSelectOn(RMDocket docket) {

        // Re-reads the docket by guid from the client, so the selection holds the client's copy.
        // If the argument or the lookup is null, only the bottom bar is shown.
        RMDocket rmDocket = null;
        if (docket != null) {
            rmDocket = GeneralService.getInstance().getRMDocketClient().getDocketFromDocketGuid(docket.realmGet$guid());
        }

        this.multiSelectMode = true;

        // The animation runs, and both buttons are disabled, only on the switch from GONE. Later
        // calls leave the bar as it is.
        if (mBinding.bottomOptionBar.getVisibility() == View.GONE) {
            mBinding.bottomOptionBar.setVisibility(View.VISIBLE);

            // load animation
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.showup);
            // start the animation
            mBinding.bottomOptionBar.startAnimation(animation);

            mBinding.pickupButton.setEnabled(false);
            mBinding.navigateButton.setEnabled(false);
        }

        if (rmDocket != null) {
            multiSelectionDocketClick(rmDocket);
        }
    }

    public void multiSelectionDocketClick(RMDocket rmDocket) {
        // Clicks are also refused while the docket client reports it is syncing dirty dockets; the
        // user only gets a toast.
        if (rmDocket == null || GeneralService.getInstance().getDocketsClient().getSyncingDirtyDocket()) {
            Toast.makeText(getContext(), R.string.please_wait_for_loading, Toast.LENGTH_SHORT).show();
            return;
        }

        boolean isFound = false;
        for (RMDocket selectedDocket: selectedDockets) {
            // The break right after remove is required, because continuing to iterate an ArrayList
            // after removing from it throws ConcurrentModificationException.
            if (selectedDocket.realmGet$guid().equalsIgnoreCase(rmDocket.realmGet$guid())) {
                selectedDockets.remove(selectedDocket);
                isFound = true;
                break;
            }
        }

        if (!isFound) {
            selectedDockets.add(rmDocket);
        }

        // Example: selecting A and then B enables and brightens both buttons. Clicking A and B
        // again empties the list and dims both buttons to 0.5.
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

        // only dockets that has Pending or Assigned status are allowed for [pickup]
        for (RMDocket selectedDocket: selectedDockets) {
            // Example: with one Pending and one Delivered docket selected, the loop disables
            // pickup when it reaches the Delivered one and stops. Navigate is never affected by
            // status.
            if (!selectedDocket.realmGet$status().equalsIgnoreCase("Pending") &&
                    !selectedDocket.realmGet$status().equalsIgnoreCase("Assigned")) {

                mBinding.pickupButton.setEnabled(false);
                mBinding.pickupButton.setAlpha(0.5f);
                break;
            }

            // Each docket must also pass validatePickupDocket. The first failure disables pickup
            // and ends the loop.
            boolean result = validatePickupDocket(selectedDocket);
            if (!result) {
                mBinding.pickupButton.setEnabled(false);
                mBinding.pickupButton.setAlpha(0.5f);
                break;
            }
        }

        // Redraws the rows so they reflect the new selection. This relies on updateContent having
        // set an adapter at least once.
        mDocketGroupListViewItemAdapter.notifyDataSetChanged();
    }

    private boolean validatePickupDocket(RMDocket docket) {
        return false;
    }

    /**
     * mContext is cast directly, so a host other than DocketActivityV2 throws ClassCastException.
     * The same applies to openDocketGroup and btnAdd_Click.
     */
    public void showMapDocket(RMDocket rmDocket) {
        ((DocketActivityV2)mContext).goToMapShowDocket(rmDocket);
    }

    public void openDocketGroup(RMDocketGroup rmDocketGroup, int position) {
        ((DocketActivityV2)mContext).goToViewDocketGroup(rmDocketGroup, position, true);
    }

    // Filter, sort & add click handlers
    public void btnFilter_Click() {
        // Only logs. Filtering and sorting are opened from onOptionsItemSelected instead.
        Log.d(TAG, "btnFilter_Click()");
    }

    public void btnSort_Click() {
        Log.d(TAG, "btnSort_Click()");
    }

    public void btnAdd_Click() {
        Log.d(TAG, "btnAdd_Click()");

        ((DocketActivityV2)mContext).goToViewDocketNew();
    }


    public List<RMDocket> getSelectedDockets() {
        return selectedDockets;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is subscribed only between onStart and onStop, so events posted while it is
        // stopped are not received here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        // ThreadMode.MAIN makes updateContent run on the UI thread, where it can touch the
        // RecyclerView.
        if (event instanceof DocketListEvent || event instanceof DocketDeletedEvent) {
            // refresh content
            updateContent();
        } else if (event instanceof DocketSyncEvent) {
            // refresh content
            updateContent();

            // sync the rest dockets
            GeneralService.getInstance().getRMDocketClient().syncDocketWithServer(null);
        }
    }


}
