/*
 * Shows the active incidents in a sorted, searchable list and sends the user on to an incident's
 * detail view, its place on the map, or the add-incident screen. Data comes from the incident
 * client in updateContent, then passes through updateIncidentList, which filters on the search
 * text, sorts with the shared comparator and puts a new adapter on the RecyclerView. The search
 * text, sort key and direction are kept in fields so that each reload or sort change reapplies
 * them. EventBus events, received between onStart and onStop, reload the list or change its order,
 * and the host IncidentActivity supplies the embedded map fragment.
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
import nz.co.pelnerel.android.backend.data.model.Incident;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.IncidentListEvent;
import nz.co.pelnerel.android.eventBus.SortEvent;
import nz.co.pelnerel.android.ui.activity.IncidentActivity;
import nz.co.pelnerel.android.ui.activity.MapActivity;
import nz.co.pelnerel.android.ui.adapter.IncidentRecyclerViewAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A fragment representing a list of Items.
 */
public class IncidentListFragment extends Fragment {

    public static final String TAG = "IncidentListFragment";

    private OnListFragmentInteractionListener mListener;
    /**
     * Holds every active incident from the client. Filtering copies matches into a new list, so
     * this one is never shrunk, but with no filter it is sorted in place.
     */
    private List<Incident> mIncidentList;
    private RecyclerView mRecyclerView;
    private FloatingActionButton mAddIncidentButton;

    private IncidentActivity activity;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private MenuItem mSearchItem;
    private SearchView mSearchView;

    /**
     * Last text typed in the search box; null until the user types, which updateIncidentList
     * treats the same as an empty filter.
     */
    private String mSearch;
    /**
     * Sort key and direction start as distance, ascending, and are replaced by each SortEvent. The
     * comparator reads them on every compare, so changing them and sorting again reorders the list
     * without a new comparator.
     */
    private String mSortType = "distance";
    private boolean isAscending = true;
    private Comparator<Incident> comparator = new Comparator<Incident>() {
        @Override
        public int compare(Incident o1, Incident o2) {
            if (isAscending) {
                if (mSortType.equalsIgnoreCase("distance"))
                    return Double.compare(o1.distance, o2.distance);
                else if (mSortType.equalsIgnoreCase("type"))
                    return o1.type.compareTo(o2.type);
                else if (mSortType.equalsIgnoreCase("date"))
                    return o1.dateTime.compareTo(o2.dateTime);
                else if (mSortType.equalsIgnoreCase("severity"))
                    return Double.compare(o1.getSeverityLevel(), o2.getSeverityLevel());

                // Any key other than the four handled falls back to distance. For example,
                // distances 2.5 and 1.0 give Double.compare(2.5, 1.0) = 1, so 1.0 comes first.
                return Double.compare(o1.distance, o2.distance);
            } else {
                // Descending order swaps the arguments. With o1 at distance 1.0 and o2 at 2.5,
                // Double.compare(2.5, 1.0) = 1, so 2.5 is listed first.
                if (mSortType.equalsIgnoreCase("distance"))
                    return Double.compare(o2.distance, o1.distance);
                else if (mSortType.equalsIgnoreCase("type"))
                    return o2.type.compareTo(o1.type);
                else if (mSortType.equalsIgnoreCase("date"))
                    return o2.dateTime.compareTo(o1.dateTime);
                else if (mSortType.equalsIgnoreCase("severity"))
                    return Double.compare(o2.getSeverityLevel(), o1.getSeverityLevel());

                return Double.compare(o2.distance, o1.distance);
            }
        }
    };

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public IncidentListFragment() {
    }

    @SuppressWarnings("unused")
    public static IncidentListFragment newInstance() {
        // The bundle is empty; the list reads everything it needs from the incident client, not
        // from arguments.
        IncidentListFragment fragment = new IncidentListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onAttach runs before onCreate, so this listener replaces any the host context supplied
        // there. Both callbacks show a toast and do nothing while the incident client is still
        // syncing.
        mListener = new OnListFragmentInteractionListener() {
            @Override
            public void onListFragmentInteraction(Incident item) {
                if(GeneralService.getInstance().getIncidentClient().isSyncingIncident()){
                    Toast.makeText(getContext(), R.string.please_wait_for_loading, Toast.LENGTH_SHORT).show();
                    return;
                }
                FragmentManager fragmentManager = getParentFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Added to the back stack, so Back returns from the detail view to this list.
                fragmentTransaction.replace(R.id.fragmentContainer, IncidentViewFragment.newInstance(item));
                fragmentTransaction.addToBackStack("");
                fragmentTransaction.commit();
            }

            @Override
            public void viewIncidentOnMap(Incident item) {
                if(GeneralService.getInstance().getIncidentClient().isSyncingIncident()){
                    Toast.makeText(getContext(), R.string.please_wait_for_loading, Toast.LENGTH_SHORT).show();
                    return;
                }
                // activity is set in onAttach. With no map fragment in it, MapActivity is opened
                // and given the incident feature id and incident id as extras. Otherwise the
                // embedded map selects the incident and moves to it.
                MapClusterFragment mapFragment = activity.getMapFragment();
                Bundle args = new Bundle();
                args.putInt("ARG_SELECT_FEATURE_ID_PARAM", TIFeatureEnum.INCIDENT.getId());
                args.putLong("ARG_SELECT_OBJECT_ID_PARAM", item.id);

                if(mapFragment == null) {
                    Intent intent = new Intent(getContext(), MapActivity.class);
                    intent.putExtras(args);
                    getContext().startActivity(intent);
                } else {
                    mapFragment.updateSelectedObject(TIMapFragmentTypeEnum.INCIDENTS, item.id);
                    mapFragment.goToSelectedMapObject(true);
                }
            }
        };
        // Without this, onCreateOptionsMenu is never called and the search and sort items do not
        // appear.
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_incident_list, container, false);

