/*
 * Stores its contract list as a serializable argument so the fragment manager can rebuild the
 * fragment, reads the list back in onCreate, and shows it through JobContractRecyclerViewAdapter.
 * The host listener captured in onAttach is passed to the adapter when the view is built.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.data.model.WSContract;
import nz.co.pelnerel.android.ui.adapter.JobContractRecyclerViewAdapter;

/**
 * The contracts of a job's place, as JobDetailFragment fetched them from job/ContractListByPlace.
 * A host that implements {@link OnListFragmentInteractionListener} hears which contract was tapped.
 */
public class JobContractListFragment extends Fragment {

    private static final String ARG_CONTRACT_LIST = "contract-list";

    /**
     * Starts empty, so missing arguments give an empty list rather than null.
     */
    private List<WSContract> mContractList = new ArrayList<>();
    private OnListFragmentInteractionListener mListener;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public JobContractListFragment() {
    }

    public static JobContractListFragment newInstance(List<WSContract> contractList) {
        JobContractListFragment fragment = new JobContractListFragment();
        Bundle args = new Bundle();
        // Copied into an ArrayList because the Bundle needs a Serializable value; the copy also
        // stops later changes to the caller's list from reaching the fragment. A null list throws
        // here.
        args.putSerializable(ARG_CONTRACT_LIST, new ArrayList<>(contractList));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Serializable contractList = getArguments().getSerializable(ARG_CONTRACT_LIST);
            if (contractList != null) {
                // The unchecked cast relies on newInstance having stored a list of WSContract.
                mContractList = (List<WSContract>) contractList;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contract_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // onAttach runs before this, so the adapter gets the host as listener when the host
        // implements the interface, and null otherwise.
        recyclerView.setAdapter(new JobContractRecyclerViewAdapter(mContractList, mListener));
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment holds no reference to a host it has left.
        mListener = null;
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(WSContract item);
    }
}
