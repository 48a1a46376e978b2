/*
 * Shows chat messages in two layouts: messages whose notificationType is 2 use the "myself"
 * layout, and all others use the "other" layout, which also shows sender name and initial.
 * getItemViewType picks 0 or 1, onCreateViewHolder inflates the matching data-binding layout, and
 * onBindViewHolder reads holder.mViewType to know which binding is set. updateList diffs by id and
 * sends fine-grained changes, whereas setMessagesList swaps the list without any notification.
 */
package nz.co.pelnerel.android.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.InternalNotification;
import nz.co.pelnerel.android.backend.data.model.OBUser;
import nz.co.pelnerel.android.databinding.ListviewChatMessageMyselfBinding;
import nz.co.pelnerel.android.databinding.ListviewChatMessageOtherBinding;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {
    private List<InternalNotification> mMessagesList;
    private Context mContext;

    public ChatListAdapter(Context context, List<InternalNotification> messageList) {
        mMessagesList = messageList;
        mContext = context;
    }

    /**
     * Exactly one of the two bindings is non-null, and mViewType records which one, 0 for myself
     * and 1 for other.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ListviewChatMessageMyselfBinding mMyChatMessageBinding;
        ListviewChatMessageOtherBinding mOtherChatMessageBinding;
        int mViewType;

        public ViewHolder(ListviewChatMessageMyselfBinding viewHolderItem) {
            super(viewHolderItem.getRoot());
            mMyChatMessageBinding = viewHolderItem;
            mViewType = 0;
        }

        public ViewHolder(ListviewChatMessageOtherBinding viewHolderItem) {
            super(viewHolderItem.getRoot());
            mOtherChatMessageBinding = viewHolderItem;
            mViewType = 1;
        }
    }

    @Override
    public ChatListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                // Data binding inflates the layout without attaching it, since RecyclerView adds
                // the row itself.
                ListviewChatMessageMyselfBinding myMessageBinding = (ListviewChatMessageMyselfBinding)DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.listview_chat_message_myself, parent, false);
                return new ViewHolder(myMessageBinding);
            // Every type other than 0 falls to the "other" layout.
            default:
                ListviewChatMessageOtherBinding otherMessageBinding = (ListviewChatMessageOtherBinding)DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.listview_chat_message_other, parent, false);
                return new ViewHolder(otherMessageBinding);
        }
    }

    @Override
    public void onBindViewHolder(ChatListAdapter.ViewHolder holder, int position) {
        InternalNotification messageItem = mMessagesList.get(position);
        if (holder.mViewType == 0) {
            String messageText = "";
            // A non-empty subject is put on its own line above the message. For example, subject
            // "Hi" and message "Done" give "Hi\nDone".
            if (messageItem.subject != null && messageItem.subject.length() > 0)
                messageText = messageItem.subject + '\n';

            messageText += messageItem.message;
            holder.mMyChatMessageBinding.textMessageBody.setText(messageText);
            holder.mMyChatMessageBinding.textMessageTime.setText(DateTimeUtility.getFormattedDate(messageItem.createdDate));
        }
        else {
            String messageText = "";
            if (messageItem.subject != null && messageItem.subject.length() > 0)
                messageText = messageItem.subject + '\n';
            messageText += messageItem.message;
            holder.mOtherChatMessageBinding.textMessageBody.setText(messageText);
            holder.mOtherChatMessageBinding.textMessageTime.setText(DateTimeUtility.getFormattedDate(messageItem.createdDate));
            // The sender is "first last", or whichever part exists. Only when both are missing is
            // the user looked up by fromGuid.
            String senderName = "";
            if (messageItem.fromFirstName != null)
                senderName = messageItem.fromFirstName;
            if (messageItem.fromLastName != null)
                if (senderName.length() > 0)
                    senderName += ' ' + messageItem.fromLastName;
                else
                    senderName = messageItem.fromLastName;
            if (TextUtils.isEmpty(senderName) && messageItem.fromGuid != null) {
                OBUser senderUser = GeneralService.getInstance().getUsersClient().getUser(messageItem.fromGuid);
                if (senderUser != null)
                    senderName = senderUser.getFullName();
            }
            holder.mOtherChatMessageBinding.textMessageName.setText(senderName);
            // The profile badge shows the first character of the sender name. For example, "Ann
            // Lee" shows "A", and an empty name shows nothing.
            if (senderName.length() > 0)
                holder.mOtherChatMessageBinding.imageMessageProfile.setText(senderName.substring(0, 1));
            else
                holder.mOtherChatMessageBinding.imageMessageProfile.setText("");
        }
    }

    /**
     * Items match on id. Contents are always reported unchanged, so a message that keeps its id is
     * not rebound even if its text changed, and move detection is enabled.
     */
    public void updateList(final List<InternalNotification> internalNotifications) {
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return mMessagesList.size();
            }

            @Override
            public int getNewListSize() {
                return internalNotifications.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return mMessagesList.get(oldItemPosition).id == internalNotifications.get(newItemPosition).id;
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return true;
            }
        }, true);

        // The swap happens after the diff, whose callback reads the old list, and before dispatch,
        // so the rebinds it triggers read the new list.
        mMessagesList = internalNotifications;
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return mMessagesList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // notificationType 2 marks a message drawn with the "myself" layout.
        if (mMessagesList.get(position).notificationType.equals(2))
            return 0;
        else
            return 1;
    }

    public List<InternalNotification> getMessagesList() {
        return mMessagesList;
    }

    /**
     * Replaces the list without notifying the adapter, so the caller must refresh the view itself.
     */
    public void setMessagesList(List<InternalNotification> messagesList) {
        this.mMessagesList = messagesList;
    }

}
