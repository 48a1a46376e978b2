package nz.co.pelnerel.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.TestServer;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.ui.fragment.AssetDetailFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/**
 * Assets and their BLE tags: the asset menu, the list and an asset's own screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void logIn() {
        MapSteps.logInAndSync();
    }

    /** The periodic sync's asset step, as the app runs it before the screens read the store. */
    static void syncAssets() {
        AtomicBoolean synced = new AtomicBoolean();
        GeneralService.getInstance().getAssetClient().syncWithServer(result -> synced.set(true));
        Steps.waitFor(synced::get);
    }

    static String get(String path) throws Exception {
        return new String(new URL(TestServer.start().getBaseUrl() + path).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Fragment shown(AssetActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private static RecyclerView laidOut(RecyclerView recyclerView) {
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 1000, 2000);
        return recyclerView;
    }

    @Test
    public void assetMenuOpensTheListAndANamedAssetIsSavedToTheServer() throws Exception {
        MapSteps.post("asset/AssetAdd", "{\"guid\":\"A55E7000-0001-4000-8000-000000000001\",\"accountGuid\":\""
                + TestServer.ACCOUNT_GUID + "\",\"name\":\"Drill #4\",\"serialNumber\":\"SN-4\",\"deleted\":false}");
        syncAssets();
        AssetActivity activity = Robolectric.buildActivity(AssetActivity.class).setup().get();
        laidOut(activity.findViewById(R.id.gridView));
        Steps.clickText(activity.findViewById(R.id.gridView), "ASSET LIST");

        Steps.waitFor(() -> activity.findViewById(R.id.list) != null
                && ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount() == 1);
        Steps.waitFor(() -> laidOut(activity.findViewById(R.id.list)).getChildCount() == 1);
        assertEquals("Drill #4", ((TextView) activity.findViewById(R.id.titleTextView)).getText().toString());

        activity.findViewById(R.id.addAssetButton).performClick();
        Steps.waitFor(() -> shown(activity) instanceof AssetDetailFragment && shown(activity).getView() != null);
        Fragment detail = shown(activity);
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        assertEquals(activity.getString(R.string.fill_name), ShadowToast.getTextOfLatestToast());

        ((EditText) detail.getView().findViewById(R.id.nameEditText)).setText("Ladder 2");
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        Steps.waitFor(() -> {
            try {
                return get("asset/AssetListByAccount/" + TestServer.ACCOUNT_GUID).contains("Ladder 2");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
