/*
 * Shows a list of drawer-style menu entries as rows with a title and an icon, and reports taps to
 * the hosting fragment's listener by row position. onCreateViewHolder inflates a row and the
 * holder hides the remove button and badge once. onBindViewHolder then fills the title and icon
 * from the DrawerItem at that position and attaches a click handler. The context and list passed
 * to the constructor are kept by reference and read on every bind and count.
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
import nz.co.pelnerel.android.ui.fragment.HeathAndSafetyCollectionFragment;

public class HealthAndSafetyCollectionRecyclerViewAdapter extends RecyclerView.Adapter<HealthAndSafetyCollectionRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The empty list here is always replaced in the constructor by the caller's list, which is
     * used directly, so callers must pass a non-null list for getItemCount to work.
     */
    private List<DrawerItem> mMenuItems = new ArrayList<>();
    private final HeathAndSafetyCollectionFragment.OnListFragmentInteractionListener mListener;

    public HealthAndSafetyCollectionRecyclerViewAdapter(Context context, List<DrawerItem> menuItems, HeathAndSafetyCollectionFragment.OnListFragmentInteractionListener listener) {
        mContext = context;
        mListener = listener;
        mMenuItems = menuItems;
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
            // The item is kept on the holder as well as read here. Any failure from here on, such
            // as a drawable id that cannot be resolved, is caught below and leaves the row partly
            // filled.
            holder.mMenuItem = mMenuItems.get(position);

            holder.mNameTextView.setText(holder.mMenuItem.getMenuTitle());
            holder.mIconImageView.setImageDrawable(ContextCompat.getDrawable(mContext, holder.mMenuItem.getResId()));
            // The remove button is hidden again on every bind, as well as in the holder
            // constructor, so a recycled row never shows it.
            holder.mRemoveImageView.setVisibility(View.GONE);

            // The listener gets the position captured at bind time, not the DrawerItem itself. A
            // null listener makes the tap do nothing.
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {

                        mListener.onListInteraction(position);
                    }
                }
            });

        } catch (Exception ex) {

            // Bind errors are only printed. The row stays on screen with whatever fields were set
            // before the failure.
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mMenuItems.size();
    }

    /**
     * Looks up the row's child views once per inflated row. The layout must contain
     * removeImageView and badgeTextView, or the setVisibility calls below throw.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView mIconImageView;
        public final TextView mNameTextView;
        public final ImageButton mRemoveImageView;
        public final TextView mBadgeTextView;
        public DrawerItem mMenuItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mIconImageView = (ImageView) view.findViewById(R.id.menuIcon);
            mRemoveImageView = (ImageButton) view.findViewById(R.id.removeImageView);
            mRemoveImageView.setVisibility(View.GONE);

            // The badge is hidden only here and never touched in bind, so it stays hidden for the
            // holder's whole lifetime.
            mBadgeTextView = (TextView) view.findViewById(R.id.badgeTextView);
            mBadgeTextView.setVisibility(View.GONE);

            mNameTextView = (TextView) view.findViewById(R.id.menuNameTextView);
        }
    }
}
