/*
 * Shows the photos attached to one job, found by the guid given to newInstance, under a header
 * with the place or contact details, a status colour and the start date. onCreateView fetches the
 * job, binds the header and calls loadJobPhotos, which rebuilds the adapter and switches the empty
 * message and the add button. Tapping a row or the add button opens JobPhotoMediaFragment in the
 * same container through goToJobPhotoFragment. While started, the fragment listens on the default
 * EventBus and reloads the job and its list on each JobPhotoEvent.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Helper.JobHelper;
import nz.co.pelnerel.android.Utilities.SimpleDividerItemDecoration;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PlaceClient;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.backend.realmModels.RMJobPhoto;
import nz.co.pelnerel.android.databinding.FragmentJobPhotoListBinding;
import nz.co.pelnerel.android.docketV1.fragment.DocketPhotoMediaFragment;
import nz.co.pelnerel.android.eventBus.BaseEvent;
import nz.co.pelnerel.android.eventBus.JobPhotoEvent;
import nz.co.pelnerel.android.ui.adapter.JobPhotoListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JobPhotoListFragment extends Fragment {


    /**
     * Key under which newInstance stores the job guid and onCreate reads it back.
     */
    private static final String ARG_JOB_GUID_PARAM = "arg_job_param";
    private static String TAG = "JobPhotoListFragment";

    /**
     * Set only from the arguments in onCreate; onCreateView and onEvent both re-fetch the job with
     * it.
     */
    private String mJobGuid;
    /**
     * Replaced on every JobPhotoEvent, so the click handlers always read the most recently fetched
     * job.
     */
    private RMJob mJobDetail;
    private JobPhotoListAdapter mJobPhotoListAdapter;

    /**
     * Stays null when onCreateView found no job, which is why onEvent checks it before touching
     * views.
     */
    private FragmentJobPhotoListBinding mBinding;


    public JobPhotoListFragment() {
        // Required empty public constructor
    }

    public static JobPhotoListFragment newInstance(String jobGuid) {
        JobPhotoListFragment fragment = new JobPhotoListFragment();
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
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The job is read again each time the view is created, so coming back from the media
        // fragment through the back stack shows its current photos.
        mJobDetail = GeneralService.getInstance().getJobClient().getJobFromJobGuid(mJobGuid);

        if (mJobDetail == null) {
            // the binding is not inflated yet, so there is no view to show
            return null;
        }

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_job_photo_list, container, false);
        mBinding.setJob(mJobDetail);
        mBinding.jobHeader.setJob(mJobDetail);
        mBinding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.list.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        //add photo button
        mBinding.addPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No photo guid is passed, so JobPhotoMediaFragment starts from a new, empty photo
                // whenever its lookup finds none.
                JobPhotoMediaFragment photoMediaFragment =
                        JobPhotoMediaFragment.newInstance(null, mJobDetail.realmGet$guid());
                goToJobPhotoFragment(photoMediaFragment);
            }
        });

        // Place details win over the job's own address and contact name; the job fields are used
        // when the job has no place guid or no place comes back.
        OBPlace place = null;

        if(mJobDetail.realmGet$placeGuid() != null){
            GeneralService.getInstance().getPlacesClient();
            place = PlaceClient.getPlaceByGuid(mJobDetail.realmGet$placeGuid());
        }

        // display address
        if(place != null){
            mBinding.jobHeader.addressTextView.setText(place.getAddressOnly());
            mBinding.jobHeader.customerTextView.setText(place.getName());
        }
        else {
            mBinding.jobHeader.addressTextView.setText(this.mJobDetail.realmGet$address());
            mBinding.jobHeader.customerTextView.setText(this.mJobDetail.realmGet$contactName());
        }

        // apply color status
        mBinding.jobHeader.statusTextView.setTextColor(Color.parseColor(JobHelper.getStatusColor(this.mJobDetail.realmGet$status())));

        // display Date
        if(this.mJobDetail.realmGet$startDate() != null) {
            // With no start date the date view keeps whatever the layout inflated.
            Date startDate = this.mJobDetail.realmGet$startDate();
            mBinding.jobHeader.dateTextView.setText(DateTimeUtility.getFormatToFullDate(startDate));
        }

        // Must run after the binding is inflated, since loadJobPhotos writes to mBinding's views.
        loadJobPhotos();

        return mBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so events are only delivered while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private BroadcastReceiver jobPhotoDownloadedBroadcastReceiver = new  BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG,"jobPhotoDownloadedBroadcastReceiver.onReceive()");
            JobPhotoListFragment.this.loadJobPhotos();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.job_photos);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(ApplicationController.getInstance()).unregisterReceiver(jobPhotoDownloadedBroadcastReceiver);
    }

    /**
     * Needs both mJobDetail and mBinding to be non-null. With 0 photos the empty text shows, the
     * list hides and add shows; with 3 the list and add show; with 5 or more the list shows and
     * add is gone.
     */
    public void loadJobPhotos()
    {
        List<RMJobPhoto> photos = mJobDetail.realmGet$photos();
        if(photos != null) {
            // A new adapter replaces the old one on every call, so the list always reflects the
            // photo list of the current mJobDetail.
            mJobPhotoListAdapter = new JobPhotoListAdapter(photos, new JobPhotoListAdapter.OnPhotoClickListener() {
                @Override
                public void onPhotoClick(View view, RMJobPhoto rmJobPhoto) {
                    // Passing the tapped photo's guid makes the media fragment edit that photo
                    // instead of creating one.
                    JobPhotoMediaFragment photoMediaFragment =
                            JobPhotoMediaFragment.newInstance(rmJobPhoto.realmGet$guid(), mJobDetail.realmGet$guid());
                    goToJobPhotoFragment(photoMediaFragment);
                }
            });
            mBinding.list.setAdapter(mJobPhotoListAdapter);
            mJobPhotoListAdapter.notifyDataSetChanged();
        }

        // job list photo empty
        if(photos == null || photos.size() == 0)
        {
            mBinding.noJobPhotoTextView.setVisibility(View.VISIBLE);
            mBinding.list.setVisibility(View.GONE);
        }
        else {
            mBinding.noJobPhotoTextView.setVisibility(View.GONE);
            mBinding.list.setVisibility(View.VISIBLE);
        }

        // At five or more photos the add button is hidden. Below that it is shown again.
        if(photos != null && photos.size() >= 5){
            mBinding.addPhotoButton.setVisibility(View.GONE);
        }
        else {
            mBinding.addPhotoButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adding to the back stack lets the media fragment's popBackStack, after save or delete, bring
     * this list back.
     */
    public void goToJobPhotoFragment(JobPhotoMediaFragment photoMediaFragment)
    {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(null);
        // The tag used here is the one declared by DocketPhotoMediaFragment.
        fragmentTransaction.replace(R.id.fragmentContainer, photoMediaFragment, DocketPhotoMediaFragment.TAG);
        fragmentTransaction.commit();
    }

    /**
     * Delivered on the main thread because loadJobPhotos updates views; other BaseEvent types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent baseEvent)
    {
        if(baseEvent instanceof JobPhotoEvent){
            // The job is fetched again so the list picks up photos changed elsewhere.
            mJobDetail  = GeneralService.getInstance().getJobClient().getJobFromJobGuid(mJobGuid);

            // Returns quietly when the job is gone or the view was never built.
            if (mJobDetail == null || mBinding == null) {
                return;
            }
            loadJobPhotos();
        }
    }

}
