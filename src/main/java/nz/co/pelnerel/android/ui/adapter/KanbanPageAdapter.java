/*
 * Supplies a pager with three kanban columns, Pending, In Progress and Completed, each a
 * KanbanTaskListFragment created with its column name. Each page takes only a fraction of the
 * pager width, so neighbouring columns show beside the current one.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.content.res.Configuration;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.ui.fragment.KanbanTaskListFragment;

public class KanbanPageAdapter extends FragmentPagerAdapter{
    public KanbanPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int tabIndex) {
        // "All" is returned only for an index above 2, which the fixed count of 3 keeps the pager
        // from asking for.
        String name = "All";

        if (tabIndex == 0){
            name = "Pending";

        }
        else if(tabIndex == 1){
            name = "In Progress";
        }
        else if(tabIndex == 2){
            name = "Completed";
        }

        return KanbanTaskListFragment.newInstance(name);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public float getPageWidth(int position) {
        int orientation = ApplicationController.getInstance().getResources().getConfiguration().orientation;
        // In landscape each page takes 0.4 of the width, so two columns and part of a third are
        // visible. In portrait it takes 0.8, showing one column and part of the next.
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            return 0.4f;
        }

        return 0.8f;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles must stay in step with the names given to the fragments in getItem.
        if (position == 0){
            return "Pending";
        }
        else if (position == 1){
            return "In Progress";
        }
        else if (position == 2){
            return "Completed";
        }

        return "All";
    }
}
