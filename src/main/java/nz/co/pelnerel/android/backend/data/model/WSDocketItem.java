/*
 * Gson data holder for a docket line, with no accessors. It holds the item, docket and product
 * guids, quantity, unit, code, name and description, the pickup and delivery site codes, the
 * weight and cubic.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one item of a docket.
 */
public class WSDocketItem {

    @SerializedName("guid")
    @Expose
    private String guid;
    @SerializedName("docketGuid")
    @Expose
    private String docketGuid;
    /**
     * Numeric fields are boxed, so a value missing from the JSON stays null instead of 0.
     */
    @SerializedName("quantity")
    @Expose
    private Double quantity;
    @SerializedName("unit")
    @Expose
    private String unit;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("productGuid")
    @Expose
    private String productGuid;
    @SerializedName("pickupSiteCode")
    @Expose
    private String pickupSiteCode;
    @SerializedName("deliverySiteCode")
    @Expose
    private String deliverySiteCode;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("weight")
    @Expose
    private Double weight;
    @SerializedName("cubic")
    @Expose
    private Double cubic;
}
