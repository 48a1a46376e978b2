/*
 * ObjectBox entity for a kanban item. Type, status and priority are each held twice, as an option
 * guid and as a display name. The getters for these three work out the name from the guid, using
 * the option lists held by the kanban client on the GeneralService singleton. Their setters do the
 * reverse lookup to store the guid and also keep the name. The date can be read or written as text
 * in day/month/year form.
 */
package nz.co.pelnerel.android.backend.data.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import nz.co.pelnerel.android.Utilities.OptionListUtility;
import nz.co.pelnerel.android.backend.GeneralService;

@Entity
public class Kanban {
    @Id
    private long id;
    private String name;
    private String guid;
    private String userGuid;
    private String deviceGuid;
    private Date dateTime;
    private String notes;
    private String type; //This is the name from the Typeguid
    private String typeGuid;
    private String statusGuid;  //This is the guid of the option
    private String priorityGuid; //This is the guid of the option

    private String status;  //This is the name from the statusguid
    private String priority; // This is the name from the priority guid

    /**
     * Both flags are plain booleans, so a new instance starts as neither dirty nor deleted.
     */
    private boolean dirty;
    private boolean deleted;

    /**
     * The no-argument constructor lets the store create instances when it reads records back.
     */
    public Kanban() {

    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserGuid() {
        return userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public String getDeviceGuid() {
        return deviceGuid;
    }

    public void setDeviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
    }

    public Date getDateTime() {
        return dateTime;
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }


    /**
     * Ignores the stored type field and looks the name up from typeGuid each time, so the result
     * follows the current kanban type list rather than the name saved on the record.
     */
    public String getType() {
        return OptionListUtility.getOptionNameFromGuid(getTypeGuid(), GeneralService.getInstance().getKanbanClient().getKanbanTypeList());
    }

    /**
     * Resolves the guid before storing the name, so typeGuid and type both come from the same
     * input; this needs the GeneralService instance and its kanban client to be ready.
     */
    public void setType(String type) {
        this.setTypeGuid(OptionListUtility.getOptionGuidFromName(type, GeneralService.getInstance().getKanbanClient().getKanbanTypeList()));
        this.type = type;
    }

    /**
     * Like getType, this reads statusGuid against the current status option list and never reads
     * the stored status field.
     */
    public String getStatus() {
        return OptionListUtility.getOptionNameFromGuid(getStatusGuid(), GeneralService.getInstance().getKanbanClient().getKanbanStatusList());
    }

    public void setStatus(String status) {
        this.setStatusGuid(OptionListUtility.getOptionGuidFromName(status, GeneralService.getInstance().getKanbanClient().getKanbanStatusList()));
        this.status = status;
    }


    /**
     * Looks up priorityGuid in the priority option list; the stored priority field is not used
     * here.
     */
    public String getPriority() {
        return OptionListUtility.getOptionNameFromGuid(getPriorityGuid(), GeneralService.getInstance().getKanbanClient().getKanbanPriorityList());
    }

    public void setPriority(String priority) {
        this.setPriorityGuid(OptionListUtility.getOptionGuidFromName(priority, GeneralService.getInstance().getKanbanClient().getKanbanPriorityList()));
        this.priority = priority;
    }

    /**
     * A new formatter is built on each call, and the pattern gives two-digit day and month with a
     * four-digit year; a null dateTime gives an empty string rather than null.
     */
    public String getDateFormatted() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        if (dateTime != null) {
            return sdf.format(dateTime);
        }
        return "";
    }

    /**
     * When the text does not match the pattern, the stack trace is printed and dateTime keeps its
     * old value. The formatter is lenient by default, so an out-of-range day rolls over into the
     * next month instead of failing.
     */
    public void setDateFormatted(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        try {
            this.setDateTime(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public boolean getDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public String getTypeGuid() {
        return typeGuid;
    }

    public void setTypeGuid(String typeGuid) {
        this.typeGuid = typeGuid;
    }

    public String getStatusGuid() {
        return statusGuid;
    }

    public void setStatusGuid(String statusGuid) {
        this.statusGuid = statusGuid;
    }

    public String getPriorityGuid() {
        return priorityGuid;
    }

    public void setPriorityGuid(String priorityGuid) {
        this.priorityGuid = priorityGuid;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
