/*
 * Holds the parts of an address and formats them as one comma-separated line.
 */
package nz.co.pelnerel.android.backend.data.model;

import java.io.Serializable;

public class AddressSummary implements Serializable {
    private static final long serialVersionUID = 1001L;
    public String numbers;
    public String address1;
    public String address2;
    public String cityTown;
    public String name;

    @Override
    public String toString() {
        // address1 is always the first part; a null address1 prints as "null". Example: "1 Main
        // St" with an empty address2 and cityTown "Town" gives "1 Main St, Town".
        String result = address1;
        if (address2 != null && !"".equals(address2)) {
            result += ", " + address2;
        }

        if (cityTown != null && !"".equals(cityTown)) {
            result += ", " + cityTown;
        }
        return result;
    }
}
