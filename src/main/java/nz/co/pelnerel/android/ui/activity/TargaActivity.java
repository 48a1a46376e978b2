/*
 * Hosts the Targa screen. On creation it places a StagesListFragment in the container under the
 * tag "StageList" and enables Up in the action bar. On every start it resets the title and asks
 * EventStageClient to fetch events.
 */
package nz.co.pelnerel.android.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.backend.EventStageClient;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseActivity;
import nz.co.pelnerel.android.ui.fragment.StagesListFragment;

public class TargaActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticHelper.screenSelectEvent("Targa");

        StagesListFragment blankFragment = new StagesListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Uses R.id.container rather than the fragmentContainer used by other screens, and the
        // "StageList" tag lets the fragment be found later by tag.
        transaction.replace(R.id.container, blankFragment, "StageList");
        transaction.commit();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getSupportActionBar().setTitle(R.string.targa_title);

        // Runs on every start, so returning to the screen requests events again.
        EventStageClient.fetchEvents();

    }

    @Override
    public int getResourceLayout() {
        return R.layout.activity_targa;
    }
}
