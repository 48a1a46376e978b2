/*
 * Defines a stored ObjectBox entity that groups dockets under shared job, pickup and delivery
 * details. Its dockets are reached through a backlink, and two address summaries hang off it as
 * single links, all created in the constructor.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.manuege.boxfit.annotations.BoxfitClass;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Backlink;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

import java.io.Serializable;
import java.util.Date;

@Entity
@BoxfitClass
public class DocketGroup implements Serializable {
    private static final long serialVersionUID = 10L;
    /**
     * Transient, so Java serialization does not write the store reference.
     */
    transient BoxStore __boxStore;
    @Id
    public long id;
    /**
     * Filled from each Docket's docketGroup link, so the group does not store a list of its own.
     */
    @Backlink(to = "docketGroup")
    public ToMany<Docket> docketList;
    public long jobId;
    public String type;
    public String jobGuid;
    public String number;
    public String reference;
    public String pickupPlaceGuid;
    public String pickupAddress;
    public String pickupSuburb;
    public String deliveryPlaceGuid;
    public String deliveryAddress;
    public String deliverySuburb;
    public Date pickupDateTime;
    public Date deliveryDateTime;
    public double distanceFromCurrent;
    public double distanceFromLast;
    public ToOne<OBAddressSummary> deliveryAddressSummary;
    public ToOne<OBAddressSummary> pickUpAddressSummary;

    /**
     * Every relation field is created here and bound to this object, so none of them is null after
     * construction.
     */
    public DocketGroup() {
        deliveryAddressSummary = new ToOne<>(this, DocketGroup_.deliveryAddressSummary);
        pickUpAddressSummary = new ToOne<>(this, DocketGroup_.pickUpAddressSummary);
        docketList = new ToMany<>(this, DocketGroup_.docketList);
    }
}
