/*
 * Displays the guidance layout and nothing else.
 */
package nz.co.pelnerel.android.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import nz.co.pelnerel.android.R;

public class GuidanceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidance);
    }
}
