/*
 * Shows the reminder list with a search filter and pull-to-refresh, and redraws it when a
 * ReminderEvent arrives on the event bus. onCreateView sets up the views and the adapter in
 * initContent, then fills the list through updateContent. updateContent re-reads
 * AssetClient.getReminderList with the current search text and hands the result to the adapter.
 * Sync requests go to AssetClient when the view is created and on each pull, but synced data only
 * reaches the screen through a ReminderEvent received between onStart and onStop. The host must be
 * a RemindersActivity.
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
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AlertDialogHelper;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.backend.AssetClient;
import nz.co.pelnerel.android.backend.FBEventLogClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.OBReminder;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.ReminderEvent;
import nz.co.pelnerel.android.ui.activity.RemindersActivity;
import nz.co.pelnerel.android.ui.adapter.ReminderListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReminderListFragment extends Fragment {
    private static String TAG = "ReminderListFragment";
    RemindersActivity mRemindersActivity;
    private Context mContext;
    private FragmentActivity mActivity;
    private ListView mListView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private List<OBReminder> mReminderList;
    private ReminderListAdapter mReminderListAdapter;
    private SearchView mSearchView;
    private MenuItem mSearchItem;
    private String mSearchString;

    public ReminderListFragment() {
        // Required empty public constructor
    }

    public static ReminderListFragment newInstance() {
        return new ReminderListFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        mRemindersActivity = (RemindersActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu runs and adds the search item.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mContext = getContext();
        mActivity = getActivity();

        View rootView = inflater.inflate(R.layout.fragment_reminder_list, container, false);

        // initContent must come first, because updateContent uses the adapter it creates.
        initContent(rootView);

        updateContent();

        return rootView;
    }

    private void initContent(View rootView) {
        FBEventLogClient.logCustom(ApplicationController.getInstance().getString(R.string.title_activity_reminders), "list");
        ActionBar supportActionBar = ((AppCompatActivity) mActivity).getSupportActionBar();
        if (null != supportActionBar) {
            supportActionBar.setTitle(R.string.title_activity_reminders);
        }

        mSwipeRefreshLayout = rootView.findViewById(R.id.swipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull starts a new reminder sync through the shared AssetClient.
                final AssetClient assetClient = GeneralService.getInstance()
                        .getAssetClient();
                assetClient.syncReminderList();

                // The spinner stops after a fixed 3000 ms whether or not the sync has finished,
                // and the no-internet alert is checked at that moment, unless the screen was left
                // by then. This timer does not redraw the list; that happens only through
                // updateContent.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);

                        // isAdded keeps getString and getContext from running after the fragment
                        // has been detached during the 3000 ms wait.
                        if (isAdded() && !NetworkUtility.isNetworkAvailable()) {
                            AlertDialogHelper.showCustomAlertDialog(getContext(),
                                    getString(R.string.error),
                                    getString(R.string.no_internet_connection));
                        }
                    }
                }, 3000);
            }
        });
        // Get a reference to the ListView, and attach this adapter to it.
        mListView = rootView.findViewById(R.id.remindeListView);
        // The list is read right after the sync is requested, so it shows what AssetClient holds
        // at that moment; newer data arrives later through a ReminderEvent.
        GeneralService.getInstance().getAssetClient().syncReminderList();
        mReminderList = AssetClient.getReminderList(mSearchString);
        mReminderListAdapter = new ReminderListAdapter(mActivity, R.layout.listview_reminder_item_row, mReminderList);
        mListView.setAdapter(mReminderListAdapter);
    }

    /**
     * Can only be called after initContent has created the adapter. Each call replaces the
     * adapter's list with a fresh query for mSearchString.
     */
    public void updateContent() {
        mReminderList = AssetClient.getReminderList(mSearchString);
        mReminderListAdapter.setReminderDetailArrayList(mReminderList);
        mReminderListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.main_search, menu);

        mSearchItem = menu.findItem(R.id.menu_search);
        mSearchView = (SearchView) mSearchItem.getActionView();
        if (null != mSearchView) {
            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submission to SearchView's default handling, since
                    // filtering already happens on every text change.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Every keystroke re-filters. Clearing the box passes an empty string.
                    mSearchString = newText;
                    updateContent();
                    return false;
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so the click counts as handled here.
        super.onOptionsItemSelected(item);

        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are delivered only between onStart and onStop. Events posted while the fragment
        // is stopped are missed, and onStart does not re-query the list.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN mode delivers events on the main thread, so updateContent can touch the adapter
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent msg) {
        // Only a ReminderEvent redraws the list; every other BaseEvent is ignored.
        if (msg != null && msg instanceof ReminderEvent) {
            updateContent();
        }

    }
}
