/*
 * ObjectBox entity for one checklist item, holding text and flag fields and a to-one link to its
 * SDChecklistGroup, which that group sees as its checklistItemList.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.manuege.boxfit.annotations.BoxfitClass;

import io.objectbox.BoxStore;
import io.objectbox.relation.ToOne;

import java.io.Serializable;

@BoxfitClass
public class SDChecklistItem implements Serializable {

    private static final long serialVersionUID = 10L;
    public long id;
    /**
     * The Boolean fields are boxed so that null stays distinct from false; the cursor writes
     * nothing for a null.
     */
    public Boolean active;
    public String branch;
    public String guid;
    public Boolean mandatory;
    public String name;
    public String options;
    public String severity;
    public String sortOrder;
    public String type;
    public Boolean hidden;
    public Boolean locked;
    public String defaultString;

    public ToOne<SDChecklistGroup> checklistGroup = new ToOne<>(this, SDChecklistItem_.checklistGroup);

    transient BoxStore __boxStore;
}
