/*
 * Robolectric tests that drive the app's docket screens, versions 1 and 2, from seeding on the
 * server to the stored result. Each test adds or changes dockets through the REST service, pulls
 * them onto the device with a client sync, works a screen by setting fields and clicking views,
 * syncs again and checks the server's stored JSON or the local store. The client answers come on
 * other threads and post to the main looper, so the shared helpers waitFor and syncUntilDone move
 * both the looper's clock and real time forward. Tests that need a docket list of their own
 * register and log in as a fresh driver; the others run as the demo driver and also see the
 * server's own dockets. Workflow, user flags and settings are set on the live application objects
 * before a screen is opened.
 */
package nz.co.pelnerel.android.docketV1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.BooleanSupplier;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.TestServer;
import nz.co.pelnerel.android.Utilities.EnlargeImageView;
import nz.co.pelnerel.android.Utilities.Helper.DocketHelper;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.TIImageFileUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.RequestResultHandler;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.DocketGroup;
import nz.co.pelnerel.android.backend.data.model.DocketPhoto;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.DocketWorkFlow;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.UserAuth;
import nz.co.pelnerel.android.backend.data.model.OBPlace;
import nz.co.pelnerel.android.backend.realmModels.RMDocket;
import nz.co.pelnerel.android.backend.realmModels.RMJob;
import nz.co.pelnerel.android.eventBus.SelectedLocationEvent;
import nz.co.pelnerel.android.docketV1.Enum.TIDocketScreenEnum;
import nz.co.pelnerel.android.docketV1.activity.DocketActivity;
import nz.co.pelnerel.android.docketV1.activity.DocketBarcodeScanActivity;
import nz.co.pelnerel.android.docketV1.activity.DocketDetailActivity;
import nz.co.pelnerel.android.docketV1.activity.DocketPhotoMediaActivity;
import nz.co.pelnerel.android.docketV1.backend.DocketClient;
import nz.co.pelnerel.android.docketV1.fragment.DocketBarcodeScanFragment;
import nz.co.pelnerel.android.docketV1.fragment.DocketCarDeliveryFragment;
import nz.co.pelnerel.android.docketV1.fragment.DocketCreateFragment;
import nz.co.pelnerel.android.docketV1.fragment.DocketDeliverySignatureFragment;
import nz.co.pelnerel.android.docketV1.fragment.DocketListFragment;
import nz.co.pelnerel.android.docketV1.fragment.DocketShareReceiverDialogFragment;
import nz.co.pelnerel.android.docketV1.fragment.DocketShareSenderDialogFragment;
import nz.co.pelnerel.android.docketV1.fragment.DocketSimplePickUpFragment;
import nz.co.pelnerel.android.docketV1.fragment.DocketViewAllFragment;
import nz.co.pelnerel.android.docketV1.fragment.DocketWeightFragment;
import nz.co.pelnerel.android.ui.activity.DocketActivityV2;
import nz.co.pelnerel.android.ui.activity.MapSteps;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import androidx.fragment.app.FragmentActivity;

/**
 * Transport dockets, version 1: each test logs in to the replacement server, syncs the dockets
 * through DocketClient and works a docket screen the way the driver does.
 */
@RunWith(RobolectricTestRunner.class)
public class DocketsTest {

    /**
     * Guids of records on the test server. The first three go into pickup and delivery place
     * guids, NORTH_RUN is saved as the run guid, and TRUCK_1 and VAN_2 are vehicle guids. The
     * new-docket tests expect the server's place list to map a typed pickup name back to
     * PENROSE_YARD and a customer pick back to HARBOUR_FOODS.
     */
    private static final String HEAD_OFFICE = "C0C0C0C0-0001-4000-8000-000000000001";
    private static final String PENROSE_YARD = "C0C0C0C0-0002-4000-8000-000000000002";
    private static final String HARBOUR_FOODS = "C0C0C0C0-0003-4000-8000-000000000003";
    private static final String NORTH_RUN = "E0E0E0E0-0001-4000-8000-000000000001";
    private static final String TRUCK_1 = "D0D0D0D0-0002-4000-8000-000000000002";
    private static final String VAN_2 = "D0D0D0D0-0003-4000-8000-000000000003";

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void logInAsTheDemoDriver() {
        // Each test starts logged in as the demo driver; tests that need a docket list of their
        // own log in again on top of this.
        MapSteps.logInOnServer(TestServer.DEMO_EMAIL, TestServer.DEMO_PASSWORD);
    }

