/*
 * Plain data holder for an SOS event with nullable boxed fields, so any value can be absent;
 * SosEventCursor stores it and SosEventSerializer maps it to and from JSON.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.manuege.boxfit.annotations.BoxfitClass;

import java.io.Serializable;
import java.util.Date;

@BoxfitClass
public class SosEvent implements Serializable {
    private static final long serialVersionUID = 10L;

    public Long id;
    public String guid;
    public String deviceGuid;
    public String status;
    public String message;
    public String userGuid;
    public Date dateTime;
    public Double latitude;
    public Double longitude;
    public Double heading;
    public Double altitude;
    public Double speed;
    public String address;
    public Boolean dirty;
}
