/*
 * Plain holder for eight readings and due values, each kept as a String with a getter and setter;
 * nothing is parsed or checked, and every field stays null until its setter is called.
 */
package nz.co.pelnerel.android.backend.data.model;

public class DeviceReadings {
    /**
     * All readings are text rather than numbers, so any unit or format is exactly what the setter
     * was given, and an empty string is kept as is.
     */
    private String hours;
    private String cofDue;
    private String odometer;
    private String regDue;
    private String rucDue;
    private String svcDue;
    private String wofDue;
    private String hubometer;

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getCofDue() {
        return cofDue;
    }

    public void setCofDue(String cofDue) {
        this.cofDue = cofDue;
    }

    public String getOdometer() {
        return odometer;
    }

    public void setOdometer(String odometer) {
        this.odometer = odometer;
    }

    public String getRegDue() {
        return regDue;
    }

    public void setRegDue(String regDue) {
        this.regDue = regDue;
    }

    public String getRucDue() {
        return rucDue;
    }

    public void setRucDue(String rucDue) {
        this.rucDue = rucDue;
    }

    public String getSvcDue() {
        return svcDue;
    }

    public void setSvcDue(String svcDue) {
        this.svcDue = svcDue;
    }

    public String getWofDue() {
        return wofDue;
    }

    public void setWofDue(String wofDue) {
        this.wofDue = wofDue;
    }

    public String getHubometer() {
        return hubometer;
    }

    public void setHubometer(String hubometer) {
        this.hubometer = hubometer;
    }
}
