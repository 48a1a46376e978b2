/*
 * Shows the docket photo media screen: onCreate does no more than run the AppCompat setup and
 * inflate activity_docket_photo_media_v2 as the content view.
 */
package nz.co.pelnerel.android.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import nz.co.pelnerel.android.R;

public class DocketPhotoMediaActivityV2 extends AppCompatActivity {

    public static final String ARG_PARAM_DOCKET_GUID = "ARG_PARAM_DOCKET_GUID";
    public static final String ARG_PARAM_DOCKET_PHOTO_GUID = "ARG_PARAM_DOCKET_PHOTO_GUID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_docket_photo_media_v2);
    }
}
