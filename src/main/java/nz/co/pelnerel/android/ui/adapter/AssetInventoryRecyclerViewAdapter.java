/*
 * Tracks which of one location's assets are checked in, taking input from two sources: the row
 * checkboxes, and a scan rule that checks an asset in once the beacon client knows any of its tag
 * addresses. The scan rule runs lazily, both when a row is bound and when getCheckInAssets walks
 * the list, and only while setBleScanned(true) is in force. mScanCheckedIn remembers what the scan
 * has already checked in, so an asset the user then unticks stays unticked instead of being
 * re-added on the next bind.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Asset;

/**
 * The stock-take of one location: an asset is checked in by ticking it, or, while a BLE scan
 * runs, by one of its tags having been scanned.
 */
public class AssetInventoryRecyclerViewAdapter extends RecyclerView.Adapter<AssetInventoryRecyclerViewAdapter.ViewHolder> {

    private final List<Asset> mAssets;
    private final String mLocationGuid;
    /**
     * The current check-in state; getCheckInAssets reports it in the order of mAssets.
     */
    private final Set<Asset> mCheckedIn = new HashSet<>();
    private final Set<Asset> mScanCheckedIn = new HashSet<>();
    private boolean mBleScanned;

    public AssetInventoryRecyclerViewAdapter(List<Asset> assets, String locationGuid) {
        mAssets = assets;
        mLocationGuid = locationGuid;
    }

    /**
     * Rebinds every row, so scanned assets show as ticked straight away.
     */
    public void setBleScanned(boolean bleScanned) {
        mBleScanned = bleScanned;
        notifyDataSetChanged();
    }

    /**
     * Applies the scan rule to every asset, including rows never scrolled into view, so the result
     * does not depend on what was displayed.
     */
    public List<Asset> getCheckInAssets() {
        List<Asset> checkInAssets = new ArrayList<>();
        for (Asset asset : mAssets) {
            checkInIfScanned(asset);
            if (mCheckedIn.contains(asset)) {
                checkInAssets.add(asset);
            }
        }
        return checkInAssets;
    }

    private void checkInIfScanned(Asset asset) {
        // Example: an asset's tag matches on first bind and the asset is added to both sets; the
        // user unticks it, which removes it from mCheckedIn only; on the next bind it is already
        // in mScanCheckedIn, so nothing is re-added.
        if (mBleScanned && !mScanCheckedIn.contains(asset) && isTagScanned(asset)) {
            mScanCheckedIn.add(asset);
            mCheckedIn.add(asset);
        }
    }

    private boolean isTagScanned(Asset asset) {
        // An asset with no tag list can only be checked in by hand.
        if (asset.tagList == null) {
            return false;
        }
        for (String tag : asset.tagList) {
            // A tag counts as scanned when the beacon client returns a beacon for that address.
            if (GeneralService.getInstance().getBeaconClient().getBeaconByAddress(tag) != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_asset_check_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Asset asset = mAssets.get(position);
        checkInIfScanned(asset);
        holder.mNameTextView.setText(asset.name);
        // The serial number is left blank for assets already assigned to this location; with a
        // null location guid, every row shows it.
        holder.mDetailTextView.setText(mLocationGuid != null && mLocationGuid.equalsIgnoreCase(asset.assetLocationGuid) ? "" : asset.serialNumber);
        // The listener is cleared before setChecked so that restoring a recycled row does not fire
        // the previous asset's listener and alter its check-in.
        holder.mCheckBox.setOnCheckedChangeListener(null);
        holder.mCheckBox.setChecked(mCheckedIn.contains(asset));
        holder.mCheckBox.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                mCheckedIn.add(asset);
            } else {
                mCheckedIn.remove(asset);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAssets.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView mNameTextView;
        public final TextView mDetailTextView;
        public final CheckBox mCheckBox;

        public ViewHolder(View view) {
            super(view);
            mNameTextView = view.findViewById(R.id.titleTextView);
            mDetailTextView = view.findViewById(R.id.subTitleTextView);
            mCheckBox = view.findViewById(R.id.checkBox);
        }
    }
}
