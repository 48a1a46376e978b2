/*
 * Hosts SettingFragment, the list of settings pages, in fragmentContainer. Up in the action bar
 * pops back to that list whenever a page is open on the back stack.
 */
package nz.co.pelnerel.android.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseActivity;
import nz.co.pelnerel.android.ui.fragment.SettingFragment;

/**
 * Settings, opened from the drawer. SettingFragment lists the pages (vehicles, personal,
 * tracking, other, about); each opens over it and Back returns to the list.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticHelper.screenSelectEvent("Setting");

        // A new list is added only on first creation; after recreation the open page and back
        // stack are restored.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, new SettingFragment())
                    .commit();
        }
    }

    @Override
    public int getResourceLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // On an open page the count is 1, so Up acts like Back and returns to the list. On the
        // list the count is 0 and Up goes to super.
        if (item.getItemId() == android.R.id.home && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
