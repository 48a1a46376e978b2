package nz.co.pelnerel.android.Utilities.Helper;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

import java.util.regex.Pattern;

public class TextViewHelper {

    /**
     * An editable field takes focus and shows the cursor; a read-only one does neither but can
     * still be clicked.
     */
    public static void setEditable(TextView textView, boolean editable) {
        textView.setFocusable(editable);
        textView.setFocusableInTouchMode(editable);
        textView.setCursorVisible(editable);
    }

    /**
     * Refuses an edit that would leave more digits before or after the decimal point than
     * allowed, e.g. with (24, 2): "3.14" is kept, "3.141" is refused.
     */
    public static class DecimalDigitsInputFilter implements InputFilter {

        private final Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeDecimal, int digitsAfterDecimal) {
            mPattern = Pattern.compile("-?[0-9]{0," + digitsBeforeDecimal + "}(\\.[0-9]{0," + digitsAfterDecimal + "})?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            return mPattern.matcher(result).matches() ? null : "";
        }
    }
}
