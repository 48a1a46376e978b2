/*
 * Shows a three-column grid of checklist categories, listing only categories that have at least
 * one active checklist summary, and hands a tapped category to the hosting form activity. The menu
 * list is built once in onCreate from the checklist client's category list and active summaries.
 * onCreateView then gives that same list to the grid adapter. The click callback reads the tapped
 * position back out of that list to get the category's guid and title.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DrawerItem;
import nz.co.pelnerel.android.backend.ChecklistClient;
import nz.co.pelnerel.android.backend.data.model.TICategory;
import nz.co.pelnerel.android.backend.data.model.TIChecklistSummary;
import nz.co.pelnerel.android.ui.activity.FormActivity;
import nz.co.pelnerel.android.ui.adapter.FormCollectionRecyclerViewAdapter;

/**
 * The host activity must be a FormActivity, because onCreate casts to it and onCreateView passes
 * it to the grid and the adapter.
 */
public class FormCollectionFragment extends Fragment {
    private static final String TAG = "FormCollectionFragment";

    //region Fields
    private FormActivity mFormActivity;
    private RecyclerView mRecyclerView;

    /**
     * Filled in onCreate before any view exists; the adapter and the click callback both read this
     * same list.
     */
    private List<DrawerItem> mMenuItems = new ArrayList<>();
    //endregion

    //region Static Methods
    public static FormCollectionFragment newInstance() {
        FormCollectionFragment fragment = new FormCollectionFragment();

        // The argument bundle is empty; it is set only so getArguments() does not return null
        // later.
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }
    //endregion

    //region Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        Bundle bundle = getArguments();

        mFormActivity = (FormActivity) getActivity();

        Resources resources = ApplicationController.getInstance().getResources();
        String packageName = ApplicationController.getInstance().getPackageName();

        List<TICategory> categoryList = ChecklistClient.sGetCategoryList();
        // The list is empty, and the grid shows nothing, when either lookup returns null or there
        // are no active summaries.
        List<TIChecklistSummary> checklistSummaryList = ChecklistClient.sGetActiveChecklistSummaries(null);
        if ((categoryList != null)
            && (checklistSummaryList != null) && (checklistSummaryList.size() > 0))
        {
            // Each category is compared with every summary; a match on category guid, ignoring
            // case, means the category has an active checklist.
            for (TICategory category : categoryList) {
                String categoryGuid = category.getGuid();
                for (TIChecklistSummary checklist : checklistSummaryList) {
                    if (categoryGuid.equalsIgnoreCase(checklist.getCategoryGuid())) {
                        // A category with several matching summaries would be added once per
                        // match, so the guids already added are scanned to keep one item per
                        // category.
                        boolean isExisted = false;
                        for (DrawerItem item : mMenuItems) {
                            if (item.getGuid().equalsIgnoreCase(categoryGuid)) {
                                isExisted = true;
                            }
                        }

                        if (!isExisted) {
                            int imageId = R.drawable.clipboard_list;
                            if (category.getIcon() != null) {
                                // Icon names use hyphens while drawable resource names cannot, so
                                // for example "clipboard-check" is looked up as "clipboard_check";
                                // getIdentifier returns 0 when no such drawable exists.
                                int iconId = resources.getIdentifier(category.getIcon().replaceAll("-", "_"), "drawable",
                                    packageName);
                                if (iconId != 0) {
                                    imageId = iconId;
                                }
                            }

                            DrawerItem item = new DrawerItem(category.getName(), imageId);
                            // Every item gets sort order 0.
                            item.setSortOrder(0);
                            item.setGuid(categoryGuid);
                            mMenuItems.add(item);
                        }
                    }
                }
            }
        }

        // With all sort orders equal, the stable Collections.sort keeps items in category-list
        // order.
        Collections.sort(mMenuItems, new Comparator<DrawerItem>() {
            @Override
            public int compare(final DrawerItem object1, final DrawerItem object2) {
                return object1.getSortOrder() - object2.getSortOrder();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_form_collection, container, false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.gridView);
        // The grid has three columns.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mFormActivity, 3));

        FormCollectionRecyclerViewAdapter recyclerViewAdapter = new FormCollectionRecyclerViewAdapter(mFormActivity, mMenuItems, new OnListFragmentInteractionListener() {
            @Override
            public void onListInteraction(Integer position) {
                // The position indexes mMenuItems directly, so it must stay in the same order as
                // the list given to the adapter.
                DrawerItem item = mMenuItems.get(position);
                mFormActivity.goToCheckListFragment(item.getGuid(), item.getMenuTitle());
            }
        });
        mRecyclerView.setAdapter(recyclerViewAdapter);

        return view;
    }
    //endregion

    //region Interfaces
    public interface OnListFragmentInteractionListener {
        /**
         * Called by the grid adapter with the adapter position of the tapped cell.
         */
        void onListInteraction(Integer position);
    }
    //endregion
}
