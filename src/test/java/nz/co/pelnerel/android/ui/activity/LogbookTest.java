/*
 * Robolectric tests of LogbookActivity that log in, press its buttons, fill its dialogs and then
 * read the result both on screen and in the logbooks the test server returns as JSON. Each test
 * opens the logbook through openLogbook(). It then changes state with startDay(), switchTo() or
 * manualEntry(), and pushes the changes with sync() before querying the server with openDay(),
 * openEntry() or serverEntryWithNotes(). Dialogs are found by their fragment tag through dialog(),
 * which waits until the fragment has built its Dialog. Dates and times are entered only through
 * the pickers in pickTime(). The application singletons, ApplicationController and GeneralService,
 * carry the login, the position and the logbook state across all these steps.
 */
package nz.co.pelnerel.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.StartApp;
import nz.co.pelnerel.android.TestServer;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.ui.fragment.EnforceCopyDialogFragment;
import nz.co.pelnerel.android.ui.fragment.LogbookAddManualEntryDialogFragment;
import nz.co.pelnerel.android.ui.fragment.LogbookConfirmationDialogFragment;
import nz.co.pelnerel.android.ui.fragment.LogbookEntryConfirmationDialogFragment;
import nz.co.pelnerel.android.ui.fragment.LogbookFAQFragment;
import nz.co.pelnerel.android.ui.fragment.LogbookHistoryFragment;
import nz.co.pelnerel.android.ui.fragment.LogbookRulesFragment;
import nz.co.pelnerel.android.ui.fragment.LogbookRulesHelpFragment;

