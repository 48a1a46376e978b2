/*
 * Lists hazards, either all active ones or only nearby ones, in a searchable list that can be
 * sorted, and links each hazard to its detail screen or its place on a map. The nearby-only mode
 * comes from the arguments. In that mode the add button is hidden, pull-to-refresh does not sync,
 * list events are ignored, and every loaded hazard is marked as viewed and saved. updateContent
 * loads the list when the fragment starts and again on each list event. updateHazardList then
 * filters it by the saved search text and sorts it with a comparator that reads the current sort
 * type and direction. The fragment listens on EventBus only between onStart and onStop.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.Enum.TIMapFragmentTypeEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AlertDialogHelper;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.SimpleDividerItemDecoration;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Hazard;
import nz.co.pelnerel.android.eventBus.HazardListEvent;
import nz.co.pelnerel.android.eventBus.SortEvent;
import nz.co.pelnerel.android.ui.activity.HazardActivity;
import nz.co.pelnerel.android.ui.activity.MapActivity;
import nz.co.pelnerel.android.ui.adapter.HazardRecyclerViewAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HazardListFragment extends Fragment {
    public static final String TAG = "HazardListFragment";

    private OnListFragmentInteractionListener mListener;
    private FloatingActionButton mAddHazardButton;
    private RecyclerView mRecyclerView;
    private MenuItem mSearchItem;
    private SearchView mSearchView;
    private Context mContext;

    private List<Hazard> mHazardList;

    /**
     * Fixed from the arguments in onCreate and not changed afterwards.
     */
    private boolean mIsShowNearBy = false;   // If it is true, we will display near by hazard only.

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private HazardActivity mActivity;
    /**
     * Holds the last search text so that reloads and sort changes keep the same filter; it stays
     * null until the user types.
     */
    private String mSearch;
    /**
     * Together with isAscending this is read on every comparison, so changing either one affects
     * the next sort.
     */
    private String mSortType = "distance";
    private boolean isAscending = true;
    private Comparator<Hazard> comparator = new Comparator<Hazard>() {
        @Override
        public int compare(Hazard hazard, Hazard otherHazard) {
            // Descending order swaps the operands instead of negating the result. For example,
            // distances 2.0 and 5.0 give a negative value when ascending, which puts 2.0 first,
            // and a positive value when descending.
            if (isAscending){
                if  ( mSortType.equalsIgnoreCase("distance")){
                    return Double.compare(hazard.distance, otherHazard.distance);
                }
                else if (mSortType.equalsIgnoreCase("type")){
                    return hazard.type.compareTo(otherHazard.type);
                }
                else if (mSortType.equalsIgnoreCase("date")){
                    return hazard.dateTime.compareTo(otherHazard.dateTime);
                }
                else if (mSortType.equalsIgnoreCase("severity")){
                    return Double.compare(hazard.getSeverityLevel(), otherHazard.getSeverityLevel());
                }
                else {
                    return Double.compare(hazard.distance, otherHazard.distance);
                }
            }
            else {
                if  ( mSortType.equalsIgnoreCase("distance")){
                    return Double.compare(otherHazard.distance, hazard.distance);
                }
                else if (mSortType.equalsIgnoreCase("type")){
                    return otherHazard.type.compareTo(hazard.type);
                }
                else if (mSortType.equalsIgnoreCase("date")){
                    return otherHazard.dateTime.compareTo(hazard.dateTime);
                }
                else if (mSortType.equalsIgnoreCase("severity")){
                    return Double.compare(otherHazard.getSeverityLevel(), hazard.getSeverityLevel());
                }
                else {
                    return Double.compare(otherHazard.distance, hazard.distance);
                }
            }
        }
    };


    public static HazardListFragment newInstance(Boolean showNearBy) {
        HazardListFragment fragment = new HazardListFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read in onCreate; a null showNearBy fails when it is unboxed
        // here.
        bundle.putBoolean("hazardDetailsShowNearBy", showNearBy);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null){
            // getBoolean returns false when the key is missing, which selects the full active
            // list.
            mIsShowNearBy = bundle.getBoolean("hazardDetailsShowNearBy");
        }

        // onCreate runs after onAttach, so this listener replaces any activity listener assigned
        // there; it is the one given to the adapters.
        mListener = new OnListFragmentInteractionListener() {
            @Override
            public void onListFragmentInteraction(Hazard hazard) {
                // if we are still syncing hazards, then cancel this one.
                if (GeneralService.getInstance().getHazardClient().isSyncingHazard()) {
                    Toast.makeText(getContext(), R.string.please_wait_for_loading, Toast.LENGTH_SHORT).show();
                    return;
                }

                // The detail screen replaces this list in the same container and is put on the
                // back stack, so Back returns to the list.
                FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                transaction.replace(R.id.fragmentContainer, HazardDetailFragment.newInstance(hazard));
                transaction.addToBackStack("");
                transaction.commit();
            }

            @Override
            public void viewHazardOnMap(Hazard item) {
                // if we are still syncing hazards, then cancel this one.
                if (GeneralService.getInstance().getHazardClient().isSyncingHazard()) {
                    Toast.makeText(getContext(), R.string.please_wait_for_loading, Toast.LENGTH_SHORT).show();
                    return;
                }

                MapClusterFragment mapFragment = mActivity.getMapFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("ARG_SELECT_FEATURE_ID_PARAM", TIFeatureEnum.HAZARD.getId());
                bundle.putLong("ARG_SELECT_OBJECT_ID_PARAM", item.id);

                // If the host activity has no map fragment, a separate MapActivity is started and
                // given the feature id and hazard id through its extras.
                if (mapFragment == null) {
                    Intent intent = new Intent(getContext(), MapActivity.class);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);

                    return;
                }

                // The cast assumes the host is a HazardActivity, as onAttach also does.
                HazardActivity hazardActivity = (HazardActivity) getActivity();
                if (hazardActivity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    // Pops every back-stack entry, including this list, so that the map held by
                    // the activity is shown before it moves to the hazard.
                    hazardActivity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }

                mapFragment.updateSelectedObject(TIMapFragmentTypeEnum.HAZARDS, item.id);
                mapFragment.goToSelectedMapObject(true);
            }
        };

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hazard_list, container, false);

        mAddHazardButton = view.findViewById(R.id.addHazardButton);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list);

        mContext = view.getContext();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAddHazardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                // Passing null opens the detail screen to create a new hazard.
                transaction.replace(R.id.fragmentContainer, HazardDetailFragment.newInstance(null));
                transaction.addToBackStack("");
                transaction.commit();
            }
        });

        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // In nearby mode a pull only runs the delayed spinner reset and network check;
                    // no sync starts.
                    if (!mIsShowNearBy) {
                        GeneralService.getInstance().getHazardClient().syncHazardWithServer(null);
                    }

                    // The spinner is stopped after a fixed 3000 ms, whether or not the sync has
                    // finished. The network check then runs at that moment, unless the screen was
                    // left by then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefreshLayout.setRefreshing(false);
                            if ( isAdded() && !NetworkUtility.isNetworkAvailable() ){
                                AlertDialogHelper.showCustomAlertDialog(getContext(), getString(R.string.error), getString(R.string.no_internet_connection));
                            }
                        }
                    }, 3000);
                }
            });
        }

        if (mIsShowNearBy) {
            // New hazards are added only from the full list, not from the nearby view.
            mAddHazardButton.setVisibility(View.GONE);
        }

        // return the view
        return view;
    }

    /**
     * Reloads the list from the hazard client, then lets updateHazardList apply the saved search
     * and the current sort and set the final adapter.
     */
    private void updateContent() {
        // retrieve hazard list
        if (!mIsShowNearBy) {
            mHazardList = GeneralService.getInstance().getHazardClient().getActiveHazardList();
        } else {
            mHazardList = GeneralService.getInstance().getHazardClient().getNearByHazardList();
            // mark them as viewed
            for (Hazard hazard : mHazardList) {
                // Every nearby hazard shown is saved as viewed, keeping its existing dirty flag.
                hazard.viewed = true;
                // save changes
                GeneralService.getInstance().getHazardClient().saveHazard(hazard, hazard.dirty);
            }
        }

        // update list
        mRecyclerView.setAdapter(new HazardRecyclerViewAdapter(mHazardList, mListener));
        // The divider is added only once, because this method runs on every start and list event,
        // and each call would otherwise add another decoration.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        }
        updateHazardList(mSearch);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        }
        // Requires a HazardActivity host; any other activity makes this cast throw.
        mActivity = (HazardActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registration is paired with the unregister in onStop, so events are only handled while
        // the fragment is started.
        EventBus.getDefault().register(this);

        // Update top bar title
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle(R.string.hazards_cap);

        if (mIsShowNearBy) {
            // The general title is set first and then replaced in nearby mode.
            activity.getSupportActionBar().setTitle(R.string.hazards_nearby_cap);
        }

        updateContent();
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HazardListEvent event) {
        // In nearby mode list events are ignored, so the nearby list only reloads on the next
        // start.
        if (event != null && !mIsShowNearBy) {
            updateContent();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.hazards_menu, menu);

        mSearchItem = menu.findItem(R.id.menu_search);
        mSearchView = (SearchView) mSearchItem.getActionView();
        if(mSearchView != null) {
            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // The list is filtered before mSearch is updated; returning false leaves the
                    // SearchView's default handling in place.
                    updateHazardList(newText);
                    // save search string
                    mSearch = newText;
                    return false;
                }
            });
        }
        // The search item is shown on every menu inflation, in both modes.
        mSearchItem.setVisible(true);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.sort) {
            SortDialogFragment sort = new SortDialogFragment();
            // The dialog opens with the current sort settings, and the "name" option is removed
            // from it.
            sort.setAscending(isAscending);
            sort.setType(mSortType);
            sort.removeSortOption("name");
            sort.show(this.getParentFragmentManager(), "sort");
        }
        // Every menu item is reported as handled, not just the sort item.
        return true;
    }

    /**
     * A non-empty query keeps the hazards whose description contains it, ignoring case; for
     * example "tree" matches "Fallen Tree". It sorts that copy and leaves mHazardList as it is.
     * With no query, mHazardList itself is sorted in place. Each case sets a new adapter.
     */
    public void updateHazardList(String query) {  if (query!=null && !query.isEmpty()) {
            List<Hazard> searchList = new ArrayList<Hazard>();
            for (Hazard hz : mHazardList) {
                if (hz.description.toLowerCase().contains(query.toLowerCase())) {
                    searchList.add(hz);
                }
            }
            Collections.sort(searchList, comparator);
            mRecyclerView.setAdapter(
                    new HazardRecyclerViewAdapter(searchList, mListener));

        } else {
            Collections.sort(mHazardList, comparator);
            mRecyclerView.setAdapter(
                    new HazardRecyclerViewAdapter(mHazardList, mListener));

        }
    }

    /**
     * Uses the default posting thread mode, so it runs on whichever thread posts the SortEvent,
     * while onEvent asks for the main thread.
     */
    @Subscribe
    public void sortChange( SortEvent event) {
        mSortType = event.getType();
        isAscending = event.isAscending();
        // Re-sorts with the saved search so the filter survives a sort change.
        updateHazardList(mSearch);
    }

    /**
     * Callbacks the hazard adapter uses for a row tap and for its show-on-map action.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(Hazard item);
        void viewHazardOnMap(Hazard item);
    }
}
