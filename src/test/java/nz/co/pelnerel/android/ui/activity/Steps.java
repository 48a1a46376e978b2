package nz.co.pelnerel.android.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.GeneralService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a person does on the start screens: log in, press keys, wait for the server's answer.
 */
final class Steps {

    private Steps() {
    }

    static void waitFor(BooleanSupplier condition) {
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

    /**
     * Lets the syncs a login starts end with the test that started them, so that none is left
     * marked busy for the next test. A docket sync answers false while an earlier one runs.
     */
    static void finishSyncs() {
        waitFor(() -> !GeneralService.getInstance().getDeviceClient().isSyncingDevice()
                && !GeneralService.getInstance().getPlacesClient().isSyncingPlace());
        AtomicReference<Boolean> synced = new AtomicReference<>(false);
        for (int i = 0; i < 50 && !synced.get(); i++) {
            synced.set(null);
            GeneralService.getInstance().getRMDocketClient().syncDocketWithServer(synced::set);
            waitFor(() -> synced.get() != null);
        }
    }

    /** Grants the photo permissions and offers a camera app, so that the screen's camera button opens it. */
    static void offerCamera(Activity activity) {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_MEDIA_LOCATION, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Camera";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** Takes a photo with the camera the button opens: the picture is written to the one file the app asked for. */
    static void takePhoto(Activity activity, View button, String folder) throws IOException {
        offerCamera(activity);
        button.performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        File[] taken = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES + "/" + folder).listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, taken.length);
        try (OutputStream file = new FileOutputStream(taken[0])) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** Waits for the next activity the app starts. */
    static Intent nextActivity() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static LoginActivity typeLogin(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) activity.findViewById(R.id.passwordEditText)).setText(password);
        activity.findViewById(R.id.loginButton).performClick();
        return activity;
    }

    /** Logs in by email and password and returns the screen the login opens. */
    static Intent logIn(String email, String password) {
        typeLogin(email, password);
        return nextActivity();
    }

    static void enterPin(LoginPinActivity activity, String pin) {
        for (char digit : pin.toCharArray()) {
            clickText(activity.findViewById(R.id.numberKeyboard), String.valueOf(digit));
        }
    }

    /** Clicks the view showing the text, or the clickable view holding it. */
    static void clickText(View root, String text) {
        waitFor(() -> find(root, text) != null);
        View view = find(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
