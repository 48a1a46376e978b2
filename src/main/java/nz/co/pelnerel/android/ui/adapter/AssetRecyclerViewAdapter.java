/*
 * Binds each Asset to the shared asset row layout and forwards three taps to the list's listener:
 * the row body, the marker image and the delete button, each carrying the bound asset. The adapter
 * keeps no state beyond the list and listener it was given, so changes to that list appear only
 * once the owner notifies the adapter.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.data.model.Asset;
import nz.co.pelnerel.android.ui.fragment.AssetListFragment;

/**
 * Asset rows: name, serial number and tags, and the distance; the marker shows the asset on the
 * map, the delete button asks the list to delete it.
 */
public class AssetRecyclerViewAdapter extends RecyclerView.Adapter<AssetRecyclerViewAdapter.ViewHolder> {

    private final List<Asset> mAssets;
    private final AssetListFragment.OnListFragmentInteractionListener mListener;

    public AssetRecyclerViewAdapter(List<Asset> assets, AssetListFragment.OnListFragmentInteractionListener listener) {
        mAssets = assets;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_asset_item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Asset asset = mAssets.get(position);
        holder.mNameTextView.setText(asset.name);
        // Null serial numbers and tags become empty text, so a recycled row never keeps the
        // previous asset's text.
        holder.mDetailTextView.setText(asset.serialNumber != null ? asset.serialNumber : "");
        holder.mTagTextView.setText(asset.tags != null ? asset.tags : "");
        // Distance is treated as metres and shown in kilometres to one decimal; for example, 2345
        // gives "2.3KM". The decimal separator follows the device locale, so some locales show
        // "2,3KM".
        holder.mDistanceTextView.setText(String.format(Locale.getDefault(), "%.1fKM", asset.distance / 1000.0));
        // Every row gets the same blue marker and asset icon.
        holder.mBackgroundImageView.setBackgroundResource(R.drawable.marker_blue);
        holder.mIconImageView.setImageResource(R.drawable.ic_asset);

        // All three taps are ignored while the listener is null.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onListFragmentInteraction(asset);
            }
        });
        holder.mBackgroundImageView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.viewAssetOnMap(asset);
            }
        });
        holder.mDeleteButton.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.deleteAsset(asset);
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
        public final TextView mTagTextView;
        public final TextView mDistanceTextView;
        public final ImageView mBackgroundImageView;
        public final ImageView mIconImageView;
        public final View mDeleteButton;

        public ViewHolder(View view) {
            super(view);
            mNameTextView = view.findViewById(R.id.titleTextView);
            mDetailTextView = view.findViewById(R.id.subTitleTextView);
            mTagTextView = view.findViewById(R.id.detailTextView);
            mDistanceTextView = view.findViewById(R.id.distanceTextView);
            mBackgroundImageView = view.findViewById(R.id.backgroundImageView);
            mIconImageView = view.findViewById(R.id.iconImageView);
            mDeleteButton = view.findViewById(R.id.deleteButton);
        }
    }
}
