/*
 * Shows one job's details above a scrolling list of its tasks. The job is looked up by the guid
 * passed to newInstance, first in onCreate and again in updateTasks. onCreateView fills the header
 * text views from the job, taking address and customer from the linked place when one exists, and
 * builds the task adapter. Tapping a task or the add button replaces fragmentContainer with a
 * JobTaskViewFragment and puts this fragment on the back stack. While started, the fragment is
 * registered on EventBus, and each JobTaskEvent re-reads the job and swaps the adapter's task list
 * in place.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Date;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.JobHelper;
import nz.co.pelnerel.android.Utilities.SimpleDividerItemDecoration;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.backend.realmModels.RMJobTask;
import nz.co.pelnerel.android.eventBus.JobTaskEvent;
import nz.co.pelnerel.android.ui.adapter.JobTasksRecyclerViewAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A fragment showing a job's details and its list of tasks.
 */
public class JobTaskListFragment extends Fragment {
    public static final String TAG = "JobTaskListFragment";
    /**
     * This is the Bundle key under which newInstance stores the job guid; onCreate reads the guid
     * back with the same key.
     */
    private static final String ARG_JOB_GUID_PARAM = "ARG_JOB_GUID_PARAM";
    /**
     * The guid is kept so the job can be looked up again, because mJobDetail is replaced on every
     * refresh.
     */
    private String mJobGuid;
    private RMJob mJobDetail;

    private JobTasksRecyclerViewAdapter mJobTasksRecyclerViewAdapter;
    private Activity mActivity;
    private RecyclerView mListRecyclerView;
    private TextView mNameTextView;
    private TextView mTypeTextView;
    private TextView mDateTextView;
    private TextView mStatusTextView;
    private TextView mPriorityTextView;
    private TextView mCustomerTextView;
    private TextView mAddressTextView;
    private FloatingActionButton mFloatingActionButton;

    /**
     * Passing the guid through fragment arguments, not a constructor, lets the system recreate the
     * fragment with the same job.
     */
    public static JobTaskListFragment newInstance(String jobGuid) {
        JobTaskListFragment fragment = new JobTaskListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_JOB_GUID_PARAM, jobGuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mJobGuid = getArguments().getString(ARG_JOB_GUID_PARAM);
            // onCreateView reads mJobDetail directly. The fragment must therefore be created
            // through newInstance with a guid that resolves to a job.
            mJobDetail = GeneralService.getInstance().getJobClient().getJobFromJobGuid(mJobGuid);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_task_list, container, false);

        mActivity = getActivity();
        mListRecyclerView = view.findViewById(R.id.listRecyclerView);
        mNameTextView = view.findViewById(R.id.nameTextView);
        mTypeTextView = view.findViewById(R.id.typeTextView);
        mDateTextView = view.findViewById(R.id.dateTextView);
        mStatusTextView = view.findViewById(R.id.statusTextView);
        mPriorityTextView = view.findViewById(R.id.priorityTextView);
        mCustomerTextView = view.findViewById(R.id.customerTextView);
        mAddressTextView = view.findViewById(R.id.addressTextView);
        mFloatingActionButton = view.findViewById(R.id.addTaskButton);

        //show job detail
        mNameTextView.setText(JobHelper.getJobDisplayName(mJobDetail));
        mTypeTextView.setText(mJobDetail.realmGet$type());

        Date date = mJobDetail.realmGet$startDate();
        // The start date is shown in the date-only format, without a time.
        mDateTextView.setText(DateTimeUtility.getDisplayDateOnlyFormat().format(date));

        mStatusTextView.setText(mJobDetail.realmGet$status());
        // Status and priority text take their colours from JobHelper colour strings.
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        mStatusTextView.setTextColor(Color.parseColor(JobHelper.getStatusColor(mJobDetail.realmGet$status())));
        mPriorityTextView.setText(mJobDetail.realmGet$priority());
        mPriorityTextView.setTextColor(Color.parseColor(JobHelper.getPriorityColor(mJobDetail.realmGet$priority())));

        LinearLayout addressLinearLayout = view.findViewById(R.id.addressLinearLayout);
        LinearLayout customerLinearLayout = view.findViewById(R.id.customerLinearLayout);

