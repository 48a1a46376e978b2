/*
 * Declares an empty class with no fields or methods, so it carries no behaviour.
 */
package nz.co.pelnerel.android.Utilities;

public class TISensorListener
{
}