    /**
     * Registers a driver of their own with the docket feature, so that the docket screens read
     * only this test's dockets.
     */
    private static void logInAsANewDocketDriver() {
        // A random UUID in the address makes each call register a distinct user, so dockets from
        // earlier tests never show up under this login.
        String email = "driver-" + UUID.randomUUID() + "@fleet.example";
        // The registration body grants the Docket feature with add, edit and delete rights; the
        // email and the test server's account guid are added below so the user joins that account.
        JsonObject driver = new Gson().fromJson("{\"password\":\"driver1\",\"pin\":\"3579\",\"firstName\":\"Dana\","
                + "\"lastName\":\"Driver\",\"auth\":{\"userFeatures\":[{\"featureId\":212,\"name\":\"Docket\","
                + "\"add\":true,\"edit\":true,\"delete\":true}]}}", JsonObject.class);
        driver.addProperty("email", email);
        driver.addProperty("accountGuid", TestServer.ACCOUNT_GUID);
        try {
            // Runs the registration request on the test thread and waits for it, so the login
            // below finds the user; an IOException ends the test as an unchecked exception.
            GeneralService.getInstance().getPelnerelMobileService().postRegister(driver).execute();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Logs in with the password from the registration body; from here addServerDocket and
        // serverDocket work with this new user's guid.
        MapSteps.logInOnServer(email, "driver1");
    }

    /** The user sees and edits the items and charges of a docket, as demo does. */
    private static void showItemsAndCharges() {
        // Switches the item and charge flags on the current user object. Tests call this before
        // they open a docket screen, and the one that turns item editing off again does so
        // afterwards.
        UserAuth user = ApplicationController.getInstance().getUserAuth();
        user.setDocketShowItems(true);
        user.setDocketAllowItemEdit(true);
        user.setDocketShowItemQuantity(true);
        user.setDocketShowCharges(true);
    }

    private static DocketClient dockets() {
        // Goes back to the GeneralService singleton on each call rather than holding the client in
        // a field.
        return GeneralService.getInstance().getDocketsClient();
    }

    private static void addServerDocket(String number, String status) {
        // Tests that don't care where the docket is picked up get PENROSE_YARD.
        addServerDocket(number, status, PENROSE_YARD);
    }

    private static void addServerDocket(String number, String status, String pickupPlaceGuid) {
        JsonObject docket = new JsonObject();
        // A fresh random guid each time, so the server always takes this as a new docket even when
        // a number repeats across tests.
        docket.addProperty("guid", UUID.randomUUID().toString());
        docket.addProperty("number", number);
        docket.addProperty("status", status);
        // Every seeded docket is a pickup-and-delivery docket that goes to HARBOUR_FOODS; only the
        // number, status and pickup place vary between calls.
        docket.addProperty("type", "PickUpAndDelivery");
        docket.addProperty("customerName", "Acme " + number);
        docket.addProperty("pickupPlaceGuid", pickupPlaceGuid);
        docket.addProperty("deliveryPlaceGuid", HARBOUR_FOODS);
        docket.addProperty("pickupAddress", "12 Station Road, Penrose");
        docket.addProperty("pickupDateTime", "20240301090000");
        docket.addProperty("reference", "REF-" + number);
        // All signature, temperature and payment flags start false; tests that need one turn it on
        // later with setOnServer.
        for (String flag : Arrays.asList("pickupSignatureRequired", "deliverySignatureRequired",
                "isSignatureRequired", "isTemperatureRequired", "PaymentRequired")) {
            docket.addProperty(flag, false);
        }
        // The item, charge and photo lists go up as empty arrays, which addServerItemAndCharge
        // later reads back and appends to.
        for (String list : Arrays.asList("docketItemList", "docketChargeList", "docketPhotoList")) {
            docket.add(list, new JsonArray());
        }
        // The docket belongs to whoever is logged in at the time of the call, which is why
        // logInAsANewDocketDriver must come before it.
        docket.addProperty("userGuid", ApplicationController.getInstance().getUserAuth().getGuid());
        docket.addProperty("accountGuid", TestServer.ACCOUNT_GUID);
        // blockingFirst waits for the server's answer, so the docket exists before the next sync
        // runs.
        GeneralService.getInstance().getPelnerelRestService().docketAdd(docket).blockingFirst();
    }

    /** Changes a field of the docket on the server, as the office would. */
    private static void setOnServer(String number, String field, boolean value) {
        // Reads the whole stored docket and writes it back with one field changed, so every other
        // field keeps its server value. A number not stored for this user gives null here and the
        // next line fails.
        JsonObject docket = serverDocket(number);
        docket.addProperty(field, value);
        GeneralService.getInstance().getPelnerelRestService().docketUpdate(docket).blockingFirst();
    }

    private static void addServerItemAndCharge(String number) {
        // Appends one item, code PAL with quantity 3, and one charge, code FUEL with quantity 2 at
        // price 12.5, to the stored docket and saves both with a single update.
        JsonObject docket = serverDocket(number);
        JsonObject item = new JsonObject();
        // Both lines carry the docket's server guid, so they belong to this docket.
        item.addProperty("docketGuid", docket.get("guid").getAsString());
        item.addProperty("code", "PAL");
        item.addProperty("name", "Pallet");
        item.addProperty("quantity", 3.0);
        docket.getAsJsonArray("docketItemList").add(item);
        JsonObject charge = new JsonObject();
        charge.addProperty("docketGuid", docket.get("guid").getAsString());
        charge.addProperty("code", "FUEL");
        charge.addProperty("name", "Fuel levy");
        charge.addProperty("quantity", 2.0);
        charge.addProperty("price", 12.5);
        docket.getAsJsonArray("docketChargeList").add(charge);
        GeneralService.getInstance().getPelnerelRestService().docketUpdate(docket).blockingFirst();
    }

    private static JsonObject serverDocket(String number) {
        // Looks the number up in the list the server holds for the logged-in user and compares it
        // exactly; entries that have no number at all are skipped.
        for (JsonObject docket : GeneralService.getInstance().getPelnerelRestService()
                .getDocketListByUserV2(ApplicationController.getInstance().getUserAuth().getGuid()).blockingFirst()) {
            if (docket.has("number") && number.equals(docket.get("number").getAsString())) {
                return docket;
            }
        }
        // Null when this user has no docket with that number, which the deletion test asserts.
        return null;
    }

    /**
     * Starts a sync and waits for its end. A client that is still busy with an earlier sync
     * answers false at once, so the sync is asked for again until one runs through.
     */
    private static void syncUntilDone(Consumer<RequestResultHandler<Boolean>> sync) {
        // Starts at false only so the loop runs at least once. Each attempt resets it to null, so
        // the wait can tell 'no answer yet' from a false answer.
        AtomicReference<Boolean> result = new AtomicReference<>(false);
        // At most 100 attempts. Example: a client that answers false twice and then true is called
        // three times, with two pauses of 10 rounds in between.
        for (int attempt = 0; attempt < 100 && !result.get(); attempt++) {
            result.set(null);
            // The method reference result::set serves as the RequestResultHandler, so the client's
            // answer goes straight into result.
            sync.accept(result::set);
            // This waitFor fails the test when no answer at all comes within its 400 rounds.
            waitFor(() -> result.get() != null);
            if (!result.get()) {
                // A pause of 10 rounds, 500 ms on the looper clock and about 100 ms of real sleep,
                // gives the earlier sync time to end before the next request.
                waitFor(() -> false, 10);
            }
        }
        // Gets here with false only after 100 refused attempts, and the test then fails.
        assertTrue("sync ran through", result.get());
    }

    private static void sync() {
        // Version 1 sync of the user's dockets through DocketClient, repeated until one runs
        // through.
        syncUntilDone(handler -> dockets().syncDocketsWithServer(handler));
    }

    @After
    public void finishSyncs() {
        // Runs after each test. It first waits for any dirty-docket sync of the version 1 client
        // to stop, then takes a version 2 sync to its end, so neither client is still busy when
        // the next test's setup runs.
        waitFor(() -> !dockets().getSyncingDirtyDocket());
        syncVersionTwo();
    }

    /**
     * The clients answer on their own threads and post to the main looper, some of it delayed, so
     * both the real and the looper's clock move on while waiting.
     */
    private static void waitFor(BooleanSupplier condition) {
        // Fails the test if the condition is still false after 400 rounds: 20 seconds on the
        // looper clock and about 4 seconds of real sleep.
        assertTrue(waitFor(condition, 400));
    }

    private static boolean waitFor(BooleanSupplier condition, int rounds) {
        // Checks the condition before each round and stops as soon as it holds. With a condition
        // that is always false, used here for pauses, it runs every round.
        for (int i = 0; i < rounds && !condition.getAsBoolean(); i++) {
            // idleFor moves the main looper's clock 50 ms and runs whatever falls due by then,
            // which delayed posts need.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The real sleep gives the clients' own threads time to answer.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Checks once more after the last round, so a condition that became true during the final
        // sleep still counts.
        return condition.getAsBoolean();
    }

    private static void useWorkflow(String screenName, String status) {
        // A two-screen workflow for a Standard docket: the create screen at Pending, then the
        // given screen with the status it sets. Example: useWorkflow("DocketWeighting", "Weighed")
        // makes a Pending docket open on the weighing screen. The names are put into the JSON as
        // they are, so they must hold no quote.
        String workFlow = "{\"docketType\":\"Standard\",\"workflowScreens\":["
                + "{\"screenName\":\"DocketCreateFragment\",\"status\":\"Pending\"},"
                + "{\"screenName\":\"" + screenName + "\",\"status\":\"" + status + "\"}]}";
        // Replaces the workflow list on the live user object, so it must be called before the
        // docket screen opens.
        ApplicationController.getInstance().getUserAuth().setDocketWorkFlowList(
                Arrays.asList(new Gson().fromJson(workFlow, DocketWorkFlow.class)));
    }

    /** The docket's overview screen, set up as the list opens it. */
    private static ActivityController<DocketDetailActivity> openOverview(Docket docket) {
        // buildActivity makes the activity without creating it. start is given that instance, and
        // setup then takes it through create, start, resume and visible.
        ActivityController<DocketDetailActivity> controller = Robolectric.buildActivity(DocketDetailActivity.class);
        DocketDetailActivity.start(controller.get(), docket, TIDocketScreenEnum.DOCKET_SCREEN_ENUM_DEFAULT);
        return controller.setup();
    }

    private static <T extends Fragment> T openDocket(Docket docket, Class<T> screen) {
        ActivityController<DocketDetailActivity> controller = openOverview(docket);
        // Runs pending fragment work, so the screen chosen for the docket is in the container
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = controller.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // Checking the type first gives an assertion failure instead of a ClassCastException when
        // the docket opens on another screen.
        assertTrue(screen.isInstance(fragment));
        return screen.cast(fragment);
    }

    private static List<String> shownDocketTitles(RecyclerView list) {
        // A RecyclerView binds no rows until it has a size, so measuring and laying it out at a
        // fixed 1080 by 4000 pixels makes the rows that fit that height into children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.docketTitleTextView);
            // Rows that have no title view, or a hidden one, are left out, so the list holds only
            // the docket titles on show.
            if (title != null && title.getVisibility() == View.VISIBLE) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /**
     * Returns the first title that contains the number anywhere, or null. The match is a plain
     * substring test, so a number that is part of a longer number also matches.
     */
    private static String shown(List<String> titles, String number) {
        for (String title : titles) {
            if (title.contains(number)) {
                return title;
            }
        }
        return null;
    }

    @Test
    public void docketListShowsTheSyncedDocketsAndSearchNarrowsThem() {
        // Two pending dockets with different pickup places, both expected on the list before any
        // search.
        addServerDocket("D100", "Pending", HEAD_OFFICE);
        addServerDocket("D200", "Pending", PENROSE_YARD);
        sync();
        DocketActivity activity = Robolectric.setupActivity(DocketActivity.class);
        // Lets the list fragment load after setup before its rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        DocketListFragment list = (DocketListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mainFragment);
        RecyclerView rows = activity.findViewById(R.id.docketList);

        List<String> all = shownDocketTitles(rows);
        assertNotNull(all.toString(), shown(all, "D100"));
        assertNotNull(all.toString(), shown(all, "D200"));

        // The search must drop D100 from the list and keep D200; the rows are measured and laid
        // out again to read it.
        list.loadListWithSearch("D200");
        List<String> found = shownDocketTitles(rows);
        assertNull(found.toString(), shown(found, "D100"));
        assertNotNull(found.toString(), shown(found, "D200"));
    }

    @Test
    public void leavingTheDocketsJustAfterPullingThemDownOfflineDoesNotCrash() {
        // MapSteps does the pull-down and leaves the screen; the test passes as long as nothing
        // throws.
        MapSteps.pullDownOfflineAndLeave(Robolectric.buildActivity(DocketActivity.class).setup(), R.id.swipeRefresh);
    }

    @Test
    public void selectedDocketsArePickedUpTogether() {
        // A new driver, so the list holds only M800 and M801.
        logInAsANewDocketDriver();
        addServerDocket("M800", "Pending");
        addServerDocket("M801", "Pending");
        sync();
        DocketActivity activity = Robolectric.setupActivity(DocketActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        DocketListFragment list = (DocketListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mainFragment);
        // Waits until the client reports no dirty-docket sync running before the selection is
        // made.
        waitFor(() -> !dockets().getSyncingDirtyDocket());

        // The menu item switches the list to multi-select before the two dockets are picked.
        shadowOf(activity).clickMenuItem(R.id.menu_multi_select);
        list.multiSelectionDocketClick(dockets().getDocketByNumber("M800"));
        list.multiSelectionDocketClick(dockets().getDocketByNumber("M801"));
        Button pickup = activity.findViewById(R.id.pickupButton);
        // With dockets selected, the pickup button must be enabled.
        assertTrue(pickup.isEnabled());
        pickup.performClick();
        // Sends the local change; both dockets must then be EnRoute on the server.
        sync();

        assertEquals("EnRoute", serverDocket("M800").get("status").getAsString());
        assertEquals("EnRoute", serverDocket("M801").get("status").getAsString());
    }

    @Test
    public void weighingWorksOutTheNetWeightAndFlagsAWeightThatIsNotANumber() {
        // The weighing screen would lead to Weighed. The checks below expect Pending, because an
        // entry with an error is not submitted.
        useWorkflow("DocketWeighting", "Weighed");
        addServerDocket("W300", "Pending");
        sync();
        DocketWeightFragment screen = openDocket(dockets().getDocketByNumber("W300"), DocketWeightFragment.class);
        // The screen fills no item or charge rows, so it offers no button to add one.
        assertNull(screen.getView().findViewById(R.id.addProductButton));
        assertNull(screen.getView().findViewById(R.id.addChargeButton));

        EditText gross = screen.getView().findViewById(R.id.grossWeightTextEdit);
        EditText tare = screen.getView().findViewById(R.id.tareWeightTextEdit);
        EditText net = screen.getView().findViewById(R.id.netWeightEditText);
        // 12,000 less 4000 gives a net of 8000.0, so the comma is read as a thousands separator
        // and the net is shown as a double.
        gross.setText("12,000");
        tare.setText("4000");
        assertEquals("8000.0", net.getText().toString());
        assertEquals(null, net.getError());

        // A tare that is not a number keeps the last net, 8000.0, and sets an error on the net
        // field instead.
        tare.setText("four tonnes");
        assertEquals("8000.0", net.getText().toString());
        assertNotNull(net.getError());
        // Submitting while the error stands must leave the stored status at Pending.
        screen.getView().findViewById(R.id.submitButton).performClick();
        assertEquals("Pending", dockets().getDocketByNumber("W300").status);
    }

    @Test
    public void weightThatIsOnlyADecimalPointIsNotSubmitted() {
        useWorkflow("DocketWeighting", "Weighed");
        addServerDocket("W301", "Pending");
        sync();
        DocketWeightFragment screen = openDocket(dockets().getDocketByNumber("W301"), DocketWeightFragment.class);
        ((EditText) screen.getView().findViewById(R.id.grossWeightTextEdit)).setText(".");
        ((EditText) screen.getView().findViewById(R.id.tareWeightTextEdit)).setText("0");
        ((EditText) screen.getView().findViewById(R.id.netWeightEditText)).setText("0");
        // A gross of only a decimal point, with tare 0 and net 0, must not be submitted: the
        // stored status stays Pending.
        screen.getView().findViewById(R.id.submitButton).performClick();
        assertEquals("Pending", dockets().getDocketByNumber("W301").status);
    }

    @Test
    public void itemWeightEnteredWithAnEmptyCubicReachesTheServer() {
        // Syncs the product list before the docket, repeated until it runs through in the same way
        // as the docket sync.
        syncUntilDone(handler -> GeneralService.getInstance().getProductClient().syncProductList(handler));
        // A Failed docket opens on its overview, the view-all screen, as other tests here assert.
        addServerDocket("X310", "Failed");
        addServerItemAndCharge("X310");
        sync();
        showItemsAndCharges();
        // The weight and cubic columns are both switched on; the cubic field is left empty.
        ApplicationController.getInstance().getUserAuth().setDocketShowItemWeight(true);
        ApplicationController.getInstance().getUserAuth().setDocketShowItemCubic(true);
        ActivityController<DocketDetailActivity> controller = openOverview(dockets().getDocketByNumber("X310"));
        shadowOf(Looper.getMainLooper()).idle();
        // The overview's Items row opens the items screen in the same activity.
        controller.get().findViewById(R.id.itemsRow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) controller.get().findViewById(R.id.docket_item_weight_editText)).setText("250");
        // Going back and then pausing is the leaving path that saves the item before the sync.
        controller.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause();
        sync();

        // The first and only item is the PAL line from addServerItemAndCharge, which must now
        // carry the typed weight of 250.
        JsonObject item = serverDocket("X310").getAsJsonArray("docketItemList").get(0).getAsJsonObject();
        assertEquals(250.0, item.get("weight").getAsDouble(), 0);
    }

    @Test
    public void scannedBarcodeOpensItsDocket() {
        addServerDocket("B400", "Pending");
        sync();
        FragmentActivity activity = Robolectric.setupActivity(DocketBarcodeScanActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        DocketBarcodeScanFragment scan = (DocketBarcodeScanFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);

        // Hands the scanner a read of the docket number directly, with no camera involved.
        scan.onQRCodeRead("B400");
        Button show = activity.findViewById(R.id.showDocketButton);
        assertTrue(show.isEnabled());
        show.performClick();

        // The show button must start DocketDetailActivity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DocketDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void sharedDocketArrivesAtTheReceiver() {
        addServerDocket("S500", "Pending");
        sync();
        // A bare FragmentActivity hosts the receiver dialog, which is started before any sender
        // exists.
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);

        DocketShareReceiverDialogFragment receiver = new DocketShareReceiverDialogFragment();
        receiver.show(activity.getSupportFragmentManager(), "DocketShareReceiver");
        shadowOf(Looper.getMainLooper()).idle();
        // Start on the receiver dialog gets it ready for incoming dockets.
        receiver.getDialog().findViewById(R.id.startButton).performClick();

        DocketActivity list = Robolectric.setupActivity(DocketActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ((DocketListFragment) list.getSupportFragmentManager().findFragmentById(R.id.mainFragment)).loadListWithSearch("S500");
        RecyclerView rows = list.findViewById(R.id.docketList);
        // The search must list S500 before its row is used.
        assertNotNull(shown(shownDocketTitles(rows), "S500"));
        // Takes the first laid-out row, which the search above is expected to make S500's.
        View row = rows.getChildAt(0);
        View image = row.findViewById(R.id.docketImageView);
        // A nonzero size shows that the measure and layout in shownDocketTitles reached the row's
        // image.
        assertTrue(image.getWidth() > 0 && image.getHeight() > 0);
        image.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row's share button opens the sender dialog, which is then found by its tag.
        row.findViewById(R.id.shareButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DocketShareSenderDialogFragment sender = (DocketShareSenderDialogFragment) list.getSupportFragmentManager()
                .findFragmentByTag("DocketShareSender");
        // The local copy is removed before sending, so the wait at the end only succeeds if the
        // shared docket is stored again when it arrives.
        GeneralService.getInstance().getBoxStore().boxFor(Docket.class).remove(dockets().getDocketByNumber("S500"));
        sender.getDialog().findViewById(R.id.startButton).performClick();
        ListView receivers = sender.getDialog().findViewById(R.id.bleDeviceListView);
        // Waits until the sender's device list holds at least one receiver, then picks the first.
        waitFor(() -> receivers.getCount() > 0);
        shadowOf(receivers).performItemClick(0);
        sender.getDialog().findViewById(R.id.sendButton).performClick();

        // The docket is back in the local store once the receiver has taken it; the receiver
        // dialog is then dismissed.
        waitFor(() -> dockets().getDocketByNumber("S500") != null);
        receiver.dismiss();
    }

    @Test
    public void simplePickupMovesTheDocketToTheWorkflowsNextStatusOnTheServer() {
        // The simple pickup screen leads to PickedUp, which the server must show after the sync.
        useWorkflow("DocketSimplePickUp", "PickedUp");
        addServerDocket("P600", "Pending");
        sync();
        DocketSimplePickUpFragment screen = openDocket(dockets().getDocketByNumber("P600"), DocketSimplePickUpFragment.class);
        EditText reference = screen.getView().findViewById(R.id.referenceEditText);
        reference.setText("PO-600");

        // The pickup button saves the new status together with the typed reference.
        screen.getView().findViewById(R.id.pickedUpButton).performClick();
        sync();

        JsonObject stored = serverDocket("P600");
        assertEquals("PickedUp", stored.get("status").getAsString());
        assertEquals("PO-600", stored.get("reference").getAsString());
    }

    @Test
    public void completedDocketIsEditedOnPauseAndDeleted() {
        // A Complete docket opens on its overview, where the reference can still be edited.
        addServerDocket("V700", "Complete");
        sync();
        ActivityController<DocketDetailActivity> controller = openOverview(dockets().getDocketByNumber("V700"));
        shadowOf(Looper.getMainLooper()).idle();
        DocketViewAllFragment screen = (DocketViewAllFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        EditText reference = screen.getView().findViewById(R.id.referenceEditText);
        reference.setText("PO-700");
        // Pausing saves the edit on the device; the sync then sends it.
        controller.pause();
        sync();
        assertEquals("PO-700", serverDocket("V700").get("reference").getAsString());

        // Resumed, so the delete button and its confirmation run on a live screen.
        controller.resume();
        screen.getView().findViewById(R.id.deleteButton).performClick();
        // The latest dialog is the delete confirmation, and its positive button confirms.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After pausing, the docket must be gone from the local store.
        controller.pause();
        assertNull(dockets().getDocketByNumber("V700"));
    }

    @Test
    public void docketWithAChargeFailsOnItsPickupScreenWithTheReason() {
        // One FUEL charge on the server; products are synced before the dockets.
        addServerDocket("C100", "Failed");
        addServerItemAndCharge("C100");
        syncUntilDone(handler -> GeneralService.getInstance().getProductClient().syncProductList(handler));
        sync();
        DocketViewAllFragment overview = openDocket(dockets().getDocketByNumber("C100"), DocketViewAllFragment.class);
        // The Pickup row opens the pickup screen in the same activity, so its views are reached
        // through the activity.
        overview.getView().findViewById(R.id.pickupRow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A charge row added on the screen is saved by the Fail and again as the screen is left.
        overview.getActivity().findViewById(R.id.addChargeButton).performClick();
        ViewGroup charges = overview.getActivity().findViewById(R.id.chargerListLayoutEditable);
        // The new charge is the last row of the editable charge list.
        View added = charges.getChildAt(charges.getChildCount() - 1);
        ((EditText) added.findViewById(R.id.chargeCodeTextView)).setText("WAIT");
        ((EditText) added.findViewById(R.id.chargeQuantityEditText)).setText("1");
        ((EditText) added.findViewById(R.id.chargePriceEditText)).setText("45");
        overview.getActivity().findViewById(R.id.failButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Fail asks for a reason in an alert with an input field.
        AlertDialog reason = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.inputText)).setText("Still locked");
        reason.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        sync();

        JsonObject stored = serverDocket("C100");
        // The server stores 'Failed: ' followed by the typed reason.
        assertEquals("Failed: Still locked", stored.get("reasonOther").getAsString());
        assertEquals("FUEL", stored.getAsJsonArray("docketChargeList").get(0).getAsJsonObject().get("code").getAsString());
        // Two charges, FUEL from the server and the added WAIT, both on the server and on the
        // device, so WAIT was not added twice.
        assertEquals(2, stored.getAsJsonArray("docketChargeList").size());
        assertEquals(2, dockets().getDocketByNumber("C100").docketChargeList.size());
    }

    @Test
    public void vehicleChosenOnTheOverviewStaysWhenItsItemsAreOpened() {
        // Devices are synced so the vehicle spinner has entries.
        syncUntilDone(handler -> GeneralService.getInstance().getDeviceClient().syncDeviceList(handler));
        addServerDocket("V800", "Failed");
        sync();
        ActivityController<DocketDetailActivity> controller = openOverview(dockets().getDocketByNumber("V800"));
        shadowOf(Looper.getMainLooper()).idle();
        Spinner vehicle = controller.get().findViewById(R.id.vehicleSpinner);
        // Selects VAN_2 by comparing each entry's guid; if that guid isn't in the list, the
        // selection stays as it was.
        for (int i = 0; i < vehicle.getCount(); i++) {
            if (VAN_2.equals(((Device) vehicle.getItemAtPosition(i)).getGuid())) {
                vehicle.setSelection(i);
            }
        }
        controller.get().findViewById(R.id.itemsRow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The items screen fills no charge rows, so it offers no button to add one.
        assertNull(controller.get().findViewById(R.id.addChargeButton));
        // After going back to the overview, the spinner is looked up again, so the check reads the
        // view now on screen.
        controller.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        vehicle = controller.get().findViewById(R.id.vehicleSpinner);
        assertEquals(VAN_2, ((Device) vehicle.getSelectedItem()).getGuid());
        controller.pause();
        sync();
        // After pause and sync, the server's deviceGuid must be the chosen vehicle.
        assertEquals(VAN_2, serverDocket("V800").get("deviceGuid").getAsString());
    }

    @Test
    public void failedDocketStaysFailedWhenItsOverviewIsOpened() {
        addServerDocket("X100", "Failed");
        sync();
        ActivityController<DocketDetailActivity> overview = openOverview(dockets().getDocketByNumber("X100"));
        shadowOf(Looper.getMainLooper()).idle();
        // The overview fills no item or charge rows, so it offers no button to add one.
        assertNull(overview.get().findViewById(R.id.addProductButton));
        assertNull(overview.get().findViewById(R.id.addChargeButton));
        // Pausing saves the overview; the server must still show Failed afterwards.
        overview.pause();
        sync();

        assertEquals("Failed", serverDocket("X100").get("status").getAsString());
    }

    @Test
    public void docketEditedWhileASyncRunsKeepsTheEditAndSendsItNextSync() {
        addServerDocket("X110", "Failed");
        sync();
        // No syncUntilDone here: the sync is started and left running, so the edit below happens
        // while it runs.
        AtomicReference<Boolean> result = new AtomicReference<>();
        dockets().syncDocketsWithServer(result::set);
        // The sync has read its dirty dockets already, so the list it fetches meets this edit.
        Docket docket = dockets().getDocketByNumber("X110");
        docket.reference = "REF-EDITED";
        // Stores the edit through the client's dirty-docket path, with all other arguments null.
        dockets().updateDirtyDocket(docket, null, null, null, null);
        // Only after the edit does the test wait for the running sync's answer.
        waitFor(() -> result.get() != null);

        // The running sync must not overwrite the local edit, and the next sync must send it.
        assertEquals("REF-EDITED", dockets().getDocketByNumber("X110").reference);
        sync();
        assertEquals("REF-EDITED", serverDocket("X110").get("reference").getAsString());
    }

    @Test
    public void overviewKeepsItsScreenWhenTheAppComesBackFromTheBackground() {
        addServerDocket("X120", "Failed");
        sync();
        ActivityController<DocketDetailActivity> controller = openOverview(dockets().getDocketByNumber("X120"));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = controller.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // Pause, stop, restart and resume in turn act out the app going to the background and
        // coming back.
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();

        // Compared by identity, so the very same fragment instance must still be in the container.
        assertTrue(shown == controller.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer));
    }

    @Test
    public void chargeAddedOnTheChargesScreenReachesTheServerOnce() {
        addServerDocket("X300", "Failed");
        syncUntilDone(handler -> GeneralService.getInstance().getProductClient().syncProductList(handler));
        sync();
        ActivityController<DocketDetailActivity> controller = openOverview(dockets().getDocketByNumber("X300"));
        shadowOf(Looper.getMainLooper()).idle();
        // The Charges row opens the charges screen, where one charge is typed with no price.
        controller.get().findViewById(R.id.chargesRow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The charges screen fills no item rows, so it offers no button to add one.
        assertNull(controller.get().findViewById(R.id.addProductButton));
        ((EditText) controller.get().findViewById(R.id.chargeCodeTextView)).setText("FUEL");
        ((EditText) controller.get().findViewById(R.id.chargeQuantityEditText)).setText("2");
        controller.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Going back and then pausing is the leaving path that saves the charge.
        controller.pause();
        sync();

        JsonArray charges = serverDocket("X300").getAsJsonArray("docketChargeList");
        // Exactly one charge on the server, FUEL with quantity 2.0, so leaving did not send it
        // twice.
        assertEquals(1, charges.size());
        assertEquals("FUEL", charges.get(0).getAsJsonObject().get("code").getAsString());
        assertEquals(2.0, charges.get(0).getAsJsonObject().get("quantity").getAsDouble(), 0);
    }

    @Test
    public void deletedDocketLeavesTheServerAndTheDeviceWithTheNextSync() {
        addServerDocket("X200", "Failed");
        sync();
        ActivityController<DocketDetailActivity> controller = openOverview(dockets().getDocketByNumber("X200"));
        // Waits for any dirty-docket sync to end before the delete is clicked.
        waitFor(() -> !dockets().getSyncingDirtyDocket());
        controller.get().findViewById(R.id.deleteButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause();
        sync();

        // Gone both from the server's list for this user and from the local store.
        assertNull(serverDocket("X200"));
        assertNull(dockets().getDocketByNumber("X200"));
    }

    private static void useDocketVersionTwo(boolean grouped) {
        // Loads the settings, switches docket version 2 on with or without grouping and saves them
        // back. It then syncs the version 2 client so it holds the server's dockets before any
        // screen opens.
        ApplicationController application = ApplicationController.getInstance();
        PreferencesManager.Settings settings = PreferencesManager.Load(application);
        settings.isDocketV2 = true;
        settings.isShowGroupedDocket = grouped;
        PreferencesManager.Save(application, settings);
        syncVersionTwo();
    }

    private static DocketActivityV2 openDocketsFromMenu() {
        DocketActivity home = Robolectric.setupActivity(DocketActivity.class);
        // With version 2 on, viewDockets must give an intent for DocketActivityV2; the activity is
        // then built from that same intent.
        Intent dockets = home.viewDockets();
        assertEquals(DocketActivityV2.class.getName(), dockets.getComponent().getClassName());
        DocketActivityV2 activity = Robolectric.buildActivity(DocketActivityV2.class, dockets).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void versionTwoChosenInSettingsListsTheDocketsFlat() {
        logInAsANewDocketDriver();
        addServerDocket("G900", "Pending", HEAD_OFFICE);
        addServerDocket("G901", "Pending", PENROSE_YARD);
        // Version 1 lists them a second later, before the user switches to version 2.
        waitFor(() -> false, 110);
        sync();
        // Flat, not grouped: each docket must show as its own titled row.
        useDocketVersionTwo(false);

        DocketActivityV2 activity = openDocketsFromMenu();
        List<String> shown = shownDocketTitles(activity.findViewById(R.id.docketList));
        assertNotNull(shown.toString(), shown(shown, "G900"));
        assertNotNull(shown.toString(), shown(shown, "G901"));
    }

    @Test
    public void leavingTheVersionTwoDocketsJustAfterPullingThemDownOfflineDoesNotCrash() {
        // The same pull-down check on the flat version 2 list.
        useDocketVersionTwo(false);
        MapSteps.pullDownOfflineAndLeave(Robolectric.buildActivity(DocketActivityV2.class).setup(), R.id.swipeRefresh);
    }

    @Test
    public void leavingTheGroupedDocketsJustAfterPullingThemDownOfflineDoesNotCrash() {
        // The same pull-down check on the grouped version 2 list.
        useDocketVersionTwo(true);
        MapSteps.pullDownOfflineAndLeave(Robolectric.buildActivity(DocketActivityV2.class).setup(), R.id.swipeRefresh);
    }

    /** The version 2 docket with that number, or that reference (a docket made on the device has no number). */
    private static RMDocket versionTwoDocket(String number) {
        // Each search result is checked again for an exact number or reference, so a docket whose
        // fields merely contain the text is not returned; gives null when none matches.
        for (RMDocket docket : GeneralService.getInstance().getRMDocketClient().getDocketListSortedWithSearch(number, "")) {
            if (number.equals(docket.realmGet$number()) || number.equals(docket.realmGet$reference())) {
                return docket;
            }
        }
        return null;
    }

    private static void syncVersionTwo() {
        // Version 2 counterpart of sync, run through getRMDocketClient until it runs through.
        syncUntilDone(handler -> GeneralService.getInstance().getRMDocketClient().syncDocketWithServer(handler));
    }

    @Test
    public void versionTwoPickupPutsTheDocketEnRoute() {
        logInAsANewDocketDriver();
        addServerDocket("Q100", "Pending");
        useDocketVersionTwo(false);
        DocketActivityV2 activity = openDocketsFromMenu();

        // Opens the docket's view screen inside the version 2 activity.
        activity.goToViewDocket(versionTwoDocket("Q100"), true);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.pickedUpButton).performClick();
        // The pickup is written on the device first; the test waits until the docket is marked
        // dirty before syncing it.
        waitFor(() -> versionTwoDocket("Q100").isDirty());
        syncVersionTwo();

        assertEquals("EnRoute", serverDocket("Q100").get("status").getAsString());
    }

    @Test
    public void versionTwoPickupKeepsTheReferenceEditedBeforeGoingBack() {
        logInAsANewDocketDriver();
        addServerDocket("Q105", "Pending");
        useDocketVersionTwo(false);
        DocketActivityV2 activity = openDocketsFromMenu();

        activity.goToViewDocket(versionTwoDocket("Q105"), true);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.referenceEditText)).setText("PO-105");
        // Going back without pressing any button must still save the typed reference and mark the
        // docket dirty.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> versionTwoDocket("Q105").isDirty());
        syncVersionTwo();

        assertEquals("PO-105", serverDocket("Q105").get("reference").getAsString());
    }

    @Test
    public void versionTwoDocketIsPickedUpAndDeliveredWithItsNoteOnce() {
        logInAsANewDocketDriver();
        syncUntilDone(handler -> GeneralService.getInstance().getPlacesClient().syncPlaceWithServer(handler));
        addServerDocket("Q106", "Pending");
        JsonObject withNote = serverDocket("Q106");
        // The note is set on the server before the device first syncs, so the device starts with
        // it.
        withNote.addProperty("notes", "Gate 3");
        GeneralService.getInstance().getPelnerelRestService().docketUpdate(withNote).blockingFirst();
        useDocketVersionTwo(false);
        DocketActivityV2 activity = openDocketsFromMenu();

        String guid = versionTwoDocket("Q106").realmGet$guid();
        for (int button : new int[]{R.id.pickedUpButton, R.id.deliveryButton}) {
            // Each round loads the docket again by guid, since its stored state changed in the
            // round before; the first round picks up, the second delivers.
            activity.goToViewDocket(GeneralService.getInstance().getRMDocketClient().getDocketFromDocketGuid(guid), true);
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(button).performClick();
            waitFor(() -> GeneralService.getInstance().getRMDocketClient().getDocketFromDocketGuid(guid).isDirty());
            syncVersionTwo();
        }

        // Delivered in the end, and the note is still exactly the server's text.
        assertEquals("Delivered", serverDocket("Q106").get("status").getAsString());
        assertEquals("Gate 3", serverDocket("Q106").get("notes").getAsString());
    }

    @Test
    public void versionTwoDocketNeedingAPickupSignatureShowsThePadAndIsPickedUpWithoutOne() {
        logInAsANewDocketDriver();
        addServerDocket("Q110", "Pending");
        // Turns the pickup signature on, so the view must show the pad.
        setOnServer("Q110", "pickupSignatureRequired", true);
        useDocketVersionTwo(false);
        DocketActivityV2 activity = openDocketsFromMenu();

        activity.goToViewDocket(versionTwoDocket("Q110"), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.docket_signature_layout).getVisibility());
        // Signature-not-required skips the pad, and the pickup still goes through to EnRoute.
        activity.findViewById(R.id.signatureNotRequiredButton).performClick();
        waitFor(() -> versionTwoDocket("Q110").isDirty());
        syncVersionTwo();

        assertEquals("EnRoute", serverDocket("Q110").get("status").getAsString());
    }

    @Test
    public void versionTwoDeliveryFailsWithTheGivenReason() {
        logInAsANewDocketDriver();
        addServerDocket("Q200", "EnRoute");
        useDocketVersionTwo(false);
        DocketActivityV2 activity = openDocketsFromMenu();

        String guid = versionTwoDocket("Q200").realmGet$guid();
        activity.goToViewDocket(versionTwoDocket("Q200"), true);
        shadowOf(Looper.getMainLooper()).idle();
        // Fail opens a reason prompt; the typed reason is stored after the 'Failed: ' prefix.
        activity.findViewById(R.id.failButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog reason = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.inputText)).setText("Gate closed");
        reason.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> GeneralService.getInstance().getRMDocketClient().getDocketFromDocketGuid(guid).isDirty());
        syncVersionTwo();

        JsonObject stored = serverDocket("Q200");
        assertEquals("Failed", stored.get("status").getAsString());
        assertEquals("Failed: Gate closed", stored.get("reasonOther").getAsString());
    }

    @Test
    public void versionTwoNewDocketIsPickedUpAndSent() {
        logInAsANewDocketDriver();
        // Places, devices and products are all synced before the new docket is made.
        syncUntilDone(handler -> GeneralService.getInstance().getPlacesClient().syncPlaceWithServer(handler));
        syncUntilDone(handler -> GeneralService.getInstance().getDeviceClient().syncDeviceList(handler));
        syncUntilDone(handler -> GeneralService.getInstance().getProductClient().syncProductList(handler));
        showItemsAndCharges();
        // The saved run and vehicle guids are expected on the created docket.
        PreferencesManager.SaveRunGuid(NORTH_RUN);
        PreferencesManager.SaveVehicleGuid(TRUCK_1);
        useDocketVersionTwo(false);
        DocketActivityV2 activity = openDocketsFromMenu();

        // The add menu item opens an empty docket form inside the version 2 activity.
        shadowOf(activity).clickMenuItem(R.id.menu_add);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.referenceEditText)).setText("V2-NEW");
        // The pickup place is picked from the name field's drop-down.
        pickFirst(activity.findViewById(R.id.pickupNameAutoCompleteTextView), "Penrose");
        // The new docket's item row.
        ((EditText) activity.findViewById(R.id.docket_item_code_textView)).setText("CTN");
        ((EditText) activity.findViewById(R.id.docket_item_quantity_textView)).setText("5");
        // The docket is picked up straight from the form.
        activity.findViewById(R.id.pickedUpButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Taken, the pickup leaves its screen.
        assertNull(activity.findViewById(R.id.pickedUpButton));
        // Waits until the docket, found by its reference, exists and is dirty; the null check
        // comes first.
        waitFor(() -> versionTwoDocket("V2-NEW") != null && versionTwoDocket("V2-NEW").isDirty());
        syncVersionTwo();

        // Fetched by guid, because a docket made on the device has no number for serverDocket to
        // match.
        JsonObject stored = GeneralService.getInstance().getPelnerelRestService()
                .getDocketGetV2(versionTwoDocket("V2-NEW").realmGet$guid()).blockingFirst();
        assertEquals("EnRoute", stored.get("status").getAsString());
        assertEquals(PENROSE_YARD, stored.get("pickupPlaceGuid").getAsString());
        assertEquals(NORTH_RUN, stored.get("runGuid").getAsString());
        assertEquals(TRUCK_1, stored.get("deviceGuid").getAsString());
        assertEquals("CTN", stored.getAsJsonArray("docketItemList").get(0).getAsJsonObject().get("code").getAsString());
    }

    @Test
    public void versionTwoDocketNeedingADeliverySignatureShowsThePadAndIsDeliveredWithoutOne() {
        logInAsANewDocketDriver();
        syncUntilDone(handler -> GeneralService.getInstance().getPlacesClient().syncPlaceWithServer(handler));
        addServerDocket("Q300", "EnRoute");
        setOnServer("Q300", "deliverySignatureRequired", true);
        useDocketVersionTwo(false);
        DocketActivityV2 activity = openDocketsFromMenu();

        String guid = versionTwoDocket("Q300").realmGet$guid();
        activity.goToViewDocket(versionTwoDocket("Q300"), true);
        shadowOf(Looper.getMainLooper()).idle();
        // The delivery signature pad is shown; signature-not-required delivers without a
        // signature.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.docket_signature_layout).getVisibility());
        activity.findViewById(R.id.signatureNotRequiredButton).performClick();
        waitFor(() -> GeneralService.getInstance().getRMDocketClient().getDocketFromDocketGuid(guid).isDirty());
        syncVersionTwo();

        assertEquals("Delivered", serverDocket("Q300").get("status").getAsString());
    }

    @Test
    public void versionTwoDocketDeliveredSignedKeepsItsItemsAndChargesAndItsSignature() {
        logInAsANewDocketDriver();
        syncUntilDone(handler -> GeneralService.getInstance().getPlacesClient().syncPlaceWithServer(handler));
        addServerDocket("Q400", "EnRoute");
        addServerItemAndCharge("Q400");
        setOnServer("Q400", "deliverySignatureRequired", true);
        showItemsAndCharges();
        useDocketVersionTwo(false);
        DocketActivityV2 activity = openDocketsFromMenu();

        String guid = versionTwoDocket("Q400").realmGet$guid();
        activity.goToViewDocket(versionTwoDocket("Q400"), true);
        shadowOf(Looper.getMainLooper()).idle();
        // The saved charge is listed as a row.
        assertEquals("FUEL", ((TextView) activity.findViewById(R.id.chargeCodeTextView)).getText().toString());
        View pad = activity.findViewById(R.id.signature_pad);
        // MapSteps draws on the pad, and the consignee name is typed before delivering.
        MapSteps.sign(pad);
        ((EditText) activity.findViewById(R.id.consigneeEditText)).setText("Pat Receiver");
        activity.findViewById(R.id.deliveryButton).performClick();
        waitFor(() -> GeneralService.getInstance().getRMDocketClient().getDocketFromDocketGuid(guid).isDirty());
        syncVersionTwo();

        JsonObject stored = serverDocket("Q400");
        assertEquals("Delivered", stored.get("status").getAsString());
        assertEquals("PAL", stored.getAsJsonArray("docketItemList").get(0).getAsJsonObject().get("code").getAsString());
        assertEquals("FUEL", stored.getAsJsonArray("docketChargeList").get(0).getAsJsonObject().get("code").getAsString());
        // The consignee name is stored as the notes of the docket's first photo entry.
        assertEquals("Pat Receiver", stored.getAsJsonArray("docketPhotoList").get(0).getAsJsonObject().get("notes").getAsString());
        // The signature can still be read on the device through DocketHelper.
        assertNotNull(DocketHelper.getSignature(GeneralService.getInstance().getRMDocketClient().getDocketFromDocketGuid(guid)));
    }

    @Test
    public void versionTwoDocketShowsItsChargeToAUserWhoCannotEditIt() {
        logInAsANewDocketDriver();
        addServerDocket("Q410", "EnRoute");
        addServerItemAndCharge("Q410");
        showItemsAndCharges();
        // Item editing is switched off after showItemsAndCharges, so the charge must appear in the
        // read-only list.
        ApplicationController.getInstance().getUserAuth().setDocketAllowItemEdit(false);
        useDocketVersionTwo(false);
        DocketActivityV2 activity = openDocketsFromMenu();

        activity.goToViewDocket(versionTwoDocket("Q410"), true);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup charges = activity.findViewById(R.id.chargerListLayout);
        // Exactly one row, the FUEL charge.
        assertEquals(1, charges.getChildCount());
        assertEquals("FUEL", ((TextView) charges.getChildAt(0).findViewById(R.id.chargeCodeTextView)).getText().toString());
    }

    @Test
    public void groupDeliveryFailsEveryTickedDocketWithTheReason() {
        logInAsANewDocketDriver();
        // Turns grouped display on in the settings, without switching to version 2.
        ApplicationController application = ApplicationController.getInstance();
        PreferencesManager.Settings settings = PreferencesManager.Load(application);
        settings.isShowGroupedDocket = true;
        PreferencesManager.Save(application, settings);
        addServerDocket("E300", "EnRoute");
        addServerDocket("E301", "EnRoute");
        sync();
        ActivityController<DocketDetailActivity> controller = Robolectric.buildActivity(DocketDetailActivity.class);
        // Opens E300 on the sign-all screen; the grouped rows must hold both of this driver's
        // dockets.
        DocketDetailActivity.start(controller.get(), dockets().getDocketByNumber("E300"), TIDocketScreenEnum.DOCKET_SCREEN_ENUM_SIGN_ALL);
        DocketDetailActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup rows = activity.findViewById(R.id.docketsLayout);
        assertEquals(2, rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            CheckBox tick = rows.getChildAt(i).findViewById(R.id.selectCheckBox);
            // Every row is ticked, so the Fail applies to both dockets.
            tick.setChecked(true);
        }
        activity.findViewById(R.id.failButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog reason = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.inputText)).setText("Closed");
        reason.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        sync();

        // Both dockets must be Failed with the same reason.
        for (String number : Arrays.asList("E300", "E301")) {
            JsonObject stored = serverDocket(number);
            assertEquals("Failed", stored.get("status").getAsString());
            assertEquals("Failed: Closed", stored.get("reasonOther").getAsString());
        }
    }

    /** The button opens the camera, which takes a picture into the file the app made for it. */
    private static void takePhoto(Activity activity, int button) throws Exception {
        // FileProvider keeps the folders of the app of the first test that took a photo.
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
        // Camera and media permissions are granted to the application before the button is
        // pressed.
        ShadowApplication application = shadowOf(ApplicationController.getInstance());
        application.grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_MEDIA_LOCATION,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        // Registers a camera activity for ACTION_IMAGE_CAPTURE, so the capture intent resolves to
        // an activity.
        shadowOf(ApplicationController.getInstance().getPackageManager()).addResolveInfoForIntent(capture, camera);
        activity.findViewById(button).performClick();
        // The capture request is caught rather than run; by now the app has made the output file.
        ShadowActivity.IntentForResult cameraRequest = shadowOf(activity).getNextStartedActivityForResult();
        File folder = ApplicationController.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES + "/pelnerel/dockets");
        // Exactly one file whose name starts with dockets- must be in the app's pictures folder:
        // the file the app prepared for the capture.
        File[] taken = folder.listFiles((dir, name) -> name.startsWith("dockets-"));
        assertEquals(1, taken.length);
        // A 64 by 48 bitmap is written as JPEG at quality 90 into that file, as a camera would.
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (OutputStream file = new FileOutputStream(taken[0])) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        // Hands back RESULT_OK with no data intent, so the app reads the picture from the file it
        // made.
        shadowOf(activity).receiveResult(cameraRequest.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void takenPhotoIsStoredWithItsTypeAndUploaded() throws Exception {
        addServerDocket("F400", "EnRoute");
        sync();
        ActivityController<DocketDetailActivity> list = Robolectric.buildActivity(DocketDetailActivity.class);
        DocketDetailActivity.start(list.get(), dockets().getDocketByNumber("F400"), TIDocketScreenEnum.DOCKET_SCREEN_ENUM_PHOTO);
        list.setup();
        shadowOf(Looper.getMainLooper()).idle();
        list.get().findViewById(R.id.addPhotoButton).performClick();
        // The photo screen's add button starts DocketPhotoMediaActivity, and that intent is used
        // to build it.
        Intent media = shadowOf(list.get()).getNextStartedActivity();

        DocketPhotoMediaActivity activity = Robolectric.buildActivity(DocketPhotoMediaActivity.class, media).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Spinner type = activity.findViewById(R.id.photoTypeSpinner);
        // The type at position 1, which the checks below expect to be POD.
        type.setSelection(1);
        takePhoto(activity, R.id.takePhotoButton);
        sync();

        Docket docket = dockets().getDocketByNumber("F400");
        assertEquals(1, docket.docketPhotoList.size());
        DocketPhoto photo = docket.docketPhotoList.get(0);
        assertEquals("POD", photo.photoType);
        // Not dirty after the sync means the photo was sent; the server's copy must have the same
        // type.
        assertFalse(photo.dirty);
        assertEquals(photo.photoType, GeneralService.getInstance().getPelnerelRestService()
                .docketPhotoGet(photo.guid).blockingFirst().photoType);
    }

    @Test
    public void carDocketsPhotosReachTheServerOnceFromThePickupAndDeliveryScreens() throws Exception {
        syncUntilDone(handler -> GeneralService.getInstance().getPlacesClient().syncPlaceWithServer(handler));
        // D5002 is not added by this test, so it reaches the device from the server's own data
        // through this sync.
        sync();
        // Each screen saves its photos on its button and again as it is left.
        ActivityController<DocketDetailActivity> pickup = openOverview(dockets().getDocketByNumber("D5002"));
        shadowOf(Looper.getMainLooper()).idle();
        takePhoto(pickup.get(), R.id.addPhotoButton);
        pickup.get().findViewById(R.id.pickedUpButton).performClick();
        pickup.pause();
        sync();
        ActivityController<DocketDetailActivity> delivery = openOverview(dockets().getDocketByNumber("D5002"));
        shadowOf(Looper.getMainLooper()).idle();
        takePhoto(delivery.get(), R.id.addPhotoButton);
        delivery.get().findViewById(R.id.deliveryButton).performClick();
        delivery.pause();
        sync();

        JsonObject stored = serverDocket("D5002");
        assertEquals("Delivered", stored.get("status").getAsString());
        List<String> types = new ArrayList<>();
        stored.getAsJsonArray("docketPhotoList").forEach(photo -> types.add(photo.getAsJsonObject().get("photoType").getAsString()));
        // Exactly two photos, pickup then delivery, so each screen's two saves sent its photo only
        // once.
        assertEquals(Arrays.asList("CarPickup", "CarDelivery"), types);
        assertEquals("CTN", stored.getAsJsonArray("docketItemList").get(0).getAsJsonObject().get("code").getAsString());
    }

    /** The driver types a new Name on the car docket's screen, leaves it and opens the docket again. */
    private static void nameEditedAndShownAgain(String screenName, String number) {
        // A workflow whose car screen leads to Done.
        useWorkflow(screenName, "Done");
        addServerDocket(number, "Pending");
        sync();
        ActivityController<DocketDetailActivity> edited = openOverview(dockets().getDocketByNumber(number));
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) edited.get().findViewById(R.id.codeTextView)).setText("Kiri Sender");
        // Pausing saves the typed name.
        edited.pause();

        // A second overview reads the docket back from the store.
        DocketDetailActivity reopened = openOverview(dockets().getDocketByNumber(number)).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Kiri Sender", ((EditText) reopened.findViewById(R.id.codeTextView)).getText().toString());
    }

