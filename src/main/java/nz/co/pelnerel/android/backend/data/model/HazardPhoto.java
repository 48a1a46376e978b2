/*
 * Entity for one photo of a hazard: a guid, the photo string, its type, a note, a dirty flag
 * starting false, and a ToOne link to its Hazard.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.manuege.boxfit.annotations.BoxfitClass;

import io.objectbox.BoxStore;
import io.objectbox.relation.ToOne;

import java.io.Serializable;

@BoxfitClass()
public class HazardPhoto implements Serializable {
    private static final long serialVersionUID = 10L;
    transient BoxStore __boxStore;
    public long id;

    public ToOne<Hazard> hazard = new ToOne<>(this, HazardPhoto_.hazard);

    public String guid;
    public Boolean dirty = false;

    public String photo;
    public String photoType;
    public String note;

}
