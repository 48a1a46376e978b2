/*
 * Hosts the checklist screens: at start, a summary list goes in the parent container and a blank
 * fragment in the map container, and result and result-history fragments are pushed on top through
 * the base activity's navigation helpers. Back-stack changes and configuration changes both pass
 * the summary fragment, the map container and the current back-stack count to the base activity to
 * lay out the containers again. The connection icon is coloured from the checklist client's
 * availability each time the screen starts.
 */
package nz.co.pelnerel.android.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.Utilities.TIDisplayUtility;
import nz.co.pelnerel.android.backend.ChecklistClient;
import nz.co.pelnerel.android.backend.data.model.TIChecklistSummary;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseRootActivity;
import nz.co.pelnerel.android.ui.fragment.BlankFragment;
import nz.co.pelnerel.android.ui.fragment.CheckListResultFragment;
import nz.co.pelnerel.android.ui.fragment.CheckListResultHistoryFragment;
import nz.co.pelnerel.android.ui.fragment.CheckListSummaryFragment;

public class CheckListActivity extends BaseRootActivity {
    public static final String TAG = "CheckListActivity";
    FragmentManager mFragmentManager;

    private CheckListSummaryFragment mCheckListSummaryFragment;
    private CheckListResultFragment mCheckListResultFragment;

    private RelativeLayout mMapContainer;

    @Override
    public int getResourceLayout() {
        return R.layout.activity_check_list;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticHelper.screenSelectEvent(TAG);
        mConnectionStatusImageView.setVisibility(View.VISIBLE);

        // Kept so the home button can check the back-stack depth.
        mFragmentManager = getSupportFragmentManager();

        mSupportActionBarTitle = getString(R.string.title_activity_checklists);

        mParentContainer = findViewById(R.id.parentContainer);
        mChildContainer = findViewById(R.id.childContainer);

        // Both fragments are placed in one transaction, which is committed only after popToRoot
        // has been given the summary fragment and the map container.
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        mCheckListSummaryFragment = new CheckListSummaryFragment();
        fragmentTransaction.replace(R.id.parentContainer, mCheckListSummaryFragment);

        mMapContainer = findViewById(R.id.mapContainer);
        BlankFragment blankFragment = new BlankFragment();
        fragmentTransaction.replace(R.id.mapContainer, blankFragment);

        popToRoot(mCheckListSummaryFragment, mMapContainer);

        fragmentTransaction.commit();


        initTabbar(TIFeatureEnum.CHECKLIST);
    }

    @Override
    public void onBackStackChanged() {
        shouldDisplayHomeUp();

        final int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        // Uses the same helper as onConfigurationChanged, so a push or pop and a rotation lay out
        // the containers the same way for the current depth.
        updateAllFragmentsAfterOrientation(mCheckListSummaryFragment, mMapContainer, backStackCount);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        final int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        updateAllFragmentsAfterOrientation(mCheckListSummaryFragment, mMapContainer, backStackCount);

        // The tab bar is built again after a configuration change as well as in onCreate.
        initTabbar(TIFeatureEnum.CHECKLIST);
    }



    /**
     * A null summary does nothing; otherwise a result fragment is built with the given value and
     * two empty strings and pushed with true as the last argument, where the history screen passes
     * false.
     */
    public void goToCheckListResultFragment(TIChecklistSummary summary, Integer value) {
        if (summary == null) {
            return;
        }

        mCheckListResultFragment = CheckListResultFragment.newInstance(summary, value, "", "");
        pushToFragment(mCheckListSummaryFragment, mMapContainer, mCheckListResultFragment, true);
    }

    public void goToCheckListResultListByUserFragment() {
        CheckListResultHistoryFragment checkListResultHistoryFragment = CheckListResultHistoryFragment.newInstance();
        pushToFragment(mCheckListSummaryFragment, mMapContainer, checkListResultHistoryFragment, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        // Home pops one fragment if any are stacked; the count is read again afterwards, so the
        // title resets to the checklist title once no fragment is left on the stack, including
        // when the stack was already empty.
        if (item.getItemId() == android.R.id.home) {
            if (mFragmentManager.getBackStackEntryCount() > 0) {
                onBackPressed();
            }

            if (mFragmentManager.getBackStackEntryCount() == 0)
                getSupportActionBar().setTitle(getString(R.string.title_activity_checklists));
        }

        // Returns false whether or not home was handled.
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the icon is updated each time the screen comes back.
        checkConnectionStatus();
    }


    @Override
    public void checkConnectionStatus() {
        // The icon colour comes from the checklist client's availability flag, read at the time of
        // the call.
        boolean isOnline = ChecklistClient.getIsWCFAvailable();
        TIDisplayUtility.UpdateColorConnectivityImageView(mConnectionStatusImageView, isOnline);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
