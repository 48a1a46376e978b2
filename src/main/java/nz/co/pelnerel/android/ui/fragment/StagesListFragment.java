/*
 * Lists the events for the user held in ApplicationController's UserAuth in a spinner and the
 * stages of the chosen event in a RecyclerView, opening a StageInfoFragment for a tapped stage.
 * onCreateView fetches event summaries through EventStageClient, adds a placeholder when there are
 * none, and on each spinner selection fetches that event's stages and installs a fresh
 * StageRecyclerViewAdapter with this fragment as its click listener. The adapter calls
 * OnStageItemClickListener, which swaps the container to the stage details and records the change
 * on the back stack.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.SimpleDividerItemDecoration;
import nz.co.pelnerel.android.backend.EventStageClient;
import nz.co.pelnerel.android.backend.data.model.EventSummary;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.StageSummary;
import nz.co.pelnerel.android.ui.adapter.StageRecyclerViewAdapter;

/**
 * A fragment representing a list of Items.
 */
public class StagesListFragment extends Fragment implements StageRecyclerViewAdapter.OnStageItemClickListener {

    private Spinner mSelectEventSpinner;

    private RecyclerView mStagesRecyclerView;

    private StageRecyclerViewAdapter mStageRecyclerViewAdapter;

    /**
     * Starts as an empty list; the client may replace it with its own list or with null, which the
     * check below handles.
     */
    private List<EventSummary> mEventSummaries = new ArrayList<>();
    private List<StageSummary> mStageSummaries = new ArrayList<>();

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public StagesListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stages_list, container, false);

        mSelectEventSpinner = view.findViewById(R.id.selectEventSpinner);
        mStagesRecyclerView = view.findViewById(R.id.list);

        // Events are fetched only when the user has an auth with a guid; otherwise the list stays
        // empty and the placeholder is the only entry.
        UserAuth auth = ApplicationController.getInstance().getUserAuth();
        if (auth != null && auth.getGuid() != null) {
            mEventSummaries = EventStageClient.getEventSummaries(auth);
        }

        // A placeholder entry keeps the spinner non-empty. Selecting it still calls getStages with
        // the placeholder's empty guid, which matches no stage.
        if (mEventSummaries == null || mEventSummaries.size() == 0) {
            EventSummary noEvent = new EventSummary();
            noEvent.setName("No Event Available");
            noEvent.setGuid("");
            if (mEventSummaries == null) {
                mEventSummaries = new ArrayList<>();
            }
            mEventSummaries.add(noEvent);
        }

        // ArrayAdapter shows each EventSummary through its toString, so that method decides the
        // spinner text.
        ArrayAdapter<EventSummary> adapter = new ArrayAdapter<EventSummary>(getContext(), android.R.layout.simple_spinner_item,
                mEventSummaries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSelectEventSpinner.setAdapter(adapter);
        mSelectEventSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner reports its initial selection at position 0 once the adapter is set,
                // so the first event's stages load without user action; each selection replaces
                // both the list and the adapter.
                mStageSummaries = EventStageClient.getStages(mEventSummaries.get(position).getGuid());
                mStagesRecyclerView.setAdapter(new StageRecyclerViewAdapter(mStageSummaries, StagesListFragment.this));
                // Adding the divider only once stops dividers from stacking up each time another
                // event is selected.
                if (mStagesRecyclerView.getItemDecorationCount() == 0) {
                    mStagesRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(StagesListFragment.this.getActivity()));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }

    @Override
    public void OnStageItemClickListener(StageSummary stageSummary) {
        // The details replace whatever is in R.id.container of the parent manager, and the back
        // stack entry lets Back return to this list.
        Fragment stageInfoFragment = StageInfoFragment.newInstance(stageSummary.getGuid());

        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, stageInfoFragment, "StageInfo");
        fragmentTransaction.addToBackStack("StageInfo");
        fragmentTransaction.commit();
    }
}
