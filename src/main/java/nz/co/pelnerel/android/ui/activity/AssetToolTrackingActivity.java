/*
 * Hosts the asset tool tracking map in fragmentContainer under the LOCATE_ASSET tab, titled on
 * each start.
 */
package nz.co.pelnerel.android.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseActivity;
import nz.co.pelnerel.android.ui.fragment.BLEToolTrackingMapFragment;

public class AssetToolTrackingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticHelper.screenSelectEvent("AssetToolTrackingActivity");

        // Only on first creation, so a restored map fragment is not replaced or duplicated.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Both arguments are null here, so the map opens without any particular asset chosen.
            transaction.replace(R.id.fragmentContainer, BLEToolTrackingMapFragment.newInstance(null, null));
            transaction.commit();
        }

        initTabbar(TIFeatureEnum.LOCATE_ASSET);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getSupportActionBar().setTitle(R.string.title_asset_locate);
    }

    @Override
    public int getResourceLayout() {
        // This layout must provide fragmentContainer for the transaction above.
        return R.layout.activity_asset_tool_tracking;
    }
}
