/*
 * Shows a message thread with one user, or an admin thread with no input when no user guid is
 * given. The guid arrives through the arguments and is read in onCreate. It then sets the action
 * bar title in onStart, decides in onCreateView whether the text box and send button are shown,
 * and selects the messages in reloadMessage. While the fragment is started, a local broadcast
 * named InternalNotificationsUpdated calls reloadMessage. Sending saves a notification through the
 * client and then asks the client to sync with the server.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import cz.msebera.android.httpclient.util.TextUtils;

import io.objectbox.android.ObjectBoxLiveData;

import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.InternalNotification;
import nz.co.pelnerel.android.backend.data.model.OBUser;
import nz.co.pelnerel.android.databinding.FragmentChatBinding;
import nz.co.pelnerel.android.ui.adapter.ChatListAdapter;

public class ChatFragment extends Fragment {

    public final static String USER_GUID = "UserGuid";

    private FragmentChatBinding mBinding;
    private ChatListAdapter mChatListAdapter;
    private ObjectBoxLiveData<InternalNotification> mMessagesBoxLiveData;

    private String mUserGuid;


    public static ChatFragment newInstance(String userGuid) {
        ChatFragment fragment = new ChatFragment();

        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        // The guid is added after the Bundle is attached; getArguments returns that same Bundle,
        // so the value still ends up in the arguments.
        fragment.getArguments().putString(USER_GUID, userGuid);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mUserGuid = getArguments().getString(USER_GUID);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mInternalNotificationsBroadcastReceiver, new IntentFilter("InternalNotificationsUpdated"));

        OBUser user = GeneralService.getInstance().getUsersClient().getUser(mUserGuid);
        // The title falls back to "Pelnerel Admin" when no user is found, including when the guid
        // is null.
        if (user != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(user.getFullName());
        } else {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Pelnerel Admin");
        }
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mInternalNotificationsBroadcastReceiver);
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_chat, container, false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Reverse layout places adapter position 0 at the bottom of the screen.
        linearLayoutManager.setReverseLayout(true);
        mBinding.chatList.setLayoutManager(linearLayoutManager);

        if (!TextUtils.isEmpty(mUserGuid)) {
            // Puts the current chat partner into the service's shared LiveData. The empty observer
            // gives it an active observer for as long as this view lives.
            GeneralService.getInstance().ChatUserGuid.setValue(mUserGuid);
            GeneralService.getInstance().ChatUserGuid.observe(getViewLifecycleOwner(), new Observer<String>() {
                @Override
                public void onChanged(String s) {
                }
            });
        } else {
            // no send button or text box for admin chat
            mBinding.messageEditText.setVisibility(View.GONE);
            mBinding.sendButton.setVisibility(View.GONE);
        }

        reloadMessage();

        return mBinding.getRoot();
    }

    void reloadMessage() {
        if (mUserGuid != null) {
            mMessagesBoxLiveData = GeneralService.getInstance().getInternalNotificationClient().getLiveDataInternalNotificationListForUser(mUserGuid);
        }
        // In the admin case the guid is null and is passed to the query as it is.
        List<InternalNotification> messages = GeneralService.getInstance().getInternalNotificationClient().getInternalNotificationListForUser(mUserGuid);
        // With no messages, the adapter is not set. It appears after a later reload finds messages.
        // The send handler is always set.
        if (messages != null && messages.size() > 0) {
            // The list is queried a second time for the adapter, and every reload that finds
            // messages replaces the adapter with a new one.
            mChatListAdapter = new ChatListAdapter(getContext(), GeneralService.getInstance().getInternalNotificationClient().getInternalNotificationListForUser(mUserGuid));
            mBinding.chatList.setAdapter(mChatListAdapter);
        }
        mBinding.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The admin thread has no guid to send to, so a click does nothing; the button is
                // also hidden in that case.
                if (mUserGuid == null) {
                    return;
                }

                // The user lookup only fills in the recipient's names; the message is still sent
                // when the user is unknown.
                OBUser user = GeneralService.getInstance().getUsersClient().getUser(mUserGuid);
                InternalNotification internalNotification = new InternalNotification();
                internalNotification.message = mBinding.messageEditText.getText().toString();
                internalNotification.subject = "";
                internalNotification.toGuid = mUserGuid;
                internalNotification.notificationReplyToGuid = getReplyToNotificationGuid();
                if (user != null) {
                    internalNotification.toFirstName = user.firstName;
                    internalNotification.toLastName = user.lastName;
                }

                // The text box is cleared only after its text has been copied into the
                // notification above.
                mBinding.messageEditText.setText("");
                GeneralService.getInstance().getInternalNotificationClient().saveInternalNotification(internalNotification);
                // The message is saved through the client first, and only then is the sync with
                // the server requested.
                GeneralService.getInstance().getInternalNotificationClient().syncMessageWithServer();
            }
        });
    }

    /**
     * Always returns null, so new messages go out with no reply-to guid.
     */
    public String getReplyToNotificationGuid() {
        return null;
    }

    /**
     * Registered in onStart and unregistered in onStop, so reloads happen only while the fragment
     * is started. Local broadcasts are delivered on the main thread, so the view can be updated
     * here.
     */
    BroadcastReceiver mInternalNotificationsBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reloadMessage();
        }
    };
}
