/*
 * Plain Serializable record of a worker: user references, manager guid, default job and job task
 * guids and two sync dates, with no ObjectBox annotations or methods.
 */
package nz.co.pelnerel.android.backend.data.model;

import java.io.Serializable;
import java.util.Date;

public class OBWorker implements Serializable
{
    private static final long serialVersionUID = 10L;
    public Long id;
    public String userName;
    public Long userId;
    public String userGuid;
    public String managerGuid;
    public Date syncWithTimecardDate;
    public Date syncWithLogbookDate;
    public String defaultJobGuid;
    public String defaultJobTaskGuid;
}