/**
 * The driver's logbook: the work day, switching to driving and resting with the rules that go with
 * them, manual entries, the history of a day, the enforcement copy and the help pages. Each test
 * keeps to its own user or its own hours, as the server keeps what the others sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartApp.PlacesGeocoder.class)
public class LogbookTest {

    /**
     * GUID of the vehicle whose logbook rules the short-rest test selects and then asserts.
     */
    private static final String TRUCK = "D0D0D0D0-0002-4000-8000-000000000002";

    @BeforeClass
    public static void startServer() {
        // Starts the test server once for the class; every test then logs in against it.
        TestServer.start();
    }

    @Test
    public void theWorkDayStartsAndFinishesOnTheServer() {
        LogbookActivity activity = openLogbook(TestServer.WORKER_EMAIL, TestServer.WORKER_PASSWORD, TestServer.WORKER_USER_GUID);
        startDay(activity, "DL777");
        // The day is found as the logbook without a finish; its licence is the one typed into the
        // start dialog.
        JsonObject day = openDay(TestServer.WORKER_USER_GUID);
        assertEquals("DL777", day.get("drivingLicence").getAsString());
        assertEquals(activity.getString(R.string.working), text(activity, R.id.currentStatusTextView));

        activity.findViewById(R.id.finishWorkButton).performClick();
        Dialog finish = dialog(activity, LogbookConfirmationDialogFragment.TAG);
        ((EditText) finish.findViewById(R.id.notesEditText)).setText("Back at the depot");
        ((EditText) finish.findViewById(R.id.placeAddressAutoCompleteTextView)).setText("1 Queen Street");
        // Finishing needs a place as well as notes; the sync then sends the finish time.
        finish.findViewById(R.id.okButton).performClick();
        sync();
        // openDay() returns null once every logbook of the user has a finish time, so null here
        // means the day is closed on the server.
        assertEquals(null, openDay(TestServer.WORKER_USER_GUID));
        assertEquals(activity.getString(R.string.not_working), text(activity, R.id.currentStatusTextView));
    }

    @Test
    public void drivingIsSentWithItsVehicleAndNoteAndAnEarlierReadingIsRefused() {
        LogbookActivity activity = openLogbook(TestServer.MANAGER_EMAIL, TestServer.MANAGER_PASSWORD, TestServer.MANAGER_USER_GUID);
        startDay(activity, "DL654321");
        // Opens a driving entry for TRK101 with a start reading of 125500.
        switchTo(activity, R.id.driveButton, "TRK101", "125500", "To the port");
        JsonObject driving = openEntry(TestServer.MANAGER_USER_GUID);
        assertEquals("TRK101", driving.get("registrationNumber").getAsString());
        // A delta of 0 asks for the exact reading.
        assertEquals(125500, driving.get("startDistanceReading").getAsDouble(), 0);
        assertEquals(activity.getString(R.string.driving), text(activity, R.id.currentStatusTextView));

        activity.findViewById(R.id.addNoteButton).performClick();
        Dialog note = dialog(activity, "LogBookNote");
        ((EditText) note.findViewById(R.id.addNoteTextView)).setText("Loaded 20 pallets");
        note.findViewById(R.id.saveButton).performClick();
        sync();
        assertTrue(openEntry(TestServer.MANAGER_USER_GUID).get("notes").getAsString().contains("Loaded 20 pallets"));

        // With driving open, the drive button opens the dialog that finishes it. A finish reading
        // of 125400, lower than the start of 125500, is refused with a toast and the dialog stays
        // open, even though switchTo() still runs a sync.
        Dialog finish = switchTo(activity, R.id.driveButton, "TRK101", "125400", "At the port");
        assertEquals(activity.getString(R.string.finish_dist_reading_larger_start_dist), ShadowToast.getTextOfLatestToast());
        assertTrue(finish.isShowing());
    }

    /**
     * The rules of the vehicle picked (Truck 1's, the server's) read in hours and minutes; a rest
     * shorter than the minimum ends only with a note, and is marked invalid.
     */
    @Test
    public void aShortRestNeedsANoteAndIsMarkedInvalid() {
        LogbookActivity activity = openLogbook(TestServer.DEMO_EMAIL, TestServer.DEMO_PASSWORD, TestServer.DEMO_USER_GUID);
        // The device has to be known locally before its GUID is saved, so that
        // updateCurrentLogbookRule() can pick that vehicle's rules.
        Steps.waitFor(() -> GeneralService.getInstance().getDeviceClient().getDeviceByGuid(TRUCK) != null);
        PreferencesManager.SaveVehicleGuid(TRUCK);
        GeneralService.getInstance().getLogbookClient().updateCurrentLogbookRule();
        shadowOf(activity).clickMenuItem(R.id.logbook_rules);
        Dialog rules = dialog(activity, LogbookRulesFragment.TAG);
        // The rules dialog shows each value as a one-decimal number, for example 5.5 for the work
        // time.
        assertEquals("5.5", ((TextView) rules.findViewById(R.id.workTimeTextView)).getText().toString());
        assertEquals("14.0", ((TextView) rules.findViewById(R.id.workDayTextView)).getText().toString());
        assertEquals("70.0", ((TextView) rules.findViewById(R.id.workPeriodTextView)).getText().toString());
        assertEquals("30.0", ((TextView) rules.findViewById(R.id.breakTimeTextView)).getText().toString());
        assertEquals("10.0", ((TextView) rules.findViewById(R.id.restTimeTextView)).getText().toString());
        assertEquals("24.0", ((TextView) rules.findViewById(R.id.weekendTimeTextView)).getText().toString());
        rules.dismiss();

        startDay(activity, "DL123456");
        switchTo(activity, R.id.restButton, null, null, "Lunch");
        assertEquals(activity.getString(R.string.resting), text(activity, R.id.currentStatusTextView));

        // Pressing rest again while already resting, before the minimum rest has passed, raises an
        // alert instead of the entry dialog.
        activity.findViewById(R.id.restButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog early = ShadowAlertDialog.getLatestAlertDialog();
        // Pressing OK without a note is refused: the alert stays open.
        early.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(early.isShowing());
        ((EditText) ((ViewGroup) shadowOf(early).getView()).getChildAt(0)).setText("Called back to load");
        early.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Button 0 means nothing is pressed: the entry dialog that the accepted alert opened is
        // filled and confirmed as it is.
        switchTo(activity, 0, null, null, null);
        JsonObject rest = null;
        // Keeps the last entry of the open day whose invalidRest is present and not JSON null.
        for (JsonElement entry : openDay(TestServer.DEMO_USER_GUID).getAsJsonArray("logbookEntries")) {
            if (entry.getAsJsonObject().has("invalidRest") && !entry.getAsJsonObject().get("invalidRest").isJsonNull()) rest = entry.getAsJsonObject();
        }
        // getAsString on a JSON boolean gives its text form, "true".
        assertEquals("true", rest.get("invalidRest").getAsString());
        assertTrue(rest.get("notes").getAsString().contains("Called back to load"));
        assertEquals(activity.getString(R.string.working), text(activity, R.id.currentStatusTextView));
    }

    /**
     * A day started 15 hours ago is past the 14 hours of a working day, a valid rest in it
     * notwithstanding: the dashboard opened again shows it overdue. The kiosk's user keeps no
     * other day.
     */
    @Test
    public void aWorkDayPastItsLengthIsOverdueAfterAValidRest() {
        // Uses a user who, as the Javadoc says, has no other day, so the open day is the one
        // started here.
        LogbookActivity activity = openLogbook("kiosk@fleet.example", "kiosk1", "A1B2C3D4-0004-4000-8000-000000000004");
        Calendar time = Calendar.getInstance();
        // The day starts 15 hours ago; the rest below starts 14 hours after that, which is 1 hour
        // ago.
        time.add(Calendar.HOUR_OF_DAY, -15);
        activity.findViewById(R.id.startWorkButton).performClick();
        Dialog start = dialog(activity, LogbookConfirmationDialogFragment.TAG);
        pickTime(start, time);
        ((EditText) start.findViewById(R.id.drivingLicenceEditText)).setText("DL888");
        ((EditText) start.findViewById(R.id.placeAddressAutoCompleteTextView)).setText("1 Queen Street");
        start.findViewById(R.id.okButton).performClick();
        sync();
        time.add(Calendar.HOUR_OF_DAY, 14);
        activity.findViewById(R.id.restButton).performClick();
        Dialog rest = dialog(activity, LogbookEntryConfirmationDialogFragment.TAG);
        pickTime(rest, time);
        ((EditText) rest.findViewById(R.id.placeAddressAutoCompleteTextView)).setText("1 Queen Street");
        rest.findViewById(R.id.okButton).performClick();
        sync();
        // Ends the rest. The day is then 15 hours old, past the 14-hour working day shown in the
        // rules test.
        switchTo(activity, R.id.restButton, null, null, null);

        // A fresh activity rebuilds the dashboard from the stored day, so the overdue text must
        // come from that state and not from the first screen.
        LogbookActivity again = Robolectric.buildActivity(LogbookActivity.class).setup().get();
        Steps.waitFor(() -> again.getString(R.string.workday_overdue).equals(text(again, R.id.workFinishTimeTextView)));
    }

    @Test
    public void aManualEntryAwayFromThePlacesIsSentWithTheAddressFoundThereAndOneOverlappingItIsRefused() {
        LogbookActivity activity = openLogbook(TestServer.DEMO_EMAIL, TestServer.DEMO_PASSWORD, TestServer.DEMO_USER_GUID);
        // Moves the user away from the position openLogbook() set. The entry is expected to carry
        // the address found for this new point.
        ApplicationController.getInstance().userLatitude = -41.2905;
        ApplicationController.getInstance().userLongitude = 174.782;
        Calendar start = Calendar.getInstance();
        // The first entry covers 6 to 5 hours ago. The second starts 30 minutes later, at 5 h 30
        // min ago, and lasts 10 minutes, so it falls inside the first entry and is refused with
        // the conflict toast.
        start.add(Calendar.HOUR_OF_DAY, -6);
        manualEntry(activity, start, "1h", "Loading at the yard");
        sync();
        assertTrue(serverEntryWithNotes(TestServer.DEMO_USER_GUID, "Loading at the yard").toString().contains("55 Cable Street, Te Aro"));

        start.add(Calendar.MINUTE, 30);
        Dialog second = manualEntry(activity, start, "10m", "Fuel stop");
        assertEquals(activity.getString(R.string.conflict_with_other_entry), ShadowToast.getTextOfLatestToast());
        assertTrue(second.isShowing());
    }

    @Test
    public void theHistoryShowsTheEntriesOfTheDayChosen() {
        LogbookActivity activity = openLogbook(TestServer.DEMO_EMAIL, TestServer.DEMO_PASSWORD, TestServer.DEMO_USER_GUID);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // Sets the entry to 10:00 yesterday, so it belongs to the day the history's previous
        // button moves to.
        yesterday.set(Calendar.HOUR_OF_DAY, 10);
        yesterday.set(Calendar.MINUTE, 0);
        manualEntry(activity, yesterday, "1h", "Tyre change");
        sync();

        shadowOf(activity).clickMenuItem(R.id.menu_history);
        Steps.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof LogbookHistoryFragment);
        activity.findViewById(R.id.preButton).performClick();
        ListView entries = activity.findViewById(R.id.logBookEntryListView);
        boolean shown = false;
        // Each row is built through the adapter, because the list is not laid out; the check
        // passes if any row's notes hold the text.
        for (int i = 0; i < entries.getCount(); i++) {
            TextView notes = entries.getAdapter().getView(i, null, entries).findViewById(R.id.noteTextView);
            shown |= notes.getText().toString().contains("Tyre change");
        }
        assertTrue(shown);
    }

    @Test
    public void theEnforcementCopyIsSentToTheServer() throws Exception {
        LogbookActivity activity = openLogbook(TestServer.DEMO_EMAIL, TestServer.DEMO_PASSWORD, TestServer.DEMO_USER_GUID);
        shadowOf(activity).clickMenuItem(R.id.enforce_copy);
        AlertDialog copy = (AlertDialog) dialog(activity, EnforceCopyDialogFragment.TAG);
        ((EditText) copy.findViewById(R.id.policeOfficeEditText)).setText("NZP4411");
        // OK with only the officer's number filled is refused and the dialog stays open; once the
        // email is typed, OK sends the copy and closes the dialog.
        copy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(copy.isShowing());
        ((EditText) copy.findViewById(R.id.emailEditText)).setText("officer@police.example");
        copy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        sync();
        // Reads the user's enforcement copies straight from the server endpoint.
        assertTrue(HealthSteps.get("logbook/LogbookEnforceCopyListByUser/" + TestServer.DEMO_USER_GUID).toString().contains("NZP4411"));
        assertFalse(copy.isShowing());
    }

    @Test
    public void helpOpensTheRulesRegulationAndQuestions() {
        LogbookActivity activity = openLogbook(TestServer.DEMO_EMAIL, TestServer.DEMO_PASSWORD, TestServer.DEMO_USER_GUID);
        shadowOf(activity).clickMenuItem(R.id.help);
        Steps.waitFor(() -> activity.findViewById(R.id.helpListView) != null);
        ListView help = activity.findViewById(R.id.helpListView);
        // The help list has three items: position 2 opens the questions and position 0 opens the
        // rules help.
        assertEquals(3, help.getCount());

        help.performItemClick(null, 2, 2);
        Steps.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof LogbookFAQFragment);
        ExpandableListView questions = activity.findViewById(R.id.listView);
        assertTrue(questions.getExpandableListAdapter().getGroupCount() > 0);

        // Pops the questions page so the help list is back on screen before its first item is
        // clicked.
        activity.getSupportFragmentManager().popBackStackImmediate();
        ((ListView) activity.findViewById(R.id.helpListView)).performItemClick(null, 0, 0);
        Steps.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof LogbookRulesHelpFragment);
    }

    @Test
    public void leavingTheLogbookJustAfterPullingItDownOfflineDoesNotCrash() {
        HealthSteps.logIn(TestServer.DEMO_EMAIL, TestServer.DEMO_PASSWORD);
        // The test passes if pulling the list down offline and leaving the activity throws
        // nothing.
        MapSteps.pullDownOfflineAndLeave(Robolectric.buildActivity(LogbookActivity.class).setup(), R.id.swipeRefresh);
    }

    /**
     * An alert closed with Back, not OK, shows again when it is due again: the overdue day's, after
     * a sync. The driver is a new one, whose day starts 15 hours ago.
     */
    @Test
    public void anOverdueAlertClosedWithBackShowsAgainAfterASync() throws Exception {
        // A new user with a random GUID has no earlier day, so no short-rest alert interrupts the
        // start and the only open day is this one.
        String guid = UUID.randomUUID().toString().toUpperCase();
        MapSteps.post("mobile/Register", "{\"guid\":\"" + guid + "\",\"email\":\"" + guid + "@fleet.example\",\"password\":\"driver1\","
                + "\"firstName\":\"Dana\",\"lastName\":\"Driver\",\"accountGuid\":\"" + TestServer.ACCOUNT_GUID + "\"}");
        LogbookActivity activity = openLogbook(guid + "@fleet.example", "driver1", guid);
        Calendar time = Calendar.getInstance();
        time.add(Calendar.HOUR_OF_DAY, -15);
        activity.findViewById(R.id.startWorkButton).performClick();
        Dialog start = dialog(activity, LogbookConfirmationDialogFragment.TAG);
        pickTime(start, time);
        ((EditText) start.findViewById(R.id.drivingLicenceEditText)).setText("DL999");
        ((EditText) start.findViewById(R.id.placeAddressAutoCompleteTextView)).setText("1 Queen Street");
        start.findViewById(R.id.okButton).performClick();
        sync();
        String overdue = activity.getString(R.string.workday_overdue);
        // Waits for the overdue alert, closes it with Back instead of OK, and after another sync
        // expects it to be shown again.
        Steps.waitFor(() -> alert(overdue) != null);
        alert(overdue).onBackPressed();
        sync();
        Steps.waitFor(() -> alert(overdue) != null);
    }

    private static LogbookActivity openLogbook(String email, String password, String userGuid) {
        // Logs in, then waits until the login and the user's record are both available, because
        // the activity needs them.
        Steps.typeLogin(email, password);
        Steps.waitFor(() -> ApplicationController.getInstance().getUserAuth() != null
                && GeneralService.getInstance().getUsersClient().getUser(userGuid) != null);
        // Grants the location permissions, enables GPS and sets a position, so the entry dialogs
        // have a location before the activity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) ApplicationController.getInstance().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ApplicationController.getInstance().userLatitude = -36.8485;
        ApplicationController.getInstance().userLongitude = 174.7633;
        LogbookActivity activity = Robolectric.buildActivity(LogbookActivity.class).setup().get();
        // The first sync brings in the user's current logbook state before any button is pressed.
        sync();
        return activity;
    }

    /** Starts the day, agreeing to start although the rest since the last day was short. */
    private static void startDay(LogbookActivity activity, String licence) {
        activity.findViewById(R.id.startWorkButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The alert about a short rest since the last day appears only sometimes; when it is
        // showing, OK accepts starting anyway.
        if (ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // Every start fills the same notes and the same place; only the licence varies.
        Dialog start = dialog(activity, LogbookConfirmationDialogFragment.TAG);
        ((EditText) start.findViewById(R.id.drivingLicenceEditText)).setText(licence);
        ((EditText) start.findViewById(R.id.notesEditText)).setText("Depot start");
        ((EditText) start.findViewById(R.id.placeAddressAutoCompleteTextView)).setText("1 Queen Street");
        start.findViewById(R.id.okButton).performClick();
        sync();
    }

    /**
     * Presses the button (none when its dialog is already open) and confirms the entry dialog with
     * the registration, reading and notes given; returns the dialog.
     */
    private static Dialog switchTo(LogbookActivity activity, int button, String registration, String reading, String notes) {
        // Fields passed as null are left as they are; the place is always filled, and the dialog
        // is returned so that callers can check whether it was refused.
        if (button != 0) {
            activity.findViewById(button).performClick();
        }
        Dialog entry = dialog(activity, LogbookEntryConfirmationDialogFragment.TAG);
        if (registration != null) {
            ((EditText) entry.findViewById(R.id.registrationNumberEditText)).setText(registration);
        }
        if (reading != null) {
            ((EditText) entry.findViewById(R.id.distanceReadingEditText)).setText(reading);
        }
        if (notes != null) {
            ((EditText) entry.findViewById(R.id.notesEditText)).setText(notes);
        }
        ((EditText) entry.findViewById(R.id.placeAddressAutoCompleteTextView)).setText("1 Queen Street");
        entry.findViewById(R.id.okButton).performClick();
        sync();
        return entry;
    }

    private static Dialog manualEntry(LogbookActivity activity, Calendar start, String duration, String notes) {
        // Does not sync: it only idles the main looper, so a refusal toast or a closed dialog can
        // be seen by the caller.
        shadowOf(activity).clickMenuItem(R.id.manual_entry);
        Dialog dialog = dialog(activity, LogbookAddManualEntryDialogFragment.TAG);
        pickTime(dialog, start);
        ((EditText) dialog.findViewById(R.id.durationEditText)).setText(duration);
        ((EditText) dialog.findViewById(R.id.notesEditText)).setText(notes);
        dialog.findViewById(R.id.okButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Sets the dialog's date and time through its pickers. */
    private static void pickTime(Dialog dialog, Calendar time) {
        // Each picker is taken as the latest dialog right after its field is clicked, so the date
        // is set before the time. Only the hour and minute of the time are used.
        dialog.findViewById(R.id.dateEditText).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
        datePicker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.timeEditText).performClick();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
        timePicker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
    }

    /** Runs a logbook sync from start to end, after the one running (if any) has ended. */
    private static void sync() {
        // Makes up to 10 attempts and stops at the first callback that passes true. Each attempt
        // waits for any running sync to end, then clears the flag to null, so that a callback
        // reporting false still counts as ended. If all 10 attempts report false, the method
        // returns without failing.
        shadowOf(Looper.getMainLooper()).idle();
        AtomicReference<Boolean> synced = new AtomicReference<>(false);
        for (int i = 0; i < 10 && !Boolean.TRUE.equals(synced.get()); i++) {
            Steps.waitFor(() -> !GeneralService.getInstance().getLogbookClient().isSyncingLogbook());
            synced.set(null);
            GeneralService.getInstance().getLogbookClient().syncWithServer(synced::set);
            Steps.waitFor(() -> synced.get() != null);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog dialog(LogbookActivity activity, String tag) {
        // Waits until the fragment with the tag exists and has built its Dialog; the fragment
        // alone is not enough to find its views.
        Steps.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** The alert on screen with the message, if any. */
    private static Dialog alert(String message) {
        // Checks every dialog that has been shown, but matches only one that is still showing and
        // whose message text equals the text given.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && text != null && message.equals(text.getText().toString())) return dialog;
        }
        return null;
    }

    private static String text(LogbookActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Iterable<JsonObject> serverLogbooks(String userGuid) {
        // Fetches the user's logbooks synchronously with blockingFirst and returns the JSON data
        // list.
        return GeneralService.getInstance().getPelnerelRestService().logbookListByUser(userGuid).blockingFirst().getData();
    }

    /** The user's logbook on the server that has no finish yet. */
    private static JsonObject openDay(String userGuid) {
        for (JsonObject logbook : serverLogbooks(userGuid)) {
            // A finish time that is missing and one that is JSON null both count as open.
            if (!logbook.has("finishDateTime") || logbook.get("finishDateTime").isJsonNull()) return logbook;
        }
        return null;
    }

    /** The entry of the user's open day on the server that has no finish yet. */
    private static JsonObject openEntry(String userGuid) {
        // Throws a NullPointerException when the user has no open day, because openDay() returns
        // null.
        for (JsonElement entry : openDay(userGuid).getAsJsonArray("logbookEntries")) {
            if (!entry.getAsJsonObject().has("finishDateTime") || entry.getAsJsonObject().get("finishDateTime").isJsonNull()) return entry.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject serverEntryWithNotes(String userGuid, String notes) {
        for (JsonObject logbook : serverLogbooks(userGuid)) {
            for (JsonElement entry : logbook.getAsJsonArray("logbookEntries")) {
                // Matches the notes anywhere in the entry's serialized JSON, so any field
                // containing the text also matches; the first match in server order wins.
                if (entry.toString().contains(notes)) return entry.getAsJsonObject();
            }
        }
        return null;
    }
}
