/*
 * Lists users by name and email with a checkbox each; ticked users collect in mSelectedList, and
 * getSelectedList returns that live list rather than a copy. Tapping anywhere on a row toggles its
 * box, which goes through the same listener.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.data.model.OBUser;

/**
 * The users a message can go to; ticked rows are the recipients.
 */
public class ContactRecyclerViewAdapter extends RecyclerView.Adapter<ContactRecyclerViewAdapter.ViewHolder> {

    private final List<OBUser> mUsers;
    /**
     * Kept in the order users were ticked; contains and remove rely on OBUser's equality.
     */
    private final List<OBUser> mSelectedList = new ArrayList<>();

    public ContactRecyclerViewAdapter(List<OBUser> users) {
        // A null list gives an empty adapter instead of failing in getItemCount.
        mUsers = users != null ? users : new ArrayList<>();
    }

    public List<OBUser> getSelectedList() {
        return mSelectedList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_asset_check_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final OBUser user = mUsers.get(position);
        holder.mNameTextView.setText(user.getFullName());
        holder.mDetailTextView.setText(user.email);
        // Cleared before setChecked so that restoring a recycled row does not add or remove the
        // user the holder showed before.
        holder.mCheckBox.setOnCheckedChangeListener(null);
        holder.mCheckBox.setChecked(mSelectedList.contains(user));
        holder.mCheckBox.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                mSelectedList.add(user);
            } else {
                mSelectedList.remove(user);
            }
        });
        // toggle fires the checked-change listener, so row taps and box taps update the selection
        // the same way.
        holder.itemView.setOnClickListener(v -> holder.mCheckBox.toggle());
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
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
