/*
 * Plain record of a stored request: id, endpoint name, creation date, JSON body and URL.
 */
package nz.co.pelnerel.android.backend.data.model;

import java.util.Date;

public class TIOfflineRequest {
    public long id;
    public String endPointName;
    public Date createAt;
    public String json;
    public String url;
}
