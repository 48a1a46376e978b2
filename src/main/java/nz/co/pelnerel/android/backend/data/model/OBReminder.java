/*
 * Reminder record stored by ObjectBox through OBReminderCursor and converted to and from JSON by
 * OBReminderSerializer.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.manuege.boxfit.annotations.BoxfitClass;

import java.io.Serializable;

@BoxfitClass
public class OBReminder implements Serializable {

	private static final long serialVersionUID = 10;

	public long id;

	public String assetGuid;
	public String category;
	public Integer currentValue = 0;
	public String deviceGuid;
	public Boolean due;
	public String frequency;
	public String guid;
	public String name;
	public String nextDueDate;
	public Integer nextDueValue = 0;
	public String selectedAccountGuid;
	public String severity;
	public String type;
	public Boolean userCanSee;

	/**
	 * Both flags start false, so a new reminder stores them as false instead of leaving them out.
	 */
	public Boolean dirty = false;
	public Boolean delete = false;
}
