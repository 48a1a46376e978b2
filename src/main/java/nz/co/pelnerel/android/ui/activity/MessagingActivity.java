/*
 * Hosts messaging: one MessagingActivityFragment fills the layout's fragment container and the
 * message tab is selected. The action bar title is set in onStart, so it is set again each time
 * the screen becomes visible.
 */
package nz.co.pelnerel.android.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseActivity;
import nz.co.pelnerel.android.ui.fragment.MessagingActivityFragment;

public class MessagingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticHelper.screenSelectEvent("MessagingActivity");

        // The null check keeps a restored fragment rather than replacing it after a configuration
        // change or process restore.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentContainer, new MessagingActivityFragment());
            transaction.commit();
        }

        initTabbar(TIFeatureEnum.MESSAGE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getSupportActionBar().setTitle(R.string.title_activity_message);
    }

    /**
     * The layout given here must contain R.id.fragmentContainer for the transaction in onCreate.
     */
    @Override
    public int getResourceLayout() {
        return R.layout.activity_messaging;
    }
}
