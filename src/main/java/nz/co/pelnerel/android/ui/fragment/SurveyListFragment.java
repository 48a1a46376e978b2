/*
 * Lists the account's surveys in a RecyclerView, with search, sorting and pull-to-refresh. Every
 * reload goes through updateContent, which queries the survey client with the current search text,
 * sort direction and sort type and installs a fresh adapter. Search text changes update mSearch, a
 * SortEvent posted by SurveySortDialogFragment updates the sort fields, and a SurveyListEvent
 * reloads with the values unchanged. The fragment is registered on the default EventBus only
 * between onStart and onStop, so events are handled only while it is started; onStart also asks
 * the client to sync with the server.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AlertDialogHelper;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.SimpleDividerItemDecoration;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.SurveyClient;
import nz.co.pelnerel.android.backend.data.model.Survey;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.SortEvent;
import nz.co.pelnerel.android.eventBus.SurveyListEvent;
import nz.co.pelnerel.android.ui.activity.SurveyActivity;
import nz.co.pelnerel.android.ui.adapter.SurveyRecyclerViewAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SurveyListFragment extends Fragment {

    public final static String TAG = "SurveyListFragment";

    /**
     * Built in onCreateView before updateContent and handed to each new adapter; taps are
     * forwarded to SurveyActivity's static helpers with the hosting activity.
     */
    private OnListFragmentInteractionListener mListener;
    private List<Survey> mSurveyList;
    private FloatingActionButton mAddSurveyButton;
    private RecyclerView mRecyclerView;
    private SurveyActivity activity;
    /**
     * The fragment's refresh layout.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The search item.
     */
    private MenuItem mSearchItem;
    /**
     * The search view.
     */
    private SearchView mSearchView;
    /**
     * The list starts sorted by date and time, descending; these values are passed into the sort
     * dialog before it is shown.
     */
    private String mSortType = SurveyClient.ARG_SORT_SURVEY_PARAM_DATETIME;
    private boolean mIsAscending = false;
    /**
     * Stays null until the user types a query, and is passed to getSurveyListByAccount as it is.
     */
    private String mSearch;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public SurveyListFragment() {

    }

    public static SurveyListFragment newInstance() {
        SurveyListFragment surveyListFragment = new SurveyListFragment();

        Bundle args = new Bundle();
        surveyListFragment.setArguments(args);

        return surveyListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps mSearch, mSortType and mIsAscending across configuration
        // changes, while the views are rebuilt in onCreateView.
        setRetainInstance(true);
        // Without this the framework never calls onCreateOptionsMenu, so the search and sort items
        // would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_survey_list, container, false);

        mAddSurveyButton = (FloatingActionButton) view.findViewById(R.id.addSurveyButton);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.list);

        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        Context context = view.getContext();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        mAddSurveyButton.setOnClickListener(
          new View.OnClickListener() {
              @Override
              public void onClick(View v) {

                  FragmentManager fragmentManager = getParentFragmentManager();
                  FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                  // Replaces this list with a SurveyViewFragment for id 0 and an empty guid; on
                  // back, this view is rebuilt and onCreateView reloads the list.
                  fragmentTransaction.replace(R.id.fragmentContainer, SurveyViewFragment.newInstance(0, ""));
                  fragmentTransaction.addToBackStack("");
                  fragmentTransaction.commit();
              }
          }
        );

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);

        // The refresh layout is optional here; without it the screen simply has no
        // pull-to-refresh.
        if (mSwipeRefreshLayout != null) {

            mSwipeRefreshLayout.setOnRefreshListener(
              new SwipeRefreshLayout.OnRefreshListener() {
                  @Override
                  public void onRefresh() {

                      // The list is not reloaded here; it changes only when updateContent runs
                      // again, for example when a SurveyListEvent arrives.
                      GeneralService.getInstance().getSurveyClient().syncWithServer(null);

                      // The spinner stops after a fixed 3000 ms, whatever the sync's state. The
                      // network check happens only then, unless the screen was left by then.
                      new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                // This method will be executed once the timer is over
                                // Stop animation (This will be after 3 seconds)
                                mSwipeRefreshLayout.setRefreshing(false);

                                if (isAdded() && !NetworkUtility.isNetworkAvailable()) {

                                    AlertDialogHelper.showCustomAlertDialog(getContext(),
                                            getString(R.string.error),
                                            getString(R.string.no_internet_connection));
                                }
                            }
                        }, 3000
                      );
                  }
              }
            );
        }

        mListener = new OnListFragmentInteractionListener() {
            @Override
            public void viewSurveyDetail(Survey survey) {

                SurveyActivity.showSurveyView(survey, getActivity());
            }

            @Override
            public void viewSurveyOnMap(Survey survey) {

                SurveyActivity.showSurveyOnMap(survey, getActivity());
            }
        };

        // Needs mRecyclerView and mListener assigned above, since updateContent uses both.
        updateContent();

        return view;
    }

    private void updateContent() {

        // Runs on every keystroke, sort change, list event and view creation; each call re-queries
        // and swaps in a new adapter rather than updating the old one.
        mSurveyList = GeneralService.getInstance().getSurveyClient().getSurveyListByAccount(mSearch, mIsAscending, mSortType);

        mRecyclerView.setAdapter(new SurveyRecyclerViewAdapter(mSurveyList, mListener));
    }

    /**
     * Adds additional menu items.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.main_search_sort, menu);


        mSearchItem = menu.findItem(R.id.menu_search);

        mSearchView = (SearchView) mSearchItem.getActionView();

        if (mSearchView != null) {

            mSearchView.setOnQueryTextListener(
                    new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {

                            // Returning false leaves submission to the SearchView's default
                            // handling; filtering already happens on every text change.
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String queryText) {

                            // Clearing the box sets this to the empty string rather than back to
                            // null.
                            mSearch = queryText;

                            updateContent();

                            return false;
                        }
                    }
            );
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The method returns true for every item, including ones it does not handle.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.menu_sort) {

            // The dialog is seeded with the current sort; its choice comes back as a SortEvent to
            // onEvent, not as a return value.
            SurveySortDialogFragment surveySortDialogFragment = new SurveySortDialogFragment();

            surveySortDialogFragment.setAscending(mIsAscending);

            surveySortDialogFragment.setType(mSortType);

            FragmentManager fragmentManager = getParentFragmentManager();

            surveySortDialogFragment.show(fragmentManager, "sort");
        }

        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Must stay paired with unregister in onStop, since EventBus rejects registering the same
        // subscriber twice.
        EventBus.getDefault().register(this);

        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();

        // Assumes the host is an AppCompatActivity with a support action bar.
        appCompatActivity.getSupportActionBar().setTitle(R.string.title_activity_survey);

        GeneralService.getInstance().getSurveyClient().syncWithServer(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so updateContent can touch the RecyclerView directly; null and
     * other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent baseEvent) {

        if (baseEvent != null) {

            if (baseEvent instanceof SurveyListEvent) {

                updateContent();

            } else if (baseEvent instanceof SortEvent) {

                SortEvent sortEvent = (SortEvent) baseEvent;

                // A sort event replaces both the type and the direction before the list is
                // reloaded.
                mSortType = sortEvent.getType();

                mIsAscending = sortEvent.isAscending();

                updateContent();
            }
        }
    }

    /**
     * Callbacks for opening a survey from the list.
     */
    public interface OnListFragmentInteractionListener {

        void viewSurveyDetail(Survey survey);

        void viewSurveyOnMap(Survey survey);
    }
}
