/*
 * Composes a message to one or more users and queues one internal notification per recipient.
 * Callers build the fragment through either newInstance, which stores the recipients and an
 * optional subject in the arguments, and onCreate reads them back, preferring the "users" list
 * over the single "user". The view fills the To field from the recipients and pre-fills the
 * subject. The Send button saves the notifications, requests a server sync, pops back through the
 * "root" back stack entry and hides the keyboard.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.FBEventLogClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.InternalNotification;
import nz.co.pelnerel.android.backend.data.model.OBUser;

public class MessagingSendFragment extends Fragment {
    private EditText mToEditText;
    private EditText mSubjectEditText;
    private EditText mMessageEditText;
    /**
     * Starts empty, so a missing or null recipient argument leaves nobody to send to rather than a
     * null list.
     */
    private List<OBUser> mToUsers = new ArrayList<>();
    private String mSubject;

    public static MessagingSendFragment newInstance(OBUser obUser, String subject) {
        MessagingSendFragment messagingSendFragment = new MessagingSendFragment();
        messagingSendFragment.setArguments(new Bundle());
        // A null user is stored as null, which onCreate treats as no recipient.
        messagingSendFragment.getArguments().putSerializable("user", obUser);
        messagingSendFragment.getArguments().putString("subject", subject);
        return messagingSendFragment;
    }

    /**
     * The list is assigned to the field directly and also stored in the arguments under "users".
     */
    public static MessagingSendFragment newInstance (List<OBUser> obUsers, String subject) {
        MessagingSendFragment messagingSendFragment = new MessagingSendFragment();
        messagingSendFragment.setArguments(new Bundle());
        messagingSendFragment.getArguments().putString("subject", subject);
        // The list is copied into an ArrayList so that it can go into the Bundle as a Serializable
        // and be restored with the fragment.
        messagingSendFragment.getArguments().putSerializable("users", new ArrayList<>(obUsers));
        // The field set here is replaced in onCreate by the list read back from the arguments.
        messagingSendFragment.setToUsers(obUsers);
        return messagingSendFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSubject = getArguments().getString("subject");
            // Checked first, so when both keys are present the list wins.
            if (getArguments().get("users") != null) {
                mToUsers = (List<OBUser>) getArguments().get("users");
            } else if (getArguments().get("user") != null){
                mToUsers.add((OBUser) getArguments().get("user"));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_messaging_send, container, false);
        mSubjectEditText = (EditText) view.findViewById(R.id.subjectEditText);
        mMessageEditText = (EditText) view.findViewById(R.id.messageEditText);

        mToEditText = (EditText) view.findViewById(R.id.toEditText);
        String mToText = "";
        for (OBUser toUser : mToUsers) {
            // Each name is followed by a comma, so two users read "A,B,". The field is for display
            // only, because sending uses mToUsers.
            mToText += toUser.toString() + ",";
        }
        mToEditText.setText(mToText);

        if (mSubject != null) {
            mSubjectEditText.setText(mSubject);
        }

        Button btnSend = (Button) view.findViewById(R.id.sendButton);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Subject and message are read when Send is tapped, so every recipient gets the
                // same text. An empty recipient list saves nothing.
                for (OBUser obUser : mToUsers) {
                    InternalNotification internalNotification = new InternalNotification();
                    internalNotification.message = mMessageEditText.getText().toString();
                    internalNotification.subject = mSubjectEditText.getText().toString();
                    internalNotification.toGuid = obUser.guid;
                    internalNotification.toFirstName = obUser.firstName;
                    internalNotification.toLastName = obUser.lastName;
                    GeneralService.getInstance().getInternalNotificationClient().saveInternalNotification(internalNotification);
                }

                // A single sync request after the loop rather than one per recipient.
                GeneralService.getInstance().getInternalNotificationClient().syncMessageWithServer();
                FragmentManager fragmentManager = getParentFragmentManager();
                // Unwinds to, and including, the "root" entry that the message list's compose
                // button adds, which closes both this screen and the contact picker.
                fragmentManager.popBackStack("root", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                FBEventLogClient.logCustom("message", "send");
                InputMethodManager inputManager = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                View currentFocusedView = getActivity().getCurrentFocus();
                // With no focused view or no input service, there is no keyboard to hide.
                if (currentFocusedView != null && inputManager != null) {
                    inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        return view;
    }

    public void setToUsers(List<OBUser> toUsers) {
        this.mToUsers = toUsers;
    }
}
