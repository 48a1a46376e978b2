/*
 * Collects static helpers for showing tracked devices and for checking the phone's own state. The
 * display side builds names and addresses, picks icons and pin drawables by type, and picks colors
 * by status and service due. It also turns an EditText into a vehicle picker that writes the
 * chosen Device into a caller-owned object. The check side compares the phone clock with the
 * server time, and checks notification settings, location permission and freshness, NFC, camera,
 * storage and the Firebase installation id. Most helpers reach ApplicationController.getInstance()
 * for resources, preferences or system services, so that singleton must exist before they run.
 */
package nz.co.pelnerel.android.Utilities.Helper;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.firebase.installations.FirebaseInstallations;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.Enum.TIDeviceTypeEnum;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.Utilities.ErrorCatchUtility;
import nz.co.pelnerel.android.Utilities.PreferencesManager;
import nz.co.pelnerel.android.Utilities.SearchDialog.SimpleSearchDialogCompat;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.BaseSearchDialogCompat;
import nz.co.pelnerel.android.Utilities.SearchDialog.core.SearchResultListener;
import nz.co.pelnerel.android.Utilities.SearchDialog.model.SDDeviceVehicle;
import nz.co.pelnerel.android.Utilities.Utils;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Device;

/**
 * Holds no instance state; every member is static.
 */
public class DeviceHelper {

