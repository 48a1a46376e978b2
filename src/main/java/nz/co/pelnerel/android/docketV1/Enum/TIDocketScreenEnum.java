/*
 * Names the screens DocketDetailActivity can be started on.
 */
package nz.co.pelnerel.android.docketV1.Enum;

public enum TIDocketScreenEnum {
    DOCKET_SCREEN_ENUM_DEFAULT,
    DOCKET_SCREEN_ENUM_VIEW,
    DOCKET_SCREEN_ENUM_SIGN_ALL,
    DOCKET_SCREEN_ENUM_PHOTO
}
