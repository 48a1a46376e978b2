/*
 * ObjectBox entity for one submitted checklist result: who submitted it and from which device,
 * creation and submission times, an optional vehicle and location, and a dirty flag. Its groups
 * relation is filled in from the groups side through a backlink.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.manuege.boxfit.annotations.BoxfitClass;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Backlink;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.NameInDb;
import io.objectbox.relation.ToMany;

import java.util.Date;

@BoxfitClass
@Entity
@NameInDb("OBChecklistResult")  //Set the box name
public class OBChecklistResult {
    @Id
    public long id;
    public String name;
    public String guid;
    public String deviceGuid;
    public String userGuid;
    public Date created;
    public Date submitted;
    public String resultGuid;
    public String vehicleGuid;
    /**
     * Latitude and longitude are Double wrappers, so null can mean no location was recorded.
     */
    public Double latitude;
    public Double longitude;
    public Boolean dirty;

    /**
     * As a backlink this relation is not stored on this entity; its contents come from the groups
     * that point back here through OBChecklistResult_.groups.
     */
    @Backlink
    public ToMany<OBChecklistResultGroup> groups = new ToMany<>(this, OBChecklistResult_.groups);

    /**
     * Transient, so serialization skips it; it holds the store the entity is attached to so that
     * the groups relation can be resolved.
     */
    transient BoxStore __boxStore;
}
