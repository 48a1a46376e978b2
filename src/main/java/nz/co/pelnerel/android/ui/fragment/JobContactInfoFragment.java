/*
 * Shows a job's contact details through data binding and saves the job when the save button is
 * pressed. newInstance puts the job into the arguments as a Serializable, onCreate reads it back,
 * and onCreateView binds it to both the main layout and the header. The header's address and
 * customer come from the job's linked place when that place can be found by its guid, and from the
 * job's own address and contact name otherwise.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.databinding.FragmentJobContactInfoBinding;

public class JobContactInfoFragment extends Fragment {
    private static final String ARG_JOB_PARAM = "arg_job_param";

    private RMJob mJob;
    private FragmentJobContactInfoBinding mBinding;

    public static JobContactInfoFragment newInstance(RMJob job) {
        JobContactInfoFragment fragment = new JobContactInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_JOB_PARAM, job);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mJob stays null when the argument is missing, and onCreateView then calls methods on it.
        if (getArguments() != null && getArguments().getSerializable(ARG_JOB_PARAM) != null) {
            mJob = (RMJob) getArguments().getSerializable(ARG_JOB_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_job_contact_info, container, false);
        // The job is bound to the root layout and again to the included header, which has its own
        // binding.
        mBinding.setJob(mJob);
        mBinding.jobHeader.setJob(mJob);

        mBinding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });

        OBPlace obPlace = null;
        // A place is looked up only when the job has a place guid. The lookup itself may still
        // return null.
        if (mJob.realmGet$placeGuid() != null)
        {
            GeneralService.getInstance().getPlacesClient();
            obPlace = PlaceClient.getPlaceByGuid(mJob.realmGet$placeGuid());
        }

        // The place's address-only text and name take precedence; otherwise the job's address and
        // contact name fill the header.
        if (obPlace != null)
        {
            mBinding.jobHeader.addressTextView.setText(obPlace.getAddressOnly());
            mBinding.jobHeader.customerTextView.setText(obPlace.getName());
        }
        else
        {
            mBinding.jobHeader.addressTextView.setText(mJob.realmGet$address());
            mBinding.jobHeader.customerTextView.setText(mJob.realmGet$contactName());
        }

        return mBinding.getRoot();
    }

    public void save() {
        // The back stack is popped first to return to the previous screen, then the job is handed
        // to the job client to save.
        getParentFragmentManager().popBackStack();
        GeneralService.getInstance().getJobClient().saveJob(mJob, true, null);
    }

}
