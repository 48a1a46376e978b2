/*
 * Classifies checklist item and result type strings and stamps checklist results with time,
 * location and change flags. Most of the predicates compare a type string, ignoring case, against
 * a name from TIChecklistItemTypeEnum. The service-due predicates also look up the device by guid
 * through GeneralService to see whether it is serviced by date or by a meter, and treat it as
 * odometer when nothing is found. getSelectDeviceVehicleGuid joins template items to result items
 * by guid to find the chosen device. The update methods copy the user's coordinates from the
 * application singleton onto result objects together with a timestamp, and the item update also
 * compares the item with its stored copy to set the updated flag.
 */
package nz.co.pelnerel.android.Utilites.Helper;

import android.text.TextUtils;

import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Enum.TIChecklistItemTypeEnum;
import nz.co.pelnerel.android.Enum.TIDeviceServiceTypeEnum;
import nz.co.pelnerel.android.Utilites.DateTimeUtility;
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
     * True for both the alphanumeric and the text types, so either one is handled as a free-text
     * input.
     */
    public static boolean isResultInputAlphanumeric(String resultType) {
        return resultType.equalsIgnoreCase(TIChecklistItemTypeEnum.ALPHANUMERIC.getName())
                || resultType.equalsIgnoreCase(TIChecklistItemTypeEnum.TEXT.getName());
    }

    public static boolean isResultInputNumber(String resultType) {
        return resultType.equalsIgnoreCase(TIChecklistItemTypeEnum.NUMBER.getName());
    }

    /**
     * Uses the same test as isChecklistItemInputMeter, so odometer, hourmeter and hubometer all
     * count as meter input.
     */
    public static boolean isResultInputMeter(String resultType) {
        return isChecklistItemInputMeter(resultType);
    }

    public static boolean isResultInputDate(String resultType) {
        return resultType.equalsIgnoreCase(TIChecklistItemTypeEnum.DATE.getName());
    }

    public static boolean isResultInputDateTime(String resultType) {
        return resultType.equalsIgnoreCase(TIChecklistItemTypeEnum.DATETIME.getName());
    }

    public static boolean isResultInputServiceDue(String resultType) {
        return resultType.equalsIgnoreCase(TIChecklistItemTypeEnum.SERVICE_DUE.getName());
    }

    public static boolean isResultInputPlace(String resultType) {
        return resultType.equalsIgnoreCase(TIChecklistItemTypeEnum.PLACE.getName());
    }

    public static boolean isResultInputSignature(String resultType) {
        return resultType.equalsIgnoreCase(TIChecklistItemTypeEnum.SIGNATURE.getName());
    }

    public static boolean isResultInputUser(String resultType) {
        return resultType.equalsIgnoreCase(TIChecklistItemTypeEnum.USER.getName());
    }

    public static boolean isResultInputDevice(String resultType) {
        return resultType.equalsIgnoreCase(TIChecklistItemTypeEnum.DEVICE.getName());
    }

    /**
     * Unlike the type checks, this is a substring match on the item's name. Any name that contains
     * the trailer enum name, in any case, matches.
     */
    public static boolean isResultNameTrailer(String resultName) {
        return resultName.toLowerCase().contains(TIChecklistItemTypeEnum.TRAILER.getName().toLowerCase());
    }

    public static boolean isChecklistItemInputMeter(String resultType) {
        return resultType.equalsIgnoreCase(TIChecklistItemTypeEnum.ODOMETER.getName())
                || resultType.equalsIgnoreCase(TIChecklistItemTypeEnum.HOURMETER.getName())
                || resultType.equalsIgnoreCase(TIChecklistItemTypeEnum.HUBOMETER.getName());
    }

    public static boolean isChecklistItemInputOdometer(String resultType) {
        if (resultType.equalsIgnoreCase(TIChecklistItemTypeEnum.ODOMETER.getName())) return true;
        else return false;
    }

    public static boolean isChecklistItemInputHubometer(String resultType) {
        if (resultType.equalsIgnoreCase(TIChecklistItemTypeEnum.HUBOMETER.getName())) return true;
        else return false;
    }

    public static boolean isChecklistItemInputHourmeter(String resultType) {
        if (resultType.equalsIgnoreCase(TIChecklistItemTypeEnum.HOURMETER.getName())) return true;
        else return false;
    }

    /**
     * True for a service-due item on any device not serviced by date. A device that is not found,
     * or that has no serviceBy value, counts as odometer and so also passes.
     */
    public static boolean isServiceDueInputMeter(String deviceGuid, String resultType) {
        String serviceType = getServiceByString(deviceGuid);
        return !serviceType.equalsIgnoreCase(TIDeviceServiceTypeEnum.DATETIME.toString())
                && resultType.equalsIgnoreCase(TIChecklistItemTypeEnum.SERVICE_DUE.getName());
    }

    /**
     * This check and the two that follow require a service-due item and an exact case-insensitive
     * match on the service type. A device that is not found falls back to odometer, so of these
     * three only the odometer check is true for it.
     */
    public static boolean isServiceDueInputOdometer(String deviceGuid, String resultType) {
        String serviceType = getServiceByString(deviceGuid);
        return serviceType.equalsIgnoreCase(TIDeviceServiceTypeEnum.ODOMETER.toString())
                && resultType.equalsIgnoreCase(TIChecklistItemTypeEnum.SERVICE_DUE.getName());
    }

    public static boolean isServiceDueInputHourmeter(String deviceGuid, String resultType) {
        String serviceType = getServiceByString(deviceGuid);
        return serviceType.equalsIgnoreCase(TIDeviceServiceTypeEnum.HOURMETER.toString())
                && resultType.equalsIgnoreCase(TIChecklistItemTypeEnum.SERVICE_DUE.getName());
    }

    public static boolean isServiceDueInputHubometer(String deviceGuid, String resultType) {
        String serviceType = getServiceByString(deviceGuid);
        return serviceType.equalsIgnoreCase(TIDeviceServiceTypeEnum.HUBOMETER.toString())
                && resultType.equalsIgnoreCase(TIChecklistItemTypeEnum.SERVICE_DUE.getName());
    }

    public static boolean isResultSelect(String resultType) {
        return resultType.equalsIgnoreCase(TIChecklistItemTypeEnum.SELECT.getName());
    }

    public static boolean isResultScale(String resultType) {
        return resultType.equalsIgnoreCase(TIChecklistItemTypeEnum.SCALE.getName());
    }

    public static boolean isResultCheckboxes(String resultType) {
        return resultType.equalsIgnoreCase(TIChecklistItemTypeEnum.CHECKBOXES.getName());
    }

    public static boolean isResultDropdown(String resultType) {
        return resultType.equalsIgnoreCase(TIChecklistItemTypeEnum.DROPDOWN.getName());
    }

    public static boolean isResultSwitch(String resultType) {
        return resultType.equalsIgnoreCase(TIChecklistItemTypeEnum.SWITCH.getName());
    }

    /**
     * Returns the device's serviceBy string as stored. If the guid finds no device, or the device
     * has no serviceBy value, it returns the odometer enum's string instead, and every service-due
     * check above relies on this fallback.
     */
    public static String getServiceByString(String deviceGuid) {
        String serviceType = TIDeviceServiceTypeEnum.ODOMETER.toString();

        Device device = GeneralService.getInstance().getDeviceClient().getDeviceByGuid(deviceGuid);
        if (device != null && device.getServiceBy() != null) {
            serviceType = device.getServiceBy();
        }
        return serviceType;
    }

    /**
     * Walks every template item against every result item, comparing guids ignoring case. It
     * returns the answer of the first matched item whose template type is device, which holds the
     * chosen device guid, and returns null when no device item has been matched. The work grows
     * with the number of template items multiplied by the number of result items.
     */
    public static String getSelectDeviceVehicleGuid(List<TIChecklistGroup> itemGroupList, List<OBChecklistResultGroup> resultGroupList) {
        for (TIChecklistGroup itemGroup : itemGroupList) {
            for (TIChecklistItem item : itemGroup.getChecklistItemList()) {
                for (OBChecklistResultGroup resultGroup : resultGroupList) {
                    for (OBChecklistResultItem resultItem : resultGroup.items) {
                        if (resultItem.guid.equalsIgnoreCase(item.getGuid())) {
                            if (item.getType().equalsIgnoreCase(TIChecklistItemTypeEnum.DEVICE.getName())) {
                                return resultItem.result;
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Stamps the item with the current time as converted by DateTimeUtility.getServerDate and with
     * the user's location. It also links the item to the parent result's guid when that guid is
     * set, and recomputes the updated flag when the item has an answer.
     */
    public static void updateResultItemLocation(OBChecklistResultItem checklistResultItem, OBChecklistResult checklistResult) {
        checklistResultItem.dateTime = DateTimeUtility.getServerDate(new Date());
        // A coordinate of exactly 0 is taken to mean no fix, so the item keeps the value it
        // already had. Latitude and longitude are checked separately.
        if (ApplicationController.getInstance().userLatitude != 0) {
            checklistResultItem.latitude = ApplicationController.getInstance().userLatitude;
        }
        if (ApplicationController.getInstance().userLongitude != 0) {
            checklistResultItem.longitude = ApplicationController.getInstance().userLongitude;
        }
        // A null parent, or a parent with an empty guid, leaves the item's existing link
        // unchanged.
        if (checklistResult != null && !TextUtils.isEmpty(checklistResult.resultGuid)) {
            checklistResultItem.checklistResultGuid = checklistResult.resultGuid;
        }

        // updated flag
        if (!TextUtils.isEmpty(checklistResultItem.result)) {
            // Starts as updated. It is cleared only when a stored copy is found for an item with a
            // nonzero id and a result guid, the stored answer matches ignoring case, and no photo
            // path below differs.
            boolean isUpdated = true;
            if (checklistResultItem.id != null && checklistResultItem.id != 0 && !TextUtils.isEmpty(checklistResultItem.resultGuid)) {
                OBChecklistResultItem originResultItem = ChecklistClient.getChecklistResultByItemResultId(checklistResultItem.id);
                if (originResultItem != null) {
                    // Worked example: a stored answer of "Yes" and a new answer of "yes" compare
                    // as equal, so updated becomes false unless a photo check below sets it again.
                    if (!originResultItem.result.equalsIgnoreCase(checklistResultItem.result)) {
                        isUpdated = true;
                    } else {
                        isUpdated = false;
                    }

                    // A photo path change marks the item updated even if the text answer is
                    // unchanged. This includes a new edit path that differs from the stored
                    // original path when the stored copy had no edit path.
                    if (originResultItem.originalPhotoAbsolutePath != null && checklistResultItem.originalPhotoAbsolutePath != null) {
                        if (!originResultItem.originalPhotoAbsolutePath.equalsIgnoreCase(checklistResultItem.originalPhotoAbsolutePath)) {
                            isUpdated = true;
                        }

                        if (checklistResultItem.editPhotoAbsolutePath != null && originResultItem.editPhotoAbsolutePath == null && !originResultItem.originalPhotoAbsolutePath.equalsIgnoreCase(checklistResultItem.editPhotoAbsolutePath)) {
                            isUpdated = true;
                        }
                    }

                    // Edit paths are compared only when both copies have one, so an edit path that
                    // is now null does not set updated.
                    if (originResultItem.editPhotoAbsolutePath != null && checklistResultItem.editPhotoAbsolutePath != null) {
                        if (!originResultItem.editPhotoAbsolutePath.equalsIgnoreCase(checklistResultItem.editPhotoAbsolutePath)) {
                            isUpdated = true;
                        }
                    }

                }
            }

            // The flag is written only inside this branch, so an item with an empty answer keeps
            // its previous updated value.
            checklistResultItem.updated = isUpdated;
        }
    }

    /**
     * Sets created to a plain new Date, whereas the item methods store a time converted by
     * DateTimeUtility.getServerDate. Coordinates follow the same rule that 0 means no fix.
     */
    public static void updateResultLocation(OBChecklistResult checklistResult) {
        checklistResult.created = new Date();
        if (ApplicationController.getInstance().userLatitude != 0) {
            checklistResult.latitude = ApplicationController.getInstance().userLatitude;
        }
        if (ApplicationController.getInstance().userLongitude != 0) {
            checklistResult.longitude = ApplicationController.getInstance().userLongitude;
        }
    }

    public static void updateResultItemMultiplePhotoLocation(OBChecklistResultItemMultiplePhoto multiplePhotoItem) {
        multiplePhotoItem.dateTime = DateTimeUtility.getServerDate(new Date());
        if (ApplicationController.getInstance().userLatitude != 0) {
            multiplePhotoItem.latitude = ApplicationController.getInstance().userLatitude;
        }
        if (ApplicationController.getInstance().userLongitude != 0) {
            multiplePhotoItem.longitude = ApplicationController.getInstance().userLongitude;
        }

        // The photo is marked dirty every time it is stamped, whether or not the time or location
        // changed.
        multiplePhotoItem.dirty = true;
    }
}
