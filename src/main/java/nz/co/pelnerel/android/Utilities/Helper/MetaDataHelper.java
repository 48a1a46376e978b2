package nz.co.pelnerel.android.Utilities.Helper;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import nz.co.pelnerel.android.ApplicationController;

public class MetaDataHelper {

    /**
     * The value of a meta-data entry of the manifest's application element, e.g. an API key, or
     * null when there is none.
     */
    public static String getValueByName(String name) {
        try {
            ApplicationController app = ApplicationController.getInstance();
            ApplicationInfo applicationInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            return metaData == null ? null : metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
