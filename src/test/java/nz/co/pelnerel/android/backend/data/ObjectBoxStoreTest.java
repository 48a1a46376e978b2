/*
 * Checks entity storage in the app's own ObjectBox store, taken from ApplicationController before
 * each test. One test parses server JSON with the app's Gson, and another builds entities with
 * Boxfit. A third test stores a device, then has the device client fetch a list from the test
 * server and merge it into that device. The server starts once for the class.
 */
package nz.co.pelnerel.android.backend.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.manuege.boxfit.BoxfitSerializer;

import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.TestServer;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.Device_;
import nz.co.pelnerel.android.backend.data.model.Hazard;
import nz.co.pelnerel.android.backend.data.model.OBTimeCard;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ObjectBox store as ApplicationController opens it: entities the server sends as JSON go in
 * and come back with their relations, and a device list from the server merges by guid.
 */
@RunWith(RobolectricTestRunner.class)
public class ObjectBoxStoreTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BoxStore store;

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void openStore() {
        // Uses the store the app opens, so entities go through the same setup as they do in the
        // app.
        store = ApplicationController.getInstance().getBoxStore();
    }

    @Test
    public void deviceFromServerJsonIsStoredAndFoundByGuid() {
        // The app's server-date Gson reads the device list, and the odometer arrives as a string
        // and stays one.
        List<Device> devices = DateTimeUtility.getGsonServerTimeFromObject().fromJson(
                "[{\"guid\":\"D-1\",\"name\":\"Truck 1\",\"odometer\":\"1200\",\"battery\":12.5,\"hidden\":false,\"userCanSee\":true,\"reminderCount\":2}]",
                new TypeToken<List<Device>>() {}.getType());
        store.boxFor(Device.class).put(devices);

        // The lower-case guid still finds the D-1 row because the query ignores case.
        Device stored = store.boxFor(Device.class).query().equal(Device_.guid, "d-1", QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findUnique();
        assertEquals("Truck 1", stored.getName());
        assertEquals("1200", stored.getOdometer());
        assertEquals(12.5, stored.getBattery(), 0);
        assertTrue(stored.isUserCanSee());
        assertEquals(Integer.valueOf(2), stored.getReminderCount());
    }

    @Test
    public void hazardAndTimeCardFromBoxfitKeepTheirRelationsAndDates() throws Exception {
        // Boxfit builds entities against this store, so the nested photo list becomes related
        // rows.
        BoxfitSerializer serializer = new BoxfitSerializer(store);
        Hazard hazard = serializer.fromJson(Hazard.class, new JSONObject(
                "{\"guid\":\"H-1\",\"name\":\"Wet floor\",\"dateTime\":\"20240105090307\",\"dirty\":false,"
                        + "\"hazardPhotoList\":[{\"guid\":\"P-1\",\"note\":\"entrance\"}]}"));
        store.boxFor(Hazard.class).put(hazard);
        OBTimeCard timeCard = serializer.fromJson(OBTimeCard.class, new JSONObject(
                "{\"guid\":\"T-1\",\"userGuid\":\"U-1\",\"startDateTime\":\"20240105090307\",\"startLatitude\":-36.85}"));
        store.boxFor(OBTimeCard.class).put(timeCard);

        Hazard storedHazard = store.boxFor(Hazard.class).get(hazard.id);
        assertEquals("Wet floor", storedHazard.name);
        assertEquals(1, storedHazard.hazardPhotoList.size());
        assertEquals("entrance", storedHazard.hazardPhotoList.get(0).note);
        // Each photo points back to its hazard by the hazard's stored id.
        assertEquals(storedHazard.id, storedHazard.hazardPhotoList.get(0).hazard.getTargetId());
        OBTimeCard storedTimeCard = store.boxFor(OBTimeCard.class).get(timeCard.id);
        // The server-format date string must come back as the same instant the app's server parser
        // gives.
        assertEquals(DateTimeUtility.getServerDataFormat().parse("20240105090307"), storedTimeCard.startDateTime);
        assertEquals(-36.85, storedTimeCard.startLatitude, 0);
    }

    @Test
    public void deviceListFromServerMergesIntoTheStoredDeviceOfTheSameGuid() {
        // The user and account ids are saved first, for the device request that follows.
        PreferencesManager.Settings settings = PreferencesManager.Load(app);
        settings.userGuid = TestServer.DEMO_USER_GUID;
        settings.accountGuid = TestServer.ACCOUNT_GUID;
        PreferencesManager.Save(app, settings);
        // A local device whose name and reminder count show what the merge overwrites and what it
        // keeps.
        Device local = new Device();
        local.setGuid("d0d0d0d0-0002-4000-8000-000000000002");
        local.setName("Old name");
        local.setReminderCount(3);
        store.boxFor(Device.class).put(local);

        GeneralService.getInstance().getDeviceClient().requestGetDeviceListByUserModified();
        // Waits until the server's name appears on the same local row, looked up by its unchanged
        // id.
        waitFor(() -> "Truck 1".equals(store.boxFor(Device.class).get(local.id).getName()));

        List<Device> stored = store.boxFor(Device.class).query()
                .equal(Device_.guid, local.getGuid(), QueryBuilder.StringOrder.CASE_INSENSITIVE).build().find();
        // One row for the guid: the list merged into the stored device rather than adding another.
        assertEquals(1, stored.size());
        assertEquals("TRK101", stored.get(0).getRegistrationNumber());
        // The local reminder count survives, while the registration and visibility come from the
        // server.
        assertEquals(Integer.valueOf(3), stored.get(0).getReminderCount());
        assertTrue(stored.get(0).isUserCanSee());
    }

    /**
     * Runs up to 200 rounds of 10 ms looper time plus a 25 ms sleep, about 5 s of sleeping, before
     * the assertion decides.
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
