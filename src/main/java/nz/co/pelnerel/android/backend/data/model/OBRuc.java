/*
 * A mutable Serializable record of one road user charge licence, tied to its device only by
 * deviceGuid, with plain getters and setters. Distances and weight are boxed Integers, so any
 * missing value stays null.
 */
package nz.co.pelnerel.android.backend.data.model;

import java.io.Serializable;

/**
 * Road user charge licence bought for a device.
 */
public class OBRuc implements Serializable {

    private static final long serialVersionUID = 10L;

    /**
     * Private and primitive, so it starts at 0 and changes only through setId.
     */
    private long id;
    private String guid;
    /**
     * Boxed, null until set. Subtracting, say, startDistance 10000 from endDistance 15000 gives
     * 5000, but a null in either unboxes and throws NullPointerException.
     */
    private Integer endDistance;
    private String number;
    /**
     * Kept as text. This class does not parse it or check its format.
     */
    private String purchased;
    private String serial;
    private Integer startDistance;
    private String type;
    /**
     * An Integer here, while Device.weight is a Double, so moving a weight between the two needs a
     * conversion.
     */
    private Integer weight;
    private String deviceGuid;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public Integer getEndDistance() {
        return endDistance;
    }

    public void setEndDistance(Integer endDistance) {
        this.endDistance = endDistance;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPurchased() {
        return purchased;
    }

    public void setPurchased(String purchased) {
        this.purchased = purchased;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public Integer getStartDistance() {
        return startDistance;
    }

    public void setStartDistance(Integer startDistance) {
        this.startDistance = startDistance;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public String getDeviceGuid() {
        return deviceGuid;
    }

    public void setDeviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
    }
}
