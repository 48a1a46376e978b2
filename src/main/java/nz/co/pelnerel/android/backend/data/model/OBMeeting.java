/*
 * A Serializable record with public fields, read and written directly rather than through
 * accessors.
 */
package nz.co.pelnerel.android.backend.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Meeting at a place with the users invited; boxfit reads it from JSON.
 */
public class OBMeeting implements Serializable {

    private static final long serialVersionUID = 10L;

    public Long id;
    public String guid;
    public Boolean dirty;
    public Boolean delete;
    public String description;
    public String placeGuid;
    public String subject;
    public String userGuid;
    public Date dateTime;
    /**
     * Starts as an empty list, so a new meeting can take guids with add straight away.
     */
    public List<String> userGuids = new ArrayList<>();

    /**
     * Adds nothing to OBUser.StringListConverter and inherits its behaviour unchanged.
     */
    public static class StringListConverter extends OBUser.StringListConverter {
    }
}
