/*
 * An incident record that is stored in ObjectBox and converted to and from JSON through the Boxfit
 * annotation. It holds location, notification data and a list of photos.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.manuege.boxfit.annotations.BoxfitClass;

import io.objectbox.BoxStore;
import io.objectbox.relation.ToMany;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.backend.GeneralService;

@BoxfitClass
public class Incident implements Serializable {
    private static final long serialVersionUID = 10L;

    /**
     * When this is null, IncidentCursor.put passes 0, which inserts a new record, and then writes
     * the assigned id back here.
     */
    public Long id;
    public String guid;
    public String deviceGuid;
    public String description;
    public String type;
    public String severity;
    public String status;
    public String userGuid;
    public Date dateTime;
    public Double latitude;
    public Double longitude;
    public String address;
    public Boolean dirty;
    public Date notifiedDate;
    public Double notifiedLatitude;
    public Double notifiedLongitude;
    public double distance;

    public ToMany<IncidentPhoto> incidentPhotoList = new ToMany<>(this, Incident_.incidentPhotoList);

    transient BoxStore __boxStore;

    /**
     * Returns the position of the first entry in the incident client's severity list whose name
     * equals severity, ignoring case. If none matches, or severity is null, it returns -1. For
     * example, with [Low, Medium, High] and severity "high", it returns 2.
     */
    public int getSeverityLevel() {
        List<Option> severities = GeneralService.getInstance().getIncidentClient().getIncidentSeverityList();
        for (int i = 0; i < severities.size(); i++) {
            if (severities.get(i).getName().equalsIgnoreCase(severity)) {
                return i;
            }
        }
        return -1;
    }
}
