/*
 * Shows menu entries, each a DrawerItem, as RecyclerView rows with a title and a white-tinted
 * icon, and reports taps by position. The list given to the constructor replaces the empty
 * default, so it must be non-null for getItemCount and binding to work. onBindViewHolder fills the
 * views cached by the ViewHolder and hides the remove button. Clicks go to the optional fragment
 * listener.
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
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DrawerItem;
import nz.co.pelnerel.android.ui.fragment.FormCollectionFragment;

public class FormCollectionRecyclerViewAdapter extends RecyclerView.Adapter<FormCollectionRecyclerViewAdapter.ViewHolder> {

    private List<DrawerItem> mMenuItems = new ArrayList<>();
    /**
     * May be null, in which case clicks are ignored.
     */
    private final FormCollectionFragment.OnListFragmentInteractionListener mListener;
    private Context mContext;

    public FormCollectionRecyclerViewAdapter(Context mContext, List<DrawerItem> mMenuItems, FormCollectionFragment.OnListFragmentInteractionListener mListener) {
        this.mContext = mContext;
        this.mListener = mListener;
        this.mMenuItems = mMenuItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_lunchpad_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mMenuItem = mMenuItems.get(position);
        holder.mNameTextView.setText(holder.mMenuItem.getMenuTitle());
        // A missing or invalid icon resource throws inside this block and is only printed. The
        // title stays bound and the icon keeps its previous image.
        try {
            holder.mIconImageView.setImageDrawable(ContextCompat.getDrawable(mContext, holder.mMenuItem.getResId()));
            holder.mIconImageView.setColorFilter(ResourcesCompat.getColor(mContext.getResources(), R.color.white, null));
        }catch (Exception exception){
            exception.printStackTrace();
        }
        // Hidden here as well as in the ViewHolder constructor, so each bind hides it again on a
        // recycled row.
        holder.mRemoveImageView.setVisibility(View.GONE);
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // Reports the position captured at bind time, not the holder's current adapter
                    // position.
                    mListener.onListInteraction(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMenuItems.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mNameTextView;
        public final TextView mBadgeTextView;
        public final ImageView mIconImageView;
        public final ImageButton mRemoveImageView;
        /**
         * Set on each bind to the item at that position.
         */
        public DrawerItem mMenuItem;

        public ViewHolder(View mView) {
            super(mView);
            this.mView = mView;
            mIconImageView = (ImageView) mView.findViewById(R.id.menuIcon);
            mRemoveImageView = (ImageButton) mView.findViewById(R.id.removeImageView);
            mRemoveImageView.setVisibility(View.GONE);
            // The badge is hidden once at construction and is not touched by binding.
            mBadgeTextView = (TextView) mView.findViewById(R.id.badgeTextView);
            mBadgeTextView.setVisibility(View.GONE);
            mNameTextView = (TextView) mView.findViewById(R.id.menuNameTextView);

        }
    }
}
