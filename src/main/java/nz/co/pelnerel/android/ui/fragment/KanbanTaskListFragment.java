/*
 * Shows the Kanban cards whose status matches the status name passed to newInstance, and titles
 * the column with that name. The adapter starts empty and is filled from the kanban client's
 * LiveData for that status, observed for the life of the view. The root view accepts drops, and
 * the dragged view's tag is taken as the card to move. The host listener captured in onAttach goes
 * to the adapter when the view is built.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Kanban;
import nz.co.pelnerel.android.databinding.FragmentKanbanTaskListBinding;
import nz.co.pelnerel.android.ui.adapter.KanbanTaskRecyclerViewAdapter;

/**
 * One column of the Kanban board: the cards whose status is the column's name, kept current from
 * the store. A card dragged onto the column takes that status and is saved for the next sync.
 */
public class KanbanTaskListFragment extends Fragment {

    private static final String ARG_STATUS_NAME = "status-name";

    private String mStatusName;
    private OnListFragmentInteractionListener mListener;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public KanbanTaskListFragment() {
    }

    public static KanbanTaskListFragment newInstance(String statusName) {
        KanbanTaskListFragment fragment = new KanbanTaskListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STATUS_NAME, statusName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mStatusName = getArguments().getString(ARG_STATUS_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentKanbanTaskListBinding binding = FragmentKanbanTaskListBinding.inflate(inflater, container, false);
        binding.title.setText(mStatusName);
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));

        // The list given here is only a placeholder; the observer supplies the real values.
        final KanbanTaskRecyclerViewAdapter adapter = new KanbanTaskRecyclerViewAdapter(new ArrayList<>(), mListener);
        binding.list.setAdapter(adapter);
        // Observing with the view's lifecycle owner ends the subscription when the view is
        // destroyed, so a recreated view does not leave an earlier observer feeding a dead
        // adapter.
        GeneralService.getInstance().getKanbanClient().getTaskList(mStatusName).observe(getViewLifecycleOwner(), adapter::setValues);

        binding.getRoot().setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                if (event.getAction() == DragEvent.ACTION_DROP) {
                    // Assumes the drag was started with the card's view as local state and the
                    // Kanban as that view's tag; anything else fails the cast.
                    Kanban task = (Kanban) ((View) event.getLocalState()).getTag();
                    // Dropping a card onto its own column (compared case-insensitively) saves
                    // nothing.
                    if (!mStatusName.equalsIgnoreCase(task.getStatus())) {
                        task.setStatus(mStatusName);
                        // The status is changed on the card object itself before it is handed to
                        // the kanban client.
                        GeneralService.getInstance().getKanbanClient().saveTask(task);
                    }
                }
                // Returning true for every event, including ACTION_DRAG_STARTED, keeps the column
                // registered for the drag; returning false at the start would stop ACTION_DROP
                // from ever arriving.
                return true;
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Captured before onCreateView runs, so the adapter built there receives it.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnListFragmentInteractionListener {
        void onClick(Kanban item);
    }
}
