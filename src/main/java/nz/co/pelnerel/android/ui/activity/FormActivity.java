/*
 * Hosts the forms screens. On a first create it shows the form collection; other code then calls
 * the goTo methods to swap the container to a checklist summary or to a result screen. Those swaps
 * go on the back stack only when the layout has no mainFragment view, and the action-bar home
 * button pops that stack.
 */
package nz.co.pelnerel.android.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.backend.data.model.TIChecklistSummary;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseActivity;
import nz.co.pelnerel.android.ui.fragment.CheckListResultFragment;
import nz.co.pelnerel.android.ui.fragment.CheckListSummaryByCategoryFragment;
import nz.co.pelnerel.android.ui.fragment.FormCollectionFragment;

public class FormActivity extends BaseActivity {

    @Override
    public int getResourceLayout() {
        return R.layout.activity_form;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticHelper.screenSelectEvent("Forms");
        // Only a first create adds the collection; after recreation the restored fragment stays.
        if (savedInstanceState==null) {
            FragmentManager manager=getSupportFragmentManager();
            FragmentTransaction transaction=manager.beginTransaction();
            FormCollectionFragment collectionFrag=new FormCollectionFragment();
            transaction.replace(R.id.fragmentContainer,collectionFrag);
            transaction.commit();
        }
        // Runs on every create, including recreation, with the form feature selected.
        initTabbar(TIFeatureEnum.FORM);
    }
    public void goToCheckListFragment(String f_checklistGuid, String r_checklistName) {
        // A null checklist guid is ignored, and the current screen stays.
        if (f_checklistGuid==null) return;
        CheckListSummaryByCategoryFragment cl = CheckListSummaryByCategoryFragment.newInstance(f_checklistGuid, r_checklistName);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Both goTo methods use the tag "2", so a lookup by that tag finds whichever of the two
        // fragments was shown last.
        transaction.replace(R.id.fragmentContainer, cl, "2");
        // Pushes to the back stack only when the layout has no mainFragment view, so that home can
        // return to the previous screen.
        if(findViewById(R.id.mainFragment)==null){
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public void goToCheckListResultFragment(TIChecklistSummary checklist, Integer checkedCount) {
        // A null summary is ignored. The two empty strings are passed to the fragment as they are.
        if (checklist==null) return;
        CheckListResultFragment clrf = CheckListResultFragment.newInstance(checklist,checkedCount,"","");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainer, clrf, "2");
        if(findViewById(R.id.mainFragment)==null){
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Sets the title on every start, which returns it to the forms title after any change made
        // elsewhere.
        getSupportActionBar().setTitle(R.string.title_activity_form);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; pop the fragment back stack
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // The home case also reaches this call after popping, so it returns whatever the base
        // class returns.
        return super.onOptionsItemSelected(item);
    }
}
