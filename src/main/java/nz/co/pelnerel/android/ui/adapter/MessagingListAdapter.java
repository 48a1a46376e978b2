/*
 * Lists internal notifications as rows showing the other party's name, the created date and the
 * subject, tinted for unread and selected rows. For sent messages the name is the recipient's, and
 * otherwise it is the sender's, preferring the full name of a looked-up user over the names stored
 * on the notification. A tap calls the listener with the row view, notification and position, then
 * posts a full refresh to the UI thread through the activity found from the context kept in
 * onCreateViewHolder.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.InternalNotificationClient;
import nz.co.pelnerel.android.backend.data.model.InternalNotification;
import nz.co.pelnerel.android.backend.data.model.OBUser;

public class MessagingListAdapter extends RecyclerView.Adapter<MessagingListAdapter.ViewHolder> {

    /**
     * The caller's list, read directly for count and binds.
     */
    private final List<InternalNotification> mValues;
    private OnMessageClickListener onMessageClickListener;
    private int selected = -1;
    /**
     * Kept from the parent in onCreateViewHolder, which runs before any holder can be bound or
     * clicked, and used to find the activity for refreshes.
     */
    private Context mContext;

    public MessagingListAdapter(List<InternalNotification> items, OnMessageClickListener listener) {
        mValues = items;
        onMessageClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_message_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mItem = mValues.get(position);
        OBUser fromUser = null;
        if(holder.mItem.fromGuid != null) {
            fromUser = GeneralService.getInstance().getUsersClient().getUser(holder.mItem.fromGuid);
        }
        OBUser toUser = null;
        if(holder.mItem.toGuid != null) {
            toUser = GeneralService.getInstance().getUsersClient().getUser(holder.mItem.toGuid);
        }
        // A sent message shows the recipient; every other type shows the sender.
        if(holder.mItem.notificationType == InternalNotificationClient.SENT) {
            // The stored names are shown first, for example "Ann" and "Lee" give "Ann Lee", and
            // are then replaced by the user's full name when the user is found.
            holder.mSenderTextView.setText(holder.mItem.toFirstName + " " + holder.mItem.toLastName);
            if(toUser != null)
                holder.mSenderTextView.setText(toUser.getFullName());
        } else {
            holder.mSenderTextView.setText(holder.mItem.fromFirstName + " " + holder.mItem.fromLastName);
            // When the sender cannot be found, a fixed label replaces the stored name.
            if(fromUser != null)
                holder.mSenderTextView.setText(fromUser.getFullName());
            else holder.mSenderTextView.setText("Acme Admin");
        }

        // Formatted only when a created date exists.
        if(holder.mItem.createdDate != null)
            holder.mReceivedDateTextView.setText(DateTimeUtility.getFormattedDate(holder.mItem.createdDate));
        holder.mSubjectTextView.setText(holder.mItem.subject);

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onMessageClickListener) {
                    // The position passed is the one captured when this row was bound.
                    onMessageClickListener.onMessageClick(holder.mView, holder.mItem, position);
                    // The refresh is posted to the UI thread so every row redraws after the
                    // listener has run, for example after it changes selection or read state.
                    Utils.getActivity(mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        });

        // Unread rows get a fixed tint, and all others are reset to transparent so recycled rows
        // lose it.
        if (holder.mItem.notificationStatus != null && holder.mItem.notificationStatus == Constants.INTERNAL_NOTIFICATION_STATUS_UNREAD)
            holder.mView.setBackgroundColor(0xff336666);
        else holder.mView.setBackgroundColor(Color.TRANSPARENT);

        // Applied last, so the selected color covers the unread tint.
        if(selected == position) {
            holder.mView.setBackgroundColor(ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.selected_item_color, null));
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mSubjectTextView;
        public final TextView mSenderTextView;
        public final TextView mReceivedDateTextView;
        public InternalNotification mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            mSubjectTextView = (TextView) view.findViewById(R.id.subjectTextView);
            mSenderTextView = (TextView) view.findViewById(R.id.senderTextView);
            mReceivedDateTextView = (TextView) view.findViewById(R.id.dateTextView);
        }

        @Override
        public String toString() {
            // Adds the sender text to the default description, to help when debugging.
            return super.toString() + " '" + mSenderTextView.getText() + "'";
        }
    }

    public void setSelected(int position)
    {
        // Does not refresh; the redraw comes from the refresh posted after a click, or from the
        // caller.
        selected = position;
    }

    public interface OnMessageClickListener {
        void onMessageClick(View view, InternalNotification notification, int position);
    }
}
