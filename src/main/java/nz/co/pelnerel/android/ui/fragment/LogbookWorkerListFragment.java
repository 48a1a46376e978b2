/*
 * Lists workers whose logbooks a manager can open, and filters the list by search text typed into
 * the toolbar. The list comes from the users client of GeneralService and is rebuilt with a new
 * adapter on every search change. Picking a worker goes back through this fragment to the hosting
 * LogbookActivity, which opens that worker's logbook history. The search and filter menu is built
 * only when the fragment is the bottom entry of its back stack.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.SimpleDividerItemDecoration;
import nz.co.pelnerel.android.Utilities.TIFeatureUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.OBWorker;
import nz.co.pelnerel.android.ui.activity.LogbookActivity;
import nz.co.pelnerel.android.ui.adapter.LogbookWorkerListByManagerAdapter;

public class LogbookWorkerListFragment extends Fragment {
    private Activity mActivity;
    private RecyclerView mWorkerLogbookListRecyclerView;
    private List<OBWorker> mWorkerList;
    private LogbookWorkerListByManagerAdapter mLogbookWorkerListByManagerAdapter;
    private MenuItem mSearchItem;
    private SearchView mSearchView;
    /**
     * This holds the latest text typed into the search view. It stays null until the user types.
     */
    private String mWorkerSearchText;

    public LogbookWorkerListFragment() {
        // Required empty public constructor
    }

    public static LogbookWorkerListFragment newInstance() {
        LogbookWorkerListFragment fragment = new LogbookWorkerListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }

        // The activity is cached here and used later for the divider decoration and for navigation
        // to a worker's history.
        mActivity = getActivity();
        // This makes the fragment take part in options menu creation, so onCreateOptionsMenu runs.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_logbook_worker_list, container, false);
        // The cast assumes the host is an AppCompatActivity with a support action bar.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle("USERS HISTORY");
        mWorkerLogbookListRecyclerView = view.findViewById(R.id.logbookLogbookListRecyclerView);
        if (mWorkerLogbookListRecyclerView != null) {
            mWorkerLogbookListRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            mWorkerLogbookListRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity));
            // The first load happens here with mWorkerSearchText still null, and that null is
            // passed to the search call as is.
            updateWorkerList();
        }

        return view;
    }

    /**
     * Each call asks the client for a fresh list and replaces the adapter. The adapter gets this
     * fragment so that a row can call goToUserLogbookHistoryFragment.
     */
    public void updateWorkerList() {
        mWorkerList = GeneralService.getInstance().getUsersClient().getLogbookWorkerListWithSearch(mWorkerSearchText);

        // If the view is not created yet, only mWorkerList is refreshed. onCreateView will build
        // the adapter later.
        if (mWorkerLogbookListRecyclerView != null) {
            mLogbookWorkerListByManagerAdapter = new LogbookWorkerListByManagerAdapter(mWorkerList, LogbookWorkerListFragment.this);
            mWorkerLogbookListRecyclerView.setAdapter(mLogbookWorkerListByManagerAdapter);
            mLogbookWorkerListByManagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // When another fragment sits on the back stack, no menu items are added, so the search and
        // filter actions appear only on the base screen.
        if (getParentFragmentManager().getBackStackEntryCount() > 0) {
            return;
        }

        inflater.inflate(R.menu.overview_time_sheet_menu, menu);
        mSearchItem = menu.findItem(R.id.menu_search);
        mSearchView = (SearchView) mSearchItem.getActionView();
        if (mSearchView != null) {
            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Every keystroke stores the text and reloads the list. Submitting does
                    // nothing extra because the list is already filtered.
                    mWorkerSearchText = newText;
                    updateWorkerList();
                    return false;
                }
            });
            mSearchItem.setVisible(getParentFragmentManager().getBackStackEntryCount() == 0);
        }


        // The filter item is hidden unless the JOB feature can be viewed.
        if (!TIFeatureUtility.canViewForFeature(TIFeatureEnum.JOB.getId())) {
            menu.findItem(R.id.menu_filter).setVisible(false);
        }

        // Search is looked up again so that the user-auth flag below can still hide it, even after
        // it was made visible above.
        mSearchItem = menu.findItem(R.id.menu_search);
        mSearchView = (SearchView) mSearchItem.getActionView();
        if (!ApplicationController.getInstance().getUserAuth().getTimecardShowUserAdd()) {
            mSearchItem.setVisible(false);
        }
    }

    /**
     * This is called by the adapter with the chosen worker. Navigation happens only when the host
     * is a LogbookActivity; with any other host, or after the activity is gone, the tap is
     * ignored.
     */
    public void goToUserLogbookHistoryFragment(OBWorker worker) {
        if (mActivity != null && mActivity instanceof LogbookActivity) {
            LogbookActivity logbookActivity = (LogbookActivity) mActivity;
            logbookActivity.goToLogbookHistory(worker.userGuid);
        }
    }
}
