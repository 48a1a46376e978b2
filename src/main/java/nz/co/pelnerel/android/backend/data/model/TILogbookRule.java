/*
 * Holds one logbook rule, with code, country, guid, name and eight numeric limits, as a
 * Gson-mapped Serializable bean with a getter and setter per field. Every field carries @Expose,
 * so a Gson instance set to honour only exposed fields still reads and writes all of them.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping fields changes it and stops older serialized instances from being read back.
 */
public class TILogbookRule implements Serializable {

    /**
     * String fields stay null when their key is missing from the JSON.
     */
    @Expose
    private String code;

    @Expose
    private String country;

    @Expose
    private String guid;

    /**
     * The limits are primitive longs, so a key missing from the JSON leaves 0, which cannot be
     * told apart from an explicit 0.
     */
    @Expose
    private long cwp;

    @Expose
    private long maxDistance;

    @Expose
    private long maxDriving;

    @Expose
    private long maxWork;

    @Expose
    private long maxWorkWindow;

    @Expose
    private long minRest;

    @Expose
    private long minRestCwd;

    @Expose
    private long minRestCwp;

    @Expose
    private String name;

    /**
     * The accessors pass values straight through with no checks; zero or negative limits are
     * stored as given.
     */
    public long getMinRestCwp() {
        return minRestCwp;
    }

    public void setMinRestCwp(long minRestCwp) {
        this.minRestCwp = minRestCwp;
    }

    public long getCwp() {
        return cwp;
    }

    public void setCwp(long cwp) {
        this.cwp = cwp;
    }

    public long getMaxWorkWindow() {
        return maxWorkWindow;
    }

    public void setMaxWorkWindow(long maxWorkWindow) {
        this.maxWorkWindow = maxWorkWindow;
    }

    public long getMaxWork() {
        return maxWork;
    }

    public void setMaxWork(long maxWork) {
        this.maxWork = maxWork;
    }

    public long getMinRestCwd() {
        return minRestCwd;
    }

    public void setMinRestCwd(long minRestCwd) {
        this.minRestCwd = minRestCwd;
    }

    public long getMaxDistance() {
        return maxDistance;
    }

    public void setMaxDistance(long maxDistance) {
        this.maxDistance = maxDistance;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getMaxDriving() {
        return maxDriving;
    }

    public void setMaxDriving(long maxDriving) {
        this.maxDriving = maxDriving;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getMinRest() {
        return minRest;
    }

    public void setMinRest(long minRest) {
        this.minRest = minRest;
    }

}