        GeneralService.getInstance().getPlacesClient();
        // A place found by the job's placeGuid supplies both the address and the customer name.
        // Otherwise each comes from the job's own address and contactName fields, and a row whose
        // value is null or empty is hidden.
        OBPlace obPlace = PlaceClient.getPlaceByGuid(mJobDetail.realmGet$placeGuid());
        if (obPlace != null) {
            mAddressTextView.setText(obPlace.getAddressOnly());
            mCustomerTextView.setText(obPlace.getName());
        } else {
            if (!TextUtils.isEmpty(mJobDetail.realmGet$address())) {
                mAddressTextView.setText(mJobDetail.realmGet$address());
            } else {
                addressLinearLayout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mJobDetail.realmGet$contactName())) {
                mCustomerTextView.setText(mJobDetail.realmGet$contactName());
            } else {
                customerLinearLayout.setVisibility(View.GONE);
            }
        }

        // Set the adapter
        mListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mListRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(mActivity));
        // updateTasks runs after the layout manager and divider are set, and it creates the
        // adapter that onEvent later updates.
        updateTasks();

        mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add button passes a null task guid; a row tap passes the guid of the tapped
                // task.
                JobTaskViewFragment jobTaskViewFragment = JobTaskViewFragment.newInstance(mJobDetail.realmGet$guid(), null);
                FragmentManager fragmentManager = getParentFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragmentContainer, jobTaskViewFragment, JobTaskViewFragment.TAG);
                // Adding the transaction to the back stack under this fragment's TAG lets Back
                // return to the task list.
                fragmentTransaction.addToBackStack(TAG);
                fragmentTransaction.commit();
            }
        });

        return view;
    }

    private void updateTasks() {
        // Looking the job up again by guid gives the current job and its tasks, not the copy
        // loaded in onCreate.
        mJobDetail = GeneralService.getInstance().getJobClient().getJobFromJobGuid(mJobGuid);

        // A new adapter is built on every call. Its click listener opens the tapped task in the
        // same container the add button uses.
        mJobTasksRecyclerViewAdapter = new JobTasksRecyclerViewAdapter(mJobDetail.realmGet$tasks(), new OnListFragmentInteractionListener() {
            @Override
            public void onClick(RMJobTask rmJobTask) {
                JobTaskViewFragment jobTaskViewFragment = JobTaskViewFragment.newInstance(mJobDetail.realmGet$guid(), rmJobTask.realmGet$guid());

                FragmentManager fragmentManager = getParentFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragmentContainer, jobTaskViewFragment, JobTaskViewFragment.TAG);

                fragmentTransaction.addToBackStack(TAG);
                fragmentTransaction.commit();
            }
        });

        mListRecyclerView.setAdapter(mJobTasksRecyclerViewAdapter);
    }

    /**
     * The cast to AppCompatActivity requires the host to have a support action bar. Registering
     * here, after onCreateView, means the adapter exists before onEvent can run. Because the
     * subscription is sticky, the most recent sticky JobTaskEvent is delivered as soon as the
     * fragment registers.
     */
    @Override
    public void onStart() {
        super.onStart();

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_job_tasks);
        //handle event bus post
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Unregistering in onStop pairs with registering in onStart, so events are only handled
        // while the fragment is started.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Re-reads the job by the guid this fragment was created with. The list is refreshed only
     * when the job still resolves and has a guid.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(JobTaskEvent event) {
        // With sticky delivery, this also runs on each onStart if a sticky JobTaskEvent has been
        // posted, and it re-reads the job each time.
        mJobDetail = GeneralService.getInstance().getJobClient().getJobFromJobGuid(mJobGuid);
        if (mJobDetail != null && !TextUtils.isEmpty(mJobDetail.realmGet$guid())) {
            // The adapter created by updateTasks is reused: only its task list is swapped, and the
            // whole list is redrawn.
            mJobTasksRecyclerViewAdapter.setJobTasks(mJobDetail.realmGet$tasks());
            mJobTasksRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Click callback passed to JobTasksRecyclerViewAdapter; updateTasks implements it to open the
     * tapped task.
     */
    public interface OnListFragmentInteractionListener {
        void onClick(RMJobTask rmJobTask);
    }
}
