/*
 * Shows a searchable list of job tasks taken from the job client, and rebuilds the list adapter
 * after view creation, on resume, on each search change and on job events from the event bus. A
 * server sync starts when the fragment is created, on pull-to-refresh, and after sync, task and
 * time events. Tapping a task looks up the task and its job, then swaps in a detail fragment on
 * the parent fragment manager, with a back stack entry. The floating button opens a new-task
 * fragment the same way. Event delivery runs on the main thread, and only between onStart and
 * onStop.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AlertDialogHelper;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.Utilities.SimpleDividerItemDecoration;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.backend.realmModels.RMJobTask;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.JobListEvent;
import nz.co.pelnerel.android.eventBus.JobSyncEvent;
import nz.co.pelnerel.android.eventBus.JobTaskEvent;
import nz.co.pelnerel.android.eventBus.JobTimeEvent;
import nz.co.pelnerel.android.ui.adapter.JobTaskListViewItemAdapter;
import nz.co.pelnerel.android.ui.fragment.baseRoot.BaseRootFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JobTasksFragment extends BaseRootFragment {
  private static final String TAG = JobTasksFragment.class.getSimpleName();

  /**
   * Set in onCreateView before the first updateContent call, then handed to every new adapter so
   * that taps reach the guid lookup below.
   */
  private OnListFragmentInteractionListener mListener;
  private JobTaskListViewItemAdapter mJobTaskListViewItemAdapter;
  /**
   * Starts as null and is passed as-is to the job client query until the search view sets it.
   * Because the instance is retained, it survives configuration changes.
   */
  private String currentSearch;

  private RecyclerView      mTasksListView;
  private SwipeRefreshLayout mSwipeRefreshLayout;
  private FloatingActionButton mFloatingActionButton;

  private Context mContext;

  private MenuItem mSearchItem;
  private SearchView mSearchView;
  public static JobTasksFragment newInstance(){
    return new JobTasksFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Sync starts as soon as the fragment is created, before any view exists.
    GeneralService.getInstance().getJobClient().syncJobWithServer(null);
    // The retained instance keeps its fields across configuration changes, so onCreate and this
    // first sync run once per instance while onCreateView runs again for each new view.
    setRetainInstance(true);

    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_job_tasks, container, false);

    mContext = getContext();

    mTasksListView = (RecyclerView) view.findViewById(R.id.taskListView);
    // The decoration is added to the freshly inflated RecyclerView, so recreating the view does
    // not stack decorations.
    mTasksListView.addItemDecoration(new SimpleDividerItemDecoration(mContext));


    mFloatingActionButton = (FloatingActionButton) view.findViewById(R.id.newTaskButton);

    mFloatingActionButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        JobTaskViewFragmentNew jtvfn = JobTaskViewFragmentNew.newInstance(null,null);

        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        // Replace whatever is in the fragment_container view with this fragment,
        // and add the transaction to the back stack so the user can navigate back
        transaction.replace(R.id.fragmentContainer, jtvfn, JobTaskViewFragment.TAG);
        // The back stack entry lands on the parent manager, and onCreateOptionsMenu checks that
        // manager's count. While a task screen is open, the job menu is therefore not inflated.
        // The tag used just above is JobTaskViewFragment.TAG, which this new-task screen shares
        // with the detail screen.
        transaction.addToBackStack(TAG);

        // Commit the transaction
        transaction.commit();
      }
    });

    mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);

    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        GeneralService.getInstance().getJobClient().syncJobWithServer(null);

        // The spinner always stops 4000 ms after the swipe, whether or not the sync has finished.
        // The offline alert is checked only then, so it appears four seconds late, if the screen is
        // still open.
        new Handler().postDelayed(new Runnable() {
          @Override public void run() {
            mSwipeRefreshLayout.setRefreshing(false);

            // isAdded guards getString, which throws if the fragment has been detached during the
            // four seconds.
            if(isAdded() && !NetworkUtility.isNetworkAvailable()){
              AlertDialogHelper.showCustomAlertDialog(JobTasksFragment.this.getContext(),getString(R.string.error),getString(R.string.no_internet_connection));
            }
          }
        }, 4000);
      }
    });

    // A tap resolves the task guid to its task, then the task's job guid to its job. If either
    // lookup returns null, the tap is ignored without any message. The detail screen gets the job
    // guid and the task guid.
    mListener = new OnListFragmentInteractionListener(){
      @Override
      public void onListFragmentInteraction(String guid) {
        // check job
        RMJobTask rmJobTask = GeneralService.getInstance().getJobClient().getJobTaskFromJobTaskGuid(guid);
        if(rmJobTask == null){ return;}

        RMJob rmJob = GeneralService.getInstance().getJobClient().getJobFromJobGuid(rmJobTask.realmGet$jobGuid());
        if(rmJob == null){ return;}

        JobTaskViewFragment jtvf = JobTaskViewFragment.newInstance(rmJob.realmGet$guid(),guid);

        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        // Replace whatever is in the fragment_container view with this fragment,
        // and add the transaction to the back stack so the user can navigate back
        transaction.replace(R.id.fragmentContainer, jtvf, JobTaskViewFragment.TAG);
        transaction.addToBackStack(TAG);

        // Commit the transaction
        transaction.commit();
      }
    };

    // On first display, onResume calls updateContent again right after this, so the list is built
    // twice.
    updateContent();
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    updateContent();
  }

  @Override
  public void onPause() {
    super.onPause();
    Log.d(TAG,"onPause()");

    // Stops a spinner left running when the screen is paused before the delayed runnable fires.
    mSwipeRefreshLayout.setRefreshing(false);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);

    FragmentManager fm = getParentFragmentManager();
    // A count above zero on the parent manager means a task screen is stacked above this list.
    // mSearchItem and mSearchView then keep whatever they held from an earlier call.
    if (fm.getBackStackEntryCount() > 0) {
      return; // it means this fragment is not top , no menu item will be shown
    }

    inflater.inflate(R.menu.job_menu, menu);

    mSearchItem = menu.findItem(R.id.menu_job_search);
    mSearchView = (SearchView) mSearchItem.getActionView();

    if (mSearchView != null) {
      mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String search) {
          loadListWithSearch(search);

          // Returning false lets the SearchView run its default submit action after the list has
          // been reloaded.
          return false;
        }
        @Override
        public boolean onQueryTextChange(String search) {
          // Changes that arrive while the view is collapsed to its icon are skipped. Only typing
          // while expanded reloads the list.
          if (!mSearchView.isIconified()) {
            loadListWithSearch(search);
          }

          return false;
        }
      });
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {

      // Home pops this fragment's child back stack, not the parent stack that task screens are
      // pushed onto. The item is still passed to the superclass afterwards.
      FragmentManager fm = getChildFragmentManager();
      if (fm.getBackStackEntryCount() > 0) {
        fm.popBackStack();
      }
    } else if (item.getItemId() == R.id.menu_sort) {
      btnSort_Click();
    } else if (item.getItemId() == R.id.menu_filter) {
      btnFilter_Click();
    }

    return super.onOptionsItemSelected(item);
  }

  public void loadListWithSearch(String search) {
    // Stores the query first, because updateContent reads currentSearch rather than taking a
    // parameter.
    currentSearch = search;
    updateContent();
  }

  public void btnFilter_Click() {
    JobTaskFilterDialogFragment dialog = new JobTaskFilterDialogFragment();
    dialog.show(getChildFragmentManager(), JobTaskFilterDialogFragment.TAG);
  }

  public void btnSort_Click() {
    JobTaskSortDialogFragment dialog = new JobTaskSortDialogFragment();
    dialog.show(getChildFragmentManager(), JobTaskSortDialogFragment.TAG);
  }

  private void updateContent() {
    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yy HH:mm", Locale.getDefault());

    // The query takes currentSearch, an empty second argument and false. A null result leaves the
    // previous adapter in place, and any other result replaces it with a new adapter.
    List<RMJobTask> mJobTaskList = GeneralService.getInstance().getJobClient().getJobTaskListWithSortedWithSearch(currentSearch, "", false);
    if(mJobTaskList == null){ return;}

    mJobTaskListViewItemAdapter = new JobTaskListViewItemAdapter(mJobTaskList, mListener);

    mTasksListView.setAdapter(mJobTaskListViewItemAdapter);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registration is paired with unregister in onStop, because EventBus throws if the same
    // subscriber registers twice.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Every event arrives typed as BaseEvent and is told apart here. A list event only rebuilds the
   * list. Sync, task and time events rebuild it and then start another server sync. Other
   * BaseEvent subclasses are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(BaseEvent event) {
    if (event instanceof JobListEvent) {
      updateContent();
    } else if (event instanceof JobSyncEvent) {
      updateContent();
      GeneralService.getInstance().getJobClient().syncJobWithServer(null);
    } else if (event instanceof JobTaskEvent) {
      updateContent();
      GeneralService.getInstance().getJobClient().syncJobWithServer(null);
    } else if (event instanceof JobTimeEvent) {
      updateContent();
      GeneralService.getInstance().getJobClient().syncJobWithServer(null);
    }
  }

  /**
   * Called when a job task in the list is selected, with the task's guid.
   */
  public interface OnListFragmentInteractionListener {
    void onListFragmentInteraction(String item);
  }
}