    @Test
    public void nameEditedOnTheCarPickupScreenIsShownAgain() {
        nameEditedAndShownAgain("CarPickup", "C710");
    }

    @Test
    public void nameEditedOnTheCarDeliveryScreenIsShownAgain() {
        nameEditedAndShownAgain("CarDelivery", "C720");
    }

    @Test
    public void signatureDocketIsPickedUpSignedAndDeliveredWithItsItem() {
        syncUntilDone(handler -> GeneralService.getInstance().getPlacesClient().syncPlaceWithServer(handler));
        // D5001 reaches the device from the server's own data through this sync.
        sync();
        DocketDetailActivity pickup = openOverview(dockets().getDocketByNumber("D5001")).get();
        shadowOf(Looper.getMainLooper()).idle();
        // The pickup signature screen fills no charge rows, and each item title stands over its field.
        assertNull(pickup.findViewById(R.id.addChargeButton));
        View site = pickup.findViewById(R.id.docket_item_siteCodeLinearLayout);
        View siteTitle = pickup.findViewById(R.id.siteCodeTitleLinearLayout);
        // The site code field and its title must sit at the same index in their parent rows.
        assertEquals(((ViewGroup) site.getParent()).indexOfChild(site), ((ViewGroup) siteTitle.getParent()).indexOfChild(siteTitle));
        ((EditText) pickup.findViewById(R.id.consigneeEditText)).setText("Sam Sender");
        MapSteps.sign(pickup.findViewById(R.id.signature_pad));
        pickup.findViewById(R.id.pickedUpButton).performClick();
        sync();
        // The signed pickup makes the docket EnRoute; the delivery then needs only its button.
        assertEquals("EnRoute", serverDocket("D5001").get("status").getAsString());
        DocketDetailActivity delivery = openOverview(dockets().getDocketByNumber("D5001")).get();
        shadowOf(Looper.getMainLooper()).idle();
        delivery.findViewById(R.id.deliveryButton).performClick();
        sync();

        JsonObject stored = serverDocket("D5001");
        assertEquals("Delivered", stored.get("status").getAsString());
        // Exactly one item, PAL, after both steps.
        assertEquals(1, stored.getAsJsonArray("docketItemList").size());
        assertEquals("PAL", stored.getAsJsonArray("docketItemList").get(0).getAsJsonObject().get("code").getAsString());
    }

