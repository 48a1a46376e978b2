/*
 * Lists the dockets of one job and offers a button that opens the create screen for a new docket
 * on that job. The group arrives serialized in the arguments, and onCreate finds the job through
 * the first docket's jobGuid. onStart sets the add-button handler, a title built from the job
 * name, and an adapter over the job's dockets. Because the list is built in onStart, it is rebuilt
 * each time the fragment starts again, including after returning from the create screen.
 */
package nz.co.pelnerel.android.docketV1.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.SimpleDividerItemDecoration;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.DocketGroup;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.docketV1.backend.DocketClient;
import nz.co.pelnerel.android.ui.adapter.JobDocketListAdapter;

public class DocketJobListFragment extends Fragment {
    public static final String TAG = DocketJobListFragment.class.getSimpleName();

    private static final String ARG_DOCKET_GROUP_PARAM = "arg_docket_group";
    private static final String ARG_DOCKET_PARAM = "arg_docket";

    private DocketGroup mDocketGroup;
    private RMJob mJob;
    private FloatingActionButton mAddDocketButton;
    private RecyclerView mDocketRecyclerView;

    public static DocketJobListFragment newInstance(DocketGroup docketGroup) {
        DocketJobListFragment docketJobListFragment = new DocketJobListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DOCKET_GROUP_PARAM, docketGroup);
        docketJobListFragment.setArguments(bundle);
        return docketJobListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null && getArguments().getSerializable(ARG_DOCKET_GROUP_PARAM) != null) {
            // get(0) needs the group to hold at least one docket.
            mDocketGroup = (DocketGroup) getArguments().getSerializable(ARG_DOCKET_GROUP_PARAM);
            // The group holds the dockets of one job, so its first docket names the job.
            mJob = GeneralService.getInstance().getJobClient().getJobFromJobGuid(mDocketGroup.docketList.get(0).jobGuid);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_job_docket_list, container, false);
        mAddDocketButton = v.findViewById(R.id.addDocketButton);
        mDocketRecyclerView = v.findViewById(R.id.list);
        // The divider is added in onCreateView because each call builds a fresh RecyclerView.
        mDocketRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        mAddDocketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getParentFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                // The create screen replaces this fragment in fragmentContainer and is added to
                // the back stack as "docketList", so Back returns to this list.
                transaction.replace(R.id.fragmentContainer, DocketCreateFragment.newInstance(mJob), DocketCreateFragment.TAG);
                transaction.addToBackStack("docketList");
                transaction.commit();
            }
        });

        // The title is the job name followed by the localized "dockets" string, upper-cased before
        // it is shown.
        String title = mJob.realmGet$name()  + " " + getString(R.string.dockets);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(title.toUpperCase());

        // Dockets are fetched by the job's guid together with the group, and a new adapter is set
        // on every start.
        List<Docket> docketList = DocketClient.getJobDocketList(mJob.realmGet$guid(), mDocketGroup);
        JobDocketListAdapter mAdapter = new JobDocketListAdapter(docketList, getActivity());
        mDocketRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
