/*
 * Screen for a lone worker check-in. The user picks a duration, enters what they are doing, and
 * starts a countdown that ApplicationController runs as a broadcast service. The period and the
 * timer text are data-bound observables. While idle, the screen shows the chosen duration; while
 * running, it shows the remaining time sent in local broadcasts. A broadcast that arrives while
 * the screen thinks it is idle restores the running state from the saved description. This lets a
 * recreated screen pick up a countdown that is already active.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import nz.co.pelnerel.android.ApplicationController;
import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.databinding.FragmentLoneWorkerBinding;

public class LoneWorkerFragment extends Fragment {
    public static final String TAG = "LoneWorkerFragment";
    /**
     * MIN_TIME is added to the bound period everywhere it is used, so the shortest selectable
     * duration is MIN_TIME minutes.
     */
    public static final int MIN_TIME = 10;
    /**
     * This starts at MIN_TIME + 10 = 20. With MIN_TIME added, the idle display first shows 30
     * minutes, formatted as "0:30".
     */
    private final ObservableInt period = new ObservableInt(MIN_TIME + 10);
    /**
     * Any change to the bound period redraws the idle time through showTime.
     */
    private final Observable.OnPropertyChangedCallback mPeriodChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            showTime();
        }
    };
    BroadcastReceiver mReceivedCountDownBroadcastReceiver;
    private FragmentLoneWorkerBinding mBinding;
    /**
     * This holds the remaining countdown in the same units as Constants.Minute. It is set on start
     * and replaced by each broadcast.
     */
    long timeToFinish = 0;

    public final ObservableField<String> timerFieldView = new ObservableField<String>();
    public ObservableBoolean isRunning = new ObservableBoolean(false);

    public LoneWorkerFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so the fields, observables and
        // receiver survive while the view is rebuilt.
        setRetainInstance(true);
        mReceivedCountDownBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast while not marked running, with a saved description, means the
                // countdown service is already active. The running state and saved description
                // are restored, e.g. after the fragment is recreated.
                if (!isRunning.get()) {
                    if (TextUtils.isEmpty(ApplicationController.getInstance().getLoneWorkerDoing())) {
                        return;
                    }
                    isRunning.set(true);
                    if (!TextUtils.isEmpty(ApplicationController.getInstance().getLoneWorkerDoing())) {
                        mBinding.descriptionEditText.setText(ApplicationController.getInstance().getLoneWorkerDoing());
                    }
                    mBinding.startButton.setText("Finish");
                }

                // A broadcast without a "countdown" extra counts as 0 remaining, which is
                // formatted as "0:00:00".
                long countDown = intent.getLongExtra("countdown", 0);
                timeToFinish = countDown;
                updateTimerDisplay();
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        showTime();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "Registered broacast receiver");
        // The receiver is registered only while the fragment is resumed, paired with the
        // unregister in onPause, so countdown updates are missed while paused.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceivedCountDownBroadcastReceiver,
                new IntentFilter("nz.co.pelnerel.android.countdown_br"));
    }

    @Override
    public void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceivedCountDownBroadcastReceiver);
        Log.i(TAG, "Unregistered broacast receiver");
    }

    @Override
    public void onDestroyView() {
        // This removes the callback added in onCreateView. Because the instance is retained,
        // skipping this would stack one extra callback per recreated view.
        period.removeOnPropertyChangedCallback(mPeriodChangedCallback);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Minutes are turned into a date offset from the epoch and formatted in UTC, so the fields
     * read as a duration. For example, 90 minutes gives "1:30". Pattern "h" is a 12-hour clock
     * where zero hours prints as 12, so below an hour a literal "0:" prefix is used instead,
     * giving "0:45" for 45.
     */
    public String formatPeriod(int minutes) {
        if (minutes >= 60) {
            SimpleDateFormat dateFormatter = new SimpleDateFormat("h:mm");
            dateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            return dateFormatter.format(new Date(minutes * Constants.Minute));
        }

        SimpleDateFormat dateFormatter = new SimpleDateFormat("0:mm");
        dateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormatter.format(new Date(minutes * Constants.Minute));
    }

    public String formatCountDown(long time) {
        // Same scheme in milliseconds with seconds. From Constants.Hour up it uses "h:mm:ss",
        // otherwise "0:mm:ss".
        if (time >= Constants.Hour) {
            SimpleDateFormat dateFormatter = new SimpleDateFormat("h:mm:ss");
            dateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            return dateFormatter.format(new Date(time));
        }

        SimpleDateFormat dateFormatter = new SimpleDateFormat("0:mm:ss");
        dateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormatter.format(new Date(time));
    }

    /**
     * While running, the remaining countdown is shown. Otherwise the chosen duration, period plus
     * MIN_TIME, is shown.
     */
    public void showTime() {
        if (isRunning.get()) {
            timerFieldView.set(formatCountDown(timeToFinish));
        } else {
            timerFieldView.set(formatPeriod(period.get() + MIN_TIME));
        }
        // This explicit notification also fires when the string did not change, which set alone
        // would not do.
        timerFieldView.notifyPropertyChanged(R.id.stopWatchTextView);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle(R.string.title_activity_lone_worker);

        // The binding gets this fragment for the click handler and the timer text, and gets the
        // period observable for the duration control.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_lone_worker, container, false);
        mBinding.setFragment(this);
        mBinding.setPeriod(period);
        period.addOnPropertyChangedCallback(mPeriodChangedCallback);

        // This fills the timer text for the new view before it is shown.
        showTime();
        return mBinding.getRoot();
    }

    /**
     * The button toggles the countdown. Stopping clears the saved description, so a later
     * broadcast is ignored by the restore check in the receiver.
     */
    public void onButtonClick(View view) {
        if (isRunning.get()) {
            isRunning.set(false);
            ApplicationController.getInstance().stopCountDownBroadcastService();
            ApplicationController.getInstance().setLoneWorkerDoing(null);
            mBinding.startButton.setText("Start");

            showTime();
        } else {
            // An empty description blocks the start and leaves the state idle.
            if (mBinding.descriptionEditText.getText().length() == 0) {
                mBinding.descriptionEditText.setError("Please fill this");
                return;
            }

            // The duration is computed the same way as the idle display. With period 20 and
            // MIN_TIME 10, this is 30 × Constants.Minute.
            timeToFinish = (MIN_TIME + period.get()) * ( Constants.Minute);
            ApplicationController.getInstance().startCountDownBroadcastService(timeToFinish);
            // The description is saved so that the receiver can restore it after recreation.
            ApplicationController.getInstance().setLoneWorkerDoing(mBinding.descriptionEditText.getText().toString());

            isRunning.set(true);
            mBinding.startButton.setText("Finish");
        }
    }

    private void updateTimerDisplay() {
        showTime();
    }

}
