/*
 * Holds one stage record as a plain mutable bean that StageSummaryCursor reads through its getters
 * when writing. The cursor also overwrites the id after a put. Positions and the road closure
 * values are kept as text, the two times as Date, and every field may be null.
 */
package nz.co.pelnerel.android.backend.data.model;

import java.util.Date;

public class StageSummary {

    /**
     * Null until the record is stored. The cursor sends null as 0 and then writes back the id the
     * store assigned, so a second put of the same object updates that record instead of adding a
     * new one.
     */
    private Long id;
    private String guid;

    private String name;
    private String number;
    /**
     * Kept as text, so this class checks no unit, format or range.
     */
    private String length;
    /**
     * Latitude and longitude are strings, and this class neither parses nor checks them.
     */
    private String startLatitude;
    private String startLongitude;
    /**
     * The cursor stores this as epoch milliseconds in a long slot, and leaves it out of the record
     * when it is null.
     */
    private Date startTime;
    private String finishLatitude;
    private String finishLongitude;
    private Date finishTime;
    /**
     * Plain text like the positions; the cursor writes it only when it is not null.
     */
    private String roadClosureStart;
    private String roadClosureFinish;
    /**
     * Same string form as the start and finish positions, and stored the same way.
     */
    private String controlStartLatitude;
    private String controlStartLongitude;
    private String controlFinishLatitude;
    private String controlFinishLongitude;

    /**
     * A plain string stored like any other text field; no relation object is kept for it here.
     */
    private String eventGuid;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(String startLatitude) {
        this.startLatitude = startLatitude;
    }

    public String getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(String startLongitude) {
        this.startLongitude = startLongitude;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public String getFinishLatitude() {
        return finishLatitude;
    }

    public void setFinishLatitude(String finishLatitude) {
        this.finishLatitude = finishLatitude;
    }

    public String getFinishLongitude() {
        return finishLongitude;
    }

    public void setFinishLongitude(String finishLongitude) {
        this.finishLongitude = finishLongitude;
    }

    public Date getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Date finishTime) {
        this.finishTime = finishTime;
    }

    public String getRoadClosureStart() {
        return roadClosureStart;
    }

    public void setRoadClosureStart(String roadClosureStart) {
        this.roadClosureStart = roadClosureStart;
    }

    public String getRoadClosureFinish() {
        return roadClosureFinish;
    }

    public void setRoadClosureFinish(String roadClosureFinish) {
        this.roadClosureFinish = roadClosureFinish;
    }

    public String getControlStartLatitude() {
        return controlStartLatitude;
    }

    public void setControlStartLatitude(String controlStartLatitude) {
        this.controlStartLatitude = controlStartLatitude;
    }

    public String getControlStartLongitude() {
        return controlStartLongitude;
    }

    public void setControlStartLongitude(String controlStartLongitude) {
        this.controlStartLongitude = controlStartLongitude;
    }

    public String getControlFinishLatitude() {
        return controlFinishLatitude;
    }

    public void setControlFinishLatitude(String controlFinishLatitude) {
        this.controlFinishLatitude = controlFinishLatitude;
    }

    public String getControlFinishLongitude() {
        return controlFinishLongitude;
    }

    public void setControlFinishLongitude(String controlFinishLongitude) {
        this.controlFinishLongitude = controlFinishLongitude;
    }

    public String getEventGuid() {
        return eventGuid;
    }

    public void setEventGuid(String eventGuid) {
        this.eventGuid = eventGuid;
    }

    /**
     * Joins number and name with a slash. For example, number "4" and name "Hilltop" give
     * "4/Hilltop", and a null number gives "null/Hilltop".
     */
    @Override
    public String toString() {
        return getNumber() + "/" + getName();
    }

}
