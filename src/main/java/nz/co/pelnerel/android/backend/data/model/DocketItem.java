/*
 * Holds one docket line item that is stored through ObjectBox and is serializable. Its wrapper
 * types let each number and flag be null, which its cursor leaves unset.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.manuege.boxfit.annotations.BoxfitClass;

import io.objectbox.BoxStore;
import io.objectbox.relation.ToOne;

import java.io.Serializable;

@BoxfitClass
public class DocketItem implements Serializable {
    private static final long serialVersionUID = 10;
    /**
     * Transient, so the store reference is not part of the serialized form.
     */
    transient BoxStore __boxStore;
    public Long id;
    public String guid;
    public String docketGuid;
    public Double quantity;
    public String unit;
    public String code;
    public String description;
    public String productGuid;
    public String pickupSiteCode;
    public String deliverySiteCode;
    public String name;
    public Double weight;
    public Double cubic;

    public ToOne<Docket> docket = new ToOne<>(this, DocketItem_.docket);

    public Boolean dirty = false;
    public Boolean delete = false;
}
