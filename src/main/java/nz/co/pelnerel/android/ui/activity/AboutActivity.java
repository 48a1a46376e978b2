/*
 * Shows the about screen and logs a screen-view analytics event when it is created.
 */
package nz.co.pelnerel.android.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticHelper.screenSelectEvent("About");
        setContentView(R.layout.activity_about);
    }

    /**
     * Every menu item, including the up arrow, closes the screen through the back action, and
     * returning true marks the item as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        onBackPressed();
        return true;
    }
}