    /** Types into the field and picks the first match from its drop-down. */
    private static void pickFirst(AutoCompleteTextView field, String text) {
        // Setting the text starts the adapter's filtering, which can finish later, so the wait
        // covers results that arrive after this line.
        field.setText(text);
        waitFor(() -> field.getAdapter().getCount() > 0);
        // A throwaway ListView carries the adapter as the parent argument, the same adapter a real
        // drop-down row would hand the listener.
        ListView dropDown = new ListView(field.getContext());
        dropDown.setAdapter(field.getAdapter());
        // Calls the field's listener for position 0, the first match, with no view and id 0.
        field.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
    }

    /** The map picker hands back Lambton Quay, a spot that is no saved place, for the delivery address. */
    private static void pickDeliveryOnTheMap() {
        SelectedLocationEvent picked = new SelectedLocationEvent();
        picked.setPickerRequest(1048);
        picked.setLatLng(new LatLng(-41.28, 174.77));
        picked.setAddressName("Lambton Quay");
        // Posted sticky, so the screen still gets it if it subscribes after the post.
        EventBus.getDefault().postSticky(picked);
    }

    @Test
    public void newDocketKeepsTheTypedDeliveryNameWithTheAddressPickedOnTheMap() {
        DocketDetailActivity activity = openNewDocket();
        ((EditText) activity.findViewById(R.id.referenceEditText)).setText("NEW-78");
        ((EditText) activity.findViewById(R.id.pickupAddressAutoCompleteTextView)).setText("12 Station Road, Penrose");
        ((EditText) activity.findViewById(R.id.deliveryNameAutoCompleteTextView)).setText("Kiri Shop");
        pickDeliveryOnTheMap();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.createButton).performClick();

