package nz.co.pelnerel.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.TestServer;
import nz.co.pelnerel.android.backend.BookingClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.HazardClient;
import nz.co.pelnerel.android.backend.IncidentClient;
import nz.co.pelnerel.android.backend.InternalNotificationClient;
import nz.co.pelnerel.android.backend.MeetingClient;
import nz.co.pelnerel.android.backend.PelnerelDataClient;
import nz.co.pelnerel.android.backend.SOSClient;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the health and safety, meeting, messaging, booking and survey tests share: reading what the
 * server holds and what a list shows.
 */
final class HealthSteps {

    private HealthSteps() {
    }

    /** Logs the user in on the server and loads the account's general lists, as the login does. */
    static void logIn(String email, String password) {
        MapSteps.logInOnServer(email, password);
        releaseSyncs();
        AtomicBoolean loaded = new AtomicBoolean();
        AtomicBoolean users = new AtomicBoolean();
        PelnerelDataClient.sRequestGeneralData(result -> loaded.set(true));
        GeneralService.getInstance().getUsersClient().syncUserList(result -> users.set(true));
        waitFor(() -> loaded.get() && users.get());
    }

    /**
     * A sync cut off when an earlier test ended keeps its client busy. A sync asked for offline
     * leaves the busy flag to the sync that set it, so the flags are cleared here.
     */
    private static void releaseSyncs() {
        ConnectivityManager connectivity = (ConnectivityManager) ApplicationController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        GeneralService service = GeneralService.getInstance();
        ReflectionHelpers.setStaticField(HazardClient.class, "syncingHazard", false);
        ReflectionHelpers.setStaticField(IncidentClient.class, "syncingIncident", false);
        ReflectionHelpers.setStaticField(SOSClient.class, "syncingSos", false);
        ReflectionHelpers.setStaticField(MeetingClient.class, "syncingMeeting", false);
        service.getSurveyClient().syncWithServer(null);
        ReflectionHelpers.setStaticField(BookingClient.class, "syncingBooking", false);
        ReflectionHelpers.setStaticField(InternalNotificationClient.class, "syncingMessage", false);
        shadowOf(connectivity).setActiveNetworkInfo(network);
    }

    /** Waits up to about 20 seconds for the condition, letting the main looper run. */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits for the app to start the activity, passing over the others it starts first. */
    static Intent started(Class<?> activity) {
        Intent intent = Steps.nextActivity();
        while (intent.getComponent() == null || !activity.getName().equals(intent.getComponent().getClassName())) {
            intent = Steps.nextActivity();
        }
        return intent;
    }

    /** The server's answer to a GET of the path, or null when it has no such record. */
    static JsonElement get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(TestServer.start().getBaseUrl() + path).openConnection();
        if (connection.getResponseCode() != 200) {
            return null;
        }
        try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    /** The text each row of the list shows in the view of the id, in the list's order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The bound row of the list at the position, as a person would tap it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }
}
