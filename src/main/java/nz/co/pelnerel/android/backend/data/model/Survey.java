/*
 * Holds one survey record in public fields that SurveyCursor reads directly, plus a to-many link
 * to Coordinates. It is Serializable, and the store handle is transient so it is not serialized.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.manuege.boxfit.annotations.BoxfitClass;

import io.objectbox.BoxStore;
import io.objectbox.relation.ToMany;

import java.io.Serializable;
import java.util.Date;

@BoxfitClass
@SuppressWarnings("WeakerAccess")
public class Survey implements Serializable {
    private static final long serialVersionUID = 10L;

    public Long id;
    public String guid;
    public String name;
    public String code;
    public String notes;
    public String placeGuid;
    public String userGuid;
    public String accountGuid;
    public String deviceGuid;
    public String fullUserName;
    public String fullAddress;
    public Double area;
    public Date created;
    public Date createdAt;
    /**
     * A primitive field, so it defaults to 0.0 and is always written, unlike the nullable fields.
     */
    public double distance;
    public Boolean dirty;

    public ToMany<Coordinates> coordinates = new ToMany<>(this, Survey_.coordinates);

    /**
     * Set by SurveyCursor.attachEntity during put so the coordinates relation can reach the store.
     */
    transient BoxStore __boxStore;
}
