/*
 * Runs the checklist and form screens under Robolectric against the test server and checks what
 * reaches the server and the local store. Each test logs in, syncs devices and waits for the two
 * active checklist summaries. Helpers read list names, the fragment in the container after idling
 * and recycler rows scrolled into place; photos are taken by writing a JPEG into the file the
 * screen made and returning an OK result for its camera intent. The drawing screen is built from
 * the intent a button started, and its item is read from a sticky EventBus event. Server state is
 * read back as JSON through HealthSteps.
 */
package nz.co.pelnerel.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.byox.drawview.views.DrawView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.TestServer;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDDeviceVehicle;
import nz.co.pelnerel.android.backend.ChecklistClient;
import nz.co.pelnerel.android.backend.DeviceClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.OBChecklistResult;
import nz.co.pelnerel.android.backend.data.model.OBChecklistResultItem;
import nz.co.pelnerel.android.eventBus.ChecklistResultItemEvent;
import nz.co.pelnerel.android.ui.fragment.CheckListResultFragment;
import nz.co.pelnerel.android.ui.fragment.CheckListSummaryByCategoryFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Checklists and forms: the checklists of a vehicle's category, filling one in and sending it,
 * the results sent before and one of them updated, and the forms of a category; a required
 * question left unanswered stops the sending.
 */
@RunWith(RobolectricTestRunner.class)
public class ChecklistTest {

    /**
     * Guid of the Pre-start check, compared with the guid a sent result carries.
     */
    private static final String PRE_START = "5B5B5B5B-0001-4000-8000-000000000001";
    /**
     * Device guid of the truck picked in the vehicle dialog.
     */
    private static final String TRUCK = "D0D0D0D0-0002-4000-8000-000000000002";
    /**
     * Result guid of the result seeded on the server and then updated.
     */
    private static final String UPDATED = "5E5E5E5E-0001-4000-8000-000000000001";

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void logIn() {
        HealthSteps.logIn(TestServer.DEMO_EMAIL, TestServer.DEMO_PASSWORD);
        // Set from the device sync callback; the wait also needs exactly two active checklist
        // summaries, the two names the first test expects before a vehicle is picked.
        AtomicBoolean devices = new AtomicBoolean();
        GeneralService.getInstance().getDeviceClient().syncDeviceList(result -> devices.set(true));
        HealthSteps.waitFor(() -> devices.get() && ChecklistClient.sGetActiveChecklistSummaries(null) != null
                && ChecklistClient.sGetActiveChecklistSummaries(null).size() == 2);
    }

