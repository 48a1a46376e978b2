/*
 * Serializable pair of guid and name whose toString gives the name; both start as empty strings.
 */
package nz.co.pelnerel.android.backend.data.model;

import java.io.Serializable;

public class RunDetail implements Serializable {

    private static final long serialVersionUID = 1001L;

    public String guid = "";
    public String name = "";

    @Override
    public String toString() {
        return name;
    }
}
