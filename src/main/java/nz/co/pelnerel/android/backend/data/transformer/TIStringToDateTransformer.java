/*
 * Converts between server date strings and Date objects for BoxFit, using the format from
 * DateTimeUtility.getServerDataFormat() in both directions; null passes through as null.
 */
package nz.co.pelnerel.android.backend.data.transformer;

import com.manuege.boxfit.transformers.Transformer;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import nz.co.pelnerel.android.Utilities.DateTimeUtility;

/**
 * BoxFit transformer between server date strings and Dates.
 * Unparseable strings become null.
 */

public class TIStringToDateTransformer  implements Transformer<Date, String> {

    @Override
    public Date transform(String backToFront) {
        if(backToFront == null) {
            return null;
        }
        try {
            return getFormat().parse(backToFront);
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    public String inverseTransform(Date frontToBack) {
        if(frontToBack == null) {
            return null;
        }

        return getFormat().format(frontToBack);
    }

    /**
     * The format is fetched on every call, because the class keeps no field.
     */
    private DateFormat getFormat() {
        return DateTimeUtility.getServerDataFormat();
    }
}
