/*
 * Classifies checklist item type strings, looks up how a device is serviced, finds the result
 * recorded for a checklist's device item, and stamps results with time, location and change flags
 * before they are stored. Each type predicate compares the given string, ignoring case, with an
 * enum constant's name, and throws on a null string. The service-due predicates also look up the
 * device through getServiceByString. The update methods read the user coordinates shared on
 * ApplicationController, and updateResultItemLocation also reads the stored copy through
 * ChecklistClient. Call it after the item's result and photo paths are set, because the updated
 * flag is computed from them.
 */
package nz.co.pelnerel.android.Utilities.Helper;

import android.text.TextUtils;

import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIChecklistItemTypeEnum;
import nz.co.pelnerel.android.Enum.TIDeviceServiceTypeEnum;
import nz.co.pelnerel.android.Utilities.DateTimeUtility;
import nz.co.pelnerel.android.backend.ChecklistClient;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.OBChecklistResult;
import nz.co.pelnerel.android.backend.data.model.OBChecklistResultGroup;
import nz.co.pelnerel.android.backend.data.model.OBChecklistResultItem;
import nz.co.pelnerel.android.backend.data.model.OBChecklistResultItemMultiplePhoto;
import nz.co.pelnerel.android.backend.data.model.TIChecklistGroup;
import nz.co.pelnerel.android.backend.data.model.TIChecklistItem;

public class CheckListHelper {
    /**
     * Both the alphanumeric and the text types count as free-text input.
     */
    public static boolean isResultInputAlphanumeric(String type){
       return (type.equalsIgnoreCase(TIChecklistItemTypeEnum.ALPHANUMERIC.getName()) ||
               type.equalsIgnoreCase(TIChecklistItemTypeEnum.TEXT.getName()));
    }
    public static boolean isResultInputNumber(String type){
       return (type.equalsIgnoreCase(TIChecklistItemTypeEnum.NUMBER.getName()));
    }
    public static boolean isResultInputDuration(String type){
        return (type.equalsIgnoreCase(TIChecklistItemTypeEnum.DURATION.getName()));
    }
    /**
     * Delegates to isChecklistItemInputMeter, so the odometer, hourmeter and hubometer types all
     * count as meter input.
     */
    public static boolean isResultInputMeter(String type){
        return isChecklistItemInputMeter(type);
    }
    public static boolean isResultInputDate(String type){
        return (type.equalsIgnoreCase(TIChecklistItemTypeEnum.DATE.getName()));
    }
    public static boolean isResultInputDateTime(String type){
        return (type.equalsIgnoreCase(TIChecklistItemTypeEnum.DATETIME.getName()));
    }
    public static boolean isResultInputTime(String type){
        return (type.equalsIgnoreCase(TIChecklistItemTypeEnum.TIME.getName()));
    }
    public static boolean isResultInputServiceDue(String type){
        return (type.equalsIgnoreCase(TIChecklistItemTypeEnum.SERVICE_DUE.getName()));
    }
    public static boolean isResultInputPlace(String type){
        return (type.equalsIgnoreCase(TIChecklistItemTypeEnum.PLACE.getName()));
    }
    public static boolean isResultInputSignature(String type){
        return (type.equalsIgnoreCase(TIChecklistItemTypeEnum.SIGNATURE.getName()));
    }
    public static boolean isResultInputUser(String type){
        return (type.equalsIgnoreCase(TIChecklistItemTypeEnum.USER.getName()));
    }
    public static boolean isResultInputProduct(String type){
        return (type.equalsIgnoreCase(TIChecklistItemTypeEnum.PRODUCT.getName()));
    }
    public static boolean isResultInputJob(String type){
        return (type.equalsIgnoreCase(TIChecklistItemTypeEnum.JOB.getName()));
    }
    public static boolean isResultInputJobTask(String type){
        return (type.equalsIgnoreCase(TIChecklistItemTypeEnum.JOBTASK.getName()));
    }
    public static boolean isResultInputDevice(String type){
        return (type.equalsIgnoreCase(TIChecklistItemTypeEnum.DEVICE.getName()));
    }
    /**
     * Matches by substring rather than equality, so any longer name that contains the TRAILER type
     * name, in any case, also returns true.
     */
    public static boolean isResultNameTrailer(String name){
        return name.toLowerCase().contains(TIChecklistItemTypeEnum.TRAILER.getName().toLowerCase());
    }
    public static boolean isChecklistItemInputMeter(String type){
        return (type.equalsIgnoreCase(TIChecklistItemTypeEnum.ODOMETER.getName()) ||
                type.equalsIgnoreCase(TIChecklistItemTypeEnum.HOURMETER.getName()) ||
                type.equalsIgnoreCase(TIChecklistItemTypeEnum.HUBOMETER.getName()));
    }

