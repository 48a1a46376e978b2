/*
 * Builds click listeners that fill an EditText from a picker dialog and tell the rest of the app
 * what changed. The date-time listener opens a date picker, then a time picker, and both steps
 * write into one Calendar that is created fresh on each click. The date-only listener writes the
 * formatted date and then posts a SelectedDateEvent that carries the chosen Date. The duration
 * listener shows a DurationDialogFragment seeded from the EditText's current text, and it wires
 * that fragment's OK button so the chosen seconds are written back and the dialog is dismissed.
 */
package nz.co.pelnerel.android.Utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.text.DateFormat;
import java.util.Calendar;

import nz.co.pelnerel.android.eventBus.DateTimePickerOnTimeSetEvent;
import nz.co.pelnerel.android.eventBus.SelectedDateEvent;
import nz.co.pelnerel.android.ui.fragment.DurationDialogFragment;

import org.greenrobot.eventbus.EventBus;

public class TIDateTimePickerUtility {


    /**
     * Each tap opens a DatePickerDialog, and choosing a date opens a TimePickerDialog. Only after
     * a time is set does the EditText change and a DateTimePickerOnTimeSetEvent get posted.
     * Cancelling either dialog leaves the text untouched and posts nothing.
     */
    public static View.OnClickListener sGetTimeEditTextOnClickListener(final EditText dateEditText, final Context context) {

        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Created per click, so both pickers open at the current moment, not at the date
                // already in the EditText. The time listener below also captures this calendar,
                // which is how the chosen date reaches the final text.
                final Calendar calendar = Calendar.getInstance();

                DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {

                                // Only the date fields change here. Hour and minute keep the
                                // current time until the time picker overwrites them, and seconds
                                // and milliseconds keep the values from when the click happened.
                                calendar.set(Calendar.YEAR, year);
                                calendar.set(Calendar.MONTH, monthOfYear);
                                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                                final DateFormat dateFormatter = DateTimeUtility.getDisplayDateFormat();

                                // The final false argument makes the time picker use 12-hour mode,
                                // not 24-hour mode.
                                TimePickerDialog dialog = new TimePickerDialog(context, AlertDialog.THEME_HOLO_DARK,
                                new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                        calendar.set(Calendar.MINUTE, minute);
                                        dateEditText.setText(dateFormatter.format(calendar
                                                .getTime()));
                                        // The event is posted after the text is set, so
                                        // subscribers that read the EditText see the new value.
                                        EventBus.getDefault().post(new DateTimePickerOnTimeSetEvent());
                                    }

                                },
                                calendar.get(Calendar.HOUR_OF_DAY),
                                calendar.get(Calendar.MINUTE), false);
                                dialog.show();

                            }

                        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DATE));
                datePickerDialog.show();

            }
        };

        return onClickListener;
    }

    /**
     * Date-only variant. It uses the display date-only format, upper-cases the result for the
     * EditText, and posts the same Date in a SelectedDateEvent.
     */
    public static View.OnClickListener sGetDateEditTextOnClickListener(final EditText dateEditText, final Activity activity) {

        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The calendar's time of day stays at the click time, so the Date posted below
                // carries that time along with the chosen day.
                final Calendar calendar = Calendar.getInstance();

                final DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {

                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        final DateFormat dateFormatter = DateTimeUtility.getDisplayDateOnlyFormat();
                        dateEditText.setText(dateFormatter.format(calendar.getTime()).toUpperCase());
                        SelectedDateEvent selectedDateEvent = new SelectedDateEvent();
                        selectedDateEvent.setSelectedDate(calendar.getTime());
                        EventBus.getDefault().post(selectedDateEvent);


                    }

                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DATE));

            dialog.show();
            }
        };

        return onClickListener;
    }


    /**
     * A null EditText makes the listener do nothing. Otherwise its text is turned into seconds by
     * DateTimeUtility.getDurationInSecond and passed to the dialog as its starting value.
     */
    public static View.OnClickListener durationTimePickerDialogOnClickListener(final FragmentManager fragmentManager, final EditText chooseTimeEditText) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseTimeEditText != null) {

                    DurationDialogFragment durationDialogFragment = DurationDialogFragment.newInstance(DateTimeUtility.getDurationInSecond(chooseTimeEditText.getText().toString()));
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    // Any dialog already showing under the same tag is removed in the same
                    // transaction, so repeated taps leave only one duration dialog.
                    Fragment prev = fragmentManager.findFragmentByTag(DurationDialogFragment.TAG);
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    // Adding to the back stack with no name lets the Back key pop the dialog like
                    // any other transaction.
                    ft.addToBackStack(null);
                    durationDialogFragment.show(ft, DurationDialogFragment.TAG);
                    fragmentManager.executePendingTransactions(); //run the show transaction now so the dialog's views exist
                    // The OK listener has to be attached after the pending transaction runs,
                    // because okButton belongs to the dialog's views.
                    durationDialogFragment.okButton.setOnClickListener(durationTimePickerDialogOkButtonOnClickListener(durationDialogFragment, chooseTimeEditText));

                }
            }
        };
    }

    private static View.OnClickListener durationTimePickerDialogOkButtonOnClickListener(final DurationDialogFragment durationDialogFragment, final EditText chooseTimeEditText) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the seconds chosen in the dialog back into text with
                // DateTimeUtility.getDuration, then dismisses the dialog.
                Integer totalSeconds = durationDialogFragment.getTotalSeconds();
                chooseTimeEditText.setText(DateTimeUtility.getDuration(totalSeconds));
                durationDialogFragment.dismiss();
            }
        };
    }

}
