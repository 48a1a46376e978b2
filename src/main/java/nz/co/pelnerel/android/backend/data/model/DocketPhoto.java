/*
 * Data holder for one docket photo; DocketPhotoCursor stores it, DocketPhotoSerializer fills it
 * from JSON, and the docket ToOne links it to its Docket.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.manuege.boxfit.annotations.BoxfitClass;

import io.objectbox.BoxStore;
import io.objectbox.relation.ToOne;

import java.io.Serializable;

@BoxfitClass
public class DocketPhoto implements Serializable {
    private static final long serialVersionUID = 10;

    /**
     * Set by DocketPhotoCursor on each put; transient so Java serialization skips it.
     */
    transient BoxStore __boxStore;

    public long id;
    public String createdAt;
    public String localPath;
    public String guid;
    public String docketGuid;
    public String photo;
    public String photoType;
    public String notes;
    public ToOne<Docket> docket = new ToOne<>(this, DocketPhoto_.docket);

    public Boolean dirty = false;
    public Boolean delete = false;
}
