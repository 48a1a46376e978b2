/*
 * Public-field record of an asset, holding names and guids for its location, type, condition,
 * category, status, model, device and account.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.annotation.Transient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Asset (tool, equipment) tracked by its BLE tag; boxfit reads it from JSON.
 */
public class Asset implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization from deriving one from the class shape.
     */
    private static final long serialVersionUID = 10L;

    public Long id;
    public String guid;
    public Boolean dirty;
    /**
     * Starts false, and tagList starts empty rather than null, when no value is assigned.
     */
    public Boolean deleted = false;
    public String assetLocationGuid;
    public String type;
    public String condition;
    public String status;
    public String model;
    public String category;
    public String deviceGuid;
    public String accountGuid;
    public Double latitude;
    public Double longitude;
    public String name;
    public String typeGuid;
    public String conditionGuid;
    public String categoryGuid;
    public String statusGuid;
    public String modelGuid;
    public String serialNumber;
    public String tags;
    public Date dateTime;
    public Date missingDateTime;
    public String missingUserGuid;
    public List<String> tagList = new ArrayList<>();

    /**
     * Not stored by ObjectBox; it stays 0 until code sets it.
     */
    @Transient
    public double distance;

    public static class StringListConverter extends OBUser.StringListConverter {
    }

    @Override
    public String toString() {
        return name;
    }
}
