/*
 * DocketCharge is one priced line on a Docket, stored through ObjectBox. Its docket ToOne is saved
 * as the docketId property, and a null id marks a charge that has not been stored yet.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.manuege.boxfit.annotations.BoxfitClass;

import io.objectbox.BoxStore;
import io.objectbox.relation.ToOne;

import java.io.Serializable;

@BoxfitClass
public class DocketCharge implements Serializable {
    private static final long serialVersionUID = 10L;

    transient BoxStore __boxStore;

    public Long id;
    public String guid;
    public String docketGuid;
    public String productGuid;
    public Double quantity;
    public String code;
    public String name;
    public String description;
    public Double price;
    public Boolean dirty = false;
    public Boolean delete = false;
    public ToOne<Docket> docket = new ToOne<>(this, DocketCharge_.docket);
}
