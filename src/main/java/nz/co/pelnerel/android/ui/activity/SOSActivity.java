/*
 * Hosts the SOS screen. It places a SosFragment in the container on creation and keeps a coloured
 * connection indicator in step with the SOS client. checkConnectionStatus is marked as an EventBus
 * subscriber and is also called directly from onResume with an "SOS" event. It always does its
 * view work on the UI thread. Only events whose type is "SOS" change the indicator, and a "sent"
 * payload on a working connection also shows a toast.
 */
package nz.co.pelnerel.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.Utilities.NetworkUtility;
import nz.co.pelnerel.android.backend.GeneralService;
import nz.co.pelnerel.android.eventBus.GeneralEvent;
import nz.co.pelnerel.android.ui.activity.baseRoot.BaseActivity;
import nz.co.pelnerel.android.ui.fragment.SosFragment;

import org.greenrobot.eventbus.Subscribe;

public class SOSActivity extends BaseActivity {

    private Button mSOSButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticHelper.screenSelectEvent("SOS");

        mConnectionStatusImageView.setVisibility(View.VISIBLE);

        // Create a new Fragment to be placed in the activity layout
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragmentContainer, new SosFragment());
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();

        getSupportActionBar().setTitle(R.string.title_activity_sos);
        // Paints the indicator on every resume without waiting for a bus event.
        checkConnectionStatus(new GeneralEvent("SOS"));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Subscribe
    public void checkConnectionStatus(final GeneralEvent event) {
        // Subscriber calls may arrive off the main thread, so the view changes are posted to the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getType().equalsIgnoreCase("SOS")) {
                    // Green is the default and the checks below can override it; the network check
                    // runs last, so having no network shows red whatever the SOS status is.
                    mConnectionStatusImageView.setImageResource(R.drawable.rectangle_green);

                    // -1: disconnected, 0: connecting
                    if (GeneralService.getInstance().getSosClient().getSosConnectionStatus() == Constants.CONNECTION_ERROR) {
                        mConnectionStatusImageView.setImageResource(R.drawable.rectangle_red);
                    } else if (GeneralService.getInstance().getSosClient().getSosConnectionStatus() == Constants.CONNECTION_PENDING) {
                        mConnectionStatusImageView.setImageResource(R.drawable.rectangle_orange);
                    } else if (event.getPayload().equalsIgnoreCase("sent")) {
                        Toast.makeText(SOSActivity.this, "SOS message sent", Toast.LENGTH_SHORT).show();
                    }

                    if (!NetworkUtility.isNetworkAvailable()) {
                        mConnectionStatusImageView.setImageResource(R.drawable.rectangle_red);
                    }
                }
            }
        });
    }

    @Override
    public int getResourceLayout() {
        return R.layout.activity_sos;
    }

}
