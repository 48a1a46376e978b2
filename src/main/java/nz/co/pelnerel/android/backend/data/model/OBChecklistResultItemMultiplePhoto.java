/*
 * An ObjectBox entity row holding dirty/delete flags, identifiers, capture time, coordinates,
 * notes, photo paths and result text, plus a ToOne link to its parent OBChecklistResultItem; the
 * cursor stores it and the Boxfit serializer fills it from JSON.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.manuege.boxfit.annotations.BoxfitClass;

import io.objectbox.BoxStore;
import io.objectbox.relation.ToOne;

import java.io.Serializable;

@BoxfitClass
public class OBChecklistResultItemMultiplePhoto implements Serializable {
/**
 * Id , datatype: Long
 */
public Long id;
public Boolean dirty;
public Boolean delete;
public String guid;
public String checklistResultGuid;
public String dateTime;
public Double latitude;
public Double longitude;
public String notes;
public String photo;
public String originalPhotoAbsolutePath;
public String editPhotoAbsolutePath;
public String result;
public String resultGuid;
public ToOne<OBChecklistResultItem> checklistResultItem;
private static final long serialVersionUID = 10L;
public OBChecklistResultItemMultiplePhoto() {
this.checklistResultItem = new ToOne<OBChecklistResultItem>(this, OBChecklistResultItemMultiplePhoto_.checklistResultItem);
// The flags start false, so a new object is stored with both set to 0 rather than left unset.
this.dirty = false;
this.delete = false;
}
transient BoxStore __boxStore;
}
