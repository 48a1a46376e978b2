/*
 * Lists one worker's time cards ordered by finish time, with a date header row before each run of
 * cards that start on a new day. The worker arrives through the argument bundle as a serializable
 * value, onCreate reads it, and onCreateView builds the list through updateContent. While the
 * fragment is started it is registered on the default EventBus, and each TimeCardEvent rebuilds
 * the list on the main thread. Tapping a row opens the time card detail screen, and any options
 * item pops the back stack.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.OBTimeCard;
import nz.co.pelnerel.android.backend.data.model.OBWorker;
import nz.co.pelnerel.android.eventBus.TimeCardEvent;
import nz.co.pelnerel.android.ui.adapter.TimeCardListByWorkerHistoryAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimeCardListByWorkerHistoryFragment extends Fragment {

    private String TAG = "TimeCardListByWorkerHistoryFragment";

    // TimeSheet
    private ListView timeSheetListView;
    /**
     * Read from the arguments in onCreate; updateContent queries time cards by this worker on
     * every rebuild.
     */
    private OBWorker worker;

    /**
     * Factory
     */
    public static TimeCardListByWorkerHistoryFragment newInstance(OBWorker worker) {
        TimeCardListByWorkerHistoryFragment fragment = new TimeCardListByWorkerHistoryFragment();
        fragment.setArguments(new Bundle());
        // putSerializable needs OBWorker to be Serializable; onCreate reads this bundle entry back
        // under the same key.
        fragment.getArguments().putSerializable("worker", worker);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            worker = (OBWorker) getArguments().get("worker");
        }

        // Keeps this instance across configuration changes, so the worker field survives without a
        // new lookup.
        setRetainInstance(true);
        // Without this, onOptionsItemSelected is not called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_time_sheet_history, container, false);

        // Set Title
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.title_time_card_history);

        timeSheetListView = (ListView) rootView.findViewById(R.id.timeSheetListView);
        updateContent();

        return rootView;
    }

    /**
     * Builds the display list by walking the sorted cards and inserting a header before the first
     * card and before each card whose start day differs from the previous card's. For example,
     * cards A (Mon 9:00), B (Mon 15:00) and C (Tue 8:00) give [header Mon, A, B, header Tue, C].
     * Headers and cards share one list handed to the adapter.
     */
    void updateContent() {
        final List<OBTimeCard> timeSheetList = GeneralService.getInstance().getTimeCardClient().getAllTimeSheetByWorker(worker);
        // Day breaks are found only between neighbouring entries, so the grouping depends on this
        // order.
        GeneralService.getInstance().getTimeCardClient().sortTimeCardByFinishDateTime(timeSheetList);

        // Logic for adding day headers
        final List<OBTimeCard> timeSheetEntriesToDisplay = new ArrayList<OBTimeCard>();
        // variable to keep track of date
        OBTimeCard thisEntry = null;

        // An empty list yields an empty display list and no headers.
        for (int i = 0; i < timeSheetList.size(); i ++) {
            if (thisEntry == null) {
                // We have no date to compare to, create a local date header
                OBTimeCard nextEntry = new OBTimeCard();
                // An id of -1 marks the entry as a header row rather than a stored card; only its
                // start date is set.
                nextEntry.id = -1L;
                nextEntry.startDateTime = timeSheetList.get(i).startDateTime;

                timeSheetEntriesToDisplay.add(nextEntry);
            }
            else {
                // We have a date, compare this date with the last entries date
                if (!DateTimeUtility.isSameDay(thisEntry.startDateTime, timeSheetList.get(i).startDateTime)) {
                    // Not the same day, create header with the current date
                    OBTimeCard nextEntry = new OBTimeCard();
                    nextEntry.id = -1L;
                    nextEntry.startDateTime = timeSheetList.get(i).startDateTime;

                    timeSheetEntriesToDisplay.add(nextEntry);
                }
            }
            // Add the time sheet entry to display list
            timeSheetEntriesToDisplay.add(timeSheetList.get(i));
            // keep track of current date, for comparison to next date stamp
            thisEntry = timeSheetList.get(i);
        }

        // Adapter
        TimeCardListByWorkerHistoryAdapter adapter = new TimeCardListByWorkerHistoryAdapter(getActivity(), timeSheetEntriesToDisplay);
        // Each call installs a new adapter, so an event-driven refresh rebuilds the whole list.
        timeSheetListView.setAdapter(adapter);

        // Listener
        timeSheetListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the display list, which includes the header rows.
                if (timeSheetEntriesToDisplay.get(position) != null) {
                    goToViewTimeCard(timeSheetEntriesToDisplay.get(position), true);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the action bar's up button, pops the back stack and is
        // reported as handled.
        getParentFragmentManager().popBackStack();
        return true;
    }

    public void goToViewTimeCard(OBTimeCard timeCard, boolean addToBackStack) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainer, TimeCardHistoryDetailFragment.newInstance(timeCard));

        if(addToBackStack) {
            transaction.addToBackStack(TAG);
        }

        transaction.commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so TimeCardEvents arrive only while the fragment
        // is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery runs updateContent on the UI thread, which it needs because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeCardEvent event) {
        if (event != null) {
            updateContent();
        }
    }
}
