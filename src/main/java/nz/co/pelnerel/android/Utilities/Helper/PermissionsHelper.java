package nz.co.pelnerel.android.Utilities.Helper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import nz.co.pelnerel.android.ApplicationController;

/**
 * Runtime permission checks for location, camera and photo storage. The verify methods start a
 * prompt when something is missing; the has methods only check.
 */
public class PermissionsHelper {

    /**
     * Every request here uses this same code, so the activity's result callback cannot tell from
     * the code alone which method asked.
     */
    final static private int REQUEST_CODE = 1;

    /**
     * True only when both fine and coarse location are already granted. Otherwise it starts the
     * system prompt and returns false at once. The user's answer arrives later through the
     * activity's result callback, so the caller has to check again there.
     */
    public static boolean verifyLocationPermissions(Activity activity) {

        // These are the permissions we need
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };

        // Check for permission to ACCESS_FINE_LOCATION
        int permissionFineLocation = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);

        // Check for permission to ACCESS_COARSE_LOCATION
        int permissionCoarseLocation = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);


        // If either one is missing, both are requested together.
        if (permissionFineLocation != PackageManager.PERMISSION_GRANTED || permissionCoarseLocation != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    permissions,
                    REQUEST_CODE
            );

            return false;
        }
        else {
            return true;
        }
    }

    /**
     * True only when every permission needed for this API level is already granted. On false the
     * prompt has already been started, and the value reflects the state before the user answers.
     */
    public static boolean verifyCamaraPermissions(Activity activity) {

        String[] permission = null;

        // Check for permission for Camera
        int permissionCamera = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);

        // Below API 33 photo read access is READ_EXTERNAL_STORAGE. From 33 that check is replaced
        // by READ_MEDIA_IMAGES, and permissionSpecified carries whichever applies into the request.
        String permissionSpecified = Manifest.permission.READ_EXTERNAL_STORAGE;
        // Check for permission to read external storage
        int permissionStorageRead = ActivityCompat.checkSelfPermission(activity, permissionSpecified);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {

            permissionSpecified = Manifest.permission.READ_MEDIA_IMAGES;
            permissionStorageRead = ActivityCompat.checkSelfPermission(activity, permissionSpecified);
        }

        // From API 29, reading the location stored in photos needs ACCESS_MEDIA_LOCATION, so it
        // joins the checked set.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {

            // Check for permission for Location to external storage
            int permissionLocation = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_MEDIA_LOCATION);

            if (permissionCamera != PackageManager.PERMISSION_GRANTED
                    || permissionLocation != PackageManager.PERMISSION_GRANTED
                    || permissionStorageRead != PackageManager.PERMISSION_GRANTED
            ) {

                // These are the permissions we need
                permission = new String[]{
                        Manifest.permission.ACCESS_MEDIA_LOCATION,
                        Manifest.permission.CAMERA,
                        permissionSpecified
                };

                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        activity,
                        permission,
                        REQUEST_CODE
                );
            }

            // Decided from the checks taken before the prompt, not from its outcome.
            if (permissionCamera != PackageManager.PERMISSION_GRANTED
                    || permissionLocation != PackageManager.PERMISSION_GRANTED
                    || permissionStorageRead != PackageManager.PERMISSION_GRANTED
            )
                return  false;
            else
                return  true;
        }
        else {

            // Check for permission for Write to external storage
            int permissionStorageWrite = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // Below API 29 write access is checked in place of media location.
            if (permissionCamera != PackageManager.PERMISSION_GRANTED
                    || permissionStorageWrite != PackageManager.PERMISSION_GRANTED
                    || permissionStorageRead != PackageManager.PERMISSION_GRANTED
            ) {

                // These are the permissions we need
                permission = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        permissionSpecified
                };

                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        activity,
                        permission,
                        REQUEST_CODE
                );
            }

            if (permissionCamera != PackageManager.PERMISSION_GRANTED
                    || permissionStorageWrite != PackageManager.PERMISSION_GRANTED
                    || permissionStorageRead != PackageManager.PERMISSION_GRANTED
            )
                return  false;
            else
                return  true;
        }
    }

    /**
     * Prompts for any missing storage, media and camera permission and returns nothing, so the
     * caller learns the outcome only through the result callback. The blocks are exclusive: on
     * API 33 and up only the first block runs, so one call starts at most one request.
     */
    public static void verifyStorageCameraPermissions(Activity activity) {

        // Android 13 (API 33)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {

            // These are the permissions we need
            String[] permissions = new String[]{
                    Manifest.permission.ACCESS_MEDIA_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.CAMERA
            };

            // Check for permission for Location / Camera / Media images
            int permissionLocation = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_MEDIA_LOCATION);
            int permissionCamera = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
            int permissionMedia = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES);

            if (permissionLocation != PackageManager.PERMISSION_GRANTED || permissionCamera != PackageManager.PERMISSION_GRANTED || permissionMedia != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        activity,
                        permissions,
                        REQUEST_CODE
                );
            }
        }

        // Android 10 (API 29)
        else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {

            // These are the permissions we need
            String[] permissions = new String[]{
                    Manifest.permission.ACCESS_MEDIA_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            };


            // Check for permission for Read / Write / Location to external storage
            int permissionStorageRead = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            int permissionStorageWrite = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionLocation = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_MEDIA_LOCATION);
            int permissionCamera = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);

            if (permissionStorageRead != PackageManager.PERMISSION_GRANTED || permissionStorageWrite != PackageManager.PERMISSION_GRANTED
                    || permissionLocation != PackageManager.PERMISSION_GRANTED || permissionCamera != PackageManager.PERMISSION_GRANTED
            ) {

                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        activity,
                        permissions,
                        REQUEST_CODE
                );

            }
        }
        else {

            // Below API 29 there is no media location permission; read, write and camera are the
            // whole set.
            String[] permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            };

            // Check for permission for Read / Write to external storage and Camera
            int permissionStorageRead = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            int permissionStorageWrite = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionCamera = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);

            if (permissionStorageWrite != PackageManager.PERMISSION_GRANTED || permissionStorageRead != PackageManager.PERMISSION_GRANTED || permissionCamera != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        activity,
                        permissions,
                        REQUEST_CODE
                );
            }
        }
    }

    /**
     * Checks only and never prompts. It uses the application context, so it works without an
     * activity. Comparing with 0 is comparing with PackageManager.PERMISSION_GRANTED.
     */
    public static boolean hasReadWriteCameraStoragePermission() {
        // Android 13 (API 33)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // Check for permission for Location / Camera / Media images
            int permissionLocation = ContextCompat.checkSelfPermission(ApplicationController.getInstance(), Manifest.permission.ACCESS_MEDIA_LOCATION);
            int permissionCamera = ContextCompat.checkSelfPermission(ApplicationController.getInstance(), Manifest.permission.CAMERA);
            int permissionMedia = ContextCompat.checkSelfPermission(ApplicationController.getInstance(), Manifest.permission.READ_MEDIA_IMAGES);

            // From API 33, READ_MEDIA_IMAGES takes the place of the external storage read check.
            if (permissionLocation == 0 && permissionCamera == 0 && permissionMedia == 0) {
                return true;
            }
            else {
                return false;
            }
        }
        // Android 10 (API 29)
        else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // Check for permission for Read / Location to external storage and Camera
            int permissionStorageRead = ContextCompat.checkSelfPermission(ApplicationController.getInstance(), Manifest.permission.READ_EXTERNAL_STORAGE);
            int permissionLocation = ContextCompat.checkSelfPermission(ApplicationController.getInstance(), Manifest.permission.ACCESS_MEDIA_LOCATION);
            int permissionCamera = ContextCompat.checkSelfPermission(ApplicationController.getInstance(), Manifest.permission.CAMERA);

            if (permissionStorageRead == 0 && permissionLocation == 0 && permissionCamera == 0) {
                return true;
            }
            else {
                return false;
            }
        }
        else
        {
            // Below API 23 permissions are granted at install, so nothing can be missing and the
            // result is always true.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                // Check for permission for Read / Write to external storage and Camera
                int permissionStorageWrite = ContextCompat.checkSelfPermission(ApplicationController.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int permissionStorageRead = ContextCompat.checkSelfPermission(ApplicationController.getInstance(), Manifest.permission.READ_EXTERNAL_STORAGE);
                int permissionCamera = ContextCompat.checkSelfPermission(ApplicationController.getInstance(), Manifest.permission.CAMERA);

                if (permissionStorageWrite == 0 && permissionCamera == 0 && permissionStorageRead == 0) {
                    return true;
                } else {
                    return false;
                }
            }
            else
                return true;
        }
    }

    /**
     * Storage-only counterpart of the check above. From API 29 it needs read plus media location;
     * below that, read and write; below API 23 it is always true.
     */
    public static boolean hasReadWriteStoragePermission() {

        // Android 10 (API 29)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // Check for permission for Read / Location to external storage
            int permissionStorageRead = ContextCompat.checkSelfPermission(ApplicationController.getInstance(),
                    android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE);
            int permissionLocation = ContextCompat.checkSelfPermission(ApplicationController.getInstance(), Manifest.permission.ACCESS_MEDIA_LOCATION);

            if (permissionStorageRead == 0 && permissionLocation == 0) {
                return true;
            }
            else {
                return false;
            }
        }
        else
        {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                // Check for permission for Read / Write to external storage
                int permissionStorageWrite = ContextCompat.checkSelfPermission(ApplicationController.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int permissionStorageRead = ContextCompat.checkSelfPermission(ApplicationController.getInstance(), Manifest.permission.READ_EXTERNAL_STORAGE);

                if (permissionStorageWrite == 0 && permissionStorageRead == 0) {
                    return true;
                } else {
                    return false;
                }
            }
            else
                return true;
        }
    }

}
