/*
 * Holds one internal notification between JSON and the ObjectBox store, written by
 * InternalNotificationCursor and mapped by InternalNotificationSerializer; boxed fields may be
 * null, while id is a primitive long starting at 0.
 */
package nz.co.pelnerel.android.backend.data.model;

import com.manuege.boxfit.annotations.BoxfitClass;

import java.io.Serializable;
import java.util.Date;

@BoxfitClass
public class InternalNotification implements Serializable {

    private static final long serialVersionUID = 10L;

    public long id;
    public String guid;
    public String subject;
    public String message;
    public String fromFirstName;
    public String fromLastName;
    public String fromGuid;
    public String toGuid;
    public String toFirstName;
    public String toLastName;
    public String notificationReplyToGuid;
    public Integer importance;
    public Date createdDate;
    public Integer notificationStatus;
    public Integer notificationType;
    public Boolean dirty;
}
