/*
 * ObjectBox entity for one recorded track: a numeric id assigned by the store, text fields for
 * guid, speeds, distance and name, and matching start and finish blocks of address, location,
 * coordinates and date. Every field except the two Dates is held as a String, including speeds and
 * coordinates, so any parsing is left to callers. TrackCursor.put reads each value through these
 * getters, and Track_ declares a matching column for each field, so adding a field means updating
 * all three. It is also Serializable with a fixed serialVersionUID.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;

import java.io.Serializable;
import java.util.Date;

/**
 * Track Model
 */

@Entity
public class Track implements Serializable{

    /**
     * Fixed version so serialized Track objects stay readable after compatible field changes;
     * changing it breaks deserialization of instances serialized earlier.
     */
    private final static long serialVersionUID = 10L;

    /**
     * Store-assigned key. TrackCursor.put sends this value and writes the returned id back here,
     * so a fresh Track holds 0 until its first put and the assigned id afterwards.
     */
    @Id
    public long id ;

    /**
     * Text identifier kept apart from the numeric id; it is stored in the guid column but is not
     * indexed.
     */
    private String guid;

    /**
     * Stored as text exactly as given; no numeric parsing or units are applied here.
     */
    private String avgSpeed;
    private String created;

    private String distance;
    private String maxSpeed;
    private String name;

    /**
     * The finish fields mirror the start fields below one for one; latitude and longitude are kept
     * as strings.
     */
    private String finishAddress1;
    private String finishAddress2;
    private String finishCityTown;
    /**
     * TrackCursor sends this to the store as epoch milliseconds; a null value leaves the column
     * unset.
     */
    private Date finishDateTime;
    private String finishLocation;
    private String finishLatitude;
    private String finishLongitude;
    private String finishPostCode;
    private String finishState;

    private String startAddress1;
    private String startAddress2;
    private String startCityTown;
    private Date startDateTime;
    private String startLocation;
    private String startLatitude;
    private String startLongitude;
    private String startPostCode;
    private String startState;

    /**
     * The only indexed field, so queries that filter on Track_.deviceGuid can use the index.
     */
    @Index
    private String deviceGuid;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(String avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getDistance() {
        return this.distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(String maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFinishAddress1() {
        return finishAddress1;
    }

    public void setFinishAddress1(String finishAddress1) {
        this.finishAddress1 = finishAddress1;
    }

    public String getFinishAddress2() {
        return finishAddress2;
    }

    public void setFinishAddress2(String finishAddress2) {
        this.finishAddress2 = finishAddress2;
    }

    public String getFinishCityTown() {
        return finishCityTown;
    }

    public void setFinishCityTown(String finishCityTown) {
        this.finishCityTown = finishCityTown;
    }

    public Date getFinishDateTime() {
        return finishDateTime;
    }

    public void setFinishDateTime(Date finishDateTime) {
        this.finishDateTime = finishDateTime;
    }

    public String getFinishLocation() {
        return finishLocation;
    }

    public void setFinishLocation(String finishLocation) {
        this.finishLocation = finishLocation;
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

    public String getFinishPostCode() {
        return finishPostCode;
    }

    public void setFinishPostCode(String finishPostCode) { this.finishPostCode = finishPostCode; }

    public String getFinishState() {
        return finishState;
    }

    public void setFinishState(String finishState) {
        this.finishState = finishState;
    }

    public String getStartAddress1() {
        return startAddress1;
    }

    public void setStartAddress1(String startAddress1) {
        this.startAddress1 = startAddress1;
    }

    public String getStartAddress2() {
        return startAddress2;
    }

    public void setStartAddress2(String startAddress2) {
        this.startAddress2 = startAddress2;
    }

    public String getStartCityTown() {
        return this.startCityTown;
    }

    public void setStartCityTown(String startCityTown) {
        this.startCityTown = startCityTown;
    }

    /**
     * Returns the held Date object itself, so a caller that mutates it also changes this track.
     */
    public Date getStartDateTime() {
        return this.startDateTime;
    }

    public void setStartDateTime(Date startDateTime) {
        this.startDateTime = startDateTime;
    }

    public String getStartLocation() {
        return this.startLocation;
    }

    public void setStartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    public String getStartLatitude() {
        return this.startLatitude;
    }

    public void setStartLatitude(String startLatitude) {
        this.startLatitude = startLatitude;
    }

    public String getStartLongitude() {
        return this.startLongitude;
    }

    public void setStartLongitude(String startLongitude) {
        this.startLongitude = startLongitude;
    }

    public String getStartPostCode() {
        return this.startPostCode;
    }

    public void setStartPostCode(String startPostCode) { this.startPostCode = startPostCode; }

    public String getStartState() {
        return this.startState;
    }

    public void setStartState(String startState) {
        this.startState = startState;
    }

    public void setDeviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
    }

    public String getDeviceGuid() { return deviceGuid; }
}
