/*
 * Robolectric tests of the job screens against a local test server. Every test logs in before it
 * starts and finishes a sync after it ends, so no sync is left running into the next test. Data is
 * seeded on the server with addServerJob and post, pulled down with sync, and then worked through
 * JobActivity, mostly via openJob and openRow. Results are checked in the local job store and by
 * re-reading the job with serverJob. waitFor is the polling loop every wait goes through;
 * JobTasksTest uses the same static helpers.
 */
package nz.co.pelnerel.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.TestServer;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.PelnerelDataClient;
import nz.co.pelnerel.android.backend.RMJobClient;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.backend.data.model.OBTimeCard;
import nz.co.pelnerel.android.backend.data.model.TIChecklistSummary;
import nz.co.pelnerel.android.ui.fragment.CheckListResultFragment;
import nz.co.pelnerel.android.ui.fragment.JobContractListFragment;
import nz.co.pelnerel.android.ui.fragment.JobDetailFragment;
import nz.co.pelnerel.android.ui.fragment.JobDocketListFragment;
import nz.co.pelnerel.android.ui.fragment.JobListFragment;
import nz.co.pelnerel.android.ui.fragment.JobNoteDialogFragment;
import nz.co.pelnerel.android.ui.fragment.JobPauseConfirmationDialogFragment;
import nz.co.pelnerel.android.ui.fragment.TimeCardConfirmationDialogFragment;
import nz.co.pelnerel.android.ui.fragment.TimeCardListByJobFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs: each test logs in to the replacement server, syncs the account's jobs through RMJobClient
 * and works a job screen the way the user does.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    @BeforeClass
    public static void startServer() {
        // Set before any activity is built, because the tests pick values through
        // Spinner.setSelection on the job, pause, task and photo forms.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        TestServer.start();
    }

    @Before
    public void setUp() {
        logIn();
    }

    /** The job syncs the screens started run to their end before the app is torn down. */
    @After
    public void finishSync() {
        // Waits for any sync a screen started, then runs one more to its callback.
        sync();
    }

    /** Logs the demo user in on the server and loads the account's general lists, as the login does. */
    static void logIn() {
        // The server login comes first; the general data request then loads the account's lists,
        // and waitFor holds until its callback fires.
        MapSteps.logInOnServer();
        AtomicBoolean loaded = new AtomicBoolean();
        PelnerelDataClient.sRequestGeneralData(result -> loaded.set(true));
        waitFor(loaded::get);
    }

    static RMJobClient jobs() {
        return GeneralService.getInstance().getJobClient();
    }

    /**
     * The guid of a place in the server's seed data; every job made by addServerJob is placed
     * there, and later assertions compare place, pickup and delivery guids against it.
     */
    private static final String PENROSE_YARD = "C0C0C0C0-0002-4000-8000-000000000002";

    /**
     * Overload that makes a fresh random guid, so jobs that share a reference stay separate
     * records.
     */
    static String addServerJob(String reference, String status, String priority) {
        return addServerJob(UUID.randomUUID().toString(), reference, status, priority);
    }

    /**
     * The name is set equal to the reference, and the start and finish dates are both now.
     * blockingFirst waits for the server's reply, so the job exists before the caller syncs.
     */
    static String addServerJob(String guid, String reference, String status, String priority) {
        JsonObject job = new JsonObject();
        job.addProperty("guid", guid);
        job.addProperty("reference", reference);
        job.addProperty("name", reference);
        job.addProperty("status", status);
        job.addProperty("priority", priority);
        job.addProperty("type", "Delivery");
        String now = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        job.addProperty("startDate", now);
        job.addProperty("finishDate", now);
        job.addProperty("accountGuid", TestServer.ACCOUNT_GUID);
        job.addProperty("userGuid", TestServer.DEMO_USER_GUID);
        job.addProperty("placeGuid", PENROSE_YARD);
        // Each child collection is sent as an empty array instead of being left out.
        for (String children : new String[]{"tasks", "time", "products", "photos", "forms", "users"}) {
            job.add(children, new JsonArray());
        }
        GeneralService.getInstance().getPelnerelRestService().jobAdd(job).blockingFirst();
        return guid;
    }

    static void sync() {
        AtomicBoolean done = new AtomicBoolean();
        // Waits out a running sync first, so the flag is set by this call's own sync and not by
        // one already in flight.
        waitFor(() -> !jobs().isSyncingJob());
        jobs().syncJobWithServer(result -> done.set(true));
        waitFor(done::get);
    }

    /**
     * Up to 1500 rounds, each one advancing the main looper by 50 ms of simulated time and
     * sleeping 10 ms of real time so background threads can progress. That is about 75 s simulated
     * and at least 15 s real in total. The final assert turns a timeout into a test failure, and a
     * condition that already holds ends the loop at once.
     */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interruption is rethrown unchecked so that callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Posts the record as JSON to the base URL system property with the path appended. Any non-2xx
     * reply fails the test, and try-with-resources closes the response.
     */
    static void post(String path, JsonObject record) {
        okhttp3.Request request = new okhttp3.Request.Builder().url(System.getProperty("pelnerel.baseUrl") + path)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), record.toString())).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            assertTrue(response.isSuccessful());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject serverJob(String guid) {
        // Blocks on a fresh server read each time, so repeated calls see the latest state.
        return GeneralService.getInstance().getPelnerelRestService().jobGet(guid).blockingFirst();
    }

    private static JobDetailFragment openJob(String guid) {
        Intent intent = new Intent(ApplicationController.getInstance(), JobActivity.class);
        intent.putExtra(JobActivity.ARG_JOB_PARAM_GUID, guid);
        // The guid extra makes JobActivity open that job's detail screen.
        JobActivity activity = Robolectric.buildActivity(JobActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int[] rounds = {0};
        // The counter forces at least 80 polling rounds (about 4 s of simulated time) before the
        // sync check can pass, giving the screen's opening sync time to start. Only then is an
        // idle client taken as settled.
        waitFor(() -> ++rounds[0] > 80 && !jobs().isSyncingJob());
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(fragment instanceof JobDetailFragment);
        return (JobDetailFragment) fragment;
    }

    @Test
    public void syncedJobsAreListedAndSearchAndFilterNarrowThem() {
        // Two jobs differing only in priority: J-200 is urgent.
        addServerJob("J-100", "Pending", "Normal");
        addServerJob("J-200", "Pending", "Urgent");
        sync();

        JobActivity activity = Robolectric.setupActivity(JobActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.jobListView);
        // At least two, since the shared server can hold jobs from other tests.
        assertTrue(list.getAdapter().getItemCount() >= 2);
        JobListFragment screen = (JobListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.parentContainer);
        screen.loadListWithSearch("J-200");
        assertEquals(1, list.getAdapter().getItemCount());

        // The filter dialog lives in the list fragment's child fragment manager under the tag
        // "JobFilter".
        screen.btnFilter_Click();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment filter = (DialogFragment) screen.getChildFragmentManager().findFragmentByTag("JobFilter");
        ((CheckBox) filter.getDialog().findViewById(R.id.urgentCheckBox)).setChecked(false);
        filter.getDialog().findViewById(R.id.okButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Unchecking urgent hides J-200, and with the search still on "J-200" nothing is left, so
        // search and filter apply together.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void leavingTheJobsJustAfterPullingThemDownOfflineDoesNotCrash() {
        MapSteps.pullDownOfflineAndLeave(Robolectric.buildActivity(JobActivity.class).setup(), R.id.swipeRefresh);
    }

    @Test
    public void aJobMadeWithPlusNeedsItsReferenceIsListedAndComesBackFromTheServer() {
        AtomicBoolean places = new AtomicBoolean();
        // Places are synced and the user's location is set before the form opens; the saved job's
        // place is later checked to be the seeded place.
        GeneralService.getInstance().getPlacesClient().syncPlaceWithServer(result -> places.set(true));
        waitFor(places::get);
        ApplicationController.getInstance().userLatitude = -36.91;
        ApplicationController.getInstance().userLongitude = 174.815;
        JobActivity activity = Robolectric.setupActivity(JobActivity.class);
        // "+" waits while the list's opening sync runs.
        waitFor(() -> !jobs().isSyncingJob());
        activity.findViewById(R.id.addJobButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View form = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView();
        // Saving with an empty reference must be refused with the reference toast.
        form.findViewById(R.id.saveButton).performClick();
        assertEquals(ApplicationController.getInstance().getString(R.string.reference_not_valid), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.jobReferenceEditText)).setText("J-1400");
        ((Spinner) form.findViewById(R.id.jobTypeSpinner)).setSelection(1);
        ((Spinner) form.findViewById(R.id.jobPrioritySpinner)).setSelection(3);
        form.findViewById(R.id.saveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JobListFragment list = (JobListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.parentContainer);
        list.loadListWithSearch("J-1400");
        RecyclerView rows = activity.findViewById(R.id.jobListView);
        assertEquals(1, rows.getAdapter().getItemCount());
        // A RecyclerView has no child views until it is measured and laid out; without this,
        // getChildAt(0) returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        assertEquals("J-1400", ((TextView) rows.getChildAt(0).findViewById(R.id.nameItemTextView)).getText().toString());

        sync();
        // Clearing the local store between two syncs means the values checked below came back from
        // the server and are not a leftover local copy.
        jobs().clearJobDB();
        sync();
        RMJob job = jobs().getJobListSortedWithSearch("J-1400", "", true).get(0);
        assertEquals("Service", job.realmGet$type());
        assertEquals("Urgent", job.realmGet$priority());
        assertEquals(PENROSE_YARD, job.realmGet$placeGuid());
        assertEquals(3600, job.realmGet$duration().intValue());
    }

    @Test
    public void startingAndCompletingAJobNeedsItsReferenceAndSendsItsStatusAndAJobTime() {
        String guid = addServerJob("J-300", "Pending", "Normal");
        sync();
        JobDetailFragment screen = openJob(guid);

        EditText reference = screen.getView().findViewById(R.id.jobReferenceEditText);
        // A blanked reference must be refused, and the status stays "Pending".
        reference.setText("");
        screen.getView().findViewById(R.id.saveButton).performClick();
        assertEquals(ApplicationController.getInstance().getString(R.string.reference_not_valid), ShadowToast.getTextOfLatestToast());
        assertEquals("Pending", jobs().getJobFromJobGuid(guid).realmGet$status());

        reference.setText("J-300 rev B");
        // A valid reference saves the edit and moves the job from "Pending" to "In Progress"; the
        // short idle lets the save start before polling.
        screen.getView().findViewById(R.id.saveButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> "In Progress".equals(jobs().getJobFromJobGuid(guid).realmGet$status()));
        assertEquals("J-300 rev B", jobs().getJobFromJobGuid(guid).realmGet$reference());
        sync();
        JsonObject time = serverJob(guid).getAsJsonArray("time").get(0).getAsJsonObject();
        // The time entry uploaded with the status change carries the new status as its notes.
        assertEquals("In Progress", time.get("notes").getAsString());
        assertEquals("In Progress", serverJob(guid).get("status").getAsString());

        // A fresh screen for the same job; saving an in-progress job completes it.
        openJob(guid).getView().findViewById(R.id.saveButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> "Complete".equals(jobs().getJobFromJobGuid(guid).realmGet$status()));
        sync();
        assertEquals("Complete", serverJob(guid).get("status").getAsString());
    }

    @Test
    public void pausingAsksForAReasonAndSendsItAsAJobTime() {
        String guid = addServerJob("J-400", "In Progress", "Normal");
        sync();
        JobDetailFragment screen = openJob(guid);
        // The pause dialog is found by its tag in the detail fragment's parent manager.
        screen.getView().findViewById(R.id.pauseButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JobPauseConfirmationDialogFragment pause = (JobPauseConfirmationDialogFragment) screen.getParentFragmentManager()
                .findFragmentByTag(JobPauseConfirmationDialogFragment.TAG);
        Spinner reasons = pause.getDialog().findViewById(R.id.pauseReasonSpinner);
        reasons.setSelection(1);
        pause.getDialog().findViewById(R.id.okButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // No sync call here: the test polls the server until the job's time array appears, then
        // expects reason position 1 sent as "Rest Time" with its time type guid.
        waitFor(() -> serverJob(guid).getAsJsonArray("time") != null);
        JsonObject time = serverJob(guid).getAsJsonArray("time").get(0).getAsJsonObject();
        assertEquals("Rest Time", time.get("notes").getAsString());
        assertEquals("5F6263A4-14C7-44B9-9D1B-4589F39A2779", time.get("timeTypeGuid").getAsString());
    }

    @Test
    public void aJobWithoutAnAddressListsItsPlacesStreetAndPostcodeOnTwoLines() {
        AtomicBoolean places = new AtomicBoolean();
        GeneralService.getInstance().getPlacesClient().syncPlaceWithServer(result -> places.set(true));
        waitFor(places::get);
        addServerJob("J-450", "Pending", "Normal");
        sync();

        JobActivity activity = Robolectric.setupActivity(JobActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        JobListFragment list = (JobListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.parentContainer);
        list.loadListWithSearch("J-450");
        RecyclerView rows = activity.findViewById(R.id.jobListView);
        // Measured and laid out so that the first row's view exists to be read.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        assertEquals("Penrose yard 12 Station Road 1061, Penrose",
                ((TextView) rows.getChildAt(0).findViewById(R.id.addressTextField)).getText().toString());
    }

    @Test
    public void aJobsPlaceContractsAreListed() {
        String guid = addServerJob("J-500", "Pending", "Normal");
        // The contract has no guid and is linked only to the place, so the job reaches it through
        // its place.
        JsonObject contract = new JsonObject();
        contract.addProperty("name", "Yard lease");
        contract.addProperty("type", "Lease");
        contract.addProperty("placeGuid", PENROSE_YARD);
        post("job/ContractAdd", contract);
        sync();
        JobDetailFragment screen = openJob(guid);
        View contracts = screen.getView().findViewById(R.id.contractTableRow);
        // The contracts row appears only once the place's contracts have loaded, so the test polls
        // its visibility.
        waitFor(() -> contracts.getVisibility() == View.VISIBLE);

        contracts.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment list = screen.getParentFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(list instanceof JobContractListFragment);
        RecyclerView rows = list.getView().findViewById(R.id.list);
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void signingOffCompletesTheJobOnTheServer() {
        String guid = addServerJob("J-600", "In Progress", "Normal");
        sync();
        JobDetailFragment screen = openJob(guid);
        JobActivity activity = (JobActivity) screen.getActivity();
        RMJob job = jobs().getJobFromJobGuid(guid);
        // The signature dialog is opened straight through the activity, not through a button on
        // the screen.
        activity.goToDialogSignatureShowJob(job);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment signature = activity.getSupportFragmentManager().findFragmentByTag("SignatureDialogFragment");
        View pad = ((DialogFragment) signature).getDialog().findViewById(R.id.signature_pad);
        // A stroke is drawn on the pad before Done, which completes the job.
        MapSteps.sign(pad);
        ((DialogFragment) signature).getDialog().findViewById(R.id.doneButton).performClick();

        waitFor(() -> "Complete".equals(jobs().getJobFromJobGuid(guid).realmGet$status()));
        sync();
        assertEquals("Complete", serverJob(guid).get("status").getAsString());
    }

    @Test
    public void aNoteDeclinesTheJobAndIsAddedToItsNotes() {
        String guid = addServerJob("J-700", "Pending", "Normal");
        sync();
        JobDetailFragment screen = openJob(guid);
        JobActivity activity = (JobActivity) screen.getActivity();
        // The note dialog is opened straight through the activity; saving a note declines the job.
        activity.goToDialogJobNote(jobs().getJobFromJobGuid(guid));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment note = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(JobNoteDialogFragment.TAG);
        ((EditText) note.getDialog().findViewById(R.id.jobNote_txtNote)).setText("Gate code 42");
        note.getDialog().findViewById(R.id.jobNote_btnSave).performClick();

        waitFor(() -> "Declined".equals(jobs().getJobFromJobGuid(guid).realmGet$status()));
        sync();
        assertEquals("Declined", serverJob(guid).get("status").getAsString());
        // The note reaches the server prefixed with "Reject reason: ".
        assertEquals("Reject reason: Gate code 42", serverJob(guid).get("notes").getAsString());
    }

    @Test
    public void acceptingAJobWithNotesKeepsTheAcceptanceInItsNotes() {
        String guid = addServerJob("J-710", "Pending", "Normal");
        // The whole job is read back, given notes and posted as an update, so that no other field
        // is lost.
        JsonObject notes = serverJob(guid);
        notes.addProperty("notes", "Call ahead");
        post("job/JobUpdate", notes);
        sync();
        JobDetailFragment screen = openJob(guid);
        // Opening a job that has notes shows alert dialogs; the positive button of each one that
        // has it is clicked to accept.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE) != null) {
                ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        screen.getActivity().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        sync();
        // Acceptance is appended to the existing notes after a space.
        assertEquals("Call ahead Accepted", serverJob(guid).get("notes").getAsString());
    }

    /**
     * Clicks a row of the detail screen, drains the looper so the new fragment commits, and
     * returns whatever then fills the container.
     */
    private static Fragment openRow(JobDetailFragment screen, int row) {
        screen.getView().findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getParentFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @Test
    public void contactPickupAndDeliveryDetailsOfAJob() {
        String guid = addServerJob("J-800", "Pending", "Normal");
        // Contact details are set on the server copy and must show in the contact info dialog.
        JsonObject contact = serverJob(guid);
        contact.addProperty("contactName", "Sam Reed");
        contact.addProperty("phone", "09 555 0100");
        post("job/JobUpdate", contact);
        sync();
        JobDetailFragment screen = openJob(guid);
        screen.getView().findViewById(R.id.addressInfoButton).performClick();
        Dialog contactInfo = ShadowDialog.getLatestDialog();
        assertEquals("Sam Reed", ((EditText) contactInfo.findViewById(R.id.contactNameEditText)).getText().toString());
        assertEquals("09 555 0100", ((EditText) contactInfo.findViewById(R.id.phoneEditText)).getText().toString());
        contactInfo.dismiss();
        DateFormat format = DateTimeUtility.getDisplayDateFormat();

        // Delivery is set one day ahead (86,400,000 ms) and pickup one hour ahead (3,600,000 ms).
        String deliveryDate = format.format(new Date(System.currentTimeMillis() + 86400000L));
        String pickupDate = format.format(new Date(System.currentTimeMillis() + 3600000L));

        Fragment delivery = openRow(screen, R.id.deliveryDetailsTableRow);
        ((EditText) delivery.getView().findViewById(R.id.deliveryDateEditText)).setText(deliveryDate);
        delivery.getView().findViewById(R.id.saveButton).performClick();
        assertEquals("Job Delivery Detail has been saved", ShadowToast.getTextOfLatestToast());
        screen.getActivity().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment pickup = openRow(screen, R.id.pickupDetailsTableRow);
        ((EditText) pickup.getView().findViewById(R.id.pickupDateEditText)).setText(pickupDate);
        pickup.getView().findViewById(R.id.saveButton).performClick();
        assertEquals("Job Pickup Detail has been saved", ShadowToast.getTextOfLatestToast());
        screen.getActivity().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The second back also leaves the job screen before the sync.
        screen.getActivity().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        sync();
        JsonObject sent = serverJob(guid);
        // Pickup and delivery were never given places, yet both are sent as the job's place, with
        // that place's street in the delivery address.
        assertEquals(PENROSE_YARD, sent.get("deliveryPlaceGuid").getAsString());
        assertEquals(PENROSE_YARD, sent.get("pickupGuid").getAsString());
        assertTrue(sent.get("deliveryAddress").getAsString().contains("12 Station Road"));
        DateFormat serverFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        // The delivery date is sent as the job's finishDate and the pickup date as its startDate.
        // Both expected values are parsed from the display text and formatted in the server's
        // form, so they match whatever precision the display format keeps.
        assertEquals(serverFormat.format(DateTimeUtility.getDisplayDate(deliveryDate)), sent.get("finishDate").getAsString());
        assertEquals(serverFormat.format(DateTimeUtility.getDisplayDate(pickupDate)), sent.get("startDate").getAsString());
    }

    @Test
    public void aChargeAddedToAJobIsSentToTheServer() {
        JsonObject pallet = new JsonObject();
        pallet.addProperty("code", "PAL");
        pallet.addProperty("name", "Pallet");
        // A mobile charge item priced 15.0; its code is typed into the charges row below.
        pallet.addProperty("price", 15.0);
        pallet.addProperty("isItem", true);
        pallet.addProperty("isCharge", true);
        pallet.addProperty("isMaterial", false);
        pallet.addProperty("isMobile", true);
        pallet.addProperty("accountGuid", TestServer.ACCOUNT_GUID);
        post("inventory/ProductAdd", pallet);
        // Boxes, an item and no charge, come in the same products download as the pallets (a sync
        // left running by an earlier test can have saved a later time key, so the seed's
        // products may not come again).
        JsonObject box = new JsonObject();
        // A fixed guid so that the carton line below can point at this product.
        box.addProperty("guid", "D1D1D1D1-0900-4000-8000-000000000900");
        box.addProperty("code", "BOX");
        box.addProperty("isItem", true);
        box.addProperty("isCharge", false);
        box.addProperty("isMaterial", false);
        box.addProperty("isMobile", true);
        box.addProperty("accountGuid", TestServer.ACCOUNT_GUID);
        post("inventory/ProductAdd", box);
        String guid = addServerJob("J-900", "Pending", "Normal");
        // Four boxes, not chargeable, are put on the job on the server before it is opened.
        JsonObject cartons = new JsonObject();
        cartons.addProperty("jobGuid", guid);
        cartons.addProperty("productGuid", "D1D1D1D1-0900-4000-8000-000000000900");
        cartons.addProperty("code", "BOX");
        cartons.addProperty("quantity", 4.0);
        cartons.addProperty("chargeable", false);
        post("job/JobProductAdd", cartons);
        sync();
        // The product list must contain BOX before the screen opens.
        waitFor(() -> GeneralService.getInstance().getProductItemList().stream().anyMatch(product -> "BOX".equals(product.code)));
        JobDetailFragment screen = openJob(guid);

        Fragment charges = openRow(screen, R.id.chargesTableRow);
        charges.getView().findViewById(R.id.addProductButton).performClick();
        // Add Product creates the first row in productsLayout.
        View row = ((ViewGroup) charges.getView().findViewById(R.id.productsLayout)).getChildAt(0);
        ((EditText) row.findViewById(R.id.jobProductCodeTextView)).setText("PAL");
        ((EditText) row.findViewById(R.id.jobProductQuantityTextView)).setText("2");
        ((TextView) row.findViewById(R.id.jobProductPriceTextView)).setText("15.00");
        // Add Product stays in reach below the row: the screen scrolls to it.
        View add = charges.getView().findViewById(R.id.addProductButton);
        // The short idle lets the view get its size before the scroll request;
        // getGlobalVisibleRect then checks the button can be seen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        add.requestRectangleOnScreen(new Rect(0, 0, add.getWidth(), add.getHeight()), true);
        assertTrue(add.getGlobalVisibleRect(new Rect()));
        // A second row deleted with its delete button is not saved.
        add.performClick();
        View second = ((ViewGroup) charges.getView().findViewById(R.id.productsLayout)).getChildAt(1);
        ((EditText) second.findViewById(R.id.jobProductCodeTextView)).setText("FUEL");
        // The second row is filled in and then deleted, so only the PAL row should be saved.
        second.findViewById(R.id.deleteButton).performClick();
        // Back leaves the charges screen without a save button being pressed; the local poll below
        // expects the charges to be saved.
        screen.getActivity().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The saved charges join the job's other products (its boxes, not a charge) locally.
        waitFor(() -> "BOX PAL".equals(jobs().getJobFromJobGuid(guid).realmGet$products().stream()
                .map(product -> product.realmGet$code()).sorted().collect(Collectors.joining(" "))));

        sync();
        JsonArray products = serverJob(guid).getAsJsonArray("products");
        // The new charge is the last product on the server, after the boxes; it comes back
        // chargeable even though the row never set that.
        JsonObject charge = products.get(products.size() - 1).getAsJsonObject();
        assertEquals("PAL", charge.get("code").getAsString());
        assertEquals(2, charge.get("quantity").getAsInt());
        assertTrue(charge.get("chargeable").getAsBoolean());
    }

    @Test
    public void aWorkerTimecardAddedToAJobIsSentToTheServer() {
        String guid = addServerJob("J-1000", "In Progress", "Normal");
        sync();
        // A location is set before the job opens.
        ApplicationController.getInstance().userLatitude = -36.91;
        ApplicationController.getInstance().userLongitude = 174.815;
        JobDetailFragment screen = openJob(guid);

        // The worker's timecard is added from the activity's menu, and its dialog is found by tag
        // in the detail fragment's parent manager.
        shadowOf(screen.getActivity()).clickMenuItem(R.id.menu_add_worker);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog card = ((DialogFragment) screen.getParentFragmentManager()
                .findFragmentByTag(TimeCardConfirmationDialogFragment.TAG)).getDialog();
        ((EditText) card.findViewById(R.id.dateEditText)).setText(DateTimeUtility
                .getDisplayDateFormat().format(new Date(System.currentTimeMillis() - 5 * 60000)));
        card.findViewById(R.id.okButton).performClick();

        // Polls the user's timecards on the server for one tied to this job; the has("jobGuid")
        // check skips timecards without a job.
        waitFor(() -> GeneralService.getInstance().getPelnerelRestService().timeCardListByUser(TestServer.DEMO_USER_GUID).blockingFirst()
                .stream().anyMatch(timecard -> timecard.has("jobGuid") && guid.equals(timecard.get("jobGuid").getAsString())));
    }

    @Test
    public void aNewWorkerAddedWhileAssigningIsRegisteredAndAssignedToTheJob() {
        String guid = addServerJob("J-1100", "In Progress", "Normal");
        sync();
        JobDetailFragment screen = openJob(guid);

        shadowOf(screen.getActivity()).clickMenuItem(R.id.menu_add_workers);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog assign = (AlertDialog) ((DialogFragment) screen.getParentFragmentManager()
                .findFragmentByTag("AddWorkerDialogFragment")).getDialog();
        // Clicking the user spinner opens a chooser dialog, and its neutral button opens the
        // new-user form.
        assign.findViewById(R.id.selectUserSpinner).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog newUser = ShadowDialog.getLatestDialog();
        int[] fields = {R.id.firstNameTextEdit, R.id.lastNameTextEdit, R.id.countryCodeTextEdit, R.id.areaCodeTextEdit,
                R.id.phoneTextEdit, R.id.emailTextEdit};
        String[] values = {"Nina", "Hale", "64", "9", "5550123", "nina.hale@fleet.example"};
        // fields and values are paired by index, so both arrays must stay in the same order.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) newUser.findViewById(fields[i])).setText(values[i]);
        }
        ((AlertDialog) newUser).getButton(Dialog.BUTTON_POSITIVE).performClick();

        // The new-user form closes once the user is registered; the user is then found on the
        // server by email, and get() fails the test if they are missing.
        waitFor(() -> !newUser.isShowing());
        JsonObject registered = GeneralService.getInstance().getPelnerelRestService().userListByAccount(TestServer.ACCOUNT_GUID)
                .blockingFirst().stream().filter(user -> user.has("email")
                        && "nina.hale@fleet.example".equals(user.get("email").getAsString())).findFirst().get();
        // The latest alert is confirmed first, then the assign dialog, which assigns the new user.
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        assign.getButton(Dialog.BUTTON_POSITIVE).performClick();

        shadowOf(Looper.getMainLooper()).idle();
        String workerGuid = registered.get("guid").getAsString();
        // The assignment is checked in the local ObjectBox store: a timecard for that user on this
        // job.
        assertTrue(GeneralService.getInstance().getBoxStore().boxFor(OBTimeCard.class).getAll().stream()
                .anyMatch(card -> workerGuid.equals(card.userGuid) && guid.equals(card.jobGuid)));
        assertEquals("Nina", GeneralService.getInstance().getUsersClient().getUser(workerGuid).firstName);
    }

    private static File picture(File file) {
        // Writes a real 64×48 JPEG at quality 90 into the given file and returns the same file, so
        // that the photo screens have an image to read.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    private static Fragment openFirstPhoto(JobDetailFragment screen, Fragment photos) {
        RecyclerView list = photos.getView().findViewById(R.id.list);
        // Waits until the adapter exists and holds exactly one photo, then lays the list out so
        // that view holder 0 exists to be clicked.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getParentFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @Test
    public void aJobPhotoIsTakenPickedInsteadAndDeletedOnTheServer() {
        String guid = addServerJob("J-1100", "In Progress", "Normal");
        sync();
        JobDetailFragment screen = openJob(guid);
        JobActivity activity = (JobActivity) screen.getActivity();
        Steps.offerCamera(activity);

        Fragment photos = openRow(screen, R.id.photosTableRow);
        photos.getView().findViewById(R.id.addPhotoButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment media = screen.getParentFragmentManager().findFragmentById(R.id.fragmentContainer);
        media.getView().findViewById(R.id.takePhotoButton).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
        // The camera launch is answered by writing a JPEG into the first file of the job pictures
        // folder, then returning RESULT_OK with no data.
        picture(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES + "/pelnerel/jobs").listFiles()[0]);
        shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        media.getView().findViewById(R.id.saveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sync();
        JsonObject sent = serverJob(guid).getAsJsonArray("photos").get(0).getAsJsonObject();
        // A new photo is saved with the type "Photo".
        assertEquals("Photo", sent.get("photoType").getAsString());
        assertTrue(sent.get("photo").getAsString().length() > 0);

        media = openFirstPhoto(screen, photos);
        ((Spinner) media.getView().findViewById(R.id.photoTypeSpinner)).setSelection(1);
        // After the picker button is pressed, the picker's result callback is called straight away
        // with one LocalMedia pointing at a JPEG in the cache dir.
        media.getView().findViewById(R.id.selectPhotoButton).performClick();
        LocalMedia picked = new LocalMedia();
        picked.setRealPath(picture(new File(activity.getCacheDir(), "picked.jpg")).getPath());
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener
                .onResult(new ArrayList<>(Collections.singletonList(picked)));
        media.getView().findViewById(R.id.saveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sync();
        // Still element 0: the edit replaces the one photo, and type position 1 is sent as "POD".
        assertEquals("POD", serverJob(guid).getAsJsonArray("photos").get(0).getAsJsonObject().get("photoType").getAsString());

        // Deleting the one photo and syncing must leave the server's photos array empty.
        openFirstPhoto(screen, photos).getView().findViewById(R.id.deleteButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sync();
        assertEquals(0, serverJob(guid).getAsJsonArray("photos").size());
    }

    @Test
    public void startingAndCompletingAJobOpenItsStartAndFinishForms() {
        String checklistGuid = "5B5B5B5B-0001-4000-8000-000000000001";
        String finishChecklistGuid = "5B5B5B5B-0002-4000-8000-000000000002";
        AtomicBoolean checklists = new AtomicBoolean();
        // Checklists are synced first, so the forms linked to the job can be opened.
        GeneralService.getInstance().getChecklistClient().requestSyncingChecklistListByAccount(result -> checklists.set(true));
        waitFor(checklists::get);
        String guid = addServerJob("J-1200", "Pending", "Normal");
        JsonObject job = serverJob(guid);
        // Two forms are linked to the job: one on start and one on finish.
        job.add("forms", JsonParser.parseString("[{\"checklistGuid\":\"" + checklistGuid + "\",\"jobGuid\":\"" + guid + "\",\"onStart\":true,\"onFinish\":false},"
                + "{\"checklistGuid\":\"" + finishChecklistGuid + "\",\"jobGuid\":\"" + guid + "\",\"onStart\":false,\"onFinish\":true}]"));
        post("job/JobUpdate", job);
        sync();
        JobDetailFragment screen = openJob(guid);
        JobActivity activity = (JobActivity) screen.getActivity();

        screen.getView().findViewById(R.id.saveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment form = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(form instanceof CheckListResultFragment);
        // Starting opens CheckListResultFragment for the start form's checklist, passed under
        // "arg_checkListSummary".
        assertEquals(checklistGuid, ((TIChecklistSummary) form.getArguments().getSerializable("arg_checkListSummary")).getGuid());

        // Once the job is "In Progress", a fresh screen's save opens the finish form instead.
        waitFor(() -> "In Progress".equals(jobs().getJobFromJobGuid(guid).realmGet$status()));
        screen = openJob(guid);
        activity = (JobActivity) screen.getActivity();
        screen.getView().findViewById(R.id.saveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        form = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertEquals(finishChecklistGuid, ((TIChecklistSummary) form.getArguments().getSerializable("arg_checkListSummary")).getGuid());
    }

    @Test
    public void aJobsTasksPreviousJobsTimecardsAndDocketsOpenFromItsScreen() {
        // A completed job is added so that the previous jobs list has one entry.
        addServerJob("J-1300", "Complete", "Normal");
        String guid = addServerJob("J-1310", "Pending", "Normal");
        JsonObject task = new JsonObject();
        task.addProperty("jobGuid", guid);
        task.addProperty("name", "Load pallets");
        task.addProperty("status", "Pending");
        task.addProperty("startDate", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
        task.addProperty("finishDate", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
        task.addProperty("duration", 3600);
        task.addProperty("isFixed", false);
        post("job/JobTaskAdd", task);
        sync();
        JobDetailFragment screen = openJob(guid);

        // Each row opens its own fragment; back returns to the detail screen before the next row
        // is opened.
        RecyclerView tasks = openRow(screen, R.id.tasksTableRow).getView().findViewById(R.id.listRecyclerView);
        assertEquals(1, tasks.getAdapter().getItemCount());
        screen.getActivity().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView previous = openRow(screen, R.id.previousJobsTableRow).getView().findViewById(R.id.list);
        assertEquals(1, previous.getAdapter().getItemCount());
        screen.getActivity().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(openRow(screen, R.id.timecardsTableRow) instanceof TimeCardListByJobFragment);
        screen.getActivity().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(openRow(screen, R.id.docketsTableRow) instanceof JobDocketListFragment);
    }
}