        mAddIncidentButton = (FloatingActionButton) view.findViewById(R.id.addIncidentButton);

        // Set the adapter
        Context context = view.getContext();
        mRecyclerView = view.findViewById(R.id.list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Must come after mRecyclerView is found and given its layout manager, because
        // updateContent sets the adapter on it.
        updateContent();

        mAddIncidentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps in the add-incident form in the same container, on the back stack, so Back
                // returns here.
                FragmentManager fragmentManager = getParentFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragmentContainer, IncidentAddFragment.newInstance());
                fragmentTransaction.addToBackStack("");
                fragmentTransaction.commit();
            }
        });
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        if (mSwipeRefreshLayout != null) {

            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    GeneralService.getInstance().getIncidentClient().syncWithServer(null);
                    // The spinner is cleared after a fixed 3000 ms, because syncWithServer is
                    // given no callback to end it. The offline alert is shown only at that point,
                    // unless the screen was left by then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefreshLayout.setRefreshing(false);
                            // isAdded is checked because getContext and getString need the
                            // fragment to still be attached when the delayed runnable fires.
                            if(isAdded() && !NetworkUtility.isNetworkAvailable()){

                                AlertDialogHelper.showCustomAlertDialog(
                                        getContext(),
                                        getString(R.string.error),
                                        getString(R.string.no_internet_connection));
                            }
                        }
                    }, 3000);
                }
            });
        }
        return view;
    }

    /**
     * Reloads the active incidents and reapplies the current filter and sort. The decoration count
     * check keeps repeated calls, such as one per IncidentListEvent, from stacking extra dividers.
     */
    void updateContent() {
        mIncidentList = GeneralService.getInstance().getIncidentClient().getActiveIncidentList();

        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        }

        updateIncidentList(mSearch);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Lets a host that implements the interface handle clicks, until onCreate replaces it with
        // its own listener.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        }
        activity = (IncidentActivity)getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Adapters built after this point get a null listener.
        mListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means onEvent and sortChange only run while
        // the fragment is started.
        EventBus.getDefault().register(this);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_activity_incident);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Leaving the screen starts a server sync with no callback.
        GeneralService.getInstance().getIncidentClient().syncWithServer(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        // Only IncidentListEvent reloads the list; any other BaseEvent is ignored.
        if (event != null && event instanceof IncidentListEvent) {
            updateContent();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.incidents_menu, menu);

        mSearchItem = menu.findItem(R.id.menu_search);
        mSearchView = (SearchView) mSearchItem.getActionView();

        if (mSearchView != null) {
            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String s) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    // Filters on every keystroke. mSearch keeps the text so that a later sort
                    // change or list update reapplies the same filter. Returning false leaves the
                    // default SearchView handling in place.
                    updateIncidentList(s);
                    mSearch = s;
                    return false;
                }
            });
        }
        // The search item is set visible every time the menu is built.
        mSearchItem.setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        super.onOptionsItemSelected(item);

        int id = item.getItemId();

        // The dialog is opened with the current key and direction. The "name" option is removed, a
        // key the comparator does not handle. The chosen order comes back as a SortEvent handled
        // by sortChange.
        if (id == R.id.sort) {
            SortDialogFragment dialogFragment = new SortDialogFragment();
            dialogFragment.setAscending(isAscending);
            dialogFragment.setType(mSortType);
            dialogFragment.removeSortOption("name");
            dialogFragment.show(getParentFragmentManager(), SortDialogFragment.TAG);
        }
        // Returns true for every item, not only sort, so no other handler sees the selection.
        return true;
    }

    /**
     * A null or empty filter shows every incident. Otherwise, matching is a case-insensitive
     * substring test on the description. For example, "SPILL" matches "Oil spill on ramp". A new
     * adapter is created on each call.
     */
    public void updateIncidentList(String filter) {
        if (filter == null || filter.isEmpty()) {
            Collections.sort(mIncidentList, comparator);

            mRecyclerView.setAdapter(new IncidentRecyclerViewAdapter(mIncidentList, mListener));
        } else {
            List<Incident> newFilteredList = new ArrayList<>();
            for (Incident incident : mIncidentList) {
                if (incident.description.toLowerCase().contains(filter.toLowerCase())) {
                    newFilteredList.add(incident);
                }
            }
            Collections.sort(newFilteredList, comparator);

            mRecyclerView.setAdapter(new IncidentRecyclerViewAdapter(newFilteredList, mListener));
        }
    }

    @Subscribe
    public void sortChange(SortEvent event) {
        mSortType = event.getType();
        isAscending = event.isAscending();

        updateIncidentList(mSearch);
    }

    /**
     * Callbacks for interactions with incidents in the list.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(Incident item);
        /**
         * Implemented by the anonymous listener in onCreate, or by the host context when onAttach
         * picks one up; adapters receive whichever is current.
         */
        void viewIncidentOnMap(Incident item);
    }
}
