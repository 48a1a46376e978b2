package nz.co.pelnerel.android.backend.data.model;

/**
 * Type of place (customer, depot ...) with the colour its markers take.
 */
public class PlaceType {

    private String guid;
    private String name;
    private String color;

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    @Override
    public String toString() {
        return name;
    }
}
