package nz.co.pelnerel.android.Utilities.Helper;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import nz.co.pelnerel.android.Utilities.DateTimeUtility;

/**
 * Texts of the road user charges licence label.
 */
public class RucHelper {

    /**
     * The licence type as printed and encoded on the label: the type code in capitals, "" when
     * there is none.
     */
    public static String getRUCLicenceTypeIdWithTypeCode(String typeCode) {
        return typeCode == null ? "" : typeCode.trim().toUpperCase(Locale.getDefault());
    }

    /**
     * The weight code: "L" for weight 3, otherwise the weight as two digits.
     */
    public static String getWeightCodeWithWeightNumber(Integer weight) {
        if (weight == null) {
            return "";
        }
        return weight == 3 ? "L" : String.format(Locale.getDefault(), "%02d", weight);
    }

    public static String getSerialTitleWithSerial(String serial) {
        return serial == null || serial.isEmpty() ? "" : "SERIAL NO.";
    }

    /**
     * A licence runs one year from its purchase: the expiry date as ddMMyyyy, e.g. purchased on
     * 5 March 2024 expires 05032025. "" when the purchased date cannot be read.
     */
    public static String getExpiresDateFromPurchasedDate(String purchased) {
        Date purchasedDate = purchased == null ? null : DateTimeUtility.getServerDate(purchased);
        if (purchasedDate == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance(DateTimeUtility.getDisplayTimezone());
        calendar.setTime(purchasedDate);
        calendar.add(Calendar.YEAR, 1);
        return DateTimeUtility.getRucExpiresDateFormat().format(calendar.getTime());
    }
}
