package nz.co.pelnerel.android.Utilities;

import nz.co.pelnerel.android.BuildConfig;

public class VersionUtility {

    /**
     * The version as shown to the user, e.g. "Version 3.2.122 (1012)".
     */
    public static String sVersionDisplay() {
        return "Version " + BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")";
    }
}
