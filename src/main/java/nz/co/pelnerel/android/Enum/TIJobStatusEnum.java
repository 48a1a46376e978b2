/*
 * Links nine job status constants to display labels and, through getGuid, to fixed identifier
 * strings.
 */
package nz.co.pelnerel.android.Enum;

public enum TIJobStatusEnum {

    JOB_STATUS_COMPLETED("Complete"),
    JOB_STATUS_PENDING("Pending"),
    /**
     * Some labels contain spaces ("On Hold", "In Progress"), and COMPLETED's label is "Complete".
     */
    JOB_STATUS_ON_HOLD("On Hold"),
    JOB_STATUS_IN_PROGRESS("In Progress"),
    JOB_STATUS_PAUSED("Paused"),
    JOB_STATUS_DECLINED("Declined"),
    JOB_STATUS_ASSIGNED("Assigned"),
    JOB_STATUS_REJECTED("Rejected"),
    JOB_STATUS_CANCEL("Cancelled");

    private String mName;

    TIJobStatusEnum(String name) {
        this.mName = name;
    }

    public String getName() {
        return mName;
    }

    /**
     * Compares this constant's label case-insensitively with each listed constant's label in turn.
     * The labels are distinct, so each of the eight listed constants returns its own string.
     * JOB_STATUS_REJECTED has no branch, falls to the else and returns an empty string. The branch
     * order differs from declaration order but changes no result.
     */
    public String getGuid() {
        if (getName().equalsIgnoreCase(JOB_STATUS_PENDING.getName())) {
            return "8695CBF0-2C98-4E06-84A1-67C815E87DB0";
        } else if (getName().equalsIgnoreCase(JOB_STATUS_PAUSED.getName())) {
            return "24A4B337-0B31-42EB-A1DD-529AD16EB7A6";
        } else if (getName().equalsIgnoreCase(JOB_STATUS_CANCEL.getName())) {
            return "63AD3608-F8D3-42C9-8F88-58776F55677C";
        } else if (getName().equalsIgnoreCase(JOB_STATUS_ON_HOLD.getName())) {
            return "6AE23B8D-EF8C-42EB-90CB-634C007D2B35";
        } else if (getName().equalsIgnoreCase(JOB_STATUS_DECLINED.getName())) {
            return "A3C0E0C6-47ED-4803-BDE3-514E0084D2AF";
        } else if (getName().equalsIgnoreCase(JOB_STATUS_ASSIGNED.getName())) {
            return "BE809648-C557-4F4E-B280-73645AF5FFCF";
        } else if (getName().equalsIgnoreCase(JOB_STATUS_COMPLETED.getName())) {
            return "A1D31016-B365-4927-AEAD-F80066E50F4F";
        } else if (getName().equalsIgnoreCase(JOB_STATUS_IN_PROGRESS.getName())) {
            return "7152C1F6-15C3-4C0C-8BBA-570AD1865E58";
        } else {
            return "";
        }
    }
}
