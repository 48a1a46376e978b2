/*
 * Three bare constants with no label, identified only by name() or ordinal().
 */
package nz.co.pelnerel.android.Enum;

public enum TIInstantEnum {
    MORE,
    LESS,
    NORMAL
}
