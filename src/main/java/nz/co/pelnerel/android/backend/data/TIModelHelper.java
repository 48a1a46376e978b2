/*
 * Converts server-side models into local models. A login Vehicle becomes a Device, and a WSDocket
 * becomes a Docket. For a docket, actual pickup and delivery times already held locally are kept
 * when the server sends none.
 */
package nz.co.pelnerel.android.backend.data;

import android.text.TextUtils;

import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.JsonBox.JsonBoxHelper;
import nz.co.pelnerel.android.backend.data.model.Device;
import nz.co.pelnerel.android.backend.data.model.Docket;
import nz.co.pelnerel.android.backend.data.model.LoginResponse.Vehicle;
import nz.co.pelnerel.android.backend.data.model.WSDocket;

public class TIModelHelper {
    /**
     * Builds a new Device by copying the Vehicle's fields one setter at a time. Nothing is
     * persisted here, and the vehicle must not be null.
     */
    public static Device deviceFormVehicle(Vehicle vehicle) {
        Device device = new Device();
        device.setHidden(vehicle.getHidden());
        device.setAddress1(vehicle.getAddress1());
        device.setAddress2(vehicle.getAddress2());
        device.setAddressName(vehicle.getAddressName());
        device.setAlternateDeviceId(vehicle.getAlternateDeviceId());
        device.setAltitude(vehicle.getAltitude());
        device.setBattery(vehicle.getBattery());
        device.setCityTown(vehicle.getCityTown());
        device.setCofDue(vehicle.getCofDue());
        device.setCountry(vehicle.getCountry());
        device.setDateTime(vehicle.getDateTime());
        device.setDuration(vehicle.getDuration());
        device.setGuid(vehicle.getGuid());
        device.setHeading(vehicle.getHeading());
        device.setIgnitionOn(vehicle.getIgnitionOn());
        device.setImmobilizeInstalled(vehicle.getImmobilizeInstalled());
        device.setImmobilizeOn(vehicle.getImmobilizeOn());
        device.setLastImmobilize(device.getLastImmobilize());
        device.setLatitude(vehicle.getLatitude());
        device.setLongitude(vehicle.getLongitude());
        device.setName(vehicle.getName());
        device.setOdometer(vehicle.getOdometer());
        device.setPostCode(vehicle.getPostCode());
        device.setRegDue(vehicle.getRegDue());
        device.setRegistrationNumber(vehicle.getRegistrationNumber());
        device.setSpeed(vehicle.getSpeed());
        device.setState(vehicle.getState());
        device.setStatus(vehicle.getStatus());
        device.setType(vehicle.getType());
        device.setUpdatedDate(vehicle.getUpdatedDate());
        device.setWeight(vehicle.getWeight());
        device.setWofDue(vehicle.getWofDue());
        device.setHourmeter(vehicle.getHourmeter());
        device.setHubometer(vehicle.getHubometer());
        return device;
    }

