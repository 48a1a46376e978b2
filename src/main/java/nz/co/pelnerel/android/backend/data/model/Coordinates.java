/*
 * A plain record of one timestamped position with optional values, stored and serializable, and
 * tied to a Survey both by a guid string and by a ToOne relation.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.manuege.boxfit.annotations.BoxfitClass;

import io.objectbox.BoxStore;
import io.objectbox.relation.ToOne;

import java.io.Serializable;
import java.util.Date;

@BoxfitClass
public class Coordinates implements Serializable {

	private static final long serialVersionUID = 10L;

    public Long id;

    public String guid;

    public Date dateTime;

    public Double altitude;

    public Double latitude;

    public Double longitude;

    public Boolean includeInPolygon;

    public String surveyGuid;
    
    /**
     * This is bound to Coordinates_.survey, so the Survey's id is kept in the surveyId property
     * rather than in a field here.
     */
    public ToOne<Survey> survey = new ToOne<>(this, Coordinates_.survey);

    /**
     * Set by the cursor when the entity is put.
     */
    transient BoxStore __boxStore;

    public Coordinates() {
    }

}
