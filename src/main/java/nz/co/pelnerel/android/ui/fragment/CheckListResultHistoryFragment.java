/*
 * Lists the checklist results stored for the account and opens a selected result through
 * CheckListActivity. onCreateView sets up the RecyclerView and the row listener. onStart then
 * starts a server sync, fills the list from local data straight away, and registers for
 * ChecklistEvent; each such event reloads the list. Pull-to-refresh starts another sync and stops
 * the spinner after a fixed three seconds rather than when the sync ends.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AlertDialogHelper;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.backend.ChecklistClient;
import nz.co.pelnerel.android.backend.data.model.OBChecklistResult;
import nz.co.pelnerel.android.backend.data.model.TIChecklistSummary;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.ChecklistEvent;
import nz.co.pelnerel.android.ui.activity.CheckListActivity;
import nz.co.pelnerel.android.ui.adapter.ChecklistResultRecyclerViewAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A fragment representing a list of checklist results.
 */
public class CheckListResultHistoryFragment extends Fragment {

    /**
     * Taken from the inflated view and used to build the layout manager.
     */
    private Context mContext;
    private OnListFragmentInteractionListener mListener;
    private List<OBChecklistResult> mChecklistResultList;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * Reads the stored results and swaps in a new adapter only while the fragment is attached and
     * at least one result exists; an empty result keeps whatever adapter is already shown. The
     * adapter captures mListener at this point, so this must run after onCreateView has set it, as
     * onStart does.
     */
    private void updateContent() {
        List<OBChecklistResult> checklistResultList = ChecklistClient.getChecklistByAccount();
        if (getActivity() != null) {
            if (checklistResultList.size() > 0) {
                mChecklistResultList = checklistResultList;
                ChecklistResultRecyclerViewAdapter adapter = new ChecklistResultRecyclerViewAdapter(mChecklistResultList, mListener);
                if (mRecyclerView != null)
                    mRecyclerView.setAdapter(adapter);
            }
        }
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public CheckListResultHistoryFragment() {
    }


    @SuppressWarnings("unused")
    public static CheckListResultHistoryFragment newInstance() {
        return new CheckListResultHistoryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checklist_result_history, container, false);

        if (view != null) {
            mContext = view.getContext();
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("CHECKLIST RESULTS");

        setHasOptionsMenu(true);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.mainRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // Looks up the summary by the result's guid and passes it, with the result id narrowed to
        // int, to the activity. The host must be a CheckListActivity or the cast fails.
        mListener = new OnListFragmentInteractionListener() {
            @Override
            public void onListFragmentInteraction(OBChecklistResult selectedChecklistResult) {
                TIChecklistSummary selectedChecklistSummary = ChecklistClient.getChecklistSummaryByGuid(selectedChecklistResult.guid);
                ((CheckListActivity) getActivity()).goToCheckListResultFragment(selectedChecklistSummary, (int) selectedChecklistResult.id);
            }
        };

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Only starts the sync; the spinner is cleared by the delayed task below, not
                    // by the end of the sync.
                    ChecklistClient.getInstance().syncWithServer(null);
                    // Handler() binds to the looper of the thread creating it, here the main
                    // thread, so the delayed task runs on the UI thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefreshLayout.setRefreshing(false);
                            // The network check runs only after the delay, so a sync started
                            // offline reports the error 3 seconds later, unless the screen was
                            // left by then.
                            if (isAdded() && !NetworkUtility.isNetworkAvailable()) {
                                AlertDialogHelper.showCustomAlertDialog(getContext(),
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the activity-bound listener when detached; onCreateView creates a fresh one the
        // next time the view is built.
        mListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sync is started before the local read, so the list first shows stored data and is
        // read again whenever a ChecklistEvent arrives while registered.
        ChecklistClient.getInstance().syncWithServer(null);
        updateContent();
        // Registration follows updateContent. The subscription is not sticky, so events posted
        // while stopped are not replayed; the direct updateContent call covers that gap.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        // Every menu item pops the back stack and is reported as handled.
        getParentFragmentManager().popBackStack();
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent genericEvent) {
        if (genericEvent != null) {
            if (genericEvent instanceof ChecklistEvent) {
                updateContent();
            }
        }
    }


    /**
     * Callback for a checklist result selected in the list.
     */
    public interface OnListFragmentInteractionListener {
        /**
         * Called with the tapped result; the instance built in onCreateView is handed to each new
         * adapter.
         */
        void onListFragmentInteraction(OBChecklistResult item);
    }

}
