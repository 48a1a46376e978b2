/*
 * Hosts the status screen. On creation it asks for location permissions, shows an error dialog
 * when the device is in power save mode, and places a StatusListFragment in the container. The
 * action bar shows a gps menu item whose action view is a white TextView holding the app's version
 * text. Up steps back through fragment entries and resets the status title once none remain.
 */
package nz.co.pelnerel.android.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.Utilities.Helper.PermissionsHelper;
import nz.co.pelnerel.android.Utilities.VersionUtility;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseActivity;
import nz.co.pelnerel.android.ui.fragment.StatusListFragment;

public class StatusActivity extends BaseActivity {

    public static final String TAG = "StatusActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticHelper.screenSelectEvent("Status");

        PermissionsHelper.verifyLocationPermissions(this);

        final PowerManager pm = (PowerManager) StatusActivity.this.getSystemService(POWER_SERVICE);
        // getSystemService can return null, so the null check guards the power save query.
        if (pm != null && pm.isPowerSaveMode()) {
            ApplicationController.getInstance().showErrorDialog(StatusActivity.this, "Please turn Power Save Mode off form you device setting.");
        }

        InitStatusList();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set on every resume so the title comes back after returning from another screen.
        getSupportActionBar().setTitle(R.string.title_activity_status);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.activity_status;
    }

    public void InitStatusList() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragmentContainer, new StatusListFragment());
        fragmentTransaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_gps, menu);

        MenuItem menuItem = menu.findItem(R.id.gpsItem);
        menuItem.setVisible(true);

        TextView version = new TextView(this);
        version.setText(VersionUtility.sVersionDisplay());
        version.setTextColor(Color.WHITE);

        // The TextView becomes the item's action view, so the version text is shown where the item
        // appears in the bar.
        menuItem.setActionView(version);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    onBackPressed();
                    // Runs the pop now, so the count checked next no longer includes the removed
                    // entry.
                    getSupportFragmentManager().executePendingTransactions();
                }
                if (getSupportFragmentManager().getBackStackEntryCount() == 0)
                    getSupportActionBar().setTitle(getString(R.string.title_activity_status));
                break;
        }
        // Returns false after base handling, leaving the event unconsumed for other handlers.
        return false;
    }
}
