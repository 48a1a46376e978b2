/*
 * A data holder for one checklist result item, which links to its group through checklistGroup and
 * to extra photos through photos.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.manuege.boxfit.annotations.BoxfitClass;

import io.objectbox.BoxStore;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

import java.io.Serializable;

@BoxfitClass
public class OBChecklistResultItem implements Serializable{
	private static final long serialVersionUID = 10;

	public Long id;

	public String guid;

	public String name;

	public String type;

	public String result;

	public String status;

	public String note;

	public String photo;

	public String checklistResultGuid;

	public String displayText;

	public String originalPhotoAbsolutePath;

	public String editPhotoAbsolutePath;

	public String resultGuid;

	/**
	 * updated and dirty start as false, so a new item stores 0 in these columns instead of leaving
	 * them unset.
	 */
	public Boolean updated = false;

	public Boolean dirty = false;

	public ToMany<OBChecklistResultItemMultiplePhoto> photos = new ToMany<>(this, OBChecklistResultItem_.photos);

	public ToOne<OBChecklistResultGroup> checklistGroup = new ToOne<>(this, OBChecklistResultItem_.checklistGroup);

	public Double latitude;

	public Double longitude;

	public String dateTime;

	public OBChecklistResultItem() {

	}

	/**
	 * This field is transient, so Java serialization leaves it out; the cursor's put sets it.
	 */
	transient BoxStore __boxStore;
}
