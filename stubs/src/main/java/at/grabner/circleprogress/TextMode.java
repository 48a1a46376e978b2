// Stand-in for CircleProgressView's TextMode (at.grabner:circleprogress): what the centre text shows.
package at.grabner.circleprogress;

public enum TextMode {
    /** the text given with setText */
    TEXT,
    /** the value as a percentage of the maximum */
    PERCENT,
    /** the value */
    VALUE
}