    /**
     * Starts from a JSON round trip: the WSDocket is written with the general service's Gson and
     * read back through JsonBoxHelper, so that Docket's own JSON handling runs. Many fields are
     * then reassigned directly from the WSDocket getters.
     */
    public static Docket docketFromWsDocket(WSDocket wsDocket) {
        Docket result = JsonBoxHelper.fromJson(GeneralService.getInstance().getGsonFormObject().toJson(wsDocket));
        // The id is copied explicitly after the round trip, so the result refers to the same
        // stored record.
        result.id = wsDocket.getId();
        // get exist docket for backup actual pickup and delivery times
        Docket exist = GeneralService.getInstance().getDocketsClient().getDocket(result);
        // Precedence for the actual times: a non-empty incoming value wins; otherwise the value
        // from the round trip stays; only if that is still empty is the stored value used.
        // Example: an empty incoming delivery time with a stored value keeps the stored value.
        if (!TextUtils.isEmpty(wsDocket.getActualDeliveryDateTime())) {
            result.actualDeliveryDateTime =wsDocket.getActualDeliveryDateTime();
        }

        if (!TextUtils.isEmpty(wsDocket.getActualPickupDateTime())) {
            result.actualPickupDateTime = wsDocket.getActualPickupDateTime();
        }

        if (TextUtils.isEmpty(result.actualDeliveryDateTime)) {
            if (exist != null) {
                result.actualDeliveryDateTime = exist.actualDeliveryDateTime;
            }
        }

        if (TextUtils.isEmpty(result.actualPickupDateTime)) {
            if (exist != null) {
                result.actualPickupDateTime = exist.actualPickupDateTime;
            }
        }

        // These assignments overwrite whatever the round trip produced, with the getters' values,
        // even when those are null.
        result.customerCode = wsDocket.getCustomerCode();
        result.customerName = wsDocket.getCustomerName();
        result.customerPlaceGuid = wsDocket.getCustomerPlaceGuid();
        result.deliveryAddress = wsDocket.getDeliveryAddress();
        result.deliveryAltitude = wsDocket.getDeliveryAltitude();
        result.deliveryDateTime = wsDocket.getDeliveryDateTime();
        result.deliveryLatitude = wsDocket.getDeliveryLatitude();
        result.deliveryLongitude = wsDocket.getDeliveryLongitude();
        result.deliveryPlaceGuid = wsDocket.getDeliveryPlaceGuid();
        result.deliverySignatureRequired = wsDocket.getDeliverySignatureRequired();
        result.deliverySiteCode = wsDocket.getDeliverySiteCode();
        result.deviceGuid = wsDocket.getDeviceGuid();
        result.grossWeight = wsDocket.getGrossWeight();
        result.guid = wsDocket.getGuid();
        result.instruction = wsDocket.getInstruction();
        result.isSignatureRequired = wsDocket.getIsSignatureRequired();
        result.isTemperatureRequired = wsDocket.getIsTemperatureRequired();
        result.PaymentRequired = wsDocket.getPaymentRequired();
        result.jobGuid = wsDocket.getJobGuid();
        result.name = wsDocket.getName();
        result.netWeight = wsDocket.getNetWeight();
        result.notes = wsDocket.getNotes();
        result.number = wsDocket.getNumber();
        result.pickupAddress = wsDocket.getPickupAddress();
        result.pickupAltitude = wsDocket.getPickupAltitude();
        result.pickupDateTime = wsDocket.getPickupDateTime();
        result.pickupLatitude = wsDocket.getPickupLatitude();
        result.pickupLongitude = wsDocket.getPickupLongitude();
        result.pickupPlaceGuid = wsDocket.getPickupPlaceGuid();
        result.pickupSignatureRequired = wsDocket.getPickupSignatureRequired();
        result.pickupSiteCode = wsDocket.getPickupSiteCode();
        result.reasonGuid = wsDocket.getReasonGuid();
        result.reasonOther = wsDocket.getReasonOther();
        result.reference = wsDocket.getReference();
        result.rego = wsDocket.getRego();
        result.runGuid = wsDocket.getRunGuid();
        result.status = wsDocket.getStatus();
        result.tareWeight = wsDocket.getTareWeight();
        result.temperature = wsDocket.getTemperature();
        result.type = wsDocket.getType();
        result.userGuid = wsDocket.getUserGuid();
        result.carrierPlaceGuid = wsDocket.getCarrierPlaceGuid();
        result.carrierAddress = wsDocket.getCarrierAddress();

        // update docket calculate distance
        result.distanceFromCurrent = wsDocket.distanceFromCurrent;
        // The cached distance and the coordinates it was measured from are carried over with the
        // time it was updated, so a later distance refresh can compare against them.
        result.distanceUpdateAt = wsDocket.distanceUpdateAt;
        result.distanceCalculateFormLatitude = wsDocket.distanceCalculateFormLatitude;
        result.distanceCalculateFormLongitude = wsDocket.distanceCalculateFormLongitude;

        return result;
    }
}
