package nz.co.pelnerel.android.Utilities;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.nfc.NdefRecord;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.backend.data.model.PelnerelLocation;

public class Utils {

    /**
     * The activity behind a context, unwrapping context wrappers. Null when there is none.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Rounds to the given number of decimal places, half up. For example 174.7762256 to 6 places
     * gives 174.776226.
     */
    public static double roundAvoid(double value, int places) {
        double scale = Math.pow(10, places);
        return Math.round(value * scale) / scale;
    }

    /**
     * False, with the field showing a required error, when the text is empty or blank.
     */
    public static boolean validateEditText(EditText editText) {
        if (isNullOrEmptyString(editText.getText().toString().trim())) {
            editText.setError(editText.getContext().getString(R.string.error_field_required));
            return false;
        }
        editText.setError(null);
        return true;
    }

    public static Spanned formatHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static int dpToPx(int dp, Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return Math.round(dp * displayMetrics.density);
    }

    public static boolean isNullOrEmptyString(String string) {
        return string == null || string.isEmpty();
    }

    public static boolean CheckEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The text of an NFC well-known text record: the status byte gives the encoding (bit 7) and
     * the length of the language code that precedes the text.
     */
    public static String ReadText(NdefRecord record) throws UnsupportedEncodingException {
        byte[] payload = record.getPayload();
        String textEncoding = ((payload[0] & 0x80) == 0) ? "UTF-8" : "UTF-16";
        int languageCodeLength = payload[0] & 0x3F;
        return new String(payload, languageCodeLength + 1, payload.length - languageCodeLength - 1, textEncoding);
    }

    /**
     * The bytes of a MAC address in reverse order, as hex without colons:
     * AA:BB:CC:DD:EE:FF gives FFEEDDCCBBAA.
     */
    public static String reverseMAC(String address) {
        String[] parts = address.toUpperCase().split(":");
        StringBuilder reversed = new StringBuilder();
        for (int i = parts.length - 1; i >= 0; i--) {
            reversed.append(parts[i]);
        }
        return reversed.toString();
    }

    /**
     * True when the UUID starts with the prefix, either as written or as the 16-bit short UUID
     * inside the Bluetooth base UUID (0000FFE1-0000-1000-8000-00805F9B34FB starts with FFE1).
     */
    public static boolean uuidStartsWith(String uuid, String prefix) {
        return uuid.startsWith(prefix) || uuid.startsWith("0000" + prefix);
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Bitmap createDrawableFromView(Context context, View view) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        view.measure(View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(displayMetrics.heightPixels, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 1 when the network-provided time setting is on, 0 when it is off.
     */
    public static int IsAutoTimeCheckIsOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0);
    }

    public static boolean IsAirplaneModeOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    private static final double WGS84_A = 6378137.0;
    private static final double WGS84_E2 = 6.69437999014e-3;

    /**
     * Earth-centred, earth-fixed x, y, z in metres of a WGS84 latitude, longitude (degrees) and
     * altitude (metres).
     */
    public static double[] LLA_TO_ECEF(PelnerelLocation location) {
        double latitude = Math.toRadians(location.getLatitude());
        double longitude = Math.toRadians(location.getLongitude());
        double altitude = location.getAltitude();
        double n = WGS84_A / Math.sqrt(1 - WGS84_E2 * Math.sin(latitude) * Math.sin(latitude));
        return new double[]{
                (n + altitude) * Math.cos(latitude) * Math.cos(longitude),
                (n + altitude) * Math.cos(latitude) * Math.sin(longitude),
                (n * (1 - WGS84_E2) + altitude) * Math.sin(latitude)};
    }

    /**
     * The WGS84 latitude, longitude (degrees) and altitude of earth-centred x, y, z in metres
     * (Bowring's formula), with an empty address.
     */
    public static PelnerelLocation ECEF_TO_LLA(double[] ecef) {
        double x = ecef[0];
        double y = ecef[1];
        double z = ecef[2];
        double b = WGS84_A * Math.sqrt(1 - WGS84_E2);
        double ep2 = (WGS84_A * WGS84_A - b * b) / (b * b);
        double p = Math.sqrt(x * x + y * y);
        double theta = Math.atan2(z * WGS84_A, p * b);
        double longitude = Math.atan2(y, x);
        double latitude = Math.atan2(z + ep2 * b * Math.pow(Math.sin(theta), 3),
                p - WGS84_E2 * WGS84_A * Math.pow(Math.cos(theta), 3));
        double n = WGS84_A / Math.sqrt(1 - WGS84_E2 * Math.sin(latitude) * Math.sin(latitude));
        double altitude = p / Math.cos(latitude) - n;
        return new PelnerelLocation(Math.toDegrees(latitude), Math.toDegrees(longitude), altitude, "");
    }

    /**
     * A one-dimensional Kalman filter for RSSI readings. The first reading sets the estimate;
     * each later one moves it by the Kalman gain.
     */
    public static class SimpleKalman {
        private final double processNoise = 0.008;
        private final double measurementNoise = 1;
        private double estimate;
        private double errorCovariance = 1;
        private boolean initialised = false;

        public double Update(double measurement) {
            if (!initialised) {
                estimate = measurement;
                initialised = true;
                return estimate;
            }
            errorCovariance = errorCovariance + processNoise;
            double gain = errorCovariance / (errorCovariance + measurementNoise);
            estimate = estimate + gain * (measurement - estimate);
            errorCovariance = (1 - gain) * errorCovariance;
            return estimate;
        }
    }
}
