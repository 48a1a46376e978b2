/*
 * Renders a flat list of AssetBleItem rows, where each item's BLE index decides the row kind. The
 * two header indices give a title-only row with no button and no click handling. Any other index
 * gives a tag row showing the name (or the MAC when there is no name), the MAC and the RSSI. A tag
 * row's button and body both report the index and MAC to the listener. The button reads disconnect
 * for attached tags and attach for all others.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.data.model.UI.AssetBleItem;
import nz.co.pelnerel.android.ui.fragment.AssetManagerFragment;

/**
 * The tags of one asset: section headers, the attached tags (with a button to detach) and the
 * nearby ones (with a button to attach).
 */
public class AssetManagerBleRecyclerViewAdapter extends RecyclerView.Adapter<AssetManagerBleRecyclerViewAdapter.ViewHolder> {

    private final List<AssetBleItem> mItems;
    private final AssetManagerFragment.OnListFragmentInteractionListener mListener;

    public AssetManagerBleRecyclerViewAdapter(List<AssetBleItem> items, AssetManagerFragment.OnListFragmentInteractionListener listener) {
        mItems = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_asset_item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AssetBleItem item = mItems.get(position);
        // A missing index is treated as a nearby tag, so such a row gets the attach label and
        // reports BLE_NEARBY.
        final int bleIndex = item.getBleIndex() != null ? item.getBleIndex() : AssetBleItem.BLE_NEARBY;
        boolean header = bleIndex == AssetBleItem.BLE_HEADER_ATTACHED || bleIndex == AssetBleItem.BLE_HEADER_NEARBY;
        if (header) {
            holder.mTitleTextView.setText(item.getHeaderName());
            holder.mSubTitleTextView.setText("");
            holder.mDetailTextView.setText("");
            // Header rows hide the button and clear the row click because holders are recycled,
            // and a header could otherwise keep a tag row's listener.
            holder.mActionButton.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.mTitleTextView.setText(item.getBeaconName() != null ? item.getBeaconName() : item.getMacAddress());
        holder.mSubTitleTextView.setText(item.getMacAddress());
        // For example, an RSSI of -67 shows as "-67 dBm"; with no reading the field is set blank
        // rather than keeping a recycled row's text.
        holder.mDetailTextView.setText(item.getRssi() != null ? item.getRssi() + " dBm" : "");
        holder.mActionButton.setVisibility(View.VISIBLE);
        holder.mActionButton.setText(bleIndex == AssetBleItem.BLE_ATTACHED ? R.string.disconnect : R.string.attach_to_asset);
        // Both listeners capture bleIndex and item from this bind and are replaced on every
        // rebind; a null listener makes the taps do nothing.
        holder.mActionButton.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.addRemoveAsset(bleIndex, item.getMacAddress());
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onListFragmentInteraction(bleIndex, item.getMacAddress());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView mTitleTextView;
        public final TextView mSubTitleTextView;
        public final TextView mDetailTextView;
        public final Button mActionButton;

        public ViewHolder(View view) {
            super(view);
            mTitleTextView = view.findViewById(R.id.titleTextView);
            mSubTitleTextView = view.findViewById(R.id.subTitleTextView);
            mDetailTextView = view.findViewById(R.id.detailTextView);
            mActionButton = view.findViewById(R.id.deleteButton);
            // Every holder hides the marker area of the row layout it shares with
            // AssetRecyclerViewAdapter.
            view.findViewById(R.id.markerLayout).setVisibility(View.GONE);
        }
    }
}