    public static boolean isChecklistItemInputOdometer(String type){
        return (type.equalsIgnoreCase(TIChecklistItemTypeEnum.ODOMETER.getName()));
    }

    public static boolean isChecklistItemInputHubometer(String type){
        return (type.equalsIgnoreCase(TIChecklistItemTypeEnum.HUBOMETER.getName()));
    }

    public static boolean isChecklistItemInputHourmeter(String type){
        return (type.equalsIgnoreCase(TIChecklistItemTypeEnum.HOURMETER.getName()));
    }
    /**
     * True for a service-due item whose device is serviced by anything except DATETIME. This
     * includes devices that fall back to ODOMETER in getServiceByString. The serviceName argument
     * is passed on as the device GUID.
     */
    public static boolean isServiceDueInputMeter(String serviceName, String type){
        return !getServiceByString(serviceName).equalsIgnoreCase(TIDeviceServiceTypeEnum.DATETIME.toString()) &&
               type.equalsIgnoreCase(TIChecklistItemTypeEnum.SERVICE_DUE.getName());
    }
    /**
     * An unknown device, or one with no serviceBy, resolves to ODOMETER. Such a service-due item
     * therefore returns true here and false for hourmeter and hubometer.
     */
    public static boolean isServiceDueInputOdometer(String serviceName, String type){
        return getServiceByString(serviceName).equalsIgnoreCase(TIDeviceServiceTypeEnum.ODOMETER.toString()) &&
               type.equalsIgnoreCase(TIChecklistItemTypeEnum.SERVICE_DUE.getName());
    }
    public static boolean isServiceDueInputHourmeter(String serviceName, String type){
        return getServiceByString(serviceName).equalsIgnoreCase(TIDeviceServiceTypeEnum.HOURMETER.toString()) &&
               type.equalsIgnoreCase(TIChecklistItemTypeEnum.SERVICE_DUE.getName());
    }
    public static boolean isServiceDueInputHubometer(String serviceName, String type){
        return getServiceByString(serviceName).equalsIgnoreCase(TIDeviceServiceTypeEnum.HUBOMETER.toString()) &&
               type.equalsIgnoreCase(TIChecklistItemTypeEnum.SERVICE_DUE.getName());
    }
    public static boolean isResultSelect(String type){
        return type.equalsIgnoreCase(TIChecklistItemTypeEnum.SELECT.getName());
    }
    public static boolean isResultScale(String type){
        return type.equalsIgnoreCase(TIChecklistItemTypeEnum.SCALE.getName());
    }
    public static boolean isResultCheckboxes(String type){
        return type.equalsIgnoreCase(TIChecklistItemTypeEnum.CHECKBOXES.getName());
    }
    public static boolean isResultDropdown(String type){
        return type.equalsIgnoreCase(TIChecklistItemTypeEnum.DROPDOWN.getName());
    }
    public static boolean isResultSwitch(String type){
        return type.equalsIgnoreCase(TIChecklistItemTypeEnum.SWITCH.getName());
    }
    /**
     * Looks the device up by GUID on every call. The stored serviceBy string is returned as is,
     * and ODOMETER's string is returned when there is no device or no serviceBy value.
     */
    public static String getServiceByString(String deviceGUID) {
        Device device = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(deviceGUID);
        String defaultValue = TIDeviceServiceTypeEnum.ODOMETER.toString();
        if(device != null && device.getServiceBy() != null) return device.getServiceBy();
            return defaultValue;
    }
    /**
     * Returns the result of the first result item whose GUID equals, ignoring case, the GUID of a
     * DEVICE-type checklist item. Checklist group and item order decide which device item wins.
     * The search is a nested scan, so its cost grows with the number of checklist items times the
     * number of result items. It returns null when either list is null or nothing matches.
     */
    public static String getSelectDeviceVehicleGuid(List<TIChecklistGroup> checklistGroupList, List<OBChecklistResultGroup> resultGroupList) {
        if(checklistGroupList != null && resultGroupList != null){
            for (TIChecklistGroup checklistGroup: checklistGroupList) {
                for (TIChecklistItem checklistItem: checklistGroup.getChecklistItemList()) {
                    for (OBChecklistResultGroup resultGroup: resultGroupList){
                       for (OBChecklistResultItem resultItem: resultGroup.items){
                           if(resultItem.guid.equalsIgnoreCase(checklistItem.getGuid()) && checklistItem.getType().equalsIgnoreCase(TIChecklistItemTypeEnum.DEVICE.getName())) {
                               return resultItem.result;
                           }
                       }
                    }
                }
            }
        }
        return null;
    }
    public static void updateResultItemLocation(OBChecklistResultItem resultItem, OBChecklistResult newResult) {
        resultItem.dateTime = DateTimeUtility.getServerDate(new Date());
        // A coordinate of exactly zero is taken as having no location fix. In that case the item's
        // existing latitude or longitude is kept rather than set to zero.
        if (ApplicationController.getInstance().userLatitude != 0) {
            resultItem.latitude = ApplicationController.getInstance().userLatitude;
        }
        if (ApplicationController.getInstance().userLongitude != 0) {
            resultItem.longitude = ApplicationController.getInstance().userLongitude;
        }
        // The item is linked to the parent result only when that result has a GUID; otherwise its
        // current checklistResultGuid stays.
        if (newResult != null && !TextUtils.isEmpty(newResult.resultGuid)) {
            resultItem.checklistResultGuid = newResult.resultGuid;
        }
        // An empty result leaves the updated flag exactly as it was.
        if (!TextUtils.isEmpty(resultItem.result)) {
            // The item counts as updated unless the stored copy has the same result and photos
            Boolean isChanged;
            // An item with no database id, an id of 0 or no result GUID has never been stored, so
            // it is always treated as changed.
            if (resultItem.id == null || resultItem.id == 0 || TextUtils.isEmpty(resultItem.resultGuid)) {
                isChanged = true;
            } else {
                OBChecklistResultItem oldItem = ChecklistClient.getChecklistResultByItemResultId(resultItem.id);
                // Results are compared ignoring case, so "Yes" against a stored "yes" is not a
                // change. A missing stored row counts as a change.
                isChanged = oldItem == null || !oldItem.result.equalsIgnoreCase(resultItem.result);
                if(oldItem != null) {
                    // Original photo paths are compared only when both copies have one. A photo
                    // added where the stored copy had none does not, by itself, mark the item as
                    // changed.
                    if (oldItem.originalPhotoAbsolutePath != null && resultItem.originalPhotoAbsolutePath != null) {
                        if (!oldItem.originalPhotoAbsolutePath.equalsIgnoreCase(resultItem.originalPhotoAbsolutePath)) {
                            isChanged = true;
                        }
                        // An edited photo path that differs from the stored original path also
                        // counts as a change when the stored copy had no edited photo.
                        if (resultItem.editPhotoAbsolutePath != null && oldItem.editPhotoAbsolutePath == null)
                            if (!oldItem.originalPhotoAbsolutePath.equalsIgnoreCase(resultItem.editPhotoAbsolutePath)) {
                                isChanged = true;
                            }
                    }
                    // Edited photo paths are likewise compared only when both copies have one.
                    // Removing an edited photo does not set the flag.
                    if (oldItem.editPhotoAbsolutePath != null && resultItem.editPhotoAbsolutePath != null) {
                        if (!oldItem.editPhotoAbsolutePath.equalsIgnoreCase(resultItem.editPhotoAbsolutePath)) {
                            isChanged = true;
                        }
                    }
                }
            }
            // The flag is assigned, not ORed. A later call that finds no difference resets an
            // earlier true to false.
            resultItem.updated = isChanged;
        }
    }
    /**
     * Stamps the parent result with the local creation time and, where a fix exists, the user's
     * coordinates. Unlike the item methods, it does not convert the time with
     * DateTimeUtility.getServerDate.
     */
    public static void updateResultLocation(OBChecklistResult result) {
        result.created = new Date();
        if (ApplicationController.getInstance().userLatitude != 0) {
            result.latitude = ApplicationController.getInstance().userLatitude;
        }
        if (ApplicationController.getInstance().userLongitude != 0) {
            result.longitude = ApplicationController.getInstance().userLongitude;
        }
    }
    /**
     * Stamps a multiple-photo entry with the server-adjusted time and any non-zero coordinates. No
     * comparison is made with a stored copy.
     */
    public static void updateResultItemMultiplePhotoLocation(OBChecklistResultItemMultiplePhoto resultItem){
        resultItem.dateTime = DateTimeUtility.getServerDate(new Date());
        if (ApplicationController.getInstance().userLatitude != 0){
            resultItem.latitude = ApplicationController.getInstance().userLatitude;
        }
        if (ApplicationController.getInstance().userLongitude != 0) {
            resultItem.longitude = ApplicationController.getInstance().userLongitude;
        }
        // The entry is marked dirty on every call, whether or not anything changed.
        resultItem.dirty = true;
    }
}
