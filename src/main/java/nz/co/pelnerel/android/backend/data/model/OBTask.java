/*
 * Plain ObjectBox entity for a task, with public fields that OBTaskCursor and OBTaskSerializer
 * read and write directly, and a store-assigned id marked by @Id.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.manuege.boxfit.annotations.BoxfitClass;

import io.objectbox.annotation.Id;

import java.io.Serializable;

@BoxfitClass
public class OBTask implements Serializable {

	@Id
	public long id;

	public Boolean dirty = false;
	public Boolean delete = false;

	public String guid;
	public String notes;
	public String name;
	public String code;
	public Integer duration;
	public String deviceGuid;
	public String resourceTypeGuid;
	public String trailerDeviceGuid;
	public String userGuid;

	private static final long serialVersionUID = 10L;
}
