/*
 * Holds a device category with its guid and name, plus a to-one link to the
 * SDChecklistListByAccount it belongs to; the account list's deviceCategoryList reads that same
 * link back.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.manuege.boxfit.annotations.BoxfitClass;

import io.objectbox.BoxStore;
import io.objectbox.relation.ToOne;

import java.io.Serializable;

/**
 * POJO for SDDeviceCategory
 */
@BoxfitClass
public class SDDeviceCategory implements Serializable {
    private static final long serialVersionUID = 10;

    public long id;
    public String guid;
    public String name;
    public ToOne<SDChecklistListByAccount> checklistListByAccount = new ToOne<>(this, SDDeviceCategory_.checklistListByAccount);

    /** Used to resolve relations */
    transient BoxStore __boxStore;
}
