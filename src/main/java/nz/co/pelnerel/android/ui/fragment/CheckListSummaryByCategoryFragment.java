/*
 * Built through newInstance with a category guid and name. When its view is created, it loads that
 * category's active checklist summaries from ChecklistClient and lists their names. A tap hands
 * the matching summary to the hosting FormActivity. Both the arguments and a FormActivity host
 * with a support action bar are required, since neither is checked.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.ChecklistClient;
import nz.co.pelnerel.android.backend.data.model.TIChecklistSummary;
import nz.co.pelnerel.android.ui.activity.FormActivity;

/**
 * The active forms of one category; a tap opens the form to fill in.
 */
public class CheckListSummaryByCategoryFragment extends Fragment {
    private static final String ARG_CATEGORY_GUID = "categoryGuid";
    private static final String ARG_CATEGORY_NAME = "categoryName";

    /**
     * Runs parallel to the names list given to the adapter: index i in each refers to the same
     * summary, which is how a tapped position maps back to its summary.
     */
    private final List<TIChecklistSummary> mChecklistSummaries = new ArrayList<>();

    public static CheckListSummaryByCategoryFragment newInstance(String categoryGuid, String categoryName) {
        CheckListSummaryByCategoryFragment fragment = new CheckListSummaryByCategoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY_GUID, categoryGuid);
        args.putString(ARG_CATEGORY_NAME, categoryName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checklist_summary_by_category, container, false);
        ListView listView = view.findViewById(R.id.checklist_summary_listView);

        List<String> names = new ArrayList<>();
        // Cleared because onCreateView runs again whenever the view is recreated; without this,
        // entries would duplicate and the index match would break.
        mChecklistSummaries.clear();
        List<TIChecklistSummary> summaries = ChecklistClient.sGetActiveChecklistSummariesByCategory(getArguments().getString(ARG_CATEGORY_GUID));
        if (summaries != null) {
            for (TIChecklistSummary summary : summaries) {
                // Null summaries and those with empty names are left out of both lists together,
                // which keeps them aligned.
                if (summary != null && !TextUtils.isEmpty(summary.getName())) {
                    mChecklistSummaries.add(summary);
                    names.add(summary.getName());
                }
            }
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, names));
        // position indexes mChecklistSummaries directly, which is valid only because both lists
        // were filled in step.
        listView.setOnItemClickListener((parent, itemView, position, id) ->
                ((FormActivity) getActivity()).goToCheckListResultFragment(mChecklistSummaries.get(position), Integer.MAX_VALUE));
        return view;
    }

    @Override
    public void onStart() {
        // The title comes from the arguments on every start, so it survives returning to this
        // page.
        super.onStart();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getArguments().getString(ARG_CATEGORY_NAME));
    }
}