        // The delivery address is the typed name and the picked address name, joined by a comma
        // with no space.
        assertEquals("Kiri Shop,Lambton Quay", createdDocket("NEW-78").deliveryAddress);
    }

    /** The new docket's screen, opened with the list's add button. */
    private static DocketDetailActivity openNewDocket() {
        DocketActivity home = Robolectric.setupActivity(DocketActivity.class);
        // The list's add button starts DocketDetailActivity, which is built here from the started
        // intent.
        home.findViewById(R.id.addDocketButton).performClick();
        DocketDetailActivity activity = Robolectric.buildActivity(DocketDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Docket createdDocket(String reference) {
        // Searches every docket in the local store by reference alone; gives null when none
        // matches.
        for (Docket docket : GeneralService.getInstance().getBoxStore().boxFor(Docket.class).getAll()) {
            if (reference.equals(docket.reference)) {
                return docket;
            }
        }
        return null;
    }

    @Test
    public void customerPickedFromItsListIsDeliveredToAndNotMadeTheCarrier() {
        syncUntilDone(handler -> GeneralService.getInstance().getPlacesClient().syncPlaceWithServer(handler));
        DocketDetailActivity activity = openNewDocket();
        ((EditText) activity.findViewById(R.id.referenceEditText)).setText("NEW-80");
        ((EditText) activity.findViewById(R.id.pickupAddressAutoCompleteTextView)).setText("12 Station Road, Penrose");
        // Picks the first place that matches the text, expected to be HARBOUR_FOODS.
        pickFirst(activity.findViewById(R.id.customerNameAutoCompleteTextView), "Harbour");
        activity.findViewById(R.id.createButton).performClick();

        assertEquals(HARBOUR_FOODS, createdDocket("NEW-80").deliveryPlaceGuid);
        // The picked customer becomes the delivery place, and carrierPlaceGuid stays null.
        assertNull(createdDocket("NEW-80").carrierPlaceGuid);
    }

    @Test
    public void customerTypedOverTheNearbySupplierIsCreatedWithoutTheSuppliersGuid() {
        OBPlace supplier = new OBPlace();
        supplier.setGuid(UUID.randomUUID().toString());
        supplier.setName("Quay Supplies");
        supplier.setType("Supplier");
        supplier.setAddress1("7 Quay Street");
        supplier.setLatitude(-36.8442);
        supplier.setLongitude(174.7676);
        // A supplier stored on the device at exactly the user's position, so the new form fills
        // the customer field with it.
        GeneralService.getInstance().getBoxStore().boxFor(OBPlace.class).put(supplier);
        ApplicationController.getInstance().userLatitude = -36.8442;
        ApplicationController.getInstance().userLongitude = 174.7676;
        DocketDetailActivity activity = openNewDocket();
        EditText customer = activity.findViewById(R.id.customerNameAutoCompleteTextView);
        assertEquals("Quay Supplies", customer.getText().toString());
        // Typing over the name must drop the supplier's guid from the created docket.
        customer.setText("Kiri Shop");
        ((EditText) activity.findViewById(R.id.referenceEditText)).setText("NEW-81");
        ((EditText) activity.findViewById(R.id.deliveryAddressAutoCompleteTextView)).setText("5 Quay Street, Auckland");
        activity.findViewById(R.id.createButton).performClick();

        assertEquals("Kiri Shop", createdDocket("NEW-81").customerName);
        assertNull(createdDocket("NEW-81").customerPlaceGuid);
    }

    @Test
    public void jobDocketWithTypedAddressesIsSavedToItsJob() {
        syncUntilDone(handler -> GeneralService.getInstance().getJobClient().syncJobWithServer(handler));
        // The job is read from the store filled by the job sync above.
        RMJob job = GeneralService.getInstance().getJobClient().getJobFromJobGuid("7a1001");
        DocketDetailActivity activity = openNewDocket();
        // commitNow swaps in the job's create screen at once, before its fields are filled.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, DocketCreateFragment.newInstance(job)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.referenceEditText)).setText("JOB-99");
        ((EditText) activity.findViewById(R.id.pickupAddressAutoCompleteTextView)).setText("12 Station Road, Penrose");
        ((EditText) activity.findViewById(R.id.deliveryAddressAutoCompleteTextView)).setText("5 Quay Street, Auckland");
        activity.findViewById(R.id.createButton).performClick();

        // The docket is found through its job guid.
        assertEquals("JOB-99", dockets().getDocketByJobGuid("7a1001").get(0).reference);
    }

    @Test
    public void docketNeedingPaymentShowsItsItemsAndChargeOnThePaymentScreenOnceDelivered() {
        syncUntilDone(handler -> GeneralService.getInstance().getPlacesClient().syncPlaceWithServer(handler));
        sync();
        // D5005 comes from the server's own data; its pickup button is pressed on the first
        // screen, then the docket is synced.
        openOverview(dockets().getDocketByNumber("D5005")).get().findViewById(R.id.pickedUpButton).performClick();
        sync();
        DocketDetailActivity delivery = openOverview(dockets().getDocketByNumber("D5005")).get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) delivery.findViewById(R.id.tareWeightTextEdit)).setText("4000");
        ((EditText) delivery.findViewById(R.id.grossWeightTextEdit)).setText("4510");
        // Submitting the typed tare and gross weights moves on to the signature step.
        delivery.findViewById(R.id.submitButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MapSteps.sign(delivery.findViewById(R.id.signature_pad));
        ((EditText) delivery.findViewById(R.id.consigneeEditText)).setText("Kiri Receiver");
        delivery.findViewById(R.id.deliveryButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The signed delivery opens the payment screen: both items read-only, each value under its
        // title, and the charge.
        assertEquals("Docket payment", delivery.getSupportActionBar().getTitle().toString());
        ViewGroup items = delivery.findViewById(R.id.productsLayout);
        assertEquals(2, items.getChildCount());
        TextView quantity = items.getChildAt(0).findViewById(R.id.docket_item_quantity_textView);
        View quantityTitle = delivery.findViewById(R.id.quantityTitleLayout);
        assertEquals("2.0", quantity.getText().toString());
        assertEquals(((ViewGroup) quantityTitle.getParent()).indexOfChild(quantityTitle), ((ViewGroup) quantity.getParent()).indexOfChild(quantity));
        assertEquals("FUEL", ((TextView) delivery.findViewById(R.id.chargeCodeTextView)).getText().toString());
        assertEquals("$12.50", ((TextView) delivery.findViewById(R.id.chargeTotalTextView)).getText().toString());
        // The read-only charges offer no button to add one.
        assertEquals(View.GONE, delivery.findViewById(R.id.addChargeButton).getVisibility());
        delivery.findViewById(R.id.confirmButton).performClick();
        // Confirming the payment finishes the activity.
        assertTrue(delivery.isFinishing());
        sync();
        JsonObject stored = serverDocket("D5005");
        assertEquals("Delivered", stored.get("status").getAsString());
        // Two items and one charge reach the server.
        assertEquals(2, stored.getAsJsonArray("docketItemList").size());
        assertEquals(1, stored.getAsJsonArray("docketChargeList").size());

        // The delivered docket's overview opens the same screen from its Payment row.
        DocketDetailActivity overview = openOverview(dockets().getDocketByNumber("D5005")).get();
        shadowOf(Looper.getMainLooper()).idle();
        overview.findViewById(R.id.paymentRow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Opened from the Payment row, the charge list shows the one charge.
        assertEquals(1, ((ViewGroup) overview.findViewById(R.id.chargerListLayout)).getChildCount());
    }

    @Test
    public void versionTwoPhotoListShowsTheDocketsPhotosAndOpensOne() {
        logInAsANewDocketDriver();
        addServerDocket("H500", "EnRoute");
        JsonObject photo = new JsonObject();
        photo.addProperty("docketGuid", serverDocket("H500").get("guid").getAsString());
        photo.addProperty("photoType", "POD");
        photo.addProperty("createdAt", "20240301100000");
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.addProperty("photo", TIImageFileUtility.sBitMapToString(picture));
        // The photo is saved on the server from a 64 by 48 bitmap, turned into a string by
        // TIImageFileUtility.
        GeneralService.getInstance().getPelnerelRestService().docketPhotoSave(photo).blockingFirst();
        useDocketVersionTwo(false);
        DocketActivityV2 activity = openDocketsFromMenu();

        activity.goToViewDocketPhoto(versionTwoDocket("H500"));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView photos = activity.findViewById(R.id.list);
        photos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        // Measured and laid out so the photo list binds its rows.
        photos.layout(0, 0, 1080, 2000);
        assertEquals(1, photos.getChildCount());
        TextView type = photos.getChildAt(0).findViewById(R.id.nameTextView);
        assertEquals("POD", type.getText().toString());

        // Tapping the row opens the photo with its type preset.
        photos.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Spinner shownType = activity.findViewById(R.id.photoTypeSpinner);
        assertEquals("POD", shownType.getSelectedItem().toString());
    }

    @Test
    public void newDocketIsCreatedWithTheWorkflowsFirstStatusAndSent() {
        addServerDocket("N100", "Failed");
        sync();
        syncUntilDone(handler -> GeneralService.getInstance().getProductClient().syncProductList(handler));
        openDocket(dockets().getDocketByNumber("N100"), DocketViewAllFragment.class);
        DocketDetailActivity activity = openNewDocket();
        // Create is pressed on the empty form first, then an item row's code is refused once.
        activity.findViewById(R.id.createButton).performClick();

        ((EditText) activity.findViewById(R.id.customerNameAutoCompleteTextView)).setText("Acme Foods");
        ((EditText) activity.findViewById(R.id.referenceEditText)).setText("NEW-77");
        ((EditText) activity.findViewById(R.id.pickupAddressAutoCompleteTextView)).setText("12 Station Road, Penrose");
        ((EditText) activity.findViewById(R.id.deliveryAddressAutoCompleteTextView)).setText("5 Quay Street, Auckland");
        activity.findViewById(R.id.addProductButton).performClick();
        EditText code = activity.findViewById(R.id.docket_item_code_textView);
        code.setText("XYZ9");
        ((EditText) activity.findViewById(R.id.docket_item_quantity_textView)).setText("8");
        // The first press, with an item code of XYZ9, is refused; after the code becomes CTN, the
        // second press creates the docket.
        activity.findViewById(R.id.createButton).performClick();
        code.setText("CTN");
        activity.findViewById(R.id.createButton).performClick();
        sync();

        JsonObject stored = null;
        for (JsonObject docket : GeneralService.getInstance().getPelnerelRestService()
                .getDocketListByUserV2(TestServer.DEMO_USER_GUID).blockingFirst()) {
            if (docket.has("reference") && "NEW-77".equals(docket.get("reference").getAsString())) {
                stored = docket;
            }
        }
        assertNotNull(stored);
        assertEquals("Pending", stored.get("status").getAsString());
        assertEquals("Acme Foods", stored.get("customerName").getAsString());
        // One item on the server and on the device, so the refused press added nothing.
        assertEquals(1, stored.getAsJsonArray("docketItemList").size());
        assertEquals(1, dockets().getDocketByGuid(stored.get("guid").getAsString()).docketItemList.size());
    }

    @Test
    public void photoDeletedOnTheCarDeliveryScreenLeavesItsStrip() throws Exception {
        useWorkflow("CarDelivery", "Delivered");
        addServerDocket("C700", "Pending");
        sync();
        DocketCarDeliveryFragment screen = openDocket(dockets().getDocketByNumber("C700"), DocketCarDeliveryFragment.class);
        takePhoto(screen.getActivity(), R.id.addPhotoButton);
        RecyclerView strip = screen.getView().findViewById(R.id.imagesScrollView);
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY));
        // Laid out at 1080 by 360 so the strip binds its one photo.
        strip.layout(0, 0, 1080, 360);
        assertEquals(1, strip.getChildCount());

        // Tapping the photo enlarges it, and the enlarged view's delete button removes it.
        strip.getChildAt(0).performClick();
        ((EnlargeImageView) screen.getView().findViewById(R.id.enlargeImageView)).getDeleteButton().performClick();
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 360);
        // After a fresh layout, the strip has no rows.
        assertEquals(0, strip.getChildCount());
    }

    @Test
    public void deliveryKeepsTheTypedDeliveryNameWithTheAddressPickedOnTheMap() {
        useWorkflow("DocketSignatureDelivery", "Delivered");
        addServerDocket("S910", "Pending");
        addServerItemAndCharge("S910");
        JsonObject typed = serverDocket("S910");
        // An empty delivery place guid leaves the delivery name and address to be entered on the
        // screen.
        typed.addProperty("deliveryPlaceGuid", "");
        GeneralService.getInstance().getPelnerelRestService().docketUpdate(typed).blockingFirst();
        sync();
        DocketDeliverySignatureFragment screen = openDocket(dockets().getDocketByNumber("S910"), DocketDeliverySignatureFragment.class);
        ((EditText) screen.getView().findViewById(R.id.deliveryNameAutoCompleteTextView)).setText("Kiri Shop");
        pickDeliveryOnTheMap();
        shadowOf(Looper.getMainLooper()).idle();
        screen.getView().findViewById(R.id.deliveryButton).performClick();
        sync();

        // The server stores the typed name and the picked address name, joined by a comma.
        assertEquals("Kiri Shop,Lambton Quay", serverDocket("S910").get("deliveryAddress").getAsString());
    }
}
