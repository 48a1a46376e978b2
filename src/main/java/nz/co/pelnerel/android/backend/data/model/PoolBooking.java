/*
 * Record of a pool booking: guid links to the account, user, device, addresses and status, the
 * address texts, pickup and dropoff times, a reason, and dirty and delete flags. It is stored in
 * ObjectBox through PoolBookingCursor, mapped by Boxfit, and Serializable.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.manuege.boxfit.annotations.BoxfitClass;

import java.io.Serializable;
import java.util.Date;

@BoxfitClass
public class PoolBooking implements Serializable {
    /**
     * Fixed so that serialized forms stay compatible across builds of this class.
     */
    private static final long serialVersionUID = 10L;

    @io.objectbox.annotation.Id
    public Long id;
    public String guid;
    public String accountGuid;
    public String userGuid;
    public String deviceGuid;
    public String pickupAddressGuid;
    public String pickupAddress;
    public Date pickupDateTime;
    public String destinationAddressGuid;
    public String destinationAddress;
    public Date dropoffDateTime;
    public String dropoffAddressGuid;
    public String dropoffAddress;
    public String statusGuid;
    public String reason;
    /**
     * Boxed, so each flag has three states; PoolBookingCursor skips a null flag rather than
     * storing false.
     */
    public Boolean dirty;
    public Boolean delete;
}
