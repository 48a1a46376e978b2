/*
 * Holds one checklist list with its flag and text fields, plus two to-many links, to checklist
 * groups and to device categories, which ObjectBox resolves through the store kept in __boxStore.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.manuege.boxfit.annotations.BoxfitClass;

import io.objectbox.BoxStore;
import io.objectbox.relation.ToMany;

import java.io.Serializable;

/**
 * POJO for SDChecklistListByAccount
 */
@BoxfitClass
public class SDChecklistListByAccount implements Serializable {
    private static final long serialVersionUID = 10;

    public long id;
    public Boolean active;
    public String categoryGuid;
    public String guid;
    public String icon;
    public String name;
    public String type;
    /**
     * Each list is built with this entity and its relation info from SDChecklistListByAccount_.
     */
    public ToMany<SDChecklistGroup> checklistGroupList  = new ToMany<>(this, SDChecklistListByAccount_.checklistGroupList);
    public ToMany<SDDeviceCategory> deviceCategoryList  = new ToMany<>(this, SDChecklistListByAccount_.deviceCategoryList);

    /** Used to resolve relations */
    transient BoxStore __boxStore;
}
