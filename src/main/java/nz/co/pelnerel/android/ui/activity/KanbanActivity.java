/*
 * Shows kanban pages in a ViewPager fed by KanbanPageAdapter. An add button opens an empty
 * TaskManageFragment dialog, and selecting a list item opens the same dialog built from that
 * item's id. KanbanClient.syncWithServer is called with null when the activity is created and
 * again every time it stops, so the board is synced both on entry and on leaving.
 */
package nz.co.pelnerel.android.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.backend.KanbanClient;
import nz.co.pelnerel.android.backend.data.model.Kanban;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseActivity;
import nz.co.pelnerel.android.ui.adapter.KanbanPageAdapter;
import nz.co.pelnerel.android.ui.fragment.KanbanTaskListFragment;
import nz.co.pelnerel.android.ui.fragment.TaskManageFragment;

public class KanbanActivity extends BaseActivity implements KanbanTaskListFragment.OnListFragmentInteractionListener {

    /**
     * Built on the support fragment manager, which supplies the page fragments.
     */
    KanbanPageAdapter mKanbanPageAdapter;

    ViewPager mViewPager;

    PagerTitleStrip mPagerTitleStrip;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticHelper.screenSelectEvent("Kanban");

        mKanbanPageAdapter = new KanbanPageAdapter(getSupportFragmentManager());
        mViewPager = (ViewPager)findViewById(R.id.pager);
        mViewPager.setAdapter(mKanbanPageAdapter);

        findViewById(R.id.addTaskButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                FragmentManager fm = getSupportFragmentManager();
                // The no-argument constructor is the add path; onClick below uses newInstance with
                // an item id to show an existing card.
                TaskManageFragment editNameDialogFragment = new TaskManageFragment();
                editNameDialogFragment.show(fm, "Kanban Add fragment");
            }
        });

        // On first time load Kanban from the server
        KanbanClient.getInstance().syncWithServer(null);
        initTabbar(TIFeatureEnum.KAN_BAN);
    }

    @Override
    public void onClick(Kanban item) {
        FragmentManager fm = getSupportFragmentManager();
        TaskManageFragment addDialogFragment = TaskManageFragment.newInstance(item.getId());
        addDialogFragment.show(fm, "Kanban Show fragment");
    }

    @Override
    public void onStop(){
        // The sync runs after the base stop handling, whether the user leaves for another screen
        // or the app goes to the background.
        super.onStop();

        // Re-sync every time the Kanban view is exited
        KanbanClient.getInstance().syncWithServer(null);
    }

    /**
     * Layout id used by the base activity to build this screen.
     */
    public int getResourceLayout() {
        return R.layout.activity_kanban;
    }
}
