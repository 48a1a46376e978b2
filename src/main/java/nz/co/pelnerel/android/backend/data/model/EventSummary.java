/*
 * A small mutable record of an event: its guid, owning account guid, name and a start and end
 * Date, set and read through plain accessors. It implements Serializable.
 */
package nz.co.pelnerel.android.backend.data.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Event of the account with its start and end dates.
 */
public class EventSummary implements Serializable {

    private static final long serialVersionUID = 10L;

    /**
     * A boxed Long, unlike the primitive long ids of the other records, so it is null until set.
     */
    private Long id;
    private String guid;
    private String accountGuid;
    /**
     * The setters keep the caller's Date objects as they are. Mutating one later changes this
     * summary, and nothing checks that startDate comes before endDate.
     */
    private Date endDate;
    private Date startDate;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getAccountGuid() {
        return accountGuid;
    }

    public void setAccountGuid(String accountGuid) {
        this.accountGuid = accountGuid;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
