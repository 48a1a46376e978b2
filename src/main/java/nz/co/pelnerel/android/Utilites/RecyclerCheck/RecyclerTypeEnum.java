package nz.co.pelnerel.android.Utilites.RecyclerCheck;

/**
 * Chooses which control each row shows. The other control stays hidden.
 */
public enum RecyclerTypeEnum {
    MULTI_SELECT_CHECKBOX,
    SINGLE_SELECT_RADIOBUTTON
}
