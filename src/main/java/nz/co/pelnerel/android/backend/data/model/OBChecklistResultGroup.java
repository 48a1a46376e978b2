/*
 * A checklist group entity stored by ObjectBox, which belongs to one OBChecklistResult through
 * checklist and holds its OBChecklistResultItem rows through items. __boxStore is transient, so
 * Java serialization skips it.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.manuege.boxfit.annotations.BoxfitClass;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

import java.io.Serializable;

@Entity
@BoxfitClass
public class OBChecklistResultGroup implements Serializable {
	private static final long serialVersionUID = 10;

	@Id
	public Long id;

	public String guid;

	public String name;

	public ToMany<OBChecklistResultItem> items = new ToMany<>(this, OBChecklistResultGroup_.items);

	public ToOne<OBChecklistResult> checklist = new ToOne<>(this, OBChecklistResultGroup_.checklist);

	public String resultGuid;

	transient BoxStore __boxStore;
}