    /**
     * Prefills the field from deviceGuid, then turns the EditText into a launcher for a searchable
     * picker over deviceVehicleList. selectedVehicle is an out-parameter shared with the caller:
     * the prefill and every later selection write the chosen Device into it. The caller therefore
     * reads the result from that object, not from a return value.
     */
    public static void setDeviceEditText(TIDeviceTypeEnum deviceType, Activity activity, final EditText vehicleEditText, String deviceGuid
            , final SDDeviceVehicle selectedVehicle, final ArrayList<SDDeviceVehicle> deviceVehicleList, final DialogInterface.OnDismissListener onDismissListener) {
        // A null or empty guid skips the prefill and leaves the field and selectedVehicle as
        // passed in; a guid with no matching device is skipped the same way.
        if (!TextUtils.isEmpty(deviceGuid)) {
            Device device = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(deviceGuid);
            if (device!= null) {
                selectedVehicle.setDevice(device);
                vehicleEditText.setText(DeviceHelper.getDeviceFullName(device));

            }
        }
        // The title is resolved once, outside the click listener, so every click reuses it; only
        // TRAILER_IMPLEMENT switches to the trailer wording, and every other type gets the vehicle
        // title.
        String dialogTitle = Utils.getActivity(activity).getString(R.string.select_vehicle_c);
        if (deviceType == TIDeviceTypeEnum.TRAILER_IMPLEMENT ) {
            dialogTitle = Utils.getActivity(activity).getString(R.string.select_trailer_implement_c);
        }
        final String title = dialogTitle;

        vehicleEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each click over the same list instance, so items the
                // caller adds to deviceVehicleList appear the next time the picker opens.
                SimpleSearchDialogCompat searchDialog = new SimpleSearchDialogCompat(activity, title, false,
                        "", null, deviceVehicleList, false,
                        new SearchResultListener<SDDeviceVehicle>() {
                            @Override
                            public void onSelected(BaseSearchDialogCompat dialog,
                                                   SDDeviceVehicle item, int position) {

                                // An entry without a Device is ignored: the dialog still closes,
                                // but the field and selectedVehicle keep their previous values.
                                Device device = item.getDevice();
                                if (device != null) {
                                    selectedVehicle.setDevice(device);
                                    vehicleEditText.setText(DeviceHelper.getDeviceFullName(item.getDevice()));
                                }

                                // Dismissing here means onDismissListener fires after a selection
                                // as well as after a cancel, so the listener alone cannot tell the
                                // two apart.
                                dialog.dismiss();
                            }
                        });
                searchDialog.setCancelable(true);
                searchDialog.show();
                // The listener is attached after show(); this still works because dismissal
                // happens later, from a selection or a cancel.
                searchDialog.setOnDismissListener(onDismissListener);


            }
        });
    }

    /**
     * Builds the label used in pickers and fields by appending the registration in brackets unless
     * the name already contains it. For example, name "Truck 7" with registration "ABC123" gives
     * "Truck 7 [ABC123]", while "ABC123 Truck" stays unchanged. A null device or null name gives
     * an empty string.
     */
    public static String getDeviceFullName(Device device) {
        String fullName = "";
        if (device == null) return fullName;
        if (device.getName() == null) return fullName;
        String name = device.getName();
        String regNumber = device.getRegistrationNumber();
        // contains() is case-sensitive, so "abc123 truck" with registration "ABC123" still gets
        // the bracketed suffix.
        if ((!TextUtils.isEmpty(regNumber)) && (!name.contains(regNumber))) {
            fullName = name + " [" + regNumber + "]";
        } else {
            fullName = name;
        }
        return fullName;
    }

    public static String getDeviceFullAddress(Device device) {
        String address = "";
        if (device == null) return address;
        if (device.getAddress1() == null) return address;
        String address1 = "";
        String address2 = "";
        String city = "";

        if (!TextUtils.isEmpty(device.getAddress1())) {
            address1 = device.getAddress1();
        }

        if (!TextUtils.isEmpty(device.getAddress2())) {
            address2 = device.getAddress2();
        }

        if (!TextUtils.isEmpty(device.getCityTown())) {
            city = device.getCityTown();
        }

        address = address1;
        if (!TextUtils.isEmpty(address2)) {
            address += ", " + address2;
        }

        if (!TextUtils.isEmpty(city)) {
            address += ", " + city;
        }

        return address;
    }


    /*
     time difference between the elapsed time of a device and our server.
    *  The user can manually change the phone time, so we check the device time
    *  against the server time recorded on the last request.
    *  return true for true time and false for wrong set time
    * */

    public static boolean CheckDeviceTimeCorrectness() {
        SharedPreferences sharedPreferences = PreferencesManager.GetSharedPreferences(ApplicationController.getInstance());
        long currentTimeOnRequest = sharedPreferences.getLong("currentTimeOnRequest",  -1);
        long serverTimeOnRequest = sharedPreferences.getLong("serverTimeOnRequest",  -1);
        // Values still at the -1 default, or zero, count as correct time, so the clock is never
        // flagged before any request has been recorded.
        if ((serverTimeOnRequest  <= 0) || (currentTimeOnRequest <= 0)) return true;
        // Estimates the current server clock by adding the elapsed time since the request to the
        // server time seen then. This treats currentTimeOnRequest as a
        // SystemClock.elapsedRealtime() reading, which user clock changes do not move. Example:
        // server time 1,000,000 at a request made at elapsed 50,000; at elapsed 110,000 the
        // estimate is 1,060,000, and a wall clock of 1,700,000 gives a diff of 640,000.
        long currentServerTime = serverTimeOnRequest + (SystemClock.elapsedRealtime() - currentTimeOnRequest);
        long currentDeviceTime = new Date().getTime();
        long diff = Math.abs(currentServerTime - currentDeviceTime);
        // Drift in either direction, up to and including ten Constants.Minute, counts as correct.
        long threshold = Constants.Minute  * 10;

        if (diff <= threshold ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Alias of getDeviceTypeIconImageId, with the same fallback.
     */
    public static int GetDeviceTypeIcon(String deviceType) {
        return getDeviceTypeIconImageId(deviceType);
    }

    /**
     * Maps the type string, case-sensitively, to a map pin drawable; "Mobile" and "Ute" share
     * blue, and any unlisted type gets brown.
     */
    public static int getDeviceTypeColorImageId(String deviceType) {
        int colorImageId;
        switch (deviceType) {
            case "Car":
                colorImageId = R.drawable.marker_green;
                break;
            case "Mobile":
            case "Ute":
                colorImageId = R.drawable.background_map_pin_blue;
                break;
            case "Person":
                colorImageId = R.drawable.background_map_pin_orange;
                break;
            case "Bus":
                colorImageId = R.drawable.background_map_pin_purble;
                break;
            default:
                colorImageId = R.drawable.background_map_pin_brown;
        }

        return colorImageId;
    }

    public static int getDeviceTypeIconImageId(String deviceType) {
        // The rugged tablet icon is the fallback for a null, empty or unlisted type, because the
        // empty default branch leaves it in place.
        int iconId = R.drawable.ic_tablet_rugged;
        if (TextUtils.isEmpty(deviceType)) return iconId;
        switch (deviceType) {
            case "Car":
                iconId = R.drawable.ic_car;
                break;
            case "Ute":
                iconId = R.drawable.ic_ute;
                break;
            case "Person":
                iconId = R.drawable.ic_device_person;
                break;
            case "Bus":
                iconId = R.drawable.ic_bus;
                break;
            case "Motorcycle":
                iconId = R.drawable.ic_motorcycle;
                break;
            // Van and Truck share the truck icon.
            case "Van":
            case "Truck":
                iconId = R.drawable.ic_truck;
                break;
            case "Trailer":
                iconId = R.drawable.ic_trailer;
                break;
            case "Digger":
                iconId = R.drawable.ic_digger;
                break;
            case "Boat":
                iconId = R.drawable.ic_boat;
                break;
            case "Mobile":
                iconId = R.drawable.ic_mobile;
                break;
            default:
        }

        return iconId;

    }

    /**
     * Returns a resolved color int, not a resource id. Matching ignores case: "moving" gives
     * green, "idling" orange, and every other status, including an empty one, red.
     */
    public static int getDeviceStatusColorId(String status) {
        int colorId;
        if (status.equalsIgnoreCase("moving")) {
            colorId = ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.green, null);
        } else if (status.equalsIgnoreCase("idling")){
            colorId = ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.orange, null);
        }else {
            colorId = ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.red, null);
        }

        return colorId;
    }

    /**
     * Grades the seconds returned for the due date. A negative count gives red, up to 432,000
     * seconds orange, up to 1,209,600 seconds yellow, and anything beyond that the default text
     * color. Both upper bounds are inclusive.
     */
    public static int getDueDateValueTextColorIdWithReading(Date serviceDue) {
        long timeInSecond = DateTimeUtility.getTimeInSecondSinceNow(serviceDue);
        if (timeInSecond < 0) {
            return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.level_red, null);
        } else if (timeInSecond <= 60 * 60 * 24 * 5) { // 5 days
            return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.level_orange, null);
        } else if (timeInSecond<= 60 * 60 * 24 * 14) { //2 weeks
            return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.level_yellow, null);
        }
        return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.default_text, null);
    }

    /**
     * A reading below serviceDue gives red; otherwise the amount by which reading exceeds
     * serviceDue gives orange under 200 and yellow under 1000. For example, serviceDue 5000 with
     * reading 5150 leaves a gap of 150, so orange. Reading 6000 gives the default text color,
     * because a gap of 1000 is not below 1000.
     */
    public static int getDueValueTextColorIdWithReading(Integer serviceDue, Integer reading) {
        if (reading < serviceDue) {
            return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.level_red, null);
        } else if (reading - serviceDue < 200) {
            return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.level_orange, null);
        } else if ((reading - serviceDue) < 1000) {
            return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.level_yellow, null);
        }
        return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.default_text, null);
    }

    /**
     * Produces the due text. It is empty for a null device and "0" when no due value is set. When
     * serviceBy is "datetime" it is a "dd MMM yyyy" date in the default locale; otherwise it is
     * the due value formatted as a grouped meter reading.
     */
    public static String getServiceDueValueTextWithDevice(Device device) {
        if (device == null) return "";
        if (device.getServiceDue() == null) return "0";

        String serviceBy = device.getServiceBy();
        if (serviceBy.equalsIgnoreCase("datetime")) {
            Date serviceDue = DateTimeUtility.getServerDate(device.getServiceDue());
            // An unparseable server date yields an empty string rather than an error.
            if (serviceDue == null) return "";
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            return sdf.format(serviceDue);
        } else {
            return formatDeviceMeterReading(device.getServiceDue());

        }
    }

    /**
     * Starts from white, which is also returned when the needed reading is missing, when no
     * threshold matches, or when parsing throws. serviceBy is matched ignoring case.
     */
    public static int getServiceDueValueTextColorIdWithDevice(Device device) {
        String serviceBy = device.getServiceBy();
        int colorId = ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.white, null);
        try {
            // For the odometer, a due value below the current reading gives red; otherwise the
            // remaining distance gives orange under 200 and yellow under 1000. Example: due 50,000
            // with odometer 49,850 leaves 150, so orange; with 48,500 it leaves 1,500 and falls
            // through to white.
            if (serviceBy.equalsIgnoreCase("odometer")) {
                double serviceDue = Double.parseDouble(device.getServiceDue());
                if (device.getOdometer() == null) {
                    return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.white, null);
                }
                double reading = Double.parseDouble(device.getOdometer());
                if (serviceDue < reading) {
                    return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.level_red, null);
                }

                double km = serviceDue - reading;
                if (km < 200) {
                    return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.level_orange, null);
                } else if (km < 1000) {
                    return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.level_yellow, null);
                }
            }

            // Uses the same thresholds as the odometer branch, applied to the hubometer reading.
            if (serviceBy.equalsIgnoreCase("hubometer")) {
                double serviceDue = Double.parseDouble(device.getServiceDue());
                if (device.getHubometer() == null) {
                    return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.white, null);
                }
                double reading = Double.parseDouble(device.getHubometer());
                if (serviceDue < reading) {
                    return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.level_red, null);
                }

                double km = serviceDue - reading;
                if (km < 200) {
                    return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.level_orange, null);
                } else if (km < 1000) {
                    return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.level_yellow, null);
                }
            }

            if (serviceBy.equalsIgnoreCase("datetime")) {
                if (device.getHourmeter() == null) {
                    return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.white, null);
                }
                Date dueDate = DateTimeUtility.getServerDate(device.getServiceDue());
                if (dueDate != null) {
                    double reading = DateTimeUtility.getTimeInSecondSinceNow(dueDate) / 3600.0;
                    double serviceDue = Double.parseDouble(device.getHourmeter());
                    if (reading < serviceDue) {
                        return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.level_red, null);
                    }

                    double hours = reading - serviceDue;
                    if (hours < 20) {
                        return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.level_orange, null);
                    } else if (hours < 100) {
                        return ResourcesCompat.getColor(ApplicationController.getInstance().getResources(), R.color.level_yellow, null);
                    }
                }

            }
        } catch (Exception ex) {
            // A non-numeric due value or reading lands here; the error is reported and the white
            // default is returned.
            ex.printStackTrace();
            ErrorCatchUtility.sendErrorEventMessage(ex, "getDueValueTextColorIdWithReading");
        }

        return colorId;

    }

    /**
     * Parses the value as a float and prints it with grouping and no fraction digits. "12345.6"
     * becomes "12,346" under DecimalFormat's default half-even rounding, with the default locale's
     * separator. Null or unparseable input is reported and gives an empty string.
     */
    public static String formatDeviceMeterReading(String value) {
        try {
            Float meterReading = Float.parseFloat(value);
            DecimalFormat formatter = new DecimalFormat("###,###,###");
            return formatter.format(meterReading);
        } catch (Exception ex) {
            ErrorCatchUtility.sendErrorEventMessage(ex, "formatDeviceMeterReading");
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Android O and later also honour per-channel settings, which the compat check below does not
     * inspect.
     */
    public static boolean isNotificationsEnabled() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) ApplicationController.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

            // The app-wide switch is checked first, because channel importance does not matter
            // when the whole app is blocked.
            if (!manager.areNotificationsEnabled()) {
                return false;
            }
            else {

                // One channel set to IMPORTANCE_NONE makes the result false; an app with no
                // channels counts as enabled.
                List<NotificationChannel> channels = manager.getNotificationChannels();
                for(NotificationChannel channel: channels){
                    if(channel.getImportance() == NotificationManager.IMPORTANCE_NONE){
                        return false;
                    }
                }
                return true;
            }
        } else {
            return NotificationManagerCompat.from(ApplicationController.getInstance()).areNotificationsEnabled();

        }


    }

    /**
     * Returns a color resource id, not a resolved color, so callers must resolve it before use.
     * Yellow means tracking is switched off in preferences; the other colors reflect location
     * permission and how fresh the last update is.
     */
    public static int getLocationServiceColor() {
        if (!PreferencesManager.Load(ApplicationController.getInstance()).isTracking) {
            return R.color.level_yellow; //  Not enabled
        }
        int color;
        boolean hasGranted;

        // On Android Q and later, a background location grant gives green. Without it, a coarse
        // location grant gives orange and no grant gives light gray. hasGranted is true when the
        // checked permission is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            hasGranted = ContextCompat.checkSelfPermission(ApplicationController.getInstance(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED;
            if (hasGranted) {
                hasGranted = ContextCompat.checkSelfPermission(ApplicationController.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED;
                if (hasGranted) {
                    color = R.color.lightGray;
                } else {
                    color = R.color.level_orange; //  Foreground location only
                }
            } else {
                color = R.color.level_green; //  Allow all the time
            }
        } else {
            // Before Q, only fine location is checked: granted gives green, otherwise light gray.
            hasGranted = ContextCompat.checkSelfPermission(ApplicationController.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;
            if (hasGranted) {
                color = R.color.lightGray;
            } else {
                color = R.color.level_green;
            }
        }

        // Stale location updates are shown as inactive
        Date updatedAt = ApplicationController.getInstance().userLocationUpdatedAt;
        // Runs after the permission result, so even green turns light gray when the last location
        // update is more than fifteen Constants.Minute old. With no recorded update, the
        // permission color stands.
        if (updatedAt != null) {
            Date now = new Date();
            long duration = now.getTime() - updatedAt.getTime();
            if(duration > Constants.Minute * 15) {
                color = R.color.lightGray;
            }
        }

        return color;
    }

    public static boolean isNfcEnabled() {
        NfcManager manager = (NfcManager) ApplicationController.getInstance().getSystemService(Context.NFC_SERVICE);
        NfcAdapter adapter = manager.getDefaultAdapter();
        // False when the device has no NFC adapter or NFC is switched off.
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isPhotoEnabled () {
        // Enabled if permission is there.
        if (PermissionsHelper.hasReadWriteStoragePermission() ) {
            return true;
        } else {
            return false;
        }
    }


    public static boolean isCameraEnabled() {
        boolean hasGranted;
        // True only when the CAMERA runtime permission is granted.
        hasGranted = ContextCompat.checkSelfPermission(ApplicationController.getInstance(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        return hasGranted;
    }

    public static String getUid() {
        String uid = "";
        try {
            // Reads the Firebase installation id synchronously from its Task. getResult() throws
            // if the task has not completed or has failed; that is caught here and an empty string
            // is returned, so callers must treat an empty result as no id available.
            uid = FirebaseInstallations.getInstance().getId().getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uid;
    }


}
