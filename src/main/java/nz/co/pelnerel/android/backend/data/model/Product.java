package nz.co.pelnerel.android.backend.data.model;

import java.io.Serializable;

/**
 * Product or charge of the account's price list; boxfit reads it from JSON.
 */
public class Product implements Serializable {

    private static final long serialVersionUID = 10L;

    public long id;
    public String accountGuid;
    public String guid;
    public String code;
    public String name;
    public Double price;
    public String productType;
    public String typeGuid;
    public Boolean isMobile;
    public Boolean isItem;
    public Boolean isCharge;
    public Boolean isMaterial;
}
