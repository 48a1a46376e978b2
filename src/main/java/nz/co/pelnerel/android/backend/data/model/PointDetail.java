/*
 * Plain record of a single position reading: time, coordinates, altitude, speed, heading,
 * accuracy, a device guid and an hdop string. PointDetail_ and PointDetailCursor store it in
 * ObjectBox, and PointDetailSerializer maps it to and from JSON.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.manuege.boxfit.annotations.BoxfitClass;

import java.util.Date;

@BoxfitClass
public class PointDetail {

    /**
     * Primitive, so it can never be null; 0 stands for an unsaved entity.
     */
    @io.objectbox.annotation.Id
    public long id;
    public Date dateTime;
    public double latitude;
    public double longitude;
    public double altitude;
    public double speed;
    public double heading;
    public double accuracy;
    public String deviceGuid;
    public String hdop;

    public PointDetail() {
    }
}
