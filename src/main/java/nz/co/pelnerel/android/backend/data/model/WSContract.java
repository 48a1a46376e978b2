/*
 * Gson-mapped data object holding five strings: account guid, guid, name, place guid and type.
 * Each field is bound to a JSON key of the same name, is marked @Expose and has a plain getter and
 * setter. It is Serializable with a fixed serialVersionUID, so whole instances can be passed
 * around.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WSContract implements Serializable{
    /**
     * Fixed version keeps serialized instances readable after compatible changes.
     */
    private final static long serialVersionUID = 10L;

    @SerializedName("accountGuid")
    @Expose
    private String accountGuid;
    @SerializedName("guid")
    @Expose
    private String guid;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("placeGuid")
    @Expose
    private String placeGuid;
    @SerializedName("type")
    @Expose
    private String type;

    /**
     *
     * @return
     * The accountGuid
     */
    public String getAccountGuid() {
        return accountGuid;
    }

    /**
     *
     * @param accountGuid
     * The accountGuid
     */
    public void setAccountGuid(String accountGuid) {
        this.accountGuid = accountGuid;
    }

    /**
     *
     * @return
     * The guid
     */
    public String getGuid() {
        return guid;
    }

    /**
     *
     * @param guid
     * The guid
     */
    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     *
     * @return
     * The name
     */
    public String getName() {
        return name;
    }

    /**
     *
     * @param name
     * The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     *
     * @return
     * The placeGuid
     */
    public String getPlaceGuid() {
        return placeGuid;
    }

    /**
     *
     * @param placeGuid
     * The placeGuid
     */
    public void setPlaceGuid(String placeGuid) {
        this.placeGuid = placeGuid;
    }

    /**
     *
     * @return
     * The type
     */
    public String getType() {
        return type;
    }

    /**
     *
     * @param type
     * The type
     */
    public void setType(String type) {
        this.type = type;
    }
}