    /**
     * Delivers the events a sync left for the main thread: one left undelivered stops the event
     * bus delivering any other to the main thread in the next test.
     */
    @After
    public void deliverEvents() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Item texts in adapter order, each from the item's toString.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(list.getAdapter().getItem(i).toString());
        }
        return names;
    }

    /**
     * Idles the main looper first so pending fragment transactions have committed before the
     * container is read.
     */
    private static Fragment shown(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** The checklist's row at the position, scrolled into view. */
    private static View row(CheckListResultFragment checklist, int position) {
        // findViewHolderForAdapterPosition gives null for a row not laid out, so the list is
        // scrolled and idled first.
        RecyclerView list = checklist.getView().findViewById(R.id.listRecyclerView);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static CheckListResultFragment openPreStartCheck(CheckListActivity activity) {
        ListView list = activity.findViewById(R.id.checklist_summary_listView);
        // indexOf gives -1 when the name is absent, which matches no row.
        list.performItemClick(null, names(list).indexOf("Pre-start check"), 0);
        return (CheckListResultFragment) shown(activity);
    }

    /** The results filled in on this device. */
    private static List<OBChecklistResult> results() {
        List<OBChecklistResult> results = new ArrayList<>();
        for (OBChecklistResult result : GeneralService.getInstance().getBoxStore().boxFor(OBChecklistResult.class).getAll()) {
            if (result.name != null) results.add(result);
        }
        return results;
    }

    /**
     * Walks every group's items and returns the first whose name matches, or null, which makes the
     * caller's get throw.
     */
    private static JsonObject answer(JsonObject result, String name) {
        for (JsonElement group : result.getAsJsonArray("groups")) {
            for (JsonElement item : group.getAsJsonObject().getAsJsonArray("items")) {
                if (name.equals(item.getAsJsonObject().get("name").getAsString())) return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** Takes a photo with the camera the screen opens. */
    private static void takePhoto(Activity activity) throws Exception {
        // FileProvider keeps the folders of the app of the first test that took a photo.
        Field folders = FileProvider.class.getDeclaredField("sCache");
        // The cached map is cleared by reflection so the provider reads the current app's folders
        // again.
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
        Steps.offerCamera(activity);
        activity.findViewById(R.id.takePhotoButton).performClick();
        // The capture intent is the one started for result, so the result returned below goes back
        // to the same request.
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The file starting with checklist- is expected in this folder once the camera is
        // launched; a 64 by 48 JPEG at quality 90 is written into the first match so the returned
        // photo is a real image.
        File folder = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES + "/pelnerel/checklist");
        File[] taken = folder.listFiles((dir, name) -> name.startsWith("checklist-"));
        try (OutputStream file = new FileOutputStream(taken[0])) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
    }

    /** Opens the drawing screen with the button. */
    private static ActivityController<DrawOnPictureActivity> openDrawing(FragmentActivity activity, View button) {
        button.performClick();
        // Built from the intent the button started for result, so a save can be returned to the
        // opener.
        return Robolectric.buildActivity(DrawOnPictureActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent).setup();
    }

    /** The checklist item the drawing screen was opened on. */
    private static OBChecklistResultItem drawnItem() {
        // Reads the last sticky ChecklistResultItemEvent, so it is the item of the most recently
        // opened drawing screen.
        return EventBus.getDefault().getStickyEvent(ChecklistResultItemEvent.class).getTransitChecklistResultItem();
    }

    /** Opens the drawing screen with the button, takes a photo there and saves it. */
    private static void drawPhoto(FragmentActivity activity, View button) throws Exception {
        DrawOnPictureActivity drawing = openDrawing(activity, button).get();
        takePhoto(drawing);
        drawing.findViewById(R.id.saveButton).performClick();
        // Robolectric does not deliver activity results by itself, so the drawing's intent is
        // returned to the opener as an OK result.
        shadowOf(activity).receiveResult(drawing.getIntent(), Activity.RESULT_OK, null);
    }

    @Test
    public void pickingAVehicleListsTheChecklistsOfItsCategory() {
        CheckListActivity activity = Robolectric.buildActivity(CheckListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.checklist_summary_listView);
        // Before a vehicle is picked both checklists show; after the truck is picked only
        // Pre-start check remains and the category spinner reads Vehicles.
        assertEquals(Arrays.asList("Pre-start check", "Phone check"), names(list));

        String truck = null;
        // Finds the truck's title in the search dialog data so the dialog row can be clicked by
        // its text.
        for (SDDeviceVehicle vehicle : DeviceClient.sGetSearchDialogDeviceVehicleAndTrailerData()) {
            if (TRUCK.equals(vehicle.getDevice().getGuid())) truck = vehicle.getTitle();
        }
        activity.findViewById(R.id.vehicleEditText).performClick();
        Dialog vehicles = ShadowDialog.getLatestDialog();
        Steps.clickText(vehicles.getWindow().getDecorView(), truck);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Vehicles", ((Spinner) activity.findViewById(R.id.deviceCategorySpinner)).getSelectedItem().toString());
        assertEquals(Arrays.asList("Pre-start check"), names(list));
    }

    @Test
    public void filledChecklistIsSentWithItsAnswersPhotosAndSignature() throws Exception {
        CheckListActivity activity = Robolectric.buildActivity(CheckListActivity.class).setup().get();
        CheckListResultFragment checklist = openPreStartCheck(activity);
        // Rows by position: 1 is Tyres, passed; 2 is Lights working, failed with a note; 5 is
        // Comments. On the server Tyres then reads Pass and the failed Lights working reads No.
        row(checklist, 1).findViewById(R.id.passRadioButton).performClick();
        row(checklist, 2).findViewById(R.id.failRadioButton).performClick();
        ((EditText) row(checklist, 2).findViewById(R.id.noteEditText)).setText("Left indicator out");
        ((EditText) row(checklist, 5).findViewById(R.id.resultAutoCompleteTextView)).setText("All good otherwise");

        // Row 7 opens a photo list; two drawn photos are added through its own button, and back
        // returns to the checklist. They reach the server as two items named MultiPhoto.
        row(checklist, 7).findViewById(R.id.addPhotoButton).performClick();
        for (int photo = 0; photo < 2; photo++) {
            drawPhoto(activity, shown(activity).getView().findViewById(R.id.addPhotoButton));
        }
        activity.onBackPressed();
        checklist = (CheckListResultFragment) shown(activity);

        // The signature dialog is a fragment found by its tag; MapSteps.sign draws on the pad
        // before Done is pressed.
        row(checklist, 6).findViewById(R.id.signatureButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog signature = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SignatureDialogFragment")).getDialog();
        View pad = signature.findViewById(R.id.signature_pad);
        MapSteps.sign(pad);
        signature.findViewById(R.id.doneButton).performClick();

        // Row 3 takes a single photo, which reaches the server as Damage photo.
        drawPhoto(activity, row(checklist, 3).findViewById(R.id.singlePhotoButton));

        row(checklist, 8).findViewById(R.id.submitButton).performClick();
        // Waits for exactly one local result with a result guid, then for getIsWCFAvailable,
        // before reading the server.
        HealthSteps.waitFor(() -> results().size() == 1 && results().get(0).resultGuid != null);
        String resultGuid = results().get(0).resultGuid;
        HealthSteps.waitFor(() -> ChecklistClient.getIsWCFAvailable());

        JsonObject sent = HealthSteps.get("checklist/ChecklistResultGet/" + resultGuid).getAsJsonObject();
        assertEquals(PRE_START, sent.get("guid").getAsString());
        assertEquals("Pass", answer(sent, "Tyres").get("result").getAsString());
        assertEquals("No", answer(sent, "Lights working").get("result").getAsString());
        assertEquals("Left indicator out", answer(sent, "Lights working").get("note").getAsString());
        assertEquals("All good otherwise", answer(sent, "Comments").get("result").getAsString());
        JsonArray photos = HealthSteps.get("checklist/ChecklistResultItemListByChecklistResult/" + resultGuid).getAsJsonArray();
        List<String> photoNames = new ArrayList<>();
        for (JsonElement photo : photos) {
            JsonObject item = photo.getAsJsonObject();
            // Items without a name are counted by their result, so the signature and damage photo
            // go by name and the list photos by MultiPhoto. A photo string over 100 characters
            // shows image data was sent.
            photoNames.add(item.has("name") ? item.get("name").getAsString() : item.get("result").getAsString());
            assertTrue(item.get("photo").getAsString().length() > 100);
        }
        assertTrue(photoNames.containsAll(Arrays.asList("Damage photo", "Driver signature")));
        assertEquals(2, Collections.frequency(photoNames, "MultiPhoto"));
    }

    @Test
    public void historyShowsTheResultsOnTheServerAndUpdatesOne() throws Exception {
        // A result by the worker for the truck with one group holding a failed Tyres answer,
        // posted so the history lists it.
        JsonObject result = new JsonObject();
        result.addProperty("guid", PRE_START);
        result.addProperty("resultGuid", UPDATED);
        result.addProperty("userGuid", TestServer.WORKER_USER_GUID);
        result.addProperty("vehicleGuid", TRUCK);
        result.addProperty("created", DateTimeUtility.getServerDataFormat().format(new Date()));
        result.addProperty("submitted", DateTimeUtility.getServerDataFormat().format(new Date()));
        JsonObject tyres = new JsonObject();
        tyres.addProperty("guid", "5C5C5C5C-0001-4000-8000-000000000001");
        tyres.addProperty("name", "Tyres");
        tyres.addProperty("type", "Pass/Fail");
        tyres.addProperty("result", "Fail");
        JsonArray items = new JsonArray();
        items.add(tyres);
        JsonObject group = new JsonObject();
        group.addProperty("guid", "5D5D5D5D-0001-4000-8000-000000000001");
        group.addProperty("name", "Outside");
        group.add("items", items);
        JsonArray groups = new JsonArray();
        groups.add(group);
        result.add("groups", groups);
        MapSteps.post("checklist/ChecklistResultSave", result.toString());

        CheckListActivity activity = Robolectric.buildActivity(CheckListActivity.class).setup().get();
        // Opens the history through the options menu item.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, MapSteps.menuItem(activity, R.id.menu_checklist_summary_history));
        RecyclerView list = shown(activity).getView().findViewById(R.id.mainRecyclerView);
        HealthSteps.waitFor(() -> ChecklistClient.getIsWCFAvailable());
        String worker = GeneralService.getInstance().getUsersClient().getUser(TestServer.WORKER_USER_GUID).getFullName();
        // Waits for the worker's row, then reads the checklist name and result at the same row
        // index.
        HealthSteps.waitFor(() -> HealthSteps.rowTexts(list, R.id.userFullNameTextView).contains(worker));
        int row = HealthSteps.rowTexts(list, R.id.userFullNameTextView).indexOf(worker);
        assertEquals("Pre-start check", HealthSteps.rowTexts(list, R.id.checklistNameTextView).get(row));
        assertEquals("Fail", HealthSteps.rowTexts(list, R.id.resultTextView).get(row));

        HealthSteps.row(list, row).performClick();
        CheckListResultFragment reopened = (CheckListResultFragment) shown(activity);
        // Reopening the row shows Tyres with Fail checked.
        assertTrue(((RadioButton) row(reopened, 1).findViewById(R.id.failRadioButton)).isChecked());

        row(reopened, 1).findViewById(R.id.passRadioButton).performClick();
        ((EditText) row(reopened, 5).findViewById(R.id.resultAutoCompleteTextView)).setText("Tyres replaced");
        row(reopened, 8).findViewById(R.id.submitButton).performClick();
        // Waits until the local copy is not marked dirty, null counting as clean, and the flag is
        // set before reading the server.
        HealthSteps.waitFor(() -> !Boolean.TRUE.equals(ChecklistClient.getChecklistResultByResultGuid(UPDATED).dirty) && ChecklistClient.getIsWCFAvailable());
        JsonObject updated = HealthSteps.get("checklist/ChecklistResultGet/" + UPDATED).getAsJsonObject();
        assertEquals("Pass", answer(updated, "Tyres").get("result").getAsString());
        assertEquals("Tyres replaced", answer(updated, "Comments").get("result").getAsString());
        // The seeded result had one group; two come back after the update.
        assertEquals(2, updated.getAsJsonArray("groups").size());
    }

    @Test
    public void leavingTheHistoryJustAfterPullingItDownOfflineDoesNotCrash() {
        ActivityController<CheckListActivity> controller = Robolectric.buildActivity(CheckListActivity.class).setup();
        CheckListActivity activity = controller.get();
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, MapSteps.menuItem(activity, R.id.menu_checklist_summary_history));
        // With no active network, the refresh listener is called directly through its field, then
        // the activity is torn down at once and 3 s of looper time run; the test passes if nothing
        // throws.
        SwipeRefreshLayout swipeRefresh = shown(activity).getView().findViewById(R.id.swipeRefresh);
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipeRefresh, "mListener")).onRefresh();

        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void formsOfACategoryOpenTheChosenForm() {
        FormActivity activity = Robolectric.buildActivity(FormActivity.class).setup().get();
        RecyclerView tiles = activity.findViewById(R.id.gridView);
        // Tiles in order; row 1 is Maintenance, whose forms list holds only Phone check.
        assertEquals(Arrays.asList("Safety", "Maintenance"), HealthSteps.rowTexts(tiles, R.id.menuNameTextView));

        HealthSteps.row(tiles, 1).performClick();
        Fragment forms = shown(activity);
        assertTrue(forms instanceof CheckListSummaryByCategoryFragment);
        ListView list = forms.getView().findViewById(R.id.checklist_summary_listView);
        assertEquals(Arrays.asList("Phone check"), names(list));

        list.performItemClick(null, 0, 0);
        CheckListResultFragment form = (CheckListResultFragment) shown(activity);
        // Row 1 of the opened form shows its question label with colon and asterisk.
        assertEquals("Screen intact:*", ((TextView) row(form, 1).findViewById(R.id.nameItemTextView)).getText().toString());
    }

    @Test
    public void checklistWithARequiredQuestionUnansweredIsNotSent() {
        CheckListActivity activity = Robolectric.buildActivity(CheckListActivity.class).setup().get();
        CheckListResultFragment checklist = openPreStartCheck(activity);
        // Only row 2 is answered, so submitting shows a dialog naming Tyres, keeps the checklist
        // open and stores no result.
        row(checklist, 2).findViewById(R.id.passRadioButton).performClick();

        row(checklist, 8).findViewById(R.id.submitButton).performClick();
        assertEquals("Tyres", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_contentTextView)).getText().toString());
        assertTrue(shown(activity) instanceof CheckListResultFragment);
        assertTrue(results().isEmpty());
    }

    @Test
    public void undoBackToTheOriginalPhotoIsKeptOnSave() throws Exception {
        CheckListActivity activity = Robolectric.buildActivity(CheckListActivity.class).setup().get();
        CheckListResultFragment checklist = openPreStartCheck(activity);
        // A first photo is drawn and saved; the drawing screen is then reopened from the photo and
        // a new photo taken, whose path is kept as retaken.
        drawPhoto(activity, row(checklist, 3).findViewById(R.id.singlePhotoButton));
        DrawOnPictureActivity drawing = openDrawing(activity, row(checklist, 3).findViewById(R.id.photoImageView)).get();
        takePhoto(drawing);
        OBChecklistResultItem item = drawnItem();
        String retaken = item.editPhotoAbsolutePath;

        // Undo then save must leave the item on a path other than the retaken one.
        drawing.findViewById(R.id.undoButton).performClick();
        drawing.findViewById(R.id.saveButton).performClick();
        assertNotEquals(retaken, item.editPhotoAbsolutePath);
    }

    /** Opens the drawing screen of the damage photo, takes a first photo there and draws a stroke on it. */
    private static DrawOnPictureActivity drawAStrokeOnAFirstPhoto() throws Exception {
        CheckListActivity activity = Robolectric.buildActivity(CheckListActivity.class).setup().get();
        DrawOnPictureActivity drawing = openDrawing(activity, row(openPreStartCheck(activity), 3).findViewById(R.id.singlePhotoButton)).get();
        takePhoto(drawing);
        // MapSteps.sign draws one stroke on the draw view.
        MapSteps.sign(drawing.findViewById(R.id.draw_view));
        return drawing;
    }

    @Test
    public void aStrokeOnAFirstPhotoIsUndone() throws Exception {
        DrawOnPictureActivity drawing = drawAStrokeOnAFirstPhoto();

        drawing.findViewById(R.id.undoButton).performClick();
        // The single stroke undone leaves nothing to undo.
        assertFalse(((DrawView) drawing.findViewById(R.id.draw_view)).canUndo());
    }

    @Test
    public void aStrokeDrawnOnAPhotoIsSaved() throws Exception {
        DrawOnPictureActivity drawing = drawAStrokeOnAFirstPhoto();

        drawing.findViewById(R.id.saveButton).performClick();
        // Saving a drawn stroke gives an edited path apart from the original.
        assertNotEquals(drawnItem().originalPhotoAbsolutePath, drawnItem().editPhotoAbsolutePath);
    }

    @Test
    public void cancelKeepsARetakenPhoto() throws Exception {
        CheckListActivity activity = Robolectric.buildActivity(CheckListActivity.class).setup().get();
        CheckListResultFragment checklist = openPreStartCheck(activity);
        // Two photos are drawn and saved, then the screen is opened again; the edit path is read
        // before a new photo is taken, and cancel must leave it unchanged.
        drawPhoto(activity, row(checklist, 3).findViewById(R.id.singlePhotoButton));
        drawPhoto(activity, row(checklist, 3).findViewById(R.id.photoImageView));
        DrawOnPictureActivity drawing = openDrawing(activity, row(checklist, 3).findViewById(R.id.photoImageView)).get();
        String retaken = drawnItem().editPhotoAbsolutePath;
        takePhoto(drawing);

        drawing.findViewById(R.id.cancelButton).performClick();
        assertEquals(retaken, drawnItem().editPhotoAbsolutePath);
    }

    /** Picks a photo in the gallery the screen opens, which covers the screen until it hands the photo on. */
    private static void pickFromTheGallery(ActivityController<DrawOnPictureActivity> drawing) throws Exception {
        Steps.offerCamera(drawing.get());
        // The gallery opens only on a click 600 ms or more after the last one it took.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", -600L);
        drawing.get().findViewById(R.id.selectPhotoButton).performClick();
        // The screen is paused and stopped while the gallery covers it, and restarted once the
        // picked photo is handed back.
        drawing.pause().stop();
        // A 64 by 48 JPEG in the cache folder is handed to the gallery's result listener as the
        // one picked item.
        File picture = new File(drawing.get().getCacheDir(), "picked.jpg");
        try (OutputStream file = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        LocalMedia picked = new LocalMedia();
        picked.setRealPath(picture.getPath());
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(Collections.singletonList(picked)));
        drawing.restart().resume();
    }

    @Test
    public void aPhotoPickedFromTheGalleryForAPhotoListLeavesTheQuestionWithoutAPhoto() throws Exception {
        CheckListActivity activity = Robolectric.buildActivity(CheckListActivity.class).setup().get();
        row(openPreStartCheck(activity), 7).findViewById(R.id.addPhotoButton).performClick();
        ActivityController<DrawOnPictureActivity> drawing = openDrawing(activity, shown(activity).getView().findViewById(R.id.addPhotoButton));
        pickFromTheGallery(drawing);

        // After saving, the item has no original photo path but one photo in its list.
        drawing.get().findViewById(R.id.saveButton).performClick();
        assertNull(drawnItem().originalPhotoAbsolutePath);
        assertEquals(1, drawnItem().photos.size());
    }
}
