/*
 * ObjectBox entity holding a short address summary, a name and up to three address lines, stored
 * under an explicit database name and also Serializable.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.NameInDb;

import java.io.Serializable;

@Entity
@NameInDb("OBAddressSummary")
public class OBAddressSummary implements Serializable {
    /**
     * Fixed serial version, so serialized instances stay readable only while the field layout is
     * compatible.
     */
    private static final long serialVersionUID = 10L;

    @Id
    public long id;
    public String name;
    public String address1;
    public String address2;
    public String cityTown;
}
