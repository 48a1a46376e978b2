/*
 * Starts with TracksListFragment in a single fragment container and swaps in ViewTrackFragment
 * when goToViewTrack is called. That swap is pushed on the back stack, so both back and the action
 * bar's home button return to the list. The base activity's connection icon is made visible here,
 * and checkConnectionStatus passes it, along with the device client's availability flag, to
 * TIDisplayUtility.
 */
package nz.co.pelnerel.android.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.Utilities.TIDisplayUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Track;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseActivity;
import nz.co.pelnerel.android.ui.fragment.TracksListFragment;
import nz.co.pelnerel.android.ui.fragment.ViewTrackFragment;

/**
 * Hosts the track list of the user's own device, and a track's route over it.
 */
public class TracksActivity extends BaseActivity {

    public static final String TAG = "TracksActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the screen view on every creation, including recreation after a rotation.
        AnalyticHelper.screenSelectEvent("Tracks");
        mConnectionStatusImageView.setVisibility(View.VISIBLE);

        // Runs only on a fresh start; after recreation the fragment manager restores the shown
        // fragment itself, and replacing it here would throw a viewed track back to the list.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentContainer, new TracksListFragment(), TracksListFragment.TAG);
            fragmentTransaction.commit();
        }

        initTabbar(TIFeatureEnum.TRACK);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.activity_tracks;
    }

    @Override
    protected void checkConnectionStatus() {
        TIDisplayUtility.UpdateColorConnectivityImageView(mConnectionStatusImageView, GeneralService.getInstance().getDeviceClient().getIsWCFAvailable());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home pops one entry only while a track view is on the back stack; on the list itself it
        // falls through to the base handling.
        if (item.getItemId() == android.R.id.home && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void goToViewTrack(Track track) {
        // No transaction is begun once the activity is finishing.
        if (!isFinishing()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentContainer, ViewTrackFragment.newInstance(track), ViewTrackFragment.TAG);
            // The back-stack entry is what lets back, or home above, return to TracksListFragment.
            fragmentTransaction.addToBackStack(ViewTrackFragment.TAG);
            fragmentTransaction.commit();
        }
    }
}
