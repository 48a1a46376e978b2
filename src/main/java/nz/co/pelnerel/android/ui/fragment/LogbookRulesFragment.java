/*
 * Shows a read-only dialog listing the logbook work and rest limits. Each limit is read from the
 * logbook client of GeneralService as a raw duration, divided by a time-unit constant, and written
 * with one decimal into its own text view. The dialog has only an OK button that closes it.
 */
package nz.co.pelnerel.android.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import nz.co.pelnerel.android.Constants;
import nz.co.pelnerel.android.R;
import nz.co.pelnerel.android.Utilities.TIAlertDialogUtility;
import nz.co.pelnerel.android.backend.GeneralService;

public class LogbookRulesFragment extends DialogFragment {
    public static final String TAG = "LogbookRulesFragment";
    private TextView mWorkTimeTextView;
    private TextView mWorkPeriodTextView;
    private TextView mRestTimeTextView;
    private TextView mWorkDayTimeTextView;
    private TextView mBreakTimeTextView;
    private TextView mWeekendTimeTextView;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The builder is themed with the custom border style, and the layout is inflated with a
        // null parent because the AlertDialog hosts it as its custom view.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustomBorder);
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_logbook_rules, null);

        this.mWorkTimeTextView = view.findViewById(R.id.workTimeTextView);
        this.mWorkPeriodTextView = view.findViewById(R.id.workPeriodTextView);
        this.mRestTimeTextView = view.findViewById(R.id.restTimeTextView);
        this.mWorkDayTimeTextView = view.findViewById(R.id.workDayTextView);
        this.mBreakTimeTextView = view.findViewById(R.id.breakTimeTextView);
        this.mWeekendTimeTextView = view.findViewById(R.id.weekendTimeTextView);

        // The float cast applies to the getter result before the division, so fractions are kept:
        // a limit of one and a half Constants.Hour shows "1.5" rather than "1.0". String.format
        // uses the default locale, so the decimal separator can be a comma.
        float factor = (float) GeneralService.getInstance().getLogbookClient().getMaxTimeWithoutRest() / Constants.Hour;
        mWorkTimeTextView.setText(String.format("%.1f", factor));

        factor = (float) GeneralService.getInstance().getLogbookClient().getMaxWorkingDay() / Constants.Hour;
        mWorkDayTimeTextView.setText(String.format("%.1f", factor));

        factor = (float) GeneralService.getInstance().getLogbookClient().getMaxWorkingPeriod() / Constants.Hour;
        mWorkPeriodTextView.setText(String.format("%.1f", factor));

        // The minimum rest time is divided by Constants.Minute rather than Constants.Hour, so this
        // field shows minutes while the others show hours.
        factor = (float) GeneralService.getInstance().getLogbookClient().getMinRestTime() / Constants.Minute;
        mBreakTimeTextView.setText(String.format("%.1f", factor));

        // The minimum rest between workdays goes into mRestTimeTextView.
        factor = (float) GeneralService.getInstance().getLogbookClient().getMinRestBreakBetweenWorkday() / Constants.Hour;
        mRestTimeTextView.setText(String.format("%.1f", factor));

        // The minimum rest between periods goes into mWeekendTimeTextView.
        factor = (float) GeneralService.getInstance().getLogbookClient().getMinRestBreakBetweenPeriod() / Constants.Hour;
        mWeekendTimeTextView.setText(String.format("%.1f", factor));

        // A null listener on the positive button means OK only closes the dialog.
        builder.setView(view)
                .setPositiveButton("OK", null);
        builder.setTitle(R.string.logbook_rules);

        AlertDialog dialog = builder.create();
        // The shared dialog setup runs on the created dialog before DialogFragment shows it.
        TIAlertDialogUtility.customSetup(dialog);

        return dialog;
    }
}
