/*
 * Shows the job list in a RecyclerView and replaces its adapter with the job client's searched and
 * sorted list on view creation, resume, search and relevant events. It asks the job client to sync
 * with the server on create and on swipe-to-refresh, then stops the refresh spinner after four
 * seconds and warns if there is no network. Between onStart and onStop it is registered on the
 * default EventBus; job list, deleted, sync and time events trigger a reload, and the filter
 * dialog it opens posts a JobListEvent after saving. Toolbar search text is kept in currentSearch
 * and passed into every reload.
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

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AlertDialogHelper;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.SimpleDividerItemDecoration;
import nz.co.pelnerel.android.Utilities.TIFeatureUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.JobDeletedEvent;
import nz.co.pelnerel.android.eventBus.JobListEvent;
import nz.co.pelnerel.android.eventBus.JobSyncEvent;
import nz.co.pelnerel.android.eventBus.JobTimeEvent;
import nz.co.pelnerel.android.ui.activity.JobActivity;
import nz.co.pelnerel.android.ui.adapter.JobListViewItemAdapter;
import nz.co.pelnerel.android.ui.fragment.baseRoot.BaseRootFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JobListFragment extends BaseRootFragment {

    private static final String TAG = JobListFragment.class.getSimpleName();

    /**
     * Set in onCreateView; btnAdd_Click casts it to JobActivity, so the add button only works when
     * this fragment is hosted by a JobActivity.
     */
    private Context mContext;

    private RecyclerView mJobsListView;
    private JobListViewItemAdapter mJobListViewItemAdapter;
    private FloatingActionButton mAddJobButton;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private MenuItem mSearchItem;
    private SearchView mSearchView;
    /**
     * Null until the user types in the search view; every reload passes it to
     * getJobListSortedWithSearch.
     */
    private String currentSearch;

    public JobListFragment() {
        // Required empty public constructor
    }

    /**
     * @return A new instance of fragment JobListFragment
     */
    public static JobListFragment newInstance() {
        return new JobListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the instance is retained, onCreate and this sync request do not run again on
        // configuration changes.
        GeneralService.getInstance().getJobClient().syncJobWithServer(null);

        // A retained instance keeps currentSearch across rotation while the views are rebuilt in
        // onCreateView.
        setRetainInstance(true);

        // Required for SearchView to be shown on toolbar
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_job_list, container, false);

        mContext = this.getContext();
        mJobsListView = (RecyclerView) rootView.findViewById(R.id.jobListView);

        mJobsListView.addItemDecoration(new SimpleDividerItemDecoration(mContext));

        rootView.findViewById(R.id.job_llNoResults);

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                GeneralService.getInstance().getJobClient().syncJobWithServer(null);
                // The Handler is created on the main thread from the refresh callback, so the
                // delayed runnable also runs on the main thread.
                final Handler handler = new Handler();

                // After a fixed 4000 ms the spinner is cleared, whether or not the sync has
                // finished, and the network is checked then.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                        // The fragment may have been detached during the delay, and getString and
                        // getContext need it attached, hence the isAdded check.
                        if(isAdded() && !NetworkUtility.isNetworkAvailable()) {
                            AlertDialogHelper.showCustomAlertDialog(getContext(), getString(R.string.error), getString(R.string.no_internet_connection));
                        }
                    }
                }, 4000);
            }
        });

        mAddJobButton = rootView.findViewById(R.id.addJobButton);
        // Users without add rights for the JOB feature never see the button, and the listener is
        // only attached when it is shown.
        if (!TIFeatureUtility.canAddForFeature(TIFeatureEnum.JOB.getId())) {
            mAddJobButton.setVisibility(View.GONE);
        } else {
            mAddJobButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnAdd_Click();
                }
            });
        }

        updateContent();

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // On first display both onCreateView and onResume reload the list; when returning from
        // another screen only this reload runs, which also covers events missed while stopped.
        updateContent();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG,"onPause()");
        // Clears the spinner if the fragment pauses inside the 4-second window; the delayed
        // runnable still runs later.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The job menu is left out while the parent fragment manager has back stack entries, so
        // search, sort and filter only appear when this list is the visible root.
        if (getParentFragmentManager().getBackStackEntryCount() > 0) {
            return;
        }

        inflater.inflate(R.menu.job_menu, menu);
        mSearchItem = menu.findItem(R.id.menu_job_search);
        // The action view is null-checked before a listener is attached.
        mSearchView = (SearchView) mSearchItem.getActionView();
        if (mSearchView != null) {
            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    loadListWithSearch(query);
                    // Returning false keeps the default SearchView handling of the query.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Text changes only filter the list while the search field is expanded.
                    if (!mSearchView.isIconified()) {
                        loadListWithSearch(newText);
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // Home pops this fragment's child back stack when it has entries and is then passed on
            // to super.
            if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                getChildFragmentManager().popBackStack();
            }
        } else if (item.getItemId() == R.id.menu_sort) {
            btnSort_Click();
        } else if (item.getItemId() == R.id.menu_filter) {
            btnFilter_Click();
        }

        return super.onOptionsItemSelected(item);
    }

    public void loadListWithSearch(String searchString) {
        this.currentSearch = searchString;
        updateContent();
    }

    public void btnFilter_Click() {
        JobFilterDialogFragment jobFilterDialogFragment = new JobFilterDialogFragment();
        // Shown through the child fragment manager; on confirm the dialog posts a JobListEvent
        // that onEvent turns into a reload.
        jobFilterDialogFragment.show(getChildFragmentManager(), "JobFilter");
    }

    public void btnSort_Click() {
        JobSortDialogFragment jobSortDialogFragment = new JobSortDialogFragment();
        jobSortDialogFragment.show(getChildFragmentManager(), "JobSort");
    }

    public void btnAdd_Click() {
        Log.d(TAG,"btnAdd_Click()");

        ((JobActivity) mContext).goToViewJob(null, true);
    }


    /**
     * update the listview with the filtered and sorted jobs
     */
    private void updateContent() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yy HH:mm", Locale.getDefault());
        // A new adapter is built on each reload; a null list leaves the current adapter and rows
        // in place.
        List<RMJob> jobList = GeneralService.getInstance().getJobClient().getJobListSortedWithSearch(currentSearch, "", false);

        if (jobList != null) {
            mJobListViewItemAdapter = new JobListViewItemAdapter(mContext, jobList);
            mJobsListView.setAdapter(mJobListViewItemAdapter);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Events are only received between onStart and onStop, so a hidden list does not rebuild
        // its adapter.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Refresh the list on job list, deletion, sync and time events
     *
     * @param event the posted event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        // All four event types trigger the same reload, and any other BaseEvent subclass is
        // ignored; MAIN thread mode keeps the adapter change on the UI thread.
        if (event instanceof JobListEvent) {
            updateContent();
        } else if (event instanceof JobDeletedEvent) {
            updateContent();
        } else if (event instanceof JobSyncEvent) {
            updateContent();
        } else if (event instanceof JobTimeEvent) {
            updateContent();
        }
    }

}
