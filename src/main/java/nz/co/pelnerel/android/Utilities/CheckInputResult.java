/*
 * Holds one input check's outcome: a success flag, title, message and related control.
 */
package nz.co.pelnerel.android.Utilities;

public class CheckInputResult {
    public boolean success = false;
    public String title;
    public String message;
    public Object control;
}
