/*
 * Plain holder pairing a color with a progress amount.
 */
package nz.co.pelnerel.android.Utilities;

public class ProgressItem {
    public int color;
    public float progressItemAmount;
}
