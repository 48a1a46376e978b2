/*
 * Holds the result of an input check: a success flag that starts false, a control reference, a
 * title and a message.
 */
package nz.co.pelnerel.android.Utilites;

public class CheckInputResult {
    public boolean success=false;
    public Object control;
    public String title;
    public String message;
}
