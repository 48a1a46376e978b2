/*
 * Picks checkbox multi-choice or radio-button single-choice rows for RecyclerCheckAdapter.
 */
package nz.co.pelnerel.android.Utilities.RecyclerCheck;

public enum  RecyclerTypeEnum {
    MULTI_SELECT_CHECKBOX,
    SINGLE_SELECT_RADIOBUTTON
}
