/*
 * Data class for a time card, with public fields for start and finish times, addresses, places and
 * coordinates, and linked job, task, user and device guids. It also has an @Id id and a dirty flag
 * that defaults to false.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.manuege.boxfit.annotations.BoxfitClass;

import io.objectbox.annotation.Id;

import java.io.Serializable;
import java.util.Date;

@BoxfitClass
public class OBTimeCard implements Serializable {

	public String accountGuid;
	public Date actualFinishDateTime;
	public Date actualStartDateTime;
	/**
	 * A primitive, so it defaults to false and cannot be null, unlike the Boolean dirty.
	 */
	public boolean autoClosed;
	public String deviceGuid;
	public String finishAddress;
	public Double finishAltitude;
	public Date finishDateTime;
	public Double finishLatitude;
	public Double finishLongitude;
	public String finishPlaceGuid;
	public String guid;
	public String jobCode;
	public String jobGuid;
	public String jobTaskGuid;
	public Date lastTimeNotified;
	public String managerGuid;

	public String notes;
	public String signed;
	public String startAddress;
	public Double startAltitude;
	public Date startDateTime;
	public Double startLatitude;
	public Double startLongitude;
	public String startPlaceGuid;
	public String taskCode;
	public String taskGuid;
	public String trailerGuid;
	public String userGuid;
	public Long userId;

	/**
	 * Marked as the ObjectBox id; a primitive long, so a new card starts with 0.
	 */
	@Id
	public long id;
	public Boolean dirty = false;

	private static final long serialVersionUID = 10L;
}
