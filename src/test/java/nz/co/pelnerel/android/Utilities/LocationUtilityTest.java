/*
 * Exercises the coordinate distance helpers, the nearest-first place sort, the address splitter
 * and the store-version comparison, with each test building its own inputs and sharing no state.
 */
package nz.co.pelnerel.android.Utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Arrays;
import java.util.List;

import nz.co.pelnerel.android.Utilities.Helper.PlaceHelper;
import nz.co.pelnerel.android.backend.data.model.OBPlace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The distance and place rules the map, hazard alerts, dockets and time cards rest on, and the
 * store-version comparison of the update prompt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationUtilityTest {

    private static OBPlace place(String name, double latitude, double longitude) {
        OBPlace place = new OBPlace();
        place.setName(name);
        place.setLatitude(latitude);
        place.setLongitude(longitude);
        return place;
    }

    @Test
    public void distancesAreInMetresAndPlacesSortNearestFirst() {
        double surface = LocationUtility.calcDistance(-36.8485, 174.7633, -41.2865, 174.7762);
        double greatCircle = LocationUtility.calcGPSDistanceInMeter(-36.8485, 174.7633, -41.2865, 174.7762);
        // The two coordinate pairs are expected to lie about 493.5 km apart, within 2 km either
        // way.
        assertEquals(493500, surface, 2000);
        // The great-circle figure must match the first within half a percent, which is about 2.5
        // km at this span.
        assertEquals(surface, greatCircle, surface * 0.005);
        // The arguments give two points in three dimensions: from the origin to (3, 4, 0) the
        // distance is exactly 5.
        assertEquals(5, LocationUtility.getDistanceFromTwoLocation(0, 0, 0, 3, 4, 0), 0);

        OBPlace far = place("Wellington", -41.2865, 174.7762);
        OBPlace near = place("Penrose yard", -36.91, 174.815);
        OBPlace unplaced = new OBPlace();
        // The place without coordinates goes in first, so the result shows it is moved to the end
        // rather than kept in input order.
        List<OBPlace> sorted = PlaceHelper.sortPlaceByDistance(-36.8485, 174.7633, Arrays.asList(unplaced, far, near));
        assertEquals(Arrays.asList(near, far, unplaced), sorted);
    }

    @Test
    public void addressTextBecomesAPlace() {
        // The number inside the town part is expected to be split off as the post code.
        OBPlace place = PlaceHelper.getPlaceFromAddress("1 Main Rd, Northtown 3200, New Zealand");
        assertEquals("1 Main Rd", place.getAddress1());
        assertEquals("Northtown", place.getCityTown());
        assertEquals("3200", place.getPostCode());
        assertEquals("New Zealand", place.getCountry());
    }

    @Test
    public void onlyANewerStoreVersionCounts() {
        assertTrue(VersionChecker.isNewer("3.2.123", "3.2.122"));
        // Parts compare as numbers, so 10 beats 9 even though the other version has an extra part.
        assertTrue(VersionChecker.isNewer("3.10", "3.9.9"));
        // An equal version does not count as newer.
        assertFalse(VersionChecker.isNewer("3.2.122", "3.2.122"));
        assertFalse(VersionChecker.isNewer("3.1.200", "3.2.122"));
    }
}
