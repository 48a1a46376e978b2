/*
 * ObjectBox entity for a checklist group: plain fields, plus a to-one link to its
 * SDChecklistListByAccount and a to-many list of SDChecklistItem linked through each item's
 * checklistGroup.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.manuege.boxfit.annotations.BoxfitClass;

import io.objectbox.BoxStore;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

import java.io.Serializable;

@BoxfitClass
public class SDChecklistGroup implements Serializable {

    private static final long serialVersionUID = 10L;
    public long id;
    public Boolean active;
    public String branch;
    public String guid;
    public String name;
    public String sortOrder;
    public ToMany<SDChecklistItem> checklistItemList = new ToMany<>(this, SDChecklistGroup_.checklistItemList);

    public ToOne<SDChecklistListByAccount> checklistListByAccount = new ToOne<>(this, SDChecklistGroup_.checklistListByAccount);

    /**
     * Set by the cursor's put; it is transient so Java serialization skips it.
     */
    transient BoxStore __boxStore;
}
