/*
 * Lists the dockets of one job within one docket group under a job header, and offers a button
 * that opens docket creation. The job and group arrive as serialized arguments. onCreateView binds
 * the header, and onStart reloads the list into a new adapter and registers on EventBus. A sticky
 * DocketListEvent that carries a transit docket triggers a reload while the fragment is started.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.SimpleDividerItemDecoration;
import nz.co.pelnerel.android.Utilities.TIFeatureUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.DocketGroup;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.databinding.FragmentJobDocketListBinding;
import nz.co.pelnerel.android.docketV1.backend.DocketClient;
import nz.co.pelnerel.android.docketV1.evenBus.DocketListEvent;
import nz.co.pelnerel.android.docketV1.fragment.DocketCreateFragment;
import nz.co.pelnerel.android.ui.adapter.JobDocketListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JobDocketListFragment extends Fragment {
    public static final String TAG = JobDocketListFragment.class.getSimpleName();
    private static final String ARG_JOB_PARAM = "arg_job_param";
    private static final String ARG_DOCKET_GROUP_PARAM = "arg_docket_group";
    private FragmentJobDocketListBinding mBinding;
    private RMJob mJob;
    /**
     * May be null, because it is read only when the job argument exists and the group argument is
     * optional. It is passed unchanged to every list query.
     */
    private DocketGroup mDocketGroup;
    /**
     * Replaced in every onStart, and onEvent refreshes whichever instance is current.
     */
    JobDocketListAdapter mJobDocketListAdapter;

    public JobDocketListFragment() {
        // Required empty public constructor
    }

    public static JobDocketListFragment newInstance(RMJob job, DocketGroup docketGroup) {
        JobDocketListFragment fragment = new JobDocketListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_JOB_PARAM, job);
        args.putSerializable(ARG_DOCKET_GROUP_PARAM, docketGroup);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The group is read only inside this check, so without a job argument both fields stay
        // null and onCreateView fails on mJob.
        if (getArguments() != null && getArguments().getSerializable(ARG_JOB_PARAM)!=null) {
            mJob = (RMJob) getArguments().getSerializable(ARG_JOB_PARAM);
            mDocketGroup = (DocketGroup) getArguments().getSerializable(ARG_DOCKET_GROUP_PARAM);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_job_docket_list, container, false);
        Date date = null;
        try {
            // The formatted start date is stored on the job before it is bound, so the header can
            // show it. If formatting throws, the header shows whatever formatted value the job
            // already held.
            date = mJob.getStartDate();
            mJob.setStartDateFormatted(DateTimeUtility.getFormatToFullDate(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mBinding.jobHeader.setJob(mJob);

        mBinding.list.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mBinding.addDocketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragmentManager = getParentFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The creation screen replaces this one in the shared container and is added to
                // the back stack. Going back restarts this fragment, and onStart then reloads the
                // list with any new docket.
                transaction.replace(R.id.fragmentContainer, DocketCreateFragment.newInstance(mJob), DocketCreateFragment.TAG);
                transaction.addToBackStack(TAG);
                transaction.commit();
            }
        });
        OBPlace place = null;
        if (mJob.getPlaceGuid() != null) {
            place = GeneralService.getInstance().getPlacesClient().getPlaceByGuid(mJob.getPlaceGuid());
        }
        // A stored place matching the job's guid takes priority for the header's address and
        // customer. Otherwise the job's own address and contact name are used.
        if (place != null) {
            mBinding.jobHeader.addressTextView.setText(place.getAddressOnly());
            mBinding.jobHeader.customerTextView.setText(place.getName());
        } else {
            mBinding.jobHeader.addressTextView.setText(mJob.getAddress());
            mBinding.jobHeader.customerTextView.setText(mJob.getContactName());
        }
        // Users who cannot edit the job feature only see the list, with no way to add dockets.
        if(!TIFeatureUtility.canEditForFeature(TIFeatureEnum.JOB.getId())){
            mBinding.addDocketButton.setVisibility(View.GONE);
        }
        return mBinding.getRoot();
    }

    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        String title = "Job "+ this.getString(R.string.dockets);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title.toUpperCase());
        // The list is re-queried and a new adapter is built on every start. Returning from another
        // screen therefore always shows current data.
        List<Docket> docketList = DocketClient.getJobDocketList(mJob.getGuid(), mDocketGroup);
        mJobDocketListAdapter = new JobDocketListAdapter(docketList, getActivity());
        mBinding.list.setAdapter(mJobDocketListAdapter);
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
    /**
     * The sticky event is never removed here, so the last posted DocketListEvent is delivered
     * again each time onStart registers. That triggers a reload if it carries a transit docket.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(DocketListEvent event) {
        if (event.getTransitDocket()!=null) {
            try {
                // The whole list is re-queried rather than the new docket being inserted. Any
                // failure is logged and the adapter keeps its old list.
                List<Docket> docketList = DocketClient.getJobDocketList(mJob.getGuid(), mDocketGroup);
                mJobDocketListAdapter.setDocketList(docketList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
