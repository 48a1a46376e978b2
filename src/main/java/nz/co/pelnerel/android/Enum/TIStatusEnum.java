/*
 * Links five status constants to labels and, through getGuid, to fixed identifier strings.
 */
package nz.co.pelnerel.android.Enum;

public enum TIStatusEnum {
    STATUS_ASSIGNED("Assigned"),
    STATUS_PENDING("Pending"),
    STATUS_IN_PROGRESS("In Progress"),
    STATUS_PAUSED("Paused"),
    STATUS_COMPLETE("Complete");

    private String mName;

    TIStatusEnum(String name) {
        this.mName = name;
    }

    public String getName() {
        return mName;
    }

    /**
     * Compares this constant's label case-insensitively with each constant's label in turn; all
     * five labels differ, so each constant lands on its own branch. "Assigned" and "Pending" also
     * appear in TIJobStatusEnum but map to different strings there, so the two getGuid methods are
     * not interchangeable.
     */
    public String getGuid() {
        if (getName().equalsIgnoreCase(STATUS_ASSIGNED.getName())) {
            return "1795245A-ACF3-484C-9687-24975BE7D68A";
        } else if (getName().equalsIgnoreCase(STATUS_PENDING.getName())) {
            return "802CC9CB-B4FE-4720-B76F-1229804FCF42";
        } else if (getName().equalsIgnoreCase(STATUS_IN_PROGRESS.getName())) {
            return "2523F0EC-0BA6-4B6B-A0F4-8D88FC6BA4C7";
        } else if (getName().equalsIgnoreCase(STATUS_COMPLETE.getName())) {
            return "70B10E1D-1A84-4599-8FAA-00B7051D5A97";
        } else if (getName().equalsIgnoreCase(STATUS_PAUSED.getName())) {
            return "3DFEB557-AA57-4A1B-845B-460E67DBDA25";
        } else {
            return "";
        }
    }
}
