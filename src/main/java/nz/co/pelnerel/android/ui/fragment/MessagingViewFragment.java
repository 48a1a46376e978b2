/*
 * Shows one message in full and lets the user reply to its sender. The notification arrives
 * through newInstance as a serializable argument and is read in onCreate, so onCreateView requires
 * it to be present. For a received message, opening it marks it read through the notification
 * client if it is still unread. For a sent message, it shows the recipient and hides the reply
 * button. Reply opens MessagingSendFragment addressed to the sender, with the subject prefixed by
 * "RE:".
 */
package nz.co.pelnerel.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.text.SimpleDateFormat;
import java.util.Locale;

import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.FBEventLogClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.InternalNotification;
import nz.co.pelnerel.android.backend.data.model.OBUser;

public class MessagingViewFragment extends Fragment {
    private TextView mFromTextView;
    private TextView mSubjectTextView;
    private TextView mReceivedDateTextView;
    private TextView mMessageTextView;
    private Button mReplayButton;
    private InternalNotification mInternalNotification;

    public static MessagingViewFragment newInstance(InternalNotification internalNotification) {
        MessagingViewFragment messagingViewFragment = new MessagingViewFragment();
        messagingViewFragment.setArguments(new Bundle());
        messagingViewFragment.getArguments().putSerializable("internalNotification",internalNotification);
        return messagingViewFragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mInternalNotification = (InternalNotification) getArguments().get("internalNotification");
        }

        // Kept across configuration changes, so mInternalNotification survives without the
        // arguments being read again.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messaging_view, container, false);
        mReplayButton = (Button) view.findViewById(R.id.replayButton);
        mMessageTextView = (TextView) view.findViewById(R.id.messageTextView);
        mFromTextView = (TextView) view.findViewById(R.id.fromTextView);
        mReceivedDateTextView = view.findViewById(R.id.receivedDateTextView);
        mSubjectTextView = view.findViewById(R.id.subjectTextView);

        mReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMessage();
            }
        });

        // Type 2 is a sent message
        if(mInternalNotification.notificationType.intValue() == 2) {
            // The label names the other party, so a sent message shows the recipient rather than
            // the sender.
            mFromTextView.setText(mInternalNotification.toFirstName + " " + mInternalNotification.toLastName);
            mReplayButton.setVisibility(View.GONE);
        } else {
            mFromTextView.setText(mInternalNotification.fromFirstName + " " + mInternalNotification.fromLastName);

            //Update the internal notification status to read
            if (mInternalNotification.notificationStatus.intValue() == Constants.INTERNAL_NOTIFICATION_STATUS_UNREAD) {
                GeneralService.getInstance().getInternalNotificationClient().markInternalNotificationAsRead(mInternalNotification);
            }
        }

        mMessageTextView.setText(mInternalNotification.message);
        mSubjectTextView.setText(mInternalNotification.subject);

        // Day, short month name, two-digit year and 24-hour time in the device locale. A null
        // createdDate leaves the field as laid out.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yy HH:mm", Locale.getDefault());
        if(mInternalNotification.createdDate != null){
            mReceivedDateTextView.setText(sdf.format(mInternalNotification.createdDate));
        }
        FBEventLogClient.logCustom("message", "detail");
         return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void sendMessage() {
        // The sender's guid is looked up in the users client, and the result goes to the compose
        // screen as the only recipient; a null result leaves no recipients there.
        OBUser toOBUser = GeneralService.getInstance().getUsersClient().getUser(mInternalNotification.fromGuid);
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // For example, subject "Invoice" becomes "RE:Invoice" with no space, and replying to a
        // reply adds another prefix.
        fragmentTransaction.replace(R.id.fragmentContainer, MessagingSendFragment.newInstance(toOBUser,"RE:" + mInternalNotification.subject));
        // Added to the back stack so that Back returns to this message.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
