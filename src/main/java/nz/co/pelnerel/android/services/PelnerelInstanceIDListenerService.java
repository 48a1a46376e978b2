/*
 * Handles a new Firebase Messaging token by subscribing to the topics in TOPICS, saving the token
 * under "FirebaseMessagingToken" in the private "Settings" preferences, and then asking
 * GeneralService to register with the backend.
 */
package nz.co.pelnerel.android.services;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.io.IOException;

import nz.co.pelnerel.android.backend.GeneralService;

public class PelnerelInstanceIDListenerService extends FirebaseMessagingService {

    /**
     * These names must match the "/topics/" prefixes that PelnerelListenerService routes on.
     */
    private static final String[] TOPICS = {"promo", "update"};

    @Override
    public void onNewToken( String s) {
        Log.d("PelnerelInstanceID", "Refreshed token");

        // Each refreshed token goes through the whole subscribe, save and register sequence again.
        sendRegistrationToServer(s);
    }

    /**
     * Send our remote token to our server.
     */
    private void sendRegistrationToServer(String token) {
        try {
            subscribeTopics();
            // The token is saved before the backend call, which is given no token as an argument.
            getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putString("FirebaseMessagingToken", token).apply();
            GeneralService.getInstance().sendRegistrationTokenToServer();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void subscribeTopics() throws IOException {
        for (String topic : TOPICS) {
            // Subscribing to the same topic again on a later refresh does not add a second
            // subscription.
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        }
    }
}
