/*
 * Hosts the asset screens in fragmentContainer under the ASSET tab. On first creation it shows the
 * asset list, and if the intent names an asset, it opens that asset's detail on top. goToViewAsset
 * swaps the container to an asset's detail view, optionally keeping the previous view on the back
 * stack.
 */
package nz.co.pelnerel.android.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.Enum.TIFeatureEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseActivity;
import nz.co.pelnerel.android.backend.data.model.Asset;
import nz.co.pelnerel.android.ui.fragment.AssetCollectionFragment;
import nz.co.pelnerel.android.ui.fragment.AssetDetailFragment;

public class AssetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticHelper.screenSelectEvent("AssetActivity");

        // After recreation the FragmentManager restores the fragments and the back stack itself.
        // Running this again would stack a second list and reopen the detail.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentContainer, AssetCollectionFragment.newInstance());
            transaction.commit();
            String assetMac = getIntent().getStringExtra(Constants.IntentParameter.ASSET_MAC_PARAM);
            long assetId = getIntent().getLongExtra(Constants.IntentParameter.ASSET_ID_PARAM, 0);
            // A MAC tag takes precedence over an id. With no tag and id 42, the asset is looked up
            // by id; with neither, the id defaults to 0 and only the list is shown.
            Asset asset = assetMac != null ? GeneralService.getInstance().getAssetClient().getAssetFromTag(assetMac)
                    : assetId > 0 ? GeneralService.getInstance().getAssetClient().getAssetFromId(assetId) : null;
            if (asset != null) {
                // Adding the detail to the back stack makes Back return to the list instead of
                // leaving the activity.
                goToViewAsset(asset, true);
            }
        }

        // The tab is marked on every creation, including after recreation.
        initTabbar(TIFeatureEnum.ASSET);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getSupportActionBar().setTitle(R.string.title_activity_asset);
    }

    public void goToViewAsset(Asset asset, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The detail is opened by both id and guid; the last two arguments are left null here.
        transaction.replace(R.id.fragmentContainer, AssetDetailFragment.newInstance(asset.id, asset.guid, null, null));
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public int getResourceLayout() {
        return R.layout.activity_asset;
    }
}
