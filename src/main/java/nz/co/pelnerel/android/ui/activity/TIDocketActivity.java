/*
 * Inflates the activity_tidocket layout as a plain AppCompatActivity, with no fragments and no
 * base screen behaviour.
 */
package nz.co.pelnerel.android.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import nz.co.pelnerel.android.R;

public class TIDocketActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tidocket);
    }
}
