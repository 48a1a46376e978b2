/*
 * Gson data holder for a docket charge: the charge, docket and product guids, quantity, code,
 * name, description and price, with no accessors in this class.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one charge of a docket.
 */
public class WSDocketCharge {

    @SerializedName("guid")
    @Expose
    private String guid;
    @SerializedName("docketGuid")
    @Expose
    private String docketGuid;
    @SerializedName("productGuid")
    @Expose
    private String productGuid;
    /**
     * Boxed Double, so a missing JSON value leaves null rather than 0.
     */
    @SerializedName("quantity")
    @Expose
    private Double quantity;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("price")
    @Expose
    private Double price;
}
