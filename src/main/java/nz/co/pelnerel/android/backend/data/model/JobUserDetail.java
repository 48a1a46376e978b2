/*
 * Serializable holder for one user's details on a job, with a confirmation flag and free-text
 * notes.
 */
package nz.co.pelnerel.android.backend.data.model;

import java.io.Serializable;

public class JobUserDetail implements Serializable {
    private static final long serialVersionUID = 1001L;
    public String guid;
    public String name;
    public boolean confirmed;
    public String notes;

    /**
     * Returns only the name, so it prints null when no name has been set.
     */
    @Override
    public String toString() {
        return name;
    }
}
