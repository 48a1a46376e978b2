/*
 * Shows the splash layout, then two seconds after each onStart sends the user to LoginPinActivity
 * when the saved preferences have the PIN enabled, otherwise to LoginActivity. Both launches clear
 * the task and start a new one. onStop removes every pending handler callback, so leaving before
 * the delay ends cancels the navigation, and the next onStart schedules it again. onResume records
 * this activity as the application controller's current activity.
 */
package nz.co.pelnerel.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.Helper.AnalyticHelper;
import nz.co.pelnerel.android.Utilities.PreferencesManager;

public class SplashActivity extends AppCompatActivity {

    private static final String TAG = "SplashActivity";
    private ApplicationController ac;
    /**
     * Created on the main thread with the no-argument constructor, so posted runnables run on the
     * main looper.
     */
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(SplashActivity.TAG, "onCreate()");
        super.onCreate(savedInstanceState);

        AnalyticHelper.screenSelectEvent("Splash");


        setContentView(R.layout.activity_splash);
        // The cast needs the app's Application class to be ApplicationController; the reference is
        // used in onResume.
        this.ac = (ApplicationController) getApplicationContext();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(SplashActivity.TAG, "onStart()");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PreferencesManager.Load(ApplicationController.getInstance()).isPinEnable) {
                    Intent intent = new Intent(SplashActivity.this, LoginPinActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        }, 2000);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(SplashActivity.TAG, "onResume()");

        this.ac.currentActivity = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(SplashActivity.TAG, "onPause()");
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacksAndMessages(null);
    }
}
