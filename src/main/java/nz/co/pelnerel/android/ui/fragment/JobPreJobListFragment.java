/*
 * Shows a job's header and a list of its previous jobs. onCreate reads the job from the arguments,
 * and onCreateView binds it to the layout and header, taking address and customer from the job's
 * stored place when that place resolves, and colouring the status. Each time the fragment starts,
 * onStart asks the job client for the previous jobs and sets them on the list.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.JobHelper;
import nz.co.pelnerel.android.Utilities.SimpleDividerItemDecoration;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.databinding.FragmentJobPreJobListBinding;
import nz.co.pelnerel.android.ui.adapter.JobPreListViewItemAdapter;

public class JobPreJobListFragment extends Fragment {
    private static final String ARG_JOB_PARAM = "arg_job_param";

    /**
     * Job from the arguments; it is null when the fragment was not created through newInstance,
     * and onCreateView dereferences it without a check.
     */
    private RMJob mJobDetail;
    /**
     * Binding kept from onCreateView so loadJobPhotos can reach the list; before the view is
     * created it is still null.
     */
    private FragmentJobPreJobListBinding mBinding;

    public JobPreJobListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment JobPreJobListFragment.
     */
    public static JobPreJobListFragment newInstance(RMJob jobDetail) {
        JobPreJobListFragment fragment = new JobPreJobListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_JOB_PARAM, jobDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().getSerializable(ARG_JOB_PARAM) != null) {
            mJobDetail = (RMJob) getArguments().getSerializable(ARG_JOB_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_job_pre_job_list, container, false);
        mBinding.setJob(mJobDetail);
        mBinding.jobHeader.setJob(mJobDetail);
        mBinding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.list.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        OBPlace place = null;
        if (mJobDetail.getPlaceGuid() != null) {
            GeneralService generalService = GeneralService.getInstance();
            generalService.getPlacesClient();
            place = PlaceClient.getPlaceByGuid(mJobDetail.getPlaceGuid());
        }
        // Header address and customer come from the stored place when its guid resolves, otherwise
        // from the job's own address and contact name.
        if (place != null) {
            mBinding.jobHeader.addressTextView.setText(place.getAddressOnly());
            mBinding.jobHeader.customerTextView.setText(place.getName());
        } else {
            mBinding.jobHeader.addressTextView.setText(mJobDetail.getAddress());
            mBinding.jobHeader.customerTextView.setText(mJobDetail.getContactName());
        }

        // getStatusColor must return a string Color.parseColor accepts, such as #RRGGBB, or
        // parseColor throws IllegalArgumentException.
        mBinding.jobHeader.statusTextView.setTextColor(Color.parseColor(JobHelper.getStatusColor(mJobDetail.getStatus())));

        // Without a start date the date view keeps whatever the layout binding gives it.
        if (mJobDetail.getStartDate() != null) {
            Date jobDate = mJobDetail.getStartDate();
            mBinding.jobHeader.dateTextView.setText(DateTimeUtility.getFormatToFullDate(jobDate));
        }

        return mBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reloaded on every start, so the list shows the previous jobs as the job client returns
        // them at that moment.
        loadJobPhotos();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.job_previous);
    }

    // Fills the list with the previous jobs of the current job
    public void loadJobPhotos() {
        List<RMJob> previousJobs = GeneralService.getInstance().getJobClient().getPreviousJobs(mJobDetail);

        // A new adapter replaces the previous one on each call.
        mBinding.list.setAdapter(new JobPreListViewItemAdapter(getActivity(), previousJobs));
    }

}
