/*
 * Shows the log entries of one feature. It reads the feature name and numeric id from the intent,
 * picks the matching logger from the backend clients and puts a LogViewFragment built from that
 * logger and name into the container. The feature name also supplies the action bar title, and a
 * delete menu is inflated.
 */
package nz.co.pelnerel.android.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.PelneRelLogger.PelneRelLogger;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseActivity;
import nz.co.pelnerel.android.ui.fragment.LogViewFragment;

public class LogViewActivity extends BaseActivity {

    public static final String TAG = "LogViewActivity";

    public PelneRelLogger mLogger;
    public String mLogFeatureString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLogFeatureString = getIntent().getStringExtra("featureName");
        // A default of -1 marks a missing id, and only non-negative ids are looked up.
        int featureId = getIntent().getIntExtra("featureId", -1);

        if (featureId >= 0) {
            // Only the ASSET feature is mapped here, and it uses the asset client's logger.
            switch (TIFeatureEnum.getType(featureId)) {
                case ASSET:
                    mLogger = GeneralService.getInstance().getAssetClient().logger;
                    break;
            }
        }

        InitLogView();
    }

    public void InitLogView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // replace swaps in a new fragment if InitLogView is called again.
        ft.replace(R.id.fragmentContainer, new LogViewFragment(mLogger, mLogFeatureString));
        ft.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is the feature name followed by " Logs", for example "Asset" becomes "Asset
        // Logs".
        getSupportActionBar().setTitle(mLogFeatureString + " Logs");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_delete, menu);
        return true;
    }

    @Override
    public int getResourceLayout() {
        return R.layout.activity_log_view;
    }
}
