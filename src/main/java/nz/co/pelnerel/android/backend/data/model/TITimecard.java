/*
 * Plain holder for a start date and a finish date, exposed as public fields.
 */
package nz.co.pelnerel.android.backend.data.model;

import java.util.Date;

public class TITimecard {

    public Date startDateTime;
    public Date finishDateTime;
}
