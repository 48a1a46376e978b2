/*
 * Binds drawer menu items to RecyclerView rows, each showing the item's title and icon with the
 * remove button and badge hidden. A tap passes the row's position to the fragment's listener.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DrawerItem;
import nz.co.pelnerel.android.ui.fragment.AssetCollectionFragment;

public class AssetCollectionRecyclerViewAdapter extends RecyclerView.Adapter<AssetCollectionRecyclerViewAdapter.ViewHolder> {

    private final AssetCollectionFragment.OnListFragmentInteractionListener mListener;
    /**
     * Replaced by the constructor's list, which is stored as given; it must not be null, since
     * getItemCount calls size() on it.
     */
    private List<DrawerItem> mMenuItems = new ArrayList<>();
    private Context mContext;

    public AssetCollectionRecyclerViewAdapter(Context context, List<DrawerItem> items, AssetCollectionFragment.OnListFragmentInteractionListener listener) {
        mContext = context;
        mListener = listener;
        mMenuItems = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_lunchpad_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            // Any exception while binding, such as an invalid drawable id, is printed, and the row
            // is left partly bound.
            holder.mMenuItem = mMenuItems.get(position);

            holder.mNameTextView.setText(holder.mMenuItem.getMenuTitle());
            holder.mIconImageView.setImageDrawable(ContextCompat.getDrawable(mContext, holder.mMenuItem.getResId()));
            // Hidden again on every bind as well as in the ViewHolder constructor, so a reused row
            // never shows the button.
            holder.mRemoveImageView.setVisibility(View.GONE);

            // The position is captured at bind time and passed as an index into mMenuItems; a
            // missing listener makes the tap do nothing.
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        // Notify the active callbacks interface (the activity, if the
                        // fragment is attached to one) that an item has been selected.
                        mListener.onListInteraction(position);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mMenuItems.size();
    }

    /**
     * Looks up the row's views once per inflated listview_lunchpad_item row; the badge stays
     * hidden because nothing here shows it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView mIconImageView;
        public final ImageButton mRemoveImageView;
        public final TextView mBadgeTextView;
        public final TextView mNameTextView;

        /**
         * Set in onBindViewHolder to the item the row currently shows.
         */
        public DrawerItem mMenuItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mIconImageView = view.findViewById(R.id.menuIcon);

            mRemoveImageView = view.findViewById(R.id.removeImageView);
            mRemoveImageView.setVisibility(View.GONE);

            mBadgeTextView = view.findViewById(R.id.badgeTextView);
            mBadgeTextView.setVisibility(View.GONE);

            mNameTextView = view.findViewById(R.id.menuNameTextView);
        }
    }
}
