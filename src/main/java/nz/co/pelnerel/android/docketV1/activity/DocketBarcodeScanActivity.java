/*
 * Shows the docket barcode scan fragment in its own activity, opened through start. On recreation
 * onCreate reuses the fragment already in R.id.fragmentContainer instead of making a new one, and
 * any options-menu item acts as Back.
 */
package nz.co.pelnerel.android.docketV1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.docketV1.fragment.DocketBarcodeScanFragment;

public class DocketBarcodeScanActivity extends AppCompatActivity {
    /**
     * The fragment on screen, assigned in both branches of onCreate.
     */
    private DocketBarcodeScanFragment mDocketBarcodeScanFragment;



    /**
     * Starts the activity with a plain intent carrying no extras.
     */
    public static void start(Context context) {

        Intent intent = new Intent(context, DocketBarcodeScanActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticHelper.screenSelectEvent("Docket Barcode Scan");
        setContentView(R.layout.activity_docket_barcode_scan);
        // After recreation the fragment manager has restored the fragment, so the early return
        // avoids adding a second one.
        if (savedInstanceState != null) {
            mDocketBarcodeScanFragment = (DocketBarcodeScanFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragmentContainer);
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        mDocketBarcodeScanFragment = new DocketBarcodeScanFragment();
        // The replace runs only on first creation; after recreation the restored scan fragment
        // keeps the container.
        fragmentTransaction.replace(R.id.fragmentContainer, mDocketBarcodeScanFragment);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass result is ignored; every item triggers back navigation and is reported as
        // handled.
        super.onOptionsItemSelected(item);
        onBackPressed();
        return true;
    }
}
