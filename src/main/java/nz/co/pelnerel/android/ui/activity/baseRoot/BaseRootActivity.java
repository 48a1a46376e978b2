/*
 * Base for screens with a root pane beside a child content pane, both sized by LinearLayout
 * weights. pushToFragment shows a child fragment in fragmentContainer and records it on the back
 * stack, while popToRoot removes child fragments and returns to the root layout. Both go through
 * updateAllFragmentsAfterOrientation, which sets the panes' weights, the action bar title, the
 * root fragment's options menu and the root container's visibility for the current orientation.
 * Subclasses must assign mParentContainer and mChildContainer before any of these run, since the
 * weight code calls them directly.
 */
package nz.co.pelnerel.android.ui.activity.baseRoot;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.ui.fragment.MapClusterFragment;
import nz.co.pelnerel.android.ui.fragment.baseRoot.BaseRootChildFragment;
import nz.co.pelnerel.android.ui.fragment.baseRoot.BaseRootFragment;

public abstract class BaseRootActivity extends BaseActivity {

    // region 属性
    public RelativeLayout mParentContainer;
    public RelativeLayout mChildContainer;

    /**
     * Shown uppercased in the action bar only while the root is showing; a null or empty value
     * leaves the title unchanged.
     */
    public String mSupportActionBarTitle;
    // endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void pushToFragment(BaseRootFragment parentFragment, RelativeLayout parentRootContainer, Fragment childFragment, boolean isClearAll) {

        if (isClearAll) {
            // With isClearAll, earlier child fragments are removed first, so the new child is not
            // stacked on top of them.
            this.cleanAllChildFragments();
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        // parentWeight 1 means a child is showing: in portrait the root pane gets weight 0 and the
        // content 5, so the child takes the full width.
        updateAllFragmentsAfterOrientation(parentFragment, parentRootContainer,1);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragmentContainer, childFragment);
        // The back stack entry is named by the child's simple class name, e.g.
        // "SomeDetailFragment".
        fragmentTransaction.addToBackStack(childFragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    public void popToRoot(BaseRootFragment parentFragment, RelativeLayout parentRootContainer) {
        this.cleanAllChildFragments();
        this.updateAllFragmentsAfterOrientation(parentFragment,parentRootContainer, 0);
    }

    public void updateAllFragmentsAfterOrientation(BaseRootFragment parentFragment, RelativeLayout parentRootContainer, int parentWeight) {

        // Orientation is read from the application's resources, not from this activity's.
        int orientation = ApplicationController.getInstance().getResources().getConfiguration().orientation;

        float rootWeight = 0.0f;
        float contentWeight = 0.0f;

        // Landscape splits the width 2:3, so the root gets 2/5 and the content 3/5 whatever
        // parentWeight is; portrait gives all 5 to one pane.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            rootWeight = 2.0f;
            contentWeight = 3.0f;
        } else {
            // 竖屏
            if (parentWeight > 0) {
                rootWeight = 0.0f;
                contentWeight = 5.0f;
            } else {
                rootWeight = 5.0f;
                contentWeight = 0.0f;
            }
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT, rootWeight);
        mParentContainer.setLayoutParams(params);

        params = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT, contentWeight);
        mChildContainer.setLayoutParams(params);

        // The root's menu and title are active only when the root is the shown level; any push
        // switches its menu off.
        if (parentWeight == 0 && getSupportActionBar() != null && !TextUtils.isEmpty(mSupportActionBarTitle)) {
            parentFragment.setHasOptionsMenu(true);
            getSupportActionBar().setTitle(mSupportActionBarTitle.toUpperCase());
        } else {
            parentFragment.setHasOptionsMenu(false);
        }

        if (orientation == Configuration.ORIENTATION_LANDSCAPE && parentWeight == 0) {
            parentRootContainer.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE hides the root container but keeps its space in the layout; it is shown
            // only in landscape at root level.
            parentRootContainer.setVisibility(View.INVISIBLE);
        }
    }

    public void cleanAllChildFragments() {
        // Remove every child fragment and pop its back stack entry.
        if (getSupportFragmentManager().getFragments().size() > 0) {
            // Walks from the last fragment to the first so removals do not shift the indexes still
            // to visit; MapClusterFragment, BaseRootFragment and BaseRootChildFragment instances
            // are kept, and each removal is followed by one immediate back stack pop.
            for(int i = getSupportFragmentManager().getFragments().size() - 1; i >= 0; i--) {
                Fragment fragment = getSupportFragmentManager().getFragments().get(i);
                if (!(fragment instanceof MapClusterFragment) && !(fragment instanceof BaseRootFragment)
                        && ! (fragment instanceof BaseRootChildFragment)) {
                    getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
                    getSupportFragmentManager().popBackStackImmediate();
                }
            }
        }
    }

    public void recreateLayoutForFragment(Fragment selectFragment) {
        // Detach then attach rebuilds the fragment's view for the current configuration; the
        // detach is committed at once so the attach follows it, and the state-loss variants allow
        // calling after state has been saved.
        getSupportFragmentManager().beginTransaction().detach(selectFragment).commitNowAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().attach(selectFragment).commitAllowingStateLoss();
    }

    public Fragment recreateFragment(Fragment currentFragment) {
        try {
            // Builds a new instance of the same class through its no-argument constructor, seeded
            // with the current fragment's saved state; any exception, e.g. a missing public
            // no-argument constructor, returns the original fragment unchanged.
            Fragment.SavedState savedState = getSupportFragmentManager().saveFragmentInstanceState(
                    currentFragment);
            Fragment newInstance = (Fragment) currentFragment.getClass().newInstance();
            newInstance.setInitialSavedState(savedState);
            return newInstance;
        } catch (Exception e) {
            return currentFragment;
        }
    }
}
