/*
 * Holds one hazard record that is stored through ObjectBox and filled from JSON through the
 * JsonBox base class, with a to-many list of HazardPhoto objects. fromJson handles that photo
 * list, and getSeverityLevel ranks the hazard by where its severity name appears in the hazard
 * client's severity list.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.manuege.boxfit.annotations.BoxfitClass;

import io.objectbox.BoxStore;
import io.objectbox.relation.ToMany;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.backend.data.JsonBox.JsonBox;

@BoxfitClass
public class Hazard extends JsonBox implements Serializable {

    private static final long serialVersionUID = 10L;

    public long id;
    public String guid;
    public String userGuid;
    public String deviceGuid;
    public String placeGuid;
    public Date dateTime;
    public Double latitude;
    public Double longitude;
    public String description;
    public String name;
    public String severity;
    public String probability;

    public String status;

    public Date notifiedDate;
    public Double notifiedLatitude;
    public Double notifiedLongitude;

    public String address;
    public String type;
    public double distance;

    /**
     * Created when the object is constructed, using the relation constant in Hazard_, so the list
     * exists even for a Hazard that has not been stored yet.
     */
    public ToMany<HazardPhoto> hazardPhotoList = new ToMany<>(this, Hazard_.hazardPhotoList);

    public Boolean dirty = false;
    /**
     * Copies dirty's value at construction, so viewed also starts false; later changes to dirty do
     * not affect viewed.
     */
    public Boolean viewed = dirty;

    transient BoxStore __boxStore;

    @Override
    public void fromJson(JsonObject json, JsonDeserializationContext context) {
        filling(hazardPhotoList, HazardPhoto.class, json.get("hazardPhotoList"), context);
    }

    // Index of this hazard's severity in the configured severity list, or -1 if not found.
    public int getSeverityLevel(){
        List<Option> severities = GeneralService.getInstance().getHazardClient().getHazardSeverityList();
        for (int i = 0; i < severities.size(); i++){
            Option severity = severities.get(i);
            // The comparison ignores case, and a null severity on this hazard matches nothing, so
            // the method returns -1. With the list Low, Medium, High, a severity of "high" returns
            // 2.
            if(severity.getName().equalsIgnoreCase(this.severity)){
                return i;
            }
        }

        return -1;
    }
}
