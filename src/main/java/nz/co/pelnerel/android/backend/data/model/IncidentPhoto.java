/*
 * A photo with a note, linked to one Incident through a ToOne. dirty starts as false rather than
 * null.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.manuege.boxfit.annotations.BoxfitClass;

import io.objectbox.BoxStore;
import io.objectbox.relation.ToOne;

@BoxfitClass
public class IncidentPhoto {
    public long id;

    public String guid;

    public String photo;

    public String photoType;

    public String note;

    public ToOne<Incident> incident = new ToOne<>(this, IncidentPhoto_.incident);

    public Boolean dirty = false;

    transient BoxStore __boxStore;

}
